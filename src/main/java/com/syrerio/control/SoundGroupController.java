/*
 * Coordinates speaker devices and their sound groups and exposes every operation as an RxJava
 * stream. Commands go out through DataDispatcher either as LuciMessage strings or as binary
 * DevicePacket frames, and the Rx emitter passed with each command receives the reply or
 * completion. The constructor starts four long-lived subscriptions. Discovery feeds DeviceMonitor
 * and loads each device, a Wi-Fi change wipes all registries and restarts discovery, a repeating
 * scan rebuilds groups from the devices, and every new group list triggers now-playing loads.
 * Group edits run between SoundGroupRegistry.beginUpdate and endUpdate, and most public methods
 * are composed with the RxSchedulers transformers before they are returned.
 */
package com.syrerio.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.google.gson.Gson;
import com.jakewharton.rxrelay2.Relay;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.media.MediaModel;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.RxSchedulers;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.WifiState;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.FirmwareInfo;
import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.PlaySource.M1Source;
import com.syrerio.protocol.PlaySource.MsSource;
import com.syrerio.protocol.PlaySource.TivoliSource;
import com.syrerio.protocol.ProtocolMessage.Protocol;
import com.syrerio.protocol.ScanResult;
import com.syrerio.protocol.ScannedNetwork;
import com.syrerio.protocol.StringPayload;
import com.syrerio.protocol.TimeSetting;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.avs.AuthCodeRequest;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.DeviceModel;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.protocol.luci.ProtocolConstants.ChannelCommand;
import com.syrerio.protocol.luci.ProtocolConstants.GroupCommand;
import com.syrerio.protocol.luci.ProtocolConstants.MusicService;
import com.syrerio.protocol.luci.ProtocolConstants.PlaybackState;
import com.syrerio.protocol.luci.ProtocolConstants.PlayerCommand;
import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.luci.SpeakerConfig;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.protocol.message.BatteryInformation;
import com.syrerio.protocol.message.PlaybackTypes.TrayCommand;
import com.syrerio.protocol.message.PlaybackTypes.TrayState;
import com.syrerio.protocol.message.DevicePacket;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.utils.UiUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import timber.log.Timber;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SoundGroupController {
    /**
     * Holds every known device keyed by host address. The loops over getDevices in this class read
     * its contents at the moment they run, and a Wi-Fi change clears it.
     */
    private DeviceMonitor deviceRegistry;
    /**
     * Holds the sound groups built from the devices. It also keeps the groups saved before party
     * mode, which leavePartyMode restores.
     */
    private SoundGroupRegistry soundGroupRepository;
    /**
     * Carries all device traffic. send with an emitter lets the dispatcher complete or feed that
     * emitter. send without one is fire-and-forget. listen subscribes the emitter to unsolicited
     * messages with a given id. An optional trailing id names the reply to wait for.
     */
    private DataDispatcher commandSender;

    private DeviceApi deviceApi;
    private UpdateFirmwareApi firmwareUpdateApi;
    private UpdateFirmwareStatusApi firmwareStatusApi;
    private SsdpClient deviceDiscovery;

    private WifiManager wifiManager;
    /**
     * A BehaviorRelay hands its latest WifiState to each new subscriber and can never emit an
     * error, so the constructor's subscription to it never ends on failure.
     */
    private Relay<WifiState> wifiStateSubject = BehaviorRelay.create();

    /**
     * The disposables returned by subscribe are dropped on purpose, which is what the CheckResult
     * suppression covers. The subscriptions therefore live as long as the controller's process.
     */
    @Inject
    @SuppressLint("CheckResult")
    public SoundGroupController(
        DeviceMonitor deviceRegistry, SoundGroupRegistry soundGroupRepository,
        DataDispatcher commandSender, DeviceApi deviceApi,  UpdateFirmwareApi firmwareUpdateApi,
        UpdateFirmwareStatusApi firmwareStatusApi, WifiManager wifiManager,
        SsdpClient deviceDiscovery, Context androidContext) {
        this.deviceRegistry = deviceRegistry;
        this.commandSender = commandSender;
        this.soundGroupRepository = soundGroupRepository;
        this.deviceApi = deviceApi;
        this.firmwareUpdateApi = firmwareUpdateApi;
        this.firmwareStatusApi = firmwareStatusApi;
        this.wifiManager = wifiManager;
        this.deviceDiscovery = deviceDiscovery;

        // init wifi state broadcast receiver
        androidContext.registerReceiver(
            wifiStateReceiver,
            new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // Every discovered device flows through flatMap, so several devices can load at the same
        // time. The outer retry resubscribes to discovery if anything in the chain throws.
        deviceDiscovery.discoveredDevices()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .flatMap(discoveredDevice -> {
                Timber.i("Discovery: Discovered device %s", discoveredDevice);

                // add discovered device to registry
                deviceRegistry.addDevice(discoveredDevice);

                // grab device again from registry
                // in case it was already present there
                Device2 d = deviceRegistry.getDevice(discoveredDevice.getAddress().getHostAddress());

                // If the registry already held a device at this host address, that instance is
                // used instead, so its status and loaded data carry over between repeated
                // discoveries.
                if (d != null) {
                    discoveredDevice = d;
                }

                // The lambdas below need an effectively final reference, and discoveredDevice is
                // reassigned above.
                final Device2 device = discoveredDevice;

                // if discovered or failed before: load it
                if (device.getStatus().equals(Device2.DeviceStatus.Discovered) ||
                    device.getStatus().equals(Device2.DeviceStatus.FailedToLoad)) {
                    // The status is set to Loading before the timer starts. A rediscovery during
                    // the load then takes the Loading branch and does not start a second load.
                    device.setStatus(Device2.DeviceStatus.Loading);

                    // The chain waits 2 s, asks for the model name under a 5 s timeout, marks the
                    // device Loaded and pushes the clock. retry(5) resubscribes from the timer, so
                    // there are up to six attempts of at least 2 s each. After the last failure
                    // the device is emitted as FailedToLoad instead of an error, which keeps the
                    // discovery stream alive.
                    return Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        .flatMap(timeout -> fetchModelName(device).toObservable())
                        .flatMap(modelName -> {
                            device.setStatus(Device2.DeviceStatus.Loaded);
                            return syncTime(device).andThen(Observable.just(device));
                        })
                        .retry(5L)
                        .onErrorReturn(e -> {
                            device.setStatus(Device2.DeviceStatus.FailedToLoad);
                            return device;
                        });
                }
                // if it is still loading: pass it on
                else if (device.getStatus().equals(Device2.DeviceStatus.Loading)) {
                    // A load is already running for this device, so nothing is sent and the device
                    // is only reported.
                    return Observable.just(device);
                }
                // if it was loaded, but still showed up in discovery,
                // request the device info again
                else if (device.getStatus().equals(Device2.DeviceStatus.Loaded)) {
                    // A device that shows up again after loading is refreshed through
                    // fetchDeviceInfo. That call queries only speaker-protocol devices and gives
                    // the others an empty BatteryInformation, so it succeeds at once for them.
                    device.setStatus(Device2.DeviceStatus.Loading);
                    return fetchDeviceInfo(device)
                        .ignoreElement()
                        .andThen(Observable.fromCallable(() -> {
                            device.setStatus(Device2.DeviceStatus.Loaded);
                            return device;
                        }))
                        .onErrorReturn(e -> {
                            device.setStatus(Device2.DeviceStatus.FailedToLoad);
                            return device;
                        });
                }
                else {
                    // Any other status is passed on unchanged without sending anything.
                    return Observable.just(device);
                }
            })
            .retry()
            .subscribe(
                loadedDevice -> {
                    // The subscriber only logs. All state changes were already made on the Device2
                    // instance inside the chain.
                    if (loadedDevice.getStatus().equals(Device2.DeviceStatus.Loaded)) {
                        // fetch successful
                        Timber.i("Discovery: Device loaded: %s", loadedDevice);
                    }
                    else if (loadedDevice.getStatus().equals(Device2.DeviceStatus.Loading)) {
                        // fetch in progress
                        Timber.i("Discovery: Device still loading: %s", loadedDevice);
                    }
                    else {
                        Timber.i("Discovery: Couldn't load device: %s", loadedDevice);
                    }
                },
                Timber::e);

        // Each WifiState that differs from the previous one resets all device, group and
        // dispatcher state, because devices found on one network mean nothing on another.
        getWifiState()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(state -> {
                    // This runs on every change, including a switch from one connected SSID to
                    // another, so the whole discovery cycle starts over even then.
                    Timber.i("Wifi state changed: %s.", state);

                    // clear all data
                    deviceRegistry.clear();
                    soundGroupRepository.clear();
                    commandSender.clear();
                    deviceRegistry.reset();
                    soundGroupRepository.reset();
                    // Discovery is always stopped first. It starts again only when connected, so
                    // while disconnected it stays off until the next connected state arrives.
                    deviceDiscovery.stop();

                    // restart discovery if connected
                    if (state.isConnected()) {
                        deviceDiscovery.start();
                    }
                },
                Timber::e);

        // try to fetch groups already
        fetchSoundGroups(2000)
            .subscribeOn(Schedulers.io())
            .subscribe(
                groups -> Timber.i("Finished soundgroup scan!"),
                error -> Timber.e("Error on soundgroup scan: %s", error.toString()));

        // load the now playing data of groups that don't have it yet
        soundGroupRepository.observeSoundGroups()
            .subscribeOn(Schedulers.computation())
            .switchMap(groups -> {
                // switchMap drops the loads for the previous group list whenever the registry
                // emits a new one, so only the latest groups are loaded.
                List<Observable<ViewWindow>> loads = new ArrayList<>();
                for (SoundGroup soundGroup : groups) {
                    // Only groups without UI data are loaded. Each error is logged and replaced by
                    // an empty stream, so one failing group does not end the merge for the others.
                    if (!soundGroup.hasUiData()) {
                        loads.add(observeNowPlaying(soundGroup)
                            .doOnError(Timber::e)
                            .onErrorResumeNext(Observable.empty()));
                    }
                }
                // Merging an empty list completes at once, which is the case when every group
                // already has UI data.
                return Observable.merge(loads);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(window -> { }, Timber::e);
    }

    /**
     * The relay is returned typed as Observable, so callers can subscribe but cannot push states.
     */
    public Observable<WifiState> getWifiState() {
        return wifiStateSubject;
    }

    // region discovery

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // lastState starts as null, so the first broadcast always emits a state.
        private WifiState lastState = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver asks WifiManager for the current connection instead of reading the
            // intent, so any connectivity broadcast leads to a fresh check.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The state defaults to disconnected with no SSID. It also stays that way when
            // getConnectionInfo returns null.
            WifiState currentState = new WifiState(false, null);

            if (wifiInfo != null) {
                // The supplicant state is mapped to a DetailedState. OBTAINING_IPADDR also counts
                // as connected, so discovery may start before the address is assigned.
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED
                    || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    // The SSID is part of the state value, so changing networks produces a state
                    // different from the last one.
                    currentState = new WifiState(true, wifiInfo.getSSID());
                }
            }

            // Repeated broadcasts with the same state are dropped here. Only real changes reach
            // the constructor's reset logic.
            if (!currentState.equals(lastState)) {
                wifiStateSubject.accept(currentState);
                lastState = currentState;
            }
        }
    };

    /**
     * The restart is delegated to SsdpClient. The registries are left untouched, unlike a Wi-Fi
     * change.
     */
    public void restartDiscovery() {
        deviceDiscovery.restart();
    }

    // endregion

    // region refresh command methods

    private Observable<List<SoundGroup>> fetchSoundGroups(int timeout) {
        // repeatWhen runs the scan again timeout ms after each success, and retryWhen does the
        // same after each error, so the scan never stops. With 2000 the cycle is: scan, wait 2 s,
        // scan, wait 2 s, and so on.
        return loadSoundGroups()
            .repeatWhen(s -> s.delay(timeout, TimeUnit.MILLISECONDS))
            .retryWhen(s -> s.delay(timeout, TimeUnit.MILLISECONDS))
            .toObservable();
    }

    private Single<List<SoundGroup>> loadSoundGroups() {
        // defer re-reads party mode and the device list at every resubscription, which matters
        // because fetchSoundGroups subscribes to this chain again and again.
        return Completable.defer((Callable<CompletableSource>) () -> {
            // In party mode all groups are replaced by a single party group built from every
            // device. No network traffic is needed, and the update bracket makes the registry see
            // one change.
            if (deviceRegistry.isPartyMode()) {
                return Completable.fromAction(
                    () -> {
                        soundGroupRepository.beginUpdate();
                        soundGroupRepository.clear();
                        soundGroupRepository.buildPartyGroup(deviceRegistry.getDevices());
                        soundGroupRepository.endUpdate();
                    });
            }

            // Master names must be fetched before buildGroups, because groups take their names
            // from the masters. The three fetch helpers build their lists when this chain is
            // assembled, so they cover the groups that exist at subscription time. The 40 s
            // timeout bounds the whole sequence.
            return fetchMasterNames()
                .andThen(Completable.fromAction(() -> {
                    soundGroupRepository.buildGroups(deviceRegistry.getDevices());
                }))
                .andThen(loadUiDataForAll())
                .andThen(fetchAllPlaySources())
                .andThen(fetchAllVolumes())
                .timeout(40000L, TimeUnit.MILLISECONDS);
        })
        .toSingle(() -> soundGroupRepository.getSoundGroups())
        .compose(RxSchedulers.applySingle());
    }

    /**
     * Builds one fetchNowPlaying per group that lacks UI data and runs them one after another
     * through concat. Any single failure fails the whole Completable, and an empty list completes
     * at once.
     */
    private Completable loadUiDataForAll() {
        List<Single<ViewWindow>> viewWindowCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            if (!soundGroup.hasUiData()) {
                viewWindowCommands.add(fetchNowPlaying(soundGroup));
            }
        }

        return Single.concat(viewWindowCommands).toList().ignoreElement();
    }

    /**
     * Only masters are asked. fetchGroupName never errors, because it falls back to the device
     * name, so this finishes after each master has answered or taken its 5 s timeout.
     */
    private Completable fetchMasterNames() {
        List<Single<String>> getNameCommands = new ArrayList<>();
        for (Device2 device : deviceRegistry.getDevices()) {
            if (device.isMaster()) {
                getNameCommands.add(fetchGroupName(device));
            }
        }

        return Single.concat(getNameCommands).toList().ignoreElement();
    }

    /**
     * One source fetch per group, run in order. The helper's timeouts fall back to default
     * sources, so a silent master costs at most the 5 s timeout per request instead of hanging the
     * scan.
     */
    private Completable fetchAllPlaySources() {
        List<Single<PlaySource>> getSourceCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            getSourceCommands.add(fetchPlaySourceForGroup(soundGroup));
        }

        return Single.concat(getSourceCommands).toList().ignoreElement();
    }

    /**
     * getGroupVolume falls back to 0 after 5 s, and that 0 is also stored on the group, so an
     * unreachable master shows volume 0.
     */
    private Completable fetchAllVolumes() {
        List<Single<Integer>> fetchCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            fetchCommands.add(getGroupVolume(soundGroup));
        }

        return Single.concat(fetchCommands).toList().ignoreElement();
    }

    // endregion

    // region volume

    public Completable renameDevice(Device2 device, String name) {
        // The local name is changed only after the dispatcher completes the emitter for the SET,
        // so a failed send leaves the device's stored name as it was.
        return Completable.create(o -> {
            LuciMessage renameCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 90, name);

            commandSender.send(device, renameCommand, o);
        })
          .andThen(Completable.fromAction(() -> {
              device.setDeviceName(name);
          })) // local copy
          .compose(RxSchedulers.applyCompletable());
    }

    public Completable setDeviceVolume(Device2 device, int volume) {
        return Completable.create(o -> {
            // Volumes below 1 are raised to 1 before sending, so 0 and -5 both go out as "1" while
            // 35 goes out as "35".
            LuciMessage setVolumeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 64, Integer.toString(Math.max(1, volume)));

            commandSender.send(device, setVolumeCommand, o);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable setGroupVolume(SoundGroup soundGroup, int volume) {
        return Completable.create(o -> {
            // The same clamp applies here. The group value is sent only to the master, using the
            // id that getGroupVolume reads back.
            LuciMessage setVolumeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 219, Integer.toString(Math.max(1, volume)));

            commandSender.send(soundGroup.getMaster(), setVolumeCommand, o);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Observable<Integer> fetchDeviceVolume(Device2 device) {
        // Unlike the group getter this returns an Observable with no timeout, so it stays open for
        // as long as the dispatcher keeps feeding the emitter.
        return Observable.<Integer>create(o -> {
            LuciMessage getVolumeCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 64);

            commandSender.send(device, getVolumeCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Single<Integer> getGroupVolume(SoundGroup soundGroup) {
        // If no reply comes within 5 s the result is 0. doOnSuccess then writes that 0 to the
        // group as well.
        return Single.<Integer>create(o -> {
            LuciMessage getvolumeCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 219);
            commandSender.send(soundGroup.getMaster(), getvolumeCommand, o);
        })
            .timeout(5, TimeUnit.SECONDS, Single.just(0))
            .doOnSuccess(soundGroup::setVolume)
            .compose(RxSchedulers.applySingle());
    }

    public Observable<Integer> observeGroupVolume(SoundGroup soundGroup) {
        // Every value the dispatcher pushes is stored on the group before it reaches the
        // subscriber, with no timeout.
        return Observable.<Integer>create(o -> {
            LuciMessage getvolumeCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 219);

            commandSender.send(soundGroup.getMaster(), getvolumeCommand, o);
        })
        .doOnNext(soundGroup::setVolume)
        .compose(RxSchedulers.applyObservable());
    }

    // endregion

    // region playback flow

    public Observable<Integer> observeGroupMode(SoundGroup soundgroup) {
        // Two inputs are merged: unsolicited LUCI messages with id 49 from the master, and the
        // channel field of the speaker-protocol transport status, so either one can report the
        // mode.
        return Observable.merge(
            Observable.<Integer>create(o -> {
                commandSender.listen(soundgroup.getMaster(), (short) 49, Protocol.LUCI, o);
            }),
            observeTransportStatus(soundgroup).map(TimeSetting::getChannel))
            .compose(RxSchedulers.applyObservable());
    }

    /**
     * The three speaker families first read their own device-level source. Only when that source
     * is WIFI is the LUCI source fetched as well, and the two are combined into one PlaySource. In
     * this first branch the result is not stored on the group.
     */
    public Observable<PlaySource> getPlaySource(SoundGroup soundGroup) {
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            return observeSpeakerPlaySource(soundGroup)
                .flatMap(source -> {
                    if (source.getSpeakerSource().equals(TivoliSource.WIFI)) {
                        return fetchPlaySource(soundGroup)
                            .map(wifiSource -> new PlaySource(wifiSource.getLuciSource(), source.getSpeakerSource()));
                    }

                    return Observable.just(source);
                });
        }
        else if (soundGroup.getMaster().getModel().isModelOneCd()) {
            return observeSpeakerPlaySource(soundGroup)
                .flatMap(source -> {
                    if (source.getM1Source().equals(M1Source.WIFI)) {
                        return fetchPlaySource(soundGroup)
                            .map(wifiSource -> new PlaySource(wifiSource.getLuciSource(), source.getM1Source()));
                    }
                    return Observable.just(source);
                })
                .doOnNext(soundGroup::setPlaySource);
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            return observeSpeakerPlaySource(soundGroup)
                .flatMap(source -> {
                        if (source.getMsSource().equals(MsSource.WIFI)) {
                            return fetchPlaySource(soundGroup)
                                .map(wifiSource -> new PlaySource(wifiSource.getLuciSource(), source.getMsSource()));
                        }

                        return Observable.just(source);
                })
                .doOnNext(soundGroup::setPlaySource);
        }

        // Models without a device-level source use the LUCI source alone, and each value is stored
        // on the group.
        return fetchPlaySource(soundGroup)
            .doOnNext(soundGroup::setPlaySource);
    }

    /**
     * No timeout is applied, so the stream lasts as long as the dispatcher keeps the emitter open.
     */
    private Observable<PlaySource> fetchPlaySource(SoundGroup soundGroup) {
        return Observable.<PlaySource>create(o -> {
            LuciMessage getPlaySourceCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 50);

            commandSender.send(soundGroup.getMaster(), getPlaySourceCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    /**
     * A Single form of getPlaySource used by the group scan. Both underlying requests have 5 s
     * fallbacks, so this always completes and stores a source on the group.
     */
    private Single<PlaySource> fetchPlaySourceForGroup(SoundGroup soundGroup) {
        Device2 master = soundGroup.getMaster();
        Single<PlaySource> fetchSourceCommand;

        // check for model specific sources set on device
        if (master.getModel().usesSpeakerProtocol()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.flatMap((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getSpeakerSource().equals(TivoliSource.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .map(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getSpeakerSource()));
                }

                return Single.just(source);
            });
        }
        else if (master.getModel().isModelOneCd()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.flatMap((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getM1Source().equals(M1Source.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .map(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getM1Source()));
                }
                return Single.just(source);
            });
        }
        else if (master.getModel().isMusicSystem()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.flatMap((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getMsSource().equals(MsSource.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .map(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getMsSource()));
                }

                return Single.just(source);
            });
        }
        else {
            // Other models read only the LUCI source.
            fetchSourceCommand = fetchWifiPlaySource(master);
        }
        return fetchSourceCommand
            .doOnSuccess(soundGroup::setPlaySource);
    }

    /**
     * On a 5 s timeout the result is a PlaySource with LuciSource.UNKNOWN. setLuciPlaySource later
     * treats that value as nothing to send.
     */
    private Single<PlaySource> fetchWifiPlaySource(Device2 device) {
        return Single.<PlaySource>create(observer -> {
            LuciMessage getPlaySourceCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 50);

            commandSender.send(device, getPlaySourceCommand, observer);
        })
            .timeout(5, TimeUnit.SECONDS, Single.just(new PlaySource(PlaySource.LuciSource.UNKNOWN)))
            .compose(RxSchedulers.applySingle());
    }

    /**
     * One GET reply with id 51 is merged with the master's unsolicited speaker-protocol state
     * updates. Model One CD listens for id 269, every other model for 532.
     */
    public Observable<PlaybackState> observePlaybackState(SoundGroup soundGroup) {
        return Observable.merge(
            Observable.<PlaybackState>create(o -> {
                LuciMessage getPlayerStatusCommand =
                    new LuciMessage(LuciMessage.RequestType.GET, (short) 51);

                commandSender.send(soundGroup.getMaster(), getPlayerStatusCommand, o);
            }),

            Observable.<PlaybackState>create(o -> {
                int playbackType;

                if (soundGroup.getMaster().getModel().isModelOneCd()) {
                    playbackType = 269;
                }
                else {
                    playbackType = 532;
                }

                commandSender.listen(
                        soundGroup.getMaster(), (short) playbackType, Protocol.TIVOLI, o);
            })
        )
        .compose(RxSchedulers.applyObservable());
    }

    /**
     * Speaker-family models have their device-level source set first, then the LUCI source.
     * setLuciPlaySource skips the second step when the LUCI part is UNKNOWN.
     */
    public Completable setPlaySource(SoundGroup soundGroup, PlaySource currentSource) {
        Completable firstCommand = null;
        Completable secondCommand;

        DeviceModel modelType = soundGroup.getMaster().getModel();
        if (modelType.usesSpeakerProtocol() ||
            modelType.isMusicSystem() ||
            modelType.isModelOneCd()) {
            firstCommand = setPlaySourceOnSpeaker(soundGroup.getMaster(), currentSource);
        }

        secondCommand = setLuciPlaySource(soundGroup.getMaster(), currentSource);

        if (firstCommand == null) {
            firstCommand = secondCommand;
        }
        else {
            firstCommand = firstCommand.andThen(secondCommand);
        }

        // On timeout the result completes instead of failing, so callers cannot tell a 5 s stall
        // from success.
        return firstCommand.timeout(
            5000L, TimeUnit.MILLISECONDS, Completable.complete());
    }

    /**
     * Only the speaker-protocol and music-system families switch through their own source, with
     * BLUETOOTH when on and WIFI when off. Every other model, Model One CD included, uses LUCI id
     * 209 with "ON" or "OFF".
     */
    public Completable setBluetoothMode(SoundGroup soundGroup, boolean bluetoothOn) {
        Completable command = null;

        // check models with their own play sources first
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(
                    bluetoothOn ? TivoliSource.BLUETOOTH : TivoliSource.WIFI));
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(
                    bluetoothOn ? MsSource.BLUETOOTH : MsSource.WIFI));
        }

        if (command == null) {
            // other models use the LUCI command
            command = Completable.create(o -> {
                LuciMessage setBtEnableCommand = new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 209, bluetoothOn ? "ON" : "OFF");

                commandSender.send(soundGroup.getMaster(), setBtEnableCommand, o);
            });
        }

        return command.compose(RxSchedulers.applyCompletable());
    }

    /**
     * Same split as setBluetoothMode. The LUCI form needs no payload and uses id 95 to switch on
     * and id 96 to switch off.
     */
    public Completable setAuxInput(SoundGroup soundGroup, boolean auxInputOn) {
        Completable command = null;

        // check models with their own play sources first
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(auxInputOn ? TivoliSource.AUX_IN : TivoliSource.WIFI));
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(auxInputOn ? MsSource.AUX_IN : MsSource.WIFI));
        }

        if (command == null) {
            // other models use the LUCI command
            command = Completable.create(o -> {
                LuciMessage setAuxInputCommand = new LuciMessage(
                    LuciMessage.RequestType.SET, auxInputOn ? (short) 95 : (short) 96);

                commandSender.send(soundGroup.getMaster(), setAuxInputCommand, o);
            });
        }

        return command.compose(RxSchedulers.applyCompletable());
    }

    /**
     * Only Model One CD and the music system have a CD source. Other models get an error before
     * anything is sent. Switching off selects WIFI.
     */
    public Completable setCdInput(SoundGroup soundGroup, boolean cdInputOn) {
        PlaySource newSource = null;

        Completable command = null;

        if (soundGroup.getMaster().getModel().isModelOneCd()) {
            newSource = new PlaySource(cdInputOn ? M1Source.CD : M1Source.WIFI);
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            newSource = new PlaySource(cdInputOn ? MsSource.CD : MsSource.WIFI);
        }

        if (newSource != null) {
            command = setPlaySourceOnSpeaker(soundGroup.getMaster(), newSource);
        }
        else {
            command = Completable.error(
                new Throwable(
                    "Model " + soundGroup.getMaster().getModel().getName() + " does not support CD."));
        }

        return command.compose(RxSchedulers.applyCompletable());
    }

    /**
     * UNKNOWN means the current LUCI source was never learned, so the call completes without
     * sending. Otherwise the enum's numeric value is sent as a decimal string.
     */
    private Completable setLuciPlaySource(Device2 deviceToChange,  PlaySource newPlaySource) {
        if (newPlaySource.getLuciSource().equals(PlaySource.LuciSource.UNKNOWN)) {
            return Completable.complete();
        }

        return Completable.create(o -> {
            String newSourceValue = String.valueOf(newPlaySource.getLuciSource().getValue());
            LuciMessage changePlaySourceCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 50, newSourceValue);

            commandSender.send(deviceToChange, changePlaySourceCommand, o);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    /**
     * Only some source and model pairs use the speaker packet protocol. On a music system, PLAY on
     * USB goes by packet, PLAY on radio goes by LUCI (radio routes only skips), and NEXT on radio
     * goes by packet. On Model One CD only skips on CD use packets, so PAUSE on CD goes by LUCI.
     */
    public Completable sendTransportCommand(SoundGroup soundGroup, PlayerCommand command) {
        DeviceModel modelType = soundGroup.getMaster().getModel();
        // The cached group source is used, so routing follows whatever getPlaySource or the scan
        // stored last.
        PlaySource currentSource = soundGroup.getPlaySource();
        boolean isPlayCommand = PlayerCommand.PLAY.equals(command);
        boolean isPlayPauseCommand =
            isPlayCommand || PlayerCommand.PAUSE.equals(command);
        boolean isSkipCommand =
            PlayerCommand.PREVIOUS.equals(command) || PlayerCommand.NEXT.equals(command);
        Completable newPlaySourceCommand = null;

        if (modelType.isModelOneCd() &&
            currentSource.isCd() &&
            isSkipCommand) {
            newPlaySourceCommand = sendSpeakerPlayerCommand(soundGroup, command);
        }
        else if (modelType.isMusicSystem() &&
            ((isPlayPauseCommand && (currentSource.isCd() || currentSource.isUsb())) ||
            (isSkipCommand && (currentSource.isCd() || currentSource.isUsb() || currentSource.isRadio()))) ) {
            newPlaySourceCommand = sendSpeakerPlayerCommand(soundGroup, command);
        }

        if (newPlaySourceCommand == null) {
            newPlaySourceCommand = sendPlaybackCommand(soundGroup.getMaster(), command);
        }

        return newPlaySourceCommand
            .compose(RxSchedulers.applyCompletable());
    }

    /**
     * The command's toString is sent as the id 40 payload. Scheduling is left to the caller, which
     * is sendTransportCommand.
     */
    private Completable sendPlaybackCommand(Device2 device, PlayerCommand command) {
        return Completable.create(o -> {
            LuciMessage sendPlayerCommandCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 40, command.toString());

            commandSender.send(device, sendPlayerCommandCommand, o);
        });
    }

    /**
     * The seconds are appended straight after PlayerCommand.SEEK's string with no separator, on
     * the same id 40 as the other transport commands.
     */
    public Completable seekPlayback(SoundGroup soundGroup, int seconds) {
        return Completable.create(o -> {
            LuciMessage seekCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 40,
                PlayerCommand.SEEK.toString() + seconds);
            commandSender.send(soundGroup.getMaster(), seekCommand, o);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    // endregion

    // region speakers

    public Single<String> fetchModelName(Device2 device) {
        // The device replies to READ_Model with key and value separated by a colon. The trimmed
        // second piece is stored, so "Model: Cube" stores "Cube". A reply without a colon returns
        // "Unknown" and stores nothing. The 5 s timeout errors, which drives the retry in the
        // discovery chain.
        return Single.<String>create(o -> {
            LuciMessage getModelCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, "READ_Model");

            commandSender.send(device, getModelCommand, o);
        })
        .timeout(5, TimeUnit.SECONDS)
        .map(result -> {
            String[] splitVersion = result.split(":");
            String deviceModel;

            if (splitVersion.length > 1) {
                deviceModel = splitVersion[1].trim();
                device.setModelName(deviceModel);
            }
            else {
                deviceModel = "Unknown";
            }

            return deviceModel;
        })
        .compose(RxSchedulers.applySingle());
    }

    /**
     * Sends any GroupCommand's string form as the id 100 payload. Party mode uses it for JOIN_ALL
     * and DROP_ALL.
     */
    public Completable sendGroupCommand(Device2 device, GroupCommand command) {
        return Completable.create(o -> {
            LuciMessage groupCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 100, command.toString());

            commandSender.send(device, groupCommand, o);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    /**
     * Returns the raw reply stream for id 103, the same id that createSoundGroup and joinGroup
     * wait on after a group command.
     */
    public Observable<SpeakerConfig> observeSpeakerConfig(Device2 device) {
        return Observable.<SpeakerConfig>create(o -> {
            LuciMessage getSpeakerConfigCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 103);

            commandSender.send(device, getSpeakerConfigCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    /**
     * SET_LEFT and SET_RIGHT map to their channels, and any other command means STEREO. If the
     * device is already on that channel, it is returned without sending anything.
     */
    public Single<Device2> setStereoChannel(Device2 device, ChannelCommand command) {
        final SpeakerConfig.StereoChannel newChannel;
        // getSpeakerConfig is read without a null check, so the device's speaker config must be
        // loaded before this is called.
        final SpeakerConfig.StereoChannel currentChannel = device.getSpeakerConfig().getChannel();

        if (command.equals(ChannelCommand.SET_LEFT)) {
            newChannel = SpeakerConfig.StereoChannel.LEFT;
        }
        else if (command.equals(ChannelCommand.SET_RIGHT)) {
            newChannel = SpeakerConfig.StereoChannel.RIGHT;
        }
        else {
            newChannel = SpeakerConfig.StereoChannel.STEREO;
        }

        if (newChannel.equals(currentChannel)) {
            return Single.just(device);
        }

        return Completable.create(o -> {
            LuciMessage setChannelCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 106, command.toString());

            commandSender.send(device, setChannelCommand, o);
        })
        .andThen(Single.<Device2>create(o -> {
            // The local channel changes only after the SET completes, so a failed send leaves the
            // stored config unchanged.
            device.setChannel(newChannel);
            o.onSuccess(device);
        }))
        .compose(RxSchedulers.applySingle());
    }

    // endregion

    // region media and ui

    private Single<ViewWindow> fetchNowPlaying(SoundGroup soundGroup) {
        // On CD the packet-protocol track info is wrapped in a ViewWindow. Otherwise GETUI:PLAY is
        // sent and the id 42 reply is awaited. A non-now-playing reply becomes an empty Maybe, and
        // toSingle turns that into a NoSuchElementException.
        Single<ViewWindow> fetchCommand;
        // on CD the track info comes from the speaker protocol
        if (soundGroup.getPlaySource().isCd()) {
            fetchCommand = fetchTrackInfo(soundGroup).map(ViewWindow::new);
        }
        else {
            fetchCommand = Single.<ViewWindow>create(o -> {
                LuciMessage getuiCommand = new LuciMessage(LuciMessage.RequestType.SET, (short) 41, "GETUI:PLAY");

                commandSender.send(soundGroup.getMaster(), getuiCommand,
                        o, (short) 42);
            })
                // keep only now playing windows
                .filter((Predicate<ViewWindow>) ViewWindow::isNowPlayingView)
                .toSingle();
        }

        // The window is stored on the group before it reaches the caller. There is no timeout
        // here, and during the scan only the 40 s limit in loadSoundGroups bounds it.
        return fetchCommand
            .doOnSuccess(soundGroup::setUiData)
            .compose(RxSchedulers.applySingle());
    }

    /**
     * combineLatest emits only after every input has emitted once. Both speaker-protocol inputs
     * start with an empty ViewWindow, so the LUCI stream alone decides when the first result
     * appears.
     */
    public Observable<ViewWindow> observeNowPlaying(SoundGroup selectedSoundGroup) {
        return Observable.combineLatest(
            // now playing windows from LUCI, starting with the cached one
            Observable.<ViewWindow>create(emitter -> {
                // A cached now-playing window is replayed first, so subscribers see data before
                // the master sends anything new.
                if (selectedSoundGroup.hasUiData() &&
                    selectedSoundGroup.getUiData().isNowPlayingView()) {
                    emitter.onNext(selectedSoundGroup.getUiData());
                }

                commandSender.listen(
                    selectedSoundGroup.getMaster(), (short) 42, Protocol.LUCI, emitter);
            }).filter(ViewWindow::isNowPlayingView),

            // track info from the speaker protocol
            Observable.just(new ViewWindow()).mergeWith(observeTrackInfo(selectedSoundGroup)
                .map(ViewWindow::new)),

            // transport status from the speaker protocol
            Observable.just(new ViewWindow()).mergeWith(observeTransportStatus(selectedSoundGroup)
                .map(ViewWindow::new)),

            (luciWindow, trackInfo, transportStatus) -> {
                // on CD: build the window from the speaker protocol data
                if (selectedSoundGroup.getPlaySource().isCd()) {
                    // The play source is read at every emission, so a switch to or from CD takes
                    // effect with the next message from any of the three inputs. Track info wins
                    // when it has data, otherwise the transport status is shown.
                    if (trackInfo.hasData()) {
                        return new ViewWindow(trackInfo);
                    }

                    return new ViewWindow(transportStatus);
                }

                return luciWindow;
            })
            .doOnNext(selectedSoundGroup::setUiData)
            .compose(RxSchedulers.applyObservable());
    }

    // endregion

    // region sound groups

    public Completable createSoundGroup(String name, Device2 masterDevice, List<Device2> slaves) {
        // Removing spaces from the constant changes nothing and the check ignores case, so
        // "partymode" is rejected while "Party Mode" is accepted.
        final String PARTY_MODE_NAME = "PartyMode";

        if (PARTY_MODE_NAME.replace(" ", "").equalsIgnoreCase(name)) {
            return Completable.error(new Throwable("The name " + PARTY_MODE_NAME + " is reserved."));
        }

        Completable command;

        // start registry update
        command = Completable.fromAction(() -> {
            soundGroupRepository.beginUpdate();
        });

        // set group on master node
        command = command.andThen(Completable.create(emitter -> {
            // The master is marked in the registry before its group id is sent. The send has no
            // emitter, so nothing waits for a reply and the step completes at once.
            deviceRegistry.setMaster(masterDevice);

            LuciMessage setGroupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 104, masterDevice.getGroupId());

            commandSender.send(masterDevice, setGroupCommand);
            emitter.onComplete();
        }));

        // The 150 ms pause comes after the group id send and before SET_MASTER, so the speaker has
        // a short gap between the two commands.
        command = command.delay(150L, TimeUnit.MILLISECONDS);

        // make the device master of the group
        command = command.andThen(
            Completable.create(o -> {
                LuciMessage masterCommand =
                    new LuciMessage(
                        LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_MASTER.toString());

                // The trailing id 103 tells the dispatcher to complete this step on that reply
                // instead of the plain acknowledgement.
                commandSender.send(masterDevice, masterCommand, o, (short) 103);
            }));
        // The 20 s limit covers only the steps from beginUpdate through SET_MASTER, so the group
        // is added locally only after the master has confirmed in time.
        command = command.timeout(
            20000L,
            TimeUnit.MILLISECONDS,
            Completable.error(new Throwable("Timeout waiting for speaker.")));

        // create sound group with master device
        command = command.andThen(
            Completable.fromAction(() -> {
                soundGroupRepository.addGroup(name, masterDevice);
            }));

        // join all devices to the new group
        command = command.andThen(Completable.defer((Callable<CompletableSource>) () -> {
            // create joins for slave devices
            SoundGroup createdGroup = soundGroupRepository.findByName(name);
            // The group is looked up by name when this step runs, after addGroup. If the lookup
            // fails, no joins are sent and the chain still completes.
            if (createdGroup != null) {
                return Completable.concat(buildJoinCommands(createdGroup, slaves));
            }

            return Completable.complete();
        }));

        // set the group name again once slaves have joined
        // (and on a master alone whose speaker carries another name: it is sent nowhere else)
        if (!slaves.isEmpty() || !name.equals(masterDevice.getSceneName())) {
            // The rename is skipped only for a master with no slaves whose scene name already
            // equals the new name. A rename error is swallowed, so group creation still succeeds.
            command = command
                .delay(150L, TimeUnit.MILLISECONDS)
                .andThen(Completable.defer((Callable<CompletableSource>) () -> {
                    SoundGroup soundGroup = soundGroupRepository.findByName(name);

                    if (soundGroup != null) {
                        return renameSoundGroup(soundGroup, name, false).onErrorComplete();
                    }
                    return Completable.complete();
                }));
        }

        // endUpdate runs after completion or error but not on disposal, so a cancelled creation
        // leaves the registry in its update state.
        command = command.doAfterTerminate(soundGroupRepository::endUpdate);

        return command.compose(RxSchedulers.applyCompletable());
    }

    /**
     * Each joinGroup is cold, so concat in createSoundGroup runs the joins one at a time, and the
     * first failure stops the rest.
     */
    private List<Completable> buildJoinCommands(SoundGroup createdGroup, List<Device2> slaves) {
        List<Completable> joinCommands = new ArrayList<>();

        for (Device2 s : slaves) {
            joinCommands.add(joinGroup(createdGroup, s));
        }

        return joinCommands;
    }

    public Completable renameSoundGroup(SoundGroup soundGroup, String name, boolean force) {
        final String PARTY_MODE_NAME = "PartyMode";

        // force skips the reserved-name check. enterPartyMode uses it to give the party group that
        // name.
        if (!force && PARTY_MODE_NAME.replace(" ", "").equalsIgnoreCase(name)) {
            return Completable.error(new Throwable("The name " + PARTY_MODE_NAME + " is reserved."));
        }

        // send name change to group
        return Completable.create(o -> {
            LuciMessage nameChangeCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 107, name);

            commandSender.send(soundGroup.getMaster(), nameChangeCommand, o);
        })
        .andThen(Completable.fromAction(() -> {
            soundGroup.setName(name);
        }))
        .doOnComplete(() -> soundGroup.getMaster().setGroupName(name))
        .compose(RxSchedulers.applyCompletable());
    }

    public Observable<String> observeGroupNameFor(String groupName) {
        // The group is looked up once at call time. An unknown name gives a stream that fails at
        // once.
        SoundGroup soundGroup = soundGroupRepository.findByName(groupName);
        if (soundGroup != null) {
            return observeGroupName(soundGroup);
        }

        return Observable.error(new Error("Soundgroup not found."));
    }

    public Observable<String> observeGroupName(SoundGroup soundGroup) {
        // A single fetch is pushed through updateName, so the registry is notified even when the
        // name falls back to the device name.
        return fetchGroupName(soundGroup.getMaster())
            .toObservable()
            .map(name -> {
                soundGroupRepository.updateName(soundGroup, name);
                return name;
            })
            .compose(RxSchedulers.applyObservable());
    }

    private Single<String> fetchGroupName(Device2 device) {
        Single<String> fetchNameCommand;

        // A non-master gets an error here, which the onErrorReturnItem below turns into the
        // device's own name, so this Single never fails.
        if (device.isMaster()) {
            // AVS masters are not queried, and their device name serves as the group name.
            if (device.getModel().isAvsDevice()) {
                fetchNameCommand = Single.just(device.getName());
            }
            else {
                fetchNameCommand = Single.create(o -> {
                    LuciMessage getNameCommand =
                        new LuciMessage(
                            LuciMessage.RequestType.GET, (short) 107);

                    commandSender.send(device, getNameCommand, o);
                });
            }
        }
        else {
            fetchNameCommand = Single.error(new Throwable("Device is not Master."));
        }

        // The timeout, a missing master and a failed reply all fall back to device.getName(), and
        // the result is always stored on the device as its group name.
        return fetchNameCommand
            .timeout(5, TimeUnit.SECONDS)
            .onErrorReturnItem(device.getName())
            .doOnSuccess(device::setGroupName)
            .compose(RxSchedulers.applySingle());
    }

    /**
     * The joins run in order, and the first failure ends the chain, so later slaves are not
     * joined.
     */
    public Completable addSlaves(SoundGroup soundGroup, List<Device2> slaves) {
        List<Completable> joinCommands = new ArrayList<>();

        for (Device2 slave : slaves) {
            joinCommands.add(joinGroup(soundGroup, slave));
        }

        return Completable.concat(joinCommands);
    }

    public Completable joinGroup(SoundGroup soundGroup, Device2 device) {
        Completable command;

        // The master is read when this method is called, while its speaker config and group id are
        // read only when each step runs.
        Device2 master = soundGroup.getMaster();

        // start registry update
        command = Completable.fromAction(() -> {
            soundGroupRepository.beginUpdate();
        });

        // set creator device
        command = command.andThen(Completable.create(o -> {
            LuciMessage creatorCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 105, master.getSpeakerConfig().getCreatorId());
            // The step completes right after the send without waiting for the dispatcher's reply,
            // so only the 150 ms delay separates it from the next step.
            commandSender.send(device, creatorCommand, o);
            o.onComplete();
        }));

        command = command.delay(150L, TimeUnit.MILLISECONDS);

        // join that device to the master's group
        command = command.andThen(Completable.create(o ->  {
            LuciMessage groupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 104, master.getGroupId());
            commandSender.send(device, groupCommand, o);
            o.onComplete();
        }));

        command = command.delay(150L, TimeUnit.MILLISECONDS);

        // set as slave
        command = command.andThen(Completable.create(o -> {
            LuciMessage groupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_SLAVE.toString());
            // Only SET_SLAVE waits for an id 103 reply. The 20 s timeout below covers the whole
            // sequence from beginUpdate to this reply.
            commandSender.send(device, groupCommand, o, (short) 103);
        }));

        command = command.timeout(
            20000L,
            TimeUnit.MILLISECONDS,
            Completable.error(new Throwable("Timeout waiting for speaker.")));

        command = command.andThen(Completable.fromAction(() -> {
            // The slave is recorded locally only after the device has confirmed the join.
            soundGroupRepository.addSlave(soundGroup, device);
        }));

        command = command.doAfterTerminate(() -> soundGroupRepository.endUpdate());

        return command.compose(RxSchedulers.applyCompletable());
    }

    public Completable removeSlave(SoundGroup soundGroup, Device2 device) {
        // Membership and the slave flag are checked locally, and a failing check gives an error
        // without sending anything.
        if (!soundGroup.containsDevice(device) ||
            !device.isSlave()) {
            return Completable.error(
                new Throwable(
                    "Device is not a slave of the Zone " + soundGroup.getName()))
                .compose(RxSchedulers.applyCompletable());
        }
        return Completable.create(o -> {
            LuciMessage freegroupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_FREE.toString());
            // The step completes right after the send, so the local removal does not wait for the
            // speaker's reply.
            commandSender.send(device, freegroupCommand, o);
            o.onComplete();
        })
        .andThen(Completable.fromAction(() -> {
            soundGroupRepository.removeSlave(soundGroup, device);
        }))
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable ungroupSoundGroup(SoundGroup soundGroup) {
        // Slaves are freed first and the master last, then the group is removed locally. A failure
        // in any send stops the chain before the local removal.
        return Completable.concat(buildSlaveRemovals(soundGroup))
                // remove sound group
            .andThen(Completable.fromAction(() -> {
                soundGroupRepository.removeGroup(soundGroup);
            }))
            .compose(RxSchedulers.applyCompletable());
    }

    private List<Completable> buildSlaveRemovals(SoundGroup soundGroup) {
        List<Completable> removeSlaveCommands = new ArrayList<>();

        // free master and slaves
        LuciMessage freegroupCommand =
            new LuciMessage(
                LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_FREE.toString());

        for (Device2 slave : soundGroup.getSlaves()) {
            removeSlaveCommands.add(Completable.create(o -> {
                commandSender.send(slave, freegroupCommand, o);
                o.onComplete();
            }));
        }

        // free master
        removeSlaveCommands.add(Completable.create(o -> {
            commandSender.send(soundGroup.getMaster(), freegroupCommand, o);
            o.onComplete();
        }));

        return removeSlaveCommands;
    }

    public Completable enterPartyMode(SoundGroup soundGroup) {
        Completable command;

        // AVS masters are refused before any registry change or message is sent.
        if (soundGroup.getMaster().getModel().isAvsDevice()) {
            return Completable.error(new Throwable("AVS device can't be on a group."))
                .compose(RxSchedulers.applyCompletable());
        }

        // start registry update
        command = Completable.fromAction(() -> {
            soundGroupRepository.beginUpdate();
        });
        command = command.andThen(Completable.fromAction(() -> {
            // The registry switches to party mode before JOIN_ALL is sent, so observers see the
            // party group while the speakers are still joining.
            soundGroupRepository.enterPartyMode(soundGroup.getMaster());
        }));
        command = command.andThen(
            sendGroupCommand(soundGroup.getMaster(), GroupCommand.JOIN_ALL));
        // The rename is held back 5 s after JOIN_ALL completes, to give the other speakers time to
        // join.
        command = command.delay(
            5000L,
            TimeUnit.MILLISECONDS);
        command = command.andThen(
        // name the party mode group
            Completable.defer(() -> renameSoundGroup(soundGroupRepository.getSoundGroups().get(0), "PartyMode", true)));

        command = command.doAfterTerminate(soundGroupRepository::endUpdate);

        return command.compose(RxSchedulers.applyCompletable());
    }

    public Completable leavePartyMode() {
        Completable command;

        // The check happens at call time. Without party mode, an error is returned and nothing is
        // sent.
        if (soundGroupRepository.hasPartyMode()) {
            // start registry update
            command = Completable.fromAction(() -> {
                soundGroupRepository.beginUpdate();
            });
            // clear current zones
            command = command.andThen(Completable.fromAction(() -> {
                // The registry leaves party mode first. The DROP_ALL target and the saved-group
                // lists are read when this method is called, so they come from the state before
                // leaving.
                soundGroupRepository.leavePartyMode();
            }));

            // drop all devices from the master
            command = command.andThen(
                sendGroupCommand(
                    soundGroupRepository.getSoundGroups().get(0).getMaster(), GroupCommand.DROP_ALL));
            command = command.delay(
                5000L,
                TimeUnit.MILLISECONDS);

            // After a 5 s pause, each saved group is recreated in turn with createSoundGroup, and
            // then each saved group's play source is restored.
            command = command.andThen(Completable.concat(buildCreateGroupCommands()));
            // restore play source on groups
            command = command.andThen(Completable.concat(buildSourceCommands()));

            command = command.doAfterTerminate(soundGroupRepository::endUpdate);

            return command.compose(RxSchedulers.applyCompletable()).compose(RxSchedulers.applyCompletable());
        }

        return Completable.error(new Throwable("Not in party mode"))
            .compose(RxSchedulers.applyCompletable());
    }

    private List<Completable> buildCreateGroupCommands() {
        List<Completable> createGroupCommands = new ArrayList<>();
        // create all groups
        for (SoundGroup soundGroup : soundGroupRepository.getSavedGroups()) {
            createGroupCommands.add(
            // restore the zones saved before party mode
            createSoundGroup(
                soundGroup.getName(),
                soundGroup.getMaster(),
                soundGroup.getSlaves()));
        }

        return createGroupCommands;
    }

    private List<Completable> buildSourceCommands() {
        List<Completable> setSourceCommands = new ArrayList<>();
        // restore play source on groups
        for (SoundGroup soundGroup : soundGroupRepository.getSavedGroups()) {
            setSourceCommands.add(
                setPlaySource(soundGroup, soundGroup.getPlaySource()));
        }

        return setSourceCommands;
    }

    // endregion

    // region credentials and browsing

    public Single<Pair<String, String>> fetchCredentials(MusicService service) {
        List<Single<Pair<String, String>>> fetchCommands = new ArrayList<>();

        // try to fetch credentials from all master nodes
        for (Device2 device : deviceRegistry.getDevices()) {
            if (device.isMaster()) {
                fetchCommands.add(fetchCredentialsFrom(device, service));
            }
        }

        // The masters are asked one after another. first takes the first pair with both parts
        // non-empty and cancels the rest, so later masters are not asked. If none qualifies, the
        // result is an empty pair.
        return Single.concat(fetchCommands)
            .filter((Predicate<Pair<String, String>>) o -> !o.first.isEmpty() && !o.second.isEmpty())
            .first(new Pair<>("", ""))
            .compose(RxSchedulers.applySingle());
    }

    public Single<Boolean> hasCredentials(SoundGroup soundGroup, MusicService service) {
        // The service's root folder is opened on the group's master. Any child whose name contains
        // "Username or Password" means the device holds no valid login, so the result is false.
        return browseService(service, soundGroup)
            .flatMap((Function<MediaFolder, SingleSource<MediaFolder>>) mediaFolder -> openFolder(soundGroup, mediaFolder))
            .map(browseRoot -> {
                for (MediaFolder folder : browseRoot.getFolders()) {
                    if (folder.getName().contains("Username or Password")) {
                        return false;
                    }
                }

                return true;
            });
    }

    private Single<Pair<String, String>> fetchCredentialsFrom(Device2 device, MusicService service) {
        final String DEEZER_USER = "READ_DeezerUserName";
        final String DEEZER_PASS = "READ_DeezerUserPassword";
        final String TIDAL_USER = "READ_TidalUserName";
        final String TIDAL_PASS = "READ_TidalUserPassword";
        // Every service other than MusicService.DEEZER uses the TIDAL_ read keys.
        final String readUserCommand =
            service == MusicService.DEEZER ? DEEZER_USER : TIDAL_USER;
        final String readPassCommand =
            service == MusicService.DEEZER ? DEEZER_PASS : TIDAL_PASS;

        // The username read and the password read run in sequence through concatWith, and toList
        // collects both replies.
        return Single.<String>create(o -> {
            LuciMessage readUserCommandLuci =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, readUserCommand);

            commandSender.send(device, readUserCommandLuci, o);
        })
        .concatWith(Single.<String>create(o -> {
            LuciMessage readPassCommandLuci =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, readPassCommand);

            commandSender.send(device, readPassCommandLuci, o);
        }))
        .toList()
        .flatMap((Function<List<String>, SingleSource<Pair<String, String>>>) result -> {
            String username = null;
            String password = null;

            for (String cred : result) {
                // split key and value
                String[] splitVersion = cred.split(":", 2);

                if (splitVersion.length > 1) {
                    if (splitVersion[0].contains("UserName")) {
                        username = splitVersion[1];
                    }
                    else if (splitVersion[0].contains("Password")) {
                        password = splitVersion[1];
                    }
                }
            }

            // Both values must be non-empty. Otherwise the empty pair is returned instead of an
            // error, which fetchCredentials then filters out.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                return Single.just(new Pair<>(username, password));
            }

            return Single.just(new Pair<>("", ""));
        });
    }

    public Completable clearCredentials(MusicService service) {
        // Clearing writes empty strings through the same path as a real login.
        return setCredentialsOnAll(service, "", "");
    }

    public Completable setCredentialsOnAll(
        MusicService service, String username, String password
    ) {
        List<Completable> setCommands = new ArrayList<>();

        // Every device is written, not just masters, one after another. The first failure stops
        // the rest.
        for (Device2 device : deviceRegistry.getDevices()) {
            setCommands.add(sendCredentials(device, service, username, password));
        }

        return Completable.concat(setCommands).compose(RxSchedulers.applyCompletable());
    }

    public Completable setCredentials(
        MusicService service, String username, String password
    ) {
        // At least one group is needed, because the check browses through the first group's
        // master.
        if (soundGroupRepository.isEmpty()) {
            return Completable.error(new Throwable("No soundgroups to set credentials."));
        }

        return setCredentialsOnAll(service, username, password)
            // then check the credentials by browsing the service
            .andThen(hasCredentials(soundGroupRepository.getSoundGroups().get(0), service))
            .flatMapCompletable(success -> {
                if (success) {
                    return Completable.complete();
                }
                else {
                    return Completable.error(new Throwable("Bad credentials"));
                }
            });
    }

    private Completable sendCredentials(
        Device2 device, MusicService service, String username, String password
    ) {
        final String DEEZER_USER = "DEEZERUSERNAME_";
        final String DEEZER_PASS = "DEEZERPASSWORD_";
        final String TIDAL_USER = "TIDALUSERNAME_";
        final String TIDAL_PASS = "TIDALPASSWORD_";
        // The key prefix is joined directly to the value under id 213. The password is written
        // only after the username write completes.
        final String writeUserCommand = service == MusicService.DEEZER ? DEEZER_USER : TIDAL_USER;
        final String writePassCommand = service == MusicService.DEEZER ? DEEZER_PASS : TIDAL_PASS;

        return Completable.create(o -> {
            LuciMessage writeUserCommandLuci = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 213, writeUserCommand + username);
            commandSender.send(device, writeUserCommandLuci, o);
        })
        .andThen(Completable.create(o -> {
            LuciMessage writePassCommandLuci = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 213, writePassCommand + password);
            commandSender.send(device, writePassCommandLuci, o);
        }));
    }

    public Single<MediaFolder> openFolder(SoundGroup soundGroup, MediaFolder folder) {
        // SELECTITEM with the folder id asks the master for that folder, and the id 42 reply is
        // awaited within 10 s. A reply that is not a browse view ends in a NoSuchElementException
        // from toSingle.
        return Single.<ViewWindow>create(observer -> {
            LuciMessage selectItemCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SELECTITEM:" + folder.getFolderId());

            commandSender.send(soundGroup.getMaster(), selectItemCommand,
                observer, (short) 42);
        })
        .timeout(10000, TimeUnit.MILLISECONDS)
        .filter((Predicate<ViewWindow>) ViewWindow::isBrowseView)
        .toSingle()
        .map(window -> new MediaFolder(folder.getFolderId(), folder.getName(), window))
        .compose(RxSchedulers.applySingle());
    }

    private Single<MediaFolder> fetchBrowseRoot(SoundGroup soundGroup) {
        // GETUI:HOME requests the browse root, which is wrapped as a folder with id "0". It fails
        // like openFolder on timeout or on a non-browse reply.
        return Single.<ViewWindow>create(observer -> {
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "GETUI:HOME");

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                observer, (short) 42);
        })
        .timeout(10000, TimeUnit.MILLISECONDS)
        .filter((Predicate<ViewWindow>) ViewWindow::isBrowseView)
        .toSingle()
        .map(window -> new MediaFolder("0", "Root", window))
        .compose(RxSchedulers.applySingle());
    }

    public Single<MediaFolder> browseService(MusicService service, SoundGroup soundGroup) {
        // Only the three listed services can be browsed. Any other value gives an error.
        switch (service) {
            case DEEZER:
                return browseDeezer(soundGroup);
            case TIDAL:
                return browseTidal(soundGroup);
            case TUNEIN:
                return browseTuneIn(soundGroup);
            default:
                return Single.error(new Throwable("Service unknown"));
        }
    }

    public Single<MediaFolder> browseDeezer(SoundGroup soundGroup) {
        // If the root cannot be read, a fixed folder with id "5" is returned instead, and
        // hasCredentials then opens that folder directly.
        return fetchBrowseRoot(soundGroup)
            .onErrorResumeNext(Single.just(new MediaFolder("5", "Deezer")))
            .retry(1L);
    }

    public Single<MediaFolder> browseTidal(SoundGroup soundGroup) {
        // Falls back in the same way to a fixed folder with id "6".
        return fetchBrowseRoot(soundGroup)
            .onErrorResumeNext(Single.just(new MediaFolder("6", "TIDAL")))
            .retry(1L);
    }

    public Single<MediaFolder> browseTuneIn(SoundGroup soundGroup) {
        // Falls back in the same way to a fixed folder with id "2".
        return fetchBrowseRoot(soundGroup)
            .onErrorResumeNext(Single.just(new MediaFolder("2", "TuneIn")))
            .retry(1L);
    }

    public Completable playMedia(SoundGroup soundGroup, MediaModel media) {
        // The item id is sent as a SELECTITEM. The stream completes when the dispatcher sees the
        // id 42 reply.
        return Completable.create(o -> {
            // send selectItem with id
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SELECTITEM:" + media.getId());

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable playItem(SoundGroup soundGroup, String fileUrl, String fileName) {
        // The file name and URL are joined with no separator after the PLAYITEM: prefix.
        return Completable.create(o -> {
            // send playItem with name and url
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "PLAYITEM:" + fileName + fileUrl);

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable goBack(SoundGroup soundGroup) {
        // Sends BACK and waits for the id 42 reply, as the other browse commands do.
        return Completable.create(o -> {
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "BACK");

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Single<MediaFolder> searchBrowse(
        SoundGroup soundGroup, String query, MediaFolder service) {
        // send search, then open the given folder
        return Completable.create(o -> {
            // The search command completes as soon as it is sent. The given folder is then opened,
            // and its window carries the results.
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SEARCH_" + query);

            commandSender.send(soundGroup.getMaster(), getuiCommand, o);
            o.onComplete();
        })
        .andThen(openFolder(soundGroup, service))
        .compose(RxSchedulers.applySingle());
    }

    // endregion

    // region standby and play sources

    public Observable<Boolean> observeStandby(Device2 device) {
        // Packet id 6 with no payload, and the dispatcher's replies are passed through as
        // booleans.
        return Observable.<Boolean>create(o -> {
            DevicePacket standbyCommand = new DevicePacket((short) 6);

            commandSender.send(device, standbyCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setStandby(Device2 device, boolean newValue) {
        return Completable.create(o -> {
            // One byte, 1 for standby and 0 for wake, sent with packet id 7. The stream completes
            // right after the send.
            byte[] standby = new byte[1];
            if (newValue) {
                standby[0] = 1;
            }
            else {
                standby[0] = 0;
            }

            DevicePacket setStandbyCommand = new DevicePacket((short) 7, standby);

            commandSender.send(device, setStandbyCommand, o);
            o.onComplete();
        })
        .compose(RxSchedulers.applyCompletable());
    }

    private Observable<PlaySource> observeSpeakerPlaySource(SoundGroup soundGroup) {
        // -1 marks a model without a device-level source. The error is raised only at
        // subscription, inside create.
        short source = -1;

        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            source = 3;
        }
        else if (soundGroup.getMaster().getModel().isModelOneCd()) {
            source = 257;
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            source = 513;
        }

        final short finalSource = source;

        return Observable.<PlaySource>create(o -> {
            if (finalSource < 0) {
                o.onError(new Throwable("Device does not support Acme Play source."));
            }
            else {
                DevicePacket getPlaySource = new DevicePacket(finalSource);
                commandSender.send(soundGroup.getMaster(), getPlaySource, o);
            }
        })
        .compose(RxSchedulers.applyObservable());
    }

    /**
     * Same id choice as observeSpeakerPlaySource, but a Single that falls back to an empty
     * PlaySource after 5 s.
     */
    private Single<PlaySource> fetchSourceFromDevice(Device2 master) {
        short source = -1;
        if (master.getModel().usesSpeakerProtocol()) {
            source = 3;
        }
        else if (master.getModel().isModelOneCd()) {
            source = 257;
        }
        else if (master.getModel().isMusicSystem()) {
            source = 513;
        }

        final short finalSource = source;

        return Single.<PlaySource>create(o -> {
            if (finalSource < 0) {
                o.onError(new Throwable("Device does not support Acme Play source."));
            }
            else {
                DevicePacket getPlaySource =
                    new DevicePacket(finalSource);
                commandSender.send(master, getPlaySource, o);
            }
        })
        .timeout(5, TimeUnit.SECONDS, Single.just(new PlaySource()))
        .compose(RxSchedulers.applySingle());
    }

    private Completable setPlaySourceOnSpeaker(Device2 deviceToChange, PlaySource newPlaySource) {
        Completable command;

        short source = -1;
        // The payload is a single byte holding the family's source enum value. The set ids are 2,
        // 258 and 514, next to the get ids 3, 257 and 513.
        byte[] sourceVector = new byte[]{ 0 };

        if (deviceToChange.getModel().usesSpeakerProtocol()) {
            source = 2;
            sourceVector[0] = (byte) newPlaySource.getSpeakerSource().getValue();
        }
        else if (deviceToChange.getModel().isModelOneCd()) {
            source = 258;
            sourceVector[0] = (byte) newPlaySource.getM1Source().getValue();
        }
        else if (deviceToChange.getModel().isMusicSystem()) {
            source = 514;
            sourceVector[0] = (byte) newPlaySource.getMsSource().getValue();
        }

        final short finalSource = source;

        command = Completable.create(o -> {
            // An unset source completes without sending anything. This check runs before the model
            // check, so even an unsupported model completes here.
            if (newPlaySource.isUnset()) {
                o.onComplete();
                return;
            }

            if (finalSource < 0) {
                o.onError(new Throwable("Device does not support Acme PlaySource"));
            }
            else {
                DevicePacket changePlaySource =
                    new DevicePacket(finalSource, sourceVector);
                commandSender.send(deviceToChange, changePlaySource, o);
                o.onComplete();
            }
        });

        return command.compose(RxSchedulers.applyCompletable());
    }

    private Single<BatteryInformation> fetchDeviceInfo(Device2 device) {
        // Only speaker-protocol devices are queried, with packet id 1. Other devices get an empty
        // BatteryInformation, and either result is stored through setDeviceInfo.
        Single<BatteryInformation> getInfo =
            DeviceSupport.supportsSpeakerProtocol(device) ?
                Single.create(o -> {
                    DevicePacket deviceInfoCommand = new DevicePacket((short) 1);
                    commandSender.send(device, deviceInfoCommand, o);
                }) :
                Single.just(new BatteryInformation());

        return getInfo
            .doOnSuccess(device::setDeviceInfo)
            .timeout(5, TimeUnit.SECONDS)
            .compose(RxSchedulers.applySingle());
    }

    // endregion

    // region soundmodes

    public Completable setFmFrequency(SoundGroup soundgroup, int frequency) {
        return Completable.create(o -> {
            // A source other than FM is only logged, and the frequency is sent anyway.
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.w("Setting FM Frequency to a soundgroup not on FM mode");
            }

            // The frequency is cast to short and written as two little-endian bytes, so 9850
            // (0x267A) goes out as 7A 26. Values above 65535 keep only their low 16 bits.
            ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) frequency);
            // Music systems use id 528, and every other model uses 10.
            short command = 10;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 528;
            }

            DevicePacket setFrequencyCommand = new DevicePacket(command, buffer.array());
            commandSender.send(soundgroup.getMaster(), setFrequencyCommand, o);
            o.onComplete();
        })
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applyCompletable());
    }

    public Single<Short> getFmFrequency(SoundGroup soundgroup) {
        // Music systems read with id 527, other models with 9. The call errors if no reply arrives
        // within 5 s.
        return Single.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.w("Getting FM Frequency of a soundgroup not on FM mode");
            }

            short command = 9;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 527;
            }

            DevicePacket getFrequencyCommand = new DevicePacket(command);
            commandSender.send(soundgroup.getMaster(), getFrequencyCommand, o);
        })
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applySingle());
    }

    public Observable<Short> observeFmFrequency(SoundGroup soundgroup) {
        // Listens for unsolicited frequency updates, id 526 on music systems and 8 elsewhere, with
        // no timeout.
        return Observable.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.w("Getting FM Frequency of a soundgroup not on FM mode");
            }

            short command = 8;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 526;
            }

            commandSender.listen(soundgroup.getMaster(), command, Protocol.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setAmFrequency(SoundGroup soundgroup, int frequency) {
        return Completable.create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.w("Setting AM Frequency to a soundgroup not on AM mode");
            }

            // Same two-byte little-endian encoding as FM. The ids are 531 on music systems and 16
            // elsewhere.
            ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) frequency);
            short command = 16;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 531;
            }

            DevicePacket setFrequencyCommand = new DevicePacket(command, buffer.array());
            commandSender.send(soundgroup.getMaster(), setFrequencyCommand, o);
            o.onComplete();
        })
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applyCompletable());
    }

    public Single<Short> getAmFrequency(SoundGroup soundgroup) {
        // Reads with id 530 on music systems and 15 elsewhere, with a 5 s timeout.
        return Single.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.w("Getting AM Frequency of a soundgroup not on AM mode");
            }

            short command = 15;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 530;
            }

            DevicePacket getFrequencyCommand = new DevicePacket(command);
            commandSender.send(soundgroup.getMaster(), getFrequencyCommand, o);
        })
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applySingle());
    }

    public Observable<Short> observeAmFrequency(SoundGroup soundgroup) {
        // Listens with id 529 on music systems and 14 elsewhere, with no timeout.
        return Observable.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.w("Getting AM Frequency of a soundgroup not on AM mode");
            }

            short command = 14;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 529;
            }

            commandSender.listen(soundgroup.getMaster(), command, Protocol.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Observable<String> observeDabStation(SoundGroup soundgroup) {
        // Every model listens on id 524 here, because no model-specific id is chosen.
        return Observable.<String>create(o -> {
            if (!soundgroup.getPlaySource().isDab()) {
                Timber.w("Observing DAB Station of a soundgroup not on DAB");
            }

            commandSender.listen(soundgroup.getMaster(), (short) 524, Protocol.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Single<String> getDabStation(SoundGroup soundgroup) {
        // Every model reads with id 525, with a 5 s timeout.
        return Single.<String>create(o -> {
            if (!soundgroup.getPlaySource().isDab()) {
                Timber.w("Getting DAB Station of a soundgroup not on DAB mode");
            }

            DevicePacket getStationCommand = new DevicePacket((short) 525);
            commandSender.send(soundgroup.getMaster(), getStationCommand, o);
        })
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applySingle());
    }

    // endregion

    // region utils

    private Completable syncTime(Device2 master) {
        return Completable.fromAction(() -> {
            // Only music systems and speaker-protocol models get the clock, and other models
            // complete without sending.
            if (master.getModel().isMusicSystem() || master.getModel().usesSpeakerProtocol()) {
                TimeZone tz = TimeZone.getDefault();
                long currentTimeUtc = System.currentTimeMillis();
                // The zone offset for the current instant is added, so daylight saving is
                // included. In a UTC+1 zone 3,600,000 ms are added before dividing by 1000 to get
                // local seconds.
                int millisecondsFromGmt = tz.getOffset(currentTimeUtc);

                short source = 4;
                if (master.getModel().isMusicSystem()) {
                    source = 533;
                }

                // local time in seconds
                DevicePacket setTimeCommand = new DevicePacket(
                    source, UiUtils.toBytes((currentTimeUtc + millisecondsFromGmt) / 1000L));
                // Sent without an emitter, so the Completable finishes as soon as the send
                // returns.
                commandSender.send(master, setTimeCommand);
            }
        });
    }

    public Completable writeAppMode(Device2 device) {
        // Writes the app mode through the id 208 key-value command and fails if no acknowledgement
        // comes within 5 s.
        return Completable.create(observer -> {
            // set apms as app mode
            LuciMessage writeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 208, "WRITE_mramode,apms");

            commandSender.send(device, writeCommand, observer);
        })
        .timeout(5, TimeUnit.SECONDS)
        .compose(RxSchedulers.applyCompletable());
    }

    public Observable<Integer> startGlobalUpdate(Device2 device, int rebootTimeout) {
        // The update command completes right after sending. The progress numbers that follow are
        // timed locally and are not read from the device.
        return Completable.create(o -> {
            // start the update
            LuciMessage updateSoundGroupCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 115);
            commandSender.send(device, updateSoundGroupCommand, o);
            o.onComplete();
        })
        // emit progress from 1 to 100 over the given time
        .andThen(Observable.range(1, 100)
            .zipWith(
                Observable.interval((int)((rebootTimeout * 1000.0f) / 100.0f),
                    TimeUnit.MILLISECONDS), (i, t) -> i))
        .compose(RxSchedulers.applyObservable());
    }

    public Single<Boolean> isPartyMode() {
        // Reads the registry's flag at subscription, not when this method is called.
        return Single.fromCallable(() -> soundGroupRepository.isPartyMode())
            .compose(RxSchedulers.applySingle());
    }

    public Single<List<Device2>> fetchUpdatableDevices() {
        // The device list is read at subscription. Each device is checked in turn, and devices
        // that fail or have nothing newer are dropped. The 10 s limit covers all checks together,
        // so a slow device list fails as a whole.
        return Single.defer((Callable<SingleSource<List<Device2>>>) () -> {
            List<Maybe<Device2>> filterCommands = new ArrayList<>();

            for (Device2 device : deviceRegistry.getDevices()) {
                filterCommands.add(filterUpdatable(device));
            }

            return Maybe.concat(filterCommands).toList();
        })
        .timeout(10000, TimeUnit.MILLISECONDS)
        .compose(RxSchedulers.applySingle());
    }

    private Single<String> buildFirmwareUrl(Device2 d, boolean isSemi, String locale) {
        Device2 speaker = d;
        DeviceModel modelType = speaker.getModel();
        // The model's display name picks the path rule, and its code provides the parts. An
        // unlisted name gives an error.
        String model = modelType.getName();
        String splitModel = modelType.getCode();

        Single<String> url = null;
        switch (model) {
            case "Model One Digital":
                // Underscores become slashes, so code "A_B_C" becomes "a/b/c".
                url = Single.create(observer ->
                    observer.onSuccess(splitModel.replace("_", "/").toLowerCase()));
                break;
            case "Cube":
            case "Orb/Sphera":
            case "ConX":
                // These models ask the speaker for its country. The piece after the first colon is
                // appended, and the result is lowercased, so "Cube_X" and "Country:DE" give
                // "cube_x/de". A reply with no colon gives an error.
                url = Single.<String>create(observer -> {
                    LuciMessage getCommand = new LuciMessage(
                        LuciMessage.RequestType.SET, (short) 208, "READ_Country");

                    commandSender.send(speaker, getCommand, observer);
                }).flatMap((Function<String, SingleSource<String>>) result -> {
                    String[] splitVersion = result.split(":");
                    if (splitVersion.length >= 2) {
                        String country = splitVersion[1];

                        return Single.just((splitModel + "/" + country).toLowerCase());
                    }

                    return Single.error(new Throwable("Invalid country format."));
                });
                break;
            case "Sub":
            case "Model CD":
                url = Single.create(observer ->
                    observer.onSuccess(splitModel.toLowerCase().replace("_", "/")));
                break;
            case "Music System Home":
                // The code must have at least three underscore-separated parts. Parts one and
                // three are kept, so "M_N_O" gives "m/o/" followed by the locale as passed, not
                // lowercased, or "m/o/NoAVS" when isSemi is false.
                url = Single.create(observer -> {
                    String modelPath = splitModel.replace("_", "/");
                    String[] parts;

                    String finalBuildUrl;
                    if (isSemi) {
                        parts = modelPath.toLowerCase().split("/");
                        finalBuildUrl = parts[0] + "/" + parts[2].toLowerCase() + "/" + locale;
                    }
                    else {
                        parts = modelPath.toLowerCase().split("/");
                        finalBuildUrl = parts[0] + "/" + parts[2].toLowerCase() + "/NoAVS";
                    }

                    observer.onSuccess(finalBuildUrl);
                });
                break;
            default:
                url = Single.error(
                    new Throwable("Error building firmware update URL: unknown device model."));
                break;
        }

        return url;
    }

    private Maybe<Device2> filterUpdatable(Device2 device) {
        // Errors and firmware that is not newer both become an empty Maybe, so one failing device
        // never fails the whole list.
        return fetchFirmwareData(device, false, "")
            .flatMapMaybe(version -> {
                if (isNewerFirmware(device, version)) {
                    return Maybe.just(device);
                }

                return Maybe.empty();
            })
            .onErrorComplete();
    }

    public Single<String> fetchFirmwareUrl(Device2 device, boolean isSemi, String locale) {
        // The FirmwareInfo's string form is returned when it is newer, and an empty string when it
        // is not.
        return fetchFirmwareData(device, isSemi, locale)
            // empty if the server has no newer firmware
            .flatMap((Function<FirmwareInfo, SingleSource<String>>) result -> {
                if (isNewerFirmware(device, result)) {
                    return Single.just(result.toString());
                }
                return Single.just("");
            })
            .compose(RxSchedulers.applySingle());
    }

    public Completable updateFirmware(Device2 device, boolean isSemi, String locale) {
        // Only models that report AVS support get the firmware URL written. Others receive an
        // error without any traffic.
        if (device.getModel().supportsAvs()) {
            return buildFirmwareUrl(device, isSemi, locale)
                .flatMapCompletable(url -> setFirmwareUrl(device, url).compose(RxSchedulers.applyCompletable()));
        }

        return Completable.error(
            new Throwable("This device does not support AVS"));
    }

    /**
     * Unlike updateFirmware there is no support check. Without isSemi the locale is ignored and
     * the NoAVS path is used.
     */
    public Completable updateAvsFirmware(Device2 device, boolean isSemi, String locale) {
        // set update url
        if (isSemi) {
            return buildFirmwareUrl(device, true, locale)
                .flatMapCompletable(url -> setFirmwareUrl(device, url).compose(RxSchedulers.applyCompletable()));
        }
        else {
            return buildFirmwareUrl(device, false, "")
                .flatMapCompletable(url -> setFirmwareUrl(device, url).compose(RxSchedulers.applyCompletable()));
        }
    }

    private Completable setFirmwareUrl(Device2 d, String downloadString) {
        // The base comes from a system property with a built-in default. The path is appended
        // directly, so the base must end with a slash.
        String firmwareHost = System.getProperty("syrerio.firmware.speakerBaseUrl", "http://update.vendor.example/");
        return Completable.create(o -> {
            LuciMessage readCommand = new LuciMessage(
                LuciMessage.RequestType.SET,
                (short) 208,
                "WRITE_fwdownload_xml," + firmwareHost + downloadString + "/firmware_download.xml");
            Log.d("URL_PATH", firmwareHost + downloadString + "/firmware_download.xml");
            commandSender.send(d, readCommand, o);
        })
        .concatWith(Completable.create(o -> {
            LuciMessage updateCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 65, "Internet,0,0,0");

            commandSender.send(d, updateCommand, o);
            o.onComplete();
        }));
    }

    private Single<FirmwareInfo> fetchFirmwareData(Device2 device, boolean isSemi, String locale) {
        // Both branches fetch from firmwareUpdateApi. They differ only in the path built, with the
        // locale used only when isSemi is true.
        return isSemi
            ? buildFirmwareUrl(device, true, locale)
                .flatMap((Function<String, SingleSource<? extends FirmwareInfo>>) url -> firmwareUpdateApi.getFirmwareData(url))
            : buildFirmwareUrl(device, false, "")
                .flatMap((Function<String, SingleSource<? extends FirmwareInfo>>) url -> firmwareUpdateApi.getFirmwareData(url));
    }

    private boolean isNewerFirmware(Device2 device, FirmwareInfo info) {
        // parse the version number starting at its first digit
        int digitIndex = UiUtils.indexOfFirstDigit(info.getVersion());
        if (digitIndex >= 0) {

            // compare to the installed version
            int newVersion = Integer.valueOf(info.getVersion().substring(digitIndex));
            return device.getFirmware().getVersionCode() < newVersion;
        }

        return false;
    }

    public Observable<Integer> observeFirmwareDownload(Device2 device) {
        // The host address fills %1$s in the template. The page is polled one second after each
        // response, and only changed percentages are emitted. The stream ends at 99 or above.
        return firmwareStatusApi
            .getFirmwareDownloadStatus(
                String.format(System.getProperty("syrerio.speaker.downloadStatusUrl", "http://%1$s/downloading.asp"), device.getAddress().getHostAddress()))
            .map(response -> parseDownloadPercent(response.string()))
            .repeatWhen(observable -> observable.delay(1, TimeUnit.SECONDS))
            .distinctUntilChanged()
            .toObservable()
            .takeUntil(percent -> percent >= 99)
            .timeout(60000L, TimeUnit.MILLISECONDS);
    }

    public Observable<Integer> observeFirmwareUpdate(Device2 device) {
        // The wait after the update is 45 s for speaker-protocol models, 90 s for music systems,
        // and 0 for every other model.
        int waitTimeout = 0;

        if (device.getModel().usesSpeakerProtocol()) {
            waitTimeout = 45;
        }
        else if (device.getModel().isMusicSystem()) {
            waitTimeout = 90;
        }

        return pollFirmwareUpdate(device, waitTimeout);
    }

    private Observable<Integer> pollFirmwareUpdate(Device2 device, int rebootTimeout) {
        // Polls in the same way as observeFirmwareDownload and ends on 100.
        return firmwareStatusApi
            .getFirmwareUpdateStatus(
                String.format(System.getProperty("syrerio.speaker.updateStatusUrl", "http://%1$s/status.asp"), device.getAddress().getHostAddress()))
            .map(response -> parseUploadPercent(response.string()))
            .repeatWhen(observable -> observable.delay(1, TimeUnit.SECONDS))
            .distinctUntilChanged()
            .toObservable()
            .takeUntil(percent -> percent >= 100)
            .timeout(60000L, TimeUnit.MILLISECONDS)
            .flatMap(percent -> {
                // The final 100 is held back by the reboot wait. The 60 s timeout sits upstream of
                // this delay, so the wait does not trip it.
                if (percent >= 100) {
                    return Observable.just(percent)
                        // wait for the reboot after the update
                        .delay(rebootTimeout, TimeUnit.SECONDS);
                }

                return Observable.just(percent);
            });
    }

    private int parseDownloadPercent(String input) {
        // Matches text such as "Download is in progress... 42 %" and returns 42. A page that does
        // not match counts as 0.
        Pattern completedPattern =
            Pattern.compile("Download is in progress\\.\\.\\.\\s*(\\d+)\\s*%");
        Matcher matcher = completedPattern.matcher(input);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1).trim());
        }

        return 0;
    }

    private int parseUploadPercent(String input) {
        // The reboot message means the upload has finished, so it counts as 100 even when no
        // percentage is shown.
        if (input.contains("Updating host image and rebooting to Application")) {
            return 100;
        }

        // Matches "Firmware upload status: 73%" and returns 73, and returns 0 otherwise.
        Pattern completedPattern = Pattern.compile("Firmware upload status:\\s*(\\d+)%");
        Matcher matcher = completedPattern.matcher(input);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1).trim());
        }

        return 0;
    }

    // endregion

    // region speaker protocol

    private Observable<TimeSetting> observeTransportStatus(SoundGroup soundgroup) {
        // Model One CD listens on id 265 and every other model on 521. The stream only listens and
        // never requests.
        int update = 521;

        if (soundgroup.getMaster().getModel().isModelOneCd()) {
            update = 265;
        }

        final int finalUpdate = update;

        return Observable.create(o -> commandSender.listen(
            soundgroup.getMaster(), (short) finalUpdate, Protocol.TIVOLI, o));
    }

    private Completable sendSpeakerPlayerCommand(
        SoundGroup soundGroup, PlayerCommand command
    ) {
        if (command.equals(PlayerCommand.NEXT) ||
            command.equals(PlayerCommand.PREVIOUS)) {
            return Completable.create(
            o -> {
                // Skips use one byte, 1 for next and 0 for previous, with id 259 on Model One CD
                // and 518 otherwise.
                boolean next = command.equals(PlayerCommand.NEXT);
                byte[] param = new byte[]{ (byte) (next ? 0x01 : 0x00) };

                short playerControl = soundGroup.getMaster().getModel().isModelOneCd() ? (short) 259 : (short) 518;

                DevicePacket skipCommand = new DevicePacket(playerControl, param);
                commandSender.send(soundGroup.getMaster(), skipCommand, o);
                o.onComplete();
            })
            .compose(RxSchedulers.applyCompletable());
        }
        else if (command.equals(PlayerCommand.PLAY) ||
            command.equals(PlayerCommand.PAUSE)) {
            return Completable.create(
            o -> {
                // Play and pause use one byte, 0 for play and 1 for pause, with id 259 on Model
                // One CD and 517 otherwise.
                boolean play = command.equals(PlayerCommand.PLAY);
                byte[] param = new byte[]{ (byte) (play ? 0x00 : 0x01) };

                short playerControl = soundGroup.getMaster().getModel().isModelOneCd() ? (short) 259 : (short) 517;

                DevicePacket playCommand = new DevicePacket(playerControl, param);
                commandSender.send(soundGroup.getMaster(), playCommand, o);
                o.onComplete();
            })
            .compose(RxSchedulers.applyCompletable());
        }

        // Any other command gives an error without sending anything.
        return Completable.error(
            new Throwable("M1CD and MSY protocols only supports next/previous and play/pause."));
    }

    private Observable<StringPayload> observeTrackInfo(SoundGroup soundgroup) {
        // Listens on id 260 for Model One CD and 519 otherwise.
        int update = 519;

        if (soundgroup.getMaster().getModel().isModelOneCd()) {
            update = 260;
        }

        final int finalUpdate = update;

        return Observable.create(o -> commandSender.listen(
            soundgroup.getMaster(), (short) finalUpdate, Protocol.TIVOLI, o));
    }

    private Single<StringPayload> fetchTrackInfo(SoundGroup soundGroup) {
        return Single.create(o -> {
            // The request id and the reply id differ. The reply is awaited on the same id that
            // observeTrackInfo listens to, 519 or 260 for Model One CD. There is no timeout.
            short get = 520;
            short callbackId = 519;

            if (soundGroup.getMaster().getModel().isModelOneCd()) {
                get = 261;
                callbackId = 260;
            }

            DevicePacket getTrackInfo = new DevicePacket(get);

            commandSender.send(soundGroup.getMaster(),
                getTrackInfo, o, callbackId);
        });
    }

    public Observable<Integer> observePanelBrightness(Device2 device) {
        return Observable.<Integer>create(o-> {
            // Only Model One CD is queried, with id 266, and other models error at subscription.
            if (device.getModel().isModelOneCd()) {
                DevicePacket brightnessCommand =
                    new DevicePacket((short) 266);
                commandSender.send(device, brightnessCommand, o);
            }
            else {
                o.onError(new Throwable("Only M1CD has panel brightness."));
            }
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setPanelBrightness(Device2 device, int level) {
        return Completable.create(o-> {
            if (device.getModel().isModelOneCd()) {
                // The level is cast to one byte, so 200 is sent as the byte 0xC8 and values above
                // 255 keep only their low eight bits.
                byte[] params = new byte[]{ (byte) level };

                DevicePacket setCommand =
                    new DevicePacket((short) 262, params);
                commandSender.send(device, setCommand, o);
                o.onComplete();
                Timber.d("setting brightness: %s", level);
            }
            else {
                o.onError(new Throwable("Only M1CD has panel brightness."));
            }
        })
        .compose(RxSchedulers.applyCompletable());
    }

    private Single<TrayState> fetchCdStatus(Device2 device) {
        return Single.<TrayState>create(o -> {
            // Model One CD reads with id 263 and music systems with 534. Other models error
            // without sending.
            if (!device.getModel().isModelOneCd() && !device.getModel().isMusicSystem()) {
                o.onError(new Throwable("Only M1CD or MSY can return a CD status."));
            }
            else {
                short command = device.getModel().isModelOneCd() ? (short) 263 : (short) 534;

                DevicePacket statusCommand = new DevicePacket(command);
                commandSender.send(device, statusCommand, o);
            }
        })
        .compose(RxSchedulers.applySingle());
    }

    private Completable ejectOrLoadCd(Device2 device, TrayCommand trayCommand) {
        return Completable.create(o -> {
            if (!device.getModel().isModelOneCd() && !device.getModel().isMusicSystem()) {
                o.onError(new Throwable("Only M1CD or MSY can eject a CD."));
            }
            else {
                // 0 for load, 1 for eject
                byte[] params =
                    new byte[]{ (byte) (trayCommand == TrayCommand.LOAD ? 0 : 1)  };

                short command = device.getModel().isModelOneCd() ? (short) 264 : (short) 523;

                DevicePacket ejectCommand = new DevicePacket(command, params);
                commandSender.send(device, ejectCommand, o);
                o.onComplete();
            }
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable toggleCdTray(Device2 device) {
        // The tray state is read first. EMPTY leads to a load, and any other state leads to an
        // eject.
        return fetchCdStatus(device)
            .flatMapCompletable(status -> ejectOrLoadCd(device, status == TrayState.EMPTY ?
                TrayCommand.LOAD : TrayCommand.EJECT));
    }

    // endregion

    // region alexa and avs

    public Single<AvsDeviceMetadata> fetchAvsMetadata(Device2 device) {
        return Single.<AvsDeviceMetadata>create(o -> {
            // Requests the metadata over the id 234 command and fails if no reply arrives within 5
            // s.
            LuciMessage metadataCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 234, "DEVICE_METADATA_REQUEST");
            commandSender.send(device, metadataCommand, o);
        })
        .timeout(5, TimeUnit.SECONDS)
        .compose(RxSchedulers.applySingle());
    }

    public Completable fetchAlexaAuthCode(Device2 device, AuthCodeRequest authRequest) {
        return Completable.create(o -> {
            // The request is serialized to JSON with Gson and appended to the AUTHCODE_EXCH:
            // prefix. It is sent without an emitter, so the call completes without any reply.
            Gson gson = new Gson();
            String authRequestJson = gson.toJson(authRequest);

            // send auth code exchange
            LuciMessage readAuthCodeCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234,
                    "AUTHCODE_EXCH:" + authRequestJson);
            commandSender.send(device, readAuthCodeCommand);
            o.onComplete();
        })
        .compose(RxSchedulers.applyCompletable());
    }

    public Completable signOutAvs(Device2 device) {
        return Completable.create(o -> {
            LuciMessage signoutCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234, "SIGN_OUT");
            commandSender.send(device, signoutCommand, o);
        })
        .timeout(5, TimeUnit.SECONDS)
        .compose(RxSchedulers.applyCompletable());
    }

    public Single<String> fetchAlexaRefreshToken(Device2 device) {
        return Single.<String>create(o -> {
            LuciMessage getTokenCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 208, "READ_AlexaRefreshToken");
            commandSender.send(device, getTokenCommand, o);
        })
        .flatMap((Function<String, SingleSource<String>>) result -> {
            // The token is taken from the piece after the first colon. Any later colon cuts it
            // short, and fewer than two pieces give an error.
            String[] splitVersion = result.split(":");

            if (splitVersion.length >= 2) {
                String refreshToken = splitVersion[1];
                return Single.just(refreshToken);
            }

            return Single.error(new Throwable("Invalid refresh token format."));
        })
        .timeout(5, TimeUnit.SECONDS)
        .compose(RxSchedulers.applySingle());
    }

    public Single<Boolean> hasAlexaToken(Device2 device) {
        // Any error, timeout included, counts as having no token, and so does an empty token.
        return fetchAlexaRefreshToken(device)
            .flatMap((Function<String, SingleSource<Boolean>>) refreshToken -> Single.just(!TextUtils.isEmpty(refreshToken)))
            .onErrorReturnItem(false);
    }

    public Completable setAvsLocale(Device2 device, String locale) {
        return Completable.create(o -> {
            // The locale goes out unchanged after the UPDATE_LOCALE: prefix, with a 5 s limit.
            LuciMessage localeCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234, "UPDATE_LOCALE:" + locale);
            commandSender.send(device, localeCommand, o);
        })
        .timeout(5, TimeUnit.SECONDS)
        .compose(RxSchedulers.applyCompletable());
    }

    public Single<Boolean> verifyAvsAccessCode(String userEnteredCode) {
        return firmwareUpdateApi
            .getAvsAccessCode()
            .flatMap((Function<ResponseBody, SingleSource<? extends Boolean>>) result -> {
                // The body is compared with the user's code by exact string equality, so case and
                // any whitespace in the body both count.
                String deviceCode = result.string();
                return Single.just(userEnteredCode.equals(deviceCode));
            });
    }

    // endregion

    // region device setup

    public Single<String> fetchDeviceName() {
        // The raw body text is returned without any parsing.
        return deviceApi
            .getDeviceName()
            .map(responseBody -> responseBody.string())
            .compose(RxSchedulers.applySingle());
    }

    public Single<List<ScannedNetwork>> scanNetworks() {
        return deviceApi
            .scanNetworks()
            .map(ScanResult::getNetworks)
            .compose(RxSchedulers.applySingle());
    }

    public Single<String> connectToNetwork(
        String securityMode,
        String encryptMethod,
        String ssid,
        String password
    ) {
        // The four values are passed to deviceApi in this order, and the raw response body is
        // returned as text.
        return deviceApi
            .connectToNetwork(
                securityMode,
                encryptMethod,
                ssid,
                password)
            .map(responseBody -> responseBody.string())
            .compose(RxSchedulers.applySingle());
    }

    // endregion

    // region the names the view models call

    public Observable<PlaybackState> observeSourceState(SoundGroup soundGroup) {
        // Delegates so callers using this name get observePlaybackState's merged GET and listen
        // stream.
        return observePlaybackState(soundGroup);
    }

    public Completable controlPlayback(SoundGroup soundGroup, PlayerCommand command) {
        // Delegates to sendTransportCommand, which keeps its speaker-or-LUCI routing.
        return sendTransportCommand(soundGroup, command);
    }

    public Single<String> scanForSpeakers() {
        // This reads the device name over deviceApi. It does not start discovery.
        return fetchDeviceName();
    }

    public Completable requestAvsAuthCode(Device2 device, AuthCodeRequest authRequest) {
        // Delegates to fetchAlexaAuthCode, which completes without waiting for a reply.
        return fetchAlexaAuthCode(device, authRequest);
    }

    /** The speakers that have newer firmware on the server. */
    public Single<List<Device2>> getDevices() {
        // Delegates to fetchUpdatableDevices, including its 10 s limit.
        return fetchUpdatableDevices();
    }

    /** True when a speaker still runs in DDMS mode: it needs a firmware update before use. */
    public Single<Boolean> getStatus() {
        // The registry is scanned at subscription, and the first match ends the scan. An empty
        // registry gives false.
        return Single.fromCallable(() -> {
            for (Device2 device : deviceRegistry.getDevices()) {
                if (device.getMraMode().isDdms()) {
                    return true;
                }
            }
            return false;
        })
        .compose(RxSchedulers.applySingle());
    }

    // endregion
}
