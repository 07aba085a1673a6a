/*
 * Gson-bound media item carrying ids, texts, nested content, streams, fields, buttons, actions,
 * images and an artist. It is filled either by Gson reflection through the SerializedName keys or
 * by ItemDeserializer through the setters. The deserializer path leaves actions, images and artist
 * null because it has no setters for them and skips those keys. It implements Serializable, as do
 * its nested types, so a whole entry tree can be serialized.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaEntry implements Serializable {

    @SerializedName("id")
    List<String> ids;

    @SerializedName("title")
    String title;

    @SerializedName("url")
    String url;

    @SerializedName("description")
    String description;

    @SerializedName("content")
    Content content;

    @SerializedName("streams")
    List<Stream> streams;

    @SerializedName("fields")
    List<Field2> fields;

    @SerializedName("buttons")
    List<Button2> buttons;

    @SerializedName("actions")
    List<Link> actions;

    @SerializedName("images")
    List<Image> images;

    @SerializedName("message")
    String message;

    @SerializedName("artist")
    Link artist;

    /**
     * ItemDeserializer sets this true once it has an object to parse, while the no-argument
     * constructor leaves it false.
     */
    private boolean flag;

    public MediaEntry() {
    }

    public MediaEntry(boolean flag) {
        this.flag = flag;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public List<Button2> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button2> buttons) {
        this.buttons = buttons;
    }

    public List<Field2> getFields() {
        return fields;
    }

    public void setFields(List<Field2> fields) {
        this.fields = fields;
    }

    public List<Link> getActions() {
        return actions;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public Link getArtist() {
        return artist;
    }

    /**
     * Each positional id getter returns the element at its index, or an empty string when the list
     * is too short. For ids [a, b], getFirstId gives a, getSecondId gives b and getThirdId gives
     * an empty string.
     */
    public String getFirstId(){
        if(ids.size() > 0){
            return ids.get(0);
        }
        return "";
    }

    public String getSecondId(){
        if(ids.size() > 1){
            return ids.get(1);
        }

        return "";
    }

    public String getThirdId(){
        if(ids.size() > 2){
            return ids.get(2);
        }

        return "";
    }

    /**
     * Maps a lowercase service key to a fixed sign-up page address and returns an empty string for
     * any other key. Matching is exact and case-sensitive, and a null name throws because a switch
     * on a String calls hashCode.
     */
    public static String getServiceUrl(String serviceName) {

        switch (serviceName) {
            case "tidal":
                return "http://tidal.com/try-now";
            case "napster":
                return "http://www.napster.com/";
            case "qobuz":
                return "http://www.qobuz.com/store-router/pages/tivoli";
            case "highresaudio":
                return "https://www.highresaudio.com/";
            case "deezer":
                return "http://dzr.fm/airable";
        }

        return "";
    }
}
