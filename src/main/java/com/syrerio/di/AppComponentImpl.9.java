package com.syrerio.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import com.syrerio.di.modules.app.services.MediaScanServiceModule;
import com.syrerio.di.modules.app.services.SystemServiceModule;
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
import com.syrerio.di.modules.ui.fragments.AlarmViewModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.UsageTracker;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.ui.ControllerFactory;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.view.activities.SplashActivity;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.avs.AvsLanguageActivity;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;
import com.syrerio.view.activities.base.WifiMonitorInjector;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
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
import com.syrerio.view.fragments.AlarmView;
import com.syrerio.view.fragments.base.BaseFragmentInjector;
import com.syrerio.ui.DeviceCountViewModel;
import com.syrerio.e.action.ActionPresenter;
import com.syrerio.e.action.SoundGroupPresenter;
import com.syrerio.viewmodel.setup.SpeakerInfoViewModel;
import com.syrerio.viewmodel.setup.WelcomeViewModel;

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

/*
 * Application component: subcomponent builders and member injectors for the app's
 * activities, services and fragments.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Builder providers, one per injectable class. activityInjectorMap reads these fields when it is
   * called, so they must be assigned before any subcomponent injects.
   */
  private Provider<SettingsMenuActivityModule.Subcomponent.Builder> settingsMenuActivityProvider;

  private Provider<AvailableDevicesActivityModule.Subcomponent.Builder> availableDevicesActivityProvider;

  private Provider<ServiceSourcesActivityModule.Subcomponent.Builder> serviceSourcesActivityProvider;

  private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivityProvider;

  private Provider<AvsActivityModule.Subcomponent.Builder> avsActivityProvider;

  private Provider<AvsLanguageActivityModule.Subcomponent.Builder> avsLanguageActivityProvider;

  private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> avsLocationCodeActivityProvider;

  private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceProvider;

  private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceProvider;

  /**
   * Application-wide dependencies. Every subcomponent reads them through AppComponentImpl.this at
   * injection time.
   */
  private Provider<DeviceMonitor> deviceMonitorProvider;

  private Provider<SoundGroupRegistry> soundGroupRegistryProvider;

  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AvsLanguageApi> avsLanguageApiProvider;

  private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceBuilderProvider;

  private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioBuilderProvider;

  private Provider<CoachSourceActivityModule.Subcomponent.Builder> coachSourceBuilderProvider;

  private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> coachAddNewSpeakersBuilderProvider;

  private Provider<SplashActivityModule.Subcomponent.Builder> splashBuilderProvider;

  private Provider<WelcomeSetupActivityModule.Subcomponent.Builder> welcomeSetupActivityProvider;

  private Provider<TutorialSetupActivityModule.Subcomponent.Builder> tutorialSetupActivityProvider;

  private Provider<NetworkSetupActivityModule.Subcomponent.Builder> networkSetupActivityProvider;

  private Provider<SpeakerSearchActivityModule.Subcomponent.Builder> speakerSearchActivityProvider;

  private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder> speakerSetupDetailActivityProvider;

  private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> speakerConnectingActivityProvider;

  private Provider<SetupCompleteActivityModule.Subcomponent.Builder> setupCompleteActivityProvider;

  private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> musicLibraryMenuBuilderProvider;

  private Provider<MediaSourcesActivityModule.Subcomponent.Builder> mediaSourcesActivityProvider;

  private Provider<SpotifyConnectActivityModule.Subcomponent.Builder> spotifyConnectActivityProvider;

  private Provider<LocalMediaBrowseActivityModule.Subcomponent.Builder> localMediaBrowseActivityProvider;

  private Provider<RemoteMediaBrowseActivityModule.Subcomponent.Builder> remoteMediaBrowseActivityProvider;

  private Provider<MusicPlayerActivityModule.Subcomponent.Builder> musicPlayerActivityProvider;

  private Provider<SoundGroupsMenuActivityModule.Subcomponent.Builder> soundGroupsMenuActivityProvider;

  private Provider<CreateSoundGroupActivityModule.Subcomponent.Builder> createSoundGroupActivityProvider;

  private Provider<EditDeviceActivityModule.Subcomponent.Builder> editDeviceActivityProvider;

  private Provider<PartyModePlayerActivityModule.Subcomponent.Builder> partyModePlayerActivityProvider;

  private Provider<SoundGroupSpeakersActivityModule.Subcomponent.Builder> soundGroupSpeakersActivityProvider;

  private Provider<AddSpeakerActivityModule.Subcomponent.Builder> addSpeakerActivityProvider;

  private Provider<SpeakerDetailActivityModule.Subcomponent.Builder> speakerDetailActivityProvider;

  /**
   * Builder contract: call seedInstance with a non-null service, then build(). checkNotNull throws
   * NullPointerException on null. Each build() returns a new injector bound to the seeded
   * instance.
   */
  private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService instance) {
      this.mediaScanService = Preconditions.checkNotNull(instance);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      // Throws IllegalStateException when build() is called before seedInstance.
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      return new MediaScanServiceInjector(mediaScanService);
    }
  }

  /**
   * Same contract as MediaScanServiceSubcomponentBuilder, seeded with an AvsLanguageActivity.
   */
  private final class AvsLanguageActivityInjectorBuilder extends AvsLanguageActivityModule.Subcomponent.Builder {
    private AvsLanguageActivity avsLanguageActivity;

    @Override
    public void seedInstance(AvsLanguageActivity arg0) {
      this.avsLanguageActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AvsLanguageActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsLanguageActivity, AvsLanguageActivity.class);
      return new AvsLanguageActivityInjectorImpl(avsLanguageActivity);
    }
  }

  /**
   * Same contract as MediaScanServiceSubcomponentBuilder, seeded with an AvsActivity.
   */
  private final class AvsActivitySubcomponentBuilder extends AvsActivityModule.Subcomponent.Builder {
    private AvsActivity avsActivity;

    @Override
    public void seedInstance(AvsActivity arg0) {
      this.avsActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AvsActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
      return new AvsActivityInjectorImpl(avsActivity);
    }
  }

  /**
   * Scope for a single WelcomeSetupActivity. It holds that activity's memoized helpers and also
   * acts as parent to AlarmView injection, whose subcomponent reads these providers directly.
   */
  private final class WelcomeSetupActivitySubcomponent implements WelcomeSetupActivityModule.Subcomponent {
    private Provider<AlarmViewModule.Subcomponent.Builder> contentViewBuilderProvider;

    private Provider<MessageRelay> uiHelperProvider;

    private Provider<WelcomeSetupActivity> welcomeSetupActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    /**
     * initialize runs in the constructor, so every provider is assigned before inject can be
     * called.
     */
    private WelcomeSetupActivitySubcomponent(
        WelcomeSetupActivity welcomeSetupActivityArg) {

      initialize(welcomeSetupActivityArg);
    }

    /**
     * Provider is invariant in its type, so providers of concrete builder types cannot be stored
     * directly as Provider<AndroidInjector.Factory<?>>. The raw cast bridges that, and the
     * unchecked suppression covers it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
      // Holds 35 entries, matching the expected size given to newMapBuilder: 32 activities,
      // SystemService, MediaScanService and AlarmView. Every value but the last is read from the
      // outer fields at the moment of the call. AlarmView instead maps to this subcomponent's own
      // builder provider, so views injected through this map share this activity's memoized
      // helpers.
      return (Map) MapBuilder.newMapBuilder(35)
      .put(AirableSourceActivity.class, AppComponentImpl.this.airableSourceBuilderProvider)
      .put(CoachRadioActivity.class, AppComponentImpl.this.coachRadioBuilderProvider)
      .put(CoachSourceActivity.class, AppComponentImpl.this.coachSourceBuilderProvider)
      .put(CoachAddNewSpeakersActivity.class, AppComponentImpl.this.coachAddNewSpeakersBuilderProvider)
      .put(SplashActivity.class, AppComponentImpl.this.splashBuilderProvider)
      .put(WelcomeSetupActivity.class, AppComponentImpl.this.welcomeSetupActivityProvider)
      .put(TutorialSetupActivity.class, AppComponentImpl.this.tutorialSetupActivityProvider)
      .put(NetworkSetupActivity.class, AppComponentImpl.this.networkSetupActivityProvider)
      .put(SpeakerSearchActivity.class, AppComponentImpl.this.speakerSearchActivityProvider)
      .put(SpeakerSetupDetailActivity.class, AppComponentImpl.this.speakerSetupDetailActivityProvider)
      .put(SpeakerConnectingActivity.class, AppComponentImpl.this.speakerConnectingActivityProvider)
      .put(SetupCompleteActivity.class, AppComponentImpl.this.setupCompleteActivityProvider)
      .put(MusicLibraryMenuActivity.class, AppComponentImpl.this.musicLibraryMenuBuilderProvider)
      .put(MediaSourcesActivity.class, AppComponentImpl.this.mediaSourcesActivityProvider)
      .put(SpotifyConnectActivity.class, AppComponentImpl.this.spotifyConnectActivityProvider)
      .put(LocalMediaBrowseActivity.class, AppComponentImpl.this.localMediaBrowseActivityProvider)
      .put(RemoteMediaBrowseActivity.class, AppComponentImpl.this.remoteMediaBrowseActivityProvider)
      .put(MusicPlayerActivity.class, AppComponentImpl.this.musicPlayerActivityProvider)
      .put(SoundGroupsMenuActivity.class, AppComponentImpl.this.soundGroupsMenuActivityProvider)
      .put(CreateSoundGroupActivity.class, AppComponentImpl.this.createSoundGroupActivityProvider)
      .put(EditDeviceActivity.class, AppComponentImpl.this.editDeviceActivityProvider)
      .put(PartyModePlayerActivity.class, AppComponentImpl.this.partyModePlayerActivityProvider)
      .put(SoundGroupSpeakersActivity.class, AppComponentImpl.this.soundGroupSpeakersActivityProvider)
      .put(AddSpeakerActivity.class, AppComponentImpl.this.addSpeakerActivityProvider)
      .put(SpeakerDetailActivity.class, AppComponentImpl.this.speakerDetailActivityProvider)
      .put(SettingsMenuActivity.class, AppComponentImpl.this.settingsMenuActivityProvider)
      .put(AvailableDevicesActivity.class, AppComponentImpl.this.availableDevicesActivityProvider)
      .put(ServiceSourcesActivity.class, AppComponentImpl.this.serviceSourcesActivityProvider)
      .put(RadioMenuActivity.class, AppComponentImpl.this.radioMenuActivityProvider)
      .put(AvsActivity.class, AppComponentImpl.this.avsActivityProvider)
      .put(AvsLanguageActivity.class, AppComponentImpl.this.avsLanguageActivityProvider)
      .put(AvsLocationCodeActivity.class, AppComponentImpl.this.avsLocationCodeActivityProvider)
      .put(SystemService.class, AppComponentImpl.this.systemServiceProvider)
      .put(MediaScanService.class, AppComponentImpl.this.mediaScanServiceProvider)
      .put(AlarmView.class, contentViewBuilderProvider)
      .build();
    }

    /**
     * Builds a new map and a new dispatcher on every call; nothing is cached. The string-keyed map
     * is empty, so lookup goes only by the class of the object being injected. For a class with no
     * entry, the dispatcher's inject throws IllegalArgumentException.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Unscoped: each call creates a new WelcomeViewModel, so every injection gets a fresh one,
     * even though the helpers it is built from are memoized.
     */
    private WelcomeViewModel setupHelper() {
      return new WelcomeViewModel(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.deviceMonitorProvider.get());
    }

    /**
     * Each call creates a new UsageTracker over the application-wide preferences.
     */
    private UsageTracker activityHelper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WelcomeSetupActivity welcomeSetupActivityArg) {
      // Returns a new builder on every get(), because a builder keeps the AlarmView it was seeded
      // with. Reusing one would carry the previous view into the next build().
      this.contentViewBuilderProvider = new Provider<AlarmViewModule.Subcomponent.Builder>() {
        @Override
        public AlarmViewModule.Subcomponent.Builder get() {
          return new ContentViewSubcomponentBuilder();
        }
      };
      // DoubleCheck memoizes: the first get() creates the instance and later calls in this
      // subcomponent return that same one. Each injected activity therefore gets its own
      // MessageRelay, and AlarmView views built here share it.
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      // Wraps the seeded activity. It is never null here, because seedInstance rejected null and
      // build() refused to run unseeded.
      this.welcomeSetupActivityProvider = InstanceFactory.create(welcomeSetupActivityArg);
      // Must stay after the line above. The factory receives whatever welcomeSetupActivityProvider
      // holds at this point, so swapping the two lines would hand it null. The dialog helper is
      // thereby built around the activity this subcomponent was seeded with.
      this.permissionHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) welcomeSetupActivityProvider));
      // Uses the application-wide Context provider. The ResourceProvider it creates is then
      // memoized for this activity only.
      this.preferenceHelperProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
    }

    @Override
    public void inject(WelcomeSetupActivity arg0) {
      injectActivity(arg0);
    }

    /**
     * Base-activity members are set first, then the WifiMonitor ones. Among the subcomponents in
     * this file, only this one also sets the device monitor and the wifi preferences.
     */
    private WelcomeSetupActivity injectActivity(WelcomeSetupActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, setupHelper());
      BaseActivityInjector.injectConnectionManager(instance, activityHelper());
      WifiMonitorInjector.injectDeviceMonitor(instance, AppComponentImpl.this.deviceMonitorProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, AppComponentImpl.this.appPreferencesProvider.get());
      return instance;
    }

    /**
     * Injects AlarmView views. It keeps no state of its own; everything comes from the enclosing
     * WelcomeSetupActivitySubcomponent.
     */
    private final class ContentViewSubcomponent implements AlarmViewModule.Subcomponent {
      private ContentViewSubcomponent(AlarmView arg0) {}

      /**
       * Built from the enclosing activity's memoized providers, so the view model shares that
       * activity's ResourceProvider and MessageRelay. A new view model is created on each call.
       */
      private SpeakerInfoViewModel backgroundPresenter() {
        return new SpeakerInfoViewModel(preferenceHelperProvider.get(), uiHelperProvider.get());
      }

      @Override
      public void inject(AlarmView arg0) {
        injectView(arg0);
      }

      private AlarmView injectView(AlarmView instance) {
        // The view gets a dispatcher over the enclosing activity's map, so views nested inside it
        // resolve through the same entries, including AlarmView itself.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjector());
        BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
        BaseFragmentInjector.setDialogs(instance, permissionHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, backgroundPresenter());
        return instance;
      }
    }

    private final class ContentViewSubcomponentBuilder extends AlarmViewModule.Subcomponent.Builder {
      private AlarmView contentView;

      @Override
      public void seedInstance(AlarmView arg0) {
        this.contentView = Preconditions.checkNotNull(arg0);
      }

      @Override
      public AlarmViewModule.Subcomponent build() {
        Preconditions.checkBuilderRequirement(contentView, AlarmView.class);
        return new ContentViewSubcomponent(contentView);
      }
    }
  }

  /**
   * Each build() creates a new WelcomeSetupActivitySubcomponent, so memoized helpers are never
   * shared between two activity instances.
   */
  private final class WelcomeSetupActivitySubcomponentBuilder extends WelcomeSetupActivityModule.Subcomponent.Builder {
    private WelcomeSetupActivity welcomeSetupActivity;

    @Override
    public void seedInstance(WelcomeSetupActivity arg0) {
      this.welcomeSetupActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public WelcomeSetupActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(welcomeSetupActivity, WelcomeSetupActivity.class);
      return new WelcomeSetupActivitySubcomponent(welcomeSetupActivity);
    }
  }

  /**
   * Same wiring as the welcome subcomponent, but without a child builder. Its fragment injector
   * comes from fragmentInjectorFactory() rather than a per-activity map.
   */
  private final class SplashActivitySubcomponent implements SplashActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<SplashActivity> splashActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private SplashActivitySubcomponent(SplashActivity splashActivityArg) {

      initialize(splashActivityArg);
    }

    /**
     * Each call creates a new DeviceCountViewModel. The device monitor and app preferences come
     * from the application component; the other two come from this activity's memoized providers.
     */
    private DeviceCountViewModel splashPresenter() {
      return new DeviceCountViewModel(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.deviceMonitorProvider.get(), AppComponentImpl.this.appPreferencesProvider.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivity splashActivityArg) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.splashActivityProvider = InstanceFactory.create(splashActivityArg);
      // As in the welcome subcomponent, splashActivityProvider must be assigned first, or the
      // factory receives null.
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
      BaseActivityInjector.injectViewModel(instance, splashPresenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

  private final class SplashActivitySubcomponentBuilder extends SplashActivityModule.Subcomponent.Builder {
    private SplashActivity splashActivity;

    @Override
    public void seedInstance(SplashActivity arg0) {
      this.splashActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SplashActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(splashActivity, SplashActivity.class);
      return new SplashActivitySubcomponent(splashActivity);
    }
  }

  /**
   * Same shape as SplashActivitySubcomponent, with an ActionPresenter as the view model.
   */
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
      return new ActionPresenter(preferenceHelperProvider.get(), uiHelperProvider.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoachAddNewSpeakersActivity coachAddNewSpeakersActivityArg) {
      this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.coachAddNewSpeakersActivityProvider = InstanceFactory.create(coachAddNewSpeakersActivityArg);
      // Depends on the line above having run; the factory takes the provider's value as it is
      // here.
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

  /**
   * Same builder contract: a non-null activity must be seeded before build().
   */
  private final class CoachAddNewSpeakersActivitySubcomponentBuilder extends CoachAddNewSpeakersActivityModule.Subcomponent.Builder {
    private CoachAddNewSpeakersActivity activity;

    @Override
    public void seedInstance(CoachAddNewSpeakersActivity arg0) {
      this.activity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CoachAddNewSpeakersActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(activity, CoachAddNewSpeakersActivity.class);
      return new CoachAddNewSpeakersActivitySubcomponent(activity);
    }
  }

  /**
   * Same shape as SplashActivitySubcomponent. Its view model is a SoundGroupPresenter, which also
   * takes the application-wide sound group registry.
   */
  private final class CoachSourceActivitySubcomponent implements CoachSourceActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<CoachSourceActivity> coachSourceActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private CoachSourceActivitySubcomponent(CoachSourceActivity coachSourceActivityArg) {

      initialize(coachSourceActivityArg);
    }

    private SoundGroupPresenter presenter() {
      return new SoundGroupPresenter(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.soundGroupRegistryProvider.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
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
      this.coachSourceActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public CoachSourceActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(coachSourceActivity, CoachSourceActivity.class);
      return new CoachSourceActivitySubcomponent(coachSourceActivity);
    }
  }

  /**
   * Same wiring as CoachSourceActivitySubcomponent, with CoachRadioActivity as the seeded
   * instance.
   */
  private final class CoachRadioActivitySubcomponent implements CoachRadioActivityModule.Subcomponent {
    private Provider<MessageRelay> uiHelperProvider;

    private Provider<CoachRadioActivity> coachRadioActivityProvider;

    private Provider<DialogHelper> permissionHelperProvider;

    private Provider<ResourceProvider> preferenceHelperProvider;

    private CoachRadioActivitySubcomponent(CoachRadioActivity coachRadioActivityArg) {

      initialize(coachRadioActivityArg);
    }

    private SoundGroupPresenter presenter() {
      return new SoundGroupPresenter(preferenceHelperProvider.get(), uiHelperProvider.get(), AppComponentImpl.this.soundGroupRegistryProvider.get());
    }

    private UsageTracker helper() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoachRadioActivity coachRadioActivityArg) {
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
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, permissionHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, presenter());
      BaseActivityInjector.injectConnectionManager(instance, helper());
      return instance;
    }
  }

}
