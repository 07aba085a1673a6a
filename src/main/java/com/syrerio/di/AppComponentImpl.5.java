package com.syrerio.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.syrerio.di.modules.background.services.MediaScanServiceModule;
import com.syrerio.di.modules.background.services.SystemServiceModule;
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
import com.syrerio.di.modules.ui.fragments.PlayerFragmentModule;
import com.syrerio.playback.AccountStore;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.AppSettings;
import com.syrerio.playback.DeviceController;
import com.syrerio.playback.DeviceManager;
import com.syrerio.playback.SpeakerRepository;
import com.syrerio.playback.UsageTracker;
import com.syrerio.playback.analytics.Analytics;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.e.media.airable.BrowseItem;
import com.syrerio.ui.soundgroups.MusicPlayerViewModel;
import com.syrerio.ui.viewmodel.PlayerFragmentViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ResourceProviderFactory;
import com.syrerio.utils.ui.ControllerFactory;
import com.syrerio.utils.ui.DialogHelper;
import com.syrerio.utils.ui.DialogHelperFactory;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.utils.ui.UiController;
import com.syrerio.view.activities.SplashActivity;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.avs.AvsLanguageActivity;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.BaseActivityInjector;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivityInjector;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.RemoteMediaBrowseActivityInjector;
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
import com.syrerio.view.fragments.PlayerFragment;
import com.syrerio.view.fragments.PlayerFragmentInjector;
import com.syrerio.view.fragments.base.BaseFragmentInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

// Dependency injection component: subcomponents and builders for the app's activities,
// fragments and services, and the code that injects them.
public final class AppComponentImpl implements AppComponent {
    private Provider<SettingsMenuActivityModule.Subcomponent.Builder> settingsMenuActivityProvider;
    private Provider<AvailableDevicesActivityModule.Subcomponent.Builder> availableDevicesActivityProvider;
    private Provider<ServiceSourcesActivityModule.Subcomponent.Builder> serviceSourcesActivityProvider;
    private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivityProvider;
    private Provider<AvsActivityModule.Subcomponent.Builder> avsActivityProvider;
    private Provider<AvsLanguageActivityModule.Subcomponent.Builder> avsLanguageActivityProvider;
    private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> avsLocationCodeActivityProvider;
    private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceProvider;
    private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceInjector;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<Context> contextProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<UiController> uiControllerProvider;
    private Provider<SpeakerRepository> speakerRepository;
    private Provider<DeviceManager> deviceManager;
    private Provider<AppPreferences> appPreferencesProvider2;
    private Provider<AccountStore> accountStore;
    private Provider<Retrofit> retrofitProvider;
    private Provider<AvsLanguageApi> avsLanguageApiProvider;
    private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceBuilderProvider;
    private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioBuilderProvider;
    private Provider<CoachSourceActivityModule.Subcomponent.Builder> coachSourceActivityProvider;
    private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> coachAddNewSpeakersActivityProvider;
    private Provider<SplashActivityModule.Subcomponent.Builder> splashActivityProvider;
    private Provider<WelcomeSetupActivityModule.Subcomponent.Builder> welcomeSetupActivityProvider;
    private Provider<TutorialSetupActivityModule.Subcomponent.Builder> tutorialSetupActivityProvider;
    private Provider<NetworkSetupActivityModule.Subcomponent.Builder> networkSetupActivityProvider;
    private Provider<SpeakerSearchActivityModule.Subcomponent.Builder> speakerSearchActivityProvider;
    private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder> speakerSetupDetailActivityProvider;
    private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> speakerConnectingActivityProvider;
    private Provider<SetupCompleteActivityModule.Subcomponent.Builder> setupCompleteActivityProvider;
    private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> musicLibraryMenuActivityProvider;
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
     * Builder for the MediaScanService subcomponent. seedInstance() stores the service and build()
     * creates the subcomponent from it.
     */
    private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceModule.Subcomponent.Builder {
        private MediaScanService mediaScanService;

        @Override
        public void seedInstance(MediaScanService service) {
            mediaScanService = Preconditions.checkNotNull(service);
        }

        /**
         * The service stored by seedInstance() is passed with its class to
         * Preconditions.checkBuilderRequirement before the subcomponent is created. seedInstance()
         * has to run first.
         */
        public MediaScanServiceModule.Subcomponent build() {
            Preconditions.checkBuilderRequirement(mediaScanService, MediaScanService.class);
            return new MediaScanServiceSubcomponent(mediaScanService);
        }
    }

    /**
     * Same builder pattern as the other builders: seedInstance() stores the activity and build()
     * creates the subcomponent.
     */
    private final class AvsLanguageActivitySubcomponentBuilder extends AvsLanguageActivityModule.Subcomponent.Builder {
        private AvsLanguageActivity avsLanguageActivity;

        @Override
        public void seedInstance(AvsLanguageActivity activity) {
            avsLanguageActivity = Preconditions.checkNotNull(activity);
        }

        public AvsLanguageActivityModule.Subcomponent build() {
            Preconditions.checkBuilderRequirement(avsLanguageActivity, AvsLanguageActivity.class);
            return new AvsLanguageActivitySubcomponent(avsLanguageActivity);
        }
    }

    /**
     * Same builder pattern: seedInstance() stores the AvsActivity.
     */
    private final class AvsActivitySubcomponentBuilder extends AvsActivityModule.Subcomponent.Builder {
        private AvsActivity avsActivity;

        @Override
        public void seedInstance(AvsActivity activity) {
            avsActivity = Preconditions.checkNotNull(activity);
        }

        public AvsActivityModule.Subcomponent build() {
            Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
            return new AvsActivitySubcomponent(avsActivity);
        }
    }

    /**
     * Per-activity subcomponent for MusicPlayerActivity. Unlike
     * RemoteMediaBrowseActivitySubcomponent, it owns a fragment builder, so it builds its own
     * injector map instead of using the app-wide fragment injector.
     */
    private final class MusicPlayerActivitySubcomponent implements MusicPlayerActivityModule.Subcomponent {
        private Provider<PlayerFragmentModule.Subcomponent.Builder> playerFragmentBuilderProvider;
        private Provider<MessageRelay> uiPresenter;
        private Provider<MusicPlayerActivity> musicPlayerActivity;
        private Provider<DialogHelper> uiHelperProvider;
        private Provider<ResourceProvider> appUtils;

        private MusicPlayerActivitySubcomponent(MusicPlayerActivity activity) {
            initialize(activity);
        }

        // Injector factories of the app-wide activities and services plus this activity's fragment.
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
            // The 35 passed here equals the number of entries that follow: 34 app-wide activity
            // and service builders plus the one PlayerFragment builder. Keep the two in step when
            // an entry is added or removed.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35)
                    .put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceBuilderProvider)
                    .put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioBuilderProvider)
                    .put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.coachSourceActivityProvider)
                    .put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersActivityProvider)
                    .put(SplashActivity.class, (Provider) AppComponentImpl.this.splashActivityProvider)
                    .put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivityProvider)
                    .put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivityProvider)
                    .put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivityProvider)
                    .put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivityProvider)
                    .put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivityProvider)
                    .put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivityProvider)
                    .put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivityProvider)
                    .put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.musicLibraryMenuActivityProvider)
                    .put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivityProvider)
                    .put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectActivityProvider)
                    .put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseActivityProvider)
                    .put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivityProvider)
                    .put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivityProvider)
                    .put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivityProvider)
                    .put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivityProvider)
                    .put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivityProvider)
                    .put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivityProvider)
                    .put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivityProvider)
                    .put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivityProvider)
                    .put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivityProvider)
                    .put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivityProvider)
                    .put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivityProvider)
                    .put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivityProvider)
                    .put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivityProvider)
                    .put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivityProvider)
                    .put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivityProvider)
                    .put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivityProvider)
                    .put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceProvider)
                    .put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceInjector)
                    .put(PlayerFragment.class, (Provider) playerFragmentBuilderProvider)
                    .build();
        }

        /**
         * The map is rebuilt on every call. The activity and each PlayerFragment, which reuses
         * this for its child injector, therefore each get their own injector over the same set of
         * builder providers.
         */
        private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorFactoryMap(), Collections.emptyMap());
        }

        /**
         * A new view model is built on every call, so each injection of the activity gets its own
         * instance. The three shared dependencies come from the app-wide providers, and the other
         * two come from this subcomponent's providers.
         */
        private MusicPlayerViewModel musicPlayerViewModel() {
            return new MusicPlayerViewModel(appUtils.get(), uiPresenter.get(),
                    AppComponentImpl.this.uiControllerProvider.get(),
                    AppComponentImpl.this.appSettingsProvider.get(),
                    AppComponentImpl.this.analyticsProvider.get());
        }

        /**
         * A new tracker is made per injection. Only the app-wide preferences provider is shared
         * between trackers.
         */
        private UsageTracker usageTracker() {
            return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(MusicPlayerActivity activity) {
            // Each get() returns a new builder, so no builder state carries over from one
            // PlayerFragment to the next.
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

        /**
         * The activity gets the activity-scoped providers (uiPresenter, uiHelperProvider) and
         * freshly built objects (view model, usage tracker). Everything else comes from the
         * enclosing app component.
         */
        private MusicPlayerActivity injectMusicPlayerActivity(MusicPlayerActivity instance) {
            BaseActivityInjector.injectFragmentInjector(instance, supportFragmentInjector());
            BaseActivityInjector.injectUiEventSource(instance, uiPresenter.get());
            BaseActivityInjector.injectDialogHandler(instance, uiHelperProvider.get());
            BaseActivityInjector.injectViewModel(instance, musicPlayerViewModel());
            BaseActivityInjector.injectConnectionManager(instance, usageTracker());
            SoundGroupSpeakerActivityInjector.injectSoundGroupRepository(instance,
                    AppComponentImpl.this.analyticsProvider.get());
            return instance;
        }

        /**
         * The constructor keeps nothing from the fragment. All of its dependencies are read from
         * the enclosing activity subcomponent and the app component at injection time.
         */
        private final class PlayerFragmentSubcomponent implements PlayerFragmentModule.Subcomponent {
            private PlayerFragmentSubcomponent(PlayerFragment fragment) {}

            /**
             * A new DeviceController is built for every view model, combining the app-wide
             * analytics and device manager.
             */
            private DeviceController deviceController() {
                return new DeviceController(AppComponentImpl.this.analyticsProvider.get(),
                        AppComponentImpl.this.deviceManager.get());
            }

            /**
             * appUtils and uiPresenter are read from the enclosing
             * MusicPlayerActivitySubcomponent. The fragment therefore draws on the same provider
             * objects as the activity that hosts it, not on providers of its own.
             */
            private PlayerFragmentViewModel playerFragmentViewModel() {
                return new PlayerFragmentViewModel(MusicPlayerActivitySubcomponent.this.appUtils.get(),
                        MusicPlayerActivitySubcomponent.this.uiPresenter.get(),
                        AppComponentImpl.this.uiControllerProvider.get(),
                        AppComponentImpl.this.analyticsProvider.get(),
                        AppComponentImpl.this.appSettingsProvider.get(), deviceController(),
                        AppComponentImpl.this.accountStore.get());
            }

            @Override
            public void inject(PlayerFragment fragment) {
                injectPlayerFragment(fragment);
            }

            /**
             * The child fragment injector is the activity's injector. Fragments nested inside
             * PlayerFragment resolve through the same 35-entry map as the activity's own
             * fragments.
             */
            private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
                BaseFragmentInjector.injectChildFragmentInjector(instance,
                        MusicPlayerActivitySubcomponent.this.supportFragmentInjector());
                BaseFragmentInjector.injectUiEventSource(instance,
                        MusicPlayerActivitySubcomponent.this.uiPresenter.get());
                BaseFragmentInjector.injectDialogHandler(instance,
                        MusicPlayerActivitySubcomponent.this.uiHelperProvider.get());
                BaseFragmentInjector.injectViewModel(instance, playerFragmentViewModel());
                PlayerFragmentInjector.injectAccountStore(instance, AppComponentImpl.this.accountStore.get());
                return instance;
            }
        }

        /**
         * The builder is created inside the activity subcomponent so that the
         * PlayerFragmentSubcomponent it builds is bound to that activity's providers.
         */
        private final class PlayerFragmentSubcomponentBuilder extends PlayerFragmentModule.Subcomponent.Builder {
            private PlayerFragment playerFragment;

            @Override
            public void seedInstance(PlayerFragment fragment) {
                playerFragment = Preconditions.checkNotNull(fragment);
            }

            /**
             * build() passes the fragment stored by seedInstance() to Preconditions.checkBuilderRequirement
             * together with its class before creating the subcomponent. seedInstance() has to run
             * before build() for a fragment to be handed over.
             */
            public PlayerFragmentModule.Subcomponent build() {
                Preconditions.checkBuilderRequirement(playerFragment, PlayerFragment.class);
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
     * Per-activity subcomponent for RemoteMediaBrowseActivity. It declares no fragment builders of
     * its own.
     */
    private final class RemoteMediaBrowseActivitySubcomponent implements RemoteMediaBrowseActivityModule.Subcomponent {
        private Provider<MessageRelay> uiPresenter;
        private Provider<RemoteMediaBrowseActivity> remoteMediaBrowseActivity;
        private Provider<DialogHelper> uiHelperProvider;
        private Provider<ResourceProvider> appUtils;

        private RemoteMediaBrowseActivitySubcomponent(RemoteMediaBrowseActivity activity) {
            initialize(activity);
        }

        /**
         * Built fresh on every injection from this subcomponent's appUtils and uiPresenter plus
         * seven app-wide providers. The argument order must match the BrowseItem constructor.
         */
        private BrowseItem createBrowseItem() {
            return new BrowseItem(appUtils.get(), uiPresenter.get(),
                    AppComponentImpl.this.uiControllerProvider.get(),
                    AppComponentImpl.this.speakerRepository.get(),
                    AppComponentImpl.this.appSettingsProvider.get(),
                    AppComponentImpl.this.deviceManager.get(),
                    AppComponentImpl.this.appPreferencesProvider2.get(),
                    AppComponentImpl.this.analyticsProvider.get(),
                    AppComponentImpl.this.accountStore.get());
        }

        private UsageTracker provideUsageTracker() {
            return new UsageTracker(AppComponentImpl.this.appPreferencesProvider2.get());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(RemoteMediaBrowseActivity activity) {
            uiPresenter = DoubleCheck.provider(ControllerFactory.getInstance());
            remoteMediaBrowseActivity = InstanceFactory.create(activity);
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
         * activity also receives the app-wide UiController as its playback controller.
         */
        private RemoteMediaBrowseActivity injectRemoteMediaBrowseActivity(RemoteMediaBrowseActivity instance) {
            BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
            BaseActivityInjector.injectUiEventSource(instance, uiPresenter.get());
            BaseActivityInjector.injectDialogHandler(instance, uiHelperProvider.get());
            BaseActivityInjector.injectViewModel(instance, createBrowseItem());
            BaseActivityInjector.injectConnectionManager(instance, provideUsageTracker());
            SoundGroupSpeakerActivityInjector.injectSoundGroupRepository(instance,
                    AppComponentImpl.this.analyticsProvider.get());
            RemoteMediaBrowseActivityInjector.injectPlaybackController(instance,
                    AppComponentImpl.this.uiControllerProvider.get());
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
}
