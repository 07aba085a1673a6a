/*
 * An Android bound service. Once injected in onCreate, it runs the resource server on a thread of
 * its own, and clients reach the instance through SystemBinder. Its state is the selected renderer
 * and the subscription callback for that renderer's events. setSelectedDevice replaces both, and
 * onDestroy ends the subscription before it stops the resource server.
 */
package com.syrerio.protocol.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.protocol.dlna.resource.JettyResourceServer;

import javax.inject.Inject;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.gena.CancelReason;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.state.StateVariableValue;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.TransportState;

import dagger.android.AndroidInjection;
import timber.log.Timber;

/**
 * Holds the renderer the phone's music plays on and the resource server the renderer fetches the
 * songs from. It follows the selected renderer's AVTransport events and broadcasts its transport
 * state, com.example.dlnaplayer.action.playing or .stopped with the renderer's UDN in extra_device,
 * which DlnaSpeakerController listens for.
 */
public class SystemService extends Service {

    @Inject
    JettyResourceServer resourceServer;

    private final IBinder binder = new SystemBinder();
    private Device selectedDevice;
    private SubscriptionCallback transportEvents;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so resourceServer is set before the thread below
        // starts it.
        AndroidInjection.inject(this);
        super.onCreate();
        // The resource server runs as a Runnable on a new thread, so serving does not block
        // onCreate on the main thread.
        new Thread(resourceServer).start();
    }

    @Override
    public void onDestroy() {
        // transportEvents is null when no renderer was ever selected.
        if (transportEvents != null) {
            transportEvents.end();
        }
        resourceServer.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Device getSelectedDevice() {
        return selectedDevice;
    }

    /**
     * Selecting another renderer ends the events of the one before; selecting the same one again
     * keeps its subscription.
     */
    public void setSelectedDevice(Device device, ControlPoint controlPoint) {
        // device must not be null, or this call throws. On the first selection selectedDevice is
        // null, so equals returns false and the subscription is made.
        if (device.equals(selectedDevice)) {
            return;
        }
        if (transportEvents != null) {
            transportEvents.end();
        }
        selectedDevice = device;
        // The UDN is captured once, so this callback's broadcasts always name the renderer it was
        // made for.
        String deviceId = device.getIdentity().getUdn().getIdentifierString();
        transportEvents = new SubscriptionCallback(device.findService(DlnaSpeakerController.AV_TRANSPORT_TYPE)) {
            @Override
            protected void eventReceived(GENASubscription subscription) {
                // The LastChange value is parsed with the AVTransport parser, and getEventedValue
                // reads TransportState for instance id 0.
                StateVariableValue lastChange = (StateVariableValue) subscription.getCurrentValues().get("LastChange");
                AVTransportVariable.TransportState state;
                try {
                    state = new LastChange(new AVTransportLastChangeParser(), lastChange.toString())
                            .getEventedValue(0, AVTransportVariable.TransportState.class);
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
                // Only PLAYING and STOPPED send a broadcast. Any other state, or an event that
                // carries no TransportState, sends nothing.
                if (state != null && state.getValue() == TransportState.PLAYING) {
                    sendBroadcast(new Intent("com.example.dlnaplayer.action.playing").putExtra("extra_device", deviceId));
                } else if (state != null && state.getValue() == TransportState.STOPPED) {
                    sendBroadcast(new Intent("com.example.dlnaplayer.action.stopped").putExtra("extra_device", deviceId));
                }
            }

            @Override
            protected void established(GENASubscription subscription) {
            }

            @Override
            protected void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus) {
            }

            @Override
            protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
            }

            @Override
            protected void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                                  String defaultMsg) {
                Timber.e("Renderer events failed: " + defaultMsg);
            }
        };
        // The control point runs the subscription, and events for it then arrive in eventReceived
        // above.
        controlPoint.execute(transportEvents);
    }

    /**
     * Returns the service instance itself, so a bound client calls its methods directly.
     */
    public class SystemBinder extends Binder {
        public SystemService getService() {
            return SystemService.this;
        }
    }
}
