/*
 * Singleton-scoped holder of one string. It starts as an empty string and is changed only through
 * setValue.
 */
package com.syrerio.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StringHolder {

    private String value = "";

    @Inject
    public StringHolder() {

    }

    public void setValue(String value) {
        this.value = value;
    }
}
