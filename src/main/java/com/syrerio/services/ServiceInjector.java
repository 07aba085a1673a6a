/*
 * Sets MediaScanService's app field directly, with no injection framework involved.
 */
package com.syrerio.services;

import com.syrerio.TivoliAudioApp;

public final class ServiceInjector {

    public static void injectApp(MediaScanService instance, TivoliAudioApp app) { instance.app = app;}
}
