/*
 * Has the same null-to-empty helpers as the observable base, for models without data-binding
 * notifications.
 */
package com.syrerio.model.base;

import java.util.ArrayList;
import java.util.List;

public class PropertyModel {
    protected <T> List<T> getCollectionProperty(List<T> property) {
        return property != null ? property : new ArrayList<>();
    }

    protected String getStringProperty(String string) {
        return string != null ? string : "";
    }
}
