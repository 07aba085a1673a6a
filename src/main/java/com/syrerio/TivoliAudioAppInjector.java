/*
 * Sets the analytics field of the given app to the given controller; both are supplied by the
 * caller.
 */
package com.syrerio;

import com.syrerio.control.SoundGroupController;

/**
 * Writes TivoliAudioApp's package-private field, so this class must stay in the same package.
 */
public final class TivoliAudioAppInjector {
    public static void injectAnalytics(TivoliAudioApp instance, SoundGroupController analytics) {
        instance.analytics = analytics;
    }
}
