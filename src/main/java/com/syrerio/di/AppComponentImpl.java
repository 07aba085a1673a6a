/*
 * Builds the application's object graph on top of Dagger's Android support. Application-wide
 * objects are created once each through memoizing providers set up in initialize(): the event
 * dispatcher chain, the Retrofit-backed device, firmware, Airable and AVS APIs, the sound group
 * registry and the preferences. Each of 32 activities and 2 services is keyed by its exact class
 * to a provider of a fresh builder. A DispatchingAndroidInjector takes that builder, seeds it with
 * the instance and builds a per-instance subcomponent, whose inject() fills the instance through
 * static helpers such as BaseActivityInjector. Subcomponents read the outer provider fields
 * through AppComponentImpl.this, so initialize() has to complete before any injection runs.
 * Activities that host fragments rebuild the class map with their own fragment builders, and those
 * fragments reuse the activity's relay, dialog helper and resource provider.
 */
package com.syrerio.di;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.patloew.rxlocation.RxLocation;
import com.syrerio.TivoliAudioApp;
import com.syrerio.TivoliAudioAppInjector;
import com.syrerio.control.DataDispatcher;
import com.syrerio.control.DeviceConnectionManager;
import com.syrerio.control.SoundGroupController;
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
import com.syrerio.di.activities.MediaSourcesActivityModule;
import com.syrerio.di.activities.MusicLibraryMenuActivityModule;
import com.syrerio.di.activities.MusicPlayerActivityModule;
import com.syrerio.di.activities.NetworkSetupActivityModule;
import com.syrerio.di.activities.PartyModePlayerActivityModule;
import com.syrerio.di.activities.RadioMenuActivityModule;
import com.syrerio.di.activities.RemoteMediaBrowseActivityModule;
import com.syrerio.di.activities.ServiceSourcesActivityModule;
import com.syrerio.di.activities.SettingsMenuActivityModule;
import com.syrerio.di.activities.SetupCompleteActivityModule;
import com.syrerio.di.activities.SoundGroupSpeakersActivityModule;
import com.syrerio.di.activities.SoundGroupsMenuActivityModule;
import com.syrerio.di.activities.SpeakerConnectingActivityModule;
import com.syrerio.di.activities.SpeakerDetailActivityModule;
import com.syrerio.di.activities.SpeakerSearchActivityModule;
import com.syrerio.di.activities.SpeakerSetupDetailActivityModule;
import com.syrerio.di.activities.SplashActivityModule;
import com.syrerio.di.activities.SpotifyConnectActivityModule;
import com.syrerio.di.activities.TutorialSetupActivityModule;
import com.syrerio.di.activities.WelcomeSetupActivityModule;
import com.syrerio.di.builder.ui.fragments.ActiveWithoutLoginFragmentModule;
import com.syrerio.di.builder.ui.fragments.ChangeFirmwareFragmentModule;
import com.syrerio.di.builder.ui.fragments.InactiveFragmentModule;
import com.syrerio.di.builder.ui.fragments.ThingsToTryFragmentModule;
import com.syrerio.di.builders.ui.fragments.PlaybackViewModule;
import com.syrerio.di.module.service.binding.MediaScanServiceModule;
import com.syrerio.di.module.service.binding.SystemServiceModule;
import com.syrerio.di.module.ui.fragment.AddSoundGroupFirstFragmentModule;
import com.syrerio.di.module.ui.fragment.AddSoundGroupSecondFragmentModule;
import com.syrerio.di.module.ui.fragment.AddSoundGroupThirdFragmentModule;
import com.syrerio.di.module.ui.fragment.AmRadioFragmentModule;
import com.syrerio.di.module.ui.fragment.DabRadioFragmentModule;
import com.syrerio.di.module.ui.fragment.FmRadioFragmentModule;
import com.syrerio.di.modules.ui.fragments.AlarmViewModule;
import com.syrerio.di.modules.ui.fragments.PlayerFragmentModule;
import com.syrerio.di.modules.ui.fragments.SpeakersSetupStepFragmentModule;
import com.syrerio.di.modules.ui.fragments.VolumeViewModule;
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
import com.syrerio.di.network.DeviceManagerFactory;
import com.syrerio.di.network.EventDispatcherFactory;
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
import com.syrerio.e.action.ActionPresenter;
import com.syrerio.e.action.SoundGroupPresenter;
import com.syrerio.e.media.MediaBrowsePresenter;
import com.syrerio.e.media.MediaCoverPresenter;
import com.syrerio.e.media.MediaInfoPresenter;
import com.syrerio.e.media.airable.AirablePresenter;
import com.syrerio.e.media.airable.AvsSetupViewModel;
import com.syrerio.e.media.airable.BrowseItem;
import com.syrerio.e.media.airable.MediaBrowseModel;
import com.syrerio.e.media.airable.SourceSelectViewModel;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;
import com.syrerio.firmware.FirmwareViewModel;
import com.syrerio.firmware.SoundGroupSpeakersViewModel;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.AppPreferencesFactory;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DeviceHandleFactory;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.MediaQueue;
import com.syrerio.playback.MediaQueueFactory;
import com.syrerio.playback.PlayerFactory;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.SoundGroupRegistryProvider;
import com.syrerio.playback.UsageTracker;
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
import com.syrerio.soundgroup.setup.ControlsModel;
import com.syrerio.soundgroup.setup.CreateSoundGroupViewModel;
import com.syrerio.soundgroup.setup.SoundGroupDevicesViewModel;
import com.syrerio.ui.DeviceCountViewModel;
import com.syrerio.ui.radio.AmTunerViewModel;
import com.syrerio.ui.radio.FmTunerViewModel;
import com.syrerio.ui.radio.PlaybackViewModel;
import com.syrerio.ui.radio.RadioMenuViewModel;
import com.syrerio.ui.soundgroups.MusicPlayerViewModel;
import com.syrerio.ui.soundgroups.PartyModeViewModel;
import com.syrerio.ui.soundgroups.SoundGroupPickerViewModel;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.StringHolderFactory;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.ControllerFactory;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.SplashActivity;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.avs.AvsLanguageActivity;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;
import com.syrerio.view.activities.base.MenuNavigationActivityInjector;
import com.syrerio.view.activities.base.SoundGroupActivityInjector;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivityInjector;
import com.syrerio.view.activities.base.WifiMonitorInjector;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuInjector;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.view.activities.music.sources.AirableSourceActivityInjector;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivityInjector;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivityInjector;
import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;
import com.syrerio.view.activities.player.PartyModePlayerActivity;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.activities.radio.RadioMenuInjector;
import com.syrerio.view.activities.settings.AvailableDevicesActivity;
import com.syrerio.view.activities.settings.ServiceSourcesActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivityInjector;
import com.syrerio.view.activities.setup.NetworkSetupActivity;
import com.syrerio.view.activities.setup.SetupCompleteActivity;
import com.syrerio.view.activities.setup.SpeakerConnectingActivity;
import com.syrerio.view.activities.setup.SpeakerSearchActivity;
import com.syrerio.view.activities.setup.SpeakerSetupDetailActivity;
import com.syrerio.view.activities.setup.TutorialSetupActivity;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;
import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivity;
import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivityInjector;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivityInjector;
import com.syrerio.view.activities.speakers.AddSpeakerActivity;
import com.syrerio.view.activities.speakers.AddSpeakerActivityInjector;
import com.syrerio.view.activities.speakers.SpeakerDetailActivity;
import com.syrerio.view.fragments.AlarmView;
import com.syrerio.view.fragments.MusicPlayerFragmentInjector;
import com.syrerio.view.fragments.PlaybackView;
import com.syrerio.view.fragments.QueueView;
import com.syrerio.view.fragments.VolumeView;
import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;
import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;
import com.syrerio.view.fragments.avs.InactiveFragment;
import com.syrerio.view.fragments.avs.ThingsToTryFragment;
import com.syrerio.view.fragments.base.BaseFragmentInjector;
import com.syrerio.view.fragments.radio.AmRadioFragment;
import com.syrerio.view.fragments.radio.DabRadioFragment;
import com.syrerio.view.fragments.radio.FmRadioFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupFirstFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupSecondFragment;
import com.syrerio.view.fragments.soundgroups.AddSoundGroupThirdFragment;
import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;
import com.syrerio.viewmodel.AlexaCodeViewModel;
import com.syrerio.viewmodel.AlexaSetupViewModel;
import com.syrerio.viewmodel.SoundGroupViewModel;
import com.syrerio.viewmodel.settings.DeviceUpdateViewModel;
import com.syrerio.viewmodel.settings.SettingsMenuViewModel;
import com.syrerio.viewmodel.settings.StreamingSourcesViewModel;
import com.syrerio.viewmodel.setup.SetupFinishedViewModel;
import com.syrerio.viewmodel.setup.SpeakerConnectingViewModel;
import com.syrerio.viewmodel.setup.SpeakerInfoViewModel;
import com.syrerio.viewmodel.setup.SpeakerModelInfoViewModel;
import com.syrerio.viewmodel.setup.SpeakerNetworkViewModel;
import com.syrerio.viewmodel.setup.SpeakerScanViewModel;
import com.syrerio.viewmodel.setup.SpeakerVisibilityViewModel;
import com.syrerio.viewmodel.setup.TutorialViewModel;
import com.syrerio.viewmodel.setup.WelcomeViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

/**
 * A private constructor makes Builder the only way to create this class, and each built component
 * owns its own set of memoized providers. The unchecked and rawtypes suppressions cover the raw
 * Provider casts used wherever a module-specific builder provider is stored in a map whose values
 * are typed as providers of AndroidInjector.Factory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponentImpl implements AppComponent {

  // This field and the 33 after it, down to the media scan service one, each hold a provider that
  // returns a new, unseeded subcomponent builder for one activity or service. initialize() assigns
  // them before anything else, and every class-keyed map in this file reads them.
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

  // The builder type behind this provider is named TutorialSetupActivityInjectorBuilder. Whatever
  // the suffix, every builder here follows the same seedInstance-then-build contract.
  private Provider<TutorialSetupActivityModule.Subcomponent.Builder>
      tutorialSetupActivityInjectorBuilderProvider;

  private Provider<NetworkSetupActivityModule.Subcomponent.Builder>
      networkSetupActivitySubcomponentBuilderProvider;

  private Provider<SpeakerSearchActivityModule.Subcomponent.Builder>
      speakerSearchActivityInjectorBuilderProvider;

  private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder>
      speakerSetupDetailActivityInjectorBuilderProvider;

  // Field names in this group follow no single pattern, so find an entry by its type argument, not
  // by its name.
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

  private Provider<SpeakerDetailActivityModule.Subcomponent.Builder> speakerDetailActivityModuleSubcomponentBuilderProvider;

  private Provider<SettingsMenuActivityModule.Subcomponent.Builder> settingsMenuActivitySubcomponentBuilderProvider;

  private Provider<AvailableDevicesActivityModule.Subcomponent.Builder>
      availableDevicesActivitySubcomponentBuilderProvider;

  private Provider<ServiceSourcesActivityModule.Subcomponent.Builder>
      serviceSourcesActivitySubcomponentBuilderProvider;

  private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivitySubcomponentBuilderProvider;

  private Provider<AvsActivityModule.Subcomponent.Builder> avsActivitySubcomponentBuilderProvider;

  private Provider<AvsLanguageActivityModule.Subcomponent.Builder> avsLanguageActivityInjectorBuilderProvider;

  private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> avsLocationCodeActivityBuilderProvider;

  // One of the two service entries; the other is the media scan service provider below. Both sit
  // in the same class-keyed map as the activities, which is why the service dispatcher can reach
  // them.
  private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceSubcomponentBuilderProvider;

  private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceSubcomponentBuilderProvider;

  // Memoized Gson from the network module. In this component its only reader is the factory that
  // builds DataDispatcher, so changing its configuration affects only the event chain.
  private Provider<Gson> googleGsonProvider;

  // Memoized DataDispatcher. It is read both by the DeviceConnectionManager factory and directly
  // by CoreServiceFactory, so both see the same dispatcher.
  private Provider<DataDispatcher> provideConfigEventsProvider;

  // Memoized DeviceConnectionManager; only the DeviceMonitor factory reads it here.
  private Provider<DeviceConnectionManager> provideSpeakerStateEventsProvider;

  // Despite its name this holds the DeviceMonitor, not AppPreferences, which lives in
  // appPreferencesProvider2. Setup screens receive this object through WifiMonitorInjector, and
  // many view models take it as a constructor argument, among them DeviceCountViewModel,
  // WelcomeViewModel, ControlsModel and FirmwareViewModel. The two fields have different types, so
  // swapping them fails to compile instead of injecting the wrong object.
  private Provider<DeviceMonitor> appPreferencesProvider;

  // First HTTP stack. This client and the base URL below feed the Retrofit built by
  // AuthRetrofitFactory, which in turn backs DeviceApi.
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<String> baseUrlProvider;

  // Retrofit for device calls; it exists only to produce DeviceApi.
  private Provider<Retrofit> retrofitProvider;

  // DeviceApi over the first Retrofit. CoreServiceFactory is its only reader.
  private Provider<DeviceApi> provideDeviceApiProvider;

  // Second client, shared by two Retrofits: the fixed-IP one behind UpdateFirmwareApi and the
  // status one behind UpdateFirmwareStatusApi.
  private Provider<OkHttpClient> okHttpClientProvider2;

  // Base URL for the fixed-IP Retrofit only. The status Retrofit is built without a base URL
  // provider.
  private Provider<String> baseUrlProvider2;

  private Provider<Retrofit> retrofitProvider2;

  // Firmware update API; like the status API below, only CoreServiceFactory reads it.
  private Provider<UpdateFirmwareApi> provideUpdateFirmwareApiProvider;

  private Provider<Retrofit> retrofitProvider3;

  private Provider<UpdateFirmwareStatusApi> provideUpdateFirmwareStatusApiProvider;

  // Wraps the application passed to the builder; every get() returns that same object.
  private Provider<TivoliAudioApp> appProvider;

  // Memoized WifiManager obtained from the application. It is read by CoreServiceFactory and by
  // the ControlsModel, CreateSoundGroupViewModel, SoundGroupSpeakersViewModel and
  // DeviceUpdateViewModel constructors.
  private Provider<WifiManager> wifiManagerProvider;

  // SsdpClient from the network module, read only by CoreServiceFactory.
  private Provider<SsdpClient> provideSsdpClientProvider;

  // Context derived from the application. It seeds SharedPreferences, RxLocation,
  // CoreServiceFactory and the ResourceProvider that every activity subcomponent creates.
  private Provider<Context> contextProvider;

  /**
   * Supplies the SoundGroupRegistry passed to the view models, whatever the field name suggests;
   * the other oddly named fields below likewise hold the type in their declaration.
   */
  private Provider<SoundGroupRegistry> appSettingsProvider;

  // Holds the com.syrerio.control.SoundGroupController built by CoreServiceFactory. It is the most
  // widely shared object here: the application itself, most activities and many view models
  // receive this one instance. Two subcomponents build a different class by its full name,
  // com.syrerio.playback.SoundGroupController, which is not this object.
  private Provider<SoundGroupController> analyticsProvider;

  // Holds the app-wide ControlViewModel. Several subcomponents declare their own uiHelperProvider
  // field holding a MessageRelay or DialogHelper, and that field hides this one inside them; there
  // the shared object is reached as AppComponentImpl.this.uiHelperProvider. In subcomponents
  // without such a field, the bare name means this ControlViewModel.
  private Provider<ControlViewModel> uiHelperProvider;

  // ContentResolver from the application. It backs MediaLibrary and both resource servlets of the
  // system service.
  private Provider<ContentResolver> provideContentResolverProvider;

  // The app-wide MediaLibrary, built by PlayerFactory over the ContentResolver. The browse
  // presenters receive it.
  private Provider<MediaLibrary> speakerRepository;

  // MediaQueue, read only by the factory that builds DlnaSpeakerController.
  private Provider<MediaQueue> mediaQueueProvider;

  // The app-wide DlnaSpeakerController. The browse presenters, the source selector, the sound
  // groups menu and both hand-built playback controllers take it.
  private Provider<DlnaSpeakerController> deviceManager;

  // SharedPreferences from the Context, read only to build AppPreferences.
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Supplies the AppPreferences wrapped by every UsageTracker and injected into the
   * menu-navigation activities.
   */
  private Provider<AppPreferences> appPreferencesProvider2;

  // One OkHttpClient shared by the Airable, AVS capabilities and AVS language Retrofits, so all
  // three receive the same client instance.
  private Provider<OkHttpClient> standardOkHttpClientProvider;

  private Provider<Retrofit> retrofitProvider4;

  private Provider<AirableApi> provideAudioContentApiProvider;

  private Provider<AirableClient> audioContentClientProvider;

  // Holds the CoachController built by DeviceHandleFactory over AppPreferences. Many presenters
  // and the menu, add-speaker and create-group activities receive it.
  private Provider<CoachController> accountStore;

  private Provider<Retrofit> retrofitProvider5;

  private Provider<AmazonApi> provideCapabilitiesApiProvider;

  private Provider<Retrofit> retrofitProvider6;

  private Provider<AvsLanguageApi> provideAvsLanguageApiProvider;

  // Apart from the application wrapper, this is the only app-wide binding not wrapped in
  // DoubleCheck. The memoized AvsLocationService factory reads it.
  private Provider<RxLocation> provideLocationProvider;

  // AvsLocationService combining the capabilities API, the language API and RxLocation. It is read
  // by SourceSelectViewModel and by the AVS language screen's SoundGroupViewModel.
  private Provider<AvsLocationService> avsApiProvider;

  // Memoized StringHolder, read by AlexaSetupViewModel and by the AVS language screen's
  // SoundGroupViewModel.
  private Provider<StringHolder> audioUtilsProvider;

  // The application itself, kept as a plain reference for the media scan service injector;
  // appProvider returns the same object.
  private final TivoliAudioApp app;

  // Runs once per Builder.build() call. build() has already defaulted networkModule and checked
  // seedInstance, so neither value reaching initialize() is null.
  private AppComponentImpl(Builder builder) {
    this.app = builder.seedInstance;
    // Every provider field has to be assigned here before a subcomponent is created, because
    // subcomponents read these fields directly and a field still null at that point would fail on
    // first use.
    initialize(builder.networkModule, builder.seedInstance);
  }

  // Entry point for creating the component. The returned Builder needs seedInstance() before
  // build().
  public static Builder builder() {
    return new Builder();
  }

  // Creates the subcomponent builder providers and the application-wide bindings.
  private void initialize(final NetworkModule networkModuleParam, final TivoliAudioApp appParam) {
    // These 34 anonymous providers are not memoized: every get() yields a new builder. A builder
    // stores the instance given to seedInstance(), so two injections sharing one builder would
    // overwrite each other's seed.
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
    // Same pattern as above. Tracing the splash screen: a dispatcher finds this provider under
    // SplashActivity.class, calls get(), seeds the new builder with the activity, and build()
    // returns a SplashActivitySubcomponent whose inject() fills the activity.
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
    this.speakerDetailActivityModuleSubcomponentBuilderProvider =
        new Provider<SpeakerDetailActivityModule.Subcomponent.Builder>() {
          @Override
          public SpeakerDetailActivityModule.Subcomponent.Builder get() {
            return new SpeakerDetailActivitySubcomponentBuilder();
          }
        };
    this.settingsMenuActivitySubcomponentBuilderProvider =
        new Provider<SettingsMenuActivityModule.Subcomponent.Builder>() {
          @Override
          public SettingsMenuActivityModule.Subcomponent.Builder get() {
            return new SettingsMenuActivitySubcomponentBuilder();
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
    // The two service entries. Their builders produce SystemServiceInjector and
    // MediaScanServiceInjector.
    this.systemServiceSubcomponentBuilderProvider =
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
    // From here on each app-wide binding is wrapped in DoubleCheck.provider: the first get()
    // creates the value under a lock and later calls return that same object. Each factory's
    // create() captures the Provider objects passed to it at that moment, so a field must be
    // assigned before any line that passes it. Moving a line above its inputs would hand the
    // factory a null provider.
    this.googleGsonProvider = DoubleCheck.provider(JsonConverterFactory.create(networkModuleParam));
    // The event chain runs Gson, then DataDispatcher, then DeviceConnectionManager, then
    // DeviceMonitor. All four are memoized, so every consumer of any link shares one
    // DataDispatcher underneath.
    this.provideConfigEventsProvider =
        DoubleCheck.provider(EventSourceFactory.create(googleGsonProvider));
    this.provideSpeakerStateEventsProvider =
        DoubleCheck.provider(EventDispatcherFactory.create(provideConfigEventsProvider));
    this.appPreferencesProvider =
        DoubleCheck.provider(DeviceManagerFactory.create(provideSpeakerStateEventsProvider));
    // Client and base URL are created from the module before the Retrofit that combines them.
    this.okHttpClientProvider = DoubleCheck.provider(ClientFactory.create(networkModuleParam));
    this.baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(networkModuleParam));
    // The authenticated Retrofit reads the first client and base URL, both assigned just above.
    this.retrofitProvider =
        DoubleCheck.provider(
            AuthRetrofitFactory.create(
                networkModuleParam, okHttpClientProvider, baseUrlProvider));
    // DeviceApi needs the module and the authenticated Retrofit.
    this.provideDeviceApiProvider =
        DoubleCheck.provider(DeviceApiFactory.create(networkModuleParam, retrofitProvider));
    // The status client is created once and passed to both firmware Retrofits below, so they
    // receive the same client instance.
    this.okHttpClientProvider2 =
        DoubleCheck.provider(UpdateFirmwareStatusOkHttpClientFactory.create(networkModuleParam));
    this.baseUrlProvider2 =
        DoubleCheck.provider(UpdateFirmwareBaseUrlFactory.create(networkModuleParam));
    // Fixed-IP Retrofit combining the shared status client with the firmware base URL.
    this.retrofitProvider2 =
        DoubleCheck.provider(
            FixedIpRetrofitFactory.create(
                networkModuleParam, okHttpClientProvider2, baseUrlProvider2));
    // UpdateFirmwareApi over the fixed-IP Retrofit.
    this.provideUpdateFirmwareApiProvider =
        DoubleCheck.provider(UpdateFirmwareApiFactory.create(networkModuleParam, retrofitProvider2));
    // Unlike the fixed-IP Retrofit, this factory gets no base URL provider, only the module and
    // the shared client.
    this.retrofitProvider3 =
        DoubleCheck.provider(
            UpdateFirmwareStatusRetrofitFactory.create(networkModuleParam, okHttpClientProvider2));
    // UpdateFirmwareStatusApi over the status Retrofit.
    this.provideUpdateFirmwareStatusApiProvider =
        DoubleCheck.provider(UpdateFirmwareStatusApiFactory.create(networkModuleParam, retrofitProvider3));
    // InstanceFactory instead of DoubleCheck: there is nothing to create, and get() returns
    // appParam. The raw casts on appProvider in the next lines let factories take it without
    // matching its type argument.
    this.appProvider = InstanceFactory.create(appParam);
    // WifiManager is obtained from the application through the raw-cast app provider.
    this.wifiManagerProvider =
        DoubleCheck.provider(WifiManagerFactory.create((Provider) appProvider));
    // SsdpClient comes from the network module and needs no other binding.
    this.provideSsdpClientProvider =
        DoubleCheck.provider(ProtocolClientFactory.create(networkModuleParam));
    // Context is derived from the application rather than passed in separately; the
    // ResourceProvider of every subcomponent comes from it.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create((Provider) appProvider));
    // One registry of sound groups for the whole app.
    this.appSettingsProvider = DoubleCheck.provider(SoundGroupRegistryProvider.getInstance());
    // CoreServiceFactory takes nine providers in this fixed order, and all nine are assigned
    // above. Its memoized result is the SoundGroupController that injectApplication hands to the
    // application.
    this.analyticsProvider =
        DoubleCheck.provider(
            CoreServiceFactory.create(
                appPreferencesProvider,
                appSettingsProvider,
                provideConfigEventsProvider,
                provideDeviceApiProvider,
                provideUpdateFirmwareApiProvider,
                provideUpdateFirmwareStatusApiProvider,
                wifiManagerProvider,
                provideSsdpClientProvider,
                contextProvider));
    // The single ControlViewModel, built over the SoundGroupController, so every screen that
    // receives it sees the same instance.
    this.uiHelperProvider =
        DoubleCheck.provider(UiControllerFactory.create(analyticsProvider));
    // ContentResolver obtained from the application.
    this.provideContentResolverProvider =
        DoubleCheck.provider(ContentResolverFactory.create((Provider) appProvider));
    // MediaLibrary reads media through the ContentResolver assigned just above.
    this.speakerRepository =
        DoubleCheck.provider(PlayerFactory.of(provideContentResolverProvider));
    // MediaQueueFactory.getInstance() supplies the factory, and the DoubleCheck wrapper gives this
    // component one MediaQueue.
    this.mediaQueueProvider =
        DoubleCheck.provider(MediaQueueFactory.getInstance());
    // DlnaSpeakerController needs the application and the MediaQueue, so both come first.
    this.deviceManager =
        DoubleCheck.provider(
            AppInitializerFactory.create((Provider) appProvider, mediaQueueProvider));
    // SharedPreferences must come before AppPreferences, which is built over it.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
    // CoachController, UsageTracker and AlexaCodeViewModel all read this one AppPreferences
    // instance, built over the single SharedPreferences below.
    this.appPreferencesProvider2 =
        DoubleCheck.provider(AppPreferencesFactory.of(provideSharedPreferencesProvider));
    // The standard client must be assigned before the three Retrofits that follow.
    this.standardOkHttpClientProvider =
        DoubleCheck.provider(StandardOkHttpClientFactory.create(networkModuleParam));
    // Airable stack, step one: a Retrofit over the standard client.
    this.retrofitProvider4 =
        DoubleCheck.provider(
            ApiRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    // Step two: AirableApi over that Retrofit.
    this.provideAudioContentApiProvider =
        DoubleCheck.provider(AirableApiFactory.create(networkModuleParam, retrofitProvider4));
    // Step three: AirableClient over the API. AirablePresenter is its only reader.
    this.audioContentClientProvider =
        DoubleCheck.provider(AirableClientFactory.create(provideAudioContentApiProvider));
    // CoachController is built over AppPreferences, so it has to follow appPreferencesProvider2.
    this.accountStore =
        DoubleCheck.provider(DeviceHandleFactory.create(appPreferencesProvider2));
    // AVS capabilities stack: its own Retrofit over the standard client, then AmazonApi.
    this.retrofitProvider5 =
        DoubleCheck.provider(
            AvsRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    // AmazonApi, read only by AvsLocationServiceFactory.
    this.provideCapabilitiesApiProvider =
        DoubleCheck.provider(AmazonApiFactory.create(networkModuleParam, retrofitProvider5));
    // AVS language stack: a third Retrofit over the same client, then AvsLanguageApi.
    this.retrofitProvider6 =
        DoubleCheck.provider(
            DefaultRetrofitFactory.create(networkModuleParam, standardOkHttpClientProvider));
    // AvsLanguageApi, also read only by AvsLocationServiceFactory.
    this.provideAvsLanguageApiProvider =
        DoubleCheck.provider(
            AvsLanguageApiFactory.create(networkModuleParam, retrofitProvider6));
    // Left without DoubleCheck, so this component adds no caching to RxLocation. The
    // AvsLocationService built next is memoized and holds this provider.
    this.provideLocationProvider = LocationProviderFactory.create(contextProvider);
    // Needs both AVS APIs and the location provider assigned above.
    this.avsApiProvider =
        DoubleCheck.provider(
            AvsLocationServiceFactory.create(
                provideCapabilitiesApiProvider, provideAvsLanguageApiProvider,
                provideLocationProvider));
    // Last binding. Nothing above reads StringHolder, so it can sit at the end.
    this.audioUtilsProvider = DoubleCheck.provider(StringHolderFactory.getInstance());
  }

  /**
   * The injector factories of the 32 activities and the 2 services, by class. Activity
   * subcomponents that host fragments add their own fragment builders to a copy of this map.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Built anew on each call, so every dispatcher gets its own map. 34 only presizes the map and
    // equals the entry count. Keys are exact classes: DispatchingAndroidInjector looks up the
    // injected object's own class name, so a subclass of a listed activity finds no factory and
    // injection throws IllegalArgumentException.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(34)
        .put(AirableSourceActivity.class, (Provider) airableSourceActivitySubcomponentBuilderProvider)
        .put(CoachRadioActivity.class, (Provider) coachRadioActivitySubcomponentBuilderProvider)
        .put(CoachSourceActivity.class, (Provider) coachSourceActivitySubcomponentBuilderProvider)
        .put(CoachAddNewSpeakersActivity.class, (Provider) coachAddNewSpeakersActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(WelcomeSetupActivity.class, (Provider) welcomeSetupActivitySubcomponentBuilderProvider)
        .put(TutorialSetupActivity.class, (Provider) tutorialSetupActivityInjectorBuilderProvider)
        .put(NetworkSetupActivity.class, (Provider) networkSetupActivitySubcomponentBuilderProvider)
        .put(SpeakerSearchActivity.class, (Provider) speakerSearchActivityInjectorBuilderProvider)
        .put(SpeakerSetupDetailActivity.class, (Provider) speakerSetupDetailActivityInjectorBuilderProvider)
        .put(SpeakerConnectingActivity.class, (Provider) speakerConnectingActivityBuilderProvider)
        .put(SetupCompleteActivity.class, (Provider) setupCompleteActivityBuilderProvider)
        .put(MusicLibraryMenuActivity.class, (Provider) musicLibraryMenuActivityBuilderProvider)
        .put(MediaSourcesActivity.class, (Provider) mediaSourcesActivityInjectorBuilderProvider)
        .put(SpotifyConnectActivity.class, (Provider) spotifyConnectBuilderProvider)
        .put(LocalMediaBrowseActivity.class, (Provider) localMediaBrowseBuilderProvider)
        .put(RemoteMediaBrowseActivity.class, (Provider) remoteMediaBrowseActivitySubcomponentBuilderProvider)
        .put(MusicPlayerActivity.class, (Provider) musicPlayerActivitySubcomponentBuilderProvider)
        .put(SoundGroupsMenuActivity.class, (Provider) soundGroupsMenuActivitySubcomponentBuilderProvider)
        .put(CreateSoundGroupActivity.class, (Provider) createSoundGroupActivitySubcomponentBuilderProvider)
        .put(EditDeviceActivity.class, (Provider) editDeviceActivitySubcomponentBuilderProvider)
        .put(PartyModePlayerActivity.class, (Provider) partyModePlayerActivitySubcomponentBuilderProvider)
        .put(SoundGroupSpeakersActivity.class, (Provider) soundGroupSpeakersActivitySubcomponentBuilderProvider)
        .put(AddSpeakerActivity.class, (Provider) addSpeakerActivitySubcomponentBuilderProvider)
        .put(SpeakerDetailActivity.class, (Provider) speakerDetailActivityModuleSubcomponentBuilderProvider)
        .put(SettingsMenuActivity.class, (Provider) settingsMenuActivitySubcomponentBuilderProvider)
        .put(AvailableDevicesActivity.class, (Provider) availableDevicesActivitySubcomponentBuilderProvider)
        .put(ServiceSourcesActivity.class, (Provider) serviceSourcesActivitySubcomponentBuilderProvider)
        .put(RadioMenuActivity.class, (Provider) radioMenuActivitySubcomponentBuilderProvider)
        .put(AvsActivity.class, (Provider) avsActivitySubcomponentBuilderProvider)
        .put(AvsLanguageActivity.class, (Provider) avsLanguageActivityInjectorBuilderProvider)
        .put(AvsLocationCodeActivity.class, (Provider) avsLocationCodeActivityBuilderProvider)
        .put(SystemService.class, (Provider) systemServiceSubcomponentBuilderProvider)
        .put(MediaScanService.class, (Provider) mediaScanServiceSubcomponentBuilderProvider)
        .build();
  }

  // The same class-keyed map backs every app-level dispatcher; no string-keyed factories.
  public DispatchingAndroidInjector<Activity> activityInjector() {
    // For a listed activity, the dispatcher gets a fresh builder from the provider;
    // AndroidInjector.Builder.create() then calls seedInstance() and build(), and the resulting
    // subcomponent's inject() fills the activity. Each call here builds a new dispatcher, and the
    // application keeps the one stored during injectApplication.
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // No BroadcastReceiver class is among the keys, so this dispatcher finds no factory for any
  // receiver; DispatchingAndroidInjector.inject throws IllegalArgumentException if one is passed.
  public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.<BroadcastReceiver>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Likewise holds no framework Fragment key, so nothing dispatched here can resolve.
  public DispatchingAndroidInjector<android.app.Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Of the 34 keys only SystemService and MediaScanService are services, so those are the two
  // services this dispatcher can inject.
  public DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // No ContentProvider key exists, so this dispatcher resolves nothing.
  public DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.<ContentProvider>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * The support-fragment injector of the app and of every activity that hosts no fragment
   * subcomponent of its own.
   */
  public DispatchingAndroidInjector<Fragment> fragmentInjectorFactory() {
    // None of the 34 keys is a support Fragment, so a fragment dispatched through here finds no
    // factory. The welcome, tutorial, music library, local browse, music player, sound groups,
    // radio and AVS screens host injectable fragments, and each builds its own dispatcher with
    // extra entries instead.
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // The subcomponents also ask for the support-fragment injector by these names.
  private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
    // Called by the media sources and Spotify Connect subcomponents.
    return fragmentInjectorFactory();
  }

  // Called by the network setup and speaker search subcomponents.
  private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
    return fragmentInjectorFactory();
  }

  // Called only by the AVS language subcomponent.
  private DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjectorOfObject() {
    return fragmentInjectorFactory();
  }

  // Called with the application; the instance returned by injectApplication is dropped.
  @Override
  public void inject(TivoliAudioApp app) {
    // All work happens in injectApplication, which fills the application's injector fields and its
    // SoundGroupController.
    injectApplication(app);
  }

  private TivoliAudioApp injectApplication(TivoliAudioApp instance) {
    // Each of these five calls builds a new dispatcher over a fresh copy of the same 34-entry map.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, this.activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, this.broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, this.fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, this.serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.contentProviderInjector());
    // Sets DaggerApplication's injected flag, so the application does not run injection a second
    // time.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // The support DaggerApplication keeps its own support-fragment injector field, filled
    // separately with the app-level support dispatcher.
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, fragmentInjectorFactory());
    // If nothing has read it before, this get() creates the memoized SoundGroupController, so
    // whatever CoreServiceFactory reads from its nine providers is resolved during application
    // injection.
    TivoliAudioAppInjector.injectAnalytics(instance, analyticsProvider.get());
    // The return value exists only to match the usual injector method shape; inject() ignores it.
    return instance;
  }

  // The media scan service needs only the application, so this subcomponent keeps no state and
  // does not store the instance its builder passes in.
  private final class MediaScanServiceInjector implements MediaScanServiceModule.Subcomponent {
    private MediaScanServiceInjector(MediaScanService arg0) {}

    @Override
    public void inject(MediaScanService arg0) {
      // Delegates to the private helper, the same pattern every subcomponent in this file follows.
      injectMediaScanService(arg0);
    }

    private MediaScanService injectMediaScanService(MediaScanService instance) {
      // Injects the plain app field, the same object appProvider returns.
      ServiceInjector.injectApp(instance, AppComponentImpl.this.app);
      return instance;
    }
  }

  // Same contract as every builder in this file: seedInstance() throws NullPointerException on
  // null, and build() throws IllegalStateException if seedInstance() was never called. Each
  // injection uses a builder once, since its provider returns a new one every time.
  private final class MediaScanServiceSubcomponentBuilder
      extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService mediaScanService) {
      this.mediaScanService = Preconditions.checkNotNull(mediaScanService);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      // The subcomponent receives the seeded service but does not keep it.
      return new MediaScanServiceInjector(mediaScanService);
    }
  }

  // Gives SystemService a JettyResourceServer whose audio and album art servlets both read media
  // through the app-wide ContentResolver.
  private final class SystemServiceInjector implements SystemServiceModule.Subcomponent {
    /**
     * Not wrapped in DoubleCheck, so this subcomponent adds no caching; the server receives the
     * providers themselves, not servlet instances.
     */
    private Provider<AudioResourceServlet> audioServletProvider;

    private Provider<AlbumArtResourceServlet> imageServletProvider;

    private SystemServiceInjector(SystemService arg0) {
      // Runs in the constructor, so both servlet providers exist before inject() can be called.
      initialize(arg0);
    }

    @SuppressWarnings("unchecked")
    private JettyResourceServer getJettyResourceServer() {
      // Builds a new server on each call; injectSystemService calls it once per injection.
      return new JettyResourceServer(audioServletProvider, imageServletProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SystemService arg0) {
      // Both servlet factories take the outer ContentResolver provider, which the outer
      // initialize() has already assigned.
      this.audioServletProvider = AudioResourceServletFactory.create(
              AppComponentImpl.this.provideContentResolverProvider);
      this.imageServletProvider = AlbumArtResourceServletFactory.create(
              AppComponentImpl.this.provideContentResolverProvider);
    }

    @Override
    public void inject(SystemService arg0) {
      injectSystemService(arg0);
    }

    private SystemService injectSystemService(SystemService instance) {
      // The service receives the server through ServerInjector, a new one for each service
      // instance injected.
      ServerInjector.injectServer(instance, getJettyResourceServer());
      return instance;
    }
  }

  private final class SystemServiceBuilder extends SystemServiceModule.Subcomponent.Builder {
    private SystemService systemService;

    @Override
    public void seedInstance(SystemService service) {
      // A null service throws NullPointerException here, before build() runs.
      this.systemService = Preconditions.checkNotNull(service);
    }

    @Override
    public SystemServiceModule.Subcomponent build() {
      // Throws IllegalStateException naming SystemService if seedInstance() was skipped.
      Preconditions.checkBuilderRequirement(systemService, SystemService.class);
      return new SystemServiceInjector(systemService);
    }
  }

  // Per-activity graph for the AVS location code screen. It holds no fragment builders and uses
  // the app-level support dispatcher.
  private final class AvsLocationCodeActivityInjector implements AvsLocationCodeActivityModule.Subcomponent {
    /**
     * The four providers below are scoped to this subcomponent. Their DoubleCheck wrappers are new
     * for each activity, so within one activity's injection each value comes from that activity's
     * own cache.
     */
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<AvsLocationCodeActivity> activityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private AvsLocationCodeActivityInjector(AvsLocationCodeActivity arg0) {
      initialize(arg0);
    }

    @SuppressWarnings("unchecked")
    private AlexaCodeViewModel getLocationPresenter() {
      // A fresh AlexaCodeViewModel on every call, built from the activity's resource provider and
      // relay plus the shared SoundGroupController and AppPreferences, in constructor order.
      return new AlexaCodeViewModel(resourceProvider.get(), messageRelayProvider.get(),
              AppComponentImpl.this.analyticsProvider.get(),
              AppComponentImpl.this.appPreferencesProvider2.get());
    }

    /**
     * Creates a new UsageTracker on each call, wrapping the app-wide AppPreferences.
     */
    @SuppressWarnings("unchecked")
    private UsageTracker getSpeakerController() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AvsLocationCodeActivity arg0) {
      // The relay is independent of the activity, so its position here is free.
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      // The activity provider must exist before the DialogHelper factory that takes it on the next
      // line.
      this.activityProvider = InstanceFactory.create(arg0);
      // The DialogHelper is tied to this very activity through its InstanceFactory.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.activityProvider));
      // The ResourceProvider reads from the app-wide Context, not from the activity.
      this.resourceProvider = DoubleCheck.provider(
              ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(AvsLocationCodeActivity arg0) {
      injectAvsLocationCodeActivity(arg0);
    }

    private AvsLocationCodeActivity injectAvsLocationCodeActivity(AvsLocationCodeActivity instance) {
      // Uses the injectSupportFragmentInjector, injectPresenter and injectSpeakerController
      // setters rather than the injectFragmentInjector and injectViewModel ones most screens use.
      BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectPresenter(instance, getLocationPresenter());
      // The tracker is new for this injection but wraps the shared AppPreferences.
      BaseActivityInjector.injectSpeakerController(instance, getSpeakerController());
      return instance;
    }
  }

  private final class AvsLocationCodeActivityBuilder extends AvsLocationCodeActivityModule.Subcomponent.Builder {
    private AvsLocationCodeActivity avsLocationCodeActivity;

    @Override
    public void seedInstance(AvsLocationCodeActivity activity) {
      this.avsLocationCodeActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public AvsLocationCodeActivityModule.Subcomponent build() {
      // Throws IllegalStateException if the activity was never seeded.
      Preconditions.checkBuilderRequirement(avsLocationCodeActivity, AvsLocationCodeActivity.class);
      return new AvsLocationCodeActivityInjector(avsLocationCodeActivity);
    }
  }

  /**
   * Per-activity subcomponent for AirableSourceActivity. It declares no fragment builders of its
   * own.
   */
  private final class AirableSourceActivitySubcomponentImpl implements AirableSourceActivityModule.Subcomponent {
    /**
     * uiPresenter holds the MessageRelay and appUtils the ResourceProvider; the names do not match
     * the types, so read the type arguments.
     */
    private Provider<MessageRelay> uiPresenter;
    private Provider<AirableSourceActivity> airableSourceActivity;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> appUtils;

    private AirableSourceActivitySubcomponentImpl(AirableSourceActivity activity) {
      initialize(activity);
    }

    /**
     * Built fresh on every injection from this subcomponent's appUtils and uiPresenter plus the
     * app-wide providers, in the order of the AirablePresenter constructor.
     */
    private AirablePresenter createAirablePresenter() {
      return new AirablePresenter(appUtils.get(), uiPresenter.get(),
          AppComponentImpl.this.uiHelperProvider.get(),
          AppComponentImpl.this.speakerRepository.get(),
          AppComponentImpl.this.deviceManager.get(),
          AppComponentImpl.this.appPreferencesProvider2.get(),
          AppComponentImpl.this.audioContentClientProvider.get(),
          AppComponentImpl.this.analyticsProvider.get(),
          AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.accountStore.get());
    }

    private UsageTracker provideUsageTracker() {
      // A new tracker on every call, wrapping the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    private void initialize(AirableSourceActivity activity) {
      uiPresenter = DoubleCheck.provider(ControllerFactory.getInstance());
      // airableSourceActivity has to be assigned before the DialogHelper factory captures it on
      // the next line.
      airableSourceActivity = InstanceFactory.create(activity);
      dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) airableSourceActivity));
      appUtils = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(AirableSourceActivity activity) {
      injectAirableSourceActivity(activity);
    }

    /**
     * Like the remote browser, this activity gets the app-wide fragment injector and the app-wide
     * ControlViewModel as its playback controller.
     */
    private AirableSourceActivity injectAirableSourceActivity(AirableSourceActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
      // The relay is handed over through injectUiEventSource here, not injectMessageRelay.
      BaseActivityInjector.injectUiEventSource(instance, uiPresenter.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      // A new AirablePresenter on every injection, so a recreated activity gets a new presenter.
      BaseActivityInjector.injectViewModel(instance, createAirablePresenter());
      BaseActivityInjector.injectConnectionManager(instance, provideUsageTracker());
      // SoundGroupSpeakerActivityInjector receives the app-wide SoundGroupController as the sound
      // group repository.
      SoundGroupSpeakerActivityInjector.injectSoundGroupRepository(instance,
          AppComponentImpl.this.analyticsProvider.get());
      // The same ControlViewModel also goes into the presenter above, so the activity and its
      // presenter share it.
      AirableSourceActivityInjector.injectPlaybackController(instance,
          AppComponentImpl.this.uiHelperProvider.get());
      return instance;
    }
  }

    private final class AirableSourceActivitySubcomponentBuilder extends AirableSourceActivityModule.Subcomponent.Builder {
        private AirableSourceActivity airableSourceActivity;

        @Override
        public void seedInstance(AirableSourceActivity activity) {
            // Uses the statically imported checkNotNull; it behaves like the Preconditions calls
            // elsewhere.
            this.airableSourceActivity = checkNotNull(activity);
        }

        @Override
        public AirableSourceActivityModule.Subcomponent build() {
            // Throws IllegalStateException if build() runs before seedInstance().
            checkBuilderRequirement(airableSourceActivity, AirableSourceActivity.class);
            return new AirableSourceActivitySubcomponentImpl(airableSourceActivity);
        }
    }

  // Graph for the radio coach screen. Its uiHelperProvider field holds a MessageRelay and hides
  // the outer ControlViewModel field of the same name, so inside this class the bare name is the
  // relay.
  private final class CoachRadioActivitySubcomponent implements CoachRadioActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<CoachRadioActivity> coachRadioActivityProvider;

    /**
     * permissionHelperProvider holds the DialogHelper and preferenceHelperProvider the
     * ResourceProvider.
     */
    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private CoachRadioActivitySubcomponent(CoachRadioActivity coachRadioActivityArg) {

      initialize(coachRadioActivityArg);
    }

    private SoundGroupPresenter presenter() {
      // SoundGroupPresenter gets the resource provider, this class's relay and the shared
      // SoundGroupRegistry, a new presenter per call.
      return new SoundGroupPresenter(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.appSettingsProvider.get());
    }

    private UsageTracker helper() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoachRadioActivity coachRadioActivityArg) {
      // Relay first, then the activity wrapper, then the DialogHelper that needs it, then the
      // ResourceProvider.
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.coachRadioActivityProvider = InstanceFactory.create(coachRadioActivityArg);
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) coachRadioActivityProvider));
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(CoachRadioActivity arg0) {
      injectActivity(arg0);
    }

    private CoachRadioActivity injectActivity(CoachRadioActivity instance) {
      // The bare fragmentInjectorFactory() is the outer app-level one, since this class defines
      // none.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, presenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

  private final class CoachRadioActivitySubcomponentBuilder extends CoachRadioActivityModule.Subcomponent.Builder {
    private CoachRadioActivity coachRadioActivity;

    @Override
    public void seedInstance(CoachRadioActivity arg0) {
      // A null activity fails with NullPointerException here, before build().
      this.coachRadioActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CoachRadioActivityModule.Subcomponent build() {
      // Throws IllegalStateException when no activity was seeded.
      Preconditions.checkBuilderRequirement(coachRadioActivity, CoachRadioActivity.class);
      return new CoachRadioActivitySubcomponent(coachRadioActivity);
    }
  }

  // Same shape as the radio coach graph. It is repeated because each module declares its own
  // Subcomponent and Builder types.
  private final class CoachSourceActivitySubcomponent implements CoachSourceActivityModule.Subcomponent {
    /**
     * As in the radio coach graph, this uiHelperProvider is the relay and hides the outer
     * ControlViewModel.
     */
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<CoachSourceActivity> coachSourceActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private CoachSourceActivitySubcomponent(CoachSourceActivity coachSourceActivityArg) {

      initialize(coachSourceActivityArg);
    }

    private SoundGroupPresenter presenter() {
      // Same SoundGroupPresenter wiring as the radio coach screen.
      return new SoundGroupPresenter(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.appSettingsProvider.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoachSourceActivity coachSourceActivityArg) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.coachSourceActivityProvider = InstanceFactory.create(coachSourceActivityArg);
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) coachSourceActivityProvider));
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(CoachSourceActivity arg0) {
      injectActivity(arg0);
    }

    private CoachSourceActivity injectActivity(CoachSourceActivity instance) {
      // The app-level dispatcher has no fragment entries, so this screen's fragments cannot be
      // injected through it.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, presenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

  private final class CoachSourceActivitySubcomponentBuilder extends CoachSourceActivityModule.Subcomponent.Builder {
    private CoachSourceActivity coachSourceActivity;

    @Override
    public void seedInstance(CoachSourceActivity arg0) {
      // Rejects null with NullPointerException.
      this.coachSourceActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CoachSourceActivityModule.Subcomponent build() {
      // Fails with IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(coachSourceActivity, CoachSourceActivity.class);
      return new CoachSourceActivitySubcomponent(coachSourceActivity);
    }
  }

  // Graph for the add-new-speakers coach screen.
  private final class CoachAddNewSpeakersActivitySubcomponent implements CoachAddNewSpeakersActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<CoachAddNewSpeakersActivity> coachAddNewSpeakersActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private CoachAddNewSpeakersActivitySubcomponent(
        CoachAddNewSpeakersActivity coachAddNewSpeakersActivityArg) {

      initialize(coachAddNewSpeakersActivityArg);
    }

    private ActionPresenter presenter() {
      // ActionPresenter takes only the resource provider and relay, so this screen's view model
      // reads no app-wide object.
      return new ActionPresenter(preferenceHelperProvider.get(), uiHelperProvider.get());
    }

    private UsageTracker helper() {
      // The tracker is the only app-wide dependency this screen's base injection needs besides the
      // app-level dispatcher.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoachAddNewSpeakersActivity coachAddNewSpeakersActivityArg) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.coachAddNewSpeakersActivityProvider = InstanceFactory.create(coachAddNewSpeakersActivityArg);
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) coachAddNewSpeakersActivityProvider));
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(CoachAddNewSpeakersActivity arg0) {
      injectActivity(arg0);
    }

    private CoachAddNewSpeakersActivity injectActivity(CoachAddNewSpeakersActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, presenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

  private final class CoachAddNewSpeakersActivitySubcomponentBuilder extends CoachAddNewSpeakersActivityModule.Subcomponent.Builder {
    private CoachAddNewSpeakersActivity activity;

    @Override
    public void seedInstance(CoachAddNewSpeakersActivity arg0) {
      // Rejects a null activity with NullPointerException.
      this.activity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CoachAddNewSpeakersActivityModule.Subcomponent build() {
      // Throws IllegalStateException if the activity was never seeded.
      Preconditions.checkBuilderRequirement(activity, CoachAddNewSpeakersActivity.class);
      return new CoachAddNewSpeakersActivitySubcomponent(activity);
    }
  }

  // Graph for the splash screen, whose view model reads both the DeviceMonitor and AppPreferences.
  private final class SplashActivitySubcomponent implements SplashActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<SplashActivity> splashActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private SplashActivitySubcomponent(SplashActivity splashActivityArg) {

      initialize(splashActivityArg);
    }

    private DeviceCountViewModel splashPresenter() {
      // DeviceCountViewModel's third argument is the DeviceMonitor from appPreferencesProvider and
      // its fourth the AppPreferences from appPreferencesProvider2.
      return new DeviceCountViewModel(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.appPreferencesProvider.get(), AppComponentImpl.this.appPreferencesProvider2.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivity splashActivityArg) {
      // Relay, activity wrapper, DialogHelper, ResourceProvider: the DialogHelper must come after
      // the activity wrapper it takes.
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.splashActivityProvider = InstanceFactory.create(splashActivityArg);
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) splashActivityProvider));
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectActivity(arg0);
    }

    private SplashActivity injectActivity(SplashActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      // A new view model on every injection.
      BaseActivityInjector.injectViewModel(instance, splashPresenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

  private final class SplashActivitySubcomponentBuilder extends SplashActivityModule.Subcomponent.Builder {
    private SplashActivity splashActivity;

    @Override
    public void seedInstance(SplashActivity arg0) {
      // Rejects null with NullPointerException.
      this.splashActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SplashActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(splashActivity, SplashActivity.class);
      return new SplashActivitySubcomponent(splashActivity);
    }
  }

  // Graph for the welcome setup screen, which also hosts AlarmView. The nested fragment
  // subcomponent reuses this class's relay, dialog helper and resource provider.
  private final class WelcomeSetupActivitySubcomponent implements WelcomeSetupActivityModule.Subcomponent {
    /**
     * Provider of fresh AlarmView builders, added to this screen's class map.
     */
    private Provider<AlarmViewModule.Subcomponent.Builder> contentViewBuilderProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<WelcomeSetupActivity> welcomeSetupActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private WelcomeSetupActivitySubcomponent(
        WelcomeSetupActivity welcomeSetupActivityArg) {

      initialize(welcomeSetupActivityArg);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
      // All 34 app entries plus AlarmView, hence 35. The entries are typed loosely and the whole
      // map is cast at once, where other screens cast each value. contentViewBuilderProvider is
      // read when this runs, so a call before initialize() would store a null value.
      return (Map) MapBuilder.newMapBuilder(35)
      .put(AirableSourceActivity.class, AppComponentImpl.this.airableSourceActivitySubcomponentBuilderProvider)
      .put(CoachRadioActivity.class, AppComponentImpl.this.coachRadioActivitySubcomponentBuilderProvider)
      .put(CoachSourceActivity.class, AppComponentImpl.this.coachSourceActivitySubcomponentBuilderProvider)
      .put(CoachAddNewSpeakersActivity.class, AppComponentImpl.this.coachAddNewSpeakersActivitySubcomponentBuilderProvider)
      .put(SplashActivity.class, AppComponentImpl.this.splashActivitySubcomponentBuilderProvider)
      .put(WelcomeSetupActivity.class, AppComponentImpl.this.welcomeSetupActivitySubcomponentBuilderProvider)
      .put(TutorialSetupActivity.class, AppComponentImpl.this.tutorialSetupActivityInjectorBuilderProvider)
      .put(NetworkSetupActivity.class, AppComponentImpl.this.networkSetupActivitySubcomponentBuilderProvider)
      .put(SpeakerSearchActivity.class, AppComponentImpl.this.speakerSearchActivityInjectorBuilderProvider)
      .put(SpeakerSetupDetailActivity.class, AppComponentImpl.this.speakerSetupDetailActivityInjectorBuilderProvider)
      .put(SpeakerConnectingActivity.class, AppComponentImpl.this.speakerConnectingActivityBuilderProvider)
      .put(SetupCompleteActivity.class, AppComponentImpl.this.setupCompleteActivityBuilderProvider)
      .put(MusicLibraryMenuActivity.class, AppComponentImpl.this.musicLibraryMenuActivityBuilderProvider)
      .put(MediaSourcesActivity.class, AppComponentImpl.this.mediaSourcesActivityInjectorBuilderProvider)
      .put(SpotifyConnectActivity.class, AppComponentImpl.this.spotifyConnectBuilderProvider)
      .put(LocalMediaBrowseActivity.class, AppComponentImpl.this.localMediaBrowseBuilderProvider)
      .put(RemoteMediaBrowseActivity.class, AppComponentImpl.this.remoteMediaBrowseActivitySubcomponentBuilderProvider)
      .put(MusicPlayerActivity.class, AppComponentImpl.this.musicPlayerActivitySubcomponentBuilderProvider)
      .put(SoundGroupsMenuActivity.class, AppComponentImpl.this.soundGroupsMenuActivitySubcomponentBuilderProvider)
      .put(CreateSoundGroupActivity.class, AppComponentImpl.this.createSoundGroupActivitySubcomponentBuilderProvider)
      .put(EditDeviceActivity.class, AppComponentImpl.this.editDeviceActivitySubcomponentBuilderProvider)
      .put(PartyModePlayerActivity.class, AppComponentImpl.this.partyModePlayerActivitySubcomponentBuilderProvider)
      .put(SoundGroupSpeakersActivity.class, AppComponentImpl.this.soundGroupSpeakersActivitySubcomponentBuilderProvider)
      .put(AddSpeakerActivity.class, AppComponentImpl.this.addSpeakerActivitySubcomponentBuilderProvider)
      .put(SpeakerDetailActivity.class, AppComponentImpl.this.speakerDetailActivityModuleSubcomponentBuilderProvider)
      .put(SettingsMenuActivity.class, AppComponentImpl.this.settingsMenuActivitySubcomponentBuilderProvider)
      .put(AvailableDevicesActivity.class, AppComponentImpl.this.availableDevicesActivitySubcomponentBuilderProvider)
      .put(ServiceSourcesActivity.class, AppComponentImpl.this.serviceSourcesActivitySubcomponentBuilderProvider)
      .put(RadioMenuActivity.class, AppComponentImpl.this.radioMenuActivitySubcomponentBuilderProvider)
      .put(AvsActivity.class, AppComponentImpl.this.avsActivitySubcomponentBuilderProvider)
      .put(AvsLanguageActivity.class, AppComponentImpl.this.avsLanguageActivityInjectorBuilderProvider)
      .put(AvsLocationCodeActivity.class, AppComponentImpl.this.avsLocationCodeActivityBuilderProvider)
      .put(SystemService.class, AppComponentImpl.this.systemServiceSubcomponentBuilderProvider)
      .put(MediaScanService.class, AppComponentImpl.this.mediaScanServiceSubcomponentBuilderProvider)
      .put(AlarmView.class, contentViewBuilderProvider)
      .build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // A new dispatcher on every call. The activity and every AlarmView it hosts each receive
      // their own, all over the same 35 entries.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap(), Collections.emptyMap());
    }

    private WelcomeViewModel setupHelper() {
      // WelcomeViewModel takes the DeviceMonitor as its third argument.
      return new WelcomeViewModel(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.appPreferencesProvider.get());
    }

    private UsageTracker activityHelper() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelcomeSetupActivity welcomeSetupActivityArg) {
      // The AlarmView builder provider is assigned first so the class map can read it.
      this.contentViewBuilderProvider = new Provider<AlarmViewModule.Subcomponent.Builder>() {
        @Override
        public AlarmViewModule.Subcomponent.Builder get() {
          return new ContentViewSubcomponentBuilder();
        }
      };
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.welcomeSetupActivityProvider = InstanceFactory.create(welcomeSetupActivityArg);
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) welcomeSetupActivityProvider));
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(WelcomeSetupActivity arg0) {
      injectActivity(arg0);
    }

    private WelcomeSetupActivity injectActivity(WelcomeSetupActivity instance) {
      // Uses this screen's own dispatcher, not the app-level one, so an AlarmView under this
      // activity can be injected: its class maps to contentViewBuilderProvider.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, setupHelper());
      BaseActivityInjector.injectConnectionManager(instance, activityHelper());
      // WifiMonitorInjector receives the DeviceMonitor here and AppPreferences on the next line.
      WifiMonitorInjector.injectDeviceMonitor(instance, AppComponentImpl.this.appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, AppComponentImpl.this.appPreferencesProvider2.get());
      return instance;
    }

    /**
     * AlarmView's graph holds no state of its own and does not keep its constructor argument;
     * everything comes from the enclosing activity graph.
     */
    private final class ContentViewSubcomponent implements AlarmViewModule.Subcomponent {
      private ContentViewSubcomponent(AlarmView arg0) {}

      private SpeakerInfoViewModel backgroundPresenter() {
        // A new SpeakerInfoViewModel per injection, from the activity's resource provider and
        // relay.
        return new SpeakerInfoViewModel(preferenceHelperProvider.get(), uiHelperProvider.get());
      }

      @Override
      public void inject(AlarmView arg0) {
        injectView(arg0);
      }

      private AlarmView injectView(AlarmView instance) {
        // The view's child injector is a fresh dispatcher over the same 35 entries.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjector());
        // The same relay object the activity received, since both read this activity graph's
        // DoubleCheck.
        BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
        BaseFragmentInjector.setDialogs(instance, permissionHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, backgroundPresenter());
        return instance;
      }
    }

    /**
     * Builder for AlarmView. There is one per fragment injection because its provider creates a
     * new builder each time.
     */
    private final class ContentViewSubcomponentBuilder extends AlarmViewModule.Subcomponent.Builder {
      private AlarmView contentView;

      @Override
      public void seedInstance(AlarmView arg0) {
        // Rejects a null view with NullPointerException.
        this.contentView = Preconditions.checkNotNull(arg0);
      }

      @Override
      public AlarmViewModule.Subcomponent build() {
        // Throws IllegalStateException if no AlarmView was seeded.
        Preconditions.checkBuilderRequirement(contentView, AlarmView.class);
        return new ContentViewSubcomponent(contentView);
      }
    }
  }

  private final class WelcomeSetupActivitySubcomponentBuilder extends WelcomeSetupActivityModule.Subcomponent.Builder {
    private WelcomeSetupActivity welcomeSetupActivity;

    @Override
    public void seedInstance(WelcomeSetupActivity arg0) {
      // Rejects a null activity with NullPointerException.
      this.welcomeSetupActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WelcomeSetupActivityModule.Subcomponent build() {
      // Throws IllegalStateException if the welcome activity was never seeded.
      Preconditions.checkBuilderRequirement(welcomeSetupActivity, WelcomeSetupActivity.class);
      return new WelcomeSetupActivitySubcomponent(welcomeSetupActivity);
    }
  }

  // Graph for the tutorial setup screen and the SpeakersSetupStepFragment it hosts.
  private final class TutorialSetupSubcomponentImpl implements TutorialSetupActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<TutorialSetupActivity> tutorialSetupActivityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    /**
     * Provider of fresh step-fragment builders; the class map below keys it by
     * SpeakersSetupStepFragment.class.
     */
    private Provider<SpeakersSetupStepFragmentModule.Subcomponent.Builder> fragmentBuilderProvider;

    private TutorialSetupSubcomponentImpl(TutorialSetupActivity tutorialSetupActivity) {

      initialize(tutorialSetupActivity);
    }

    // Injector factories of the whole app plus the setup step fragment shown by this screen.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 34 app entries plus SpeakersSetupStepFragment. The bare field names resolve to the outer
      // component, because this class declares none of them except fragmentBuilderProvider.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) airableSourceActivitySubcomponentBuilderProvider).put(CoachRadioActivity.class, (Provider) coachRadioActivitySubcomponentBuilderProvider).put(CoachSourceActivity.class, (Provider) coachSourceActivitySubcomponentBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) coachAddNewSpeakersActivitySubcomponentBuilderProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(WelcomeSetupActivity.class, (Provider) welcomeSetupActivitySubcomponentBuilderProvider).put(TutorialSetupActivity.class, (Provider) tutorialSetupActivityInjectorBuilderProvider).put(NetworkSetupActivity.class, (Provider) networkSetupActivitySubcomponentBuilderProvider).put(SpeakerSearchActivity.class, (Provider) speakerSearchActivityInjectorBuilderProvider).put(SpeakerSetupDetailActivity.class, (Provider) speakerSetupDetailActivityInjectorBuilderProvider).put(SpeakerConnectingActivity.class, (Provider) speakerConnectingActivityBuilderProvider).put(SetupCompleteActivity.class, (Provider) setupCompleteActivityBuilderProvider).put(MusicLibraryMenuActivity.class, (Provider) musicLibraryMenuActivityBuilderProvider).put(MediaSourcesActivity.class, (Provider) mediaSourcesActivityInjectorBuilderProvider).put(SpotifyConnectActivity.class, (Provider) spotifyConnectBuilderProvider).put(LocalMediaBrowseActivity.class, (Provider) localMediaBrowseBuilderProvider).put(RemoteMediaBrowseActivity.class, (Provider) remoteMediaBrowseActivitySubcomponentBuilderProvider).put(MusicPlayerActivity.class, (Provider) musicPlayerActivitySubcomponentBuilderProvider).put(SoundGroupsMenuActivity.class, (Provider) soundGroupsMenuActivitySubcomponentBuilderProvider).put(CreateSoundGroupActivity.class, (Provider) createSoundGroupActivitySubcomponentBuilderProvider).put(EditDeviceActivity.class, (Provider) editDeviceActivitySubcomponentBuilderProvider).put(PartyModePlayerActivity.class, (Provider) partyModePlayerActivitySubcomponentBuilderProvider).put(SoundGroupSpeakersActivity.class, (Provider) soundGroupSpeakersActivitySubcomponentBuilderProvider).put(AddSpeakerActivity.class, (Provider) addSpeakerActivitySubcomponentBuilderProvider).put(SpeakerDetailActivity.class, (Provider) speakerDetailActivityModuleSubcomponentBuilderProvider).put(SettingsMenuActivity.class, (Provider) settingsMenuActivitySubcomponentBuilderProvider).put(AvailableDevicesActivity.class, (Provider) availableDevicesActivitySubcomponentBuilderProvider).put(ServiceSourcesActivity.class, (Provider) serviceSourcesActivitySubcomponentBuilderProvider).put(RadioMenuActivity.class, (Provider) radioMenuActivitySubcomponentBuilderProvider).put(AvsActivity.class, (Provider) avsActivitySubcomponentBuilderProvider).put(AvsLanguageActivity.class, (Provider) avsLanguageActivityInjectorBuilderProvider).put(AvsLocationCodeActivity.class, (Provider) avsLocationCodeActivityBuilderProvider).put(SystemService.class, (Provider) systemServiceSubcomponentBuilderProvider).put(MediaScanService.class, (Provider) mediaScanServiceSubcomponentBuilderProvider).put(SpeakersSetupStepFragment.class, (Provider) fragmentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjectorFactory() {
      // Shares its name with the outer app-level method and hides it. Inside this class and its
      // nested classes, the bare call builds this 35-entry dispatcher.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap(), Collections.emptyMap());
    }

    private TutorialViewModel createTutorialPresenter() {
      // TutorialViewModel gets the resource provider, relay and shared AppPreferences.
      return new TutorialViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get());
    }

    private UsageTracker createPresenterModule() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final TutorialSetupActivity tutorialSetupActivity) {
      // The fragment builder provider is assigned before the activity-scoped providers, though
      // only the map depends on it.
      this.fragmentBuilderProvider = new Provider<SpeakersSetupStepFragmentModule.Subcomponent.Builder>() {
        @Override
        public SpeakersSetupStepFragmentModule.Subcomponent.Builder get() {
          return new FragmentSubcomponentBuilder();
        }
      };
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.tutorialSetupActivityProvider = InstanceFactory.create(tutorialSetupActivity);
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) tutorialSetupActivityProvider));
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(TutorialSetupActivity activity) {
      injectTutorialSetupActivity(activity);
    }

    private TutorialSetupActivity injectTutorialSetupActivity(TutorialSetupActivity instance) {
      // Resolves to this class's dispatcher, so step fragments under the tutorial activity can be
      // injected.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createTutorialPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      // Here the DeviceMonitor goes in through injectSoundGroupRepository, where the welcome
      // screen uses injectDeviceMonitor.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }

    private final class FragmentSubcomponentImpl implements SpeakersSetupStepFragmentModule.Subcomponent {
      /**
       * Stateless fragment graph; the fragment argument is not kept.
       */
      private FragmentSubcomponentImpl(SpeakersSetupStepFragment speakersSetupStepFragment) {

      }

      private SpeakerModelInfoViewModel createFragmentPresenter() {
        // A new SpeakerModelInfoViewModel per fragment, from the tutorial graph's resource
        // provider and relay.
        return new SpeakerModelInfoViewModel(resourceProvider.get(), messageRelayProvider.get());
      }

      @Override
      public void inject(SpeakersSetupStepFragment fragment) {
        injectFragment(fragment);
      }

      private SpeakersSetupStepFragment injectFragment(SpeakersSetupStepFragment instance) {
        // Resolves to the tutorial graph's method, so the fragment's own children see the step
        // fragment entry as well.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorFactory());
        // The relay and dialog helper are the tutorial activity's, shared by the activity and all
        // its step fragments.
        BaseFragmentInjector.setMessageRelay(instance, messageRelayProvider.get());
        BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, createFragmentPresenter());
        return instance;
      }
    }

    /**
     * Declares build() before seedInstance(); at run time the order is still seedInstance() then
     * build().
     */
    private final class FragmentSubcomponentBuilder extends SpeakersSetupStepFragmentModule.Subcomponent.Builder {
      private SpeakersSetupStepFragment fragment;

      @Override
      public SpeakersSetupStepFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if the fragment was never seeded.
        Preconditions.checkBuilderRequirement(fragment, SpeakersSetupStepFragment.class);
        return new FragmentSubcomponentImpl(fragment);
      }

      @Override
      public void seedInstance(SpeakersSetupStepFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }
    }
  }

  private final class TutorialSetupActivityInjectorBuilder extends TutorialSetupActivityModule.Subcomponent.Builder {
    private TutorialSetupActivity tutorialSetupActivity;

    @Override
    public TutorialSetupActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no tutorial activity was seeded.
      Preconditions.checkBuilderRequirement(tutorialSetupActivity, TutorialSetupActivity.class);
      return new TutorialSetupSubcomponentImpl(tutorialSetupActivity);
    }

    @Override
    public void seedInstance(TutorialSetupActivity tutorialSetupActivity) {
      // Rejects null with NullPointerException.
      this.tutorialSetupActivity = Preconditions.checkNotNull(tutorialSetupActivity);
    }
  }

  // Graph for network setup. It injects the same WifiMonitorInjector pair as the tutorial screen
  // but has no fragment entries.
  private final class NetworkSetupSubcomponentImpl implements NetworkSetupActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<NetworkSetupActivity> networkSetupActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private NetworkSetupSubcomponentImpl(NetworkSetupActivity networkSetupActivity) {
      initialize(networkSetupActivity);
    }

    private SpeakerVisibilityViewModel createNetworkSetupPresenter() {
      // SpeakerVisibilityViewModel takes the shared AppPreferences; the DeviceMonitor goes to the
      // activity instead.
      return new SpeakerVisibilityViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get());
    }

    private UsageTracker createPresenterModule() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final NetworkSetupActivity networkSetupActivity) {
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.networkSetupActivityProvider = InstanceFactory.create(networkSetupActivity);
      // The DialogHelper is bound to this network setup activity.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) networkSetupActivityProvider));
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(NetworkSetupActivity activity) {
      injectNetworkSetupActivity(activity);
    }

    private NetworkSetupActivity injectNetworkSetupActivity(NetworkSetupActivity instance) {
      // getSupportFragmentInjector() is the outer app-level dispatcher.
      BaseActivityInjector.injectFragmentInjector(instance, getSupportFragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createNetworkSetupPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      // The DeviceMonitor is injected into the activity, while the view model only holds
      // AppPreferences.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class NetworkSetupActivitySubcomponentBuilder
      extends NetworkSetupActivityModule.Subcomponent.Builder {
    private NetworkSetupActivity activity;

    @Override
    public NetworkSetupActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(activity, NetworkSetupActivity.class);
      return new NetworkSetupSubcomponentImpl(activity);
    }

    @Override
    public void seedInstance(NetworkSetupActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  // Graph for the speaker search screen.
  private final class SpeakerSearchSubcomponentImpl
      implements SpeakerSearchActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<SpeakerSearchActivity> speakerSearchActivityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private SpeakerSearchSubcomponentImpl(SpeakerSearchActivity speakerSearchActivity) {

      initialize(speakerSearchActivity);
    }

    private SpeakerScanViewModel createSpeakerSearchPresenter() {
      // SpeakerScanViewModel adds the shared SoundGroupController after AppPreferences.
      return new SpeakerScanViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get(), analyticsProvider.get());
    }

    private UsageTracker createPresenterModule() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final SpeakerSearchActivity speakerSearchActivity) {
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.speakerSearchActivityProvider = InstanceFactory.create(speakerSearchActivity);
      // Needs the activity wrapper from the line above.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerSearchActivityProvider));
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerSearchActivity activity) {
      injectSpeakerSearchActivity(activity);
    }

    private SpeakerSearchActivity injectSpeakerSearchActivity(SpeakerSearchActivity instance) {
      // App-level dispatcher again, so no fragment entries for this screen.
      BaseActivityInjector.injectFragmentInjector(instance, getSupportFragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createSpeakerSearchPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      // Same WifiMonitorInjector pair as the other setup screens: DeviceMonitor, then
      // AppPreferences.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class SpeakerSearchActivityInjectorBuilder extends SpeakerSearchActivityModule.Subcomponent.Builder  {
    private SpeakerSearchActivity speakerSearchActivity;

    @Override
    public SpeakerSearchActivityModule.Subcomponent build() {
      // Throws IllegalStateException if the activity is missing.
      Preconditions.checkBuilderRequirement(speakerSearchActivity, SpeakerSearchActivity.class);
      return new SpeakerSearchSubcomponentImpl(speakerSearchActivity);
    }

    @Override
    public void seedInstance(SpeakerSearchActivity speakerSearchActivity) {
      this.speakerSearchActivity = Preconditions.checkNotNull(speakerSearchActivity);
    }
  }

  // Graph for the speaker setup detail screen.
  private final class SpeakerSetupDetailSubcomponent 
      implements SpeakerSetupDetailActivityModule.Subcomponent {
    /**
     * Field names differ from neighbouring graphs: fileUtilsProvider holds the ResourceProvider,
     * uiHelperProvider the MessageRelay and menuHelperProvider the DialogHelper.
     */
    private Provider<SpeakerSetupDetailActivity> speakerSetupDetailActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SpeakerSetupDetailSubcomponent(SpeakerSetupDetailActivity activity) {
      initialize(activity);
    }

    private SpeakerNetworkViewModel speakerDetailHelper() {
      // Same argument types and order as the speaker search view model: resource provider, relay,
      // AppPreferences, SoundGroupController.
      return new SpeakerNetworkViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          appPreferencesProvider2.get(), 
          analyticsProvider.get());
    }

    private UsageTracker navigationHelper() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final SpeakerSetupDetailActivity activity) {
      // The relay is created first, but only the activity wrapper has to come before the
      // DialogHelper.
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.speakerSetupDetailActivity = InstanceFactory.create(activity);
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerSetupDetailActivity));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerSetupDetailActivity activity) {
      injectSpeakerSetupDetailActivity(activity);
    }

    private SpeakerSetupDetailActivity injectSpeakerSetupDetailActivity(
        SpeakerSetupDetailActivity instance) {
      // Qualified to make the app-level dispatcher explicit; this class has no method of that name
      // in any case.
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, speakerDetailHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      // DeviceMonitor into the activity, followed by AppPreferences.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class SpeakerSetupDetailActivityInjectorBuilder
      extends SpeakerSetupDetailActivityModule.Subcomponent.Builder {
    private SpeakerSetupDetailActivity speakerSetupDetailActivity;

    @Override
    public void seedInstance(SpeakerSetupDetailActivity speakerSetupDetailActivity) {
      // Rejects null with NullPointerException.
      this.speakerSetupDetailActivity = Preconditions.checkNotNull(speakerSetupDetailActivity);
    }

    @Override
    public SpeakerSetupDetailActivityModule.Subcomponent build() {
      // Throws IllegalStateException if the activity was never seeded.
      Preconditions.checkBuilderRequirement(speakerSetupDetailActivity, SpeakerSetupDetailActivity.class);
      return new SpeakerSetupDetailSubcomponent(speakerSetupDetailActivity);
    }
  }

  // Graph for the speaker connecting screen.
  private final class SpeakerConnectingSubcomponent 
      implements SpeakerConnectingActivityModule.Subcomponent {
    private Provider<SpeakerConnectingActivity> speakerConnectingActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SpeakerConnectingSubcomponent(SpeakerConnectingActivity activity) {
      initialize(activity);
    }

    private SpeakerConnectingViewModel speakerHelper() {
      // SpeakerConnectingViewModel takes AppPreferences third and the DeviceMonitor fourth, the
      // reverse of DeviceCountViewModel's order, so check types when adding arguments.
      return new SpeakerConnectingViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          appPreferencesProvider2.get(), 
          appPreferencesProvider.get());
    }

    private UsageTracker navigationHelper() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final SpeakerConnectingActivity activity) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.speakerConnectingActivity = InstanceFactory.create(activity);
      // Bound to this connecting activity through its InstanceFactory.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerConnectingActivity));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerConnectingActivity activity) {
      injectSpeakerConnectingActivity(activity);
    }

    private SpeakerConnectingActivity injectSpeakerConnectingActivity(
        SpeakerConnectingActivity instance) {
      // App-level dispatcher; this screen has no fragment entries.
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, speakerHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      // The DeviceMonitor reaches this activity twice: through its view model and through
      // WifiMonitorInjector.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class SpeakerConnectingActivityBuilder
      extends SpeakerConnectingActivityModule.Subcomponent.Builder {
    private SpeakerConnectingActivity speakerConnectingActivity;

    @Override
    public void seedInstance(SpeakerConnectingActivity builderParameter) {
      this.speakerConnectingActivity = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public SpeakerConnectingActivityModule.Subcomponent build() {
      // Throws IllegalStateException when nothing was seeded.
      Preconditions.checkBuilderRequirement(speakerConnectingActivity, SpeakerConnectingActivity.class);
      return new SpeakerConnectingSubcomponent(speakerConnectingActivity);
    }
  }

  // Graph for the setup complete screen.
  private final class SetupCompleteSubcomponent 
      implements SetupCompleteActivityModule.Subcomponent {
    private Provider<SetupCompleteActivity> setupCompleteActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SetupCompleteSubcomponent(SetupCompleteActivity activity) {
      initialize(activity);
    }

    private SetupFinishedViewModel setupHelper() {
      // SetupFinishedViewModel takes only the resource provider, relay and AppPreferences.
      return new SetupFinishedViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          appPreferencesProvider2.get());
    }

    private UsageTracker navigationHelper() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final SetupCompleteActivity activity) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.setupCompleteActivity = InstanceFactory.create(activity);
      // The DialogHelper depends on the activity wrapper assigned above.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) setupCompleteActivity));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SetupCompleteActivity activity) {
      injectSetupCompleteActivity(activity);
    }

    private SetupCompleteActivity injectSetupCompleteActivity(SetupCompleteActivity instance) {
      // App-level dispatcher; no fragments are registered for this screen.
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, setupHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      // Setup screens all receive the same WifiMonitorInjector pair.
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class SetupCompleteActivityBuilder
      extends SetupCompleteActivityModule.Subcomponent.Builder {
    private SetupCompleteActivity setupCompleteActivity;

    @Override
    public void seedInstance(SetupCompleteActivity builderParameter) {
      this.setupCompleteActivity = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public SetupCompleteActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(setupCompleteActivity, SetupCompleteActivity.class);
      return new SetupCompleteSubcomponent(setupCompleteActivity);
    }
  }

  // Graph for the music library menu and the VolumeView it hosts.
  private final class MusicLibraryMenuSubcomponent 
      implements MusicLibraryMenuActivityModule.Subcomponent {
    private Provider<MusicLibraryMenuActivity> activityProvider;

    /**
     * Provider of fresh VolumeView builders for this screen's class map.
     */
    private Provider<VolumeViewModule.Subcomponent.Builder> viewBuilderProvider;

    /**
     * Holds the MessageRelay and hides the outer ControlViewModel field of the same name; the
     * outer one is reached with AppComponentImpl.this.
     */
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private Provider<ResourceProvider> fileUtilsProvider;

    private MusicLibraryMenuSubcomponent(MusicLibraryMenuActivity activity) {
      initialize(activity);
    }

    // All application-wide injector builders plus the VolumeView fragment builder of this activity.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // 34 app entries plus VolumeView.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) airableSourceActivitySubcomponentBuilderProvider).put(CoachRadioActivity.class, (Provider) coachRadioActivitySubcomponentBuilderProvider).put(CoachSourceActivity.class, (Provider) coachSourceActivitySubcomponentBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) coachAddNewSpeakersActivitySubcomponentBuilderProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider).put(WelcomeSetupActivity.class, (Provider) welcomeSetupActivitySubcomponentBuilderProvider).put(TutorialSetupActivity.class, (Provider) tutorialSetupActivityInjectorBuilderProvider).put(NetworkSetupActivity.class, (Provider) networkSetupActivitySubcomponentBuilderProvider).put(SpeakerSearchActivity.class, (Provider) speakerSearchActivityInjectorBuilderProvider).put(SpeakerSetupDetailActivity.class, (Provider) speakerSetupDetailActivityInjectorBuilderProvider).put(SpeakerConnectingActivity.class, (Provider) speakerConnectingActivityBuilderProvider).put(SetupCompleteActivity.class, (Provider) setupCompleteActivityBuilderProvider).put(MusicLibraryMenuActivity.class, (Provider) musicLibraryMenuActivityBuilderProvider).put(MediaSourcesActivity.class, (Provider) mediaSourcesActivityInjectorBuilderProvider).put(SpotifyConnectActivity.class, (Provider) spotifyConnectBuilderProvider).put(LocalMediaBrowseActivity.class, (Provider) localMediaBrowseBuilderProvider).put(RemoteMediaBrowseActivity.class, (Provider) remoteMediaBrowseActivitySubcomponentBuilderProvider).put(MusicPlayerActivity.class, (Provider) musicPlayerActivitySubcomponentBuilderProvider).put(SoundGroupsMenuActivity.class, (Provider) soundGroupsMenuActivitySubcomponentBuilderProvider).put(CreateSoundGroupActivity.class, (Provider) createSoundGroupActivitySubcomponentBuilderProvider).put(EditDeviceActivity.class, (Provider) editDeviceActivitySubcomponentBuilderProvider).put(PartyModePlayerActivity.class, (Provider) partyModePlayerActivitySubcomponentBuilderProvider).put(SoundGroupSpeakersActivity.class, (Provider) soundGroupSpeakersActivitySubcomponentBuilderProvider).put(AddSpeakerActivity.class, (Provider) addSpeakerActivitySubcomponentBuilderProvider).put(SpeakerDetailActivity.class, (Provider) speakerDetailActivityModuleSubcomponentBuilderProvider).put(SettingsMenuActivity.class, (Provider) settingsMenuActivitySubcomponentBuilderProvider).put(AvailableDevicesActivity.class, (Provider) availableDevicesActivitySubcomponentBuilderProvider).put(ServiceSourcesActivity.class, (Provider) serviceSourcesActivitySubcomponentBuilderProvider).put(RadioMenuActivity.class, (Provider) radioMenuActivitySubcomponentBuilderProvider).put(AvsActivity.class, (Provider) avsActivitySubcomponentBuilderProvider).put(AvsLanguageActivity.class, (Provider) avsLanguageActivityInjectorBuilderProvider).put(AvsLocationCodeActivity.class, (Provider) avsLocationCodeActivityBuilderProvider).put(SystemService.class, (Provider) systemServiceSubcomponentBuilderProvider).put(MediaScanService.class, (Provider) mediaScanServiceSubcomponentBuilderProvider).put(VolumeView.class, (Provider) viewBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // A fresh dispatcher per call, used by the activity and by each VolumeView.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private MediaBrowsePresenter playbackController() {
      // Nine arguments in constructor order. The first uiHelperProvider is this class's relay; the
      // second, qualified with AppComponentImpl.this, is the shared ControlViewModel. The
      // remaining bare names resolve to outer fields.
      return new MediaBrowsePresenter(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          AppComponentImpl.this.uiHelperProvider.get(), 
          speakerRepository.get(), 
          appSettingsProvider.get(), 
          deviceManager.get(), 
          analyticsProvider.get(), 
          appPreferencesProvider2.get(), 
          accountStore.get());
    }

    private UsageTracker queueHelper() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private NavigationViewModel settingsController() {
      // NavigationViewModel, passed to the activity through MusicLibraryMenuInjector; the radio
      // menu builds one the same way.
      return new NavigationViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          AppComponentImpl.this.uiHelperProvider.get(), 
          appSettingsProvider.get());
    }

    private void initialize(final MusicLibraryMenuActivity activity) {
      // The VolumeView builder provider comes first so the class map can read it.
      this.viewBuilderProvider = new Provider<VolumeViewModule.Subcomponent.Builder>() {
        @Override
        public VolumeViewModule.Subcomponent.Builder get() {
          return new MusicLibraryViewBuilder();
        }
      };

      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.activityProvider = InstanceFactory.create(activity);
      // DialogHelper for this menu activity.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(MusicLibraryMenuActivity activity) {
      injectMusicLibraryMenuActivity(activity);
    }

    private MusicLibraryMenuActivity injectMusicLibraryMenuActivity(
        MusicLibraryMenuActivity instance) {
      // This screen's own dispatcher, so VolumeView fragments resolve.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, playbackController());
      BaseActivityInjector.injectConnectionManager(instance, queueHelper());
      // The menu activities get the SoundGroupController, ControlViewModel and AppPreferences
      // through the sound group and menu navigation injectors.
      SoundGroupActivityInjector.injectSoundGroupRepository(instance, analyticsProvider.get());
      MenuNavigationActivityInjector.injectNavigationEvents(instance, AppComponentImpl.this.uiHelperProvider.get());
      MenuNavigationActivityInjector.injectFirmwareUpdater(instance, appPreferencesProvider2.get());
      // Each injection builds a new NavigationViewModel for the activity.
      MusicLibraryMenuInjector.inject(instance, settingsController());
      return instance;
    }

    /**
     * VolumeView's graph. It does not keep the view passed in and takes everything from the menu
     * graph.
     */
    private final class MusicLibraryViewSubcomponent 
        implements VolumeViewModule.Subcomponent {
      private MusicLibraryViewSubcomponent(VolumeView volumeView) {
      }

      private MediaInfoPresenter createHelper() {
        // MediaInfoPresenter from the menu's resource provider and relay.
        return new MediaInfoPresenter(fileUtilsProvider.get(), uiHelperProvider.get());
      }

      @Override
      public void inject(VolumeView volumeView) {
        injectVolumeView(volumeView);
      }

      private VolumeView injectVolumeView(VolumeView instance) {
        // The child injector is a fresh 35-entry dispatcher from the enclosing menu graph.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjector());
        BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
        BaseFragmentInjector.setDialogs(instance, menuHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, createHelper());
        return instance;
      }
    }

    private final class MusicLibraryViewBuilder 
        extends VolumeViewModule.Subcomponent.Builder {
      private VolumeView viewActivity;

      @Override
      public void seedInstance(VolumeView builderParameter) {
        // Rejects a null view with NullPointerException.
        this.viewActivity = Preconditions.checkNotNull(builderParameter);
      }

      @Override
      public VolumeViewModule.Subcomponent build() {
        // Throws IllegalStateException if no VolumeView was seeded.
        Preconditions.checkBuilderRequirement(viewActivity, VolumeView.class);
        return new MusicLibraryViewSubcomponent(viewActivity);
      }
    }
  }

  private final class MusicLibraryMenuActivityBuilder
      extends MusicLibraryMenuActivityModule.Subcomponent.Builder {
    private MusicLibraryMenuActivity musicLibraryMenuActivity;

    @Override
    public void seedInstance(MusicLibraryMenuActivity builderParameter) {
      this.musicLibraryMenuActivity = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public MusicLibraryMenuActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no menu activity was seeded.
      Preconditions.checkBuilderRequirement(musicLibraryMenuActivity, MusicLibraryMenuActivity.class);
      return new MusicLibraryMenuSubcomponent(musicLibraryMenuActivity);
    }
  }

    // Graph for the media sources screen.
    private final class MediaSourcesSubcomponent implements MediaSourcesActivityModule.Subcomponent {
        private Provider<MessageRelay> messageRelayProvider;

        private Provider<MediaSourcesActivity> mediaSourcesActivityProvider;

        private Provider<DialogHelper> dialogHelperProvider;

        private Provider<ResourceProvider> resourceProvider;

        private MediaSourcesSubcomponent(MediaSourcesActivity mediaSourcesActivity) {
            initialize(mediaSourcesActivity);
        }

        @Override
        public void inject(MediaSourcesActivity mediaSourcesActivity) {
            injectMembers(mediaSourcesActivity);
        }

        private SourceSelectViewModel sourcesController() {
            // Eight arguments. Apart from the AVS language screen's view model, this is the only
            // view model here that receives the AvsLocationService.
            return new SourceSelectViewModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (SoundGroupController) AppComponentImpl.this.analyticsProvider.get(), (SoundGroupRegistry) AppComponentImpl.this.appSettingsProvider.get(), (DlnaSpeakerController) AppComponentImpl.this.deviceManager.get(), (AvsLocationService) AppComponentImpl.this.avsApiProvider.get(), (CoachController) AppComponentImpl.this.accountStore.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private UsageTracker sourcesHelper() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private void initialize(final MediaSourcesActivity mediaSourcesActivity) {
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.mediaSourcesActivityProvider = InstanceFactory.create(mediaSourcesActivity);
            // The DialogHelper needs the activity wrapper from the line above.
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.mediaSourcesActivityProvider));
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private MediaSourcesActivity injectMembers(MediaSourcesActivity mediaSourcesActivity) {
            // supportFragmentInjector() is the outer app-level dispatcher, so this screen has no
            // fragment entries.
            BaseActivityInjector.injectFragmentInjector(mediaSourcesActivity, AppComponentImpl.this.supportFragmentInjector());
            BaseActivityInjector.injectMessageRelay(mediaSourcesActivity, (MessageRelay) this.messageRelayProvider.get());
            BaseActivityInjector.injectDialogHandler(mediaSourcesActivity, (DialogHelper) this.dialogHelperProvider.get());
            BaseActivityInjector.injectViewModel(mediaSourcesActivity, sourcesController());
            BaseActivityInjector.injectConnectionManager(mediaSourcesActivity, sourcesHelper());
            SoundGroupActivityInjector.injectSoundGroupRepository(mediaSourcesActivity, (SoundGroupController) AppComponentImpl.this.analyticsProvider.get());
            // The shared AppPreferences is injected again as the media source manager, the same
            // object the view model and tracker hold.
            MediaSourcesActivityInjector.injectMediaSourceManager(mediaSourcesActivity, (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
            return mediaSourcesActivity;
        }
    }

  private final class MediaSourcesActivityInjectorBuilder
      extends MediaSourcesActivityModule.Subcomponent.Builder {
    private MediaSourcesActivity mediaSourcesActivity;

    @Override
    public void seedInstance(MediaSourcesActivity mediaSourcesActivity) {
      this.mediaSourcesActivity = Preconditions.checkNotNull(mediaSourcesActivity);
    }

    @Override
    public MediaSourcesActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(mediaSourcesActivity, MediaSourcesActivity.class);
      return new MediaSourcesSubcomponent(mediaSourcesActivity);
    }
  }

    // Graph for the Spotify Connect screen. Its view model needs only the resource provider, relay
    // and AppPreferences.
    private final class SpotifyConnectSubcomponent implements SpotifyConnectActivityModule.Subcomponent {
        private Provider<MessageRelay> messageRelayProvider;

        private Provider<SpotifyConnectActivity> spotifyConnectActivityProvider;

        private Provider<DialogHelper> dialogHelperProvider;

        private Provider<ResourceProvider> resourceProvider;

        private SpotifyConnectSubcomponent(SpotifyConnectActivity connectActivity) {
            initialize(connectActivity);
        }

        @Override
        public void inject(SpotifyConnectActivity connectActivity) {
            injectMembers(connectActivity);
        }

        private AvsSetupViewModel connectController() {
            // Each call builds a new AvsSetupViewModel.
            return new AvsSetupViewModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private UsageTracker connectHelper() {
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private void initialize(final SpotifyConnectActivity connectActivity) {
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.spotifyConnectActivityProvider = InstanceFactory.create(connectActivity);
            // DialogHelper bound to this Spotify Connect activity.
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.spotifyConnectActivityProvider));
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private SpotifyConnectActivity injectMembers(SpotifyConnectActivity connectActivity) {
            // App-level dispatcher, so no fragment entries.
            BaseActivityInjector.injectFragmentInjector(connectActivity, AppComponentImpl.this.supportFragmentInjector());
            BaseActivityInjector.injectMessageRelay(connectActivity, (MessageRelay) this.messageRelayProvider.get());
            BaseActivityInjector.injectDialogHandler(connectActivity, (DialogHelper) this.dialogHelperProvider.get());
            BaseActivityInjector.injectViewModel(connectActivity, connectController());
            BaseActivityInjector.injectConnectionManager(connectActivity, connectHelper());
            return connectActivity;
        }
    }

    private final class SpotifyConnectBuilder extends SpotifyConnectActivityModule.Subcomponent.Builder {
        private SpotifyConnectActivity spotifyConnectActivity;

        @Override
        public void seedInstance(SpotifyConnectActivity spotifyConnectActivity) {
            this.spotifyConnectActivity = Preconditions.checkNotNull(spotifyConnectActivity);
        }

        @Override
        public SpotifyConnectActivityModule.Subcomponent build() {
            // Throws IllegalStateException if build() precedes seedInstance().
            Preconditions.checkBuilderRequirement(this.spotifyConnectActivity, SpotifyConnectActivity.class);
            return new SpotifyConnectSubcomponent(spotifyConnectActivity);
        }
    }

    // Graph for local media browsing and the PlaybackView it hosts.
    private final class LocalMediaBrowseSubcomponent implements LocalMediaBrowseActivityModule.Subcomponent {
        /**
         * Provider of fresh PlaybackView builders for this screen's class map.
         */
        private Provider<PlaybackViewModule.Subcomponent.Builder> viewBuilderProvider;

        private Provider<MessageRelay> messageRelayProvider;

        private Provider<LocalMediaBrowseActivity> activityProvider;

        private Provider<DialogHelper> dialogHelperProvider;

        private Provider<ResourceProvider> resourceProvider;

        private LocalMediaBrowseSubcomponent(LocalMediaBrowseActivity localMediaBrowseActivity) {
            initialize(localMediaBrowseActivity);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> providerMap() {
            // 34 app entries plus PlaybackView, each read through AppComponentImpl.this.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceActivitySubcomponentBuilderProvider).put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioActivitySubcomponentBuilderProvider).put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.coachSourceActivitySubcomponentBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersActivitySubcomponentBuilderProvider).put(SplashActivity.class, (Provider) AppComponentImpl.this.splashActivitySubcomponentBuilderProvider).put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivitySubcomponentBuilderProvider).put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivityInjectorBuilderProvider).put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivitySubcomponentBuilderProvider).put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivityInjectorBuilderProvider).put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivityInjectorBuilderProvider).put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivityBuilderProvider).put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivityBuilderProvider).put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.musicLibraryMenuActivityBuilderProvider).put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivityInjectorBuilderProvider).put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectBuilderProvider).put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseBuilderProvider).put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivitySubcomponentBuilderProvider).put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivitySubcomponentBuilderProvider).put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivitySubcomponentBuilderProvider).put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivitySubcomponentBuilderProvider).put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivitySubcomponentBuilderProvider).put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivitySubcomponentBuilderProvider).put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivitySubcomponentBuilderProvider).put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivitySubcomponentBuilderProvider).put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivityModuleSubcomponentBuilderProvider).put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivitySubcomponentBuilderProvider).put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivitySubcomponentBuilderProvider).put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivitySubcomponentBuilderProvider).put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivitySubcomponentBuilderProvider).put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivitySubcomponentBuilderProvider).put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivityInjectorBuilderProvider).put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivityBuilderProvider).put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceSubcomponentBuilderProvider).put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceSubcomponentBuilderProvider).put(PlaybackView.class, (Provider) this.viewBuilderProvider).build();
        }

        @Override
        public void inject(LocalMediaBrowseActivity localMediaBrowseActivity) {
            injectActivity(localMediaBrowseActivity);
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjectorFactory() {
            // Hides the outer method of the same name. The PlaybackView injection qualifies the
            // call with the class name to make that explicit.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(providerMap(), Collections.emptyMap());
        }

        private MediaBrowseModel playbackController() {
            // MediaBrowseModel takes the same nine objects as MediaBrowsePresenter in the music
            // library menu, in the same order.
            return new MediaBrowseModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (ControlViewModel) AppComponentImpl.this.uiHelperProvider.get(), (MediaLibrary) AppComponentImpl.this.speakerRepository.get(), (SoundGroupRegistry) AppComponentImpl.this.appSettingsProvider.get(), (DlnaSpeakerController) AppComponentImpl.this.deviceManager.get(), (SoundGroupController) AppComponentImpl.this.analyticsProvider.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get(), (CoachController) AppComponentImpl.this.accountStore.get());
        }

        private UsageTracker mediaBrowseHelper() {
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private void initialize(final LocalMediaBrowseActivity localMediaBrowseActivity) {
            // The private create method inside the anonymous provider only wraps new
            // ViewBuilder(); each get() still yields a new builder.
            this.viewBuilderProvider = new Provider<PlaybackViewModule.Subcomponent.Builder>() {
                @Override
                public PlaybackViewModule.Subcomponent.Builder get() {
                    return createViewBuilder();
                }

                private PlaybackViewModule.Subcomponent.Builder createViewBuilder() {
                    return new ViewBuilder();
                }
            };
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.activityProvider = InstanceFactory.create(localMediaBrowseActivity);
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.activityProvider));
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private LocalMediaBrowseActivity injectActivity(LocalMediaBrowseActivity localMediaBrowseActivity) {
            // The activity gets this screen's own dispatcher, so PlaybackView fragments resolve.
            BaseActivityInjector.injectFragmentInjector(localMediaBrowseActivity, fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(localMediaBrowseActivity, (MessageRelay) this.messageRelayProvider.get());
            BaseActivityInjector.injectDialogHandler(localMediaBrowseActivity, (DialogHelper) this.dialogHelperProvider.get());
            BaseActivityInjector.injectViewModel(localMediaBrowseActivity, playbackController());
            BaseActivityInjector.injectConnectionManager(localMediaBrowseActivity, mediaBrowseHelper());
            // Unlike the music library menu, this screen gets no menu navigation injection.
            SoundGroupActivityInjector.injectSoundGroupRepository(localMediaBrowseActivity, (SoundGroupController) AppComponentImpl.this.analyticsProvider.get());
            return localMediaBrowseActivity;
        }

        private final class ViewBuilder extends PlaybackViewModule.Subcomponent.Builder {
            private PlaybackView playbackView;

            @Override
            public void seedInstance(PlaybackView playbackView) {
                // Rejects a null view with NullPointerException.
                this.playbackView = Preconditions.checkNotNull(playbackView);
            }

            @Override
            public PlaybackViewModule.Subcomponent build() {
                // Throws IllegalStateException if no PlaybackView was seeded.
                Preconditions.checkBuilderRequirement(this.playbackView, PlaybackView.class);
                return new ViewSubcomponent(this.playbackView);
            }
        }

        private final class ViewSubcomponent implements PlaybackViewModule.Subcomponent {
            /**
             * PlaybackView's graph; the constructor argument is not kept.
             */
            private ViewSubcomponent(PlaybackView view) {}

            @Override
            public void inject(PlaybackView playbackView) {
                injectView(playbackView);
            }

            private MediaCoverPresenter viewPlaybackHelper() {
                // MediaCoverPresenter from the browse graph's resource provider and relay.
                return new MediaCoverPresenter((ResourceProvider) LocalMediaBrowseSubcomponent.this.resourceProvider.get(), (MessageRelay) LocalMediaBrowseSubcomponent.this.messageRelayProvider.get());
            }

            private PlaybackView injectView(PlaybackView playbackView) {
                // A new 35-entry dispatcher from the browse graph, so the view's children resolve
                // against the same entries.
                BaseFragmentInjector.setAndroidInjector(playbackView, LocalMediaBrowseSubcomponent.this.fragmentInjectorFactory());
                BaseFragmentInjector.setMessageRelay(playbackView, (MessageRelay) LocalMediaBrowseSubcomponent.this.messageRelayProvider.get());
                BaseFragmentInjector.setDialogs(playbackView, (DialogHelper) LocalMediaBrowseSubcomponent.this.dialogHelperProvider.get());
                BaseFragmentInjector.setViewModel(playbackView, viewPlaybackHelper());
                return playbackView;
            }
        }
    }

    private final class LocalMediaBrowseBuilder extends LocalMediaBrowseActivityModule.Subcomponent.Builder {
        private LocalMediaBrowseActivity localMediaBrowseActivity;

        @Override
        public void seedInstance(LocalMediaBrowseActivity localMediaBrowseActivity) {
            this.localMediaBrowseActivity = Preconditions.checkNotNull(localMediaBrowseActivity);
        }

        @Override
        public LocalMediaBrowseActivityModule.Subcomponent build() {
            // Throws IllegalStateException if the activity was never seeded.
            Preconditions.checkBuilderRequirement(this.localMediaBrowseActivity, LocalMediaBrowseActivity.class);
            return new LocalMediaBrowseSubcomponent(localMediaBrowseActivity);
        }
    }

    // Graph for remote media browsing.
    private final class RemoteMediaBrowseActivitySubcomponent implements RemoteMediaBrowseActivityModule.Subcomponent {
        private Provider<MessageRelay> uiPresenter;
        private Provider<RemoteMediaBrowseActivity> remoteMediaBrowseActivity;
        /**
         * Here uiHelperProvider holds the DialogHelper, not a relay, so the shared
         * ControlViewModel is always reached with AppComponentImpl.this.
         */
        private Provider<DialogHelper> uiHelperProvider;
        private Provider<ResourceProvider> appUtils;

        private RemoteMediaBrowseActivitySubcomponent(RemoteMediaBrowseActivity activity) {
            initialize(activity);
        }

        private BrowseItem createBrowseItem() {
            // BrowseItem gets the same nine objects as the local browse model, in the same order.
            return new BrowseItem(appUtils.get(), uiPresenter.get(),
                    AppComponentImpl.this.uiHelperProvider.get(),
                    AppComponentImpl.this.speakerRepository.get(),
                    AppComponentImpl.this.appSettingsProvider.get(),
                    AppComponentImpl.this.deviceManager.get(),
                    AppComponentImpl.this.analyticsProvider.get(),
                    AppComponentImpl.this.appPreferencesProvider2.get(),
                    AppComponentImpl.this.accountStore.get());
        }

        private UsageTracker provideUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(RemoteMediaBrowseActivity activity) {
            uiPresenter = DoubleCheck.provider(ControllerFactory.getInstance());
            remoteMediaBrowseActivity = InstanceFactory.create(activity);
            // The DialogHelper needs the activity wrapper from the line above.
            uiHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) remoteMediaBrowseActivity));
            appUtils = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        @Override
        public void inject(RemoteMediaBrowseActivity activity) {
            injectRemoteMediaBrowseActivity(activity);
        }

        /**
         * Unlike the music player, the fragment injector here comes from the app component, so
         * fragments under this activity are resolved without any activity-local entries. This
         * activity also receives the app-wide ControlViewModel as its playback controller.
         */
        private RemoteMediaBrowseActivity injectRemoteMediaBrowseActivity(RemoteMediaBrowseActivity instance) {
            BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            // The relay goes in through injectUiEventSource.
            BaseActivityInjector.injectUiEventSource(instance, uiPresenter.get());
            BaseActivityInjector.injectDialogHandler(instance, uiHelperProvider.get());
            BaseActivityInjector.injectViewModel(instance, createBrowseItem());
            BaseActivityInjector.injectConnectionManager(instance, provideUsageTracker());
            SoundGroupSpeakerActivityInjector.injectSoundGroupRepository(instance,
                    AppComponentImpl.this.analyticsProvider.get());
            // The shared ControlViewModel is injected a second time as the playback controller.
            RemoteMediaBrowseActivityInjector.injectPlaybackController(instance,
                    AppComponentImpl.this.uiHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RemoteMediaBrowseActivitySubcomponent. seedInstance() stores the activity, and
     * build() creates a new subcomponent from it.
     */
    private final class RemoteMediaBrowseActivitySubcomponentBuilder
            extends RemoteMediaBrowseActivityModule.Subcomponent.Builder {
        private RemoteMediaBrowseActivity remoteMediaBrowseActivity;

        @Override
        public void seedInstance(RemoteMediaBrowseActivity activity) {
            // Rejects a null activity with NullPointerException.
            remoteMediaBrowseActivity = Preconditions.checkNotNull(activity);
        }

        /**
         * seedInstance() must have stored the activity before this runs. The activity is passed with
         * its class to Preconditions.checkBuilderRequirement before the subcomponent is constructed.
         */
        public RemoteMediaBrowseActivityModule.Subcomponent build() {
            Preconditions.checkBuilderRequirement(remoteMediaBrowseActivity, RemoteMediaBrowseActivity.class);
            return new RemoteMediaBrowseActivitySubcomponent(remoteMediaBrowseActivity);
        }
    }

    // Graph for the music player screen and its QueueView fragment.
    private final class MusicPlayerActivitySubcomponent implements MusicPlayerActivityModule.Subcomponent {
        /**
         * Provider of fresh player fragment builders, keyed by QueueView.class below.
         */
        private Provider<PlayerFragmentModule.Subcomponent.Builder> playerFragmentBuilderProvider;
        private Provider<MessageRelay> uiPresenter;
        private Provider<MusicPlayerActivity> musicPlayerActivity;
        /**
         * uiHelperProvider holds the DialogHelper and uiPresenter the relay.
         */
        private Provider<DialogHelper> uiHelperProvider;
        private Provider<ResourceProvider> appUtils;

        private MusicPlayerActivitySubcomponent(MusicPlayerActivity activity) {
            initialize(activity);
        }

        // Injector factories of the app-wide activities and services plus this activity's fragment.
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
            // 34 app entries plus QueueView, keyed to the player fragment builder.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35)
                    .put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceActivitySubcomponentBuilderProvider)
                    .put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioActivitySubcomponentBuilderProvider)
                    .put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.coachSourceActivitySubcomponentBuilderProvider)
                    .put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersActivitySubcomponentBuilderProvider)
                    .put(SplashActivity.class, (Provider) AppComponentImpl.this.splashActivitySubcomponentBuilderProvider)
                    .put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivitySubcomponentBuilderProvider)
                    .put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivityInjectorBuilderProvider)
                    .put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivitySubcomponentBuilderProvider)
                    .put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivityInjectorBuilderProvider)
                    .put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivityInjectorBuilderProvider)
                    .put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivityBuilderProvider)
                    .put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivityBuilderProvider)
                    .put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.musicLibraryMenuActivityBuilderProvider)
                    .put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivityInjectorBuilderProvider)
                    .put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectBuilderProvider)
                    .put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseBuilderProvider)
                    .put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivitySubcomponentBuilderProvider)
                    .put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivitySubcomponentBuilderProvider)
                    .put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivitySubcomponentBuilderProvider)
                    .put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivitySubcomponentBuilderProvider)
                    .put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivitySubcomponentBuilderProvider)
                    .put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivitySubcomponentBuilderProvider)
                    .put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivitySubcomponentBuilderProvider)
                    .put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivitySubcomponentBuilderProvider)
                    .put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivityModuleSubcomponentBuilderProvider)
                    .put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivitySubcomponentBuilderProvider)
                    .put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivitySubcomponentBuilderProvider)
                    .put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivitySubcomponentBuilderProvider)
                    .put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivitySubcomponentBuilderProvider)
                    .put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivitySubcomponentBuilderProvider)
                    .put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivityInjectorBuilderProvider)
                    .put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivityBuilderProvider)
                    .put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceSubcomponentBuilderProvider)
                    .put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceSubcomponentBuilderProvider)
                    .put(QueueView.class, (Provider) playerFragmentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
            // Hides the outer private method of the same name. Inside this graph and its fragment
            // graph, the bare name builds the 35-entry dispatcher.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoryMap(), Collections.emptyMap());
        }

        private SoundGroupPickerViewModel musicPlayerViewModel() {
            // SoundGroupPickerViewModel: resource provider, relay, shared ControlViewModel,
            // registry and SoundGroupController.
            return new SoundGroupPickerViewModel(appUtils.get(), uiPresenter.get(),
                    AppComponentImpl.this.uiHelperProvider.get(),
                    AppComponentImpl.this.appSettingsProvider.get(),
                    AppComponentImpl.this.analyticsProvider.get());
        }

        private UsageTracker usageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(MusicPlayerActivity activity) {
            // The fragment builder provider is assigned first so the class map can read it.
            playerFragmentBuilderProvider = new Provider<PlayerFragmentModule.Subcomponent.Builder>() {
                @Override
                public PlayerFragmentModule.Subcomponent.Builder get() {
                    return new PlayerFragmentSubcomponentBuilder();
                }
            };
            uiPresenter = DoubleCheck.provider(ControllerFactory.getInstance());
            musicPlayerActivity = InstanceFactory.create(activity);
            uiHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) musicPlayerActivity));
            appUtils = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        @Override
        public void inject(MusicPlayerActivity activity) {
            injectMusicPlayerActivity(activity);
        }

        private MusicPlayerActivity injectMusicPlayerActivity(MusicPlayerActivity instance) {
            // The activity receives this graph's dispatcher, so QueueView fragments can be
            // injected. Trace: a QueueView's class maps to playerFragmentBuilderProvider, then to
            // a PlayerFragmentSubcomponentBuilder, then to a PlayerFragmentSubcomponent whose
            // inject() fills it.
            BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
            BaseActivityInjector.injectUiEventSource(instance, uiPresenter.get());
            BaseActivityInjector.injectDialogHandler(instance, uiHelperProvider.get());
            BaseActivityInjector.injectViewModel(instance, musicPlayerViewModel());
            BaseActivityInjector.injectConnectionManager(instance, usageTracker());
            // The SoundGroupController is injected as the sound group repository, as on the browse
            // screens.
            SoundGroupSpeakerActivityInjector.injectSoundGroupRepository(instance,
                    AppComponentImpl.this.analyticsProvider.get());
            return instance;
        }

        private final class PlayerFragmentSubcomponent implements PlayerFragmentModule.Subcomponent {
            /**
             * QueueView's graph; it keeps nothing from its constructor argument.
             */
            private PlayerFragmentSubcomponent(QueueView fragment) {}

            /**
             * A new playback SoundGroupController is built for every view model, combining the app-wide
             * analytics and device manager.
             */
            private com.syrerio.playback.SoundGroupController deviceController() {
                return new com.syrerio.playback.SoundGroupController(AppComponentImpl.this.analyticsProvider.get(),
                        AppComponentImpl.this.deviceManager.get());
            }

            private MusicPlayerViewModel playerFragmentViewModel() {
                // Seven arguments. The sixth is a new playback controller from deviceController(),
                // so each QueueView injection gets its own.
                return new MusicPlayerViewModel(MusicPlayerActivitySubcomponent.this.appUtils.get(),
                        MusicPlayerActivitySubcomponent.this.uiPresenter.get(),
                        AppComponentImpl.this.uiHelperProvider.get(),
                        AppComponentImpl.this.analyticsProvider.get(),
                        AppComponentImpl.this.appSettingsProvider.get(), deviceController(),
                        AppComponentImpl.this.accountStore.get());
            }

            @Override
            public void inject(QueueView fragment) {
                injectPlayerFragment(fragment);
            }

            private QueueView injectPlayerFragment(QueueView instance) {
                // QueueView uses the injectChildFragmentInjector, injectUiEventSource,
                // injectDialogHandler and injectViewModel setters, not the setAndroidInjector
                // family other fragments use.
                BaseFragmentInjector.injectChildFragmentInjector(instance,
                        MusicPlayerActivitySubcomponent.this.supportFragmentInjector());
                BaseFragmentInjector.injectUiEventSource(instance,
                        MusicPlayerActivitySubcomponent.this.uiPresenter.get());
                BaseFragmentInjector.injectDialogHandler(instance,
                        MusicPlayerActivitySubcomponent.this.uiHelperProvider.get());
                BaseFragmentInjector.injectViewModel(instance, playerFragmentViewModel());
                // The CoachController goes in through setAnalytics.
                MusicPlayerFragmentInjector.setAnalytics(instance, AppComponentImpl.this.accountStore.get());
                return instance;
            }
        }

        private final class PlayerFragmentSubcomponentBuilder extends PlayerFragmentModule.Subcomponent.Builder {
            private QueueView playerFragment;

            @Override
            public void seedInstance(QueueView fragment) {
                // Rejects a null fragment with NullPointerException.
                playerFragment = Preconditions.checkNotNull(fragment);
            }

            /**
             * build() passes the fragment stored by seedInstance() to Preconditions.checkBuilderRequirement
             * together with its class before creating the subcomponent. seedInstance() has to run
             * before build() for a fragment to be handed over.
             */
            public PlayerFragmentModule.Subcomponent build() {
                Preconditions.checkBuilderRequirement(playerFragment, QueueView.class);
                return new PlayerFragmentSubcomponent(playerFragment);
            }
        }
    }

    /**
     * Builds a new MusicPlayerActivitySubcomponent, and with it a new set of activity-scoped
     * providers, for each activity instance passed to seedInstance().
     */
    private final class MusicPlayerActivitySubcomponentBuilder extends MusicPlayerActivityModule.Subcomponent.Builder {
        private MusicPlayerActivity musicPlayerActivity;

        @Override
        public void seedInstance(MusicPlayerActivity activity) {
            // Rejects a null activity with NullPointerException.
            musicPlayerActivity = Preconditions.checkNotNull(activity);
        }

        /**
         * The activity stored by seedInstance() is passed with its class to
         * Preconditions.checkBuilderRequirement, then handed to the subcomponent constructor, which runs initialize() right away.
         */
        public MusicPlayerActivityModule.Subcomponent build() {
            Preconditions.checkBuilderRequirement(musicPlayerActivity, MusicPlayerActivity.class);
            return new MusicPlayerActivitySubcomponent(musicPlayerActivity);
        }
    }

  /**
   * Subcomponent for one SoundGroupsMenuActivity; it also owns the builders for the three steps of
   * the add-group sheet it hosts, so those fragments share its relay and dialog helper.
   */
  private final class SoundGroupsMenuActivitySubcomponentImpl implements SoundGroupsMenuActivityModule.Subcomponent {
    /**
     * Providers of fresh builders for the three add-group fragments. initialize() assigns them
     * before the map can read them.
     */
    private Provider<AddSoundGroupFirstFragmentModule.Subcomponent.Builder> addSoundGroupFirstFragmentSubcomponentBuilderProvider;
    private Provider<AddSoundGroupSecondFragmentModule.Subcomponent.Builder> addSoundGroupSecondFragmentSubcomponentBuilderProvider;
    private Provider<AddSoundGroupThirdFragmentModule.Subcomponent.Builder> addSoundGroupThirdFragmentSubcomponentBuilderProvider;
    /**
     * The relay, DialogHelper and ResourceProvider below are shared by the activity and all three
     * fragments.
     */
    private Provider<MessageRelay> messageRelayProvider;
    private Provider<SoundGroupsMenuActivity> soundGroupsMenuActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> resourceProviderProvider;

    private SoundGroupsMenuActivitySubcomponentImpl(SoundGroupsMenuActivity arg0) {
      initialize(arg0);
    }

    // Injector factories of all activities and services, plus the fragments of the add-group sheet.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys() {
      // Unlike the other fragment-hosting screens, this copies the outer 34-entry map with putAll,
      // so an activity or service added there shows up here without editing this method. 37
      // presizes for the three extra fragments.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(37)
          .putAll(AppComponentImpl.this.getMapOfClassOfAndProviderOfFactoryOf())
          .put(AddSoundGroupFirstFragment.class, (Provider) addSoundGroupFirstFragmentSubcomponentBuilderProvider)
          .put(AddSoundGroupSecondFragment.class, (Provider) addSoundGroupSecondFragmentSubcomponentBuilderProvider)
          .put(AddSoundGroupThirdFragment.class, (Provider) addSoundGroupThirdFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> childFragmentDispatchingAndroidInjector() {
      // A fresh dispatcher per call, used by the activity and each step fragment.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoriesWithClassKeys(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * A new view model on every call; the sheet fragments take their host's one when they attach.
     */
    private ControlsModel controlsModel() {
      // Eight arguments, with the same types and order as CreateSoundGroupViewModel.
      return new ControlsModel(resourceProviderProvider.get(), messageRelayProvider.get(),
          AppComponentImpl.this.uiHelperProvider.get(), AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.appPreferencesProvider.get(), AppComponentImpl.this.analyticsProvider.get(),
          AppComponentImpl.this.wifiManagerProvider.get(), AppComponentImpl.this.accountStore.get());
    }

    private UsageTracker usageTracker() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    private void initialize(SoundGroupsMenuActivity arg0) {
      // The three fragment builder providers come first, then the activity-scoped providers.
      this.addSoundGroupFirstFragmentSubcomponentBuilderProvider = new Provider<AddSoundGroupFirstFragmentModule.Subcomponent.Builder>() {
        @Override
        public AddSoundGroupFirstFragmentModule.Subcomponent.Builder get() {
          return new AddSoundGroupFirstFragmentSubcomponentBuilder();
        }};

      this.addSoundGroupSecondFragmentSubcomponentBuilderProvider = new Provider<AddSoundGroupSecondFragmentModule.Subcomponent.Builder>() {
        @Override
        public AddSoundGroupSecondFragmentModule.Subcomponent.Builder get() {
          return new AddSoundGroupSecondFragmentSubcomponentBuilder();
        }};

      this.addSoundGroupThirdFragmentSubcomponentBuilderProvider = new Provider<AddSoundGroupThirdFragmentModule.Subcomponent.Builder>() {
        @Override
        public AddSoundGroupThirdFragmentModule.Subcomponent.Builder get() {
          return new AddSoundGroupThirdFragmentSubcomponentBuilder();
        }};

      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.soundGroupsMenuActivityProvider = InstanceFactory.create(arg0);
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) soundGroupsMenuActivityProvider));
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(SoundGroupsMenuActivity arg0) {
      injectSoundGroupsMenuActivity(arg0);
    }

    private SoundGroupsMenuActivity injectSoundGroupsMenuActivity(SoundGroupsMenuActivity instance) {
      // The activity gets the 37-entry dispatcher so the add-group fragments resolve.
      BaseActivityInjector.injectFragmentInjector(instance, childFragmentDispatchingAndroidInjector());
      BaseActivityInjector.injectUiEventSource(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, controlsModel());
      BaseActivityInjector.injectConnectionManager(instance, usageTracker());
      SoundGroupActivityInjector.injectSoundGroupRepository(instance, AppComponentImpl.this.analyticsProvider.get());
      MenuNavigationActivityInjector.injectNavigationEvents(instance, AppComponentImpl.this.uiHelperProvider.get());
      MenuNavigationActivityInjector.injectFirmwareUpdater(instance, AppComponentImpl.this.appPreferencesProvider2.get());
      // SoundGroupsMenuActivityInjector receives the SoundGroupController a second time, plus the
      // DlnaSpeakerController and CoachController.
      SoundGroupsMenuActivityInjector.injectSoundGroupController(instance, AppComponentImpl.this.analyticsProvider.get());
      SoundGroupsMenuActivityInjector.injectDeviceManager(instance, AppComponentImpl.this.deviceManager.get());
      SoundGroupsMenuActivityInjector.injectCoachController(instance, AppComponentImpl.this.accountStore.get());
      return instance;
    }

    private final class AddSoundGroupFirstFragmentSubcomponentImpl implements AddSoundGroupFirstFragmentModule.Subcomponent {
      /**
       * First add-group step. Its graph is stateless and draws everything from the menu graph.
       */
      private AddSoundGroupFirstFragmentSubcomponentImpl(AddSoundGroupFirstFragment arg0) {}

      @Override
      public void inject(AddSoundGroupFirstFragment arg0) {
        injectAddSoundGroupFirstFragment(arg0);
      }

      private AddSoundGroupFirstFragment injectAddSoundGroupFirstFragment(AddSoundGroupFirstFragment instance) {
        // Each step gets a fresh 37-entry dispatcher for its own children.
        BaseFragmentInjector.setAndroidInjector(instance, SoundGroupsMenuActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        // The relay goes in through setToaster for these three fragments.
        BaseFragmentInjector.setToaster(instance, SoundGroupsMenuActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.setDialogs(instance, SoundGroupsMenuActivitySubcomponentImpl.this.dialogHelperProvider.get());
        // The call to controlsModel() builds a new ControlsModel here, so this fragment's view
        // model is a separate instance from the activity's and from the other steps'.
        BaseFragmentInjector.setViewModel(instance, SoundGroupsMenuActivitySubcomponentImpl.this.controlsModel());
        return instance;
      }
    }

    private final class AddSoundGroupFirstFragmentSubcomponentBuilder extends AddSoundGroupFirstFragmentModule.Subcomponent.Builder {
      private AddSoundGroupFirstFragment addSoundGroupFirstFragment;

      @Override
      public void seedInstance(AddSoundGroupFirstFragment arg0) {
        // Rejects a null fragment with NullPointerException.
        this.addSoundGroupFirstFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public AddSoundGroupFirstFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if no first-step fragment was seeded.
        Preconditions.checkBuilderRequirement(addSoundGroupFirstFragment, AddSoundGroupFirstFragment.class);
        return new AddSoundGroupFirstFragmentSubcomponentImpl(addSoundGroupFirstFragment);
      }
    }

    private final class AddSoundGroupSecondFragmentSubcomponentImpl implements AddSoundGroupSecondFragmentModule.Subcomponent {
      /**
       * Second step, wired exactly like the first.
       */
      private AddSoundGroupSecondFragmentSubcomponentImpl(AddSoundGroupSecondFragment arg0) {}

      @Override
      public void inject(AddSoundGroupSecondFragment arg0) {
        injectAddSoundGroupSecondFragment(arg0);
      }

      private AddSoundGroupSecondFragment injectAddSoundGroupSecondFragment(AddSoundGroupSecondFragment instance) {
        BaseFragmentInjector.setAndroidInjector(instance, SoundGroupsMenuActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.setToaster(instance, SoundGroupsMenuActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.setDialogs(instance, SoundGroupsMenuActivitySubcomponentImpl.this.dialogHelperProvider.get());
        // Again a new ControlsModel per fragment injection.
        BaseFragmentInjector.setViewModel(instance, SoundGroupsMenuActivitySubcomponentImpl.this.controlsModel());
        return instance;
      }
    }

    private final class AddSoundGroupSecondFragmentSubcomponentBuilder extends AddSoundGroupSecondFragmentModule.Subcomponent.Builder {
      private AddSoundGroupSecondFragment addSoundGroupSecondFragment;

      @Override
      public void seedInstance(AddSoundGroupSecondFragment arg0) {
        // Rejects a null fragment.
        this.addSoundGroupSecondFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public AddSoundGroupSecondFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if the second step was never seeded.
        Preconditions.checkBuilderRequirement(addSoundGroupSecondFragment, AddSoundGroupSecondFragment.class);
        return new AddSoundGroupSecondFragmentSubcomponentImpl(addSoundGroupSecondFragment);
      }
    }

    private final class AddSoundGroupThirdFragmentSubcomponentImpl implements AddSoundGroupThirdFragmentModule.Subcomponent {
      /**
       * Third step, same wiring.
       */
      private AddSoundGroupThirdFragmentSubcomponentImpl(AddSoundGroupThirdFragment arg0) {}

      @Override
      public void inject(AddSoundGroupThirdFragment arg0) {
        injectAddSoundGroupThirdFragment(arg0);
      }

      private AddSoundGroupThirdFragment injectAddSoundGroupThirdFragment(AddSoundGroupThirdFragment instance) {
        BaseFragmentInjector.setAndroidInjector(instance, SoundGroupsMenuActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.setToaster(instance, SoundGroupsMenuActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.setDialogs(instance, SoundGroupsMenuActivitySubcomponentImpl.this.dialogHelperProvider.get());
        // Third separate ControlsModel; state held in one step's view model is not visible to
        // another through these objects.
        BaseFragmentInjector.setViewModel(instance, SoundGroupsMenuActivitySubcomponentImpl.this.controlsModel());
        return instance;
      }
    }

    private final class AddSoundGroupThirdFragmentSubcomponentBuilder extends AddSoundGroupThirdFragmentModule.Subcomponent.Builder {
      private AddSoundGroupThirdFragment addSoundGroupThirdFragment;

      @Override
      public void seedInstance(AddSoundGroupThirdFragment arg0) {
        this.addSoundGroupThirdFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public AddSoundGroupThirdFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if the third step was never seeded.
        Preconditions.checkBuilderRequirement(addSoundGroupThirdFragment, AddSoundGroupThirdFragment.class);
        return new AddSoundGroupThirdFragmentSubcomponentImpl(addSoundGroupThirdFragment);
      }
    }
  }

  private final class SoundGroupsMenuActivitySubcomponentBuilder extends SoundGroupsMenuActivityModule.Subcomponent.Builder {
    private SoundGroupsMenuActivity soundGroupsMenuActivity;

    @Override
    public void seedInstance(SoundGroupsMenuActivity arg0) {
      this.soundGroupsMenuActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SoundGroupsMenuActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no menu activity was seeded.
      Preconditions.checkBuilderRequirement(soundGroupsMenuActivity, SoundGroupsMenuActivity.class);
      return new SoundGroupsMenuActivitySubcomponentImpl(soundGroupsMenuActivity);
    }
  }

  /**
   * Per-activity graph for CreateSoundGroupActivity. It declares no fragment builders of its own.
   */
  private final class CreateSoundGroupActivitySubcomponentImpl implements CreateSoundGroupActivityModule.Subcomponent {
    /**
     * No field here is called uiHelperProvider, so in this graph the bare name refers to the outer
     * ControlViewModel.
     */
    private Provider<MessageRelay> messageRelayProvider;
    private Provider<CreateSoundGroupActivity> activityProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> resourceProvider;

    private CreateSoundGroupActivitySubcomponentImpl(CreateSoundGroupActivity activity) {
      initialize(activity);
    }

    private CreateSoundGroupViewModel createPresenter() {
      // Same eight argument types as ControlsModel: resource provider, relay, ControlViewModel,
      // registry, DeviceMonitor, SoundGroupController, WifiManager and CoachController.
      return new CreateSoundGroupViewModel(resourceProvider.get(), messageRelayProvider.get(),
          uiHelperProvider.get(), appSettingsProvider.get(), appPreferencesProvider.get(),
          analyticsProvider.get(), wifiManagerProvider.get(), accountStore.get());
    }

    private UsageTracker createUsageTracker() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(CreateSoundGroupActivity activity) {
      messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      activityProvider = InstanceFactory.create(activity);
      // DialogHelper bound to this create-group activity.
      dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));
      resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(CreateSoundGroupActivity activity) {
      injectActivity(activity);
    }

    private CreateSoundGroupActivity injectActivity(CreateSoundGroupActivity instance) {
      // App-level dispatcher, so this screen has no fragment entries.
      BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectUiEventSource(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createUsageTracker());
      // The shared ControlViewModel and CoachController are injected a second time through the
      // activity-specific injector.
      CreateSoundGroupActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
      CreateSoundGroupActivityInjector.injectCoachController(instance, accountStore.get());
      return instance;
    }
  }

  private final class CreateSoundGroupActivitySubcomponentBuilder extends CreateSoundGroupActivityModule.Subcomponent.Builder {
    private CreateSoundGroupActivity createSoundGroupActivity;

    @Override
    public void seedInstance(CreateSoundGroupActivity activity) {
      this.createSoundGroupActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public CreateSoundGroupActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(createSoundGroupActivity, CreateSoundGroupActivity.class);
      return new CreateSoundGroupActivitySubcomponentImpl(createSoundGroupActivity);
    }
  }

    // Graph for the edit device screen.
    private final class EditDeviceActivitySubcomponentImpl implements EditDeviceActivityModule.Subcomponent {
        /**
         * uiProvider holds the relay, viewProvider the DialogHelper and utilsProvider the
         * ResourceProvider.
         */
        private Provider<MessageRelay> uiProvider;
        private Provider<EditDeviceActivity> activityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;

        private EditDeviceActivitySubcomponentImpl(EditDeviceActivity activity) {
            initialize(activity);
        }

        private SoundGroupEditPresenter createPresenter() {
            // SoundGroupEditPresenter arguments: resource provider, relay, the outer
            // ControlViewModel (bare uiHelperProvider, since this class has no such field),
            // registry, DeviceMonitor and SoundGroupController.
            return new SoundGroupEditPresenter(utilsProvider.get(), uiProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), appPreferencesProvider.get(), analyticsProvider.get());
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(appPreferencesProvider2.get());
        }

        private void initialize(EditDeviceActivity instance) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activityProvider = InstanceFactory.create(instance);
            // DialogHelper bound to this edit activity.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(EditDeviceActivity instance) {
            injectActivity(instance);
        }

        private EditDeviceActivity injectActivity(EditDeviceActivity instance) {
            // Uses the injectSupportFragmentInjector, injectDialogHelper, injectPresenter and
            // injectUsageTracker setters.
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            // The SoundGroupController goes in through the sound group speaker injector.
            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }
    }

  private final class EditDeviceActivitySubcomponentBuilder extends EditDeviceActivityModule.Subcomponent.Builder {
    private EditDeviceActivity editDeviceActivity;

    @Override
    public void seedInstance(EditDeviceActivity activity) {
      this.editDeviceActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public EditDeviceActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(editDeviceActivity, EditDeviceActivity.class);
      return new EditDeviceActivitySubcomponentImpl(editDeviceActivity);
    }
  }

    // Graph for the party mode player screen.
    private final class PartyModePlayerActivitySubcomponentImpl implements PartyModePlayerActivityModule.Subcomponent {
        /**
         * viewProvider holds the DialogHelper and util3Provider the ResourceProvider.
         */
        private Provider<DialogHelper> viewProvider;
        private Provider<PartyModePlayerActivity> partyModePlayerActivityProvider;
        private Provider<ResourceProvider> util3Provider;
        private Provider<MessageRelay> messageRelayProvider;

        private PartyModePlayerActivitySubcomponentImpl(PartyModePlayerActivity activity) {
            initialize(activity);
        }

        /**
         * Builds a new playback SoundGroupController per call from the component's
         * SoundGroupController and DlnaSpeakerController.
         */
        private com.syrerio.playback.SoundGroupController getPlayerHelper() {
            return new com.syrerio.playback.SoundGroupController(analyticsProvider.get(), deviceManager.get());
        }

        /**
         * Built fresh on each inject. The playback controller inside it is also fresh and is not shared
         * with any other presenter.
         */
        private PartyModeViewModel createPresenter() {
            return new PartyModeViewModel(util3Provider.get(), messageRelayProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), analyticsProvider.get(), getPlayerHelper());
        }

        private void initialize(PartyModePlayerActivity activity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            partyModePlayerActivityProvider = InstanceFactory.create(activity);
            // The DialogHelper needs the activity wrapper from the line above.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) partyModePlayerActivityProvider));
            util3Provider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(PartyModePlayerActivity activity) {
            injectActivity(activity);
        }

        /**
         * This uses SoundGroupActivityInjector and MenuNavigationActivityInjector instead of
         * SoundGroupSpeakerActivityInjector. The same AppPreferences provider feeds both the
         * tracker and injectDeviceMonitor.
         */
        private PartyModePlayerActivity injectActivity(PartyModePlayerActivity instance) {
            // App-level dispatcher; no fragment entries are registered for party mode.
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            // The bare uiHelperProvider is the outer ControlViewModel, since this class declares
            // no field of that name.
            MenuNavigationActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            MenuNavigationActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());

            return instance;
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences, declared after its caller.
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    private final class PartyModePlayerActivitySubcomponentBuilder extends PartyModePlayerActivityModule.Subcomponent.Builder {
        private PartyModePlayerActivity partyModePlayerActivity;

        @Override
        public void seedInstance(PartyModePlayerActivity activity) {
            // Rejects a null activity with NullPointerException.
            this.partyModePlayerActivity = checkNotNull(activity);
        }

        @Override
        public PartyModePlayerActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(partyModePlayerActivity, PartyModePlayerActivity.class);
            return new PartyModePlayerActivitySubcomponentImpl(partyModePlayerActivity);
        }
    }

    // Graph for the sound group speakers screen.
    private final class SoundGroupSpeakersActivitySubcomponentImpl implements SoundGroupSpeakersActivityModule.Subcomponent {
        /**
         * The field named activity wraps the activity. initialize() names its parameter
         * differently, so its assignment reaches this field.
         */
        private Provider<SoundGroupSpeakersActivity> activity;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;
        private Provider<MessageRelay> messageRelayProvider;

        private SoundGroupSpeakersActivitySubcomponentImpl(SoundGroupSpeakersActivity activity) {
            initialize(activity);
        }

        private SoundGroupDevicesViewModel getPresenter() {
            // SoundGroupDevicesViewModel: resource provider, relay, ControlViewModel, registry and
            // DeviceMonitor.
            return new SoundGroupDevicesViewModel(utilsProvider.get(), messageRelayProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), appPreferencesProvider.get());
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(appPreferencesProvider2.get());
        }

        private void initialize(SoundGroupSpeakersActivity soundGroupSpeakersActivity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activity = InstanceFactory.create(soundGroupSpeakersActivity);
            // The DialogHelper reads the activity field assigned on the line above.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activity));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SoundGroupSpeakersActivity soundGroupSpeakersActivity) {
            injectActivity(soundGroupSpeakersActivity);
        }

        private SoundGroupSpeakersActivity injectActivity(SoundGroupSpeakersActivity instance) {
            // App-level dispatcher, no fragment entries.
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, getPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            // Shared SoundGroupController through the sound group speaker injector.
            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }
    }

    private final class SoundGroupSpeakersActivitySubcomponentBuilder extends SoundGroupSpeakersActivityModule.Subcomponent.Builder {
        private SoundGroupSpeakersActivity activity;

        @Override
        public void seedInstance(SoundGroupSpeakersActivity activity) {
            this.activity = checkNotNull(activity);
        }

        @Override
        public SoundGroupSpeakersActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(activity, SoundGroupSpeakersActivity.class);
            return new SoundGroupSpeakersActivitySubcomponentImpl(activity);
        }
    }

    // Graph for the add speaker screen.
    private final class AddSpeakerActivitySubcomponentImpl implements AddSpeakerActivityModule.Subcomponent {
        private Provider<DialogHelper> viewProvider;
        private Provider<AddSpeakerActivity> addSpeakerActivityProvider;

        private Provider<ResourceProvider> util2Provider;
        private Provider<MessageRelay> messageRelayProvider;

        private AddSpeakerActivitySubcomponentImpl(AddSpeakerActivity addSpeakerActivity) {
            initialize(addSpeakerActivity);
        }

        private SoundGroupSpeakersViewModel createSpeakerSettingsPresenter() {
            // Seven arguments: resource provider, relay, ControlViewModel, SoundGroupController,
            // registry, DeviceMonitor and WifiManager.
            return new SoundGroupSpeakersViewModel(
                    util2Provider.get(),
                    messageRelayProvider.get(), uiHelperProvider.get(),
                    analyticsProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(), wifiManagerProvider.get());
        }

        /**
         * Builds a new tracker per call around the AppPreferences from the enclosing component.
         */
        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }

        private void initialize(AddSpeakerActivity addSpeakerActivity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            addSpeakerActivityProvider = InstanceFactory.create(addSpeakerActivity);
            // The DialogHelper needs the activity wrapper from the line above.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) addSpeakerActivityProvider));
            util2Provider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        @Override
        public void inject(AddSpeakerActivity addSpeakerActivity) {
            injectActivity(addSpeakerActivity);
        }

        private AddSpeakerActivity injectActivity(AddSpeakerActivity instance) {
            // The bare call resolves to the outer app-level dispatcher.
            BaseActivityInjector.injectSupportFragmentInjector(instance, fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createSpeakerSettingsPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());

            // The add speaker injector receives the ControlViewModel and the CoachController.
            AddSpeakerActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            AddSpeakerActivityInjector.injectCoachController(instance, accountStore.get());

            return instance;
        }
    }

    private final class AddSpeakerActivitySubcomponentBuilder extends AddSpeakerActivityModule.Subcomponent.Builder {
        private AddSpeakerActivity addSpeakerActivity;

        @Override
        public void seedInstance(AddSpeakerActivity addSpeakerActivity) {
            // Rejects a null activity with NullPointerException.
            this.addSpeakerActivity = checkNotNull(addSpeakerActivity);
        }

        @Override
        public AddSpeakerActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(addSpeakerActivity, AddSpeakerActivity.class);
            return new AddSpeakerActivitySubcomponentImpl(addSpeakerActivity);
        }
    }

    // Graph for the speaker detail screen.
    private final class SpeakerDetailActivitySubcomponentImpl implements SpeakerDetailActivityModule.Subcomponent {
        private Provider<SpeakerDetailActivity> speakerDetailActivityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<MessageRelay> messageRelayProvider;

        private Provider<ResourceProvider> util2Provider;

        private SpeakerDetailActivitySubcomponentImpl(SpeakerDetailActivity speakerDetailActivity) {
            initialize(speakerDetailActivity);
        }

        /**
         * Builds a new view model on each call. Unlike SoundGroupSpeakersViewModel, it takes no
         * WifiManager and receives SoundGroupController last, so arguments cannot be copied
         * between presenters unchanged.
         */
        private FirmwareViewModel createPresenter() {
            return new FirmwareViewModel(
                    util2Provider.get(),
                    messageRelayProvider.get(),
                    uiHelperProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(),
                    analyticsProvider.get());
        }

        private void initialize(SpeakerDetailActivity activity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            speakerDetailActivityProvider = InstanceFactory.create(activity);
            // DialogHelper bound to this detail activity.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerDetailActivityProvider));
            util2Provider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SpeakerDetailActivity activity) {
            injectActivity(activity);
        }

        private SpeakerDetailActivity injectActivity(SpeakerDetailActivity instance) {
            // App-level dispatcher, no fragment entries.
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            // Shared SoundGroupController through the sound group speaker injector.
            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    private final class SpeakerDetailActivitySubcomponentBuilder extends SpeakerDetailActivityModule.Subcomponent.Builder {
        private SpeakerDetailActivity speakerDetailActivity;

        @Override
        public void seedInstance(SpeakerDetailActivity activity) {
            this.speakerDetailActivity = checkNotNull(activity);
        }

        @Override
        public SpeakerDetailActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(speakerDetailActivity, SpeakerDetailActivity.class);
            return new SpeakerDetailActivitySubcomponentImpl(speakerDetailActivity);
        }
    }

    // Graph for the settings menu screen.
    private final class SettingsMenuActivitySubcomponentImpl implements SettingsMenuActivityModule.Subcomponent {
        private Provider<SettingsMenuActivity> settingMenuActivityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;
        private Provider<MessageRelay> uiProvider;

        private SettingsMenuActivitySubcomponentImpl(SettingsMenuActivity activity) {
            initialize(activity);
        }

        private SettingsMenuViewModel getSettingsPresenter() {
            // SettingsMenuViewModel: resource provider, relay, ControlViewModel and registry.
            return new SettingsMenuViewModel(
                    utilsProvider.get(),
                    uiProvider.get(),
                    uiHelperProvider.get(),
                    appSettingsProvider.get());
        }

        private void initialize(SettingsMenuActivity activity) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            settingMenuActivityProvider = InstanceFactory.create(activity);
            // The DialogHelper needs the activity wrapper from the line above.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) settingMenuActivityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SettingsMenuActivity activity) {
            injectActivity(activity);
        }

        /**
         * AppPreferences is injected twice, through MenuNavigationActivityInjector and through
         * SettingsMenuActivityInjector, both from appPreferencesProvider2. The two are the same
         * object only if that provider returns a shared instance.
         */
        private SettingsMenuActivity injectActivity(SettingsMenuActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, getSettingsPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            // Menu screens also receive the SoundGroupController and ControlViewModel through the
            // sound group and menu navigation injectors.
            SoundGroupActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            MenuNavigationActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            MenuNavigationActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());

            // The settings injector receives the CoachController and then AppPreferences once
            // more.
            SettingsMenuActivityInjector.injectCoachController(instance, accountStore.get());
            SettingsMenuActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());
            return instance;
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    private final class SettingsMenuActivitySubcomponentBuilder extends SettingsMenuActivityModule.Subcomponent.Builder {
        private SettingsMenuActivity settingsMenuActivity;

        @Override
        public void seedInstance(SettingsMenuActivity activity) {
            this.settingsMenuActivity = checkNotNull(activity);
        }

        @Override
        public SettingsMenuActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(settingsMenuActivity, SettingsMenuActivity.class);
            return new SettingsMenuActivitySubcomponentImpl(settingsMenuActivity);
        }
    }

    // Graph for the available devices screen.
    private final class AvailableDevicesActivitySubcomponentImpl implements AvailableDevicesActivityModule.Subcomponent {
        private Provider<MessageRelay> uiProvider;
        private Provider<AvailableDevicesActivity> activityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;

        private AvailableDevicesActivitySubcomponentImpl(AvailableDevicesActivity activity) {
            initialize(activity);
        }

        private DeviceUpdateViewModel createPresenter() {
            // DeviceUpdateViewModel takes no ControlViewModel: resource provider, relay,
            // SoundGroupController, registry, DeviceMonitor and WifiManager.
            return new DeviceUpdateViewModel(
                    utilsProvider.get(),
                    uiProvider.get(), analyticsProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(), wifiManagerProvider.get());
        }

        private UsageTracker createUsageTracker() {
            // A new tracker over the shared AppPreferences.
            return new UsageTracker(appPreferencesProvider2.get());
        }

        private void initialize(final AvailableDevicesActivity activity) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activityProvider = InstanceFactory.create(activity);
            // The DialogHelper needs the activity wrapper from the line above.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(AvailableDevicesActivity activity) {
            injectActivity(activity);
        }

        private AvailableDevicesActivity injectActivity(AvailableDevicesActivity instance) {
            // Only the five base injections: this screen gets no sound group or menu injection.
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            return instance;
        }
    }

    private final class AvailableDevicesActivitySubcomponentBuilder extends AvailableDevicesActivityModule.Subcomponent.Builder {
        private AvailableDevicesActivity availableDevicesActivity;

        @Override
        public void seedInstance(AvailableDevicesActivity availableDevicesActivity) {
            this.availableDevicesActivity = checkNotNull(availableDevicesActivity);
        }

        @Override
        public AvailableDevicesActivityModule.Subcomponent build() {
            // Throws IllegalStateException if no activity was seeded.
            checkBuilderRequirement(availableDevicesActivity, AvailableDevicesActivity.class);
            return new AvailableDevicesActivitySubcomponentImpl(availableDevicesActivity);
        }
    }

	// Graph for the streaming service sources screen.
	private final class ServiceSourcesSubcomponentImpl implements ServiceSourcesActivityModule.Subcomponent {
		/**
		 * uiHelperProvider holds the relay here and ioHelperProvider the ResourceProvider.
		 */
		private Provider<MessageRelay> uiHelperProvider;

		private Provider<ServiceSourcesActivity> serviceSourcesActivityProvider;

		private Provider<DialogHelper> dialogHelperProvider;

		private Provider<ResourceProvider> ioHelperProvider;

		private ServiceSourcesSubcomponentImpl(ServiceSourcesActivity activity) {

			initializeServiceSources(activity);
		}

		private StreamingSourcesViewModel createServiceSourcesPresenter() {

			// StreamingSourcesViewModel needs only the resource provider, relay and
			// SoundGroupController.
			return new StreamingSourcesViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private UsageTracker createServiceSourcesHelper() {

			// A new tracker over the shared AppPreferences.
			return new UsageTracker(appPreferencesProvider2.get());
		}

		private void initializeServiceSources(ServiceSourcesActivity activity) {

			this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
			this.serviceSourcesActivityProvider = InstanceFactory.create(activity);
			// The DialogHelper needs the activity wrapper from the line above.
			this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory
					.create((Provider) serviceSourcesActivityProvider));
			this.ioHelperProvider = DoubleCheck.provider(ResourceProviderFactory
					.create(AppComponentImpl.this.contextProvider));
		}

		@Override
		public void inject(ServiceSourcesActivity activity) {

			injectServiceSourcesActivity(activity);
		}

		private ServiceSourcesActivity injectServiceSourcesActivity(ServiceSourcesActivity instance) {

			// App-level dispatcher; this screen has no fragment entries.
			BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
			BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
			BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
			BaseActivityInjector.injectViewModel(instance, createServiceSourcesPresenter());
			BaseActivityInjector.injectConnectionManager(instance, createServiceSourcesHelper());
			return instance;
		}
	}

  private final class ServiceSourcesActivitySubcomponentBuilder extends ServiceSourcesActivityModule.Subcomponent.Builder {
    private ServiceSourcesActivity serviceSourcesActivity;

    @Override
    public void seedInstance(ServiceSourcesActivity arg0) {
      this.serviceSourcesActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ServiceSourcesActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(serviceSourcesActivity, ServiceSourcesActivity.class);
      return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
    }
  }

	// Graph for the radio menu and its FM, AM and DAB fragments.
	private final class RadioMenuSubcomponentImpl implements RadioMenuActivityModule.Subcomponent {
		/**
		 * fragmentInjectorA serves FmRadioFragment, B serves AmRadioFragment and C serves
		 * DabRadioFragment.
		 */
		private Provider<FmRadioFragmentModule.Subcomponent.Builder> fragmentInjectorA;

		private Provider<AmRadioFragmentModule.Subcomponent.Builder> fragmentInjectorB;

		private Provider<DabRadioFragmentModule.Subcomponent.Builder> fragmentInjectorC;

		private Provider<RadioMenuActivity> radioMenuActivityProvider;

		/**
		 * Holds the relay and hides the outer ControlViewModel field; the navigation view model
		 * reaches the outer one with AppComponentImpl.this.
		 */
		private Provider<MessageRelay> uiHelperProvider;

		private Provider<DialogHelper> dialogHelperProvider;

		private Provider<ResourceProvider> ioHelperProvider;

		/**
		 * Builds the FM fragment's graph, whatever the Search name suggests.
		 */
		private final class SearchFragmentSubcomponentBuilder extends FmRadioFragmentModule.Subcomponent.Builder {
			private FmRadioFragment fmRadioFragment;

			@Override
			public void seedInstance(FmRadioFragment fragment) {
				this.fmRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public FmRadioFragmentModule.Subcomponent build() {
				// Throws IllegalStateException if no FM fragment was seeded.
				Preconditions.checkBuilderRequirement(fmRadioFragment, FmRadioFragment.class);
				return new SearchFragmentInjectorImpl(fmRadioFragment);
			}
		}

		/**
		 * Builds the AM fragment's graph.
		 */
		private final class AudioFragmentSubcomponentBuilder extends AmRadioFragmentModule.Subcomponent.Builder {
			private AmRadioFragment amRadioFragment;

			@Override
			public void seedInstance(AmRadioFragment fragment) {
				this.amRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public AmRadioFragmentModule.Subcomponent build() {
				// Throws IllegalStateException if no AM fragment was seeded.
				Preconditions.checkBuilderRequirement(amRadioFragment, AmRadioFragment.class);
				return new AudioFragmentInjectorImpl(amRadioFragment);
			}
		}

		/**
		 * Builds the DAB fragment's graph.
		 */
		private final class ContentFragmentSubcomponentBuilder extends DabRadioFragmentModule.Subcomponent.Builder {
			private DabRadioFragment dabRadioFragment;

			@Override
			public void seedInstance(DabRadioFragment fragment) {
				this.dabRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public DabRadioFragmentModule.Subcomponent build() {
				// Throws IllegalStateException if no DAB fragment was seeded.
				Preconditions.checkBuilderRequirement(dabRadioFragment, DabRadioFragment.class);
				return new ContentFragmentInjectorImpl(dabRadioFragment);
			}
		}

		private RadioMenuSubcomponentImpl(RadioMenuActivity activity) {

			initializeRadioMenu(activity);
		}

		// All injector builders of the app plus the fragment injectors of this screen.
		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {

			// 34 app entries plus the three radio fragments, hence 37.
			return MapBuilder
					.<Class<?>, Provider<AndroidInjector.Factory<?>>> newMapBuilder(37)
					.put(AirableSourceActivity.class,
							(Provider) airableSourceActivitySubcomponentBuilderProvider)
					.put(CoachRadioActivity.class, (Provider) coachRadioActivitySubcomponentBuilderProvider)
					.put(CoachSourceActivity.class, (Provider) coachSourceActivitySubcomponentBuilderProvider)
					.put(CoachAddNewSpeakersActivity.class,
							(Provider) coachAddNewSpeakersActivitySubcomponentBuilderProvider)
					.put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
					.put(WelcomeSetupActivity.class,
							(Provider) welcomeSetupActivitySubcomponentBuilderProvider)
					.put(TutorialSetupActivity.class,
							(Provider) tutorialSetupActivityInjectorBuilderProvider)
					.put(NetworkSetupActivity.class,
							(Provider) networkSetupActivitySubcomponentBuilderProvider)
					.put(SpeakerSearchActivity.class,
							(Provider) speakerSearchActivityInjectorBuilderProvider)
					.put(SpeakerSetupDetailActivity.class,
							(Provider) speakerSetupDetailActivityInjectorBuilderProvider)
					.put(SpeakerConnectingActivity.class,
							(Provider) speakerConnectingActivityBuilderProvider)
					.put(SetupCompleteActivity.class,
							(Provider) setupCompleteActivityBuilderProvider)
					.put(MusicLibraryMenuActivity.class,
							(Provider) musicLibraryMenuActivityBuilderProvider)
					.put(MediaSourcesActivity.class,
							(Provider) mediaSourcesActivityInjectorBuilderProvider)
					.put(SpotifyConnectActivity.class,
							(Provider) spotifyConnectBuilderProvider)
					.put(LocalMediaBrowseActivity.class,
							(Provider) localMediaBrowseBuilderProvider)
					.put(RemoteMediaBrowseActivity.class,
							(Provider) remoteMediaBrowseActivitySubcomponentBuilderProvider)
					.put(MusicPlayerActivity.class,
							(Provider) musicPlayerActivitySubcomponentBuilderProvider)
					.put(SoundGroupsMenuActivity.class,
							(Provider) soundGroupsMenuActivitySubcomponentBuilderProvider)
					.put(CreateSoundGroupActivity.class,
							(Provider) createSoundGroupActivitySubcomponentBuilderProvider)
					.put(EditDeviceActivity.class,
							(Provider) editDeviceActivitySubcomponentBuilderProvider)
					.put(PartyModePlayerActivity.class,
							(Provider) partyModePlayerActivitySubcomponentBuilderProvider)
					.put(SoundGroupSpeakersActivity.class,
							(Provider) soundGroupSpeakersActivitySubcomponentBuilderProvider)
					.put(AddSpeakerActivity.class,
							(Provider) addSpeakerActivitySubcomponentBuilderProvider)
					.put(SpeakerDetailActivity.class,
							(Provider) speakerDetailActivityModuleSubcomponentBuilderProvider)
					.put(SettingsMenuActivity.class,
							(Provider) settingsMenuActivitySubcomponentBuilderProvider)
					.put(AvailableDevicesActivity.class,
							(Provider) availableDevicesActivitySubcomponentBuilderProvider)
					.put(ServiceSourcesActivity.class,
							(Provider) serviceSourcesActivitySubcomponentBuilderProvider)
					.put(RadioMenuActivity.class,
							(Provider) radioMenuActivitySubcomponentBuilderProvider)
					.put(AvsActivity.class, (Provider) avsActivitySubcomponentBuilderProvider)
					.put(AvsLanguageActivity.class,
							(Provider) avsLanguageActivityInjectorBuilderProvider)
					.put(AvsLocationCodeActivity.class,
							(Provider) avsLocationCodeActivityBuilderProvider)
					.put(SystemService.class, (Provider) systemServiceSubcomponentBuilderProvider)
					.put(MediaScanService.class,
							(Provider) mediaScanServiceSubcomponentBuilderProvider)
					.put(FmRadioFragment.class, (Provider) fragmentInjectorA)
					.put(AmRadioFragment.class, (Provider) fragmentInjectorB)
					.put(DabRadioFragment.class, (Provider) fragmentInjectorC).build();
		}

		private DispatchingAndroidInjector<Fragment> fragmentInjectorMap() {

			// A fresh dispatcher per call. Trace for FM: a FmRadioFragment's class maps to
			// fragmentInjectorA, which yields a SearchFragmentSubcomponentBuilder, which builds a
			// SearchFragmentInjectorImpl, whose inject() sets an FmTunerViewModel.
			return DispatchingAndroidInjector_Factory.<Fragment> newDispatchingAndroidInjector(activityInjectorMap(),
					Collections.<String, Provider<AndroidInjector.Factory<?>>> emptyMap());
		}

		private RadioMenuViewModel createRadioMenuPresenter() {

			// RadioMenuViewModel: resource provider, relay, registry and SoundGroupController.
			return new RadioMenuViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					appSettingsProvider.get(), analyticsProvider.get());
		}

		private UsageTracker createPlaybackHelper() {

			// A new tracker over the shared AppPreferences.
			return new UsageTracker(appPreferencesProvider2.get());
		}

		private NavigationViewModel createRadioPresenter() {

			// Built the same way as the music library menu's navigation view model. The shared
			// ControlViewModel is qualified because uiHelperProvider here is the relay.
			return new NavigationViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					AppComponentImpl.this.uiHelperProvider.get(), appSettingsProvider.get());
		}

		private PlaybackViewModel createContentFragmentPresenter() {

			// View model for the DAB fragment.
			return new PlaybackViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private AmTunerViewModel createAudioFragmentPresenter() {

			// View model for the AM fragment.
			return new AmTunerViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private FmTunerViewModel createSearchFragmentPresenter() {

			// View model for the FM fragment. All three tuner view models take the same three
			// objects, each new per injection.
			return new FmTunerViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private void initializeRadioMenu(RadioMenuActivity activity) {

			// Fragment builder providers first, then the activity graph providers in the usual
			// order.
			this.fragmentInjectorA = new Provider<FmRadioFragmentModule.Subcomponent.Builder>() {
				@Override
				public FmRadioFragmentModule.Subcomponent.Builder get() {

					return create();
				}

				private FmRadioFragmentModule.Subcomponent.Builder create() {

					return new SearchFragmentSubcomponentBuilder();
				}
			};
			this.fragmentInjectorB = new Provider<AmRadioFragmentModule.Subcomponent.Builder>() {
				@Override
				public AmRadioFragmentModule.Subcomponent.Builder get() {

					return create();
				}

				private AmRadioFragmentModule.Subcomponent.Builder create() {

					return new AudioFragmentSubcomponentBuilder();
				}
			};
			this.fragmentInjectorC = new Provider<DabRadioFragmentModule.Subcomponent.Builder>() {
				@Override
				public DabRadioFragmentModule.Subcomponent.Builder get() {

					return create();
				}

				private DabRadioFragmentModule.Subcomponent.Builder create() {

					return new ContentFragmentSubcomponentBuilder();
				}
			};
			this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
			this.radioMenuActivityProvider = InstanceFactory.create(activity);
			this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory
					.create((Provider) radioMenuActivityProvider));
			this.ioHelperProvider = DoubleCheck.provider(ResourceProviderFactory
					.create(AppComponentImpl.this.contextProvider));
		}

		@Override
		public void inject(RadioMenuActivity activity) {

			injectRadioMenuActivity(activity);
		}

		private RadioMenuActivity injectRadioMenuActivity(RadioMenuActivity instance) {

			// This screen's own dispatcher, so all three radio fragments resolve.
			BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorMap());
			BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
			BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
			BaseActivityInjector.injectViewModel(instance, createRadioMenuPresenter());
			BaseActivityInjector.injectConnectionManager(instance, createPlaybackHelper());
			SoundGroupActivityInjector.injectSoundGroupRepository(instance, analyticsProvider.get());
			MenuNavigationActivityInjector.injectNavigationEvents(instance,
					AppComponentImpl.this.uiHelperProvider.get());
			MenuNavigationActivityInjector.injectFirmwareUpdater(instance, appPreferencesProvider2.get());
			// RadioMenuInjector receives the navigation view model as its repository, followed by
			// the CoachController.
			RadioMenuInjector.injectRepository(instance, createRadioPresenter());
			RadioMenuInjector.injectCoachPreferences(instance, accountStore.get());
			return instance;
		}

		private final class ContentFragmentInjectorImpl implements DabRadioFragmentModule.Subcomponent {
			/**
			 * DAB fragment graph; it stores nothing.
			 */
			private ContentFragmentInjectorImpl(DabRadioFragment fragment) {

			}

			@Override
			public void inject(DabRadioFragment fragment) {

				injectFragment(fragment);
			}

			private DabRadioFragment injectFragment(DabRadioFragment instance) {

				// Each radio fragment gets a fresh 37-entry dispatcher for its children.
				BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorMap());
				BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
				BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
				BaseFragmentInjector.setViewModel(instance, createContentFragmentPresenter());
				return instance;
			}
		}

		private final class AudioFragmentInjectorImpl implements AmRadioFragmentModule.Subcomponent {
			/**
			 * AM fragment graph; it stores nothing.
			 */
			private AudioFragmentInjectorImpl(AmRadioFragment fragment) {

			}

			@Override
			public void inject(AmRadioFragment fragment) {

				injectFragment(fragment);
			}

			private AmRadioFragment injectFragment(AmRadioFragment instance) {

				BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorMap());
				BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
				BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
				BaseFragmentInjector.setViewModel(instance, createAudioFragmentPresenter());
				return instance;
			}
		}

		private final class SearchFragmentInjectorImpl implements FmRadioFragmentModule.Subcomponent {
			/**
			 * FM fragment graph; it stores nothing.
			 */
			private SearchFragmentInjectorImpl(FmRadioFragment fragment) {

			}

			@Override
			public void inject(FmRadioFragment fragment) {

				injectFragment(fragment);
			}

			private FmRadioFragment injectFragment(FmRadioFragment instance) {

				BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorMap());
				BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
				BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
				BaseFragmentInjector.setViewModel(instance, createSearchFragmentPresenter());
				return instance;
			}
		}
	}

	private final class RadioMenuActivitySubcomponentBuilder extends
			RadioMenuActivityModule.Subcomponent.Builder {
		private RadioMenuActivity radioMenuActivity;

		@Override
		public void seedInstance(RadioMenuActivity activity) {

			this.radioMenuActivity = Preconditions.checkNotNull(activity);
		}

		@Override
		public RadioMenuActivityModule.Subcomponent build() {

			// Throws IllegalStateException if no radio activity was seeded.
			Preconditions.checkBuilderRequirement(radioMenuActivity, RadioMenuActivity.class);
			return new RadioMenuSubcomponentImpl(radioMenuActivity);
		}
	}

  // Graph for the AVS screen and its four fragments, all of which take an AlexaSetupViewModel.
  private final class AvsActivitySubcomponentImpl implements AvsActivityModule.Subcomponent {
    private Provider<ThingsToTryFragmentModule.Subcomponent.Builder> thingsToTryFragmentSubcomponentBuilderProvider;
    private Provider<ChangeFirmwareFragmentModule.Subcomponent.Builder> changeFirmwareFragmentSubcomponentBuilderProvider;
    private Provider<InactiveFragmentModule.Subcomponent.Builder> inactiveFragmentSubcomponentBuilderProvider;
    private Provider<ActiveWithoutLoginFragmentModule.Subcomponent.Builder> activeWithoutLoginFragmentSubcomponentBuilderProvider;
    private Provider<MessageRelay> messageRelayProvider;
    private Provider<AvsActivity> avsActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> resourceProviderProvider;

    private AvsActivitySubcomponentImpl(AvsActivity arg0) {
      initialize(arg0);
    }

    // Injector factories of all activities and services, plus the fragments hosted by AvsActivity.
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys() {
      // 34 app entries plus four fragments, hence 38.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(38)
          .put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceActivitySubcomponentBuilderProvider)
          .put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioActivitySubcomponentBuilderProvider)
          .put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.coachSourceActivitySubcomponentBuilderProvider)
          .put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersActivitySubcomponentBuilderProvider)
          .put(SplashActivity.class, (Provider) AppComponentImpl.this.splashActivitySubcomponentBuilderProvider)
          .put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivitySubcomponentBuilderProvider)
          .put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivityInjectorBuilderProvider)
          .put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivitySubcomponentBuilderProvider)
          .put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivityInjectorBuilderProvider)
          .put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivityInjectorBuilderProvider)
          .put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivityBuilderProvider)
          .put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivityBuilderProvider)
          .put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.musicLibraryMenuActivityBuilderProvider)
          .put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivityInjectorBuilderProvider)
          .put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectBuilderProvider)
          .put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseBuilderProvider)
          .put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivitySubcomponentBuilderProvider)
          .put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivitySubcomponentBuilderProvider)
          .put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivitySubcomponentBuilderProvider)
          .put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivitySubcomponentBuilderProvider)
          .put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivitySubcomponentBuilderProvider)
          .put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivitySubcomponentBuilderProvider)
          .put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivitySubcomponentBuilderProvider)
          .put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivitySubcomponentBuilderProvider)
          .put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivityModuleSubcomponentBuilderProvider)
          .put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivitySubcomponentBuilderProvider)
          .put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivitySubcomponentBuilderProvider)
          .put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivitySubcomponentBuilderProvider)
          .put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivitySubcomponentBuilderProvider)
          .put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivitySubcomponentBuilderProvider)
          .put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivityInjectorBuilderProvider)
          .put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivityBuilderProvider)
          .put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceSubcomponentBuilderProvider)
          .put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceSubcomponentBuilderProvider)
          .put(ThingsToTryFragment.class, (Provider) thingsToTryFragmentSubcomponentBuilderProvider)
          .put(ChangeFirmwareFragment.class, (Provider) changeFirmwareFragmentSubcomponentBuilderProvider)
          .put(InactiveFragment.class, (Provider) inactiveFragmentSubcomponentBuilderProvider)
          .put(ActiveWithoutLoginFragment.class, (Provider) activeWithoutLoginFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> childFragmentDispatchingAndroidInjector() {
      // A fresh dispatcher per call, for the activity and each of the four fragments.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoriesWithClassKeys(), Collections.emptyMap());
    }

    private AlexaSetupViewModel alexaSetupViewModel() {
      // AlexaSetupViewModel: resource provider, relay, SoundGroupController, registry and
      // StringHolder. Each call makes a new one, so the activity and each fragment hold separate
      // instances.
      return new AlexaSetupViewModel(resourceProviderProvider.get(), messageRelayProvider.get(),
          AppComponentImpl.this.analyticsProvider.get(), AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.audioUtilsProvider.get());
    }

    private UsageTracker usageTracker() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(AvsActivity arg0) {
      // The four fragment builder providers are assigned first so the map can read them.
      this.thingsToTryFragmentSubcomponentBuilderProvider = new Provider<ThingsToTryFragmentModule.Subcomponent.Builder>() {
        @Override
        public ThingsToTryFragmentModule.Subcomponent.Builder get() {
          return new ThingsToTryFragmentSubcomponentBuilder();
        }};

      this.changeFirmwareFragmentSubcomponentBuilderProvider = new Provider<ChangeFirmwareFragmentModule.Subcomponent.Builder>() {
        @Override
        public ChangeFirmwareFragmentModule.Subcomponent.Builder get() {
          return new ChangeFirmwareFragmentSubcomponentBuilder();
        }};

      this.inactiveFragmentSubcomponentBuilderProvider = new Provider<InactiveFragmentModule.Subcomponent.Builder>() {
        @Override
        public InactiveFragmentModule.Subcomponent.Builder get() {
          return new InactiveFragmentSubcomponentBuilder();
        }};

      this.activeWithoutLoginFragmentSubcomponentBuilderProvider = new Provider<ActiveWithoutLoginFragmentModule.Subcomponent.Builder>() {
        @Override
        public ActiveWithoutLoginFragmentModule.Subcomponent.Builder get() {
          // The builder is named through its enclosing class; the effect is the same as the
          // unqualified names above.
          return new AvsActivitySubcomponentImpl.ActiveWithoutLoginFragmentSubcomponentBuilder();
        }};

      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.avsActivityProvider = InstanceFactory.create(arg0);
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) avsActivityProvider));
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(AvsActivity arg0) {
      injectAvsActivity(arg0);
    }

    private AvsActivity injectAvsActivity(AvsActivity instance) {
      // This screen's own 38-entry dispatcher, so the four AVS fragments resolve.
      BaseActivityInjector.injectFragmentInjector(instance, childFragmentDispatchingAndroidInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, alexaSetupViewModel());
      BaseActivityInjector.injectUsageTracker(instance, usageTracker());
      return instance;
    }

    private final class ActiveWithoutLoginFragmentSubcomponentImpl implements ActiveWithoutLoginFragmentModule.Subcomponent {
      /**
       * Fragment graph for the active-without-login state; it stores nothing.
       */
      private ActiveWithoutLoginFragmentSubcomponentImpl(ActiveWithoutLoginFragment arg0) {}

      @Override
      public void inject(ActiveWithoutLoginFragment arg0) {
        injectActiveWithoutLoginFragment(arg0);
      }

      private ActiveWithoutLoginFragment injectActiveWithoutLoginFragment(ActiveWithoutLoginFragment instance) {
        // The four AVS fragments use the injectChildFragmentInjector, injectMessageRelay,
        // injectDialogHelper and injectViewModel setters.
        BaseFragmentInjector.injectChildFragmentInjector(instance, AvsActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.injectMessageRelay(instance, AvsActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.injectDialogHelper(instance, AvsActivitySubcomponentImpl.this.dialogHelperProvider.get());
        BaseFragmentInjector.injectViewModel(instance, AvsActivitySubcomponentImpl.this.alexaSetupViewModel());
        return instance;
      }
    }

    private final class ActiveWithoutLoginFragmentSubcomponentBuilder extends ActiveWithoutLoginFragmentModule.Subcomponent.Builder {
      private ActiveWithoutLoginFragment activeWithoutLoginFragment;

      @Override
      public void seedInstance(ActiveWithoutLoginFragment arg0) {
        this.activeWithoutLoginFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public ActiveWithoutLoginFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if no fragment was seeded.
        Preconditions.checkBuilderRequirement(activeWithoutLoginFragment, ActiveWithoutLoginFragment.class);
        return new AvsActivitySubcomponentImpl.ActiveWithoutLoginFragmentSubcomponentImpl(activeWithoutLoginFragment);
      }
    }

    private final class InactiveFragmentSubcomponentImpl implements InactiveFragmentModule.Subcomponent {
      /**
       * Fragment graph for the inactive state; it stores nothing.
       */
      private InactiveFragmentSubcomponentImpl(InactiveFragment arg0) {}

      @Override
      public void inject(InactiveFragment arg0) {
        injectInactiveFragment(arg0);
      }

      private InactiveFragment injectInactiveFragment(InactiveFragment instance) {
        BaseFragmentInjector.injectChildFragmentInjector(instance, AvsActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.injectMessageRelay(instance, AvsActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.injectDialogHelper(instance, AvsActivitySubcomponentImpl.this.dialogHelperProvider.get());
        BaseFragmentInjector.injectViewModel(instance, AvsActivitySubcomponentImpl.this.alexaSetupViewModel());
        return instance;
      }
    }

    private final class InactiveFragmentSubcomponentBuilder extends InactiveFragmentModule.Subcomponent.Builder {
      private InactiveFragment inactiveFragment;

      @Override
      public void seedInstance(InactiveFragment arg0) {
        this.inactiveFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public InactiveFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if no fragment was seeded.
        Preconditions.checkBuilderRequirement(inactiveFragment, InactiveFragment.class);
        return new InactiveFragmentSubcomponentImpl(inactiveFragment);
      }
    }

    private final class ChangeFirmwareFragmentSubcomponentImpl implements ChangeFirmwareFragmentModule.Subcomponent {
      /**
       * Fragment graph for ChangeFirmwareFragment; it stores nothing.
       */
      private ChangeFirmwareFragmentSubcomponentImpl(ChangeFirmwareFragment arg0) {}

      @Override
      public void inject(ChangeFirmwareFragment arg0) {
        injectChangeFirmwareFragment(arg0);
      }

      private ChangeFirmwareFragment injectChangeFirmwareFragment(ChangeFirmwareFragment instance) {
        BaseFragmentInjector.injectChildFragmentInjector(instance, AvsActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.injectMessageRelay(instance, AvsActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.injectDialogHelper(instance, AvsActivitySubcomponentImpl.this.dialogHelperProvider.get());
        BaseFragmentInjector.injectViewModel(instance, AvsActivitySubcomponentImpl.this.alexaSetupViewModel());
        return instance;
      }
    }

    private final class ChangeFirmwareFragmentSubcomponentBuilder extends ChangeFirmwareFragmentModule.Subcomponent.Builder {
      private ChangeFirmwareFragment changeFirmwareFragment;

      @Override
      public void seedInstance(ChangeFirmwareFragment arg0) {
        this.changeFirmwareFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public ChangeFirmwareFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if no fragment was seeded.
        Preconditions.checkBuilderRequirement(changeFirmwareFragment, ChangeFirmwareFragment.class);
        return new ChangeFirmwareFragmentSubcomponentImpl(changeFirmwareFragment);
      }
    }

    private final class ThingsToTryFragmentSubcomponentImpl implements ThingsToTryFragmentModule.Subcomponent {
      /**
       * Fragment graph for ThingsToTryFragment; it stores nothing.
       */
      private ThingsToTryFragmentSubcomponentImpl(ThingsToTryFragment arg0) {}

      @Override
      public void inject(ThingsToTryFragment arg0) {
        injectThingsToTryFragment(arg0);
      }

      private ThingsToTryFragment injectThingsToTryFragment(ThingsToTryFragment instance) {
        BaseFragmentInjector.injectChildFragmentInjector(instance, AvsActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        BaseFragmentInjector.injectMessageRelay(instance, AvsActivitySubcomponentImpl.this.messageRelayProvider.get());
        BaseFragmentInjector.injectDialogHelper(instance, AvsActivitySubcomponentImpl.this.dialogHelperProvider.get());
        BaseFragmentInjector.injectViewModel(instance, AvsActivitySubcomponentImpl.this.alexaSetupViewModel());
        return instance;
      }
    }

    private final class ThingsToTryFragmentSubcomponentBuilder extends ThingsToTryFragmentModule.Subcomponent.Builder {
      private ThingsToTryFragment thingsToTryFragment;

      @Override
      public void seedInstance(ThingsToTryFragment arg0) {
        this.thingsToTryFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public ThingsToTryFragmentModule.Subcomponent build() {
        // Throws IllegalStateException if no fragment was seeded.
        Preconditions.checkBuilderRequirement(thingsToTryFragment, ThingsToTryFragment.class);
        return new ThingsToTryFragmentSubcomponentImpl(thingsToTryFragment);
      }
    }
  }

  private final class AvsActivitySubcomponentBuilder extends AvsActivityModule.Subcomponent.Builder {
    private AvsActivity avsActivity;

    @Override
    public void seedInstance(AvsActivity arg0) {
      this.avsActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AvsActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no AVS activity was seeded.
      Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
      return new AvsActivitySubcomponentImpl(avsActivity);
    }
  }

  // Graph for the AVS language screen.
  private final class AvsLanguageActivitySubcomponentImpl implements AvsLanguageActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;
    private Provider<AvsLanguageActivity> avsLanguageActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> resourceProviderProvider;

    private AvsLanguageActivitySubcomponentImpl(AvsLanguageActivity arg0) {
      initialize(arg0);
    }

    private SoundGroupViewModel avsLanguageViewModel() {
      // The method's name notwithstanding, it builds a SoundGroupViewModel from six objects,
      // including StringHolder and AvsLocationService.
      return new SoundGroupViewModel(resourceProviderProvider.get(), messageRelayProvider.get(),
          AppComponentImpl.this.analyticsProvider.get(), AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.audioUtilsProvider.get(), AppComponentImpl.this.avsApiProvider.get());
    }

    private UsageTracker usageTracker() {
      // A new tracker over the shared AppPreferences.
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(AvsLanguageActivity arg0) {
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.avsLanguageActivityProvider = InstanceFactory.create(arg0);
      // The DialogHelper needs the activity wrapper from the line above.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) avsLanguageActivityProvider));
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(AvsLanguageActivity arg0) {
      injectAvsLanguageActivity(arg0);
    }

    private AvsLanguageActivity injectAvsLanguageActivity(AvsLanguageActivity instance) {
      // fragmentDispatchingAndroidInjectorOfObject() returns the app-level support dispatcher, so
      // this screen has no fragment entries.
      BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentDispatchingAndroidInjectorOfObject());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, avsLanguageViewModel());
      BaseActivityInjector.injectUsageTracker(instance, usageTracker());
      return instance;
    }
  }

  private final class AvsLanguageActivityInjectorBuilder extends AvsLanguageActivityModule.Subcomponent.Builder {
    private AvsLanguageActivity avsLanguageActivity;

    @Override
    public void seedInstance(AvsLanguageActivity arg0) {
      this.avsLanguageActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AvsLanguageActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(avsLanguageActivity, AvsLanguageActivity.class);
      return new AvsLanguageActivitySubcomponentImpl(avsLanguageActivity);
    }
  }

  /**
   * Builds the component around the app. The NetworkModule is optional; a default one is made
   * when none is given.
   */
  public static final class Builder extends AppComponent.AppComponentBuilder {
    /**
     * Null until networkModule() is called; build() fills in a default.
     */
    private NetworkModule networkModule;

    /**
     * The application. build() refuses to proceed while this is null.
     */
    private TivoliAudioApp seedInstance;

    public Builder networkModule(NetworkModule networkModule) {
      // Rejects null with NullPointerException; a second call replaces the first module.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public void seedInstance(TivoliAudioApp app) {
      // Rejects a null application with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(app);
    }

    @Override
    public AppComponent build() {
      // Every call constructs a new component with its own memoized providers, so building twice
      // yields two sets of app-wide objects. A module set by networkModule() beforehand is kept,
      // and the default made by the first call is reused by later ones.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Throws IllegalStateException naming TivoliAudioApp if seedInstance() was not called.
      Preconditions.checkBuilderRequirement(seedInstance, TivoliAudioApp.class);
      return new AppComponentImpl(this);
    }
  }
}
