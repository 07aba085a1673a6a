package com.syrerio.viewmodel.setup;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.syrerio.Loopback;
import com.syrerio.SpeakerNetwork;
import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.stubs.setup.AccessPoint;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Setting up a new speaker through the view models of the setup screens, with the controller,
 * against the setup access point stand-in; the speaker it configures turns up on the home network
 * as a speaker stand-in under the name it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSetupTest {

    private final List<SpeakerStandIn> joined = new ArrayList<>();
    private AccessPoint accessPoint;
    private SpeakerNetwork network;

    @After
    public void everythingLeaves() {
        network.stop();
        accessPoint.stop();
        for (SpeakerStandIn speaker : joined) {
            speaker.stop();
        }
        System.clearProperty("syrerio.setup.baseUrl");
    }

    @Test
    public void theSpeakerIsSentTheNetworkAndItsNameAndTurnsUpThere() throws Exception {
        accessPoint = new AccessPoint(Paths.get("stubs/data"));
        accessPoint.setOnConfigured(name -> {
            try {
                SpeakerStandIn speaker = new SpeakerStandIn(name, Loopback.address(12), "Cube");
                joined.add(speaker);
                speaker.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        accessPoint.start(Loopback.address(1), 0);
        System.setProperty("syrerio.setup.baseUrl", accessPoint.baseUrl());
        network = new SpeakerNetwork();
        network.start();
        ResourceProvider resources = new ResourceProvider(RuntimeEnvironment.getApplication());
        AppPreferences preferences = new AppPreferences(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        preferences.setModelForConfiguration(new SpeakerModel("Cube", 0, 0));

        // the tutorial's setup-mode hint marks each of its three parts
        MessageRelay relay = new MessageRelay();
        TestObserver<android.util.Pair<String, Spannable>> hints = relay.spannableMessages().test();
        SpeakerModelInfoViewModel step = new SpeakerModelInfoViewModel(resources, relay);
        step.setModel(2, "Cube");
        step.getInfoClickListener().onClick(null);
        Spannable hint = hints.values().get(0).second;
        assertEquals(3, hint.getSpans(0, hint.length(), ForegroundColorSpan.class).length);

        // the networks the speaker sees; an open one needs no password, a WPA one does
        SpeakerNetworkViewModel form = new SpeakerNetworkViewModel(resources, new MessageRelay(), preferences,
                network.controller);
        TestObserver<Pair<String, String>> sent = form.getCredentialsRelay().test();
        form.onActivate();
        await(() -> form.getNetworks().size() == 3);
        assertEquals("Café <Guest>", form.getNetworks().get(1).getSsid());
        form.setName(new SpannableStringBuilder("Studio"));
        form.setNetwork(form.getNetworks().get(1));
        assertTrue(form.isComplete());
        form.setNetwork(form.getNetworks().get(0));
        assertFalse(form.isComplete());
        form.setPassword(new SpannableStringBuilder("pass word"));
        assertTrue(form.isComplete());
        form.getConnectClickListener().onClick(null);
        await(() -> sent.values().size() == 1);
        assertArrayEquals(new String[] {"Home & Garden", "pass word", "WPA2-PSK"}, accessPoint.getNetwork());

        // the speaker joins the home network and is found there before the countdown runs out
        SpeakerConnectingViewModel connecting = new SpeakerConnectingViewModel(resources, new MessageRelay(),
                preferences, network.monitor);
        TestObserver<Boolean> found = connecting.getResults().test();
        connecting.setSpeaker(sent.values().get(0).first, sent.values().get(0).second);
        connecting.onActivate();
        assertEquals("Connecting Studio to Home & Garden…", connecting.getMessage());
        assertEquals("90", connecting.getCounterText());
        await(() -> found.values().size() == 1);
        found.assertValuesOnly(true);
        assertEquals("Studio", network.device(12).getName());
        assertTrue(Integer.parseInt(connecting.getCounterText()) < 90);
    }
}
