/*
 * Dagger factory for MessageRelay: getInstance hands out one shared factory, and each get call
 * builds a new MessageRelay instead of reusing one.
 */
package com.syrerio.utils.ui;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<MessageRelay> {

    private static final ControllerFactory INSTANCE = new ControllerFactory();

    @Override
    public MessageRelay get() {
        return createController();
    }

    public MessageRelay createController() {
        return new MessageRelay();
    }

    public static ControllerFactory getInstance() {
        return INSTANCE;
    }
}
