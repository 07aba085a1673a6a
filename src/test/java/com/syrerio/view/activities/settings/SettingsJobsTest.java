package com.syrerio.view.activities.settings;

import static com.syrerio.view.activities.ScreenJobs.find;
import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.di.network.SharedPreferencesFactory;
import com.syrerio.playback.AppPreferences;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.setup.TutorialSetupActivity;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Settings tab's jobs, tapped through as a user does, with the app's own component.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Only the login test creates it; the after method stops it when it is set.
     */
    private SpeakerStandIn kitchen;

    @After
    public void leave() {
        SpeakerNetwork.leaveWifi(RuntimeEnvironment.getApplication());
        if (kitchen != null) kitchen.stop();
    }

    @Test
    public void tutorialRunsAgainFromSettingsWithItsCoachMarks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(SharedPreferencesFactory.proxyProvideSharedPreferences(app));
        // Both coach flags start true so the test can see the tutorial item reset them to false.
        preferences.setCreateZoneCoachShown(true);
        preferences.setAddNewSpeakersCoachShown(true);
        Activity settings = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
        // Tapping the tutorial item clears the flags and starts the welcome screen, whose "more"
        // item then starts the tutorial.
        tap(settings, app.getString(R.string.lbl_settings_for_tutorial));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeSetupActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(preferences.isCreateZoneCoachShown());
        assertFalse(preferences.isAddNewSpeakersCoachShown());
        Activity welcome = Robolectric.buildActivity(WelcomeSetupActivity.class, next).setup().get();
        tap(welcome, app.getString(R.string.lbl_tivoli_welcome_more));
        assertEquals(TutorialSetupActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void streamingServiceLogsInAndOutOnTheSpeaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        kitchen = new SpeakerStandIn("Kitchen", Loopback.address(2), "Cube");
        kitchen.state.mode = "M";
        kitchen.state.settings.put("mramode", "APMS");
        kitchen.start();
        AppHost.joinWifi(app);
        // The sources screen acts on the known group, so it is opened only once "Kitchen" is
        // there.
        AppHost.awaitGroup(app, "Kitchen");
        Activity settings = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
        tap(settings, app.getString(R.string.lbl_settings_for_sources));
        Activity sources = Robolectric.buildActivity(ServiceSourcesActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        tap(sources, app.getString(R.string.lbl_service_sources_connect));
        // The latest dialog is the login form the connect item opened; its fields are found by
        // their ids.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.view_dialog_login_username_EditText)).setText("anna:b");
        ((EditText) login.findViewById(R.id.view_dialog_login_password_EditText)).setText("secret");
        login.findViewById(R.id.view_dialog_login_Button).performClick();
        // Success shows as the user name appearing on the sources screen, after which the speaker
        // holds the name and password as typed.
        SpeakerNetwork.await(() -> find(sources.getWindow().getDecorView(), "anna:b") != null);
        assertEquals("anna:b", kitchen.state.settings.get("DeezerUserName"));
        assertEquals("secret", kitchen.state.settings.get("DeezerUserPassword"));

        // the logged-in card logs out once the user confirms
        tap(sources, "anna:b");
        // Tapping the logged-in card opens a confirmation, not a logout; only its positive button
        // logs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lbl_logout_warning),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout shows on both sides: the card loses the name and the speaker's two settings
        // become empty strings.
        SpeakerNetwork.await(() -> find(sources.getWindow().getDecorView(), "anna:b") == null);
        assertEquals("", kitchen.state.settings.get("DeezerUserName"));
        assertEquals("", kitchen.state.settings.get("DeezerUserPassword"));
    }

    @Test
    public void rateShareAndWebPagesOpenFromSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(SharedPreferencesFactory.proxyProvideSharedPreferences(app));
        Activity settings = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
        // Rating opens the rate page in a viewer and also marks the app as rated in the
        // preferences.
        tap(settings, app.getString(R.string.lbl_rating_message_title));
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.url_for_rate), rate.getDataString());
        assertTrue(preferences.hasRatedApp());

        tap(settings, app.getString(R.string.lbl_settings_for_share));
        // Sharing wraps an ACTION_SEND intent in a chooser; its text is the share label formatted
        // with the rate page's address.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.lbl_share_app, app.getString(R.string.url_for_rate)),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Each row is a label to tap and the string whose value the started ACTION_VIEW intent
        // must carry as its data.
        int[][] pages = {{R.string.lbl_settings_for_store, R.string.url_for_store},
                {R.string.lbl_settings_for_policy, R.string.url_for_policy},
                {R.string.lbl_settings_for_support, R.string.url_for_support}};
        for (int[] page : pages) {
            tap(settings, app.getString(page[0]));
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(app.getString(page[1]), open.getDataString());
        }
    }


}
