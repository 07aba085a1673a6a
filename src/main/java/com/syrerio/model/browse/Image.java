/*
 * Gson-bound image holding only the url read from the url key.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
