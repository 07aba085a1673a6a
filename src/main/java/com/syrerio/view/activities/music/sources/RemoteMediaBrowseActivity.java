/*
 * Browses one level of a remote media tree: a DLNA device's folder, a sound group's source folder
 * (network, TuneIn, Deezer or Tidal), or a search folder. The static starters put the sound group,
 * folder, source type and, for devices, a device id into the intent, and initExtras reads them
 * back. A tap on a subfolder starts a new instance of this activity for it, passing on the same
 * device or type. A tap on a media item asks the view model to play it. A PLAYING event resets the
 * playback controller and closes the screen.
 */
package com.syrerio.view.activities.music.sources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.MediaSourceBrowseBinding;
import com.syrerio.e.media.airable.BrowseItem;
import com.syrerio.events.PlayerEvent;
import com.syrerio.model.library.MediaFolder;
import com.syrerio.model.media.MediaModel;
import com.syrerio.model.media.SourceType;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.media.DlnaBrowserAdapter;

import javax.inject.Inject;

public class RemoteMediaBrowseActivity extends SoundGroupSpeakerActivity<MediaSourceBrowseBinding, BrowseItem> {

    /**
     * State keys are kept apart from extra keys, and onRestoreInstanceState overwrites the values
     * read from extras.
     */
    private static final String STATE_DEVICE_ID = "STATE_DEVICE_ID";
    private static final String STATE_FOLDER = "STATE_FOLDER";
    private static final String EXTRA_SOUND_GROUP = "EXTRA_SOUND_GROUP";
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
    private static final String EXTRA_FOLDER = "EXTRA_FOLDER";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String STATE_TYPE = "STATE_TYPE";

    @Inject
    ControlViewModel playbackController;

    // Params needed to fetch the device or folder items.
    private String deviceId;
    private MediaFolder folder;
    private SourceType sourceType;


    // Create and start using dlna device id
    public static void startWithDeviceId(Activity parent, String soundGroup, String deviceId, MediaFolder folder){
        Intent sourced = createIntent(parent, soundGroup, folder, SourceType.NETWORK);
        sourced.putExtra(EXTRA_DEVICE_ID, deviceId);
        parent.startActivity(sourced);
    }

    // Create and start using folder type
    public static void startWithFolder(Activity parent, String soundGrpId, MediaFolder mediaFolder){
        // The type comes from matching the folder name to the localized labels. For example, a
        // folder named exactly like lbl_media_source_tidal gives TIDAL, and any other name stays
        // NETWORK.
        SourceType sourceType = SourceType.NETWORK;
        if (mediaFolder.getName().equals(parent.getString(R.string.lbl_media_source_tunein))){
                sourceType = SourceType.TUNE_IN;
        }else if (mediaFolder.getName().equals(parent.getString(R.string.lbl_media_source_deezer))){
            sourceType = SourceType.DEEZER;
        } else if (mediaFolder.getName().equals(parent.getString(R.string.lbl_media_source_tidal))){
            sourceType = SourceType.TIDAL;
        }

        parent.startActivity(createIntent(parent, soundGrpId, mediaFolder, sourceType));
    }

    // Create and start using explicit sourcetype.
    public static void startWithType(Activity parent, String soundGrpId, MediaFolder mediaFolder, SourceType sourceType){
        parent.startActivity(createIntent(parent, soundGrpId, mediaFolder, sourceType));
    }

    // Create and start for whichever one is available.
    private static void startWithDeviceOrType(Activity parent, String soundGrpId, String devId, MediaFolder mFolder, SourceType srcType){
        if (devId != null && !devId.isEmpty()) {
            startWithDeviceId(parent, soundGrpId, devId, mFolder);
        }else{
            startWithType(parent, soundGrpId, mFolder, srcType);
        }
    }

    // Base intent creation for this activity.
    private static Intent createIntent(Activity parent, String soundGrpId, MediaFolder mediaFolder, SourceType sourceType){
        // The folder travels as a Parcelable and the type as a Serializable; initExtras reads them
        // back with matching getters.
        Intent sourced = new Intent(parent, RemoteMediaBrowseActivity.class);
        sourced.putExtra(EXTRA_SOUND_GROUP, soundGrpId);
        sourced.putExtra(EXTRA_FOLDER, mediaFolder);
        sourced.putExtra(EXTRA_TYPE, sourceType);
        return sourced;
    }

    @Override
    public int getTitleResId() {
        // A null type or a type without its own label falls back to the DLNA browse title.
        if (sourceType != null) {
            if (sourceType.equals(SourceType.TUNE_IN)) {
                return R.string.lbl_media_source_tunein;
            }
           else if (sourceType.equals(SourceType.DEEZER)) {
                return R.string.lbl_media_source_deezer;
            }
            else if (sourceType.equals(SourceType.TIDAL)) {
                return R.string.lbl_media_source_tidal;
            }
        }
        return R.string.lbl_dlna_browse_title;
    }

    @Override
    protected ActivityTransition createTransition(){
        return new SlideLeftTransition();
    }



    @Override
    protected void initExtras() {
        super.initExtras();
        // A missing device id becomes "", so the deviceId.isEmpty() test in initBinding works on a
        // non-null value.
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID) == null ? "" : getIntent().getStringExtra(EXTRA_DEVICE_ID);
        folder = getIntent().getParcelableExtra(EXTRA_FOLDER);
        sourceType = (SourceType) getIntent().getSerializableExtra(EXTRA_TYPE);
    }

    @Override
    protected void bindViewModel(MediaSourceBrowseBinding binding, BrowseItem viewModel) {
        binding.setSource(viewModel);
    }

    @Override
    protected void initBinding(MediaSourceBrowseBinding binding) {
        getBinding().browseList.setLayoutManager(new LinearLayoutManager(this));
        // Folder taps open a child screen and do not change this one. Any other item is cast to
        // MediaModel and played with this screen's type.
        getBinding().browseList.setAdapter(new DlnaBrowserAdapter(getViewModel().getItems(), item -> {
            if (item instanceof MediaFolder) {
                startWithDeviceOrType(RemoteMediaBrowseActivity.this, soundGroup, deviceId, (MediaFolder) item, sourceType);
            } else {
                // this will play the item
                getViewModel().playItem(soundGroup, (MediaModel)item, sourceType);
            }
        }));

        // Search folders load through loadSearchFolder. Otherwise an empty deviceId browses the
        // sound group folder, and a non-empty one browses the device.
        if (!isSearch()) {
            if (deviceId.isEmpty()) {
                getViewModel().browseSoundGroupFolder(soundGroup, folder);
            } else {
                getViewModel().browseDeviceFolder(deviceId, folder);
            }
        } else {
            getViewModel().loadSearchFolder(folder);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu appears only in a search folder.
        if (isSearch()) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            MenuItem searchItem = menu.findItem(R.id.search);

            if (searchItem != null) {
                SearchView searchView = (SearchView) searchItem.getActionView();
                if (searchItem.getActionView() != null) {
                    // Expands the search field at once, so the user can type without tapping the
                    // icon.
                    searchView.setIconified(false);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Only a submitted query reaches the view model; returning true marks
                            // the submit as handled.
                            getViewModel().search(soundGroup, query);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Returning false leaves text changes to the default behaviour, so
                            // typing sends no searches.
                            return false;
                        }
                    });
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews() {
        super.initViews();
        // Close activity when we need to.

        getViewModel().getPlayerEvents()
                .doOnSubscribe(this::addDestroyDisposable)
                .subscribe(signal -> {
                    // Other player events are ignored; once playback starts, the controller is
                    // reset and the browser closes.
                    if (signal.equals(PlayerEvent.PLAYING)){
                        playbackController.reset();
                        finish();
                    }
                });





        // Any close request from the view model finishes the screen.
        getViewModel().getCloseRequests()
                .doOnSubscribe(this::addDestroyDisposable)
                .subscribe(signal -> finish());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the browse position so a recreated activity shows the same device, folder and
        // type.
        outState.putString(STATE_DEVICE_ID, deviceId);
        outState.putParcelable(STATE_FOLDER, folder);
        outState.putSerializable(STATE_TYPE, sourceType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString(STATE_DEVICE_ID);
            folder = savedInstanceState.getParcelable(STATE_FOLDER);
            sourceType = (SourceType) savedInstanceState.getSerializable(STATE_TYPE);
        }
    }



    @Override
    public void onBackPressed() {
        // Back goes to the view model and does not call super, so this screen does not finish here
        // on its own.
        getViewModel().navigateBack(soundGroup);
    }



    private boolean isSearch() {
        // Matches the folder name against "search" ignoring case, so "Search" counts too; folder
        // must be set first.
        return folder.getName().equalsIgnoreCase("search");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_media_browse;
    }

}
