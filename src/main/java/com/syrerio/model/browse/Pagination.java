/*
 * Gson-bound wrapper around the pages object, where getPageInfo is an alias returning the same
 * PageInfo.
 */
package com.syrerio.model.browse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pagination implements Serializable {

    @SerializedName("pages")
    private PageInfo pages;

    public PageInfo getPages() {
        return pages;
    }

    public PageInfo getPageInfo() {
        return getPages();
    }
}
