package com.syrerio.viewmodel;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;

import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.events.Signal;
import com.syrerio.playback.AppPreferences;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.DialogHelper.BooleanCallback;
import com.syrerio.utils.ui.DialogHelper.LoginListener;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.viewmodel.settings.StreamingSourcesViewModel;

import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screens' view models, with the controller, against a speaker stand-in leading its
 * group "Hall" and the firmware server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SpeakerNetwork network;
    private SpeakerStandIn hall;
    private FileServer firmwareServer;
    private ResourceProvider resources;
    private MessageRelay relay;

    @Before
    public void aGroupAndTheFirmwareServer() throws Exception {
        network = new SpeakerNetwork();
        hall = network.speaker("Hall", 14, "Orb");
        hall.state.mode = "M";
        firmwareServer = new FileServer(Paths.get("stubs/data/firmware"));
        firmwareServer.start(Loopback.address(1), 0);
        System.setProperty("syrerio.firmware.baseUrl", firmwareServer.baseUrl());
        network.start();
        await(() -> network.registry.findGroupByName("Hall") != null);
        resources = new ResourceProvider(RuntimeEnvironment.getApplication());
        relay = new MessageRelay();
    }

    @After
    public void speakerAndServerLeave() {
        network.stop();
        firmwareServer.stop();
        System.clearProperty("syrerio.firmware.baseUrl");
    }

    @Test
    public void streamingCredentialsAreReadSetAndCleared() throws Exception {
        hall.state.settings.put("TidalUserName", "bob");
        hall.state.settings.put("TidalUserPassword", "secret");
        StreamingSourcesViewModel sources = new StreamingSourcesViewModel(resources, relay, network.controller);
        TestObserver<Pair<LoginListener, String>> logins = relay.loginDialogs().test();
        TestObserver<Pair<String, BooleanCallback>> questions = relay.yesNoRequests().test();
        String connect = resources.getString(R.string.lbl_service_sources_connect);
        sources.onActivate();
        await(() -> "bob".equals(sources.getTidalLabel()));
        assertEquals(connect, sources.getDeezerLabel());
        assertEquals(View.VISIBLE, sources.getTidalConnectVisibility());

        // Deezer: a login is asked for and goes to the speaker
        sources.getDeezerClickListener().onClick(null);
        assertEquals(1, logins.values().size());
        logins.values().get(0).first.onLogin("alice", "pw 1");
        await(() -> "alice".equals(sources.getDeezerLabel()));
        assertEquals("alice", hall.state.settings.get("DeezerUserName"));
        assertEquals("pw 1", hall.state.settings.get("DeezerUserPassword"));
        assertEquals(View.INVISIBLE, sources.getDeezerVisibility());

        // connected: a click asks before logging out
        sources.getDeezerClickListener().onClick(null);
        assertEquals(1, questions.values().size());
        questions.values().get(0).second.onResult(true);
        await(() -> connect.equals(sources.getDeezerLabel()));
        assertEquals("", hall.state.settings.get("DeezerUserName"));
        assertEquals("bob", sources.getTidalLabel());
    }

    @Test
    public void aLocationCodeTheServerDoesNotHoldIsRefused() throws Exception {
        AppPreferences preferences = new AppPreferences(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        AlexaCodeViewModel code = new AlexaCodeViewModel(resources, relay, network.controller, preferences);
        TestObserver<String> toasts = relay.toastMessages().test();
        TestObserver<Signal> accepted = code.getCodeValidObservable().test();
        code.setCode("12345");
        assertFalse(code.isCodeValid());
        code.setCode("123456");
        assertTrue(code.isCodeValid());

        code.getSubmitClickListener().onClick(null);
        await(() -> toasts.values().size() == 1);
        assertNotEquals(resources.getString(R.string.lbl_alexa_code_valid), toasts.values().get(0));
        accepted.assertNoValues();
        assertFalse(preferences.isAvsUnlockedByCode());
    }
}
