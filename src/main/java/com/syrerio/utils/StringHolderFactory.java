/*
 * Factory shared through one static instance. Each get returns a new StringHolder, so any
 * single-instance scoping has to come from whoever calls it.
 */
package com.syrerio.utils;

public final class StringHolderFactory implements dagger.internal.Factory {

    private static final StringHolderFactory instance = new StringHolderFactory();

    @Override
    public Object get() {
        return createHolder();
    }

    public StringHolder createHolder() {
        return new StringHolder();
    }

    public static StringHolderFactory getInstance() { return instance; }
}
