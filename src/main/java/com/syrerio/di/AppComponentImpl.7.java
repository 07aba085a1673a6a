package com.syrerio.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.syrerio.di.modules.services.injectors.MediaScanServiceModule;
import com.syrerio.di.modules.services.injectors.SystemServiceModule;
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
import com.syrerio.di.modules.ui.fragments.VolumeViewModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.UsageTracker;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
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
import com.syrerio.view.activities.base.WifiMonitorInjector;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivityInjector;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.SpotifyConnectActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;
import com.syrerio.view.activities.player.PartyModePlayerActivity;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.activities.settings.AvailableDevicesActivity;
import com.syrerio.view.activities.settings.ServiceSourcesActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.setup.NetworkSetupActivity;
import com.syrerio.view.activities.setup.SetupCompleteActivity;
import com.syrerio.view.activities.setup.SpeakerConnectingActivity;
import com.syrerio.view.activities.setup.SpeakerSearchActivity;
import com.syrerio.view.activities.setup.SpeakerSetupDetailActivity;
import com.syrerio.view.activities.setup.TutorialSetupActivity;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;
import com.syrerio.view.activities.soundgroups.CreateSoundGroupActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;
import com.syrerio.view.activities.speakers.AddSpeakerActivity;
import com.syrerio.view.activities.speakers.SpeakerDetailActivity;
import com.syrerio.view.fragments.VolumeView;
import com.syrerio.view.fragments.base.BaseFragmentInjector;
import com.syrerio.e.media.MediaBrowsePresenter;
import com.syrerio.e.media.MediaInfoPresenter;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.viewmodel.setup.SetupFinishedViewModel;
import com.syrerio.viewmodel.setup.SpeakerConnectingViewModel;
import com.syrerio.viewmodel.setup.SpeakerNetworkViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Application-level component. Its providers are shared by every nested subcomponent below, which
 * reads them through the enclosing instance. Each Subcomponent.Builder provider field becomes one
 * entry in the class-to-injector map. Entries are keyed by the activity, service or fragment class
 * the builder injects.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponentImpl implements AppComponent {
  // Application Context provider. Every activity subcomponent builds its ResourceProvider from it.
  private Provider<Context> contextProvider;

  private Provider<AppPreferences> appPreferencesProvider2;

  private Provider<Retrofit> retrofitProvider4;

  private Provider<SoundGroupController> analyticsProvider;

  private Provider<ControlViewModel> uiHelperProvider;

  private Provider<SoundGroupRegistry> appSettingsProvider;

  private Provider<MediaLibrary> speakerRepository;

  private Provider<DlnaSpeakerController> deviceManager;

  private Provider<CoachController> accountStore;

  // Keyed by MediaScanService.class in the injector map, next to the activity builders.
  private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceInjector;

  // Keyed by SystemService.class in the injector map.
  private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceProvider;

  private Provider<AvsLanguageApi> avsLanguageApiProvider;

  private Provider<SettingsMenuActivityModule.Subcomponent.Builder> 
      settingsMenuActivityProvider;

  private Provider<AvailableDevicesActivityModule.Subcomponent.Builder> 
      availableDevicesActivityProvider;

  private Provider<ServiceSourcesActivityModule.Subcomponent.Builder> 
      serviceSourcesActivityProvider;

  private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivityProvider;

  private Provider<AvsActivityModule.Subcomponent.Builder> avsActivityProvider;

  private Provider<AvsLanguageActivityModule.Subcomponent.Builder> 
      avsLanguageActivityProvider;

  private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> 
      avsLocationCodeActivityProvider;

  private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceBuilderProvider;

  private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioBuilderProvider;

  private Provider<CoachSourceActivityModule.Subcomponent.Builder> addSpeakerBuilderProvider;

  private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> 
      avsBuilderProvider;

  private Provider<SplashActivityModule.Subcomponent.Builder> 
      speakerDetailBuilderProvider;

  private Provider<WelcomeSetupActivityModule.Subcomponent.Builder> 
      welcomeSetupActivityProvider;

  private Provider<TutorialSetupActivityModule.Subcomponent.Builder> 
      tutorialSetupActivityProvider;

  private Provider<NetworkSetupActivityModule.Subcomponent.Builder> 
      networkSetupActivityProvider;

  private Provider<SpeakerSearchActivityModule.Subcomponent.Builder> 
      speakerSearchActivityProvider;

  private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder> 
      speakerSetupDetailActivityProvider;

  private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> 
      speakerConnectingActivityProvider;

  private Provider<SetupCompleteActivityModule.Subcomponent.Builder> 
      setupCompleteActivityProvider;

  private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> 
      coachAddNewSpeakersBuilderProvider;

  private Provider<MediaSourcesActivityModule.Subcomponent.Builder> 
      mediaSourcesActivityProvider;

  private Provider<SpotifyConnectActivityModule.Subcomponent.Builder> 
      spotifyConnectActivityProvider;

  private Provider<LocalMediaBrowseActivityModule.Subcomponent.Builder> 
      localMediaBrowseActivityProvider;

  private Provider<RemoteMediaBrowseActivityModule.Subcomponent.Builder> 
      remoteMediaBrowseActivityProvider;

  private Provider<MusicPlayerActivityModule.Subcomponent.Builder> 
      musicPlayerActivityProvider;

  private Provider<SoundGroupsMenuActivityModule.Subcomponent.Builder> 
      soundGroupsMenuActivityProvider;

  private Provider<CreateSoundGroupActivityModule.Subcomponent.Builder> 
      createSoundGroupActivityProvider;

  private Provider<EditDeviceActivityModule.Subcomponent.Builder> editDeviceActivityProvider;

  private Provider<PartyModePlayerActivityModule.Subcomponent.Builder> 
      partyModePlayerActivityProvider;

  private Provider<SoundGroupSpeakersActivityModule.Subcomponent.Builder> 
      soundGroupSpeakersActivityProvider;

  private Provider<AddSpeakerActivityModule.Subcomponent.Builder> 
      addSpeakerActivityProvider;

  private Provider<SpeakerDetailActivityModule.Subcomponent.Builder> 
      speakerDetailActivityProvider;

  // Builder for one MediaScanService subcomponent. seedInstance must be called before build().
  // Calling build() again yields a new subcomponent around the same service.
  private final class MediaScanServiceSubcomponentBuilder
      extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService builderParameter) {
      // Rejects null with a NullPointerException before storing.
      this.mediaScanService = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      // Throws IllegalStateException if seedInstance was never called.
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      return new MediaScanServiceSubcomponentImpl(mediaScanService);
    }
  }

  // Same contract as the other builders: seed once with a non-null activity, then build.
  private final class ServiceSourcesActivitySubcomponentBuilder
      extends ServiceSourcesActivityModule.Subcomponent.Builder {
    private ServiceSourcesActivity serviceSourcesActivity;

    @Override
    public void seedInstance(ServiceSourcesActivity builderParameter) {
      this.serviceSourcesActivity = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public ServiceSourcesActivityModule.Subcomponent build() {
      // Fails with IllegalStateException when no activity was seeded.
      Preconditions.checkBuilderRequirement(serviceSourcesActivity, ServiceSourcesActivity.class);
      return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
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
      // Fails with IllegalStateException when no activity was seeded.
      Preconditions.checkBuilderRequirement(musicLibraryMenuActivity, MusicLibraryMenuActivity.class);
      return new MusicLibraryMenuSubcomponent(musicLibraryMenuActivity);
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
      // Fails with IllegalStateException when no activity was seeded.
      Preconditions.checkBuilderRequirement(setupCompleteActivity, SetupCompleteActivity.class);
      return new SetupCompleteSubcomponent(setupCompleteActivity);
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
      // Fails with IllegalStateException when no activity was seeded.
      Preconditions.checkBuilderRequirement(speakerConnectingActivity, SpeakerConnectingActivity.class);
      return new SpeakerConnectingSubcomponent(speakerConnectingActivity);
    }
  }

  // Per-activity graph for SpeakerSetupDetailActivity. Memoized providers live as long as this
  // subcomponent. View models and trackers are created per call.
  private final class SpeakerSetupDetailSubcomponent 
      implements SpeakerSetupDetailActivityModule.Subcomponent {
    private Provider<SpeakerSetupDetailActivity> speakerSetupDetailActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SpeakerSetupDetailSubcomponent(SpeakerSetupDetailActivity activity) {
      initialize(activity);
    }

    /**
     * Not memoized: each call constructs a new view model. inject calls it once, so every injected
     * activity gets its own instance.
     */
    private SpeakerNetworkViewModel speakerDetailHelper() {
      return new SpeakerNetworkViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          appPreferencesProvider2.get(), 
          analyticsProvider.get());
    }

    /**
     * A new UsageTracker per call. Only its preferences dependency is shared application-wide.
     */
    private UsageTracker navigationHelper() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final SpeakerSetupDetailActivity activity) {
      // DoubleCheck memoizes the result. Within one subcomponent, every get() returns the same
      // MessageRelay. A new subcomponent, built for each injected activity, gets a new one.
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.speakerSetupDetailActivity = InstanceFactory.create(activity);
      // Must follow the assignment of speakerSetupDetailActivity above. Running it first would
      // hand the factory a null provider field.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerSetupDetailActivity));

      // Memoized per subcomponent. One ResourceProvider per injected activity, built from the
      // application-wide contextProvider.
      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerSetupDetailActivity activity) {
      injectSpeakerSetupDetailActivity(activity);
    }

    private SpeakerSetupDetailActivity injectSpeakerSetupDetailActivity(
        SpeakerSetupDetailActivity instance) {
      // Uses the application-wide fragment injector from the enclosing component. Only
      // MusicLibraryMenuSubcomponent supplies its own, which also knows VolumeView.
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, speakerDetailHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  // Per-activity graph for SpeakerConnectingActivity. It is laid out like the setup-detail
  // subcomponent but with a different view model.
  private final class SpeakerConnectingSubcomponent 
      implements SpeakerConnectingActivityModule.Subcomponent {
    private Provider<SpeakerConnectingActivity> speakerConnectingActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SpeakerConnectingSubcomponent(SpeakerConnectingActivity activity) {
      initialize(activity);
    }

    /**
     * A new view model per call. Unlike the setup-detail variant, its last argument is
     * appPreferencesProvider rather than analyticsProvider.
     */
    private SpeakerConnectingViewModel speakerHelper() {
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
      // Must follow the assignment of speakerConnectingActivity above. Running it first would hand
      // the factory a null provider field.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerConnectingActivity));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerConnectingActivity activity) {
      injectSpeakerConnectingActivity(activity);
    }

    private SpeakerConnectingActivity injectSpeakerConnectingActivity(
        SpeakerConnectingActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, speakerHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  // Per-activity graph for SetupCompleteActivity.
  private final class SetupCompleteSubcomponent 
      implements SetupCompleteActivityModule.Subcomponent {
    private Provider<SetupCompleteActivity> setupCompleteActivity;

    private Provider<ResourceProvider> fileUtilsProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private SetupCompleteSubcomponent(SetupCompleteActivity activity) {
      initialize(activity);
    }

    /**
     * A new view model per call, built from three dependencies only.
     */
    private SetupFinishedViewModel setupHelper() {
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
      // Must follow the assignment of setupCompleteActivity above. Running it first would hand the
      // factory a null provider field.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) setupCompleteActivity));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SetupCompleteActivity activity) {
      injectSetupCompleteActivity(activity);
    }

    private SetupCompleteActivity injectSetupCompleteActivity(SetupCompleteActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, 
          AppComponentImpl.this.fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, setupHelper());
      BaseActivityInjector.injectConnectionManager(instance, navigationHelper());
      WifiMonitorInjector.injectSoundGroupRepository(instance, appPreferencesProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  // Per-activity graph for MusicLibraryMenuActivity. It also owns the VolumeView fragment builder,
  // so fragments of that type share this activity's memoized bindings.
  private final class MusicLibraryMenuSubcomponent 
      implements MusicLibraryMenuActivityModule.Subcomponent {
    private Provider<MusicLibraryMenuActivity> activityProvider;

    private Provider<VolumeViewModule.Subcomponent.Builder> viewBuilderProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<DialogHelper> menuHelperProvider;

    private Provider<ResourceProvider> fileUtilsProvider;

    private MusicLibraryMenuSubcomponent(MusicLibraryMenuActivity activity) {
      initialize(activity);
    }

    // All application-wide injector builders plus the VolumeView fragment builder of this activity.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The size hint of 35 matches the number of entries: 34 application-wide keys plus
      // VolumeView. Keep it in step when adding a key. This map is rebuilt on every call, so each
      // caller gets its own map.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) airableSourceBuilderProvider).put(CoachRadioActivity.class, (Provider) coachRadioBuilderProvider).put(CoachSourceActivity.class, (Provider) addSpeakerBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) avsBuilderProvider).put(SplashActivity.class, (Provider) speakerDetailBuilderProvider).put(WelcomeSetupActivity.class, (Provider) welcomeSetupActivityProvider).put(TutorialSetupActivity.class, (Provider) tutorialSetupActivityProvider).put(NetworkSetupActivity.class, (Provider) networkSetupActivityProvider).put(SpeakerSearchActivity.class, (Provider) speakerSearchActivityProvider).put(SpeakerSetupDetailActivity.class, (Provider) speakerSetupDetailActivityProvider).put(SpeakerConnectingActivity.class, (Provider) speakerConnectingActivityProvider).put(SetupCompleteActivity.class, (Provider) setupCompleteActivityProvider).put(MusicLibraryMenuActivity.class, (Provider) coachAddNewSpeakersBuilderProvider).put(MediaSourcesActivity.class, (Provider) mediaSourcesActivityProvider).put(SpotifyConnectActivity.class, (Provider) spotifyConnectActivityProvider).put(LocalMediaBrowseActivity.class, (Provider) localMediaBrowseActivityProvider).put(RemoteMediaBrowseActivity.class, (Provider) remoteMediaBrowseActivityProvider).put(MusicPlayerActivity.class, (Provider) musicPlayerActivityProvider).put(SoundGroupsMenuActivity.class, (Provider) soundGroupsMenuActivityProvider).put(CreateSoundGroupActivity.class, (Provider) createSoundGroupActivityProvider).put(EditDeviceActivity.class, (Provider) editDeviceActivityProvider).put(PartyModePlayerActivity.class, (Provider) partyModePlayerActivityProvider).put(SoundGroupSpeakersActivity.class, (Provider) soundGroupSpeakersActivityProvider).put(AddSpeakerActivity.class, (Provider) addSpeakerActivityProvider).put(SpeakerDetailActivity.class, (Provider) speakerDetailActivityProvider).put(SettingsMenuActivity.class, (Provider) settingsMenuActivityProvider).put(AvailableDevicesActivity.class, (Provider) availableDevicesActivityProvider).put(ServiceSourcesActivity.class, (Provider) serviceSourcesActivityProvider).put(RadioMenuActivity.class, (Provider) radioMenuActivityProvider).put(AvsActivity.class, (Provider) avsActivityProvider).put(AvsLanguageActivity.class, (Provider) avsLanguageActivityProvider).put(AvsLocationCodeActivity.class, (Provider) avsLocationCodeActivityProvider).put(SystemService.class, (Provider) systemServiceProvider).put(MediaScanService.class, (Provider) mediaScanServiceInjector).put(VolumeView.class, (Provider) viewBuilderProvider).build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // Builds a new injector on every call. The activity and every VolumeView injected under it
      // each receive their own injector instance, though they share the same builder providers.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private MediaBrowsePresenter playbackController() {
      // Two different uiHelperProvider fields are in play. The unqualified one is this
      // subcomponent's MessageRelay, one per activity. The AppComponentImpl.this one is the
      // application-wide ControlViewModel provider. The qualifier is required because the inner
      // field shadows the outer one. Swapping them would not type-check against the constructor
      // only if the parameter types differ, so keep the qualifier explicit.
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
      return new UsageTracker(appPreferencesProvider2.get());
    }

    /**
     * A new view model per call. It mixes per-activity dependencies with the application-wide
     * ControlViewModel through the outer qualifier.
     */
    private NavigationViewModel settingsController() {
      return new NavigationViewModel(fileUtilsProvider.get(), 
          uiHelperProvider.get(), 
          AppComponentImpl.this.uiHelperProvider.get(), 
          appSettingsProvider.get());
    }

    private void initialize(final MusicLibraryMenuActivity activity) {
      // Not wrapped in DoubleCheck: every get() returns a fresh builder. One builder is never
      // seeded twice across different VolumeView instances.
      this.viewBuilderProvider = new Provider<VolumeViewModule.Subcomponent.Builder>() {
        @Override
        public VolumeViewModule.Subcomponent.Builder get() {
          return new MusicLibraryViewBuilder();
        }
      };

      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());

      this.activityProvider = InstanceFactory.create(activity);
      // Must run after activityProvider is assigned, because the dialog helper factory is built
      // from it. Reordering would pass a null field. The cast to raw Provider is unchecked and
      // relies on the class-level SuppressWarnings.
      this.menuHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));

      this.fileUtilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(MusicLibraryMenuActivity activity) {
      injectMusicLibraryMenuActivity(activity);
    }

    private MusicLibraryMenuActivity injectMusicLibraryMenuActivity(
        MusicLibraryMenuActivity instance) {
      // Unlike the other activity subcomponents, this activity receives the local injector, whose
      // map includes VolumeView. Fragments of that type can then be injected from here.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, menuHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, playbackController());
      BaseActivityInjector.injectConnectionManager(instance, queueHelper());
      // Receives the application-wide SoundGroupController, one instance shared across activities
      // if its provider is memoized upstream.
      SoundGroupActivityInjector.injectSoundGroupRepository(instance, analyticsProvider.get());
      // The outer qualifier selects the application-wide ControlViewModel, not this activity's
      // MessageRelay.
      MenuNavigationActivityInjector.injectNavigationEvents(instance, AppComponentImpl.this.uiHelperProvider.get());
      MenuNavigationActivityInjector.injectFirmwareUpdater(instance, appPreferencesProvider2.get());
      MusicLibraryMenuActivityInjector.injectNavigationViewModel(instance, settingsController());
      return instance;
    }

    private final class MusicLibraryViewSubcomponent 
        implements VolumeViewModule.Subcomponent {
      /**
       * The VolumeView argument is not stored. Every binding of this fragment comes from the
       * enclosing MusicLibraryMenuSubcomponent. A VolumeView therefore shares that activity's
       * MessageRelay, DialogHelper and ResourceProvider instances.
       */
      private MusicLibraryViewSubcomponent(VolumeView volumeView) {
      }

      /**
       * A new presenter on each injection. Its ResourceProvider and MessageRelay are the enclosing
       * activity's memoized instances.
       */
      private MediaInfoPresenter createHelper() {
        return new MediaInfoPresenter(fileUtilsProvider.get(), uiHelperProvider.get());
      }

      @Override
      public void inject(VolumeView volumeView) {
        injectVolumeView(volumeView);
      }

      private VolumeView injectVolumeView(VolumeView instance) {
        // fragmentInjector() rebuilds the map and injector for every VolumeView injected.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjector());
        BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
        BaseFragmentInjector.setDialogs(instance, menuHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, createHelper());
        return instance;
      }
    }

    /**
     * Builder for a VolumeView subcomponent nested inside one music-library activity graph. It has
     * the same seed-then-build contract.
     */
    private final class MusicLibraryViewBuilder 
        extends VolumeViewModule.Subcomponent.Builder {
      private VolumeView viewActivity;

      @Override
      public void seedInstance(VolumeView builderParameter) {
        // Rejects null with a NullPointerException before storing.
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

  // Builder for the AvsActivity subcomponent. It has the same seed-then-build contract as the
  // others.
  private final class AvsActivitySubcomponentBuilder 
      extends AvsActivityModule.Subcomponent.Builder {
    private AvsActivity avsActivity;

    @Override
    public void seedInstance(AvsActivity builderParameter) {
      this.avsActivity = Preconditions.checkNotNull(builderParameter);
    }

    @Override
    public AvsActivityModule.Subcomponent build() {
      // Throws IllegalStateException if no activity was seeded.
      Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
      return new AvsActivityInjectorImpl(avsActivity);
    }
  }
}
