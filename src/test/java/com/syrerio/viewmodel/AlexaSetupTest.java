package com.syrerio.viewmodel;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.syrerio.Loopback;
import com.syrerio.SpeakerNetwork;
import com.syrerio.events.Signal;
import com.syrerio.protocol.avs.AuthCodeRequest;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.ui.DialogHelper.BooleanCallback;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.viewmodel.AlexaSetupViewModel.ActivationState;

import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice-assistant screen's view model against a speaker stand-in with the voice assistant,
 * leading its group "Kitchen", and the firmware server stand-in: the sign-in's code goes to the
 * speaker (LUCI 234) as AvsActivity sends it; enabling installs the chosen language's firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class AlexaSetupTest {

    private SpeakerNetwork network;
    private SpeakerStandIn kitchen;
    private FileServer firmwareServer;
    private final MessageRelay relay = new MessageRelay();

    @Before
    public void aGroupWithTheVoiceAssistant() throws Exception {
        network = new SpeakerNetwork();
        kitchen = network.speaker("Kitchen", 17, "MSY_AVS_NA");
        kitchen.state.mode = "M";
        firmwareServer = new FileServer(Paths.get("stubs/data/firmware"));
        firmwareServer.start(Loopback.address(1), 0);
        System.setProperty("syrerio.firmware.speakerBaseUrl", firmwareServer.baseUrl());
        network.start();
        await(() -> network.registry.findGroupByName("Kitchen") != null);
    }

    @After
    public void speakerAndServerLeave() {
        network.stop();
        firmwareServer.stop();
        System.clearProperty("syrerio.firmware.speakerBaseUrl");
    }

    private AlexaSetupViewModel alexa() {
        return new AlexaSetupViewModel(new ResourceProvider(RuntimeEnvironment.getApplication()), relay,
                network.controller, network.registry, new StringHolder());
    }

    @Test
    public void signsInThroughTheSpeakersSessionAndOut() throws Exception {
        AlexaSetupViewModel alexa = alexa();
        TestObserver<ActivationState> states = alexa.getActivationStates().test();
        TestObserver<AvsDeviceMetadata> signIns = alexa.getNavigationObservable().test();
        alexa.setSoundGroupName("Kitchen");
        await(() -> states.values().contains(ActivationState.ACTIVE_WITHOUT_LOGIN));

        // the speaker's metadata opens the sign-in; its code goes back with the speaker's session
        alexa.getLoginClickListener().onClick(null);
        await(() -> signIns.values().size() == 1);
        AvsDeviceMetadata.WindowContents speaker = signIns.values().get(0).getWindowContents();
        assertEquals("MSY_AVS_NA", speaker.getProductId());
        alexa.activate(new AuthCodeRequest(speaker.getDeviceId(), "client", "amzn://app", "code-1"));
        await(() -> "Atzr|code-1".equals(kitchen.state.settings.get("AlexaRefreshToken")));

        // the speaker now reports the sign-in; signing out ends it there
        AlexaSetupViewModel again = alexa();
        TestObserver<ActivationState> laterStates = again.getActivationStates().test();
        TestObserver<Signal> signedOut = again.getConfirmObservable().test();
        again.setSoundGroupName("Kitchen");
        await(() -> laterStates.values().contains(ActivationState.ACTIVE_WITH_LOGIN));
        again.getLogoutClickListener().onClick(null);
        await(() -> laterStates.values().contains(ActivationState.ACTIVE_WITHOUT_LOGIN));
        assertEquals("", kitchen.state.settings.get("AlexaRefreshToken"));
        assertEquals(1, signedOut.values().size());
    }

    @Test
    public void enablingInstallsTheFirmwareOfTheChosenLanguage() throws Exception {
        AlexaSetupViewModel alexa = alexa();
        TestObserver<Pair<String, BooleanCallback>> confirmations = relay.yesNoRequests().test();
        alexa.setSoundGroupName("Kitchen");

        // the language screen's choice, confirmed: the speaker takes the locale and that firmware
        // (the view model then waits out the Music System's reboot)
        alexa.confirmInstall("en-US");
        await(() -> confirmations.values().size() == 1);
        confirmations.values().get(0).second.onResult(true);
        await(() -> "301.4.0".equals(kitchen.state.firmware));
        assertEquals("en-US", kitchen.state.settings.get("AvsLocale"));
        assertEquals(firmwareServer.baseUrl() + "msy/na/en-US/firmware_download.xml",
                kitchen.state.settings.get("fwdownload_xml"));
        assertTrue(alexa.isInstalling());
    }
}
