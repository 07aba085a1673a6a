/*
 * Runs a speaker's firmware update end to end under Robolectric. A file server serves the data
 * under stubs/data/firmware, one speaker named Kitchen reports 300.1.0, and the tests drive the
 * menu's prompt, the device list, the detail screen and its firmware panel. The server and its
 * system properties are set once per class; the speaker and the Wi-Fi join are made per test by
 * kitchen(mraMode) and undone in leave. install() is the shared path from the prompt to a
 * confirmed install, and started() follows each screen change through the shadow's queue of
 * started intents.
 */
package com.syrerio.view.activities.speakers;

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
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.TivoliAudioApp;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.view.activities.settings.AvailableDevicesActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A speaker's firmware updated from the screens, against a Cube stand-in (firmware 300) and the
 * firmware server stand-in, which holds 301 for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    private static FileServer firmwareServer;
    private SpeakerStandIn kitchen;

    /** Before the application is made: its component reads the settings. */
    @BeforeClass
    public static void firmwareServer() throws Exception {
        firmwareServer = AppHost.serve(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl", "");
        // Points the speaker-side URL at the same server; the first test expects the speaker to
        // store this base URL plus cube/us/firmware_download.xml as fwdownload_xml.
        System.setProperty("syrerio.firmware.speakerBaseUrl", firmwareServer.baseUrl());
    }

    @AfterClass
    public static void stopFirmwareServer() {
        firmwareServer.stop();
        // Both properties are cleared so that later test classes do not read this server's URLs.
        System.clearProperty("syrerio.firmware.baseUrl");
        System.clearProperty("syrerio.firmware.speakerBaseUrl");
    }

    @After
    public void leave() {
        // Leaves Wi-Fi, then stops Kitchen. kitchen is still null when a test ended before
        // kitchen() made it.
        SpeakerNetwork.leaveWifi(RuntimeEnvironment.getApplication());
        if (kitchen != null) kitchen.stop();
    }

    /**
     * Makes the one speaker with the given mramode setting, joins Wi-Fi and waits until the app
     * has the Kitchen group and its controller lists exactly one device. It returns the
     * application so the tests can read strings from it.
     */
    private Application kitchen(String mraMode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // bindService returns false for these two components, so the activities built later do not
        // bind them under Robolectric.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DlnaService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SystemService.class));
        kitchen = new SpeakerStandIn("Kitchen", Loopback.address(2), "Cube");
        // Mode "M" makes Kitchen lead a group, which awaitGroup then waits for.
        kitchen.state.mode = "M";
        kitchen.state.settings.put("mramode", mraMode);
        kitchen.start();
        AppHost.joinWifi(app);
        AppHost.awaitGroup(app, "Kitchen");
        // the menus check for updates once, when they open: only once the app knows the speaker's model
        Field field = TivoliAudioApp.class.getDeclaredField("analytics");
        field.setAccessible(true);
        SoundGroupController controller = (SoundGroupController) field.get(app);
        // onErrorReturnItem turns a failed lookup into an empty list, so the wait keeps polling
        // instead of throwing until one device is listed.
        SpeakerNetwork.await(() -> controller.getDevices().onErrorReturnItem(new ArrayList<>()).blockingGet().size() == 1);
        return app;
    }

    /** Takes the menu's update prompt to Kitchen's firmware panel, checks, and confirms the install. */
    private Activity install(Application app) throws Exception {
        // Opening the groups menu triggers the update check; the wait holds until its dialog
        // exists.
        Activity menu = Robolectric.buildActivity(SoundGroupsMenuActivity.class).setup().get();
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_firmware_update_available_message), message(prompt));
        // Yes on the prompt starts the device list; started() takes that intent, and the activity
        // is built from it.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity devices = Robolectric.buildActivity(AvailableDevicesActivity.class,
                started(menu, AvailableDevicesActivity.class)).setup().get();
        tap(devices, "Kitchen");
        Activity detail = Robolectric.buildActivity(SpeakerDetailActivity.class,
                started(devices, SpeakerDetailActivity.class)).setup().get();
        AppHost.idle(500);
        // The detail screen must show the current firmware, 300.1.0, before the check runs.
        assertNotNull(find(detail.getWindow().getDecorView(), "300.1.0"));

        // the check against the firmware server finds 301 (MCU 4); yes installs it
        tap(detail, "Firmware");
        tap(detail, app.getString(R.string.btn_firmware_check));
        // The button label is the update string, a newline and the version found, 301.4; the wait
        // polls until that exact text is on screen.
        String update = app.getString(R.string.btn_firmware_update) + "\n(301.4)";
        SpeakerNetwork.await(() -> find(detail.getWindow().getDecorView(), update) != null);
        tap(detail, update);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return detail;
    }

    @Test
    public void firmwareIsUpdatedFromTheMenuPromptTo100Percent() throws Exception {
        Application app = kitchen("APMS");
        Activity detail = install(app);
        List<String> seen = new ArrayList<>();
        // Polls for up to 60 seconds, 50 ms at a time, and records each status text the first time
        // it is seen. The loop stops early once the showing dialog carries the updated message.
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            AppHost.idle(50);
            for (int status : new int[] {R.string.lbl_firmware_downloading, R.string.lbl_firmware_installing}) {
                String text = app.getString(status);
                if (find(detail.getWindow().getDecorView(), text) != null && !seen.contains(text)) seen.add(text);
            }
            if (ShadowDialog.getLatestDialog().isShowing()
                    && app.getString(R.string.dialog_for_firmware_updated).equals(message(ShadowDialog.getLatestDialog()))) break;
        }
        assertEquals(app.getString(R.string.dialog_for_firmware_updated), message(ShadowDialog.getLatestDialog()));
        // Both texts must have been seen, downloading before installing; a missing status or a
        // reversed order fails here.
        assertEquals(Arrays.asList(app.getString(R.string.lbl_firmware_downloading),
                app.getString(R.string.lbl_firmware_installing)), seen);
        // The speaker must have been sent the download XML from the served cube/us path, and it
        // must end on firmware 301.4.0.
        assertEquals(firmwareServer.baseUrl() + "cube/us/firmware_download.xml", kitchen.state.settings.get("fwdownload_xml"));
        assertEquals("301.4.0", kitchen.state.firmware);
    }

    @Test
    public void aSpeakerLostDuringTheInstallShowsTheErrorAndNoSuccess() throws Exception {
        Application app = kitchen("APMS");
        Activity detail = install(app);
        String installing = app.getString(R.string.lbl_firmware_installing);
        // Waits until the installing text shows, then takes the toast count, so only a toast shown
        // after the speaker stops counts.
        SpeakerNetwork.await(() -> {
            AppHost.idle(50);
            return find(detail.getWindow().getDecorView(), installing) != null;
        });
        int toasts = ShadowToast.shownToastCount();
        kitchen.stop();
        SpeakerNetwork.await(() -> {
            AppHost.idle(50);
            return ShadowToast.shownToastCount() > toasts;
        });
        // After one more second the latest dialog must not carry the updated message.
        AppHost.idle(1000);
        assertFalse(app.getString(R.string.dialog_for_firmware_updated).equals(message(ShadowDialog.getLatestDialog())));
    }

    @Test
    public void speakerInTheOldGroupModeForcesTheUpdateDialogOnEveryMenu() throws Exception {
        // With mramode DDMS, the settings menu shows the forced-update dialog instead of the
        // optional prompt; its neutral button must start the device list, which started() waits
        // for.
        Application app = kitchen("DDMS");
        Activity menu = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ddms_force_update_dialog), message(forced));
        forced.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        started(menu, AvailableDevicesActivity.class);
    }

    /**
     * Reads the android.R.id.message view, the one AlertDialog puts its message into; a dialog
     * without that view gives a NullPointerException here.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The screen started from this one, of that class, passing over others started before it. */
    static Intent started(Activity screen, Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        SpeakerNetwork.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }


}
