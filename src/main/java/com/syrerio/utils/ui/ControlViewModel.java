package com.syrerio.utils.ui;

import android.support.v4.util.Pair;

import b.b.q;
import b.b.z;

import com.c.b.c_2;
import com.c.b.d_2;
import com.syrerio.control.SoundGroupController;
import com.syrerio.events.DeviceEvent;
import com.syrerio.events.NavigationEvent;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.protocol.discovery.Device;

import java.util.List;

/**
 * Each event kind has its own object. The send methods push into it, and the matching stream
 * method hands back that same field, so every caller shares one instance per kind.
 */
public class ControlViewModel {

    private final SoundGroupController repository;

    private c_2<PlayerEvent> actionRelay = c_2.a();
    private c_2<Pair<PlayerEvent, String>> actionWithValueRelay = c_2.a();
    private c_2<DeviceEvent> confirmRelay = c_2.a();
    private c_2<NavigationEvent> dialogRelay = c_2.a();
    private c_2<Boolean> booleanRelay = c_2.a();
    private d_2<Signal> resetRelay = c_2.a();

    public ControlViewModel(SoundGroupController repository) {
        this.repository = repository;
    }

    public q<DeviceEvent> confirmStream() {
        return confirmRelay;
    }

    public q<PlayerEvent> actionStream() {
        return actionRelay;
    }

    public q<Boolean> booleanStream() {
        return booleanRelay;
    }

    public q<Pair<PlayerEvent, String>> actionWithValueStream() {
        return actionWithValueRelay;
    }

    public q<NavigationEvent> dialogStream() {
        return dialogRelay;
    }

    /**
     * Delegates to the repository on every call; nothing is cached here.
     */
    public z<List<Device>> loadItems() {
        return repository.getDevices();
    }

    public z<Boolean> loadFlag() {
        return repository.getStatus();
    }

    public q<Signal> resetStream() {
        return resetRelay;
    }

    public void sendAction(PlayerEvent event) {
        actionRelay.b(event);
    }

    public void sendActionWithValue(PlayerEvent event, String urlTrack) {
        actionWithValueRelay.b(Pair.create(event, urlTrack));
    }

    /**
     * KILL_PLAYER goes to both action objects, the value-carrying one with an empty string. Code
     * reading either stream sees it, and readers of actionWithValueStream must accept an empty
     * value.
     */
    public void killPlayer() {
        actionRelay.b(PlayerEvent.KILL_PLAYER);
        actionWithValueRelay.b(Pair.create(PlayerEvent.KILL_PLAYER, ""));
    }

    public void sendConfirm(DeviceEvent event) {
        confirmRelay.b(event);
    }

    public void sendDialog(NavigationEvent event) {
        dialogRelay.b(event);
    }

    public void reset() {
        // A new Signal instance is created for every reset.
        resetRelay.b(new Signal());
    }
}
