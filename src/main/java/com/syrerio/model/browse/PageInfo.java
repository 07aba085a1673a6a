/*
 * Gson-bound page description with a url and a list of integer values, where getPages is an alias
 * returning the same list.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageInfo implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("values")
    private List<Integer> values;

    public String getUrl() {
        return url;
    }

    public List<Integer> getValues() {
        return values;
    }

    public List<Integer> getPages() {
        return getValues();
    }
}
