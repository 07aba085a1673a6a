/*
 * Gson-bound list of country strings read from the countries key, left null when the key is
 * absent.
 */
package com.syrerio.model.geo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoRestriction {

    @SerializedName("countries")
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }

}
