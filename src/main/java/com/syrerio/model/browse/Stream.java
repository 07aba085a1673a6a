/*
 * Gson-bound stream carrying only the url read from the url key.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Stream implements Serializable {

    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
