/*
 * Data-binding base whose helpers turn a null list or string into an empty list or empty string,
 * so getters built on them never return null.
 */
package com.syrerio.model.base;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class ObservablePropertyModel extends BaseObservable {
    protected <T> List<T> getCollectionProperty(List<T> property) {
        return property != null ? property : new ArrayList<>();
    }

    protected String getStringProperty(String string) {
        return string != null ? string : "";
    }
}
