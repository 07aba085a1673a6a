package com.syrerio.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.syrerio.TivoliAudioApp;
import com.syrerio.TivoliAudioAppInjector;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.AppPreferencesFactory;
import com.syrerio.playback.CoachController;
import com.syrerio.data.DeviceInfo;
import com.syrerio.data.DeviceInfoFactory;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.data.DeviceMonitorFactory;
import com.syrerio.data.EventDispatcher;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.data.MediaLibraryFactory;
import com.syrerio.playback.MediaQueue;
import com.syrerio.playback.MediaQueueFactory;
import com.syrerio.data.SpeakerController;
import com.syrerio.data.device.Analytics;
import com.syrerio.control.DataDispatcher;
import com.syrerio.data.device.EventSource;
import com.syrerio.di.network.AirableApiFactory;
import com.syrerio.di.network.AmazonApiFactory;
import com.syrerio.di.network.ApiRetrofitFactory;
import com.syrerio.di.network.AppInitializerFactory;
import com.syrerio.di.network.AuthRetrofitFactory;
import com.syrerio.di.network.AvsLanguageApiFactory;
import com.syrerio.di.network.AvsRetrofitFactory;
import com.syrerio.di.network.BaseUrlFactory;
import com.syrerio.di.network.ClientFactory;
import com.syrerio.di.network.ContentResolverFactory;
import com.syrerio.di.network.ContextFactory;
import com.syrerio.di.network.CoreServiceFactory;
import com.syrerio.di.network.DefaultRetrofitFactory;
import com.syrerio.di.network.DeviceApiFactory;
import com.syrerio.di.network.EventDispatcherFactory;
import com.syrerio.di.module.EventEmitterFactory;
import com.syrerio.di.network.EventSourceFactory;
import com.syrerio.di.network.FixedIpRetrofitFactory;
import com.syrerio.di.network.JsonConverterFactory;
import com.syrerio.di.network.LocationProviderFactory;
import com.syrerio.di.network.NetworkModule;
import com.syrerio.di.network.ProtocolClientFactory;
import com.syrerio.di.network.SharedPreferencesFactory;
import com.syrerio.di.network.StandardOkHttpClientFactory;
import com.syrerio.di.network.UiControllerFactory;
import com.syrerio.di.network.UpdateFirmwareApiFactory;
import com.syrerio.di.network.UpdateFirmwareBaseUrlFactory;
import com.syrerio.di.network.UpdateFirmwareStatusApiFactory;
import com.syrerio.di.network.UpdateFirmwareStatusOkHttpClientFactory;
import com.syrerio.di.network.UpdateFirmwareStatusRetrofitFactory;
import com.syrerio.di.network.WifiManagerFactory;
import com.syrerio.di.activities.AddSpeakerActivityModule;
import com.syrerio.di.activities.AirableSourceActivityModule;
import com.syrerio.di.activities.AvailableDevicesActivityModule;
import com.syrerio.di.activities.AvsActivityModule;
import com.syrerio.di.activities.AvsLanguageActivityModule;
import com.syrerio.di.activities.AvsLocationCodeActivityModule;
import com.syrerio.di.activities.CoachAddNewSpeakersActivityModule;
import com.syrerio.di.activities.CoachRadioActivityModule;
import com.syrerio.di.activities.CoachSourceActivityModule;
import com.syrerio.di.activities.CreateSoundGroupActivityModule;
import com.syrerio.di.activities.EditDeviceActivityModule;
import com.syrerio.di.activities.LocalMediaBrowseActivityModule;
import com.syrerio.di.module.activity.binding.MainActivityModule;
import com.syrerio.di.activities.MediaSourcesActivityModule;
import com.syrerio.di.activities.MusicLibraryMenuActivityModule;
import com.syrerio.di.activities.MusicPlayerActivityModule;
import com.syrerio.di.activities.NetworkSetupActivityModule;
import com.syrerio.di.activities.PartyModePlayerActivityModule;
import com.syrerio.di.activities.RadioMenuActivityModule;
import com.syrerio.di.activities.RemoteMediaBrowseActivityModule;
import com.syrerio.di.activities.ServiceSourcesActivityModule;
import com.syrerio.di.activities.SetupCompleteActivityModule;
import com.syrerio.di.activities.SoundGroupSpeakersActivityModule;
import com.syrerio.di.activities.SoundGroupsMenuActivityModule;
import com.syrerio.di.activities.SpeakerConnectingActivityModule;
import com.syrerio.di.module.activity.binding.SpeakerFragmentModule;
import com.syrerio.di.activities.SpeakerSearchActivityModule;
import com.syrerio.di.activities.SpeakerSetupDetailActivityModule;
import com.syrerio.di.activities.SplashActivityModule;
import com.syrerio.di.activities.SpotifyConnectActivityModule;
import com.syrerio.di.activities.TutorialSetupActivityModule;
import com.syrerio.di.activities.WelcomeSetupActivityModule;
import com.syrerio.di.module.service.binding.MediaScanServiceModule;
import com.syrerio.di.module.service.binding.SystemServiceModule;
import com.syrerio.viewmodel.AlexaCodeViewModel;
import com.syrerio.protocol.DeviceApi;
import com.syrerio.protocol.UpdateFirmwareApi;
import com.syrerio.protocol.UpdateFirmwareStatusApi;
import com.syrerio.protocol.airable.AirableApi;
import com.syrerio.protocol.airable.AirableClient;
import com.syrerio.protocol.airable.AirableClientFactory;
import com.syrerio.protocol.avs.AmazonApi;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.protocol.avs.AvsLocationServiceFactory;
import com.syrerio.protocol.discovery.SsdpClient;
import com.syrerio.protocol.dlna.resource.AlbumArtResourceServlet;
import com.syrerio.protocol.dlna.resource.AlbumArtResourceServletFactory;
import com.syrerio.protocol.dlna.resource.AudioResourceServlet;
import com.syrerio.protocol.dlna.resource.AudioResourceServletFactory;
import com.syrerio.protocol.dlna.resource.JettyResourceServer;
import com.syrerio.protocol.dlna.service.ServerInjector;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.services.ServiceInjector;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.StringHolderFactory;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.ControllerFactory;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger component for the whole app. Every binding below that is wrapped in DoubleCheck is built
 * at most once per AppComponentImpl, on first get(), and then shared by all consumers, including
 * the activity and service subcomponents. Those subcomponents are inner classes, so they reach
 * these fields through AppComponentImpl.this.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<SpeakerFragmentModule.Subcomponent.Builder> speakerFragmentSubcomponentBuilderProvider;

  private Provider<AvailableDevicesActivityModule.Subcomponent.Builder>
      availableDevicesActivitySubcomponentBuilderProvider;

  private Provider<ServiceSourcesActivityModule.Subcomponent.Builder>
      serviceSourcesActivitySubcomponentBuilderProvider;

  private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivitySubcomponentBuilderProvider;

  private Provider<AvsActivityModule.Subcomponent.Builder> avsActivitySubcomponentBuilderProvider;

  private Provider<AvsLanguageActivityModule.Subcomponent.Builder> avsLanguageActivityInjectorBuilderProvider;

  private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> avsLocationCodeActivityBuilderProvider;

  private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceBuilderProvider;

  private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceSubcomponentBuilderProvider;

  private Provider<Gson> googleGsonProvider;

  private Provider<EventSource> provideDeviceEventsProvider;

  private Provider<DataDispatcher> provideConfigEventsProvider;

  private Provider<EventDispatcher> provideSpeakerStateEventsProvider;

  private Provider<DeviceMonitor> deviceMonitorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<DeviceApi> provideDeviceApiProvider;

  private Provider<OkHttpClient> okHttpClientProvider2;

  private Provider<String> baseUrlProvider2;

  private Provider<Retrofit> retrofitProvider2;

  private Provider<UpdateFirmwareApi> provideUpdateFirmwareApiProvider;

  private Provider<Retrofit> retrofitProvider3;

  private Provider<UpdateFirmwareStatusApi> provideUpdateFirmwareStatusApiProvider;

  private Provider<TivoliAudioApp> appProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<SsdpClient> provideSsdpClientProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<ControlViewModel> uiHelperProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<MediaLibrary> mediaLibraryProvider;

  private Provider<MediaQueue> mediaQueueProvider;

  private Provider<CoachController> applicationCallbackHandlerProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<AppPreferences> mSettingsProvider;

  private Provider<OkHttpClient> standardOkHttpClientProvider;

  private Provider<Retrofit> retrofitProvider4;

  private Provider<AirableApi> provideAudioContentApiProvider;

  private Provider<AirableClient> audioContentClientProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<Retrofit> retrofitProvider5;

  private Provider<AmazonApi> provideCapabilitiesApiProvider;

  private Provider<Retrofit> retrofitProvider6;

  private Provider<AvsLanguageApi> provideAvsLanguageApiProvider;

  private Provider<com.patloew.rxlocation.m> provideLocationProvider;

  private Provider<AvsLocationService> providesLocationProvider;

  private Provider<StringHolder> provideStringHolderProvider;

  private Provider<AirableSourceActivityModule.Subcomponent.Builder>
      airableSourceActivitySubcomponentBuilderProvider;

  private Provider<CoachRadioActivityModule.Subcomponent.Builder>
      coachRadioActivitySubcomponentBuilderProvider;

  private Provider<CoachSourceActivityModule.Subcomponent.Builder>
      coachSourceActivitySubcomponentBuilderProvider;

  private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder>
      coachAddNewSpeakersActivitySubcomponentBuilderProvider;

  private Provider<SplashActivityModule.Subcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<WelcomeSetupActivityModule.Subcomponent.Builder>
      welcomeSetupActivitySubcomponentBuilderProvider;

  private Provider<TutorialSetupActivityModule.Subcomponent.Builder>
      tutorialSetupActivityInjectorBuilderProvider;

  private Provider<NetworkSetupActivityModule.Subcomponent.Builder>
      networkSetupActivitySubcomponentBuilderProvider;

  private Provider<SpeakerSearchActivityModule.Subcomponent.Builder>
      speakerSearchActivityInjectorBuilderProvider;

  private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder>
      speakerSetupDetailActivityInjectorBuilderProvider;

  private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> speakerConnectingActivityBuilderProvider;

  private Provider<SetupCompleteActivityModule.Subcomponent.Builder> setupCompleteActivityBuilderProvider;

  private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> musicLibraryMenuActivityBuilderProvider;

  private Provider<MediaSourcesActivityModule.Subcomponent.Builder>
      mediaSourcesActivityInjectorBuilderProvider;

  private Provider<SpotifyConnectActivityModule.Subcomponent.Builder> spotifyConnectBuilderProvider;

  private Provider<LocalMediaBrowseActivityModule.Subcomponent.Builder> localMediaBrowseBuilderProvider;

  private Provider<RemoteMediaBrowseActivityModule.Subcomponent.Builder>
      remoteMediaBrowseActivitySubcomponentBuilderProvider;

  private Provider<MusicPlayerActivityModule.Subcomponent.Builder>
      musicPlayerActivitySubcomponentBuilderProvider;

  private Provider<SoundGroupsMenuActivityModule.Subcomponent.Builder>
      soundGroupsMenuActivitySubcomponentBuilderProvider;

  private Provider<CreateSoundGroupActivityModule.Subcomponent.Builder>
      createSoundGroupActivitySubcomponentBuilderProvider;

  private Provider<EditDeviceActivityModule.Subcomponent.Builder>
      editDeviceActivitySubcomponentBuilderProvider;

  private Provider<PartyModePlayerActivityModule.Subcomponent.Builder>
      partyModePlayerActivitySubcomponentBuilderProvider;

  private Provider<SoundGroupSpeakersActivityModule.Subcomponent.Builder>
      soundGroupSpeakersActivitySubcomponentBuilderProvider;

  private Provider<AddSpeakerActivityModule.Subcomponent.Builder>
      addSpeakerActivitySubcomponentBuilderProvider;

  private Provider<MainActivityModule.Subcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * Handed straight to MediaScanService rather than through a provider. The service therefore gets
   * this exact instance.
   */
  private final TivoliAudioApp app;

  // Creates the subcomponent builder providers and the application-wide bindings.
  private void initialize(final NetworkModule networkModuleParam, final TivoliAudioApp appParam) {
    // Each builder provider returns a new builder on every get(). A builder holds the instance
    // passed to seedInstance, so sharing one between two injections would mix up their targets.
    this.airableSourceActivitySubcomponentBuilderProvider =
        new Provider<AirableSourceActivityModule.Subcomponent.Builder>() {
          @Override
          public AirableSourceActivityModule.Subcomponent.Builder get() {
            return new AirableSourceActivitySubcomponentBuilder();
          }
        };
    this.coachRadioActivitySubcomponentBuilderProvider =
        new Provider<CoachRadioActivityModule.Subcomponent.Builder>() {
          @Override
          public CoachRadioActivityModule.Subcomponent.Builder get() {
            return new CoachRadioActivitySubcomponentBuilder();
          }
        };
    this.coachSourceActivitySubcomponentBuilderProvider =
        new Provider<CoachSourceActivityModule.Subcomponent.Builder>() {
          @Override
          public CoachSourceActivityModule.Subcomponent.Builder get() {
            return new CoachSourceActivitySubcomponentBuilder();
          }
        };
    this.coachAddNewSpeakersActivitySubcomponentBuilderProvider =
        new Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder>() {
          @Override
          public CoachAddNewSpeakersActivityModule.Subcomponent.Builder get() {
            return new CoachAddNewSpeakersActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivityModule.Subcomponent.Builder>() {
          @Override
          public SplashActivityModule.Subcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.welcomeSetupActivitySubcomponentBuilderProvider =
        new Provider<WelcomeSetupActivityModule.Subcomponent.Builder>() {
          @Override
          public WelcomeSetupActivityModule.Subcomponent.Builder get() {
            return new WelcomeSetupActivitySubcomponentBuilder();
          }
        };
    this.tutorialSetupActivityInjectorBuilderProvider =
        new Provider<TutorialSetupActivityModule.Subcomponent.Builder>() {
          @Override
          public TutorialSetupActivityModule.Subcomponent.Builder get() {
            return new TutorialSetupActivityInjectorBuilder();
          }
        };
    this.networkSetupActivitySubcomponentBuilderProvider =
        new Provider<NetworkSetupActivityModule.Subcomponent.Builder>() {
          @Override
          public NetworkSetupActivityModule.Subcomponent.Builder get() {
            return new NetworkSetupActivitySubcomponentBuilder();
          }
        };
    this.speakerSearchActivityInjectorBuilderProvider =
        new Provider<SpeakerSearchActivityModule.Subcomponent.Builder>() {
          @Override
          public SpeakerSearchActivityModule.Subcomponent.Builder get() {
            return new SpeakerSearchActivityInjectorBuilder();
          }
        };
    this.speakerSetupDetailActivityInjectorBuilderProvider =
        new Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder>() {
          @Override
          public SpeakerSetupDetailActivityModule.Subcomponent.Builder get() {
            return new SpeakerSetupDetailActivityInjectorBuilder();
          }
        };
    this.speakerConnectingActivityBuilderProvider =
        new Provider<SpeakerConnectingActivityModule.Subcomponent.Builder>() {
          @Override
          public SpeakerConnectingActivityModule.Subcomponent.Builder get() {
            return new SpeakerConnectingActivityBuilder();
          }
        };
    this.setupCompleteActivityBuilderProvider =
        new Provider<SetupCompleteActivityModule.Subcomponent.Builder>() {
          @Override
          public SetupCompleteActivityModule.Subcomponent.Builder get() {
            return new SetupCompleteActivityBuilder();
          }
        };
    this.musicLibraryMenuActivityBuilderProvider =
        new Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder>() {
          @Override
          public MusicLibraryMenuActivityModule.Subcomponent.Builder get() {
            return new MusicLibraryMenuActivityBuilder();
          }
        };
    this.mediaSourcesActivityInjectorBuilderProvider =
        new Provider<MediaSourcesActivityModule.Subcomponent.Builder>() {
          @Override
          public MediaSourcesActivityModule.Subcomponent.Builder get() {
            return new MediaSourcesActivityInjectorBuilder();
          }
        };
    this.spotifyConnectBuilderProvider =
        new Provider<SpotifyConnectActivityModule.Subcomponent.Builder>() {
          @Override
          public SpotifyConnectActivityModule.Subcomponent.Builder get() {
            return new SpotifyConnectBuilder();
          }
        };
    this.localMediaBrowseBuilderProvider =
        new Provider<LocalMediaBrowseActivityModule.Subcomponent.Builder>() {
          @Override
          public LocalMediaBrowseActivityModule.Subcomponent.Builder get() {
            return new LocalMediaBrowseBuilder();
          }
        };
    this.remoteMediaBrowseActivitySubcomponentBuilderProvider =
        new Provider<RemoteMediaBrowseActivityModule.Subcomponent.Builder>() {
          @Override
          public RemoteMediaBrowseActivityModule.Subcomponent.Builder get() {
            return new RemoteMediaBrowseActivitySubcomponentBuilder();
          }
        };
    this.musicPlayerActivitySubcomponentBuilderProvider =
        new Provider<MusicPlayerActivityModule.Subcomponent.Builder>() {
          @Override
          public MusicPlayerActivityModule.Subcomponent.Builder get() {
            return new MusicPlayerActivitySubcomponentBuilder();
          }
        };
    this.soundGroupsMenuActivitySubcomponentBuilderProvider =
        new Provider<SoundGroupsMenuActivityModule.Subcomponent.Builder>() {
          @Override
          public SoundGroupsMenuActivityModule.Subcomponent.Builder get() {
            return new SoundGroupsMenuActivitySubcomponentBuilder();
          }
        };
    this.createSoundGroupActivitySubcomponentBuilderProvider =
        new Provider<CreateSoundGroupActivityModule.Subcomponent.Builder>() {
          @Override
          public CreateSoundGroupActivityModule.Subcomponent.Builder get() {
            return new CreateSoundGroupActivitySubcomponentBuilder();
          }
        };
    this.editDeviceActivitySubcomponentBuilderProvider =
        new Provider<EditDeviceActivityModule.Subcomponent.Builder>() {
          @Override
          public EditDeviceActivityModule.Subcomponent.Builder get() {
            return new EditDeviceActivitySubcomponentBuilder();
          }
        };
    this.partyModePlayerActivitySubcomponentBuilderProvider =
        new Provider<PartyModePlayerActivityModule.Subcomponent.Builder>() {
          @Override
          public PartyModePlayerActivityModule.Subcomponent.Builder get() {
            return new PartyModePlayerActivitySubcomponentBuilder();
          }
        };
    this.soundGroupSpeakersActivitySubcomponentBuilderProvider =
        new Provider<SoundGroupSpeakersActivityModule.Subcomponent.Builder>() {
          @Override
          public SoundGroupSpeakersActivityModule.Subcomponent.Builder get() {
            return new SoundGroupSpeakersActivitySubcomponentBuilder();
          }
        };
    this.addSpeakerActivitySubcomponentBuilderProvider =
        new Provider<AddSpeakerActivityModule.Subcomponent.Builder>() {
          @Override
          public AddSpeakerActivityModule.Subcomponent.Builder get() {
            return new AddSpeakerActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivityModule.Subcomponent.Builder>() {
          @Override
          public MainActivityModule.Subcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.speakerFragmentSubcomponentBuilderProvider =
        new Provider<SpeakerFragmentModule.Subcomponent.Builder>() {
          @Override
          public SpeakerFragmentModule.Subcomponent.Builder get() {
            return new SpeakerFragmentSubcomponentBuilder();
          }
        };
    this.availableDevicesActivitySubcomponentBuilderProvider =
        new Provider<AvailableDevicesActivityModule.Subcomponent.Builder>() {
          @Override
          public AvailableDevicesActivityModule.Subcomponent.Builder get() {
            return new AvailableDevicesActivitySubcomponentBuilder();
          }
        };
    this.serviceSourcesActivitySubcomponentBuilderProvider =
        new Provider<ServiceSourcesActivityModule.Subcomponent.Builder>() {
          @Override
          public ServiceSourcesActivityModule.Subcomponent.Builder get() {
            return new ServiceSourcesActivitySubcomponentBuilder();
          }
        };
    this.radioMenuActivitySubcomponentBuilderProvider =
        new Provider<RadioMenuActivityModule.Subcomponent.Builder>() {
          @Override
          public RadioMenuActivityModule.Subcomponent.Builder get() {
            return new RadioMenuActivitySubcomponentBuilder();
          }
        };
    this.avsActivitySubcomponentBuilderProvider =
        new Provider<AvsActivityModule.Subcomponent.Builder>() {
          @Override
          public AvsActivityModule.Subcomponent.Builder get() {
            return new AvsActivitySubcomponentBuilder();
          }
        };
    this.avsLanguageActivityInjectorBuilderProvider =
        new Provider<AvsLanguageActivityModule.Subcomponent.Builder>() {
          @Override
          public AvsLanguageActivityModule.Subcomponent.Builder get() {
            return new AvsLanguageActivityInjectorBuilder();
          }
        };
    this.avsLocationCodeActivityBuilderProvider =
        new Provider<AvsLocationCodeActivityModule.Subcomponent.Builder>() {
          @Override
          public AvsLocationCodeActivityModule.Subcomponent.Builder get() {
            return new AvsLocationCodeActivityBuilder();
          }
        };
    this.systemServiceBuilderProvider =
        new Provider<SystemServiceModule.Subcomponent.Builder>() {
          @Override
          public SystemServiceModule.Subcomponent.Builder get() {
            return new SystemServiceBuilder();
          }
        };
    this.mediaScanServiceSubcomponentBuilderProvider =
        new Provider<MediaScanServiceModule.Subcomponent.Builder>() {
          @Override
          public MediaScanServiceModule.Subcomponent.Builder get() {
            return new MediaScanServiceSubcomponentBuilder();
          }
        };
    // Order matters from here on. Each factory call reads the current value of the provider fields
    // it is given. A field used before it is assigned would be passed as null, so a binding must
    // stay below everything it depends on.
    this.googleGsonProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModuleParam));
    // The event chain runs Gson, then EventSource, then DataDispatcher, then EventDispatcher. All
    // four are memoized, so every consumer of any link shares one EventSource underneath.
    this.provideDeviceEventsProvider =
        DoubleCheck.provider(EventSourceFactory.create(googleGsonProvider));
    this.provideConfigEventsProvider =
        DoubleCheck.provider(EventEmitterFactory.create(provideDeviceEventsProvider));
    this.provideSpeakerStateEventsProvider =
        DoubleCheck.provider(EventDispatcherFactory.create(provideConfigEventsProvider));
    this.deviceMonitorProvider = DoubleCheck.provider(DeviceMonitorFactory.create());
    this.okHttpClientProvider = DoubleCheck.provider(ClientFactory.create(networkModuleParam));
    this.baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(networkModuleParam));
    // The device API uses its own client and base URL. It does not share the clients used by the
    // firmware and content APIs below.
    this.retrofitProvider =
        DoubleCheck.provider(
            AuthRetrofitFactory.create(
                networkModuleParam, okHttpClientProvider, baseUrlProvider));
    this.provideDeviceApiProvider =
        DoubleCheck.provider(DeviceApiFactory.create(networkModuleParam, retrofitProvider));
    // This one client backs both firmware Retrofit instances below, retrofitProvider2 and
    // retrofitProvider3. Because it is memoized, they share it.
    this.okHttpClientProvider2 =
        DoubleCheck.provider(UpdateFirmwareStatusOkHttpClientFactory.create(networkModuleParam));
    this.baseUrlProvider2 =
        DoubleCheck.provider(UpdateFirmwareBaseUrlFactory.create(networkModuleParam));
    this.retrofitProvider2 =
        DoubleCheck.provider(
            FixedIpRetrofitFactory.create(
                networkModuleParam, okHttpClientProvider2, baseUrlProvider2));
    this.provideUpdateFirmwareApiProvider =
        DoubleCheck.provider(UpdateFirmwareApiFactory.create(networkModuleParam, retrofitProvider2));
    // Unlike retrofitProvider2, this Retrofit is given no base-URL provider, only the shared
    // firmware client.
    this.retrofitProvider3 =
        DoubleCheck.provider(
            UpdateFirmwareStatusRetrofitFactory.create(networkModuleParam, okHttpClientProvider2));
    this.provideUpdateFirmwareStatusApiProvider =
        DoubleCheck.provider(UpdateFirmwareStatusApiFactory.create(networkModuleParam, retrofitProvider3));
    // InstanceFactory returns the same app object on every get() without any memoizing wrapper.
    // Dagger's InstanceFactory also rejects a null instance.
    this.appProvider = InstanceFactory.create(appParam);
    // The raw Provider cast lets the app provider be passed where the factory's parameter has a
    // different generic type. Generic types in Java are invariant, so without the cast this would
    // not compile.
    this.provideWifiManagerProvider =
        DoubleCheck.provider(WifiManagerFactory.create((Provider) appProvider));
    this.provideSsdpClientProvider =
        DoubleCheck.provider(ProtocolClientFactory.create(networkModuleParam));
    this.provideContextProvider =
        DoubleCheck.provider(ContextFactory.create((Provider) appProvider));
    // Analytics sits at the top of the device side and depends on nine providers. All of them must
    // be assigned above this line. Its first get() builds the whole graph: event chain, device and
    // firmware APIs, WifiManager, SSDP client and Context.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            CoreServiceFactory.create(
                provideSpeakerStateEventsProvider,
                deviceMonitorProvider,
                provideDeviceEventsProvider,
                provideDeviceApiProvider,
                provideUpdateFirmwareApiProvider,
                provideUpdateFirmwareStatusApiProvider,
                provideWifiManagerProvider,
                provideSsdpClientProvider,
                provideContextProvider));
    // Takes the Analytics provider, so it must stay below the Analytics assignment.
    this.uiHelperProvider =
        DoubleCheck.provider(UiControllerFactory.create(provideAnalyticsProvider));
    this.provideContentResolverProvider =
        DoubleCheck.provider(ContentResolverFactory.create((Provider) appProvider));
    this.mediaLibraryProvider =
        DoubleCheck.provider(MediaLibraryFactory.create(provideContentResolverProvider));
    this.mediaQueueProvider =
        DoubleCheck.provider(MediaQueueFactory.create());
    // Gets the app directly plus the shared MediaQueue, so it sees the same queue as every other
    // MediaQueue consumer.
    this.applicationCallbackHandlerProvider =
        DoubleCheck.provider(
            AppInitializerFactory.create((Provider) appProvider, mediaQueueProvider));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(provideContextProvider));
    // DeviceInfo, SpeakerController and AlexaCodeViewModel all read this one AppPreferences
    // instance, built over the single SharedPreferences below.
    this.mSettingsProvider =
        DoubleCheck.provider(AppPreferencesFactory.create(provideSharedPreferencesProvider));
    // This one plain client is shared by retrofitProvider4, retrofitProvider5 and
    // retrofitProvider6. The Airable, Amazon and AVS language APIs therefore share its connection
    // settings.
    this.standardOkHttpClientProvider =
        DoubleCheck.provider(StandardOkHttpClientFactory.create(networkModuleParam));
    this.retrofitProvider4 =
        DoubleCheck.provider(
            ApiRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    this.provideAudioContentApiProvider =
        DoubleCheck.provider(AirableApiFactory.create(networkModuleParam, retrofitProvider4));
    this.audioContentClientProvider =
        DoubleCheck.provider(AirableClientFactory.create(provideAudioContentApiProvider));
    this.deviceInfoProvider =
        DoubleCheck.provider(DeviceInfoFactory.create(mSettingsProvider));
    this.retrofitProvider5 =
        DoubleCheck.provider(
            AvsRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    this.provideCapabilitiesApiProvider =
        DoubleCheck.provider(AmazonApiFactory.create(networkModuleParam, retrofitProvider5));
    this.retrofitProvider6 =
        DoubleCheck.provider(
            DefaultRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    this.provideAvsLanguageApiProvider =
        DoubleCheck.provider(
            AvsLanguageApiFactory.create(networkModuleParam, retrofitProvider6));
    // Unlike its neighbours, this is not wrapped in DoubleCheck, so nothing here caches it.
    // Because AvsLocationService below is memoized, that path reaches it only once.
    this.provideLocationProvider = LocationProviderFactory.create(provideContextProvider);
    // Needs the Amazon API, the AVS language API and the location provider, so it must stay below
    // all three assignments.
    this.providesLocationProvider =
        DoubleCheck.provider(
            AvsLocationServiceFactory.create(
                provideCapabilitiesApiProvider, provideAvsLanguageApiProvider,
                provideLocationProvider));
    this.provideStringHolderProvider = DoubleCheck.provider(StringHolderFactory.getInstance());
  }

  /**
   * Entry point the app calls to have its own fields filled in.
   */
  @Override
  public void inject(TivoliAudioApp app) {
    injectApplication(app);
  }

  /**
   * The dagger.android injector fields are set first. injectSetInjected then records that members
   * injection is done, so it must follow them. After that the support-fragment injector and
   * Analytics are added.
   */
  private TivoliAudioApp injectApplication(TivoliAudioApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, this.activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, this.broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, this.fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, this.serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, fragmentInjectorFactory());
    // This get() creates Analytics, and with it the whole device-side graph, during app injection
    // rather than on first use.
    TivoliAudioAppInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Injects MediaScanService with the app object only. The constructor argument is ignored.
   */
  private final class MediaScanServiceInjector implements MediaScanServiceModule.Subcomponent {
    private MediaScanServiceInjector(MediaScanService arg0) {}

    @Override
    public void inject(MediaScanService arg0) {
      injectMediaScanService(arg0);
    }

    private MediaScanService injectMediaScanService(MediaScanService instance) {
      ServiceInjector.injectApp(instance, AppComponentImpl.this.app);
      return instance;
    }
  }

  /**
   * The service must be seeded before build(). seedInstance throws NullPointerException on null.
   * build() throws IllegalStateException if seedInstance was never called.
   */
  private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService service) {
      this.mediaScanService = Preconditions.checkNotNull(service);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      return new MediaScanServiceInjector(mediaScanService);
    }
  }

  /**
   * One injector per SystemService injection. The servlet providers are created here without
   * DoubleCheck, so this class does not cache them. Both read the app-wide ContentResolver.
   */
  private final class SystemServiceInjector implements SystemServiceModule.Subcomponent {
    private Provider<AudioResourceServlet> audioServletProvider;

    private Provider<AlbumArtResourceServlet> imageServletProvider;

    private SystemServiceInjector(SystemService arg0) {
      initialize(arg0);
    }

    /**
     * Builds a new JettyResourceServer on every call. Each injected SystemService gets its own
     * server, which holds the servlet providers rather than servlet instances.
     */
    @SuppressWarnings("unchecked")
    private JettyResourceServer getJettyResourceServer() {
      return new JettyResourceServer(audioServletProvider, imageServletProvider);
    }

    /**
     * The SystemService argument is unused. Only the app-wide ContentResolver provider is needed.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SystemService arg0) {
      this.audioServletProvider = AudioResourceServletFactory.create(
              AppComponentImpl.this.provideContentResolverProvider);
      this.imageServletProvider = AlbumArtResourceServletFactory.create(
              AppComponentImpl.this.provideContentResolverProvider);
    }

    @Override
    public void inject(SystemService arg0) {
      injectSystemService(arg0);
    }

    /**
     * Only the resource server is injected here. The service gets nothing else from this
     * component.
     */
    private SystemService injectSystemService(SystemService instance) {
      ServerInjector.injectServer(instance, getJettyResourceServer());
      return instance;
    }
  }

  /**
   * Same seeding rule as the other builders. A null service fails in seedInstance, and a missing
   * one fails in build().
   */
  private final class SystemServiceBuilder extends SystemServiceModule.Subcomponent.Builder {
    private SystemService systemService;

    @Override
    public void seedInstance(SystemService service) {
      this.systemService = Preconditions.checkNotNull(service);
    }

    @Override
    public SystemServiceModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(systemService, SystemService.class);
      return new SystemServiceInjector(systemService);
    }
  }

  /**
   * Scoped to one AvsLocationCodeActivity. The DoubleCheck providers below give one MessageRelay,
   * DialogHelper and ResourceProvider per injector, not per app. A new builder, and so new
   * instances, is used for each injection.
   */
  private final class AvsLocationCodeActivityInjector implements AvsLocationCodeActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<AvsLocationCodeActivity> activityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private AvsLocationCodeActivityInjector(AvsLocationCodeActivity arg0) {
      initialize(arg0);
    }

    /**
     * Creates a new AlexaCodeViewModel on each call. The MessageRelay it receives is the same
     * memoized one that is injected into the activity, so both talk over one relay. Analytics and
     * AppPreferences are the app-wide instances.
     */
    @SuppressWarnings("unchecked")
    private AlexaCodeViewModel getLocationPresenter() {
      return new AlexaCodeViewModel(resourceProvider.get(), messageRelayProvider.get(),
              AppComponentImpl.this.provideAnalyticsProvider.get(),
              AppComponentImpl.this.mSettingsProvider.get());
    }

    /**
     * Creates a new SpeakerController on each call, wrapping the app-wide AppPreferences.
     */
    @SuppressWarnings("unchecked")
    private SpeakerController getSpeakerController() {
      return new SpeakerController(AppComponentImpl.this.mSettingsProvider.get());
    }

    /**
     * activityProvider must be assigned before dialogHelperProvider, because the DialogHelper
     * factory is handed that field's current value.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AvsLocationCodeActivity arg0) {
      // Memoized within this injector, so the activity and the view model built in
      // getLocationPresenter share one relay.
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.activityProvider = InstanceFactory.create(arg0);
      // The DialogHelper is built from the activity itself. The raw cast passes the activity
      // provider where the factory expects a differently typed provider.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.activityProvider));
      // Built from the application Context, not from the activity.
      this.resourceProvider = DoubleCheck.provider(
              ResourceProviderFactory.create(AppComponentImpl.this.provideContextProvider));
    }

    @Override
    public void inject(AvsLocationCodeActivity arg0) {
      injectAvsLocationCodeActivity(arg0);
    }

    /**
     * The support-fragment injector comes from the outer component and is shared app-wide. The
     * presenter and speaker controller are fresh objects for this activity.
     */
    private AvsLocationCodeActivity injectAvsLocationCodeActivity(AvsLocationCodeActivity instance) {
      BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectPresenter(instance, getLocationPresenter());
      BaseActivityInjector.injectSpeakerController(instance, getSpeakerController());
      return instance;
    }
  }

  /**
   * The activity must be seeded before build(). seedInstance throws NullPointerException on null.
   * build() throws IllegalStateException if seedInstance was never called.
   */
  private final class AvsLocationCodeActivityBuilder extends AvsLocationCodeActivityModule.Subcomponent.Builder {
    private AvsLocationCodeActivity avsLocationCodeActivity;

    @Override
    public void seedInstance(AvsLocationCodeActivity activity) {
      this.avsLocationCodeActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public AvsLocationCodeActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsLocationCodeActivity, AvsLocationCodeActivity.class);
      return new AvsLocationCodeActivityInjector(avsLocationCodeActivity);
    }
  }
}
