package com.syrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.model.media.SourceType;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.view.activities.SplashActivity;
import com.syrerio.view.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as the manifest declares it: its application, injected through the DI component, the
 * launcher screen, and each declared screen created by the host with what its start helper puts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set only by the second test and null in the first, hence the null check in speakerLeaves.
     */
    private SpeakerStandIn kitchen;

    @After
    public void speakerLeaves() {
        SpeakerNetwork.leaveWifi(RuntimeEnvironment.getApplication());
        if (kitchen != null) kitchen.stop();
    }

    @Test
    public void appStartsAndSplashOffersTheNewAppAfterItsDelayAndCloseEndsTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(((TivoliAudioApp) app).analytics);
        // The application starts MediaScanService while it is created, so that service is the
        // first entry in the started-service queue.
        assertEquals(new ComponentName(app, MediaScanService.class), shadowOf(app).getNextStartedService().getComponent());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // After 2 s no dialog may be up yet; await then polls for up to 15 s until one appears, so
        // the splash delay must fall between the two.
        AppHost.idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
        SpeakerNetwork.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.download), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(app.getString(R.string.close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertFalse(splash.isFinishing());
        // Close is the negative button: afterwards the splash is finishing and no other activity
        // was started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyDeclaredActivityIsInjectedAndShowsItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        kitchen = new SpeakerStandIn("Kitchen", Loopback.address(2), "Cube");
        kitchen.state.mode = "M";
        kitchen.state.settings.put("mramode", "APMS");
        kitchen.start();
        // bindService for these two services fails, so the screens are built without the UPnP
        // services.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DlnaService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SystemService.class));
        AppHost.joinWifi(app);
        AppHost.awaitGroup(app, "Kitchen");

        List<String> failures = new ArrayList<>();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Pins the manifest: adding or removing an activity requires changing this number.
        assertEquals(32, declared.length);
        for (ActivityInfo info : declared) {
            // One intent serves every screen, carrying each extra any start helper puts. The
            // speaker id is "/" plus the address, the form InetAddress.toString gives for an
            // address with no host name.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("EXTRA_SOUND_GROUP", "Kitchen").putExtra("SOUNDGROUP_NAME", "Kitchen")
                    .putExtra("EXTRA_SPEAKER_ID", "/" + Loopback.address(2))
                    .putExtra("EXTRA_SPEAKER", new SpeakerModel("Cube", R.drawable.speaker_model_cube_small,
                            R.drawable.speaker_model_cube_smallest))
                    .putExtra("EXTRA_SPEAKER_NAME", "Kitchen").putExtra("EXTRA_SSID", "Home")
                    .putExtra("EXTRA_COVER_TYPE", MediaCoverType.ARTIST).putExtra("source_type", SourceType.FM)
                    .putExtra("EXTRA_FOLDER", new MediaFolder("0", "TuneIn")).putExtra("EXTRA_TYPE", SourceType.TUNE_IN);
            // Failures are collected rather than thrown, so a single run reports every screen that
            // breaks, with its class name.
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                // 200 ms of main-thread work lets work posted during setup run while the screen is
                // up.
                AppHost.idle(200);
                BaseActivity<?, ?> activity = (BaseActivity<?, ?>) screen.get();
                assertNotNull(activity.getViewModel());
                // Ties the binding to what is on screen: the first child of android.R.id.content
                // must be the binding's root view.
                assertSame(activity.getBinding().getRoot(),
                        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                // Each screen goes through pause, stop and destroy before the next one is built.
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                failures.add(info.name + ": " + e);
            }
        }
        // Comparing against an empty list puts every collected failure into the assertion message.
        assertEquals(new ArrayList<String>(), failures);
    }
}
