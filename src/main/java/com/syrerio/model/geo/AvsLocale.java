/*
 * Gson fills id, title and subtitle from the JSON keys named in the annotations. Only selected has
 * a setter.
 */
package com.syrerio.model.geo;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the AVS language list: the locale id sent to the speaker, a title and a subtitle.
 * selected is the list's own mark, not read from the JSON.
 */
public class AvsLocale {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Marked transient, so Gson neither reads nor writes it, and every parsed entry starts
     * unselected until setSelected runs.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
