/*
 * Drives the launch screen under Robolectric: each run builds SplashActivity from the app's own
 * launch intent, waits for its dialog, presses the positive button and reads the activity the
 * application then started. The first test checks the market URI. It then turns on activity
 * resolution, registers only a browser for https views, and checks the web URI. The second test
 * backs out and destroys the screen before its delay runs out, then checks that no dialog ever
 * appeared.
 */
package com.syrerio.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.syrerio.AppHost;
import com.syrerio.SpeakerNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's 'download' button: the store listing of the newer app, in the store app or, with
 * none installed, as a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    @Test
    public void downloadOpensTheNewAppsStoreListingAndEndsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = download(app);
        // The button starts the listing and also finishes the launch screen, so nothing of this
        // app is left in front of the store.
        assertTrue(splash.isFinishing());
        Uri listing = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("market", listing.getScheme());
        assertEquals("details", listing.getHost());
        assertFalse(listing.getQueryParameter("id").isEmpty());

        // without a store app, the listing opens as a web page
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // The DEFAULT category is needed because startActivity adds it to implicit intents, and a
        // filter without it would not match the browser.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        download(app);
        listing = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("https://play.google.com/store/apps/details", listing.getScheme() + "://" + listing.getHost() + listing.getPath());
        assertFalse(listing.getQueryParameter("id").isEmpty());
    }

    @Test
    public void leavingBeforeTheDelayShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Advancing 4000 ms lets any pending delayed dialog fire, so the assertion holds only if
        // leaving the screen cancelled it.
        AppHost.idle(4000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static SplashActivity download(Application app) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The dialog appears only after a delay, so it is waited for rather than read at once.
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the click's follow-up 100 ms of looper time before the caller reads the started
        // activity and the finishing flag.
        AppHost.idle(100);
        return splash;
    }
}
