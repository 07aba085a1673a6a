/*
 * Gson-bound session holding a token, a time value and an id list.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthSession {

    @SerializedName("token")
    String token;

    @SerializedName("time")
    long timestamp;

    @SerializedName("id")
    List<String> ids;

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns index one, or an empty string when fewer than two ids exist.
     */
    public String getSecondId() {

        if(ids.size() > 1){
            return ids.get(1);
        }

        return "";
    }
}
