package com.syrerio.view.activities.setup;

import static com.syrerio.view.activities.ScreenJobs.find;
import static com.syrerio.view.activities.ScreenJobs.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.stubs.setup.AccessPoint;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Setting up a new speaker, screen by screen, as a user does: the speaker's setup access point and
 * the speaker it becomes on the home network are stand-ins on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {
    private static AccessPoint accessPoint;
    /**
     * Static so the class-level callback can add to it; the after method stops and clears it
     * between tests.
     */
    private static final List<SpeakerStandIn> JOINED = new ArrayList<>();

    /** Before the application is made: its component reads the setting. */
    @BeforeClass
    public static void accessPoint() throws Exception {
        accessPoint = new AccessPoint(Paths.get("stubs/data"));
        // Runs when the app has sent the home network and name; the speaker then shows up under
        // that name as a Cube on another loopback address.
        accessPoint.setOnConfigured(name -> {
            try {
                SpeakerStandIn speaker = new SpeakerStandIn(name, Loopback.address(5), "Cube");
                JOINED.add(speaker);
                speaker.start();
            } catch (Exception e) {
                // Checked exceptions cannot leave the callback, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        // Serves the access point and sets the property the app's component reads; done in
        // BeforeClass because the component reads it once, when the application is made.
        AppHost.serve(accessPoint, "syrerio.setup.baseUrl", "");
    }

    @AfterClass
    public static void stopAccessPoint() {
        accessPoint.stop();
        // Cleared so later test classes get the app's own setup address.
        System.clearProperty("syrerio.setup.baseUrl");
    }

    @After
    public void leave() {
        SpeakerNetwork.leaveWifi(RuntimeEnvironment.getApplication());
        for (SpeakerStandIn speaker : JOINED) speaker.stop();
        JOINED.clear();
    }

    @Test
    public void newSpeakerIsSetUpFromWelcomeToTheSoundGroups() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding these two services is declared to fail, so the app does not start them during
        // the setup flow.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DlnaService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SystemService.class));
        WelcomeSetupActivity welcome = Robolectric.buildActivity(WelcomeSetupActivity.class,
                new Intent(app, WelcomeSetupActivity.class).putExtra("extra_observe_sound_groups", true)).setup().get();
        // The "more" item is on the welcome pager's fourth page, item 3.
        welcome.getBinding().welcomeViewPager.setCurrentItem(3);
        tap(welcome, app.getString(R.string.lbl_tivoli_welcome_more));
        TutorialSetupActivity tutorial = (TutorialSetupActivity) next(welcome, TutorialSetupActivity.class);
        // Three Next clicks reach the tutorial's last page, where the setup button is.
        for (int i = 0; i < 3; i++) tutorial.getBinding().nextButton.performClick();
        tap(tutorial, app.getString(R.string.btn_setup_light));

        // off the speaker's network, the screen sends the user to the Wi-Fi settings, where the phone joins it
        Activity network = next(tutorial, NetworkSetupActivity.class);
        tap(network, app.getString(R.string.lbl_go_to_settings));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(network).getNextStartedActivity().getAction());
        // The phone is made to look connected to the speaker's setup network: a completed
        // supplicant state and its SSID, then a connectivity broadcast so the screen reads it
        // again before Continue.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setSSID("tivoli_5A3F");
        shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        tap(network, app.getString(R.string.btn_continue));

        // the search finds the speaker; the form lists the access point's networks and needs a name
        Activity detail = next(next(network, SpeakerSearchActivity.class), SpeakerSetupDetailActivity.class);
        AppHost.idle(500);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.view_bottom_sheet_RecyclerView);
        // A RecyclerView creates view holders only once laid out, so the sheet is measured and
        // laid out by hand before positions are fetched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The access point lists three networks; the test uses the open one at position 1 and the
        // secured one at position 0.
        assertEquals(3, list.getAdapter().getItemCount());
        // an open network needs no password, a secured one does
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle(200);
        View connect = find(detail.getWindow().getDecorView(), app.getString(R.string.btn_connect_speaker));
        assertTrue(connect.isEnabled());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle(200);
        // The secured network disables Connect until a password is typed.
        assertFalse(connect.isEnabled());
        EditText name = find(detail.getWindow().getDecorView(), EditText.class);
        assertEquals("Speaker_5A3F", name.getText().toString());
        // The name starts as "Speaker_" plus the end of the setup SSID; cleared, it keeps Connect
        // disabled even with a password.
        name.setText("");
        ((TextInputLayout) detail.findViewById(R.id.etPasswordLayout)).getEditText().setText("pass word");
        AppHost.idle(200);
        assertFalse(connect.isEnabled());
        name.setText("Studio");
        AppHost.idle(200);
        assertTrue(connect.isEnabled());
        connect.performClick();

        // the speaker joins the home network under its new name and turns up there
        SpeakerConnectingActivity connecting = (SpeakerConnectingActivity) next(detail, SpeakerConnectingActivity.class);
        // The access point records the network name, password and security type the app sent, in
        // that order.
        assertArrayEquals(new String[] {"Home & Garden", "pass word", "WPA2-PSK"}, accessPoint.getNetwork());
        assertEquals("Connecting Studio to Home & Garden…", connecting.getBinding().messageText.getText().toString());
        Activity complete = next(connecting, SetupCompleteActivity.class);
        // The connecting screen finishes itself once it starts the completion screen.
        assertTrue(connecting.isFinishing());
        assertNotNull(find(complete.getWindow().getDecorView(), "Your Cube is ready to play."));
        tap(complete, app.getString(R.string.lbl_menu_done));
        next(complete, SoundGroupsMenuActivity.class);
        assertTrue(complete.isFinishing());
    }


    /**
     * Polls, idling 50 ms each round, until the screen has started an activity; the assert checks
     * it is the expected class before the activity is built from that intent and given 300 ms to
     * settle.
     */
    private static Activity next(Activity screen, Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        SpeakerNetwork.await(() -> {
            AppHost.idle(50);
            return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        Activity started = Robolectric.buildActivity(expected, next[0]).setup().get();
        AppHost.idle(300);
        return started;
    }


}
