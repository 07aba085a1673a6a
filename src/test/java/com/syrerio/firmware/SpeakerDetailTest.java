package com.syrerio.firmware;

import static com.syrerio.SpeakerNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.Observable;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import com.syrerio.Loopback;
import com.syrerio.R;
import com.syrerio.SpeakerNetwork;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;
import com.syrerio.events.Signal;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.FileServer;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.DialogHelper.BooleanCallback;
import com.syrerio.utils.ui.MessageRelay;

import io.reactivex.observers.TestObserver;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speaker detail panel (SpeakerDetailActivity's view model) and the speaker editor, with the
 * controller, against a Cube stand-in and the firmware server stand-in, which holds a newer
 * firmware for it than the 300 it announces.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerDetailTest {

    private SpeakerNetwork network;
    private SpeakerStandIn cube;
    private FileServer firmwareServer;
    private ResourceProvider resources;
    private MessageRelay relay;
    private ControlViewModel bus;

    @Before
    public void aCubeAndTheFirmwareServer() throws Exception {
        network = new SpeakerNetwork();
        cube = network.speaker("Kitchen", 11, "Cube");
        firmwareServer = new FileServer(Paths.get("stubs/data/firmware"));
        firmwareServer.start(Loopback.address(1), 0);
        System.setProperty("syrerio.firmware.baseUrl", firmwareServer.baseUrl());
        System.setProperty("syrerio.firmware.speakerBaseUrl", firmwareServer.baseUrl());
        network.start();
        resources = new ResourceProvider(RuntimeEnvironment.getApplication());
        relay = new MessageRelay();
        bus = new ControlViewModel(network.controller);
    }

    @After
    public void speakerAndServerLeave() {
        network.stop();
        firmwareServer.stop();
        System.clearProperty("syrerio.firmware.baseUrl");
        System.clearProperty("syrerio.firmware.speakerBaseUrl");
    }

    @Test
    public void theFirmwareIsCheckedThenInstalledTo100Percent() throws Exception {
        FirmwareViewModel detail = new FirmwareViewModel(resources, relay, bus, network.registry, network.monitor,
                network.controller);
        TestObserver<Pair<String, BooleanCallback>> confirmations = relay.yesNoRequests().test();
        TestObserver<Pair<String, String>> messages = relay.messages().test();
        TestObserver<Boolean> updating = detail.getUpdatingEvents().test();
        List<Float> progress = new ArrayList<>();
        detail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == 68) progress.add(detail.getProgressValue());
            }
        });
        detail.load(network.device(11).getAddress().toString(), null);
        assertEquals("300.1.0", detail.getVersionString());
        assertEquals(resources.getString(R.string.btn_firmware_check), detail.getUpdateButtonText().toString());
        assertEquals(R.drawable.shape_rounded_blue_background, detail.getBackgroundResource());

        // the check finds 301 (MCU 4) for a Cube in the speaker's country
        detail.getUpdateListener().onClick(null);
        await(() -> detail.getUpdateButtonText().toString().endsWith("(301.4)"));
        assertEquals(R.drawable.shape_rounded_yellow_background, detail.getBackgroundResource());

        // the next click asks first; yes starts the update on the speaker
        detail.getUpdateListener().onClick(null);
        await(() -> confirmations.values().size() == 1);
        confirmations.values().get(0).second.onResult(true);
        await(() -> messages.values().size() == 1);
        assertEquals(resources.getString(R.string.dialog_for_firmware_updated), messages.values().get(0).second);
        assertEquals(firmwareServer.baseUrl() + "cube/us/firmware_download.xml", cube.state.settings.get("fwdownload_xml"));
        // download 0, 50, 100 %, then install 0, 50, 100 %
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertTrue(progress.contains(0.5f));
        updating.assertValuesOnly(true, false);
        assertEquals("301.4.0", cube.state.firmware);
    }

    @Test
    public void aRenamedSpeakerShowsItsNewNameInItsPanel() throws Exception {
        String id = network.device(11).getAddress().toString();
        SoundGroupEditPresenter edit = new SoundGroupEditPresenter(resources, relay, bus, network.registry,
                network.monitor, network.controller);
        TestObserver<Signal> saved = edit.observeEvents().test();
        edit.loadSpeaker(id);
        assertEquals("Kitchen", edit.getDisplayName());
        edit.onTextChanged(new SpannableStringBuilder("Den"));
        edit.saveSpeaker();
        await(() -> saved.values().size() == 1);
        assertEquals("Den", cube.state.name);

        FirmwareViewModel detail = new FirmwareViewModel(resources, relay, bus, network.registry, network.monitor,
                network.controller);
        detail.load(id, null);
        assertEquals("Den", detail.getDeviceLabel());
        assertEquals("Cube", detail.getModelName());
    }
}
