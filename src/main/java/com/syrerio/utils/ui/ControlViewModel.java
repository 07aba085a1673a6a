/*
 * Bridges a SoundGroupController to UI code through RxRelay publish relays. Callers push player,
 * device, navigation and reset events with the send methods, and subscribers read them back
 * through the matching stream methods, which expose each relay as an Observable. Device lists and
 * a status flag are not relayed but fetched on demand as Singles from the controller. A publish
 * relay stores nothing, so an event reaches only the subscribers attached when it is sent.
 */
package com.syrerio.utils.ui;

import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.control.SoundGroupController;
import com.syrerio.events.DeviceEvent;
import com.syrerio.events.NavigationEvent;
import com.syrerio.events.PlayerEvent;
import com.syrerio.events.Signal;
import com.syrerio.protocol.discovery.Device2;

import java.util.List;

public class ControlViewModel {

    private final SoundGroupController repository;

    /**
     * Each relay forwards values only to current subscribers and, being a relay, never completes
     * or errors, so the streams stay open for the life of this object.
     */
    private PublishRelay<PlayerEvent> actionRelay = PublishRelay.create();
    private PublishRelay<Pair<PlayerEvent, String>> actionWithValueRelay = PublishRelay.create();
    private PublishRelay<DeviceEvent> confirmRelay = PublishRelay.create();
    private PublishRelay<NavigationEvent> dialogRelay = PublishRelay.create();
    private PublishRelay<Boolean> booleanRelay = PublishRelay.create();
    private Relay<Signal> resetRelay = PublishRelay.create();

    public ControlViewModel(SoundGroupController repository) {
        this.repository = repository;
    }

    public Observable<DeviceEvent> confirmStream() {
        return confirmRelay;
    }

    public Observable<PlayerEvent> actionStream() {
        return actionRelay;
    }

    public Observable<Boolean> booleanStream() {
        return booleanRelay;
    }

    public Observable<Pair<PlayerEvent, String>> actionWithValueStream() {
        return actionWithValueRelay;
    }

    public Observable<NavigationEvent> dialogStream() {
        return dialogRelay;
    }

    /**
     * Each call asks the controller again, so subscribing to the returned Single is what triggers
     * the load.
     */
    public Single<List<Device2>> loadItems() {
        return repository.getDevices();
    }

    public Single<Boolean> loadFlag() {
        return repository.getStatus();
    }

    public Observable<Signal> resetStream() {
        return resetRelay;
    }

    public void sendAction(PlayerEvent event) {
        actionRelay.accept(event);
    }

    public void sendActionWithValue(PlayerEvent event, String urlTrack) {
        actionWithValueRelay.accept(Pair.create(event, urlTrack));
    }

    /**
     * Sends KILL_PLAYER on both action streams so listeners of either one see it; the valued
     * stream gets an empty string as its value.
     */
    public void killPlayer() {
        actionRelay.accept(PlayerEvent.KILL_PLAYER);
        actionWithValueRelay.accept(Pair.create(PlayerEvent.KILL_PLAYER, ""));
    }

    public void sendConfirm(DeviceEvent event) {
        confirmRelay.accept(event);
    }

    /**
     * Device events go to the confirm stream, where the device-selection screens listen.
     */
    public void sendAction(DeviceEvent event) {
        sendConfirm(event);
    }

    public void sendDialog(NavigationEvent event) {
        dialogRelay.accept(event);
    }

    /**
     * A new Signal is created for each call; subscribers react to the emission itself, not to its
     * contents.
     */
    public void reset() {
        resetRelay.accept(new Signal());
    }
}
