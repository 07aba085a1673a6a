/*
 * Sends UPnP AVTransport actions to the device held by a DlnaSpeakerController, executing them on
 * that controller's control point. playUri chains two asynchronous actions, setting the transport
 * URI and then starting playback, while seek issues a single seek action. Both return silently
 * when there is no device or the device lacks the AVTransport service. Results are only logged, so
 * callers get no success or failure signal.
 */
package com.syrerio.protocol.dlna.control;

import android.util.Log;

import com.syrerio.playback.DlnaSpeakerController;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.model.SeekMode;

public class AvTransportController {
    private static final String TAG = "b";

    private DlnaSpeakerController controller;

    public AvTransportController(DlnaSpeakerController controller) {
        this.controller = controller;
    }

    /**
     * uri and metaData are handed unchanged to SetAVTransportURI; the metadata string is whatever
     * the caller supplies.
     */
    public void playUri(String uri, String metaData) {
        Device d = controller.getLocalDevice();
        if (d == null) {
            return;
        }

        Service s = d.findService(DlnaSpeakerController.AV_TRANSPORT_TYPE);
        if (s != null) {
            // Held in a final local so the nested callback can run the follow-up Play action on
            // the same control point.
            final ControlPoint controlPoint = controller.getControlPoint();
            SetAVTransportURI playNewItem = new SetAVTransportURI(s, uri, metaData){
                @Override
                public void success(ActionInvocation invocation) {
                    // Play is created only inside the URI callback's success, so playback starts
                    // only after the renderer accepts the new URI; a URI failure ends the chain
                    // with just a log entry.
                    Play trackPlay = new Play(s) {
                        @Override
                        public void success(ActionInvocation invocation) {
                            Log.i(TAG, "PlayNewItem success:" + uri);
                        }

                        @Override
                        public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                            Log.e(TAG, "playNewItem failed");
                        }
                    };
                    controlPoint.execute(trackPlay);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    Log.e(TAG, "playNewItem failed SetAVTransportURI");
                }
            };
            controlPoint.execute(playNewItem);
        }
    }

    public void seek(String relativeTimeTarget) {
        Device d = controller.getLocalDevice();
        if (d == null) {
            return;
        }


        Service s = d.findService(DlnaSpeakerController.AV_TRANSPORT_TYPE);
        if (s != null) {
            // Uses absolute-time mode, so the target is a position from the start of the track, in
            // a form like "00:01:30" as formatDuration(90) produces.
            Seek seekRequest = new Seek(s, SeekMode.ABS_TIME, relativeTimeTarget) {
                @Override
                public void success(ActionInvocation invocation) {
                    Log.i(TAG, "Seek success.");
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    Log.e(TAG, "Seek failed");
                }
            };
            controller.getControlPoint().execute(seekRequest);
        }
    }
}
