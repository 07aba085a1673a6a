package com.syrerio.di;

import android.content.Context;
import android.net.wifi.WifiManager;
import com.syrerio.di.activities.AddSpeakerActivityModule.AddSpeakerActivitySubcomponent;
import com.syrerio.di.activities.AirableSourceActivityModule.AirableSourceActivitySubcomponent;
import com.syrerio.di.activities.AvailableDevicesActivityModule.AvailableDevicesActivitySubcomponent;
import com.syrerio.di.activities.AvsActivityModule.AvsActivitySubcomponent;
import com.syrerio.di.activities.CoachAddNewSpeakersActivityModule.CoachAddNewSpeakersActivitySubcomponent;
import com.syrerio.di.activities.CoachRadioActivityModule.CoachRadioActivitySubcomponent;
import com.syrerio.di.activities.CoachSourceActivityModule.CoachSourceActivitySubcomponent;
import com.syrerio.di.activities.EditDeviceActivityModule.EditDeviceActivitySubcomponent;
import com.syrerio.di.activities.MusicLibraryMenuActivityModule.MusicLibraryMenuActivitySubcomponent;
import com.syrerio.di.activities.PartyModePlayerActivityModule.PartyModePlayerActivitySubcomponent;
import com.syrerio.di.activities.ServiceSourcesActivityModule.ServiceSourcesActivitySubcomponent;
import com.syrerio.di.activities.SettingsMenuActivityModule.SettingsMenuActivitySubcomponent;
import com.syrerio.di.activities.SoundGroupSpeakersActivityModule.SoundGroupSpeakersActivitySubcomponent;
import com.syrerio.di.activities.SpeakerDetailActivityModule.SpeakerDetailActivitySubcomponent;
import com.syrerio.di.activities.SplashActivityModule.SplashActivitySubcomponent;
import com.syrerio.di.activities.WelcomeSetupActivityModule.WelcomeSetupActivitySubcomponent;
import com.syrerio.di.modules.services.contributors.MediaScanServiceModule.MediaScanServiceSubcomponent;
import com.syrerio.playback.AppPreferences;
import com.syrerio.domain.AppSettings;
import com.syrerio.playback.CoachController;
import com.syrerio.domain.DeviceManager;
import com.syrerio.playback.DeviceMonitor;
import com.syrerio.domain.PlayerHelper;
import com.syrerio.playback.UsageTracker;
import com.syrerio.domain.soundgroup.SoundGroupController;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.services.MediaScanService;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.StringHolder;
import com.syrerio.utils.ui.ControllerFactory;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.utils.ui.UiHelper;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;
import com.syrerio.view.activities.base.MenuNavigationActivityInjector;
import com.syrerio.view.activities.base.SoundGroupActivityInjector;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivityInjector;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.view.activities.player.PartyModePlayerActivity;
import com.syrerio.view.activities.settings.AvailableDevicesActivity;
import com.syrerio.view.activities.settings.ServiceSourcesActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivityInjector;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupSpeakersActivity;
import com.syrerio.view.activities.speakers.AddSpeakerActivity;
import com.syrerio.view.activities.speakers.AddSpeakerActivityInjector;
import com.syrerio.view.activities.speakers.SpeakerDetailActivity;
import com.syrerio.e.soundgroup.SoundGroupEditPresenter;
import com.syrerio.ui.soundgroups.PartyModeViewModel;
import com.syrerio.viewmodel.settings.DeviceUpdateViewModel;
import com.syrerio.viewmodel.settings.SettingsMenuViewModel;
import com.syrerio.viewmodels.soundgroups.CastDevicesViewModel;
import com.syrerio.viewmodels.speakers.AddSpeakerViewModel;
import com.syrerio.viewmodels.speakers.SpeakerDetailViewModel;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import okhttp3.OkHttpClient;

/**
 * Holds the app-wide providers and the per-activity subcomponent classes. The nested classes are
 * inner classes, so every subcomponent reads these outer provider fields at the moment it calls
 * get(). All of them must be assigned before any subcomponent is built, or those get() calls will
 * hit null.
 */
public final class AppComponentImpl implements AppComponent {
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private Provider<Context> contextProvider;
    /**
     * Supplies the SoundGroupController passed to presenters and to the sound-group activity
     * injectors.
     */
    private Provider<SoundGroupController> analyticsProvider;
    private Provider<UiHelper> uiHelperProvider;
    private Provider<DeviceManager> deviceManager;
    /**
     * Supplies the DeviceMonitor wrapped by every UsageTracker and injected into the
     * menu-navigation activities.
     */
    private Provider<DeviceMonitor> appPreferencesProvider2;
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<CoachController> accountStore;
    private Provider<Retrofit> retrofitProvider;
    private Provider<AvsLanguageApi> avsLanguageApiProvider;
    private Provider<StringHolder> audioUtilsProvider;

    private Provider<AirableSourceActivitySubcomponent.Builder> airableSourceBuilderProvider;
    private Provider<CoachRadioActivitySubcomponent.Builder> coachRadioBuilderProvider;
    private Provider<CoachSourceActivitySubcomponent.Builder> coachSourceBuilderProvider;
    private Provider<CoachAddNewSpeakersActivitySubcomponent.Builder> coachAddNewSpeakersBuilderProvider;
    private Provider<SplashActivitySubcomponent.Builder> splashBuilderProvider;
    private Provider<MusicLibraryMenuActivitySubcomponent.Builder> musicLibraryMenuBuilderProvider;

    /**
     * Per-activity graph for AddSpeakerActivity. Each build() makes a new instance, so each
     * DoubleCheck provider below memoizes once per activity, not once per app.
     */
    private final class AddSpeakerActivitySubcomponentImpl implements AddSpeakerActivitySubcomponent {
        private Provider<DialogHelper> viewProvider;
        private Provider<AddSpeakerActivity> addSpeakerActivityProvider;

        private Provider<ResourceProvider> util2Provider;
        private Provider<MessageRelay> messageRelayProvider;

        private AddSpeakerActivitySubcomponentImpl(AddSpeakerActivity addSpeakerActivity) {
            initialize(addSpeakerActivity);
        }

        /**
         * Builds a new view model on every call. Only the relay and the ResourceProvider are
         * memoized, so a second inject() on the same activity gets a new presenter that shares the
         * old relay.
         */
        private AddSpeakerViewModel createSpeakerSettingsPresenter() {
            return new AddSpeakerViewModel(
                    util2Provider.get(),
                    messageRelayProvider.get(), uiHelperProvider.get(),
                    analyticsProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(), wifiManagerProvider.get());
        }

        /**
         * Builds a new tracker per call around the DeviceMonitor from the enclosing component.
         */
        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }

        /**
         * Order matters here. Each factory receives the provider field's current value, so the
         * activity provider must be assigned before DialogHelperFactory.create reads it. Swapping
         * those two steps would hand the factory null.
         */
        private void initialize(AddSpeakerActivity addSpeakerActivity) {
            // DoubleCheck memoizes. The first get() creates the relay, and every later get() on
            // this subcomponent returns that same object, also across threads.
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            // Wraps the activity as a constant provider. The builder's checkNotNull has already
            // rejected null.
            addSpeakerActivityProvider = InstanceFactory.create(addSpeakerActivity);
            // The raw Provider cast lets the activity-typed provider pass as the factory's
            // parameter type. The generic check is skipped, so a mismatch would only surface at
            // runtime.
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) addSpeakerActivityProvider));
            // Reads contextProvider from the enclosing component, which must already be
            // initialized.
            util2Provider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        @Override
        public void inject(AddSpeakerActivity addSpeakerActivity) {
            injectActivity(addSpeakerActivity);
        }

        /**
         * Members are set base level first, then at the sound-group and add-speaker levels. The
         * relay given to injectMessageRelay is the same memoized object the presenter received, so
         * the activity and its view model share one relay.
         */
        private AddSpeakerActivity injectActivity(AddSpeakerActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createSpeakerSettingsPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());

            AddSpeakerActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            AddSpeakerActivityInjector.injectCoachController(instance, accountStore.get());

            return instance;
        }
    }

    /**
     * Per-activity graph for SpeakerDetailActivity, with the same provider layout and memoization
     * as the add-speaker graph.
     */
    private final class SpeakerDetailActivitySubcomponentImpl implements SpeakerDetailActivitySubcomponent {
        private Provider<SpeakerDetailActivity> speakerDetailActivityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<MessageRelay> messageRelayProvider;

        private Provider<ResourceProvider> util2Provider;

        private SpeakerDetailActivitySubcomponentImpl(SpeakerDetailActivity speakerDetailActivity) {
            initialize(speakerDetailActivity);
        }

        /**
         * Builds a new view model on each call. Unlike AddSpeakerViewModel, it takes no
         * WifiManager and receives SoundGroupController last, so arguments cannot be copied
         * between presenters unchanged.
         */
        private SpeakerDetailViewModel createPresenter() {
            return new SpeakerDetailViewModel(
                    util2Provider.get(),
                    messageRelayProvider.get(),
                    uiHelperProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(),
                    analyticsProvider.get());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(SpeakerDetailActivity activity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            speakerDetailActivityProvider = InstanceFactory.create(activity);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) speakerDetailActivityProvider));
            util2Provider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SpeakerDetailActivity activity) {
            injectActivity(activity);
        }

        /**
         * The relay and DialogHelper come from memoized providers, while the presenter and tracker
         * are new on each call.
         */
        private SpeakerDetailActivity injectActivity(SpeakerDetailActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    /**
     * Per-activity graph for AvailableDevicesActivity.
     */
    private final class AvailableDevicesActivitySubcomponentImpl implements AvailableDevicesActivitySubcomponent {
        private Provider<MessageRelay> uiProvider;
        private Provider<AvailableDevicesActivity> activityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;

        private AvailableDevicesActivitySubcomponentImpl(AvailableDevicesActivity activity) {
            initialize(activity);
        }

        /**
         * SoundGroupController reaches this screen only through this presenter, because
         * injectActivity sets no sound-group member on the activity.
         */
        private DeviceUpdateViewModel createPresenter() {
            return new DeviceUpdateViewModel(
                    utilsProvider.get(),
                    uiProvider.get(), analyticsProvider.get(),
                    appSettingsProvider.get(),
                    appPreferencesProvider.get(), wifiManagerProvider.get());
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(final AvailableDevicesActivity activity) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activityProvider = InstanceFactory.create(activity);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(AvailableDevicesActivity activity) {
            injectActivity(activity);
        }

        /**
         * Only base-level members are set here.
         */
        private AvailableDevicesActivity injectActivity(AvailableDevicesActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            return instance;
        }
    }

    /**
     * Per-activity graph for SoundGroupSpeakersActivity.
     */
    private final class SoundGroupSpeakersActivitySubcomponentImpl implements SoundGroupSpeakersActivitySubcomponent {
        private Provider<SoundGroupSpeakersActivity> activity;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;
        private Provider<MessageRelay> messageRelayProvider;

        private SoundGroupSpeakersActivitySubcomponentImpl(SoundGroupSpeakersActivity activity) {
            initialize(activity);
        }

        /**
         * This presenter gets no SoundGroupController, even though the activity itself is given
         * one during injection.
         */
        private CastDevicesViewModel getPresenter() {
            return new CastDevicesViewModel(utilsProvider.get(), messageRelayProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), appPreferencesProvider.get());
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(SoundGroupSpeakersActivity soundGroupSpeakersActivity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activity = InstanceFactory.create(soundGroupSpeakersActivity);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activity));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SoundGroupSpeakersActivity soundGroupSpeakersActivity) {
            injectActivity(soundGroupSpeakersActivity);
        }

        private SoundGroupSpeakersActivity injectActivity(SoundGroupSpeakersActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, getPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }
    }

    /**
     * Contract shared by every builder below: seedInstance must run before build(). A null
     * argument fails at once with NullPointerException from checkNotNull. Calling build() without
     * a seed throws IllegalStateException from checkBuilderRequirement. A second seedInstance call
     * replaces the first.
     */
    private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceSubcomponent.Builder {
        private MediaScanService mediaScanService;

        @Override
        public void seedInstance(MediaScanService mediaScanService) {
            this.mediaScanService = checkNotNull(mediaScanService);
        }

        @Override
        public MediaScanServiceSubcomponent build() {
            checkBuilderRequirement(mediaScanService, MediaScanService.class);
            // Each build() creates a separate subcomponent with its own memoized providers.
            return new MediaScanServiceSubcomponentImpl(mediaScanService);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class SoundGroupSpeakersActivitySubcomponentBuilder extends SoundGroupSpeakersActivitySubcomponent.Builder {
        private SoundGroupSpeakersActivity activity;

        @Override
        public void seedInstance(SoundGroupSpeakersActivity activity) {
            this.activity = checkNotNull(activity);
        }

        @Override
        public SoundGroupSpeakersActivitySubcomponent build() {
            checkBuilderRequirement(activity, SoundGroupSpeakersActivity.class);
            // A new subcomponent per build(), so each activity gets its own DialogHelper.
            return new SoundGroupSpeakersActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class AvailableDevicesActivitySubcomponentBuilder extends AvailableDevicesActivitySubcomponent.Builder {
        private AvailableDevicesActivity availableDevicesActivity;

        @Override
        public void seedInstance(AvailableDevicesActivity availableDevicesActivity) {
            this.availableDevicesActivity = checkNotNull(availableDevicesActivity);
        }

        @Override
        public AvailableDevicesActivitySubcomponent build() {
            checkBuilderRequirement(availableDevicesActivity, AvailableDevicesActivity.class);
            return new AvailableDevicesActivitySubcomponentImpl(availableDevicesActivity);
        }
    }

    /**
     * Per-activity graph for EditDeviceActivity, whose presenter is a SoundGroupEditPresenter.
     */
    private final class EditDeviceActivitySubcomponentImpl implements EditDeviceActivitySubcomponent {
        private Provider<MessageRelay> uiProvider;
        private Provider<EditDeviceActivity> activityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;

        private EditDeviceActivitySubcomponentImpl(EditDeviceActivity activity) {
            initialize(activity);
        }

        /**
         * Builds a new presenter on each call; SoundGroupController comes last in its argument
         * list.
         */
        private SoundGroupEditPresenter createPresenter() {
            return new SoundGroupEditPresenter(utilsProvider.get(), uiProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), appPreferencesProvider.get(), analyticsProvider.get());
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(EditDeviceActivity instance) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            activityProvider = InstanceFactory.create(instance);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) activityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(EditDeviceActivity instance) {
            injectActivity(instance);
        }

        private EditDeviceActivity injectActivity(EditDeviceActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());
            SoundGroupSpeakerActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            return instance;
        }
    }

    /**
     * Per-activity graph for PartyModePlayerActivity.
     */
    private final class PartyModePlayerActivitySubcomponentImpl implements PartyModePlayerActivitySubcomponent {
        private Provider<DialogHelper> viewProvider;
        private Provider<PartyModePlayerActivity> partyModePlayerActivityProvider;
        private Provider<ResourceProvider> util3Provider;
        private Provider<MessageRelay> messageRelayProvider;

        private PartyModePlayerActivitySubcomponentImpl(PartyModePlayerActivity activity) {
            initialize(activity);
        }

        /**
         * Builds a new PlayerHelper per call from the component's SoundGroupController and
         * DeviceManager.
         */
        private PlayerHelper getPlayerHelper() {
            return new PlayerHelper(analyticsProvider.get(), deviceManager.get());
        }

        /**
         * Built fresh on each inject. The PlayerHelper inside it is also fresh and is not shared
         * with any other presenter.
         */
        private PartyModeViewModel createPresenter() {
            return new PartyModeViewModel(util3Provider.get(), messageRelayProvider.get(), uiHelperProvider.get(), appSettingsProvider.get(), analyticsProvider.get(), getPlayerHelper());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(PartyModePlayerActivity activity) {
            messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            partyModePlayerActivityProvider = InstanceFactory.create(activity);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) partyModePlayerActivityProvider));
            util3Provider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(PartyModePlayerActivity activity) {
            injectActivity(activity);
        }

        /**
         * This uses SoundGroupActivityInjector and MenuNavigationActivityInjector instead of
         * SoundGroupSpeakerActivityInjector. The same DeviceMonitor provider feeds both the
         * tracker and injectDeviceMonitor.
         */
        private PartyModePlayerActivity injectActivity(PartyModePlayerActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, messageRelayProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, createPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            MenuNavigationActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            MenuNavigationActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());

            return instance;
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    /**
     * Per-activity graph for SettingsMenuActivity.
     */
    private final class SettingsMenuActivitySubcomponentImpl implements SettingsMenuActivitySubcomponent {
        private Provider<SettingsMenuActivity> settingMenuActivityProvider;
        private Provider<DialogHelper> viewProvider;
        private Provider<ResourceProvider> utilsProvider;
        private Provider<MessageRelay> uiProvider;

        private SettingsMenuActivitySubcomponentImpl(SettingsMenuActivity activity) {
            initialize(activity);
        }

        /**
         * The smallest presenter in this component: it takes no preferences and no
         * SoundGroupController.
         */
        private SettingsMenuViewModel getSettingsPresenter() {
            return new SettingsMenuViewModel(
                    utilsProvider.get(),
                    uiProvider.get(),
                    uiHelperProvider.get(),
                    appSettingsProvider.get());
        }

        /**
         * The activity provider must be assigned before the DialogHelper factory reads it.
         */
        private void initialize(SettingsMenuActivity activity) {
            uiProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            settingMenuActivityProvider = InstanceFactory.create(activity);
            viewProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) settingMenuActivityProvider));
            utilsProvider = DoubleCheck.provider(ResourceProviderFactory.create(contextProvider));
        }

        @Override
        public void inject(SettingsMenuActivity activity) {
            injectActivity(activity);
        }

        /**
         * DeviceMonitor is injected twice, through MenuNavigationActivityInjector and through
         * SettingsMenuActivityInjector, both from appPreferencesProvider2. The two are the same
         * object only if that provider returns a shared instance.
         */
        private SettingsMenuActivity injectActivity(SettingsMenuActivity instance) {
            BaseActivityInjector.injectSupportFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(instance, uiProvider.get());
            BaseActivityInjector.injectDialogHelper(instance, viewProvider.get());
            BaseActivityInjector.injectPresenter(instance, getSettingsPresenter());
            BaseActivityInjector.injectUsageTracker(instance, createUsageTracker());

            SoundGroupActivityInjector.injectSoundGroupController(instance, analyticsProvider.get());
            MenuNavigationActivityInjector.injectUiHelper(instance, uiHelperProvider.get());
            MenuNavigationActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());

            SettingsMenuActivityInjector.injectCoachController(instance, accountStore.get());
            SettingsMenuActivityInjector.injectDeviceMonitor(instance, appPreferencesProvider2.get());
            return instance;
        }

        private UsageTracker createUsageTracker() {
            return new UsageTracker(appPreferencesProvider2.get());
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class SettingsMenuActivitySubcomponentBuilder extends SettingsMenuActivitySubcomponent.Builder {
        private SettingsMenuActivity settingsMenuActivity;

        @Override
        public void seedInstance(SettingsMenuActivity activity) {
            this.settingsMenuActivity = checkNotNull(activity);
        }

        @Override
        public SettingsMenuActivitySubcomponent build() {
            checkBuilderRequirement(settingsMenuActivity, SettingsMenuActivity.class);
            return new SettingsMenuActivitySubcomponentImpl(settingsMenuActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class PartyModePlayerActivitySubcomponentBuilder extends PartyModePlayerActivitySubcomponent.Builder {
        private PartyModePlayerActivity partyModePlayerActivity;

        @Override
        public void seedInstance(PartyModePlayerActivity activity) {
            this.partyModePlayerActivity = checkNotNull(activity);
        }

        @Override
        public PartyModePlayerActivitySubcomponent build() {
            checkBuilderRequirement(partyModePlayerActivity, PartyModePlayerActivity.class);
            return new PartyModePlayerActivitySubcomponentImpl(partyModePlayerActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class SpeakerDetailActivitySubcomponentBuilder extends SpeakerDetailActivitySubcomponent.Builder {
        private SpeakerDetailActivity speakerDetailActivity;

        @Override
        public void seedInstance(SpeakerDetailActivity activity) {
            this.speakerDetailActivity = checkNotNull(activity);
        }

        @Override
        public SpeakerDetailActivitySubcomponent build() {
            checkBuilderRequirement(speakerDetailActivity, SpeakerDetailActivity.class);
            return new SpeakerDetailActivitySubcomponentImpl(speakerDetailActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class AddSpeakerActivitySubcomponentBuilder extends AddSpeakerActivitySubcomponent.Builder {
        private AddSpeakerActivity addSpeakerActivity;

        @Override
        public void seedInstance(AddSpeakerActivity addSpeakerActivity) {
            this.addSpeakerActivity = checkNotNull(addSpeakerActivity);
        }

        @Override
        public AddSpeakerActivitySubcomponent build() {
            checkBuilderRequirement(addSpeakerActivity, AddSpeakerActivity.class);
            return new AddSpeakerActivitySubcomponentImpl(addSpeakerActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class AirableSourceActivitySubcomponentBuilder extends AirableSourceActivitySubcomponent.Builder {
        private AirableSourceActivity airableSourceActivity;

        @Override
        public void seedInstance(AirableSourceActivity activity) {
            this.airableSourceActivity = checkNotNull(activity);
        }

        @Override
        public AirableSourceActivitySubcomponent build() {
            checkBuilderRequirement(airableSourceActivity, AirableSourceActivity.class);
            return new AirableSourceActivitySubcomponentImpl(airableSourceActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class WelcomeSetupActivitySubcomponentBuilder extends WelcomeSetupActivitySubcomponent.Builder {
        private WelcomeSetupActivity welcomeSetupActivity;

        @Override
        public void seedInstance(WelcomeSetupActivity activity) {
            this.welcomeSetupActivity = checkNotNull(activity);
        }

        @Override
        public WelcomeSetupActivitySubcomponent build() {
            checkBuilderRequirement(welcomeSetupActivity, WelcomeSetupActivity.class);
            return new WelcomeSetupActivitySubcomponentImpl(welcomeSetupActivity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class ServiceSourcesActivitySubcomponentBuilder extends ServiceSourcesActivitySubcomponent.Builder {
        private ServiceSourcesActivity activity;

        @Override
        public void seedInstance(ServiceSourcesActivity activity) {
            this.activity = checkNotNull(activity);
        }

        @Override
        public ServiceSourcesActivitySubcomponent build() {
            checkBuilderRequirement(activity, ServiceSourcesActivity.class);
            return new ServiceSourcesActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Same contract as the media-scan builder.
     */
    private final class AvsActivitySubcomponentBuilder extends AvsActivitySubcomponent.Builder {
        private AvsActivity avsActivity;

        @Override
        public void seedInstance(AvsActivity activity) {
            this.avsActivity = checkNotNull(activity);
        }

        @Override
        public AvsActivitySubcomponent build() {
            checkBuilderRequirement(avsActivity, AvsActivity.class);
            return new AvsActivitySubcomponentImpl(avsActivity);
        }
    }
}
