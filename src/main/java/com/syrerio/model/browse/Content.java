/*
 * Gson-bound page of media entries plus pagination data. getItems and getPaging are aliases that
 * return the same references as getEntries and getPagination, with no copying or null handling.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable {

    @SerializedName("entries")
    List<MediaEntry> entries;

    @SerializedName("pagination")
    Pagination pagination;

    public List<MediaEntry> getEntries() {
        return entries;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public List<MediaEntry> getItems() {
        return getEntries();
    }

    public Pagination getPaging() {
        return getPagination();
    }
}
