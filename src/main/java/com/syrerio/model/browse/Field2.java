/*
 * Gson-bound field with a type, a value and a free-form options object, made Java-serializable by
 * hand.
 */
package com.syrerio.model.browse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class Field2 implements Serializable {

    /**
     * Only type and value go through default serialization because a JsonObject is not
     * Serializable, so options travels separately as text.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("type", String.class),
            new ObjectStreamField("value", String.class)
    };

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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes options as JSON text after the default fields, or null when absent, and
        // readObject must read in this same order.
        out.writeObject(options == null ? null : options.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Parses the text back into a JsonObject, restoring null when null was written.
        String json = (String) in.readObject();
        options = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }
}
