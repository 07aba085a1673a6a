/*
 * Gson-bound button with a url and an id list, where getThirdId returns index two or an empty
 * string when fewer than three ids exist.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Button2 implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("id")
    private List<String> ids;

    public String getUrl() {
        return url;
    }

    public String getThirdId() {

        if (ids.size() > 2) {
            return ids.get(2);
        }

        return "";
    }
}
