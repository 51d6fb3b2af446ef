/*
 * Reads the bundled country_lists.json asset as UTF-8 text and turns its "countries" array into
 * either "+"-prefixed calling codes or CountryItem objects through Gson. loadJSONFromAsset returns
 * null if reading fails. Both list loaders catch JSONException and return whatever they built
 * before the failure.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.model.CountryItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadJson {

    public static String loadJSONFromAsset(Context context) {

        String json = null;

        try {

            InputStream is = context.getAssets().open("country_lists.json");

            // The asset is read in chunks until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];

            int n;
            // read returns -1 only at end of stream; each pass copies just the n bytes actually
            // read.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            is.close();

            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two 4096-byte chunks is still decoded correctly.
            json = new String(out.toByteArray(), "UTF-8");

        } catch (IOException ex) {

            ex.printStackTrace();

            return null;
        }

        return json;
    }

    public static List<String> loadCountryCodeList(Context context){

        List<String> countryCodes = new ArrayList<>();

        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset(context));
            JSONArray countriesArray = obj.getJSONArray("countries");

            for (int i = 0; i < countriesArray.length(); i++) {

                JSONObject countryObject = countriesArray.getJSONObject(i);
                // Prefixes each code with "+", so a countryCode of 44 becomes "+44".
                String countryCode = "+"+countryObject.getString("countryCode");
                countryCodes.add(countryCode);
            }

            return countryCodes;

        }catch (JSONException e) {

            // A malformed entry stops the loop, and the codes collected before it are still
            // returned.
            e.printStackTrace();

        }

        return countryCodes;
    }

    public static List<CountryItem> loadCountriesWithCodeList(Context context){

        List<CountryItem> countryCodes = new ArrayList<>();

        Gson gson = new Gson();

        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset(context));
            // Serializes the "countries" array back to JSON text so Gson can map each element onto
            // CountryItem. If the key is missing, a JSONException is thrown and an empty list is
            // returned.
            CountryItem[] countryItemArray = gson.fromJson(obj.get("countries").toString(), CountryItem[].class);

            countryCodes.addAll(Arrays.asList(countryItemArray));


            return countryCodes;

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return countryCodes;

    }
}
