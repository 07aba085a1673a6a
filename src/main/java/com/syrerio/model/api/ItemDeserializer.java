/*
 * Turns one JSON object into a MediaEntry by walking its keys. Plain strings go through
 * stringOrNull, the id array is copied element by element, and content, streams, fields and
 * buttons are handed to a fresh default Gson. Keys outside the switch, such as actions, images and
 * artist, are skipped, so those fields stay null. A null input yields an empty entry with its flag
 * false, and an object input sets the flag true.
 */
package com.syrerio.model.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syrerio.model.browse.Button2;
import com.syrerio.model.browse.Content;
import com.syrerio.model.browse.Field2;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.model.browse.Stream;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ItemDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Delegates to parseItem, which does not consult typeOfT or context.
        return parseItem(json, typeOfT, context);
    }

    public MediaEntry parseItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new default Gson, without this deserializer registered, binds the nested parts, so
        // entries inside content are filled field by field from their SerializedName keys.
        Gson gson = new Gson();
        MediaEntry mediaEntry = new MediaEntry();
        if (json == null || json.getAsJsonObject() == null) {
            return mediaEntry;
        }

        mediaEntry.setFlag(true);

        JsonObject jsonObject = json.getAsJsonObject();
        for (String entry : jsonObject.keySet()) {
            switch (entry) {
                case "id":
                    // Each element is read with getAsString, so a numeric id becomes its string
                    // form, and an id key holding a non-array throws.
                    JsonArray list = jsonObject.get(entry).getAsJsonArray();
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ids.add(list.get(i).getAsString());
                    }
                    mediaEntry.setIds(ids);
                    break;
                case "title":
                    mediaEntry.setTitle(stringOrNull(jsonObject.get(entry)));
                    break;
                case "description":
                    mediaEntry.setDescription(stringOrNull(jsonObject.get(entry)));
                    break;
                case "url":
                    mediaEntry.setUrl(stringOrNull(jsonObject.get(entry)));
                    break;
                case "content":
                    // Content is parsed only when it is an object, and a null or any other shape
                    // leaves it unset.
                    if (jsonObject.get(entry) instanceof JsonObject) {
                        mediaEntry.setContent(gson.fromJson(jsonObject.get(entry), Content.class));
                    }
                    break;
                case "streams":
                    // The TypeToken carries the element type, so Gson builds Stream objects rather
                    // than generic maps.
                    mediaEntry.setStreams((List<Stream>) gson.fromJson(jsonObject.get(entry).getAsJsonArray(), new TypeToken<List<Stream>>() {
                    }.getType()));
                    break;
                case "fields":
                    mediaEntry.setFields((List<Field2>) gson.fromJson(jsonObject.get(entry).getAsJsonArray(), new TypeToken<List<Field2>>() {
                    }.getType()));
                    break;
                case "buttons":
                    mediaEntry.setButtons((List<Button2>) gson.fromJson(jsonObject.get(entry).getAsJsonArray(), new TypeToken<List<Button2>>() {
                    }.getType()));
                    break;
                case "message":
                    mediaEntry.setMessage(stringOrNull(jsonObject.get(entry)));
                    break;
            }
        }
        return mediaEntry;
    }

    // An explicit JSON null reads as a missing value.
    private static String stringOrNull(JsonElement element) {
        return element.isJsonNull() ? null : element.getAsString();
    }
}
