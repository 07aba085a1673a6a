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

import com.c.b.b_2;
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
import com.syrerio.protocol.PlaySource.SpeakerSource;
import com.syrerio.protocol.Protocol;
import com.syrerio.protocol.ScanResult;
import com.syrerio.protocol.ScannedNetwork;
import com.syrerio.protocol.TrackInfo;
import com.syrerio.protocol.TransportStatus;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.avs.AuthCodeRequest;
import com.syrerio.protocol.avs.AvsDeviceMetadata;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.ModelType;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.protocol.luci.LuciCommands.ChannelCommand;
import com.syrerio.protocol.luci.LuciCommands.GroupCommand;
import com.syrerio.protocol.luci.LuciCommands.MusicService;
import com.syrerio.protocol.luci.LuciCommands.PlaybackState;
import com.syrerio.protocol.luci.LuciCommands.PlayerCommand;
import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.luci.SpeakerConfig;
import com.syrerio.protocol.luci.ViewWindow;
import com.syrerio.protocol.message.BatteryInformation;
import com.syrerio.protocol.message.CdTray.TrayCommand;
import com.syrerio.protocol.message.CdTray.TrayState;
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
    private DeviceMonitor deviceRegistry;
    private SoundGroupRegistry soundGroupRepository;
    private DataDispatcher commandSender;

    private DeviceApi deviceApi;
    private UpdateFirmwareApi firmwareUpdateApi;
    private UpdateFirmwareStatusApi firmwareStatusApi;
    private SsdpClient deviceDiscovery;

    private WifiManager wifiManager;
    private Relay<WifiState> wifiStateSubject = b_2.a();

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

        deviceDiscovery.discoveredDevices()
            .subscribeOn(Schedulers.a())
            .observeOn(Schedulers.a())
            .flatMap(discoveredDevice -> {
                Timber.c("Discovery: Discovered device %s", discoveredDevice);

                // add discovered device to registry
                deviceRegistry.addDevice(discoveredDevice);

                // grab device again from registry
                // in case it was already present there
                Device2 d = deviceRegistry.getDevice(discoveredDevice.getAddress().getHostAddress());

                if (d != null) {
                    discoveredDevice = d;
                }

                final Device2 device = discoveredDevice;

                // if discovered or failed before: load it
                if (device.getStatus().equals(Device2.DeviceStatus.Discovered) ||
                    device.getStatus().equals(Device2.DeviceStatus.FailedToLoad)) {
                    device.setStatus(Device2.DeviceStatus.Loading);

                    return Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        .flatMap(timeout -> fetchModelName(device).d())
                        .flatMap(modelName -> {
                            device.setStatus(Device2.DeviceStatus.Loaded);
                            return syncTime(device).a(Observable.just(device));
                        })
                        .retry(5L)
                        .onErrorReturn(e -> {
                            device.setStatus(Device2.DeviceStatus.FailedToLoad);
                            return device;
                        });
                }
                // if it is still loading: pass it on
                else if (device.getStatus().equals(Device2.DeviceStatus.Loading)) {
                    return Observable.just(device);
                }
                // if it was loaded, but still showed up in discovery,
                // request the device info again
                else if (device.getStatus().equals(Device2.DeviceStatus.Loaded)) {
                    device.setStatus(Device2.DeviceStatus.Loading);
                    return fetchDeviceInfo(device)
                        .b()
                        .a(Observable.fromCallable(() -> {
                            device.setStatus(Device2.DeviceStatus.Loaded);
                            return device;
                        }));
                }
                else {
                    return Observable.just(device);
                }
            })
            .retry()
            .subscribe(
                loadedDevice -> {
                    if (loadedDevice.getStatus().equals(Device2.DeviceStatus.Loaded)) {
                        // fetch successful
                        Timber.c("Discovery: Device loaded: %s", loadedDevice);
                    }
                    else if (loadedDevice.getStatus().equals(Device2.DeviceStatus.Loading)) {
                        // fetch in progress
                        Timber.c("Discovery: Device still loading: %s", loadedDevice);
                    }
                    else {
                        Timber.c("Discovery: Couldn't load device: %s", loadedDevice);
                    }
                },
                Timber::a);

        getWifiState()
            .subscribeOn(Schedulers.a())
            .observeOn(Schedulers.a())
            .subscribe(state -> {
                    Timber.c("Wifi state changed: %s.", state);

                    // clear all data
                    deviceRegistry.clear();
                    soundGroupRepository.clear();
                    commandSender.clear();
                    deviceRegistry.reset();
                    soundGroupRepository.reset();
                    deviceDiscovery.stop();

                    // restart discovery if connected
                    if (state.isConnected()) {
                        deviceDiscovery.start();
                    }
                },
                Timber::a);

        // try to fetch groups already
        fetchSoundGroups(2000)
            .subscribeOn(Schedulers.b())
            .subscribe(
                groups -> Timber.c("Finished soundgroup scan!"),
                error -> Timber.e("Error on soundgroup scan: %s", error.toString()));

        // load the now playing data of groups that don't have it yet
        soundGroupRepository.observeSoundGroups()
            .subscribeOn(Schedulers.a())
            .subscribe(
                groups -> {
                    for (SoundGroup soundGroup : groups) {
                        if (!soundGroup.hasUiData()) {
                            observeNowPlaying(soundGroup)
                                .observeOn(AndroidSchedulers.a())
                                .subscribe(window -> { }, Timber::a);
                        }
                    }
                },
                Timber::a);
    }

    public Observable<WifiState> getWifiState() {
        return wifiStateSubject;
    }

    // region discovery

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        private WifiState lastState = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            WifiState currentState = new WifiState(false, null);

            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED
                    || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    currentState = new WifiState(true, wifiInfo.getSSID());
                }
            }

            if (!currentState.equals(lastState)) {
                wifiStateSubject.b(currentState);
                lastState = currentState;
            }
        }
    };

    public void restartDiscovery() {
        deviceDiscovery.restart();
    }

    // endregion

    // region refresh command methods

    private Observable<List<SoundGroup>> fetchSoundGroups(int timeout) {
        return loadSoundGroups()
            .f(s -> s.a(timeout, TimeUnit.MILLISECONDS))
            .b(s -> s.a(timeout, TimeUnit.MILLISECONDS))
            .h();
    }

    private Single<List<SoundGroup>> loadSoundGroups() {
        return Completable.a((Callable<CompletableSource>) () -> {
            if (deviceRegistry.isPartyMode()) {
                return Completable.a(
                    () -> {
                        soundGroupRepository.beginUpdate();
                        soundGroupRepository.clear();
                        soundGroupRepository.buildPartyGroup(deviceRegistry.getDevices());
                        soundGroupRepository.endUpdate();
                    });
            }

            return fetchMasterNames()
                .b(Completable.a(() -> {
                    soundGroupRepository.buildGroups(deviceRegistry.getDevices());
                }))
                .b(loadUiDataForAll())
                .b(fetchAllPlaySources())
                .b(fetchAllVolumes())
                .c(40000L, TimeUnit.MILLISECONDS);
        })
        .b(() -> soundGroupRepository.getSoundGroups())
        .a(RxSchedulers.applySingle());
    }

    private Completable loadUiDataForAll() {
        List<Single<ViewWindow>> viewWindowCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            if (!soundGroup.hasUiData()) {
                viewWindowCommands.add(fetchNowPlaying(soundGroup));
            }
        }

        return Single.a(viewWindowCommands).g().b();
    }

    private Completable fetchMasterNames() {
        List<Single<String>> getNameCommands = new ArrayList<>();
        for (Device2 device : deviceRegistry.getDevices()) {
            if (device.isMaster()) {
                getNameCommands.add(fetchGroupName(device));
            }
        }

        return Single.a(getNameCommands).g().b();
    }

    private Completable fetchAllPlaySources() {
        List<Single<PlaySource>> getSourceCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            getSourceCommands.add(fetchPlaySourceForGroup(soundGroup));
        }

        return Single.a(getSourceCommands).g().b();
    }

    private Completable fetchAllVolumes() {
        List<Single<Integer>> fetchCommands = new ArrayList<>();
        for (SoundGroup soundGroup : soundGroupRepository.getSoundGroups()) {
            fetchCommands.add(getGroupVolume(soundGroup));
        }

        return Single.a(fetchCommands).g().b();
    }

    // endregion

    // region volume

    public Completable renameDevice(Device2 device, String name) {
        return Completable.create(o -> {
            LuciMessage renameCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 90, name);

            commandSender.send(device, renameCommand, o);
        })
          .b(Completable.a(() -> {
              device.setDeviceName(name);
          })) // local copy
          .a(RxSchedulers.applyCompletable());
    }

    public Completable setDeviceVolume(Device2 device, int volume) {
        return Completable.create(o -> {
            LuciMessage setVolumeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 64, Integer.toString(Math.max(1, volume)));

            commandSender.send(device, setVolumeCommand, o);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable setGroupVolume(SoundGroup soundGroup, int volume) {
        return Completable.create(o -> {
            LuciMessage setVolumeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 219, Integer.toString(Math.max(1, volume)));

            commandSender.send(soundGroup.getMaster(), setVolumeCommand, o);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Observable<Integer> fetchDeviceVolume(Device2 device) {
        return Observable.<Integer>create(o -> {
            LuciMessage getVolumeCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 64);

            commandSender.send(device, getVolumeCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Single<Integer> getGroupVolume(SoundGroup soundGroup) {
        return Single.<Integer>create(o -> {
            LuciMessage getvolumeCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 219);
            commandSender.send(soundGroup.getMaster(), getvolumeCommand, o);
        })
            .a(5, TimeUnit.SECONDS, Single.just(0))
            .b(soundGroup::setVolume)
            .a(RxSchedulers.applySingle());
    }

    public Observable<Integer> observeGroupVolume(SoundGroup soundGroup) {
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
        return Observable.merge(
            Observable.<Integer>create(o -> {
                commandSender.listen(soundgroup.getMaster(), (short) 49, Protocol.Type.LUCI, o);
            }),
            observeTransportStatus(soundgroup).map(TransportStatus::getState))
            .compose(RxSchedulers.applyObservable());
    }

    public Observable<PlaySource> getPlaySource(SoundGroup soundGroup) {
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            return observeSpeakerPlaySource(soundGroup)
                .flatMap(source -> {
                    if (source.getSpeakerSource().equals(SpeakerSource.WIFI)) {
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
                });
        }
        else if (soundGroup.getMaster().getModel().isMusicSystem()) {
            return observeSpeakerPlaySource(soundGroup)
                .flatMap(source -> {
                        if (source.getMsSource().equals(MsSource.WIFI)) {
                            return fetchPlaySource(soundGroup)
                                .map(wifiSource -> new PlaySource(wifiSource.getLuciSource(), source.getMsSource()));
                        }

                        return Observable.just(source);
                });
        }

        return fetchPlaySource(soundGroup)
            .doOnNext(soundGroup::setPlaySource);
    }

    private Observable<PlaySource> fetchPlaySource(SoundGroup soundGroup) {
        return Observable.<PlaySource>create(o -> {
            LuciMessage getPlaySourceCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 50);

            commandSender.send(soundGroup.getMaster(), getPlaySourceCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    private Single<PlaySource> fetchPlaySourceForGroup(SoundGroup soundGroup) {
        Device2 master = soundGroup.getMaster();
        Single<PlaySource> fetchSourceCommand;

        // check for model specific sources set on device
        if (master.getModel().usesSpeakerProtocol()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.a((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getSpeakerSource().equals(SpeakerSource.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .d(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getSpeakerSource()));
                }

                return Single.just(source);
            });
        }
        else if (master.getModel().isModelOneCd()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.a((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getM1Source().equals(M1Source.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .d(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getM1Source()));
                }
                return Single.just(source);
            });
        }
        else if (master.getModel().isMusicSystem()) {
            fetchSourceCommand = fetchSourceFromDevice(master);
            fetchSourceCommand = fetchSourceCommand.a((Function<PlaySource, SingleSource<PlaySource>>) source -> {
                if (source.getMsSource().equals(MsSource.WIFI)) {
                    return fetchWifiPlaySource(master)
                        .d(wifiSource -> new PlaySource(
                            wifiSource.getLuciSource(), source.getMsSource()));
                }

                return Single.just(source);
            });
        }
        else {
            fetchSourceCommand = fetchWifiPlaySource(master);
        }
        return fetchSourceCommand
            .b(soundGroup::setPlaySource);
    }

    private Single<PlaySource> fetchWifiPlaySource(Device2 device) {
        return Single.<PlaySource>create(observer -> {
            LuciMessage getPlaySourceCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 50);

            commandSender.send(device, getPlaySourceCommand, observer);
        })
            .a(5, TimeUnit.SECONDS, Single.just(new PlaySource(PlaySource.LuciSource.UNKNOWN)))
            .a(RxSchedulers.applySingle());
    }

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
                        soundGroup.getMaster(), (short) playbackType, Protocol.Type.TIVOLI, o);
            })
        )
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setPlaySource(SoundGroup soundGroup, PlaySource currentSource) {
        Completable firstCommand = null;
        Completable secondCommand;

        ModelType modelType = soundGroup.getMaster().getModel();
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
            firstCommand = firstCommand.b(secondCommand);
        }

        return firstCommand.a(
            5000L, TimeUnit.MILLISECONDS, Completable.a());
    }

    public Completable setBluetoothMode(SoundGroup soundGroup, boolean bluetoothOn) {
        Completable command = null;

        // check models with their own play sources first
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(
                    bluetoothOn ? SpeakerSource.BLUETOOTH : SpeakerSource.WIFI));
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

        return command.a(RxSchedulers.applyCompletable());
    }

    public Completable setAuxInput(SoundGroup soundGroup, boolean auxInputOn) {
        Completable command = null;

        // check models with their own play sources first
        if (soundGroup.getMaster().getModel().usesSpeakerProtocol()) {
            command = setPlaySourceOnSpeaker(
                soundGroup.getMaster(),
                new PlaySource(auxInputOn ? SpeakerSource.AUX_IN : SpeakerSource.WIFI));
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

        return command.a(RxSchedulers.applyCompletable());
    }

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

        return command.a(RxSchedulers.applyCompletable());
    }

    private Completable setLuciPlaySource(Device2 deviceToChange,  PlaySource newPlaySource) {
        if (newPlaySource.getLuciSource().equals(PlaySource.LuciSource.UNKNOWN)) {
            return Completable.a();
        }

        return Completable.create(o -> {
            String newSourceValue = String.valueOf(newPlaySource.getLuciSource().getValue());
            LuciMessage changePlaySourceCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 50, newSourceValue);

            commandSender.send(deviceToChange, changePlaySourceCommand, o);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable sendTransportCommand(SoundGroup soundGroup, PlayerCommand command) {
        ModelType modelType = soundGroup.getMaster().getModel();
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
            .a(RxSchedulers.applyCompletable());
    }

    private Completable sendPlaybackCommand(Device2 device, PlayerCommand command) {
        return Completable.create(o -> {
            LuciMessage sendPlayerCommandCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 40, command.toString());

            commandSender.send(device, sendPlayerCommandCommand, o);
        });
    }

    public Completable seekPlayback(SoundGroup soundGroup, int seconds) {
        return Completable.create(o -> {
            LuciMessage seekCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 40,
                PlayerCommand.SEEK.toString() + seconds);
            commandSender.send(soundGroup.getMaster(), seekCommand, o);
        })
        .a(RxSchedulers.applyCompletable());
    }

    // endregion

    // region speakers

    public Single<String> fetchModelName(Device2 device) {
        return Single.<String>create(o -> {
            LuciMessage getModelCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, "READ_Model");

            commandSender.send(device, getModelCommand, o);
        })
        .b(5, TimeUnit.SECONDS)
        .d(result -> {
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
        .a(RxSchedulers.applySingle());
    }

    public Completable sendGroupCommand(Device2 device, GroupCommand command) {
        return Completable.create(o -> {
            LuciMessage groupCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 100, command.toString());

            commandSender.send(device, groupCommand, o);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Observable<SpeakerConfig> observeSpeakerConfig(Device2 device) {
        return Observable.<SpeakerConfig>create(o -> {
            LuciMessage getSpeakerConfigCommand =
                new LuciMessage(LuciMessage.RequestType.GET, (short) 103);

            commandSender.send(device, getSpeakerConfigCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Single<Device2> setStereoChannel(Device2 device, ChannelCommand command) {
        final SpeakerConfig.StereoChannel newChannel;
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
        .a(Single.<Device2>create(o -> {
            device.setChannel(newChannel);
            o.a(device);
        }))
        .a(RxSchedulers.applySingle());
    }

    // endregion

    // region media and ui

    private Single<ViewWindow> fetchNowPlaying(SoundGroup soundGroup) {
        Single<ViewWindow> fetchCommand;
        // on CD the track info comes from the speaker protocol
        if (soundGroup.getPlaySource().isCd()) {
            fetchCommand = fetchTrackInfo(soundGroup).d(ViewWindow::new);
        }
        else {
            fetchCommand = Single.<ViewWindow>create(o -> {
                LuciMessage getuiCommand = new LuciMessage(LuciMessage.RequestType.SET, (short) 41, "GETUI:PLAY");

                commandSender.send(soundGroup.getMaster(), getuiCommand,
                        o, (short) 42);
            })
                // keep only now playing windows
                .a((Predicate<ViewWindow>) ViewWindow::isNowPlayingView)
                .c();
        }

        return fetchCommand
            .b(soundGroup::setUiData)
            .a(RxSchedulers.applySingle());
    }

    public Observable<ViewWindow> observeNowPlaying(SoundGroup selectedSoundGroup) {
        return Observable.combineLatest(
            // now playing windows from LUCI, starting with the cached one
            Observable.<ViewWindow>create(emitter -> {
                if (selectedSoundGroup.hasUiData() &&
                    selectedSoundGroup.getUiData().isNowPlayingView()) {
                    emitter.a(selectedSoundGroup.getUiData());
                }

                commandSender.listen(
                    selectedSoundGroup.getMaster(), (short) 42, Protocol.Type.LUCI, emitter);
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
        final String PARTY_MODE_NAME = "PartyMode";

        if (PARTY_MODE_NAME.replace(" ", "").equalsIgnoreCase(name)) {
            return Completable.error(new Throwable("The name " + PARTY_MODE_NAME + " is reserved."));
        }

        Completable command;

        // start registry update
        command = Completable.a(() -> {
            soundGroupRepository.beginUpdate();
        });

        // set group on master node
        command = command.b(Completable.create(emitter -> {
            deviceRegistry.setMaster(masterDevice);

            LuciMessage setGroupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 104, masterDevice.getGroupId());

            commandSender.send(masterDevice, setGroupCommand);
            emitter.a();
        }));

        command = command.b(150L, TimeUnit.MILLISECONDS);

        // make the device master of the group
        command = command.b(
            Completable.create(o -> {
                LuciMessage masterCommand =
                    new LuciMessage(
                        LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_MASTER.toString());

                commandSender.send(masterDevice, masterCommand, o, (short) 103);
            }));
        command = command.a(
            20000L,
            TimeUnit.MILLISECONDS,
            Completable.error(new Throwable("Timeout waiting for speaker.")));

        // create sound group with master device
        command = command.b(
            Completable.a(() -> {
                soundGroupRepository.addGroup(name, masterDevice);
            }));

        // join all devices to the new group
        command = command.b(Completable.a((Callable<CompletableSource>) () -> {
            // create joins for slave devices
            SoundGroup createdGroup = soundGroupRepository.findByName(name);
            if (createdGroup != null) {
                return Completable.a(buildJoinCommands(createdGroup, slaves));
            }

            return Completable.a();
        }));

        // set the group name again once slaves have joined
        if (!slaves.isEmpty()) {
            command = command
                .b(150L, TimeUnit.MILLISECONDS)
                .b(Completable.a((Callable<CompletableSource>) () -> {
                    SoundGroup soundGroup = soundGroupRepository.findByName(name);

                    if (soundGroup != null) {
                        return renameSoundGroup(soundGroup, name, false).b();
                    }
                    return Completable.a();
                }));
        }

        command = command.c(soundGroupRepository::endUpdate);

        return command.a(RxSchedulers.applyCompletable());
    }

    private List<Completable> buildJoinCommands(SoundGroup createdGroup, List<Device2> slaves) {
        List<Completable> joinCommands = new ArrayList<>();

        for (Device2 s : slaves) {
            joinCommands.add(joinGroup(createdGroup, s));
        }

        return joinCommands;
    }

    public Completable renameSoundGroup(SoundGroup soundGroup, String name, boolean force) {
        final String PARTY_MODE_NAME = "PartyMode";

        if (!force && PARTY_MODE_NAME.replace(" ", "").equalsIgnoreCase(name)) {
            return Completable.error(new Throwable("The name " + PARTY_MODE_NAME + " is reserved."));
        }

        // send name change to group
        return Completable.create(o -> {
            LuciMessage nameChangeCommand =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 107, name);

            commandSender.send(soundGroup.getMaster(), nameChangeCommand, o);
        })
        .b(Completable.a(() -> {
            soundGroup.setName(name);
        }))
        .b(() -> soundGroup.getMaster().setGroupName(name))
        .a(RxSchedulers.applyCompletable());
    }

    public Observable<String> observeGroupNameFor(String groupName) {
        SoundGroup soundGroup = soundGroupRepository.findByName(groupName);
        if (soundGroup != null) {
            return observeGroupName(soundGroup);
        }

        return Observable.error(new Error("Soundgroup not found."));
    }

    public Observable<String> observeGroupName(SoundGroup soundGroup) {
        return fetchGroupName(soundGroup.getMaster())
            .d()
            .map(name -> {
                soundGroupRepository.updateName(soundGroup, name);
                return name;
            })
            .compose(RxSchedulers.applyObservable());
    }

    private Single<String> fetchGroupName(Device2 device) {
        Single<String> fetchNameCommand;

        if (device.isMaster()) {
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

        return fetchNameCommand
            .b(5, TimeUnit.SECONDS)
            .b(device.getName())
            .b(device::setGroupName)
            .a(RxSchedulers.applySingle());
    }

    public Completable addSlaves(SoundGroup soundGroup, List<Device2> slaves) {
        List<Completable> joinCommands = new ArrayList<>();

        for (Device2 slave : slaves) {
            joinCommands.add(joinGroup(soundGroup, slave));
        }

        return Completable.a(joinCommands);
    }

    private Completable joinGroup(SoundGroup soundGroup, Device2 device) {
        Completable command;

        Device2 master = soundGroup.getMaster();

        // start registry update
        command = Completable.a(() -> {
            soundGroupRepository.beginUpdate();
        });

        // set creator device
        command = command.b(Completable.create(o -> {
            LuciMessage creatorCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 105, master.getSpeakerConfig().getCreatorId());
            commandSender.send(device, creatorCommand, o);
            o.a();
        }));

        command = command.b(150L, TimeUnit.MILLISECONDS);

        // join that device to the master's group
        command = command.b(Completable.create(o ->  {
            LuciMessage groupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 104, master.getGroupId());
            commandSender.send(device, groupCommand, o);
            o.a();
        }));

        command = command.b(150L, TimeUnit.MILLISECONDS);

        // set as slave
        command = command.b(Completable.create(o -> {
            LuciMessage groupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_SLAVE.toString());
            commandSender.send(device, groupCommand, o, (short) 103);
        }));

        command = command.a(
            20000L,
            TimeUnit.MILLISECONDS,
            Completable.error(new Throwable("Timeout waiting for speaker.")));

        command = command.b(Completable.a(() -> {
            soundGroupRepository.addSlave(soundGroup, device);
        }));

        command = command.c(() -> soundGroupRepository.endUpdate());

        return command.a(RxSchedulers.applyCompletable());
    }

    public Completable removeSlave(SoundGroup soundGroup, Device2 device) {
        if (!soundGroup.containsDevice(device) ||
            !device.isSlave()) {
            return Completable.error(
                new Throwable(
                    "Device is not a slave of the Zone " + soundGroup.getName()))
                .a(RxSchedulers.applyCompletable());
        }
        return Completable.create(o -> {
            LuciMessage freegroupCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 100, GroupCommand.SET_FREE.toString());
            commandSender.send(device, freegroupCommand, o);
            o.a();
        })
        .b(Completable.a(() -> {
            soundGroupRepository.removeSlave(soundGroup, device);
        }))
        .a(RxSchedulers.applyCompletable());
    }

    public Completable ungroupSoundGroup(SoundGroup soundGroup) {
        return Completable.a(buildSlaveRemovals(soundGroup))
                // remove sound group
            .b(Completable.a(() -> {
                soundGroupRepository.removeGroup(soundGroup);
            }))
            .a(RxSchedulers.applyCompletable());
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
                o.a();
            }));
        }

        // free master
        removeSlaveCommands.add(Completable.create(o -> {
            commandSender.send(soundGroup.getMaster(), freegroupCommand, o);
            o.a();
        }));

        return removeSlaveCommands;
    }

    public Completable enterPartyMode(SoundGroup soundGroup) {
        Completable command;

        if (soundGroup.getMaster().getModel().isAvsDevice()) {
            return Completable.error(new Throwable("AVS device can't be on a group."))
                .a(RxSchedulers.applyCompletable());
        }

        // start registry update
        command = Completable.a(() -> {
            soundGroupRepository.beginUpdate();
        });
        command = command.b(Completable.a(() -> {
            soundGroupRepository.enterPartyMode(soundGroup.getMaster());
        }));
        command = command.b(
            sendGroupCommand(soundGroup.getMaster(), GroupCommand.JOIN_ALL));
        command = command.b(
            5000L,
            TimeUnit.MILLISECONDS);
        command = command.b(
        // name the party mode group
            renameSoundGroup(soundGroup, "PartyMode", true));

        command = command.b(Completable.a(() -> {
            soundGroupRepository.endUpdate();
        }));

        return command.a(RxSchedulers.applyCompletable());
    }

    public Completable leavePartyMode() {
        Completable command;

        if (soundGroupRepository.hasPartyMode()) {
            // start registry update
            command = Completable.a(() -> {
                soundGroupRepository.beginUpdate();
            });
            // clear current zones
            command = command.b(Completable.a(() -> {
                soundGroupRepository.leavePartyMode();
            }));

            // drop all devices from the master
            command = command.b(
                sendGroupCommand(
                    soundGroupRepository.getSoundGroups().get(0).getMaster(), GroupCommand.DROP_ALL));
            command = command.b(
                5000L,
                TimeUnit.MILLISECONDS);

            command = command.b(Completable.a(buildCreateGroupCommands()));
            // restore play source on groups
            command = command.b(Completable.a(buildSourceCommands()));

            command = command.b(Completable.a(() -> {
                soundGroupRepository.endUpdate();
            }));

            return command.a(RxSchedulers.applyCompletable()).a(RxSchedulers.applyCompletable());
        }

        return Completable.error(new Throwable("Not in party mode"))
            .a(RxSchedulers.applyCompletable());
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

        return Single.a(fetchCommands)
            .a((Predicate<Pair<String, String>>) o -> !o.first.isEmpty() && !o.second.isEmpty())
            .c(new Pair<>("", ""))
            .a(RxSchedulers.applySingle());
    }

    public Single<Boolean> hasCredentials(SoundGroup soundGroup, MusicService service) {
        return browseService(service, soundGroup)
            .a((Function<MediaFolder, SingleSource<MediaFolder>>) mediaFolder -> openFolder(soundGroup, mediaFolder))
            .d(browseRoot -> {
                for (MediaFolder folder : browseRoot.getItems()) {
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
        final String readUserCommand =
            service == MusicService.DEEZER ? DEEZER_USER : TIDAL_USER;
        final String readPassCommand =
            service == MusicService.DEEZER ? DEEZER_PASS : TIDAL_PASS;

        return Single.<String>create(o -> {
            LuciMessage readUserCommandLuci =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, readUserCommand);

            commandSender.send(device, readUserCommandLuci, o);
        })
        .b(Single.<String>create(o -> {
            LuciMessage readPassCommandLuci =
                new LuciMessage(LuciMessage.RequestType.SET, (short) 208, readPassCommand);

            commandSender.send(device, readPassCommandLuci, o);
        }))
        .g()
        .a((Function<List<String>, SingleSource<Pair<String, String>>>) result -> {
            String username = null;
            String password = null;

            for (String cred : result) {
                // split key and value
                String[] splitVersion = cred.split(":");

                if (splitVersion.length > 1) {
                    if (splitVersion[0].contains("UserName")) {
                        username = splitVersion[1];
                    }
                    else if (splitVersion[0].contains("Password")) {
                        password = splitVersion[1];
                    }
                }
            }

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                return Single.just(new Pair<>(username, password));
            }

            return Single.just(new Pair<>("", ""));
        });
    }

    public Completable clearCredentials(MusicService service) {
        return setCredentialsOnAll(service, "", "");
    }

    public Completable setCredentialsOnAll(
        MusicService service, String username, String password
    ) {
        List<Completable> setCommands = new ArrayList<>();

        for (Device2 device : deviceRegistry.getDevices()) {
            setCommands.add(sendCredentials(device, service, username, password));
        }

        return Completable.a(setCommands).a(RxSchedulers.applyCompletable());
    }

    public Completable setCredentials(
        MusicService service, String username, String password
    ) {
        if (soundGroupRepository.isEmpty()) {
            return Completable.error(new Throwable("No soundgroups to set credentials."));
        }

        return setCredentialsOnAll(service, username, password)
            // then check the credentials by browsing the service
            .a(hasCredentials(soundGroupRepository.getSoundGroups().get(0), service))
            .c(success -> {
                if (success) {
                    return Completable.a();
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
        final String writeUserCommand = service == MusicService.DEEZER ? DEEZER_USER : TIDAL_USER;
        final String writePassCommand = service == MusicService.DEEZER ? DEEZER_PASS : TIDAL_PASS;

        return Completable.create(o -> {
            LuciMessage writeUserCommandLuci = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 213, writeUserCommand + username);
            commandSender.send(device, writeUserCommandLuci, o);
        })
        .b(Completable.create(o -> {
            LuciMessage writePassCommandLuci = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 213, writePassCommand + password);
            commandSender.send(device, writePassCommandLuci, o);
        }));
    }

    public Single<MediaFolder> openFolder(SoundGroup soundGroup, MediaFolder folder) {
        return Single.<ViewWindow>create(observer -> {
            LuciMessage selectItemCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SELECTITEM:" + folder.getFolderId());

            commandSender.send(soundGroup.getMaster(), selectItemCommand,
                observer, (short) 42);
        })
        .b(10000, TimeUnit.MILLISECONDS)
        .a((Predicate<ViewWindow>) ViewWindow::isBrowseView)
        .c()
        .d(window -> new MediaFolder(folder.getFolderId(), folder.getName(), window))
        .a(RxSchedulers.applySingle());
    }

    private Single<MediaFolder> fetchBrowseRoot(SoundGroup soundGroup) {
        return Single.<ViewWindow>create(observer -> {
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "GETUI:HOME");

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                observer, (short) 42);
        })
        .b(10000, TimeUnit.MILLISECONDS)
        .a((Predicate<ViewWindow>) ViewWindow::isBrowseView)
        .c()
        .d(window -> new MediaFolder("0", "Root", window))
        .a(RxSchedulers.applySingle());
    }

    public Single<MediaFolder> browseService(MusicService service, SoundGroup soundGroup) {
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
        return fetchBrowseRoot(soundGroup)
            .b(Single.just(new MediaFolder("5", "Deezer")))
            .a(1L);
    }

    public Single<MediaFolder> browseTidal(SoundGroup soundGroup) {
        return fetchBrowseRoot(soundGroup)
            .b(Single.just(new MediaFolder("6", "Tidal")))
            .a(1L);
    }

    public Single<MediaFolder> browseTuneIn(SoundGroup soundGroup) {
        return fetchBrowseRoot(soundGroup)
            .b(Single.just(new MediaFolder("2", "TuneIn")))
            .a(1L);
    }

    public Completable playMedia(SoundGroup soundGroup, MediaModel media) {
        return Completable.create(o -> {
            // send selectItem with id
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SELECTITEM:" + media.getId());

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable playItem(SoundGroup soundGroup, String fileUrl, String fileName) {
        return Completable.create(o -> {
            // send playItem with name and url
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "PLAYITEM:" + fileName + fileUrl);

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable goBack(SoundGroup soundGroup) {
        return Completable.create(o -> {
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "BACK");

            commandSender.send(soundGroup.getMaster(), getuiCommand,
                o, (short) 42);
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Single<MediaFolder> searchBrowse(
        SoundGroup soundGroup, String query, MediaFolder service) {
        // send search, then open the given folder
        return Completable.create(o -> {
            LuciMessage getuiCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 41, "SEARCH_" + query);

            commandSender.send(soundGroup.getMaster(), getuiCommand, o);
            o.a();
        })
        .a(openFolder(soundGroup, service))
        .a(RxSchedulers.applySingle());
    }

    // endregion

    // region standby and play sources

    public Observable<Boolean> observeStandby(Device2 device) {
        return Observable.<Boolean>create(o -> {
            DevicePacket standbyCommand = new DevicePacket((short) 6);

            commandSender.send(device, standbyCommand, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setStandby(Device2 device, boolean newValue) {
        return Completable.create(o -> {
            byte[] standby = new byte[1];
            if (newValue) {
                standby[0] = 1;
            }
            else {
                standby[0] = 0;
            }

            DevicePacket setStandbyCommand = new DevicePacket((short) 7, standby);

            commandSender.send(device, setStandbyCommand, o);
            o.a();
        })
        .a(RxSchedulers.applyCompletable());
    }

    private Observable<PlaySource> observeSpeakerPlaySource(SoundGroup soundGroup) {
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
                o.a(new Throwable("Device does not support Acme Play source."));
            }
            else {
                DevicePacket getPlaySource = new DevicePacket(finalSource);
                commandSender.send(soundGroup.getMaster(), getPlaySource, o);
            }
        })
        .compose(RxSchedulers.applyObservable());
    }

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
                o.a(new Throwable("Device does not support Acme Play source."));
            }
            else {
                DevicePacket getPlaySource =
                    new DevicePacket(finalSource);
                commandSender.send(master, getPlaySource, o);
            }
        })
        .a(5, TimeUnit.SECONDS, Single.just(new PlaySource()))
        .a(RxSchedulers.applySingle());
    }

    private Completable setPlaySourceOnSpeaker(Device2 deviceToChange, PlaySource newPlaySource) {
        Completable command;

        short source = -1;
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
            if (newPlaySource.isUnset()) {
                o.a();
                return;
            }

            if (finalSource < 0) {
                o.a(new Throwable("Device does not support Acme PlaySource"));
            }
            else {
                DevicePacket changePlaySource =
                    new DevicePacket(finalSource, sourceVector);
                commandSender.send(deviceToChange, changePlaySource, o);
                o.a();
            }
        });

        return command.a(RxSchedulers.applyCompletable());
    }

    private Single<BatteryInformation> fetchDeviceInfo(Device2 device) {
        Single<BatteryInformation> getInfo =
            DeviceSupport.supportsSpeakerProtocol(device) ?
                Single.create(o -> {
                    DevicePacket deviceInfoCommand = new DevicePacket((short) 1);
                    commandSender.send(device, deviceInfoCommand, o);
                }) :
                Single.just(new BatteryInformation());

        return getInfo
            .b(device::setDeviceInfo)
            .b(5, TimeUnit.SECONDS)
            .a(RxSchedulers.applySingle());
    }

    // endregion

    // region soundmodes

    public Completable setFmFrequency(SoundGroup soundgroup, int frequency) {
        return Completable.create(o -> {
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.d("Setting FM Frequency to a soundgroup not on FM mode");
            }

            ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) frequency);
            short command = 10;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 528;
            }

            DevicePacket setFrequencyCommand = new DevicePacket(command, buffer.array());
            commandSender.send(soundgroup.getMaster(), setFrequencyCommand, o);
            o.a();
        })
        .c(5000L, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applyCompletable());
    }

    public Single<Short> getFmFrequency(SoundGroup soundgroup) {
        return Single.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.d("Getting FM Frequency of a soundgroup not on FM mode");
            }

            short command = 9;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 527;
            }

            DevicePacket getFrequencyCommand = new DevicePacket(command);
            commandSender.send(soundgroup.getMaster(), getFrequencyCommand, o);
        })
        .b(5000L, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applySingle());
    }

    public Observable<Short> observeFmFrequency(SoundGroup soundgroup) {
        return Observable.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isFm()) {
                Timber.d("Getting FM Frequency of a soundgroup not on FM mode");
            }

            short command = 8;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 526;
            }

            commandSender.listen(soundgroup.getMaster(), command, Protocol.Type.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setAmFrequency(SoundGroup soundgroup, int frequency) {
        return Completable.create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.d("Setting AM Frequency to a soundgroup not on AM mode");
            }

            ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) frequency);
            short command = 16;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 531;
            }

            DevicePacket setFrequencyCommand = new DevicePacket(command, buffer.array());
            commandSender.send(soundgroup.getMaster(), setFrequencyCommand, o);
            o.a();
        })
        .c(5000L, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applyCompletable());
    }

    public Single<Short> getAmFrequency(SoundGroup soundgroup) {
        return Single.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.d("Getting AM Frequency of a soundgroup not on AM mode");
            }

            short command = 15;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 530;
            }

            DevicePacket getFrequencyCommand = new DevicePacket(command);
            commandSender.send(soundgroup.getMaster(), getFrequencyCommand, o);
        })
        .b(5000L, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applySingle());
    }

    public Observable<Short> observeAmFrequency(SoundGroup soundgroup) {
        return Observable.<Short>create(o -> {
            if (!soundgroup.getPlaySource().isAm()) {
                Timber.d("Getting AM Frequency of a soundgroup not on AM mode");
            }

            short command = 14;

            if (soundgroup.getMaster().getModel().isMusicSystem()) {
                command = 529;
            }

            commandSender.listen(soundgroup.getMaster(), command, Protocol.Type.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Observable<String> observeDabStation(SoundGroup soundgroup) {
        return Observable.<String>create(o -> {
            if (!soundgroup.getPlaySource().isDab()) {
                Timber.d("Observing DAB Station of a soundgroup not on DAB");
            }

            commandSender.listen(soundgroup.getMaster(), (short) 524, Protocol.Type.TIVOLI, o);
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Single<String> getDabStation(SoundGroup soundgroup) {
        return Single.<String>create(o -> {
            if (!soundgroup.getPlaySource().isDab()) {
                Timber.d("Getting DAB Station of a soundgroup not on DAB mode");
            }

            DevicePacket getStationCommand = new DevicePacket((short) 525);
            commandSender.send(soundgroup.getMaster(), getStationCommand, o);
        })
        .b(5000L, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applySingle());
    }

    // endregion

    // region utils

    private Completable syncTime(Device2 master) {
        return Completable.a(() -> {
            if (master.getModel().isMusicSystem() || master.getModel().usesSpeakerProtocol()) {
                TimeZone tz = TimeZone.getDefault();
                long currentTimeUtc = System.currentTimeMillis();
                int millisecondsFromGmt = tz.getOffset(currentTimeUtc);

                short source = 4;
                if (master.getModel().isMusicSystem()) {
                    source = 533;
                }

                // local time in seconds
                DevicePacket setTimeCommand = new DevicePacket(
                    source, UiUtils.toBytes((currentTimeUtc + millisecondsFromGmt) / 1000L));
                commandSender.send(master, setTimeCommand);
            }
        });
    }

    public Completable writeAppMode(Device2 device) {
        return Completable.create(observer -> {
            // set apms as app mode
            LuciMessage writeCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 208, "WRITE_mramode,apms");

            commandSender.send(device, writeCommand, observer);
        })
        .c(5, TimeUnit.SECONDS)
        .a(RxSchedulers.applyCompletable());
    }

    public Observable<Integer> startGlobalUpdate(Device2 device, int rebootTimeout) {
        return Completable.create(o -> {
            // start the update
            LuciMessage updateSoundGroupCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 115);
            commandSender.send(device, updateSoundGroupCommand, o);
            o.a();
        })
        // emit progress from 1 to 100 over the given time
        .a(Observable.range(1, 100)
            .zipWith(
                Observable.interval((int)((rebootTimeout * 1000.0f) / 100.0f),
                    TimeUnit.MILLISECONDS), (i, t) -> i))
        .compose(RxSchedulers.applyObservable());
    }

    public Single<Boolean> isPartyMode() {
        return Single.c(() -> soundGroupRepository.isPartyMode())
            .a(RxSchedulers.applySingle());
    }

    public Single<List<Device2>> fetchUpdatableDevices() {
        return Single.a((Callable<SingleSource<List<Device2>>>) () -> {
            List<Maybe<Device2>> filterCommands = new ArrayList<>();

            for (Device2 device : deviceRegistry.getDevices()) {
                filterCommands.add(filterUpdatable(device));
            }

            return Maybe.a(filterCommands).g();
        })
        .b(10000, TimeUnit.MILLISECONDS)
        .a(RxSchedulers.applySingle());
    }

    private Single<String> buildFirmwareUrl(Device2 d, boolean isSemi, String locale) {
        Device2 speaker = d;
        ModelType modelType = speaker.getModel();
        String model = modelType.getName();
        String splitModel = modelType.getCode();

        Single<String> url = null;
        switch (model) {
            case "Model One Digital":
                url = Single.create(observer ->
                    observer.a(splitModel.replace("_", "/").toLowerCase()));
                break;
            case "Cube":
            case "Orb/Sphera":
            case "ConX":
                url = Single.<String>create(observer -> {
                    LuciMessage getCommand = new LuciMessage(
                        LuciMessage.RequestType.SET, (short) 208, "READ_Country");

                    commandSender.send(speaker, getCommand, observer);
                }).a((Function<String, SingleSource<String>>) result -> {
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
                    observer.a(splitModel.toLowerCase().replace("_", "/")));
                break;
            case "Music System Home":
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

                    observer.a(finalBuildUrl);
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
        return fetchFirmwareData(device, false, "")
            .b(version -> {
                if (isNewerFirmware(device, version)) {
                    return Maybe.just(device);
                }

                return Maybe.a();
            });
    }

    public Single<String> updateFirmware(Device2 device, boolean isSemi, String locale) {
        return fetchFirmwareData(device, isSemi, locale)
            // empty if the server has no newer firmware
            .a((Function<FirmwareInfo, SingleSource<String>>) result -> {
                if (isNewerFirmware(device, result)) {
                    return Single.just(result.toString());
                }
                return Single.just("");
            })
            .a(RxSchedulers.applySingle());
    }

    public Completable fetchFirmwareUrl(Device2 device, boolean isSemi, String locale) {
        if (device.getModel().supportsAvs()) {
            return buildFirmwareUrl(device, isSemi, locale)
                .c(url -> setFirmwareUrl(device, url).a(RxSchedulers.applyCompletable()));
        }

        return Completable.error(
            new Throwable("This device does not support AVS"));
    }

    public Completable updateAvsFirmware(Device2 device, boolean isSemi, String locale) {
        // set update url
        if (isSemi) {
            return buildFirmwareUrl(device, true, locale)
                .c(url -> setFirmwareUrl(device, url).a(RxSchedulers.applyCompletable()));
        }
        else {
            return buildFirmwareUrl(device, false, "")
                .c(url -> setFirmwareUrl(device, url).a(RxSchedulers.applyCompletable()));
        }
    }

    private Completable setFirmwareUrl(Device2 d, String downloadString) {
        return Completable.create(o -> {
            LuciMessage readCommand = new LuciMessage(
                LuciMessage.RequestType.SET,
                (short) 208,
                "WRITE_fwdownload_xml,http://update.vendor.example/" + downloadString + "/firmware_download.xml");
            Log.d("URL_PATH", "http://update.vendor.example/" + downloadString + "/firmware_download.xml");
            commandSender.send(d, readCommand, o);
        })
        .c(Completable.create(o -> {
            LuciMessage updateCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 65, "Internet,0,0,0");

            commandSender.send(d, updateCommand, o);
            o.a();
        }));
    }

    private Single<FirmwareInfo> fetchFirmwareData(Device2 device, boolean isSemi, String locale) {
        return isSemi
            ? buildFirmwareUrl(device, true, locale)
                .a((Function<String, SingleSource<? extends FirmwareInfo>>) url -> firmwareUpdateApi.getFirmwareData(url))
            : buildFirmwareUrl(device, false, "")
                .a((Function<String, SingleSource<? extends FirmwareInfo>>) url -> firmwareUpdateApi.getFirmwareData(url));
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
        return firmwareStatusApi
            .getFirmwareDownloadStatus(
                String.format("http://%1$s/downloading.asp", device.getAddress().getHostAddress()))
            .d(response -> parseDownloadPercent(response.string()))
            .f(observable -> observable.a(1, TimeUnit.SECONDS))
            .f()
            .h()
            .takeUntil(percent -> percent >= 99)
            .timeout(60000L, TimeUnit.MILLISECONDS);
    }

    public Observable<Integer> observeFirmwareUpdate(Device2 device) {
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
        return firmwareStatusApi
            .getFirmwareUpdateStatus(
                String.format("http://%1$s/status.asp", device.getAddress().getHostAddress()))
            .d(response -> parseUploadPercent(response.string()))
            .f(observable -> observable.a(1, TimeUnit.SECONDS))
            .f()
            .h()
            .takeUntil(percent -> percent >= 100)
            .timeout(60000L, TimeUnit.MILLISECONDS)
            .flatMap(percent -> {
                if (percent >= 100) {
                    return Observable.just(percent)
                        // wait for the reboot after the update
                        .delay(rebootTimeout, TimeUnit.SECONDS);
                }

                return Observable.just(percent);
            });
    }

    private int parseDownloadPercent(String input) {
        Pattern completedPattern =
            Pattern.compile("Download is in progress\\.\\.\\.\\s*(\\d+)\\s*%");
        Matcher matcher = completedPattern.matcher(input);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1).trim());
        }

        return 0;
    }

    private int parseUploadPercent(String input) {
        if (input.contains("Updating host image and rebooting to Application")) {
            return 100;
        }

        Pattern completedPattern = Pattern.compile("Firmware upload status:\\s*(\\d+)%");
        Matcher matcher = completedPattern.matcher(input);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1).trim());
        }

        return 0;
    }

    // endregion

    // region speaker protocol

    private Observable<TransportStatus> observeTransportStatus(SoundGroup soundgroup) {
        int update = 521;

        if (soundgroup.getMaster().getModel().isModelOneCd()) {
            update = 265;
        }

        final int finalUpdate = update;

        return Observable.create(o -> commandSender.listen(
            soundgroup.getMaster(), (short) finalUpdate, Protocol.Type.TIVOLI, o));
    }

    private Completable sendSpeakerPlayerCommand(
        SoundGroup soundGroup, PlayerCommand command
    ) {
        if (command.equals(PlayerCommand.NEXT) ||
            command.equals(PlayerCommand.PREVIOUS)) {
            return Completable.create(
            o -> {
                boolean next = command.equals(PlayerCommand.NEXT);
                byte[] param = new byte[]{ (byte) (next ? 0x01 : 0x00) };

                short playerControl = soundGroup.getMaster().getModel().isModelOneCd() ? (short) 259 : (short) 518;

                DevicePacket skipCommand = new DevicePacket(playerControl, param);
                commandSender.send(soundGroup.getMaster(), skipCommand, o);
                o.a();
            })
            .a(RxSchedulers.applyCompletable());
        }
        else if (command.equals(PlayerCommand.PLAY) ||
            command.equals(PlayerCommand.PAUSE)) {
            return Completable.create(
            o -> {
                boolean play = command.equals(PlayerCommand.PLAY);
                byte[] param = new byte[]{ (byte) (play ? 0x00 : 0x01) };

                short playerControl = soundGroup.getMaster().getModel().isModelOneCd() ? (short) 259 : (short) 517;

                DevicePacket playCommand = new DevicePacket(playerControl, param);
                commandSender.send(soundGroup.getMaster(), playCommand, o);
                o.a();
            })
            .a(RxSchedulers.applyCompletable());
        }

        return Completable.error(
            new Throwable("M1CD and MSY protocols only supports next/previous and play/pause."));
    }

    private Observable<TrackInfo> observeTrackInfo(SoundGroup soundgroup) {
        int update = 519;

        if (soundgroup.getMaster().getModel().isModelOneCd()) {
            update = 260;
        }

        final int finalUpdate = update;

        return Observable.create(o -> commandSender.listen(
            soundgroup.getMaster(), (short) finalUpdate, Protocol.Type.TIVOLI, o));
    }

    private Single<TrackInfo> fetchTrackInfo(SoundGroup soundGroup) {
        return Single.create(o -> {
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
            if (device.getModel().isModelOneCd()) {
                DevicePacket brightnessCommand =
                    new DevicePacket((short) 266);
                commandSender.send(device, brightnessCommand, o);
            }
            else {
                o.a(new Throwable("Only M1CD has panel brightness."));
            }
        })
        .compose(RxSchedulers.applyObservable());
    }

    public Completable setPanelBrightness(Device2 device, int level) {
        return Completable.create(o-> {
            if (device.getModel().isModelOneCd()) {
                byte[] params = new byte[]{ (byte) level };

                DevicePacket setCommand =
                    new DevicePacket((short) 262, params);
                commandSender.send(device, setCommand, o);
                o.a();
                Timber.b("setting brightness: %s", level);
            }
            else {
                o.a(new Throwable("Only M1CD has panel brightness."));
            }
        })
        .a(RxSchedulers.applyCompletable());
    }

    private Single<TrayState> fetchCdStatus(Device2 device) {
        return Single.<TrayState>create(o -> {
            if (!device.getModel().isModelOneCd() && !device.getModel().isMusicSystem()) {
                o.a(new Throwable("Only M1CD or MSY can return a CD status."));
            }
            else {
                short command = device.getModel().isModelOneCd() ? (short) 263 : (short) 534;

                DevicePacket statusCommand = new DevicePacket(command);
                commandSender.send(device, statusCommand, o);
            }
        })
        .a(RxSchedulers.applySingle());
    }

    private Completable ejectOrLoadCd(Device2 device, TrayCommand trayCommand) {
        return Completable.create(o -> {
            if (!device.getModel().isModelOneCd() && !device.getModel().isMusicSystem()) {
                o.a(new Throwable("Only M1CD or MSY can eject a CD."));
            }
            else {
                // 0 for load, 1 for eject
                byte[] params =
                    new byte[]{ (byte) (trayCommand == TrayCommand.LOAD ? 0 : 1)  };

                short command = device.getModel().isModelOneCd() ? (short) 264 : (short) 523;

                DevicePacket ejectCommand = new DevicePacket(command, params);
                commandSender.send(device, ejectCommand, o);
                o.a();
            }
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable toggleCdTray(Device2 device) {
        return fetchCdStatus(device)
            .c(status -> ejectOrLoadCd(device, status == TrayState.EMPTY ?
                TrayCommand.LOAD : TrayCommand.EJECT));
    }

    // endregion

    // region alexa and avs

    public Single<AvsDeviceMetadata> fetchAvsMetadata(Device2 device) {
        return Single.<AvsDeviceMetadata>create(o -> {
            LuciMessage metadataCommand = new LuciMessage(
                LuciMessage.RequestType.SET, (short) 234, "DEVICE_METADATA_REQUEST");
            commandSender.send(device, metadataCommand, o);
        })
        .b(5, TimeUnit.SECONDS)
        .a(RxSchedulers.applySingle());
    }

    public Completable fetchAlexaAuthCode(Device2 device, AuthCodeRequest authRequest) {
        return Completable.create(o -> {
            Gson gson = new Gson();
            String authRequestJson = gson.a(authRequest);

            // send auth code exchange
            LuciMessage readAuthCodeCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234,
                    "AUTHCODE_EXCH:" + authRequestJson);
            commandSender.send(device, readAuthCodeCommand);
            o.a();
        })
        .a(RxSchedulers.applyCompletable());
    }

    public Completable signOutAvs(Device2 device) {
        return Completable.create(o -> {
            LuciMessage signoutCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234, "SIGN_OUT");
            commandSender.send(device, signoutCommand, o);
        })
        .c(5, TimeUnit.SECONDS)
        .a(RxSchedulers.applyCompletable());
    }

    public Single<String> fetchAlexaRefreshToken(Device2 device) {
        return Single.<String>create(o -> {
            LuciMessage getTokenCommand = new LuciMessage(
                LuciMessage.RequestType.GET, (short) 208, "READ_AlexaRefreshToken");
            commandSender.send(device, getTokenCommand, o);
        })
        .a((Function<String, SingleSource<String>>) result -> {
            String[] splitVersion = result.split(":");

            if (splitVersion.length >= 2) {
                String refreshToken = splitVersion[1];
                return Single.just(refreshToken);
            }

            return Single.error(new Throwable("Invalid refresh token format."));
        })
        .b(5, TimeUnit.SECONDS)
        .a(RxSchedulers.applySingle());
    }

    public Single<Boolean> hasAlexaToken(Device2 device) {
        return fetchAlexaRefreshToken(device)
            .a((Function<String, SingleSource<Boolean>>) refreshToken -> Single.just(!TextUtils.isEmpty(refreshToken)))
            .b(false);
    }

    public Completable setAvsLocale(Device2 device, String locale) {
        return Completable.create(o -> {
            LuciMessage localeCommand =
                new LuciMessage(
                    LuciMessage.RequestType.SET, (short) 234, "UPDATE_LOCALE:" + locale);
            commandSender.send(device, localeCommand, o);
        })
        .c(5, TimeUnit.SECONDS)
        .a(RxSchedulers.applyCompletable());
    }

    public Single<Boolean> verifyAvsAccessCode(String userEnteredCode) {
        return firmwareUpdateApi
            .getAvsAccessCode()
            .a((Function<ResponseBody, SingleSource<? extends Boolean>>) result -> {
                String deviceCode = result.string();
                return Single.just(userEnteredCode.equals(deviceCode));
            });
    }

    // endregion

    // region device setup

    public Single<String> fetchDeviceName() {
        return deviceApi
            .getDeviceName()
            .d(responseBody -> responseBody.string())
            .a(RxSchedulers.applySingle());
    }

    public Single<List<ScannedNetwork>> scanNetworks() {
        return deviceApi
            .scanNetworks()
            .d(ScanResult::getNetworks)
            .a(RxSchedulers.applySingle());
    }

    public Single<String> connectToNetwork(
        String securityMode,
        String encryptMethod,
        String ssid,
        String password
    ) {
        return deviceApi
            .connectToNetwork(
                securityMode,
                encryptMethod,
                ssid,
                password)
            .d(responseBody -> responseBody.string())
            .a(RxSchedulers.applySingle());
    }

    // endregion
}
