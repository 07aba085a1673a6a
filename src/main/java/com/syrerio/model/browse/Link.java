/*
 * Gson-bound title and url pair, which MediaEntry uses for its artist and its list of actions.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
