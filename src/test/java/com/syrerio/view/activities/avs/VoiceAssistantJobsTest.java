/*
 * Runs the voice-assistant screens end to end under Robolectric against speakers on loopback
 * addresses, with file servers for firmware and country lists started once per class and published
 * through system properties. Each test adds its speakers through speaker(), which waits until the
 * app's group registry shows that group's master with the expected model id. Tests then open the
 * source screen or AvsActivity, follow intents, fragments and dialogs, and check the settings and
 * firmware each speaker recorded. PlacesGeocoder replaces Geocoder so a location fix turns into a
 * country code without a network. After each test the phone leaves Wi-Fi and every speaker started
 * is stopped.
 */
package com.syrerio.view.activities.avs;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrerio.AppHost;
import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.di.network.SharedPreferencesFactory;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.stubs.web.StubServer;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;
import com.syrerio.view.fragments.avs.InactiveFragment;
import com.syrerio.view.fragments.avs.ThingsToTryFragment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice-assistant jobs from their screens (the source screen's Alexa row, AvsActivity with its
 * fragments, AvsLanguageActivity, AvsLocationCodeActivity), as the app's component injects them,
 * against Music System stand-ins leading their groups ("Kitchen" without the assistant, whose model
 * id has the three parts the firmware path is made of, "Lounge" with it), the firmware server
 * stand-in and the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceAssistantJobsTest.PlacesGeocoder.class)
public class VoiceAssistantJobsTest {
    /**
     * Coordinates are {latitude, longitude}; fix() and PlacesGeocoder read index 0 and 1 in that
     * order.
     */
    private static final double[] NEW_YORK = {40.71, -74.01};
    /**
     * Oslo is the only place PlacesGeocoder maps to "NO", and it matches by exact double equality,
     * so a refused fix must be built from this same array.
     */
    private static final double[] OSLO = {59.91, 10.75};
    private static final List<StubServer> SERVERS = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every speaker a test starts, so speakersLeave can stop them all even when the test
     * fails midway.
     */
    private final List<SpeakerStandIn> speakers = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        SERVERS.add(AppHost.serve(new FileServer(Paths.get("stubs/data/firmware")), "syrerio.firmware.baseUrl", ""));
        // Must come after the serve call above, which is what sets syrerio.firmware.baseUrl.
        // Copying it makes the speaker fetch firmware from the same server as the app. Read
        // earlier, the property would be null, and setProperty throws on a null value.
        System.setProperty("syrerio.firmware.speakerBaseUrl", System.getProperty("syrerio.firmware.baseUrl"));
        SERVERS.add(AppHost.serve(new FileServer(Paths.get("stubs/data/countries")), "syrerio.countries.baseUrl", "v1/"));
    }

    @AfterClass
    public static void stopServers() {
        // Clearing the three properties afterwards keeps later test classes in the same JVM from
        // pointing at servers that are already stopped.
        for (StubServer server : SERVERS) server.stop();
        for (String setting : new String[]{"syrerio.firmware.baseUrl", "syrerio.firmware.speakerBaseUrl", "syrerio.countries.baseUrl"}) {
            System.clearProperty(setting);
        }
    }

    @After
    public void speakersLeave() {
        SpeakerNetwork.leaveWifi(app);
        for (SpeakerStandIn speaker : speakers) speaker.stop();
    }

    /** A Music System leading its group, known to the app with its model. */
    private SpeakerStandIn speaker(String name, int host, String modelId) throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn(name, Loopback.address(host), modelId);
        // Mode "M" is what speakers leading a group use in these tests, while a free speaker uses
        // "F". Both values are set before start() so the speaker reports them from its first
        // answer.
        speaker.state.mode = "M";
        speaker.state.settings.put("mramode", "APMS");
        speaker.start();
        speakers.add(speaker);
        AppHost.joinWifi(app);
        SoundGroupRegistry groups = AppHost.groups(app);
        // Waiting for the model id as well as the name matters, because the tests depend on the
        // model: Kitchen's has no assistant and Lounge's has it.
        await(() -> groups.findGroupByName(name) != null && modelId.equals(groups.findGroupByName(name).getMaster().getModel().getModelId()));
        return speaker;
    }

    private static ActivityController<AvsActivity> avsScreen(Intent intent) throws Exception {
        ActivityController<AvsActivity> screen = Robolectric.buildActivity(AvsActivity.class, intent).setup();
        // Callers cast fragment() straight away, so this waits until the activity has put a
        // fragment into its content frame.
        await(() -> fragment(screen.get()) != null);
        return screen;
    }

    private static Fragment fragment(Activity screen) {
        // Returns null until a fragment is in R.id.content_FrameLayout. The tests poll this to see
        // which fragment the screen has moved to.
        return ((AvsActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_FrameLayout);
    }

    /** Kitchen's source picker, the phone's location granted. */
    private ActivityController<MediaSourcesActivity> sources() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Declaring both services unbindable makes bindService fail for them, so the source screen
        // opens without those services running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DlnaService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, SystemService.class));
        return Robolectric.buildActivity(MediaSourcesActivity.class,
                new Intent(app, MediaSourcesActivity.class).putExtra("EXTRA_SOUND_GROUP", "Kitchen")).setup();
    }

    /** The Alexa row's availability text; the row is its parent's parent. */
    private static TextView alexaRow(Activity sources) {
        // Depends on the row's layout: the icon's parent's second child holds the texts, and the
        // second of those is the availability text. A layout change breaks this lookup.
        ViewGroup alexa = (ViewGroup) sources.findViewById(R.id.icn_alexa).getParent();
        return (TextView) ((ViewGroup) alexa.getChildAt(1)).getChildAt(1);
    }

    private static Location fix(double[] place) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place[0]);
        fix.setLongitude(place[1]);
        return fix;
    }

    /** The host's geocoder, for the test's places: New York in the US, Oslo in Norway. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            // Any other fix, New York included, answers "US", and exactly one address comes back
            // whatever maxResults asks for.
            address.setCountryCode(latitude == OSLO[0] && longitude == OSLO[1] ? "NO" : "US");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void voiceAssistantSetUpOnAGroupsSpeaker() throws Exception {
        SpeakerStandIn kitchen = speaker("Kitchen", 2, "MSY_HOME_NA");
        SpeakerStandIn lounge = speaker("Lounge", 3, "MSY_AVS_NA");

        // the source screen's Alexa row asks for the country check: location granted and on, the
        // phone's fix placed in a listed country, the assistant's screen opens for the group
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A last-known fix lets the check place the phone without waiting for location updates.
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(NEW_YORK));
        MediaSourcesActivity sources = sources().get();
        TextView availability = alexaRow(sources);
        // Before the click, the row invites the check rather than showing a result.
        assertEquals(app.getString(R.string.lbl_avs_check_availability), availability.getText().toString());
        ((View) availability.getParent().getParent()).performClick();
        // AvsActivity opens only after the location and country lookups, so the intent is polled
        // for instead of read at once.
        await(() -> shadowOf(sources).peekNextStartedActivity() != null);
        Intent opened = shadowOf(sources).getNextStartedActivity();
        assertEquals(AvsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<AvsActivity> avs = avsScreen(opened);
        InactiveFragment inactive = (InactiveFragment) fragment(avs.get());
        // In the inactive state, the action button opens the language list for a result.
        inactive.getBinding().actionButton.performClick();
        Intent languages = shadowOf(avs.get()).getNextStartedActivity();
        AvsLanguageActivity language = Robolectric.buildActivity(AvsLanguageActivity.class, languages).setup().get();
        RecyclerView list = language.findViewById(R.id.recyclerView);
        // Five languages are listed. The wait also requires a laid-out child, because the click
        // below targets the first child view.
        await(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        AppHost.idle(200);
        // The first row reads English and United States; clicking it picks the en-US locale
        // asserted on the speaker later.
        assertTrue(AppHost.screen(language).contains("  text: English\n  text: United States\n"));
        list.getChildAt(0).performClick();
        // Picking a row finishes the language screen with its result.
        assertTrue(language.isFinishing());

        // back on the assistant's screen, the chosen language confirmed: locale and firmware sent
        avs.pause().stop();
        shadowOf(avs.get()).receiveResult(languages, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        avs.restart().resume();
        AppHost.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends both the locale and the firmware, and the wait holds until the speaker
        // has recorded each.
        await(() -> "en-US".equals(kitchen.state.settings.get("AvsLocale")) && "301.4.0".equals(kitchen.state.firmware));
        // the install's own end: its progress at 100 once the speaker restarted (90 s for this model), and its dialog
        String updated = app.getString(R.string.dialog_for_firmware_updated);
        // The 120000 ms limit covers the 90 s restart named above plus the download and the app's
        // polling.
        await(() -> AppHost.screen(avs.get()).contains(updated), 120000);

        // a speaker with the assistant: signed in through the sign-in stand-in, its code handed to the speaker
        ActivityController<AvsActivity> signIn = avsScreen(new Intent(app, AvsActivity.class).putExtra("SOUNDGROUP_NAME", "Lounge"));
        ((ActiveWithoutLoginFragment) fragment(signIn.get())).getBinding().actionButton.performClick();
        // Sign-in counts as done only when the speaker holds a refresh token with the expected
        // prefix and the screen has moved on to things to try.
        await(() -> lounge.state.settings.get("AlexaRefreshToken").startsWith("Atzr|")
                && fragment(signIn.get()) instanceof ThingsToTryFragment);
        // Signed in, things to try shows its action button, which signs out. In the skipped case
        // it is gone.
        assertEquals(View.VISIBLE, ((ThingsToTryFragment) fragment(signIn.get())).getBinding().actionButton.getVisibility());
    }

    @Test
    public void locationOffOpensItsSettingsAndACountryNotListedIsRefused() throws Exception {
        speaker("Kitchen", 2, "MSY_HOME_NA");
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the row's click opens the location settings instead of reading a fix.
        shadowOf(location).setLocationEnabled(false);
        ActivityController<MediaSourcesActivity> screen = sources();
        MediaSourcesActivity sources = screen.get();
        TextView availability = alexaRow(sources);
        ((View) availability.getParent().getParent()).performClick();
        AppHost.idle(200);

        // location off: the system's location settings, for the picker's answer
        ShadowActivity.IntentForResult settings = shadowOf(sources).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        screen.pause().stop();
        // Location is turned on before the result arrives, so the screen finds it on when it
        // resumes and runs the check.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(sources).receiveResult(settings.intent, Activity.RESULT_OK, null);
        screen.restart().resume();

        // location on, the check runs: the fix that comes next is in a country the list lacks
        shadowOf(location).simulateLocation(fix(OSLO));
        String refused = app.getString(R.string.lbl_avs_not_available);
        await(() -> refused.equals(availability.getText().toString()));
        assertTrue(AppHost.screen(sources).contains(app.getString(R.string.dialog_avs_not_available)));
        // A refused country starts no AvsActivity.
        assertNull(shadowOf(sources).getNextStartedActivity());
    }

    @Test
    public void aSpeakerLostWhileTheAssistantIsDeactivatedShowsTheErrorAndNoSuccess() throws Exception {
        SpeakerStandIn lounge = speaker("Lounge", 3, "MSY_AVS_NA");
        // A stored token puts the Lounge screen straight into the signed-in things-to-try state,
        // as the cast below relies on.
        lounge.state.settings.put("AlexaRefreshToken", "Atzr|earlier");
        ActivityController<AvsActivity> avs = avsScreen(new Intent(app, AvsActivity.class).putExtra("SOUNDGROUP_NAME", "Lounge"));
        ((ThingsToTryFragment) fragment(avs.get())).getBinding().linkText.performClick();
        AppHost.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String deactivating = app.getString(R.string.lbl_deactivating_alexa);
        await(() -> AppHost.screen(avs.get()).contains(deactivating));
        // The count is taken before the speaker stops, so the wait below catches the toast for the
        // lost speaker and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        lounge.stop();
        await(() -> ShadowToast.shownToastCount() > toasts);
        // One more second gives any late success dialog time to appear; the firmware-updated
        // dialog must stay absent.
        AppHost.idle(1000);
        assertFalse(AppHost.screen(avs.get()).contains(app.getString(R.string.dialog_for_firmware_updated)));
    }

    @Test
    public void signedOutSkippedAndThingsToTryOpensTheAssistantsApp() throws Exception {
        SpeakerStandIn lounge = speaker("Lounge", 3, "MSY_AVS_NA");
        lounge.state.settings.put("AlexaRefreshToken", "Atzr|earlier");
        ActivityController<AvsActivity> avs = avsScreen(new Intent(app, AvsActivity.class).putExtra("SOUNDGROUP_NAME", "Lounge"));

        // signed in: signing out ends the speaker's sign-in
        ThingsToTryFragment signedIn = (ThingsToTryFragment) fragment(avs.get());
        signedIn.getBinding().actionButton.performClick();
        // Signing out leaves an empty token on the speaker, and the screen falls back to the
        // fragment for an assistant without sign-in.
        await(() -> "".equals(lounge.state.settings.get("AlexaRefreshToken"))
                && fragment(avs.get()) instanceof ActiveWithoutLoginFragment);

        // sign-in skipped: the things to try, without sign-out
        assertTrue(fragment(avs.get()).onOptionsItemSelected(new RoboMenuItem(R.id.skip)));
        await(() -> fragment(avs.get()) instanceof ThingsToTryFragment);
        ThingsToTryFragment skipped = (ThingsToTryFragment) fragment(avs.get());
        // After a skip there is no sign-in to end, so the sign-out button is hidden.
        assertEquals(View.GONE, skipped.getBinding().actionButton.getVisibility());

        // the assistant's app, not installed here: its store page
        skipped.getBinding().textE.performClick();
        // With no app for the assistant's package installed, the text opens the store URL built
        // from url_for_market and that package name.
        assertEquals(String.format(app.getString(R.string.url_for_market), "com.amazon.dee.app"),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationCodeRefusedAndAShortOneNotSent() throws Exception {
        AvsLocationCodeActivity code = Robolectric.buildActivity(AvsLocationCodeActivity.class).setup().get();
        // a code of the wrong length can't be sent
        code.getBinding().locationCodeInput.setText("123");
        AppHost.idle(100);
        assertFalse(code.getBinding().submitButton.isEnabled());
        code.getBinding().locationCodeInput.setText("654321");
        AppHost.idle(100);
        assertTrue(code.getBinding().submitButton.isEnabled());
        // the firmware server holds no access code: the check fails, nothing is unlocked
        code.getBinding().submitButton.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the HTTP error text from the firmware server's 404.
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        // The unlock flag is read straight from shared preferences, so a refused code must leave
        // it false.
        assertFalse(new AppPreferences(SharedPreferencesFactory.proxyProvideSharedPreferences(app)).isAvsUnlockedByCode());
    }
}
