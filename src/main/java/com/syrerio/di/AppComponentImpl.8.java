package com.syrerio.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import com.syrerio.di.modules.services.builders.MediaScanServiceModule;
import com.syrerio.di.activities.AddSpeakerActivityModule;
import com.syrerio.di.activities.AirableSourceActivityModule;
import com.syrerio.di.activities.AvailableDevicesActivityModule;
import com.syrerio.di.activities.AvsActivityModule;
import com.syrerio.di.activities.AvsLanguageActivityModule;
import com.syrerio.di.activities.CoachAddNewSpeakersActivityModule;
import com.syrerio.di.activities.CoachRadioActivityModule;
import com.syrerio.di.activities.CoachSourceActivityModule;
import com.syrerio.di.activities.MediaSourcesActivityModule;
import com.syrerio.di.activities.NetworkSetupActivityModule;
import com.syrerio.di.activities.PartyModePlayerActivityModule;
import com.syrerio.di.activities.ServiceSourcesActivityModule;
import com.syrerio.di.activities.SpeakerSearchActivityModule;
import com.syrerio.di.activities.SpeakerSetupDetailActivityModule;
import com.syrerio.di.activities.TutorialSetupActivityModule;
import com.syrerio.di.modules.ui.fragments.SpeakersSetupStepFragmentModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.control.SoundGroupController;
import com.syrerio.playback.UsageTracker;
import com.syrerio.playback.DlnaSpeakerController;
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
import com.syrerio.view.fragments.base.BaseFragmentInjector;
import com.syrerio.view.fragments.speakers.SpeakersSetupStepFragment;
import com.syrerio.viewmodel.setup.SpeakerModelInfoViewModel;
import com.syrerio.viewmodel.setup.SpeakerScanViewModel;
import com.syrerio.viewmodel.setup.SpeakerVisibilityViewModel;
import com.syrerio.viewmodel.setup.TutorialViewModel;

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
 * Root injector. Fields here are shared by every nested subcomponent, so the per-screen injectors
 * below read them directly instead of taking them as arguments.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<SoundGroupController> soundGroupControllerProvider;

  private Provider<Context> contextProvider;

  private Provider<DlnaSpeakerController> deviceManager;

  private Provider<DeviceMonitor> deviceMonitorProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppPreferences> appPreferencesProvider2;

  private Provider<Retrofit> retrofitProvider4;

  private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceBuilderProvider;

  private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioBuilderProvider;

  private Provider<CoachSourceActivityModule.Subcomponent.Builder> coachSourceBuilderProvider;

  private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> coachAddNewSpeakersBuilderProvider;

  /**
   * Builder for one MediaScanService injection. Every builder below follows the same contract:
   * seedInstance, then build, once per injected object.
   */
  private final class MediaScanServiceSubcomponentBuilder
      extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService mediaScanService) {
      // A null target fails here with a NullPointerException, not later inside the injector.
      this.mediaScanService = Preconditions.checkNotNull(mediaScanService);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      // Throws IllegalStateException if build() runs before seedInstance(), so a subcomponent
      // never exists without its target.
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      return new MediaScanServiceInjector(mediaScanService);
    }
  }

  private final class AvsLanguageActivityInjectorBuilder
      extends AvsLanguageActivityModule.Subcomponent.Builder {
    private AvsLanguageActivity avsLanguageActivity;

    @Override
    public void seedInstance(AvsLanguageActivity avsLanguageActivity) {
      this.avsLanguageActivity = Preconditions.checkNotNull(avsLanguageActivity);
    }

    @Override
    public AvsLanguageActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsLanguageActivity, AvsLanguageActivity.class);
      return new AvsLanguageActivityInjectorImpl(avsLanguageActivity);
    }
  }

  private final class AvsActivitySubcomponentBuilder extends AvsActivityModule.Subcomponent.Builder {
    private AvsActivity avsActivity;

    @Override
    public void seedInstance(AvsActivity avsActivity) {
      this.avsActivity = Preconditions.checkNotNull(avsActivity);
    }

    @Override
    public AvsActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
      return new AvsActivityInjectorImpl(avsActivity);
    }
  }

  /**
   * seedInstance and build are declared in the other order here; callers must still seed before
   * building.
   */
  private final class ServiceSourcesActivitySubcomponentBuilder extends ServiceSourcesActivityModule.Subcomponent.Builder {
    private ServiceSourcesActivity serviceSourcesActivity;

    @Override
    public ServiceSourcesActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(serviceSourcesActivity, ServiceSourcesActivity.class);
      return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
    }

    @Override
    public void seedInstance(ServiceSourcesActivity serviceSourcesActivity) {
      this.serviceSourcesActivity = Preconditions.checkNotNull(serviceSourcesActivity);
    }
  }

  private final class AvailableDevicesActivitySubcomponentBuilder extends AvailableDevicesActivityModule.Subcomponent.Builder {
    private AvailableDevicesActivity availableDevicesActivity;

    @Override
    public void seedInstance(AvailableDevicesActivity availableDevicesActivity) {
      this.availableDevicesActivity = Preconditions.checkNotNull(availableDevicesActivity);
    }

    @Override
    public AvailableDevicesActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(availableDevicesActivity, AvailableDevicesActivity.class);
      return new AvailableDevicesActivitySubcomponentImpl(availableDevicesActivity);
    }
  }

  private final class AddSpeakerActivitySubcomponentBuilder extends AddSpeakerActivityModule.Subcomponent.Builder {
    private AddSpeakerActivity addSpeakerActivity;

    @Override
    public void seedInstance(AddSpeakerActivity addSpeakerActivity) {
      this.addSpeakerActivity = Preconditions.checkNotNull(addSpeakerActivity);
    }

    @Override
    public AddSpeakerActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(addSpeakerActivity, AddSpeakerActivity.class);
      return new AddSpeakerActivitySubcomponentImpl(addSpeakerActivity);
    }
  }

  private final class PartyModePlayerActivitySubcomponentBuilder extends PartyModePlayerActivityModule.Subcomponent.Builder {
    private PartyModePlayerActivity partyModePlayerActivity;

    @Override
    public void seedInstance(PartyModePlayerActivity partyModePlayerActivity) {
      this.partyModePlayerActivity = Preconditions.checkNotNull(partyModePlayerActivity);
    }

    @Override
    public PartyModePlayerActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(partyModePlayerActivity, PartyModePlayerActivity.class);
      return new PartyModePlayerActivitySubcomponentImpl(partyModePlayerActivity);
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
      Preconditions.checkBuilderRequirement(mediaSourcesActivity, MediaSourcesActivity.class);
      return new MediaSourcesSubcomponent(mediaSourcesActivity);
    }
  }

  private final class AirableSourceActivitySubcomponentBuilder
      extends AirableSourceActivityModule.Subcomponent.Builder {
    private AirableSourceActivity airableSourceActivity;

    @Override
    public void seedInstance(AirableSourceActivity airableSourceActivity) {
      this.airableSourceActivity = Preconditions.checkNotNull(airableSourceActivity);
    }

    @Override
    public AirableSourceActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(airableSourceActivity, AirableSourceActivity.class);
      return new AirableSourceActivitySubcomponentImpl(airableSourceActivity);
    }
  }

  private final class SpeakerSetupDetailActivityInjectorBuilder
      extends SpeakerSetupDetailActivityModule.Subcomponent.Builder {
    private SpeakerSetupDetailActivity speakerSetupDetailActivity;

    @Override
    public void seedInstance(SpeakerSetupDetailActivity speakerSetupDetailActivity) {
      this.speakerSetupDetailActivity = Preconditions.checkNotNull(speakerSetupDetailActivity);
    }

    @Override
    public SpeakerSetupDetailActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(speakerSetupDetailActivity, SpeakerSetupDetailActivity.class);
      return new SpeakerSetupDetailSubcomponent(speakerSetupDetailActivity);
    }
  }

  /**
   * Injector for one SpeakerSearchActivity. It holds the activity and the per-screen providers for
   * that instance; nothing here outlives it except through the root fields.
   */
  private final class SpeakerSearchSubcomponentImpl
      implements SpeakerSearchActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<SpeakerSearchActivity> speakerSearchActivityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private SpeakerSearchSubcomponentImpl(SpeakerSearchActivity speakerSearchActivity) {

      initialize(speakerSearchActivity);
    }

    /**
     * A new view model on every call. Each inject() gets its own, while the resource provider and
     * message relay passed in are the subcomponent's memoized ones.
     */
    private SpeakerScanViewModel createSpeakerSearchPresenter() {
      return new SpeakerScanViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get(), deviceManager.get());
    }

    /**
     * Not memoized: each injection gets a fresh UsageTracker over the shared preferences.
     */
    private UsageTracker createPresenterModule() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    /**
     * Order matters: the activity provider must be assigned before the dialog helper provider is
     * built from it. Swapping the two lines would hand the factory a null field.
     */
    private void initialize(final SpeakerSearchActivity speakerSearchActivity) {
      // DoubleCheck memoizes, so every get() on this subcomponent returns the same MessageRelay.
      // The activity, its view model and the base class therefore see one relay.
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.speakerSearchActivityProvider = InstanceFactory.create(speakerSearchActivity);
      // The dialog helper is bound to this activity instance through the provider. The raw cast
      // matches the factory's parameter type, since Java generics do not convert between Provider
      // types.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerSearchActivityProvider));
      // Built from the root context provider, not the activity, and memoized per subcomponent.
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(SpeakerSearchActivity activity) {
      injectSpeakerSearchActivity(activity);
    }

    /**
     * Base activity members are injected first, then the Wi-Fi monitor members. The view model
     * receives the same relay instance injected into the activity just above.
     */
    private SpeakerSearchActivity injectSpeakerSearchActivity(SpeakerSearchActivity instance) {
      // Fragments hosted by this screen are resolved through the root's fragment injector, not one
      // of this subcomponent's own.
      BaseActivityInjector.injectFragmentInjector(instance, getSupportFragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createSpeakerSearchPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      // Root-level controller and preferences, shared across all screens.
      WifiMonitorInjector.injectSoundGroupRepository(instance, soundGroupControllerProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class SpeakerSearchActivityInjectorBuilder extends SpeakerSearchActivityModule.Subcomponent.Builder  {
    private SpeakerSearchActivity speakerSearchActivity;

    @Override
    public SpeakerSearchActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(speakerSearchActivity, SpeakerSearchActivity.class);
      return new SpeakerSearchSubcomponentImpl(speakerSearchActivity);
    }

    @Override
    public void seedInstance(SpeakerSearchActivity speakerSearchActivity) {
      this.speakerSearchActivity = Preconditions.checkNotNull(speakerSearchActivity);
    }
  }

  /**
   * Same shape as the speaker search injector, but the view model takes no speaker controller.
   */
  private final class NetworkSetupSubcomponentImpl implements NetworkSetupActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<NetworkSetupActivity> networkSetupActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    private NetworkSetupSubcomponentImpl(NetworkSetupActivity networkSetupActivity) {
      initialize(networkSetupActivity);
    }

    private SpeakerVisibilityViewModel createNetworkSetupPresenter() {
      return new SpeakerVisibilityViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get());
    }

    private UsageTracker createPresenterModule() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final NetworkSetupActivity networkSetupActivity) {
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.networkSetupActivityProvider = InstanceFactory.create(networkSetupActivity);
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) networkSetupActivityProvider));
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(NetworkSetupActivity activity) {
      injectNetworkSetupActivity(activity);
    }

    private NetworkSetupActivity injectNetworkSetupActivity(NetworkSetupActivity instance) {
      BaseActivityInjector.injectFragmentInjector(instance, getSupportFragmentInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createNetworkSetupPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      WifiMonitorInjector.injectSoundGroupRepository(instance, soundGroupControllerProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }
  }

  private final class NetworkSetupActivitySubcomponentBuilder
      extends NetworkSetupActivityModule.Subcomponent.Builder {
    private NetworkSetupActivity activity;

    @Override
    public NetworkSetupActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(activity, NetworkSetupActivity.class);
      return new NetworkSetupSubcomponentImpl(activity);
    }

    @Override
    public void seedInstance(NetworkSetupActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injector for the tutorial screen. Unlike the other screens, it also has to inject
   * SpeakersSetupStepFragment, so it builds its own fragment injector map.
   */
  private final class TutorialSetupSubcomponentImpl implements TutorialSetupActivityModule.Subcomponent {
    private Provider<MessageRelay> messageRelayProvider;

    private Provider<TutorialSetupActivity> tutorialSetupActivityProvider;

    private Provider<DialogHelper> dialogHelperProvider;

    private Provider<ResourceProvider> resourceProvider;

    /**
     * Lives only in this subcomponent, so the step fragment can be injected only while hosted by a
     * TutorialSetupActivity injected here.
     */
    private Provider<SpeakersSetupStepFragmentModule.Subcomponent.Builder> fragmentBuilderProvider;

    private TutorialSetupSubcomponentImpl(TutorialSetupActivity tutorialSetupActivity) {

      initialize(tutorialSetupActivity);
    }

    // Injector factories of the whole app plus the setup step fragment shown by this screen.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 35 entries: the 34 app-wide activity and service builders plus the step fragment. The
      // number passed to newMapBuilder should match the put() count. A new map is built on each
      // call; only the providers in it are shared.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) airableSourceBuilderProvider).put(CoachRadioActivity.class, (Provider) coachRadioBuilderProvider).put(CoachSourceActivity.class, (Provider) coachSourceBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) coachAddNewSpeakersBuilderProvider).put(SplashActivity.class, (Provider) splashBuilderProvider).put(WelcomeSetupActivity.class, (Provider) welcomeSetupBuilderProvider).put(TutorialSetupActivity.class, (Provider) tutorialSetupBuilderProvider).put(NetworkSetupActivity.class, (Provider) networkSetupBuilderProvider).put(SpeakerSearchActivity.class, (Provider) speakerSearchBuilderProvider).put(SpeakerSetupDetailActivity.class, (Provider) speakerSetupDetailBuilderProvider).put(SpeakerConnectingActivity.class, (Provider) speakerConnectingBuilderProvider).put(SetupCompleteActivity.class, (Provider) setupCompleteBuilderProvider).put(MusicLibraryMenuActivity.class, (Provider) musicLibraryMenuBuilderProvider).put(MediaSourcesActivity.class, (Provider) mediaSourcesBuilderProvider).put(SpotifyConnectActivity.class, (Provider) spotifyConnectBuilderProvider).put(LocalMediaBrowseActivity.class, (Provider) localMediaBrowseBuilderProvider).put(RemoteMediaBrowseActivity.class, (Provider) remoteMediaBrowseBuilderProvider).put(MusicPlayerActivity.class, (Provider) musicPlayerBuilderProvider).put(SoundGroupsMenuActivity.class, (Provider) soundGroupsMenuBuilderProvider).put(CreateSoundGroupActivity.class, (Provider) createSoundGroupBuilderProvider).put(EditDeviceActivity.class, (Provider) editDeviceBuilderProvider).put(PartyModePlayerActivity.class, (Provider) partyModePlayerBuilderProvider).put(SoundGroupSpeakersActivity.class, (Provider) soundGroupSpeakersBuilderProvider).put(AddSpeakerActivity.class, (Provider) addSpeakerBuilderProvider).put(SpeakerDetailActivity.class, (Provider) speakerDetailBuilderProvider).put(SettingsMenuActivity.class, (Provider) settingsMenuBuilderProvider).put(AvailableDevicesActivity.class, (Provider) availableDevicesBuilderProvider).put(ServiceSourcesActivity.class, (Provider) serviceSourcesBuilderProvider).put(RadioMenuActivity.class, (Provider) radioMenuBuilderProvider).put(AvsActivity.class, (Provider) avsBuilderProvider).put(AvsLanguageActivity.class, (Provider) avsLanguageBuilderProvider).put(AvsLocationCodeActivity.class, (Provider) avsLocationCodeBuilderProvider).put(SystemService.class, (Provider) systemServiceBuilderProvider).put(MediaScanService.class, (Provider) mediaScanServiceBuilderProvider).put(SpeakersSetupStepFragment.class, (Provider) fragmentBuilderProvider).build();
    }

    /**
     * Called on every activity and fragment injection, so each gets its own
     * DispatchingAndroidInjector over the same providers.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjectorFactory() {
      // Lookup is by class only. The string-keyed map is empty, so a class with no entry above
      // cannot be injected through this injector.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap(), Collections.emptyMap());
    }

    private TutorialViewModel createTutorialPresenter() {
      return new TutorialViewModel(resourceProvider.get(), messageRelayProvider.get(), appPreferencesProvider2.get());
    }

    private UsageTracker createPresenterModule() {
      return new UsageTracker(appPreferencesProvider2.get());
    }

    private void initialize(final TutorialSetupActivity tutorialSetupActivity) {
      // Hands out a new builder on every get(). A builder holds the fragment it was seeded with,
      // and sharing one would let a second fragment overwrite the first before build().
      this.fragmentBuilderProvider = new Provider<SpeakersSetupStepFragmentModule.Subcomponent.Builder>() {
        @Override
        public SpeakersSetupStepFragmentModule.Subcomponent.Builder get() {
          return new FragmentSubcomponentBuilder();
        }
      };
      this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
      this.tutorialSetupActivityProvider = InstanceFactory.create(tutorialSetupActivity);
      // Must follow the assignment of tutorialSetupActivityProvider on the line before, because
      // the factory is given that field's value.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) tutorialSetupActivityProvider));
      this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
    }

    @Override
    public void inject(TutorialSetupActivity activity) {
      injectTutorialSetupActivity(activity);
    }

    private TutorialSetupActivity injectTutorialSetupActivity(TutorialSetupActivity instance) {
      // Uses this screen's own fragment injector, so SpeakersSetupStepFragment resolves to the
      // fragment subcomponent below.
      BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorFactory());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
      BaseActivityInjector.injectViewModel(instance, createTutorialPresenter());
      BaseActivityInjector.injectConnectionManager(instance, createPresenterModule());
      WifiMonitorInjector.injectSoundGroupRepository(instance, soundGroupControllerProvider.get());
      WifiMonitorInjector.injectWifiPreferences(instance, appPreferencesProvider2.get());
      return instance;
    }

    /**
     * Fragment injector nested in the tutorial subcomponent. It holds no state of its own: every
     * dependency comes from the enclosing activity's memoized providers.
     */
    private final class FragmentSubcomponentImpl implements SpeakersSetupStepFragmentModule.Subcomponent {
      /**
       * The fragment is not kept. Everything the injection needs comes from the enclosing
       * subcomponent.
       */
      private FragmentSubcomponentImpl(SpeakersSetupStepFragment speakersSetupStepFragment) {

      }

      /**
       * Uses the activity's resource provider and relay, so the fragment and its host share those
       * instances.
       */
      private SpeakerModelInfoViewModel createFragmentPresenter() {
        return new SpeakerModelInfoViewModel(resourceProvider.get(), messageRelayProvider.get());
      }

      @Override
      public void inject(SpeakersSetupStepFragment fragment) {
        injectFragment(fragment);
      }

      private SpeakersSetupStepFragment injectFragment(SpeakersSetupStepFragment instance) {
        // Any child fragment goes through the same dispatching map, so a nested
        // SpeakersSetupStepFragment is handled too.
        BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorFactory());
        BaseFragmentInjector.setMessageRelay(instance, messageRelayProvider.get());
        // The same dialog helper as the host activity, bound to the activity, not to the fragment.
        BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
        BaseFragmentInjector.setViewModel(instance, createFragmentPresenter());
        return instance;
      }
    }

    /**
     * Created fresh by fragmentBuilderProvider for each fragment. Seed with the fragment before
     * calling build(), or build() throws IllegalStateException.
     */
    private final class FragmentSubcomponentBuilder extends SpeakersSetupStepFragmentModule.Subcomponent.Builder {
      private SpeakersSetupStepFragment fragment;

      @Override
      public SpeakersSetupStepFragmentModule.Subcomponent build() {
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
      Preconditions.checkBuilderRequirement(tutorialSetupActivity, TutorialSetupActivity.class);
      return new TutorialSetupSubcomponentImpl(tutorialSetupActivity);
    }

    @Override
    public void seedInstance(TutorialSetupActivity tutorialSetupActivity) {
      this.tutorialSetupActivity = Preconditions.checkNotNull(tutorialSetupActivity);
    }
  }
}
