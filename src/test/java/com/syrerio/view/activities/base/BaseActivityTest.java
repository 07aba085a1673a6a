/*
 * Checks, through Robolectric activity lifecycles, the behaviour every screen inherits from
 * BaseActivity, using SpotifyConnectActivity as the concrete screen. One test pushes toasts and
 * dialog requests through the screen's MessageRelay across stop, restart and destroy. Another
 * seeds usage time in AppPreferences so that a later screen shows the rating popup. A third
 * inspects the toolbar's children. After each post or lifecycle step the tests call AppHost.idle,
 * so queued main-thread work runs before anything is asserted.
 */
package com.syrerio.view.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.R;
import com.syrerio.di.network.SharedPreferencesFactory;
import com.syrerio.playback.AppPreferences;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules every screen gets from BaseActivity, on a screen injected by the app's component.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void subscriptionsEndAtStopAndDestroy() throws Exception {
        // setup() drives create, start and resume, so the relay's subscriptions exist before the
        // first message is posted.
        ActivityController<SpotifyConnectActivity> screen = Robolectric.buildActivity(SpotifyConnectActivity.class).setup();
        // uiEventSource is the relay the screen observes, and posting to it is how any part of the
        // app asks the screen for a toast or a dialog.
        MessageRelay relay = ((BaseActivity<?, ?>) screen.get()).uiEventSource;
        relay.showToast("one");
        // Delivery through the relay runs on the main looper; without idling, the toast assertion
        // would still see the previous toast or none at all.
        AppHost.idle(100);
        assertEquals("one", ShadowToast.getTextOfLatestToast());

        // a toast's and a settings dialog's subscriptions end at stop and are made again at start
        screen.pause().stop();
        relay.showToast("two");
        relay.postValue(new MessageRelay.ConfigValue("in the background", true, null));
        AppHost.idle(100);
        // Nothing is subscribed after stop, so "two" is dropped and the latest toast is still
        // "one".
        assertEquals("one", ShadowToast.getTextOfLatestToast());
        // The dialog request posted while stopped must not open a dialog, neither now nor when the
        // screen later starts again.
        assertNull(ShadowDialog.getLatestDialog());

        // Two full stop and restart cycles: if start subscribed again without stop ending the
        // earlier subscription, the relay would hold two observers and the next request would open
        // two dialogs, which the count of one below would catch.
        screen.restart().resume().pause().stop().restart().resume();
        relay.postValue(new MessageRelay.ConfigValue("once", true, null));
        AppHost.idle(100);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("once", message(ShadowDialog.getLatestDialog()));

        // After destroy, further requests must open nothing, so the shown-dialog count stays at
        // the one from before.
        screen.pause().stop().destroy();
        relay.postValue(new MessageRelay.ConfigValue("gone", true, null));
        AppHost.idle(100);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingPopupComesOnceTheAppWasUsedHalfAnHourAndRatingEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(SharedPreferencesFactory.proxyProvideSharedPreferences(app));
        // Seeds usage one millisecond short of half an hour (1,799,999 ms), so the first screen's
        // start shows no popup.
        preferences.addUsageMillis(30 * 60 * 1000 - 1);
        ActivityController<SpotifyConnectActivity> screen = Robolectric.buildActivity(SpotifyConnectActivity.class).setup();
        AppHost.idle(100);
        assertNull(ShadowDialog.getLatestDialog());

        // the time on that screen makes half an hour: the next screen opened shows the popup
        Thread.sleep(5);
        // Stopping the screen is what adds its visible time to the stored usage; the 5 ms sleep
        // just before guarantees at least the 1 ms still missing.
        screen.pause().stop();
        Robolectric.buildActivity(SpotifyConnectActivity.class).setup();
        AppHost.idle(100);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lbl_rating_message), message(popup));
        // The positive button both records that the app was rated and starts a view intent for the
        // rating URL, which the next two assertions check.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertTrue(preferences.hasRatedApp());
        // getNextStartedActivity consumes the recorded intent, so later checks start from an empty
        // queue.
        assertEquals(app.getString(R.string.url_for_rate), shadowOf(app).getNextStartedActivity().getDataString());

        // Clearing the shadow's dialog record means a null below can only mean no new popup was
        // shown.
        ShadowDialog.reset();
        Robolectric.buildActivity(SpotifyConnectActivity.class).setup();
        AppHost.idle(100);
        // Usage is still over the threshold, but hasRatedApp is now true, so no popup appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolbarShowsTheTitleAndItsBackClosesTheScreen() {
        SpotifyConnectActivity activity = Robolectric.buildActivity(SpotifyConnectActivity.class).setup().get();
        ImageButton back = null;
        TextView title = null;
        // Scans the toolbar's direct children; ImageButton is not a TextView, so the navigation
        // button and the title land in separate variables, and if several match, the last one
        // wins.
        for (int i = 0; i < activity.getToolbar().getChildCount(); i++) {
            if (activity.getToolbar().getChildAt(i) instanceof ImageButton) back = (ImageButton) activity.getToolbar().getChildAt(i);
            if (activity.getToolbar().getChildAt(i) instanceof TextView) title = (TextView) activity.getToolbar().getChildAt(i);
        }
        assertEquals(activity.getString(activity.getTitleResId()), title.getText().toString());
        assertFalse(activity.isFinishing());
        // Clicking the navigation button finishes the activity, which isFinishing then reports.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text of the dialog's standard android.R.id.message view; a dialog without that
     * view would throw a NullPointerException here.
     */
    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
