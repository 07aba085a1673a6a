package com.syrerio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.catalogue.CatalogueServer;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.stubs.web.StubServer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app run in Robolectric, its host here: three speaker stand-ins (two groups and a free
 * speaker), the firmware, countries-list and catalogue stand-ins on loopback, the application the manifest names, the
 * launcher activity (or the declared activity -Dactivity names, given -Dextras=KEY=value,...) and,
 * a few seconds on, what its screen holds. Run on request (the default test run leaves it out):
 * mvn -B -q test -Dtest=AppHost [-Dactivity=SoundGroupsMenuActivity] [-Dextras=EXTRA_SOUND_GROUP=Kitchen]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Filled in standIns and kept static so stopStandIns can stop them after every test of the
     * class has run.
     */
    private static final List<SpeakerStandIn> SPEAKERS = new ArrayList<>();
    private static final List<StubServer> SERVERS = new ArrayList<>();

    /** Before the application is made: its component reads the settings. */
    @BeforeClass
    public static void standIns() throws Exception {
        String[][] speakers = {{"Kitchen", "Cube", "M"}, {"Radio", "Mod_FM_AM_DAB", "M"}, {"Desk", "Orb", "F"}};
        for (int i = 0; i < speakers.length; i++) {
            SpeakerStandIn speaker = new SpeakerStandIn(speakers[i][0], Loopback.address(2 + i), speakers[i][1]);
            speaker.state.mode = speakers[i][2];
            speaker.state.settings.put("mramode", "APMS");
            speaker.start();
            SPEAKERS.add(speaker);
        }
        // All three servers share host 1 with port 0, so each takes a free port. The countries
        // setting gets "v1/" appended to the base URL; the others get the bare base URL.
        SERVERS.add(serve(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl", ""));
        SERVERS.add(serve(new FileServer(Paths.get("stubs/data/countries")), "syrerio.countries.baseUrl", "v1/"));
        SERVERS.add(serve(new CatalogueServer(Paths.get("stubs/data")), "syrerio.catalogue.baseUrl", ""));
    }

    /** Starts the server stand-in on this JVM's loopback and points the setting at its base URL + path. */
    public static <T extends StubServer> T serve(T server, String setting, String path) throws Exception {
        // Loopback.address also runs Loopback.setUp, so the discovery and packet port settings are
        // in place before any server starts.
        server.start(Loopback.address(1), 0);
        // Set only after start, because baseUrl depends on the port the server was given.
        System.setProperty(setting, server.baseUrl() + path);
        return server;
    }

    @AfterClass
    public static void stopStandIns() {
        for (SpeakerStandIn speaker : SPEAKERS) speaker.stop();
        for (StubServer server : SERVERS) server.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        joinWifi(app);
        bindServices(app);
        awaitGroup(app, "Kitchen");
        awaitGroup(app, "Radio");
        // The empty default means no override, and the launch intent from the package manager is
        // used.
        String name = System.getProperty("activity", "");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!name.isEmpty()) {
            // declared throws IllegalArgumentException when no manifest activity matches the name,
            // so a mistyped name fails the run instead of starting the launcher.
            intent = new Intent().setClassName(app, declared(app, name));
        }
        // Extras are comma-separated KEY=value pairs, and the value is everything after the first
        // "=". For example "A=b=c" puts "b=c" under A. Entries without "=", including the empty
        // default, are skipped, and every value is put as a String.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.split("=")[0], extra.split("=", 2)[1]);
        }
        // The class is loaded from the intent's component, so the launcher and the -Dactivity path
        // go through the same build call; setup drives the activity up to resumed.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Four seconds of main-thread work lets loads and delayed posts land before the screen is
        // read.
        idle(4000);
        System.out.println(screen(activity));
    }

    /** The phone joins a Wi-Fi network: the app's controller starts discovery. */
    public static void joinWifi(Application app) {
        wifi(app, SupplicantState.COMPLETED);
    }

    /** The phone's Wi-Fi in this state, announced by the broadcast the app's controllers listen to. */
    public static void wifi(Application app, SupplicantState state) {
        // Only the supplicant state of the fresh WifiInfo is set; the broadcast is what makes the
        // app's receivers read it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSupplicantState(state);
        shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /** The sound groups of the app's own controller. */
    public static SoundGroupRegistry groups(Application app) {
        // Reads a private field by reflection, so a rename of soundGroupRepository shows up only
        // when this runs, not at compile time.
        return ReflectionHelpers.getField(((TivoliAudioApp) app).analytics, "soundGroupRepository");
    }

    /** The services the app binds, made when bound, as the system makes them: the phone's UPnP on loopback. */
    public static List<Service> bindServices(Application app) throws Exception {
        // jUPnP is limited to the loopback interface's name, so the services' UPnP stack uses only
        // loopback.
        System.setProperty("org.jupnp.network.useInterfaces",
                NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()).getName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Service> made = new ArrayList<>();
        // Each service is created through Robolectric, and the binder from its onBind(null) is
        // registered for an Intent naming that class. A later bindService by the app then receives
        // this instance's binder; the last element of made is always the service just built.
        for (Class<? extends Service> service : Arrays.asList(DlnaService.class, SystemService.class)) {
            made.add(Robolectric.buildService(service).create().get());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                    new ComponentName(app, service), made.get(made.size() - 1).onBind(null));
        }
        return made;
    }

    /** Waits until the app's controller knows the group. */
    public static void awaitGroup(Application app, String name) throws Exception {
        // errorCount is read right after subscribing, so only an error delivered during
        // subscription fails the check. await repeats it every 50 ms for up to 15 s.
        SpeakerNetwork.await(() -> ((TivoliAudioApp) app).analytics.observeGroupNameFor(name).test().errorCount() == 0);
    }

    /** Runs the main thread's work for the given time. */
    public static void idle(long millis) throws InterruptedException {
        // Wall-clock loop: every 50 ms the main looper runs what is due, so 4000 ms gives about 80
        // rounds, and background threads keep running during the sleeps.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The class name of the declared activity whose name is, or ends with, the given one. */
    public static String declared(Application app, String name) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // Matches either the full class name or a suffix after a dot, so "SplashActivity"
            // finds the SplashActivity class in any package; the first match in manifest order
            // wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) return info.name;
        }
        throw new IllegalArgumentException("not declared: " + name);
    }

    /** The screen's title, texts and buttons, its menu, a dialog shown over it and the screen it opened. */
    public static String screen(Activity activity) {
        // The first line is the activity's simple class name, marked when the activity is
        // finishing.
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        views(activity.getWindow().getDecorView(), out);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // menu is null when no options menu was created; hidden items are left out.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) out.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
        }
        // The latest dialog may belong to another activity, so its context is unwrapped through
        // ContextWrapper layers until this activity or a non-wrapper is reached. Only a showing
        // dialog owned by this activity is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
        if (owner == activity && dialog.isShowing()) {
            out.append("  dialog:\n");
            views(dialog.getWindow().getDecorView(), out);
        }
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call to
        // screen does not print it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) out.append("  started: ").append(next).append('\n');
        return out.toString();
    }

    /**
     * Depth-first walk over visible views. A TextView with text prints as a button or a text;
     * otherwise a view with a click listener and a content description prints as a button. An
     * invisible or gone view hides its whole subtree.
     */
    private static void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button ? "  button: " : "  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view.hasOnClickListeners() && view.getContentDescription() != null) {
            out.append("  button: ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
