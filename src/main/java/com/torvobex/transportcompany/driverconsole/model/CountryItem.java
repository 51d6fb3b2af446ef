package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One entry of "countries" in the asset country_lists.json, read by Gson in LoadJson.
 */
public class CountryItem implements Serializable {

    public String countryName;
    private String countryCode;
    private String countryIso;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIso() {
        return countryIso;
    }
}
