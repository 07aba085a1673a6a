/*
 * Shows the play destinations and media sources for a sound group and routes the user's pick to
 * the next screen. Adapter clicks and the internet radio row go to SourceSelectViewModel, which
 * answers on several streams that bindEvents subscribes to until the activity stops. Each stream
 * opens another activity: local or remote browsing, Airable, Spotify, QQ Music, the radio menu,
 * the coach or the AVS screen. Picking Alexa starts a chain unless AVS is unlocked by code:
 * location permission, then a Google Play Services location-settings check, then a possible
 * resolution dialog whose result comes back in onActivityResult. Each branch of that chain that
 * succeeds ends in checkAvsAvailability.
 */
package com.syrerio.view.activities.music.sources;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.syrerio.R;
import com.syrerio.binding.MainScreenBinding;
import com.syrerio.e.media.airable.SourceSelectViewModel;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.AppPreferences;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.activities.avs.AvsActivity;
import com.syrerio.view.activities.base.SoundGroupActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideUpTransition;
import com.syrerio.view.activities.coach.CoachSourceActivity;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.devices.PlayDestinationAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaSourcesActivity extends SoundGroupActivity<MainScreenBinding, SourceSelectViewModel> {

    /**
     * Intent extra key for the sound group name; start() leaves it out, so initExtras then sets
     * soundGroup to null.
     */
    private static final String EXTRA_SOUND_GROUP = "EXTRA_SOUND_GROUP";

    // Request code for the location settings resolution dialog.
    private static final int SHOW_ALERT = 243;

    /**
     * Injected through MediaSourcesActivityInjector; its only use here is to test whether AVS was
     * unlocked by code, which skips the location steps.
     */
    @Inject
    AppPreferences mediaSourceManager;

    /**
     * Created in onCreate and used only by requestLocationPermission when Alexa is picked.
     */
    private RxPermissions permissions;

    /**
     * Opens the screen with the given sound group preselected through EXTRA_SOUND_GROUP.
     */
    public static void startWithSoundGroup(Context context, String soundGroupName){
        Intent sourced = new Intent(context, MediaSourcesActivity.class);
        sourced.putExtra(EXTRA_SOUND_GROUP, soundGroupName);
        context.startActivity(sourced);
    }
    /**
     * Opens the screen with no sound group extra.
     */
    public static void start(Context context){
        Intent sourced = new Intent(context, MediaSourcesActivity.class);
        context.startActivity(sourced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per activity instance, so it exists before any Alexa selection can arrive
        // from bindEvents.
        permissions = new RxPermissions(this);
    }

    @Override
    protected ActivityTransition createTransition() {
        return new SlideUpTransition();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // Replaces whatever the base class set, so a missing extra leaves soundGroup null.
        soundGroup = getIntent().getStringExtra(EXTRA_SOUND_GROUP);

    }

    @Override
    protected void bindViewModel(MainScreenBinding binding, SourceSelectViewModel viewModel) {

        // Selects the group before the binding gets the view model, so the layout binds to the
        // chosen group.
        viewModel.selectSoundGroupById(soundGroup);
        binding.setItem(viewModel);
        // The internet radio row sits outside the adapter, so its click goes straight to the view
        // model's Airable listener.
        binding.getRoot().findViewById(R.id.activity_media_sources_internet_radio_ConstraintLayout)
                .setOnClickListener(viewModel.getAirableClickListener());
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_sources;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Sound group rows select the group together with their source type, and other rows select
        // a device; the view model then answers on the streams subscribed in bindEvents.
        return new PlayDestinationAdapter(getViewModel().getListItems(), item -> {
            if (item.isSoundGroup()){
                getViewModel().selectSoundGroup(item.getSoundGroup(), item.getSourceType());
            }else{
                getViewModel().selectDevice(item.getDevice());
            }
        });
    }

    /**
     * Each subscription registers its disposable through doOnSubscribe(addStopDisposable), so the
     * returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void bindEvents() {
        // Call through to super to bind the activity.
        super.bindEvents();

        // Handle some source selections.
        getViewModel().getSourceSelection()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(pair -> {
                    // pair.first is the chosen source type, and pair.second is the string handed
                    // on to the next screen. A type that matches none of these branches does
                    // nothing.
                    if (pair.first.equals(SourceType.NONE)){
                        // Finish activity = no source selected/changed.
                        finish();
                    } else if(pair.first.equals(SourceType.PLAYLIST)){
                        // Mobile device playlist selected.
                        LocalMediaBrowseActivity.startForPlaylists(this, pair.second);

                    } else if(pair.first.equals(SourceType.ARTISTS)){
                        // Mobile device artists selected.
                        LocalMediaBrowseActivity.startForArtists(this, pair.second);

                    } else if(pair.first.equals(SourceType.SONGS)){
                        // Mobile device songs selected.
                        LocalMediaBrowseActivity.startForSongs(this, pair.second);
                    } else if(pair.first.equals(SourceType.AIRABLE)){
                        // Airable source selected.
                        AirableSourceActivity.startForSoundGroup(this, pair.second);
                    } else if (pair.first.equals(SourceType.SPOTIFY)){
                        // Spotify ignores pair.second; its screen only opens or installs the app.
                        SpotifyConnectActivity.start(this);
                    } else if (pair.first.equals(SourceType.QQ_MUSIC)){
                        // QQ Music is opened as an external app by the package id held in
                        // resources.
                        UiUtils.launchPackage(this, getString(R.string.appid_for_qqmusic));
                    } else if (pair.first.equals(SourceType.FM)
                            || pair.first.equals(SourceType.DAB)
                            || pair.first.equals(SourceType.AM)){
                        // Just send it to the radio menu to navigate from there.
                        finish();
                        // finish() only schedules the close, so this activity can still start the
                        // radio menu as its context.
                        RadioMenuActivity.startWithSelection(this, pair.second, pair.first);
                    } else if (pair.first.equals(SourceType.ALEXA)){

                        // An unlocked-by-code AVS skips the permission and settings checks.
                        // Otherwise checkAvsAvailability runs only after the permission is granted
                        // and location settings are met or resolved.
                        if ( mediaSourceManager.isAvsUnlockedByCode()) {
                            getViewModel().checkAvsAvailability();
                        }else{
                            requestLocationPermission();
                        }
                    }

                }, Timber::e);

        // Handle device play selections.
        getViewModel().getDeviceSelection()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(s -> {
                    // Obtain the sound group, device id and folder from the triple.
                    RemoteMediaBrowseActivity.startWithDeviceId(this, s.name, s.udn, s.folder);
                }, Timber::e);

        // Handle source contents selections.
        getViewModel().getSourceDetails()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(s -> {
                    // Obtain the sound group id and folder details from the pair.
                    RemoteMediaBrowseActivity.startWithFolder(this, s.first, s.second);
                }, Timber::e);

        // Open the avs screen with the supplied message.
        getViewModel().getToastMessage()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(message -> AvsActivity.start(this, message), Timber::e);

        // Open the coach for source type changes.
        getViewModel().getSourceTypeChanges()
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::openCoachSource, Timber::e);
    }

    /**
     * Opens the coach screen for the source type sent by getSourceTypeChanges.
     */
    private void openCoachSource(SourceType sourceType) {
        // Just send it to the coach so they can connect.
        CoachSourceActivity.start(this, sourceType);
    }



    /**
     * requestEach emits one Permission per requested name, here just the fine location one.
     */
    private void requestLocationPermission() {
        // Request location permission for Alexa.
        permissions.requestEach(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .doOnSubscribe(this::addStopDisposable)
                .subscribe(this::handleLocationPermission , Timber::e);
    }

    /**
     * Three outcomes: granted goes on to the settings check, a denial that may be asked again
     * shows an explanation dialog, and any other denial shows a toast. Neither denial path asks
     * again.
     */
    private void handleLocationPermission(Permission permission) {
        if (permission.granted) {
            checkLocationSettings();
        } else if (permission.shouldShowRequestPermissionRationale) {
            getDialogHandler().showMessage(getResources().getString(R.string.lbl_splash),
                    getResources().getString(R.string.dialog_avs_location_permission));
        } else {
            Toast.makeText(this, R.string.lbl_permission_justify, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkLocationSettings() {
        // Each check builds and connects its own client, and the result callback disconnects it.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        // Low power with a 10 s interval and 5 s fastest interval only describe the request that
        // the settings check tests; no location updates are requested here.
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5*1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Always show the settings dialog.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        // The client is disconnected before the status is looked at, whatever the outcome.
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            googleApiClient.disconnect();
            switch (status.getStatusCode()) {
                // The settings already fit, so the AVS check goes ahead at once.
                case LocationSettingsStatusCodes.SUCCESS:
                    Timber.i("All location settings are satisfied.");
                    getViewModel().checkAvsAvailability();
                    break;
                // The system dialog opens here, and its answer reaches onActivityResult with
                // SHOW_ALERT.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Timber.i("Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(MediaSourcesActivity.this, SHOW_ALERT);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only logged, and the Alexa flow stops here.
                        Timber.i("PendingIntent unable to execute request.");
                    }
                    break;
                // This code and any code not listed only log, so the AVS check never runs for
                // them.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Timber.i("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });
    }

    /**
     * Only RESULT_OK with SHOW_ALERT resumes the flow; if the user cancels the dialog, the Alexa
     * request ends silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        if ((requestCode == SHOW_ALERT) && (resultCode == RESULT_OK)) {
            getViewModel().checkAvsAvailability();
        }
    }

    /**
     * The binding is set up in bindViewModel, so nothing is needed here.
     */
    @Override
    protected void initBinding(MainScreenBinding binding) {

    }

    // Activity title resource.
    @Override
    public int getTitleResId() {
        // Toolbar title for this screen.
        return R.string.lbl_media_source_title;
    }

    // Navigation icon resource.
    @Override
    protected int getNavigationIconRes() {
        // Uses the close icon to match the slide-up entry.
        return R.drawable.icn_toolbar_close;
    }
}
