package com.syrerio.di;

import android.content.Context;
import android.support.v4.app.Fragment;
import com.syrerio.di.builders.background.services.MediaScanServiceModule;
import com.syrerio.di.builders.background.services.SystemServiceModule;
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
import com.syrerio.di.builders.ui.fragments.PlaybackViewModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.DlnaSpeakerController;
import com.syrerio.playback.MediaLibrary;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.UsageTracker;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.avs.AvsClient;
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
import com.syrerio.view.activities.base.SoundGroupActivityInjector;
import com.syrerio.view.activities.coach.CoachAddNewSpeakersActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.devices.EditDeviceActivity;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.music.sources.AirableSourceActivity;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivityInjector;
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
import com.syrerio.view.fragments.PlaybackView;
import com.syrerio.view.fragments.base.BaseFragmentInjector;
import com.syrerio.e.media.MediaCoverPresenter;
import com.syrerio.e.media.airable.AvsSetupViewModel;
import com.syrerio.e.media.airable.MediaBrowseModel;
import com.syrerio.e.media.airable.SourceSelectViewModel;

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
 * Root dependency graph. It holds a builder provider for each activity and service subcomponent,
 * plus the shared providers that nested subcomponents read through AppComponentImpl.this. Those
 * shared fields must be assigned before any subcomponent is built or injects, or their get() calls
 * fail with a NullPointerException.
 */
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

    private Provider<SoundGroupRegistry> appSettingsProvider;

    private Provider<Context> contextProvider;

    private Provider<SoundGroupController> analyticsProvider;

    private Provider<ControlViewModel> uiHelperProvider;

    private Provider<MediaLibrary> speakerRepository;

    private Provider<DlnaSpeakerController> deviceManager;

    private Provider<AppPreferences> appPreferencesProvider2;

    private Provider<CoachController> accountStore;

    private Provider<Retrofit> retrofitProvider4;

    private Provider<AvsLanguageApi> avsLanguageApiProvider;

    private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceBuilderProvider;

    private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioBuilderProvider;

    private Provider<CoachSourceActivityModule.Subcomponent.Builder> addSpeakerBuilderProvider;

    private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> avsBuilderProvider;

    private Provider<SplashActivityModule.Subcomponent.Builder> speakerDetailBuilderProvider;

    private Provider<WelcomeSetupActivityModule.Subcomponent.Builder> welcomeSetupActivityProvider;

    private Provider<TutorialSetupActivityModule.Subcomponent.Builder> tutorialSetupActivityProvider;

    private Provider<NetworkSetupActivityModule.Subcomponent.Builder> networkSetupActivityProvider;

    private Provider<SpeakerSearchActivityModule.Subcomponent.Builder> speakerSearchActivityProvider;

    private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder> speakerSetupDetailActivityProvider;

    private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> speakerConnectingActivityProvider;

    private Provider<SetupCompleteActivityModule.Subcomponent.Builder> setupCompleteActivityProvider;

    private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> coachAddNewSpeakersBuilderProvider;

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

    private final class MediaScanServiceSubcomponentBuilder extends MediaScanServiceModule.Subcomponent.Builder {
        private MediaScanService mediaScanService;

        @Override
        public void seedInstance(MediaScanService mediaScanService) {
            // Rejects null with a NullPointerException at seeding time rather than at build.
            this.mediaScanService = Preconditions.checkNotNull(mediaScanService);
        }

        @Override
        public MediaScanServiceModule.Subcomponent build() {
            // Throws IllegalStateException if seedInstance was never called. A builder keeps its
            // last seeded service, so calling build twice yields two injectors for the same
            // instance.
            Preconditions.checkBuilderRequirement(this.mediaScanService, MediaScanService.class);
            return new MediaScanServiceInjector(mediaScanService);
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
            // Fails with IllegalStateException when no activity was seeded.
            Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
            return new AvsActivityInjectorImpl(avsActivity);
        }
    }

    private final class ServiceSourcesActivitySubcomponentBuilder extends ServiceSourcesActivityModule.Subcomponent.Builder {
        private ServiceSourcesActivity serviceSourcesActivity;

        @Override
        public void seedInstance(ServiceSourcesActivity serviceSourcesActivity) {
            this.serviceSourcesActivity = Preconditions.checkNotNull(serviceSourcesActivity);
        }

        @Override
        public ServiceSourcesActivityModule.Subcomponent build() {
            // Fails with IllegalStateException when no activity was seeded.
            Preconditions.checkBuilderRequirement(serviceSourcesActivity, ServiceSourcesActivity.class);
            return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
        }
    }

    /**
     * Subcomponent for one LocalMediaBrowseActivity instance. Its memoized providers live as long
     * as this object, so they are shared by the activity and the PlaybackView fragments it hosts.
     */
    private final class LocalMediaBrowseSubcomponent implements LocalMediaBrowseActivityModule.Subcomponent {
        private Provider<PlaybackViewModule.Subcomponent.Builder> viewBuilderProvider;

        private Provider<MessageRelay> messageRelayProvider;

        private Provider<LocalMediaBrowseActivity> activityProvider;

        private Provider<DialogHelper> dialogHelperProvider;

        private Provider<ResourceProvider> resourceProvider;

        private LocalMediaBrowseSubcomponent(LocalMediaBrowseActivity localMediaBrowseActivity) {
            initialize(localMediaBrowseActivity);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> providerMap() {
            // Builds the class-to-injector-factory map for fragments hosted by
            // LocalMediaBrowseActivity. The capacity hint of 35 equals the number of entries, so
            // keep it in step when adding or removing one. Every entry except PlaybackView points
            // at a builder provider held by the enclosing component. PlaybackView points at this
            // subcomponent's own provider, so the fragment gets this activity's relay, dialog
            // helper and resources. The raw (Provider) casts are needed because each builder
            // provider has its own generic type, while the map's value type is
            // Provider<AndroidInjector.Factory<?>>. The map is rebuilt on every call, but the
            // providers in it are the same field instances each time.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(35).put(AirableSourceActivity.class, (Provider) AppComponentImpl.this.airableSourceBuilderProvider).put(CoachRadioActivity.class, (Provider) AppComponentImpl.this.coachRadioBuilderProvider).put(CoachSourceActivity.class, (Provider) AppComponentImpl.this.addSpeakerBuilderProvider).put(CoachAddNewSpeakersActivity.class, (Provider) AppComponentImpl.this.avsBuilderProvider).put(SplashActivity.class, (Provider) AppComponentImpl.this.speakerDetailBuilderProvider).put(WelcomeSetupActivity.class, (Provider) AppComponentImpl.this.welcomeSetupActivityProvider).put(TutorialSetupActivity.class, (Provider) AppComponentImpl.this.tutorialSetupActivityProvider).put(NetworkSetupActivity.class, (Provider) AppComponentImpl.this.networkSetupActivityProvider).put(SpeakerSearchActivity.class, (Provider) AppComponentImpl.this.speakerSearchActivityProvider).put(SpeakerSetupDetailActivity.class, (Provider) AppComponentImpl.this.speakerSetupDetailActivityProvider).put(SpeakerConnectingActivity.class, (Provider) AppComponentImpl.this.speakerConnectingActivityProvider).put(SetupCompleteActivity.class, (Provider) AppComponentImpl.this.setupCompleteActivityProvider).put(MusicLibraryMenuActivity.class, (Provider) AppComponentImpl.this.coachAddNewSpeakersBuilderProvider).put(MediaSourcesActivity.class, (Provider) AppComponentImpl.this.mediaSourcesActivityProvider).put(SpotifyConnectActivity.class, (Provider) AppComponentImpl.this.spotifyConnectActivityProvider).put(LocalMediaBrowseActivity.class, (Provider) AppComponentImpl.this.localMediaBrowseActivityProvider).put(RemoteMediaBrowseActivity.class, (Provider) AppComponentImpl.this.remoteMediaBrowseActivityProvider).put(MusicPlayerActivity.class, (Provider) AppComponentImpl.this.musicPlayerActivityProvider).put(SoundGroupsMenuActivity.class, (Provider) AppComponentImpl.this.soundGroupsMenuActivityProvider).put(CreateSoundGroupActivity.class, (Provider) AppComponentImpl.this.createSoundGroupActivityProvider).put(EditDeviceActivity.class, (Provider) AppComponentImpl.this.editDeviceActivityProvider).put(PartyModePlayerActivity.class, (Provider) AppComponentImpl.this.partyModePlayerActivityProvider).put(SoundGroupSpeakersActivity.class, (Provider) AppComponentImpl.this.soundGroupSpeakersActivityProvider).put(AddSpeakerActivity.class, (Provider) AppComponentImpl.this.addSpeakerActivityProvider).put(SpeakerDetailActivity.class, (Provider) AppComponentImpl.this.speakerDetailActivityProvider).put(SettingsMenuActivity.class, (Provider) AppComponentImpl.this.settingsMenuActivityProvider).put(AvailableDevicesActivity.class, (Provider) AppComponentImpl.this.availableDevicesActivityProvider).put(ServiceSourcesActivity.class, (Provider) AppComponentImpl.this.serviceSourcesActivityProvider).put(RadioMenuActivity.class, (Provider) AppComponentImpl.this.radioMenuActivityProvider).put(AvsActivity.class, (Provider) AppComponentImpl.this.avsActivityProvider).put(AvsLanguageActivity.class, (Provider) AppComponentImpl.this.avsLanguageActivityProvider).put(AvsLocationCodeActivity.class, (Provider) AppComponentImpl.this.avsLocationCodeActivityProvider).put(SystemService.class, (Provider) AppComponentImpl.this.systemServiceProvider).put(MediaScanService.class, (Provider) AppComponentImpl.this.mediaScanServiceInjector).put(PlaybackView.class, (Provider) this.viewBuilderProvider).build();
        }

        @Override
        public void inject(LocalMediaBrowseActivity localMediaBrowseActivity) {
            injectActivity(localMediaBrowseActivity);
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjectorFactory() {
            // Each call returns a new DispatchingAndroidInjector over a freshly built map, once
            // for the activity and once per injected PlaybackView. No string-keyed factories are
            // registered, so lookups go by class only.
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(providerMap(), Collections.emptyMap());
        }

        /**
         * Unscoped, so every injection builds a new MediaBrowseModel. Only the resource provider
         * and message relay are per-subcomponent. All other arguments come from providers held by
         * the enclosing component.
         */
        private MediaBrowseModel playbackController() {
            return new MediaBrowseModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (ControlViewModel) AppComponentImpl.this.uiHelperProvider.get(), (MediaLibrary) AppComponentImpl.this.speakerRepository.get(), (SoundGroupRegistry) AppComponentImpl.this.appSettingsProvider.get(), (DlnaSpeakerController) AppComponentImpl.this.deviceManager.get(), (SoundGroupController) AppComponentImpl.this.analyticsProvider.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get(), (CoachController) AppComponentImpl.this.accountStore.get());
        }

        /**
         * A new UsageTracker on each call. Only the AppPreferences it wraps comes from a shared
         * provider.
         */
        private UsageTracker mediaBrowseHelper() {
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        /**
         * Called only from the constructor. The assignment order matters where one provider is
         * built from another.
         */
        private void initialize(final LocalMediaBrowseActivity localMediaBrowseActivity) {
            // Each get() returns a new ViewBuilder, so builder state is never shared between two
            // PlaybackView injections.
            this.viewBuilderProvider = new Provider<PlaybackViewModule.Subcomponent.Builder>() {
                @Override
                public PlaybackViewModule.Subcomponent.Builder get() {
                    return createViewBuilder();
                }

                private PlaybackViewModule.Subcomponent.Builder createViewBuilder() {
                    return new ViewBuilder();
                }
            };
            // DoubleCheck memoizes the first get(), so one MessageRelay is shared by everything
            // injected through this subcomponent. A new activity instance builds a new
            // subcomponent and therefore gets a fresh relay.
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.activityProvider = InstanceFactory.create(localMediaBrowseActivity);
            // This depends on activityProvider, so it must stay after the line above. Swapping
            // them would hand DialogHelperFactory a null provider. The helper is memoized per
            // subcomponent, so the activity and any PlaybackView inside it get the same
            // DialogHelper.
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.activityProvider));
            // Wraps ResourceProviderFactory in DoubleCheck, so this subcomponent keeps one
            // ResourceProvider that the activity model and every PlaybackView cover presenter
            // share. It reads the enclosing contextProvider, so that field must already be
            // assigned when a LocalMediaBrowseActivity is injected.
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private LocalMediaBrowseActivity injectActivity(LocalMediaBrowseActivity localMediaBrowseActivity) {
            // Unlike SpotifyConnectActivity and MediaSourcesActivity, this activity gets its own
            // dispatching injector rather than the component-wide one, because only this map
            // contains the PlaybackView entry.
            BaseActivityInjector.injectFragmentInjector(localMediaBrowseActivity, fragmentInjectorFactory());
            BaseActivityInjector.injectMessageRelay(localMediaBrowseActivity, (MessageRelay) this.messageRelayProvider.get());
            BaseActivityInjector.injectDialogHandler(localMediaBrowseActivity, (DialogHelper) this.dialogHelperProvider.get());
            BaseActivityInjector.injectViewModel(localMediaBrowseActivity, playbackController());
            BaseActivityInjector.injectConnectionManager(localMediaBrowseActivity, mediaBrowseHelper());
            // This goes through SoundGroupActivityInjector rather than BaseActivityInjector, so
            // the activity must have the members that injector sets.
            SoundGroupActivityInjector.injectSoundGroupRepository(localMediaBrowseActivity, (SoundGroupController) AppComponentImpl.this.analyticsProvider.get());
            return localMediaBrowseActivity;
        }

        private final class ViewBuilder extends PlaybackViewModule.Subcomponent.Builder {
            private PlaybackView playbackView;

            @Override
            public void seedInstance(PlaybackView playbackView) {
                this.playbackView = Preconditions.checkNotNull(playbackView);
            }

            @Override
            public PlaybackViewModule.Subcomponent build() {
                // Throws IllegalStateException if no PlaybackView was seeded before build().
                Preconditions.checkBuilderRequirement(this.playbackView, PlaybackView.class);
                return new ViewSubcomponent(this.playbackView);
            }
        }

        private final class ViewSubcomponent implements PlaybackViewModule.Subcomponent {
            /**
             * The view argument is ignored. Everything a PlaybackView needs comes from the
             * enclosing LocalMediaBrowseSubcomponent, so its scoped instances are shared with the
             * hosting activity.
             */
            private ViewSubcomponent(PlaybackView view) {}

            @Override
            public void inject(PlaybackView playbackView) {
                injectView(playbackView);
            }

            private MediaCoverPresenter viewPlaybackHelper() {
                // Not memoized, so each PlaybackView injection gets its own presenter, built over
                // the subcomponent-wide resources and relay.
                return new MediaCoverPresenter((ResourceProvider) LocalMediaBrowseSubcomponent.this.resourceProvider.get(), (MessageRelay) LocalMediaBrowseSubcomponent.this.messageRelayProvider.get());
            }

            private PlaybackView injectView(PlaybackView playbackView) {
                // The fragment gets the same map-based injector as its activity, so fragments
                // nested inside PlaybackView resolve through the same class map.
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
            // Fails with IllegalStateException when seedInstance was skipped. Each build creates a
            // new subcomponent with its own memoized relay, dialog helper and resources.
            Preconditions.checkBuilderRequirement(this.localMediaBrowseActivity, LocalMediaBrowseActivity.class);
            return new LocalMediaBrowseSubcomponent(localMediaBrowseActivity);
        }
    }

    /**
     * Per-activity subcomponent for SpotifyConnectActivity. It keeps its own memoized relay,
     * dialog helper and resources, and uses the component-wide fragment injector.
     */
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

        /**
         * Unscoped, so a new view model is built per injection. It shares this subcomponent's
         * resources and relay.
         */
        private AvsSetupViewModel connectController() {
            return new AvsSetupViewModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private UsageTracker connectHelper() {
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private void initialize(final SpotifyConnectActivity connectActivity) {
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.spotifyConnectActivityProvider = InstanceFactory.create(connectActivity);
            // Must follow the activity provider assignment above, since DialogHelperFactory is
            // built from it.
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.spotifyConnectActivityProvider));
            // Reads the enclosing contextProvider, which must already be set.
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private SpotifyConnectActivity injectMembers(SpotifyConnectActivity connectActivity) {
            // Fragments of this activity resolve through the component-wide injector, not a
            // per-activity map.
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
            // Throws IllegalStateException if no activity was seeded.
            Preconditions.checkBuilderRequirement(this.spotifyConnectActivity, SpotifyConnectActivity.class);
            return new SpotifyConnectSubcomponent(spotifyConnectActivity);
        }
    }

    /**
     * Per-activity subcomponent for MediaSourcesActivity. Scoped providers are memoized for the
     * lifetime of this object only.
     */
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

        /**
         * Unscoped, so each injection builds a new SourceSelectViewModel. Only the resource
         * provider and relay are per-subcomponent. The rest are read from the enclosing
         * component's providers.
         */
        private SourceSelectViewModel sourcesController() {
            return new SourceSelectViewModel(this.resourceProvider.get(), this.messageRelayProvider.get(), (SoundGroupController) AppComponentImpl.this.analyticsProvider.get(), (SoundGroupRegistry) AppComponentImpl.this.appSettingsProvider.get(), (DlnaSpeakerController) AppComponentImpl.this.deviceManager.get(), (AvsClient) AppComponentImpl.this.avsApiProvider.get(), (CoachController) AppComponentImpl.this.accountStore.get(), (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private UsageTracker sourcesHelper() {
            return new UsageTracker((AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
        }

        private void initialize(final MediaSourcesActivity mediaSourcesActivity) {
            this.messageRelayProvider = DoubleCheck.provider(ControllerFactory.getInstance());
            this.mediaSourcesActivityProvider = InstanceFactory.create(mediaSourcesActivity);
            // Depends on mediaSourcesActivityProvider, so it must stay after that assignment.
            this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory.create((Provider) this.mediaSourcesActivityProvider));
            // Reads the enclosing contextProvider, which must already be set.
            this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(AppComponentImpl.this.contextProvider));
        }

        private MediaSourcesActivity injectMembers(MediaSourcesActivity mediaSourcesActivity) {
            BaseActivityInjector.injectFragmentInjector(mediaSourcesActivity, AppComponentImpl.this.supportFragmentInjector());
            BaseActivityInjector.injectMessageRelay(mediaSourcesActivity, (MessageRelay) this.messageRelayProvider.get());
            BaseActivityInjector.injectDialogHandler(mediaSourcesActivity, (DialogHelper) this.dialogHelperProvider.get());
            BaseActivityInjector.injectViewModel(mediaSourcesActivity, sourcesController());
            BaseActivityInjector.injectConnectionManager(mediaSourcesActivity, sourcesHelper());
            // This and the next line need the activity to expose the members that
            // SoundGroupActivityInjector and MediaSourcesActivityInjector set, beyond the base
            // activity members.
            SoundGroupActivityInjector.injectSoundGroupRepository(mediaSourcesActivity, (SoundGroupController) AppComponentImpl.this.analyticsProvider.get());
            // AppPreferences is handed to the activity directly here, in addition to the copy
            // passed into the view model above.
            MediaSourcesActivityInjector.injectMediaSourceManager(mediaSourcesActivity, (AppPreferences) AppComponentImpl.this.appPreferencesProvider2.get());
            return mediaSourcesActivity;
        }
    }

    private final class MediaSourcesActivityInjectorBuilder extends MediaSourcesActivityModule.Subcomponent.Builder {
        private MediaSourcesActivity mediaSourcesActivity;

        @Override
        public void seedInstance(MediaSourcesActivity mediaSourcesActivity) {
            this.mediaSourcesActivity = Preconditions.checkNotNull(mediaSourcesActivity);
        }

        @Override
        public MediaSourcesActivityModule.Subcomponent build() {
            // Throws IllegalStateException if seedInstance was not called first.
            Preconditions.checkBuilderRequirement(this.mediaSourcesActivity, MediaSourcesActivity.class);
            return new MediaSourcesSubcomponent(mediaSourcesActivity);
        }
    }
}
