/*
 * Shows the countries that LoadJson returns in a RecyclerView and sends the chosen one back to the
 * activity that started it. The activity passes itself to CountriesAdapter as the
 * PositionInterface, so a tap on a row comes back to click with that row's index. setUI must run
 * after setContentView, and mCountryList is filled once, before the adapter is set.
 */
package com.torvobex.transportcompany.driverconsole.activities.country_code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.CountriesAdapter;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.CountryItem;
import com.torvobex.transportcompany.driverconsole.utility.LoadJson;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

/**
 * Country picker started for a result. Tapping a country returns RESULT_OK with its ISO code in
 * the extra "CountryISO"; back or the toolbar icon returns without a result.
 */
public class CountryCodeActivity extends BaseAppCompatActivity implements PositionInterface {

    private Context mContext;
    private ImageView toolbarNav_iv;
    private RecyclerView mRcyCountries;
    /**
     * The list the adapter shows, so a clicked position indexes it directly.
     */
    private ArrayList<CountryItem> mCountryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        setOrientation();
        // setUI needs the content view set above, because it looks up the toolbar icon and the
        // list by id.
        setUI();
    }

    private void setUI() {
        mContext = CountryCodeActivity.this;
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data intent.
                finish();
            }
        });
        mRcyCountries = (RecyclerView) findViewById(R.id.rcy_country_list);
        Utils.setRecyclerView(mRcyCountries, mContext);

        mCountryList.addAll(LoadJson.loadCountriesWithCodeList(mContext));
        // Passing this as the listener routes the adapter's row taps to click below.
        mRcyCountries.setAdapter(new CountriesAdapter(mContext, this, mCountryList));
    }

    @Override
    public void click(int position) {
        Intent data = new Intent();
        // The position must fall inside mCountryList. The list is filled only in setUI and never
        // changed afterwards, so adapter positions stay valid.
        data.putExtra("CountryISO", mCountryList.get(position).getCountryIso());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void clickPosition(int position, int nestedPos) {
    }
}
