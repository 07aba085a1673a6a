package com.syrerio.model.browse;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * options is kept as a raw JsonObject so any shape survives mapping; the caller interprets it.
 */
public class Field2 implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("options")
    private JsonObject options;

    @SerializedName("value")
    private String value;

    public String getType() {
        return type;
    }

    public JsonObject getOptions() {
        return options;
    }

    public String getValue() {
        return value;
    }
}
