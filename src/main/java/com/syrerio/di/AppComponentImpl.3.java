package com.syrerio.di;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.syrerio.di.module.service.binding.MediaScanServiceModule;
import com.syrerio.di.module.service.binding.SystemServiceModule;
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
import com.syrerio.di.module.ui.fragment.AmRadioFragmentModule;
import com.syrerio.di.module.ui.fragment.DabRadioFragmentModule;
import com.syrerio.di.module.ui.fragment.FmRadioFragmentModule;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.playback.UsageTracker;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.avs.AvsLanguageApi;
import com.syrerio.protocol.dlna.service.SystemService;
import com.syrerio.services.MediaScanService;
import com.syrerio.ui.radio.AmTunerViewModel;
import com.syrerio.ui.radio.FmTunerViewModel;
import com.syrerio.ui.radio.PlaybackViewModel;
import com.syrerio.ui.radio.RadioMenuViewModel;
import com.syrerio.viewmodel.settings.StreamingSourcesViewModel;
import com.syrerio.ui.viewmodel.NavigationViewModel;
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
import com.syrerio.view.activities.radio.RadioMenuInjector;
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
import com.syrerio.view.fragments.radio.AmRadioFragment;
import com.syrerio.view.fragments.radio.DabRadioFragment;
import com.syrerio.view.fragments.radio.FmRadioFragment;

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
 * Holds the builder providers for every activity and service injector. The nested subcomponents
 * read its providers directly (appSettingsProvider, analyticsProvider, appPreferencesProvider,
 * accountStore, contextProvider), so these fields must be set before any subcomponent is built.
 */
public final class AppComponentImpl implements AppComponent {

	private Provider<SettingsMenuActivityModule.Subcomponent.Builder> settingsMenuActivityModuleSubcomponentBuilderProvider;

	private Provider<AvailableDevicesActivityModule.Subcomponent.Builder> availableDevicesActivityModuleSubcomponentBuilderProvider;

	private Provider<ServiceSourcesActivityModule.Subcomponent.Builder> serviceSourcesActivityModuleSubcomponentBuilderProvider;

	private Provider<RadioMenuActivityModule.Subcomponent.Builder> radioMenuActivityModuleSubcomponentBuilderProvider;

	private Provider<AvsActivityModule.Subcomponent.Builder> avsActivityModuleSubcomponentBuilderProvider;

	private Provider<AvsLanguageActivityModule.Subcomponent.Builder> avsLanguageActivityModuleSubcomponentBuilderProvider;

	private Provider<AvsLocationCodeActivityModule.Subcomponent.Builder> avsLocationCodeActivityModuleSubcomponentBuilderProvider;

	private Provider<SystemServiceModule.Subcomponent.Builder> systemServiceSubcomponentBuilderProvider;

	private Provider<MediaScanServiceModule.Subcomponent.Builder> mediaScanServiceSubcomponentBuilderProvider;

	private Provider<SoundGroupRegistry> appSettingsProvider;

	private Provider<Context> contextProvider;

	private Provider<SoundGroupController> analyticsProvider;

	private Provider<ControlViewModel> uiHelperProvider;

	private Provider<AppPreferences> appPreferencesProvider;

	private Provider<Retrofit> accountClientProvider;

	private Provider<CoachController> accountStore;

	private Provider<Retrofit> fmDataProvider;

	private Provider<AvsLanguageApi> avsLanguageApiProvider;

	private Provider<AirableSourceActivityModule.Subcomponent.Builder> airableSourceActivityModuleSubcomponentBuilderProvider;

	private Provider<CoachRadioActivityModule.Subcomponent.Builder> coachRadioActivityModuleSubcomponentBuilderProvider;

	private Provider<CoachSourceActivityModule.Subcomponent.Builder> coachSourceActivityModuleSubcomponentBuilderProvider;

	private Provider<CoachAddNewSpeakersActivityModule.Subcomponent.Builder> coachAddNewSpeakersActivityModuleSubcomponentBuilderProvider;

	private Provider<SplashActivityModule.Subcomponent.Builder> splashActivityModuleSubcomponentBuilderProvider;

	private Provider<WelcomeSetupActivityModule.Subcomponent.Builder> welcomeSetupActivityModuleSubcomponentBuilderProvider;

	private Provider<TutorialSetupActivityModule.Subcomponent.Builder> tutorialSetupActivityModuleSubcomponentBuilderProvider;

	private Provider<NetworkSetupActivityModule.Subcomponent.Builder> networkSetupActivityModuleSubcomponentBuilderProvider;

	private Provider<SpeakerSearchActivityModule.Subcomponent.Builder> speakerSearchActivityModuleSubcomponentBuilderProvider;

	private Provider<SpeakerSetupDetailActivityModule.Subcomponent.Builder> speakerSetupDetailActivityModuleSubcomponentBuilderProvider;

	private Provider<SpeakerConnectingActivityModule.Subcomponent.Builder> speakerConnectingActivityModuleSubcomponentBuilderProvider;

	private Provider<SetupCompleteActivityModule.Subcomponent.Builder> setupCompleteActivityModuleSubcomponentBuilderProvider;

	private Provider<MusicLibraryMenuActivityModule.Subcomponent.Builder> musicLibraryMenuActivityModuleSubcomponentBuilderProvider;

	private Provider<MediaSourcesActivityModule.Subcomponent.Builder> mediaSourcesActivityModuleSubcomponentBuilderProvider;

	private Provider<SpotifyConnectActivityModule.Subcomponent.Builder> spotifyConnectActivityModuleSubcomponentBuilderProvider;

	private Provider<LocalMediaBrowseActivityModule.Subcomponent.Builder> localMediaBrowseActivityModuleSubcomponentBuilderProvider;

	private Provider<RemoteMediaBrowseActivityModule.Subcomponent.Builder> remoteMediaBrowseActivityModuleSubcomponentBuilderProvider;

	private Provider<MusicPlayerActivityModule.Subcomponent.Builder> musicPlayerActivityModuleSubcomponentBuilderProvider;

	private Provider<SoundGroupsMenuActivityModule.Subcomponent.Builder> soundGroupsMenuActivityModuleSubcomponentBuilderProvider;

	private Provider<CreateSoundGroupActivityModule.Subcomponent.Builder> createSoundGroupActivityModuleSubcomponentBuilderProvider;

	private Provider<EditDeviceActivityModule.Subcomponent.Builder> editDeviceActivityModuleSubcomponentBuilderProvider;

	private Provider<PartyModePlayerActivityModule.Subcomponent.Builder> partyModePlayerActivityModuleSubcomponentBuilderProvider;

	private Provider<SoundGroupSpeakersActivityModule.Subcomponent.Builder> soundGroupSpeakersActivityModuleSubcomponentBuilderProvider;

	private Provider<AddSpeakerActivityModule.Subcomponent.Builder> addSpeakerActivityModuleSubcomponentBuilderProvider;

	private Provider<SpeakerDetailActivityModule.Subcomponent.Builder> speakerDetailActivityModuleSubcomponentBuilderProvider;

	/**
	 * Builds the injector for one MediaScanService. seedInstance must run before build. Seeding
	 * null throws NullPointerException, and building without a seed fails checkBuilderRequirement
	 * with IllegalStateException.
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
	 * Same seed-then-build contract for one AvsActivity; a null or missing activity fails before
	 * any injector exists.
	 */
	private final class AvsActivitySubcomponentBuilder extends AvsActivityModule.Subcomponent.Builder {
		private AvsActivity avsActivity;

		@Override
		public void seedInstance(AvsActivity activity) {
			this.avsActivity = Preconditions.checkNotNull(activity);
		}

		@Override
		public AvsActivityModule.Subcomponent build() {
			Preconditions.checkBuilderRequirement(avsActivity, AvsActivity.class);
			return new AvsActivityInjectorImpl(avsActivity);
		}
	}

	/**
	 * Subcomponent for one RadioMenuActivity. It adds the FM, AM and DAB fragment builders to the
	 * app-wide injector map and holds the helpers scoped to this screen.
	 */
	private final class RadioMenuSubcomponentImpl implements RadioMenuActivityModule.Subcomponent {
		/**
		 * These three fields hold the screen's fragment builders. Each get() returns a fresh
		 * builder, so every FmRadioFragment, AmRadioFragment or DabRadioFragment instance gets its
		 * own subcomponent instead of sharing one.
		 */
		private Provider<FmRadioFragmentModule.Subcomponent.Builder> fragmentInjectorA;

		private Provider<AmRadioFragmentModule.Subcomponent.Builder> fragmentInjectorB;

		private Provider<DabRadioFragmentModule.Subcomponent.Builder> fragmentInjectorC;

		private Provider<RadioMenuActivity> radioMenuActivityProvider;

		/**
		 * This field shadows the outer uiHelperProvider, which is a ControlViewModel provider.
		 * Inside this class the bare name means the screen's MessageRelay, and the outer one must
		 * be reached as AppComponentImpl.this.uiHelperProvider. Renaming either side changes which
		 * object gets injected.
		 */
		private Provider<MessageRelay> uiHelperProvider;

		private Provider<DialogHelper> dialogHelperProvider;

		private Provider<ResourceProvider> ioHelperProvider;

		/**
		 * Builder for an FmRadioFragment injector, with the same seed-then-build contract.
		 */
		private final class SearchFragmentSubcomponentBuilder extends FmRadioFragmentModule.Subcomponent.Builder {
			private FmRadioFragment fmRadioFragment;

			@Override
			public void seedInstance(FmRadioFragment fragment) {
				this.fmRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public FmRadioFragmentModule.Subcomponent build() {
				Preconditions.checkBuilderRequirement(fmRadioFragment, FmRadioFragment.class);
				return new SearchFragmentInjectorImpl(fmRadioFragment);
			}
		}

		/**
		 * Builder for an AmRadioFragment injector, with the same seed-then-build contract.
		 */
		private final class AudioFragmentSubcomponentBuilder extends AmRadioFragmentModule.Subcomponent.Builder {
			private AmRadioFragment amRadioFragment;

			@Override
			public void seedInstance(AmRadioFragment fragment) {
				this.amRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public AmRadioFragmentModule.Subcomponent build() {
				Preconditions.checkBuilderRequirement(amRadioFragment, AmRadioFragment.class);
				return new AudioFragmentInjectorImpl(amRadioFragment);
			}
		}

		/**
		 * Builder for a DabRadioFragment injector, with the same seed-then-build contract.
		 */
		private final class ContentFragmentSubcomponentBuilder extends DabRadioFragmentModule.Subcomponent.Builder {
			private DabRadioFragment dabRadioFragment;

			@Override
			public void seedInstance(DabRadioFragment fragment) {
				this.dabRadioFragment = Preconditions.checkNotNull(fragment);
			}

			@Override
			public DabRadioFragmentModule.Subcomponent build() {
				Preconditions.checkBuilderRequirement(dabRadioFragment, DabRadioFragment.class);
				return new ContentFragmentInjectorImpl(dabRadioFragment);
			}
		}

		private RadioMenuSubcomponentImpl(RadioMenuActivity activity) {

			initializeRadioMenu(activity);
		}

		// All injector builders of the app plus the fragment injectors of this screen.
		private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {

			// Capacity 37 is 34 app-wide entries (the activities plus SystemService and
			// MediaScanService) and the three radio fragments; keep it in step when an entry is
			// added or removed. The raw (Provider) casts are needed because Java generics are
			// invariant: a Provider of a concrete builder type is not a
			// Provider<AndroidInjector.Factory<?>>. So each value must really produce a factory
			// for the class used as its key.
			return MapBuilder
					.<Class<?>, Provider<AndroidInjector.Factory<?>>> newMapBuilder(37)
					.put(AirableSourceActivity.class,
							(Provider) airableSourceActivityModuleSubcomponentBuilderProvider)
					.put(CoachRadioActivity.class, (Provider) coachRadioActivityModuleSubcomponentBuilderProvider)
					.put(CoachSourceActivity.class, (Provider) coachSourceActivityModuleSubcomponentBuilderProvider)
					.put(CoachAddNewSpeakersActivity.class,
							(Provider) coachAddNewSpeakersActivityModuleSubcomponentBuilderProvider)
					.put(SplashActivity.class, (Provider) splashActivityModuleSubcomponentBuilderProvider)
					.put(WelcomeSetupActivity.class,
							(Provider) welcomeSetupActivityModuleSubcomponentBuilderProvider)
					.put(TutorialSetupActivity.class,
							(Provider) tutorialSetupActivityModuleSubcomponentBuilderProvider)
					.put(NetworkSetupActivity.class,
							(Provider) networkSetupActivityModuleSubcomponentBuilderProvider)
					.put(SpeakerSearchActivity.class,
							(Provider) speakerSearchActivityModuleSubcomponentBuilderProvider)
					.put(SpeakerSetupDetailActivity.class,
							(Provider) speakerSetupDetailActivityModuleSubcomponentBuilderProvider)
					.put(SpeakerConnectingActivity.class,
							(Provider) speakerConnectingActivityModuleSubcomponentBuilderProvider)
					.put(SetupCompleteActivity.class,
							(Provider) setupCompleteActivityModuleSubcomponentBuilderProvider)
					.put(MusicLibraryMenuActivity.class,
							(Provider) musicLibraryMenuActivityModuleSubcomponentBuilderProvider)
					.put(MediaSourcesActivity.class,
							(Provider) mediaSourcesActivityModuleSubcomponentBuilderProvider)
					.put(SpotifyConnectActivity.class,
							(Provider) spotifyConnectActivityModuleSubcomponentBuilderProvider)
					.put(LocalMediaBrowseActivity.class,
							(Provider) localMediaBrowseActivityModuleSubcomponentBuilderProvider)
					.put(RemoteMediaBrowseActivity.class,
							(Provider) remoteMediaBrowseActivityModuleSubcomponentBuilderProvider)
					.put(MusicPlayerActivity.class,
							(Provider) musicPlayerActivityModuleSubcomponentBuilderProvider)
					.put(SoundGroupsMenuActivity.class,
							(Provider) soundGroupsMenuActivityModuleSubcomponentBuilderProvider)
					.put(CreateSoundGroupActivity.class,
							(Provider) createSoundGroupActivityModuleSubcomponentBuilderProvider)
					.put(EditDeviceActivity.class,
							(Provider) editDeviceActivityModuleSubcomponentBuilderProvider)
					.put(PartyModePlayerActivity.class,
							(Provider) partyModePlayerActivityModuleSubcomponentBuilderProvider)
					.put(SoundGroupSpeakersActivity.class,
							(Provider) soundGroupSpeakersActivityModuleSubcomponentBuilderProvider)
					.put(AddSpeakerActivity.class,
							(Provider) addSpeakerActivityModuleSubcomponentBuilderProvider)
					.put(SpeakerDetailActivity.class,
							(Provider) speakerDetailActivityModuleSubcomponentBuilderProvider)
					.put(SettingsMenuActivity.class,
							(Provider) settingsMenuActivityModuleSubcomponentBuilderProvider)
					.put(AvailableDevicesActivity.class,
							(Provider) availableDevicesActivityModuleSubcomponentBuilderProvider)
					.put(ServiceSourcesActivity.class,
							(Provider) serviceSourcesActivityModuleSubcomponentBuilderProvider)
					.put(RadioMenuActivity.class,
							(Provider) radioMenuActivityModuleSubcomponentBuilderProvider)
					.put(AvsActivity.class, (Provider) avsActivityModuleSubcomponentBuilderProvider)
					.put(AvsLanguageActivity.class,
							(Provider) avsLanguageActivityModuleSubcomponentBuilderProvider)
					.put(AvsLocationCodeActivity.class,
							(Provider) avsLocationCodeActivityModuleSubcomponentBuilderProvider)
					.put(SystemService.class, (Provider) systemServiceSubcomponentBuilderProvider)
					.put(MediaScanService.class,
							(Provider) mediaScanServiceSubcomponentBuilderProvider)
					.put(FmRadioFragment.class, (Provider) fragmentInjectorA)
					.put(AmRadioFragment.class, (Provider) fragmentInjectorB)
					.put(DabRadioFragment.class, (Provider) fragmentInjectorC).build();
		}

		/**
		 * Builds a new map and a new dispatcher on every call, so the activity and each fragment
		 * hold separate dispatchers with the same contents. The second map is empty, so lookup is
		 * only by runtime class, and a type that is not a key in the first map has no factory
		 * here.
		 */
		private DispatchingAndroidInjector<Fragment> fragmentInjectorMap() {

			return DispatchingAndroidInjector_Factory.<Fragment> newDispatchingAndroidInjector(activityInjectorMap(),
					Collections.<String, Provider<AndroidInjector.Factory<?>>> emptyMap());
		}

		/**
		 * View models and the UsageTracker are not memoized: each injection constructs a new one,
		 * so the activity and each fragment get distinct instances while the relay and dialog
		 * helper stay shared.
		 */
		private RadioMenuViewModel createRadioMenuPresenter() {

			return new RadioMenuViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					appSettingsProvider.get(), analyticsProvider.get());
		}

		private UsageTracker createPlaybackHelper() {

			return new UsageTracker(appPreferencesProvider.get());
		}

		/**
		 * Takes both the screen's MessageRelay and the component-wide ControlViewModel; the two
		 * uiHelperProvider names refer to different fields.
		 */
		private NavigationViewModel createRadioPresenter() {

			return new NavigationViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					AppComponentImpl.this.uiHelperProvider.get(), appSettingsProvider.get());
		}

		private PlaybackViewModel createContentFragmentPresenter() {

			return new PlaybackViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private AmTunerViewModel createAudioFragmentPresenter() {

			return new AmTunerViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private FmTunerViewModel createSearchFragmentPresenter() {

			return new FmTunerViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private void initializeRadioMenu(RadioMenuActivity activity) {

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
			// DoubleCheck memoizes: the first get() asks the wrapped factory and later calls
			// return that result. The MessageRelay, DialogHelper and ResourceProvider are
			// therefore requested at most once per subcomponent and shared by the activity and all
			// of its radio fragments.
			this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
			// radioMenuActivityProvider must be assigned before DialogHelperFactory.create runs,
			// because that factory receives the provider object itself; swapping these two
			// statements would hand it null.
			this.radioMenuActivityProvider = InstanceFactory.create(activity);
			this.dialogHelperProvider = DoubleCheck.provider(DialogHelperFactory
					.create((Provider) radioMenuActivityProvider));
			// The ResourceProvider is built from the component-wide Context provider, not from the
			// activity.
			this.ioHelperProvider = DoubleCheck.provider(ResourceProviderFactory
					.create(AppComponentImpl.this.contextProvider));
		}

		@Override
		public void inject(RadioMenuActivity activity) {

			injectRadioMenuActivity(activity);
		}

		/**
		 * Fills the activity through four injector helpers, taking every value from a provider or
		 * a create method. Calling inject twice therefore replaces the view models and the
		 * UsageTracker with new ones but reuses the memoized relay and dialog helper.
		 */
		private RadioMenuActivity injectRadioMenuActivity(RadioMenuActivity instance) {

			BaseActivityInjector.injectFragmentInjector(instance, fragmentInjectorMap());
			BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
			BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
			BaseActivityInjector.injectViewModel(instance, createRadioMenuPresenter());
			BaseActivityInjector.injectConnectionManager(instance, createPlaybackHelper());
			SoundGroupActivityInjector.injectSoundGroupRepository(instance, analyticsProvider.get());
			MenuNavigationActivityInjector.injectNavigationEvents(instance,
					AppComponentImpl.this.uiHelperProvider.get());
			MenuNavigationActivityInjector.injectFirmwareUpdater(instance, appPreferencesProvider.get());
			RadioMenuInjector.injectRepository(instance, createRadioPresenter());
			RadioMenuInjector.injectCoachPreferences(instance, accountStore.get());
			return instance;
		}

		private final class ContentFragmentInjectorImpl implements DabRadioFragmentModule.Subcomponent {
			/**
			 * The fragment argument is not kept; injection works on the instance passed to inject.
			 */
			private ContentFragmentInjectorImpl(DabRadioFragment fragment) {

			}

			@Override
			public void inject(DabRadioFragment fragment) {

				injectFragment(fragment);
			}

			private DabRadioFragment injectFragment(DabRadioFragment instance) {

				// Children of this fragment resolve through the same map as the activity, so
				// nested FM, AM or DAB fragments can be injected as well.
				BaseFragmentInjector.setAndroidInjector(instance, fragmentInjectorMap());
				BaseFragmentInjector.setMessageRelay(instance, uiHelperProvider.get());
				BaseFragmentInjector.setDialogs(instance, dialogHelperProvider.get());
				BaseFragmentInjector.setViewModel(instance, createContentFragmentPresenter());
				return instance;
			}
		}

		private final class AudioFragmentInjectorImpl implements AmRadioFragmentModule.Subcomponent {
			/**
			 * The fragment argument is not kept; injection works on the instance passed to inject.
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
			 * The fragment argument is not kept; injection works on the instance passed to inject.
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

	/**
	 * Each build creates a new RadioMenuSubcomponentImpl, so its memoized helpers last only as
	 * long as that subcomponent and are not shared with other RadioMenuActivity instances.
	 */
	private final class RadioMenuActivitySubcomponentBuilder extends
			RadioMenuActivityModule.Subcomponent.Builder {
		private RadioMenuActivity radioMenuActivity;

		@Override
		public void seedInstance(RadioMenuActivity activity) {

			this.radioMenuActivity = Preconditions.checkNotNull(activity);
		}

		@Override
		public RadioMenuActivityModule.Subcomponent build() {

			Preconditions.checkBuilderRequirement(radioMenuActivity, RadioMenuActivity.class);
			return new RadioMenuSubcomponentImpl(radioMenuActivity);
		}
	}

	/**
	 * Subcomponent for one ServiceSourcesActivity. It declares no fragment builders of its own.
	 */
	private final class ServiceSourcesSubcomponentImpl implements ServiceSourcesActivityModule.Subcomponent {
		private Provider<MessageRelay> uiHelperProvider;

		private Provider<ServiceSourcesActivity> serviceSourcesActivityProvider;

		private Provider<DialogHelper> dialogHelperProvider;

		private Provider<ResourceProvider> ioHelperProvider;

		private ServiceSourcesSubcomponentImpl(ServiceSourcesActivity activity) {

			initializeServiceSources(activity);
		}

		private StreamingSourcesViewModel createServiceSourcesPresenter() {

			return new StreamingSourcesViewModel(ioHelperProvider.get(), uiHelperProvider.get(),
					analyticsProvider.get());
		}

		private UsageTracker createServiceSourcesHelper() {

			return new UsageTracker(appPreferencesProvider.get());
		}

		/**
		 * Same order rule as the radio screen: the activity provider must exist before
		 * DialogHelperFactory.create receives it. These DoubleCheck wrappers belong to this
		 * subcomponent alone, separate from the radio screen's.
		 */
		private void initializeServiceSources(ServiceSourcesActivity activity) {

			this.uiHelperProvider = DoubleCheck.provider(ControllerFactory.getInstance());
			this.serviceSourcesActivityProvider = InstanceFactory.create(activity);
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

			// With no screen-level fragment map, this activity gets the component-wide fragment
			// injector from fragmentInjectorFactory instead.
			BaseActivityInjector.injectFragmentInjector(instance, AppComponentImpl.this.fragmentInjectorFactory());
			BaseActivityInjector.injectMessageRelay(instance, uiHelperProvider.get());
			BaseActivityInjector.injectDialogHandler(instance, dialogHelperProvider.get());
			BaseActivityInjector.injectViewModel(instance, createServiceSourcesPresenter());
			BaseActivityInjector.injectConnectionManager(instance, createServiceSourcesHelper());
			return instance;
		}
	}

	private final class ServiceSourcesActivitySubcomponentBuilder extends
			ServiceSourcesActivityModule.Subcomponent.Builder {
		private ServiceSourcesActivity serviceSourcesActivity;

		@Override
		public void seedInstance(ServiceSourcesActivity activity) {

			this.serviceSourcesActivity = Preconditions.checkNotNull(activity);
		}

		@Override
		public ServiceSourcesActivityModule.Subcomponent build() {

			Preconditions.checkBuilderRequirement(serviceSourcesActivity,
					ServiceSourcesActivity.class);
			return new ServiceSourcesSubcomponentImpl(serviceSourcesActivity);
		}
	}
}
