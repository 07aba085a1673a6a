/*
 * Drives DLNA playback on network speakers and browses media servers, using two bound Android
 * services: one supplies the UPnP control point and device registry, the other holds the device
 * that transport commands target. A SoundGroup is matched to a speaker by its master's name
 * against renderer friendly names. Each speaker's UDN identifier string keys its MediaQueue queue
 * and the flag and relay maps. Tracks start through startPlayback, and a broadcast receiver
 * watches stopped and playing actions so the queue advances when a track ends by itself. When a
 * service is not yet bound, most methods ask for a bind and return null or an error rather than
 * wait.
 */
package com.syrerio.playback;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.media.MediaModel;
import com.syrerio.protocol.dlna.control.AvTransportController;
import com.syrerio.protocol.dlna.control.MediaUtils;
import com.syrerio.protocol.dlna.service.DlnaService;
import com.syrerio.protocol.dlna.service.SystemService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.DeviceTypeHeader;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.item.Item;

import timber.log.Timber;

public class DlnaSpeakerController {

    /**
     * Of these three service types, only ContentDirectory is used in this class: browse looks it
     * up on the server device.
     */
    public static final ServiceType CONTENT_DIRECTORY_TYPE = new UDAServiceType("ContentDirectory");
    public static final ServiceType AV_TRANSPORT_TYPE = new UDAServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL_TYPE = new UDAServiceType("RenderingControl");

    /**
     * Renderers are the speakers searched by findSpeaker and the receiver; servers are what
     * searchMediaServers, loadDevices and browseById look for.
     */
    private static final DeviceType mediaRendererType = new UDADeviceType("MediaRenderer");
    private static final DeviceType mediaServerType = new UDADeviceType("MediaServer");

    private Application application;
    private MediaQueue mediaQueue;
    /**
     * Set from the binder when the connection comes up and cleared on disconnect. It stays null
     * until the asynchronous bind completes, which is why nearly every method checks it first.
     */
    private DlnaService dlnaService;
    /**
     * Same lifecycle as dlnaService; startPlayback and seek need it to select the target device.
     */
    private SystemService systemService;

    private ServiceConnection dlnaConnection;
    private ServiceConnection systemConnection;
    private BroadcastReceiver stopReceiver;

    /**
     * True once the renderer reports playing, false after its stop has been handled; a missing key
     * counts as false in every lookup.
     */
    private Map<String, Boolean> playingState;
    /**
     * Marks a stop that a track switch will cause, so that stop is ignored once instead of
     * advancing the queue.
     */
    private Map<String, Boolean> stoppedState;
    /**
     * Written only by enableRepeat and disableRepeat, and passed to MediaQueue.next and previous.
     */
    private Map<String, Boolean> repeatState;
    /**
     * playTrack replaces a speaker's relay with a new one on every call, so subscribers holding
     * the old relay no longer see repeat changes. The value pushed into it is the repeat flag.
     */
    private Map<String, BehaviorRelay<Boolean>> playingSubjects;
    /**
     * Created lazily by observePaused with true, set false by playTrack, and set true when the
     * queue runs out after a natural stop.
     */
    private Map<String, BehaviorRelay<Boolean>> pausedSubjects;
    /**
     * Has no initial value; new subscribers get the last list published by pushPlaylistUpdate.
     */
    private BehaviorRelay<List<MediaModel>> playlistSubject;

    /**
     * Both binds start here, but they complete asynchronously, so the services are still null when
     * the constructor returns.
     */
    @Inject
    public DlnaSpeakerController(Application app, MediaQueue mediaQueue) {
        this.application = app;
        this.mediaQueue = mediaQueue;
        dlnaConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DlnaService.LocalBinder localBinder = ((DlnaService.LocalBinder) service);
                dlnaService = localBinder.getService();
                // A full device search starts as soon as the control point becomes available.
                searchDevices();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                dlnaService = null;
            }
        };
        systemConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SystemService.SystemBinder localBinder = ((SystemService.SystemBinder) service);
                systemService = localBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                systemService = null;
            }
        };

        bindDlnaService();
        bindSystemService();

        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String deviceId = intent.getStringExtra("extra_device");
                // Read before the action check, so the stopped branch sees the state from before
                // this broadcast.
                boolean wasPlaying = playingState.containsKey(deviceId) && playingState.get(deviceId);

                if ("com.example.dlnaplayer.action.stopped".equals(intent.getAction())) {
                    boolean wasStopped = stoppedState.containsKey(deviceId) && stoppedState.get(deviceId);
                    // The expected-stop flag is used up by the first stopped broadcast, whether or
                    // not anything else happens.
                    stoppedState.put(deviceId, false);

                    // The queue moves only on a natural end: the stop was not flagged as a switch,
                    // and the renderer was last reported playing. Example: playNext while playing
                    // sets stoppedState true, so the stop that follows only clears it; the
                    // renderer then reports playing, and the stop at the end of that track moves
                    // the queue.
                    if (!wasStopped && wasPlaying) {
                        // Cleared first, so a second stopped broadcast before the next playing one
                        // does not advance again.
                        playingState.put(deviceId, false);
                        boolean repeat = repeatState.containsKey(deviceId) && repeatState.get(deviceId);
                        // MediaQueue gets the repeat flag and returns null when there is nothing
                        // left to play.
                        MediaModel nextMusic = mediaQueue.next(deviceId, repeat);
                        if (nextMusic != null) {
                            // Looked up by UDN among renderers. If the device is gone,
                            // startPlayback reports an error that is only logged.
                            Device device = findDeviceById(deviceId, mediaRendererType);
                            startPlayback(device, nextMusic).subscribe(() -> {}, Timber::e);
                        } else {
                            // At the end of the queue the speaker is shown as paused, but only if
                            // something already asked for its paused relay.
                            if (pausedSubjects.containsKey(deviceId)) {
                                pausedSubjects.get(deviceId).accept(true);
                            }
                        }
                    }
                } else if ("com.example.dlnaplayer.action.playing".equals(intent.getAction())) {
                    // Needed for the next stopped broadcast to count as a track end.
                    playingState.put(deviceId, true);
                }
            }
        };
        // Only these two actions are delivered, so the if/else-if in onReceive covers every intent
        // it receives.
        IntentFilter intentFilter = new IntentFilter("com.example.dlnaplayer.action.stopped");
        intentFilter.addAction("com.example.dlnaplayer.action.playing");
        this.application.registerReceiver(stopReceiver, intentFilter);

        playingState = new HashMap<>();
        stoppedState = new HashMap<>();
        repeatState = new HashMap<>();
        playingSubjects = new HashMap<>();
        pausedSubjects = new HashMap<>();
        playlistSubject = BehaviorRelay.create();
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; systemService is set only later, in
     * onServiceConnected.
     */
    private void bindSystemService() {
        Intent intent = new Intent(application, SystemService.class);
        application.bindService(intent, systemConnection, Context.BIND_AUTO_CREATE);
    }

    private void bindDlnaService() {
        Intent intent = new Intent(application, DlnaService.class);
        application.bindService(intent, dlnaConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void finalize() throws Throwable {
        application.unbindService(dlnaConnection);
        application.unbindService(systemConnection);
        application.unregisterReceiver(stopReceiver);
    }

    /**
     * Searches for all devices with an MX of 1 second once the DLNA service is bound; otherwise it
     * only asks for the bind.
     */
    private void searchDevices() {
        if (dlnaService == null) {
            bindDlnaService();
        } else {
            dlnaService.getControlPoint().search(1);
        }
    }

    private void searchMediaServers() {
        if (dlnaService == null) {
            bindDlnaService();
        } else {
            // Search restricted to MediaServer devices, with a 2-second MX.
            dlnaService.getControlPoint().search(new DeviceTypeHeader(mediaServerType), 2);
        }
    }

    /**
     * Returns null after asking for a bind while unbound. browse and startPlayback call this only
     * after their own dlnaService check.
     */
    public ControlPoint getControlPoint() {
        if (dlnaService == null) {
            bindDlnaService();
            return null;
        } else {
            return dlnaService.getControlPoint();
        }
    }

    /**
     * Null while unbound; otherwise the device last passed to setSelectedDevice.
     */
    public Device getLocalDevice() {
        if (systemService == null) {
            bindSystemService();
            return null;
        } else {
            return systemService.getSelectedDevice();
        }
    }

    /**
     * Gather DLNA connected devices.
     */
    public Single<Collection<Device>> getDevices2() {
        // Same as loadDevices with no delay, so it returns only servers already in the registry.
        return loadDevices(0);
    }

    public Single<Collection<Device>> loadDevices(int timeout) {
        // The search is sent when the Single is built, not on subscription. The delay gives
        // responses time to reach the registry before it is read. Example: loadDevices(3000) reads
        // the registry three seconds after subscription.
        searchMediaServers();
        return Single.create((SingleOnSubscribe<Collection<Device>>) emitter -> {
            if (dlnaService == null) {
                // Fails at once and asks for a bind, so a later call can succeed.
                emitter.onError(new Throwable("No service running."));
                bindDlnaService();
            } else {
                List<Device> devices = new ArrayList<>();
                devices.addAll(dlnaService.getRegistry().getDevices(mediaServerType));
                // The DLNA service's own local device is removed from the result.
                devices.remove(dlnaService.getLocalDevice());
                emitter.onSuccess(devices);
            }
        })
        .delaySubscription(timeout, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.singleSubscribeOnIo());
    }

    /**
     * Browse root folder in a media server device.
     */
    public Single<MediaFolder> browseRoot(final Device device) {
        // "0" is the ContentDirectory object ID of a server's root container.
        MediaFolder root = new MediaFolder("0", "Root");
        return browse(device, root);
    }

    /**
     * Browse a folder in a media server device.
     */
    public Single<MediaFolder> browse(final Device device, final MediaFolder folder) {
        // Asks for the direct children of the folder's ID with every property ("*"), starting at
        // index 0, with a null maximum count and no sort criteria. The Single ends in received or
        // failure.
        return Single.create((SingleOnSubscribe<MediaFolder>) emitter -> {
            if (dlnaService == null) {
                emitter.onError(new Throwable("No service running."));
                bindDlnaService();
                return;
            }
            if (device == null) {
                emitter.onError(new Throwable("No server."));
                return;
            }
            final Service cds = device.findService(CONTENT_DIRECTORY_TYPE);
            getControlPoint().execute(new Browse(cds, folder.getId(), BrowseFlag.DIRECT_CHILDREN,
                    "*", 0L, null, (SortCriterion[]) null) {
                @Override
                public void received(ActionInvocation actionInvocation, DIDLContent didlContent) {
                    // The reply's DIDL content becomes the children of a new folder with the same
                    // ID and name.
                    emitter.onSuccess(new MediaFolder(folder.getId(), folder.getName(), didlContent));
                }

                // Progress updates are ignored; only received or failure ends the Single.
                @Override
                public void updateStatus(Status status) {

                }

                @Override
                public void failure(ActionInvocation actionInvocation,
                                    UpnpResponse upnpResponse, String s) {
                    /*
                     * if upnpResponse is null, a NPE will be thrown out by method getResponseDetails.
                     * Therefore, we should do null check here.
                     */
                    String prefix = upnpResponse != null ?
                            upnpResponse.getResponseDetails() : "";
                    // The message is the response details, " - ", then the library's message. With
                    // no response it starts with " - ".
                    emitter.onError(new Throwable(prefix + " - " + s));

                }
            });
        }).compose(RxSchedulers.singleSubscribeOnIo());
    }

    /**
     * Resolves a media-server UDN to a device. An unknown ID gives null, and browse then fails
     * with "No server.".
     */
    public Single<MediaFolder> browseById(String deviceId, MediaFolder parent) {
        Device device = findDeviceById(deviceId, mediaServerType);
        return browse(device, parent);
    }

    /**
     * Loads the whole list into the speaker's queue at the selected index, replaces its playing
     * relay and marks it unpaused, all when called rather than on subscription.
     * songs.get(selected) needs a valid index, or it throws at call time instead of inside the
     * Completable.
     */
    public Completable playTrack(SoundGroup master, List<MediaModel> songs, int selected) {
        Device speaker = findSpeaker(master);
        if (speaker == null) {
            return Completable.error(new Throwable("Speaker cannot be reached. Please try again in " +
                    "a few seconds."));
        } else {
            String deviceId = speaker.getIdentity().getUdn().getIdentifierString();
            mediaQueue.load(deviceId, songs, selected);
            playingSubjects.put(deviceId, BehaviorRelay.create());
            if (pausedSubjects.containsKey(deviceId)) {
                pausedSubjects.get(deviceId).accept(false);
            }
            return startPlayback(findSpeaker(master), songs.get(selected));
        }
    }

    /**
     * Wraps the track in a one-item DIDL document used as metadata, selects the device on the
     * system service, and sends the URI of the item's first resource through
     * AvTransportController. Checks run in the order device, DLNA service, metadata, system
     * service, so the first failure decides the error.
     */
    private Completable startPlayback(Device device, MediaModel media) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if (device == null) {
                emitter.onError(new Throwable("Speaker cannot be reached. Please try again " +
                        "in a few seconds."));
                        return;
            }

            if (dlnaService == null) {
                emitter.onError(new Throwable("No service running."));
                return;
            }

            Item item = media.toItem();
            DIDLContent didl = new DIDLContent();
            didl.addItem(item);
            DIDLParser parser = new DIDLParser();
            String metadata;
            try {
                metadata = parser.generate(didl);
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }

            if (systemService == null) {
                emitter.onError(new Throwable("System " +
                        "service is null"));
                bindSystemService();
                return;
            }

            systemService.setSelectedDevice(device, getControlPoint());
            new AvTransportController(this)
                    .playUri(item.getFirstResource().getValue(), metadata);
            String deviceId = device.getIdentity().getUdn().getIdentifierString();
            // The stop caused by switching tracks must not advance the queue
            if (playingState.containsKey(deviceId) && playingState.get(deviceId)) {
                stoppedState.put(deviceId, true);
            }
            // Runs for every started track, including automatic advances from the receiver, so the
            // playlist relay follows the queue.
            pushPlaylistUpdate();

            emitter.onComplete();
        }).compose(RxSchedulers.completableSubscribeOnIo());
    }

    private void pushPlaylistUpdate() {
        playlistSubject.accept(mediaQueue.currentItems());
    }

    /**
     * defer resolves the speaker on each subscription. Unlike startPlayback, nothing moves it to
     * the IO scheduler, so it runs on the subscribing thread. Milliseconds are truncated to whole
     * seconds before formatting; 90500 becomes 90.
     */
    public Completable seek(SoundGroup master, int millis) {
        return Completable.defer((Callable<CompletableSource>) () -> {
            Device speaker = findSpeaker(master);
            if (speaker == null) {
                return Completable.error(new Throwable("Speaker cannot be reached. Please try again in " +
                        "a few seconds."));
            }

            if (systemService == null) {
                bindSystemService();
                return Completable.error(new Throwable("System service is null"));
            }

            systemService.setSelectedDevice(speaker, getControlPoint());
            new AvTransportController(this).seek(MediaUtils.formatDuration(millis / 1000));
            return Completable.complete();
        });
    }

    /**
     * MediaQueue picks the next track using the speaker's repeat flag. A null answer gives "No
     * next music." and playback is left alone.
     */
    public Completable playNext(SoundGroup master) {
        return Completable.defer((Callable<CompletableSource>) () -> {
            String deviceId = getSpeakerId(master);
            if (TextUtils.isEmpty(deviceId)) {
                return Completable.error(new Throwable("Speaker cannot be reached. Please try again " +
                        "in a few seconds."));
            } else {
                boolean repeat = repeatState.containsKey(deviceId) && repeatState.get(deviceId);
                MediaModel nextMusic = mediaQueue.next(deviceId, repeat);
                if (nextMusic != null) {
                    return startPlayback(findSpeaker(master), nextMusic);
                }
                return Completable.error(new Throwable("No next music."));
            }
        });
    }

    /**
     * Same as playNext but steps backward; a null answer gives "No previous music.".
     */
    public Completable playPrevious(SoundGroup master) {
        return Completable.defer((Callable<CompletableSource>) () -> {
            String deviceId = getSpeakerId(master);
            if (TextUtils.isEmpty(deviceId)) {
                return Completable.error(new Throwable("Speaker cannot be reached. Please try again " +
                        "in a few seconds."));
            } else {
                boolean repeat = repeatState.containsKey(deviceId) && repeatState.get(deviceId);
                MediaModel prevMusic = mediaQueue.previous(deviceId, repeat);
                if (prevMusic != null) {
                    return startPlayback(findSpeaker(master), prevMusic);
                }
                return Completable.error(new Throwable("No previous music."));
            }
        });
    }

    /**
     * Stores the flag and pushes true into the speaker's playing relay if playTrack has created
     * one, so observePlaying subscribers see repeat turned on.
     */
    public Completable enableRepeat(SoundGroup master) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            String deviceId = getSpeakerId(master);
            if (TextUtils.isEmpty(deviceId)) {
                emitter.onError(new Throwable("Speaker cannot be reached. Please try again " +
                        "in a few seconds."));
                return;
            }

            repeatState.put(deviceId, true);
            if (playingSubjects.containsKey(deviceId)) {
                playingSubjects.get(deviceId).accept(true);
            }
            emitter.onComplete();
        }).compose(RxSchedulers.completableSubscribeOnIo());
    }

    /**
     * Mirror of enableRepeat: stores false and pushes false into the playing relay.
     */
    public Completable disableRepeat(SoundGroup master) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            String deviceId = getSpeakerId(master);
            if (TextUtils.isEmpty(deviceId)) {
                emitter.onError(new Throwable("Speaker cannot be reached. Please try again " +
                        "in a few seconds."));
                return;
            }

            repeatState.put(deviceId, false);
            if (playingSubjects.containsKey(deviceId)) {
                playingSubjects.get(deviceId).accept(false);
            }
            emitter.onComplete();
        }).compose(RxSchedulers.completableSubscribeOnIo());
    }

    /**
     * A speaker that cannot be resolved gives the "" key. Without a prior playTrack for the
     * device, this returns Observable.never().
     */
    public Observable<Boolean> observePlaying(SoundGroup master) {
        String deviceId = getSpeakerId(master);
        if (playingSubjects.containsKey(deviceId)) {
            return playingSubjects.get(deviceId);
        }
        return Observable.never();
    }

    /**
     * On first request the relay starts at true, so a speaker that has not played yet reads as
     * paused. Unresolved speakers all share the relay under "".
     */
    public Observable<Boolean> observePaused(SoundGroup master) {
        String deviceId = getSpeakerId(master);
        if (!pausedSubjects.containsKey(deviceId)) {
            pausedSubjects.put(deviceId, BehaviorRelay.createDefault(true));
        }
        return pausedSubjects.get(deviceId);
    }

    /**
     * Emits the current queue after each track start; there is no value before the first one.
     */
    public Observable<List<MediaModel>> getPlaylistUpdates() {
        return playlistSubject;
    }

    /**
     * The empty string stands for an unresolved speaker; callers test it with TextUtils.isEmpty.
     */
    private String getSpeakerId(SoundGroup master) {
        Device speaker = findSpeaker(master);
        if (speaker != null) {
            return speaker.getIdentity().getUdn().getIdentifierString();
        } else {
            return "";
        }
    }

    /**
     * Only the renderer's friendly name is trimmed, and the comparison ignores case. Example:
     * master "Kitchen" matches " kitchen ". The first match in registry order wins. Returns null
     * after asking for a bind when unbound.
     */
    private Device findSpeaker(SoundGroup master) {
        Collection<Device> mediaRenderers;
        Device speaker = null;
        if (dlnaService != null) {
            mediaRenderers = dlnaService.getControlPoint().getRegistry().getDevices(mediaRendererType);
            for (Device device : mediaRenderers) {
                if (device.getDetails().getFriendlyName().trim()
                        .equalsIgnoreCase(master.getMaster().getName())) {
                    speaker = device;
                    break;
                }
            }
        } else {
            Timber.e("Service is null");
            bindDlnaService();
        }
        return speaker;
    }

    /**
     * Compares UDN identifier strings ignoring case. Returns null when unbound, when there is no
     * control point, or when nothing matches.
     */
    private Device findDeviceById(String deviceId, DeviceType type) {
        Device device = null;
        if (dlnaService == null) {
            bindDlnaService();
        } else {
            if (dlnaService.getControlPoint() != null) {
                for (Device d : dlnaService.getControlPoint().getRegistry().getDevices(type)) {
                    if (d.getIdentity().getUdn().getIdentifierString()
                            .equalsIgnoreCase(deviceId)) {
                        device = d;
                        break;
                    }
                }
            }

        }
        return device;
    }

}
