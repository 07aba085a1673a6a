package com.syrerio.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.syrerio.di.builder.system.services.MediaScanServiceModule;
import com.syrerio.di.activities.AddSpeakerActivityModule;
import com.syrerio.di.activities.AirableSourceActivityModule;
import com.syrerio.di.activities.AvailableDevicesActivityModule;
import com.syrerio.di.activities.AvsActivityModule;
import com.syrerio.di.activities.AvsLanguageActivityModule;
import com.syrerio.di.activities.CoachAddNewSpeakersActivityModule;
import com.syrerio.di.activities.CoachRadioActivityModule;
import com.syrerio.di.activities.CoachSourceActivityModule;
import com.syrerio.di.activities.PartyModePlayerActivityModule;
import com.syrerio.di.activities.RadioMenuActivityModule;
import com.syrerio.di.activities.ServiceSourcesActivityModule;
import com.syrerio.di.activities.SettingsMenuActivityModule;
import com.syrerio.di.activities.SoundGroupSpeakersActivityModule;
import com.syrerio.di.builder.ui.fragments.ActiveWithoutLoginFragmentModule;
import com.syrerio.di.builder.ui.fragments.ChangeFirmwareFragmentModule;
import com.syrerio.di.builder.ui.fragments.InactiveFragmentModule;
import com.syrerio.di.builder.ui.fragments.ThingsToTryFragmentModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.UsageTracker;
import com.syrerio.control.SoundGroupController;
import com.syrerio.viewmodel.AlexaSetupViewModel;
import com.syrerio.presentation.viewmodel.AvsLanguageViewModel;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.avs.AvsLocationService;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.utils.ui.MessageRelayFactory;
import com.syrerio.view.activities.SplashActivity;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.avs.AvsLanguageActivity;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;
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
import com.syrerio.view.fragments.avs.ActiveWithoutLoginFragment;
import com.syrerio.view.fragments.avs.ChangeFirmwareFragment;
import com.syrerio.view.fragments.avs.InactiveFragment;
import com.syrerio.view.fragments.avs.ThingsToTryFragment;
import com.syrerio.view.fragments.base.BaseFragmentInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Root Dagger component that hands out per-screen subcomponent builders; each activity, service or
 * fragment gets its own subcomponent, and any provider a subcomponent wraps in DoubleCheck is a
 * single instance for that one subcomponent.
 */
public final class AppComponentImpl implements AppComponent {
  private Provider<SettingsMenuActivityModule.Subcomponent.Builder> settingsMenuActivitySubcomponentBuilderProvider;
  private Provider<AvailableDevicesActivityModule.Subcomponent.Builder> availableDevicesActivitySubcomponentBuilderProvider;
  private Provider<ServiceSourcesActivityModule.Subcomponent.Builder> serviceSourcesActivitySubcomponentBuilderProvider;
  private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivitySubcomponentBuilderProvider;
  /**
   * Supplies the SoundGroupRegistry passed to both view models, whatever the field name suggests;
   * the other oddly named fields below likewise hold the type in their declaration.
   */
  private Provider<SoundGroupRegistry> appSettingsProvider;
  private Provider<Context> appProvider;
  private Provider<SoundGroupController> analyticsProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  /**
   * Retrofit instance for the AVS endpoints; it is not read directly in this class.
   */
  private Provider<Retrofit> provideAvsRetrofitProvider;
  private Provider<AvsLanguageApi> avsLanguageApiProvider;
  private Provider<AvsLocationService> avsApiProvider;
  private Provider<StringHolder> audioUtilsProvider;
  private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceActivitySubcomponentBuilderProvider;
  private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioActivitySubcomponentBuilderProvider;
  private Provider<CoachSourceActivityModule.Subcomponent.Builder> coachSourceActivitySubcomponentBuilderProvider;
  private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> coachAddNewSpeakersActivitySubcomponentBuilderProvider;

  /**
   * Builder that Android injection uses for a MediaScanService; seedInstance must be called before
   * build, once per service instance.
   */
  private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceModule.Subcomponent.Builder {
    private MediaScanService mediaScanService;

    @Override
    public void seedInstance(MediaScanService arg0) {
      // Rejects a null service at once with a NullPointerException rather than later inside build.
      this.mediaScanService = Preconditions.checkNotNull(arg0);
    }

    @Override
    public MediaScanServiceModule.Subcomponent build() {
      // Throws IllegalStateException if seedInstance was never called, so a subcomponent is never
      // built without its instance.
      Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
      return new MediaScanServiceSubcomponentImpl(mediaScanService);
    }
  }

  /**
   * Same seed-then-build contract as the service builder; calling seedInstance twice keeps only
   * the last activity.
   */
  private final class ServiceSourcesActivitySubcomponentBuilder extends ServiceSourcesActivityModule.Subcomponent.Builder {
    private ServiceSourcesActivity serviceSourcesActivity;

    @Override
    public void seedInstance(ServiceSourcesActivity arg0) {
      this.serviceSourcesActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public ServiceSourcesActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(serviceSourcesActivity, ServiceSourcesActivity.class);
      return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
    }
  }

  private final class AvailableDevicesActivitySubcomponentBuilder extends AvailableDevicesActivityModule.Subcomponent.Builder {
    private AvailableDevicesActivity availableDevicesActivity;

    @Override
    public void seedInstance(AvailableDevicesActivity arg0) {
      this.availableDevicesActivity = Preconditions.checkNotNull(arg0);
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
    public void seedInstance(AddSpeakerActivity arg0) {
      this.addSpeakerActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AddSpeakerActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(addSpeakerActivity, AddSpeakerActivity.class);
      return new AppComponentImpl.AddSpeakerActivitySubcomponentImpl(addSpeakerActivity);
    }
  }

  private final class SoundGroupSpeakersActivitySubcomponentBuilder extends SoundGroupSpeakersActivityModule.Subcomponent.Builder {
    private SoundGroupSpeakersActivity soundGroupSpeakersActivity;

    @Override
    public void seedInstance(SoundGroupSpeakersActivity arg0) {
      this.soundGroupSpeakersActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public SoundGroupSpeakersActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(soundGroupSpeakersActivity, SoundGroupSpeakersActivity.class);
      return new SoundGroupSpeakersActivitySubcomponentImpl(soundGroupSpeakersActivity);
    }
  }

  private final class PartyModePlayerActivitySubcomponentBuilder extends PartyModePlayerActivityModule.Subcomponent.Builder {
    private PartyModePlayerActivity partyModePlayerActivity;

    @Override
    public void seedInstance(PartyModePlayerActivity arg0) {
      this.partyModePlayerActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public PartyModePlayerActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(partyModePlayerActivity, PartyModePlayerActivity.class);
      return new PartyModePlayerActivitySubcomponentImpl(partyModePlayerActivity);
    }
  }

  private final class AirableSourceActivitySubcomponentBuilder extends AirableSourceActivityModule.Subcomponent.Builder {
    private AirableSourceActivity airableSourceActivity;

    @Override
    public void seedInstance(AirableSourceActivity arg0) {
      this.airableSourceActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AirableSourceActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(airableSourceActivity, AirableSourceActivity.class);
      return new AirableSourceActivitySubcomponentImpl(airableSourceActivity);
    }
  }

  /**
   * Subcomponent for one AvsLanguageActivity; it declares no fragment builders of its own.
   */
  private final class AvsLanguageActivitySubcomponentImpl implements AvsLanguageActivityModule.Subcomponent {
    /**
     * The four providers are set only in initialize, so no method may use them before the
     * constructor returns.
     */
    private Provider<MessageRelay> messageRelayProvider;
    private Provider<AvsLanguageActivity> avsLanguageActivityProvider;
    private Provider<DialogHelper> dialogHelperProvider;
    private Provider<ResourceProvider> resourceProviderProvider;

    private AvsLanguageActivitySubcomponentImpl(AvsLanguageActivity arg0) {
      initialize(arg0);
    }

    /**
     * A new view model on every call; this is the only view model here that also gets the
     * AvsLocationService.
     */
    private AvsLanguageViewModel avsLanguageViewModel() {
      return new AvsLanguageViewModel(resourceProviderProvider.get(), messageRelayProvider.get(),
          AppComponentImpl.this.analyticsProvider.get(), AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.audioUtilsProvider.get(), AppComponentImpl.this.avsApiProvider.get());
    }

    /**
     * A new tracker per call; only the AppPreferences behind it is shared.
     */
    private UsageTracker usageTracker() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(AvsLanguageActivity arg0) {
      // DoubleCheck makes this relay one instance for the whole life of this subcomponent.
      this.messageRelayProvider = DoubleCheck.provider(MessageRelayFactory.create());
      // Wraps the seeded activity so factories can ask for it like any other dependency.
      this.avsLanguageActivityProvider = InstanceFactory.create(arg0);
      // This must follow the line above: the factory takes the provider's current value, and a
      // null avsLanguageActivityProvider here would leave the factory holding null.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) avsLanguageActivityProvider));
      // Resources come from the application Context, not the activity, so they do not hold the
      // activity.
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.appProvider));
    }

    @Override
    public void inject(AvsLanguageActivity arg0) {
      injectAvsLanguageActivity(arg0);
    }

    private AvsLanguageActivity injectAvsLanguageActivity(AvsLanguageActivity instance) {
      // Fragments in this activity are injected by the app component's injector, not a child one.
      BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentDispatchingAndroidInjectorOfObject());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelperProvider.get());
      // The activity receives a view model built for this injection alone.
      BaseActivityInjector.injectViewModel(instance, avsLanguageViewModel());
      BaseActivityInjector.injectUsageTracker(instance, usageTracker());
      return instance;
    }
  }

  private final class AvsLanguageActivitySubcomponentBuilder extends AvsLanguageActivityModule.Subcomponent.Builder {
    private AvsLanguageActivity avsLanguageActivity;

    @Override
    public void seedInstance(AvsLanguageActivity arg0) {
      this.avsLanguageActivity = Preconditions.checkNotNull(arg0);
    }

    @Override
    public AvsLanguageActivityModule.Subcomponent build() {
      Preconditions.checkBuilderRequirement(avsLanguageActivity, AvsLanguageActivity.class);
      return new AvsLanguageActivitySubcomponentImpl(avsLanguageActivity);
    }
  }

  /**
   * Subcomponent for one AvsActivity; it also owns the builders for the four AVS fragments it
   * hosts, so those fragments share its relay and dialog helper.
   */
  private final class AvsActivitySubcomponentImpl implements AvsActivityModule.Subcomponent {
    private Provider<ThingsToTryFragmentModule.Subcomponent.Builder> thingsToTryFragmentSubcomponentBuilderProvider;
    private Provider<ChangeFirmwareFragmentModule.Subcomponent.Builder> changeFirmwareFragmentSubcomponentBuilderProvider;
    private Provider<InactiveFragmentModule.Subcomponent.Builder> inactiveFragmentSubcomponentBuilderProvider;
    private Provider<ActiveWithoutLoginFragmentModule.Subcomponent.Builder> activeWithoutLoginFragmentSubcomponentBuilderProvider;
    /**
     * Shared by the activity and every fragment injected through this subcomponent, because all of
     * them read this same DoubleCheck provider.
     */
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
      // 38 is the number of entries below: 34 from the app component plus the 4 fragment builders;
      // keep it in step when adding or removing an entry. The map is rebuilt on every call.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(38)
          .put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceActivitySubcomponentBuilderProvider)
          .put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioActivitySubcomponentBuilderProvider)
          .put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.coachSourceActivitySubcomponentBuilderProvider)
          .put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersActivitySubcomponentBuilderProvider)
          .put(SplashActivity.class, (Provider) AppComponentImpl.this.splashActivitySubcomponentBuilderProvider)
          .put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivitySubcomponentBuilderProvider)
          .put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivitySubcomponentBuilderProvider)
          .put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivitySubcomponentBuilderProvider)
          .put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivitySubcomponentBuilderProvider)
          .put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivitySubcomponentBuilderProvider)
          .put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivitySubcomponentBuilderProvider)
          .put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivitySubcomponentBuilderProvider)
          .put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.musicLibraryMenuActivitySubcomponentBuilderProvider)
          .put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivitySubcomponentBuilderProvider)
          .put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectActivitySubcomponentBuilderProvider)
          .put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseActivitySubcomponentBuilderProvider)
          .put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivitySubcomponentBuilderProvider)
          .put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivitySubcomponentBuilderProvider)
          .put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivitySubcomponentBuilderProvider)
          .put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivitySubcomponentBuilderProvider)
          .put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivitySubcomponentBuilderProvider)
          .put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivitySubcomponentBuilderProvider)
          .put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivitySubcomponentBuilderProvider)
          .put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivitySubcomponentBuilderProvider)
          .put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivitySubcomponentBuilderProvider)
          .put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivitySubcomponentBuilderProvider)
          .put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivitySubcomponentBuilderProvider)
          .put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivitySubcomponentBuilderProvider)
          .put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivitySubcomponentBuilderProvider)
          .put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivitySubcomponentBuilderProvider)
          .put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivitySubcomponentBuilderProvider)
          .put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivitySubcomponentBuilderProvider)
          .put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceSubcomponentBuilderProvider)
          .put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceSubcomponentBuilderProvider)
          .put(ThingsToTryFragment.class, (Provider) thingsToTryFragmentSubcomponentBuilderProvider)
          .put(ChangeFirmwareFragment.class, (Provider) changeFirmwareFragmentSubcomponentBuilderProvider)
          .put(InactiveFragment.class, (Provider) inactiveFragmentSubcomponentBuilderProvider)
          .put(ActiveWithoutLoginFragment.class, (Provider) activeWithoutLoginFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new dispatching injector on each call; the empty second map means no string-keyed
     * injector factories are registered.
     */
    private DispatchingAndroidInjector<Fragment> childFragmentDispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoriesWithClassKeys(), Collections.emptyMap());
    }

    /**
     * Unlike the language view model, this one takes no AvsLocationService.
     */
    private AlexaSetupViewModel alexaSetupViewModel() {
      return new AlexaSetupViewModel(resourceProviderProvider.get(), messageRelayProvider.get(),
          AppComponentImpl.this.analyticsProvider.get(), AppComponentImpl.this.appSettingsProvider.get(),
          AppComponentImpl.this.audioUtilsProvider.get());
    }

    private UsageTracker usageTracker() {
      return new UsageTracker(AppComponentImpl.this.appPreferencesProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(AvsActivity arg0) {
      // Unscoped: every get returns a fresh builder, so each fragment injection starts with no
      // seeded instance.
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
          return new AvsActivitySubcomponentImpl.ActiveWithoutLoginFragmentSubcomponentBuilder();
        }};

      // Only created here, so all four fragment builders above may read it at inject time even
      // though they are assigned first.
      this.messageRelayProvider = DoubleCheck.provider(MessageRelayFactory.create());
      // Must precede the dialog helper line, for the same reason as in the language subcomponent.
      this.avsActivityProvider = InstanceFactory.create(arg0);
      // The dialog helper is bound to this activity and, through DoubleCheck, shared with its
      // fragments.
      this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) avsActivityProvider));
      this.resourceProviderProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.appProvider));
    }

    @Override
    public void inject(AvsActivity arg0) {
      injectAvsActivity(arg0);
    }

    private AvsActivity injectAvsActivity(AvsActivity instance) {
      // Unlike AvsLanguageActivity, this activity gets a child injector whose map includes its own
      // fragment builders, so AvsActivity can inject those fragments.
      BaseActivityInjector.injectFragmentInjector(instance, childFragmentDispatchingAndroidInjector());
      BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
      BaseActivityInjector.injectDialogHelper(instance, dialogHelperProvider.get());
      // The activity gets its own view model; each fragment below gets a separate one, since
      // alexaSetupViewModel constructs a new one per call.
      BaseActivityInjector.injectViewModel(instance, alexaSetupViewModel());
      BaseActivityInjector.injectUsageTracker(instance, usageTracker());
      return instance;
    }

    /**
     * The constructor argument is not kept; all state comes from the enclosing activity
     * subcomponent.
     */
    private final class ActiveWithoutLoginFragmentSubcomponentImpl implements ActiveWithoutLoginFragmentModule.Subcomponent {
      private ActiveWithoutLoginFragmentSubcomponentImpl(ActiveWithoutLoginFragment arg0) {}

      @Override
      public void inject(ActiveWithoutLoginFragment arg0) {
        injectActiveWithoutLoginFragment(arg0);
      }

      private ActiveWithoutLoginFragment injectActiveWithoutLoginFragment(ActiveWithoutLoginFragment instance) {
        // Hands the fragment a new child injector carrying the same four fragment builders, so
        // these fragment types can also be injected when nested.
        BaseFragmentInjector.injectChildFragmentInjector(instance, AvsActivitySubcomponentImpl.this.childFragmentDispatchingAndroidInjector());
        // Same relay instance as the host activity.
        BaseFragmentInjector.injectMessageRelay(instance, AvsActivitySubcomponentImpl.this.messageRelayProvider.get());
        // Same dialog helper instance as the host activity, tied to that activity.
        BaseFragmentInjector.injectDialogHelper(instance, AvsActivitySubcomponentImpl.this.dialogHelperProvider.get());
        // A fresh view model, not the activity's.
        BaseFragmentInjector.injectViewModel(instance, AvsActivitySubcomponentImpl.this.alexaSetupViewModel());
        return instance;
      }
    }

    /**
     * Fragment builder; seeding null throws at once, and building unseeded throws
     * IllegalStateException.
     */
    private final class ActiveWithoutLoginFragmentSubcomponentBuilder extends ActiveWithoutLoginFragmentModule.Subcomponent.Builder {
      private ActiveWithoutLoginFragment activeWithoutLoginFragment;

      @Override
      public void seedInstance(ActiveWithoutLoginFragment arg0) {
        this.activeWithoutLoginFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public ActiveWithoutLoginFragmentModule.Subcomponent build() {
        Preconditions.checkBuilderRequirement(activeWithoutLoginFragment, ActiveWithoutLoginFragment.class);
        return new AvsActivitySubcomponentImpl.ActiveWithoutLoginFragmentSubcomponentImpl(activeWithoutLoginFragment);
      }
    }

    /**
     * Same injection as the other AVS fragments: shared relay and dialog helper, fresh view model
     * and child injector.
     */
    private final class InactiveFragmentSubcomponentImpl implements InactiveFragmentModule.Subcomponent {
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

    /**
     * Same seed-then-build contract as the other fragment builders.
     */
    private final class InactiveFragmentSubcomponentBuilder extends InactiveFragmentModule.Subcomponent.Builder {
      private InactiveFragment inactiveFragment;

      @Override
      public void seedInstance(InactiveFragment arg0) {
        this.inactiveFragment = Preconditions.checkNotNull(arg0);
      }

      @Override
      public InactiveFragmentModule.Subcomponent build() {
        Preconditions.checkBuilderRequirement(inactiveFragment, InactiveFragment.class);
        return new InactiveFragmentSubcomponentImpl(inactiveFragment);
      }
    }

    /**
     * Same injection as the other AVS fragments; the constructor argument is not kept.
     */
    private final class ChangeFirmwareFragmentSubcomponentImpl implements ChangeFirmwareFragmentModule.Subcomponent {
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
        Preconditions.checkBuilderRequirement(changeFirmwareFragment, ChangeFirmwareFragment.class);
        return new ChangeFirmwareFragmentSubcomponentImpl(changeFirmwareFragment);
      }
    }

    /**
     * Same injection as the other AVS fragments; the constructor argument is not kept.
     */
    private final class ThingsToTryFragmentSubcomponentImpl implements ThingsToTryFragmentModule.Subcomponent {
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
        Preconditions.checkBuilderRequirement(thingsToTryFragment, ThingsToTryFragment.class);
        return new ThingsToTryFragmentSubcomponentImpl(thingsToTryFragment);
      }
    }
  }

  /**
   * Builder for the AvsActivity subcomponent; each build creates a new subcomponent with new
   * scoped relay, dialog helper and resource provider.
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
      // A second build after a later seedInstance creates a separate subcomponent; nothing is
      // shared with the first.
      return new AvsActivitySubcomponentImpl(avsActivity);
    }
  }
}
