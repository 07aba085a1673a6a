/*
 * Lists local playlists, artists or songs, chosen by a cover type passed in the intent. Once the
 * storage read permission is granted, the model loads covers. Each loaded-stream emission then
 * builds the cover pager, the media list and the debounced search, and starts loading media. Cover
 * swipes select a cover in the model, and list taps play the tapped item on the sound group or
 * play everything. The screen finishes on PLAYING, and the tapped index and cover type are saved
 * in the instance state.
 */
package com.syrerio.view.activities.music.sources;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.widget.RxSearchView;
import com.syrerio.R;
import com.syrerio.binding.LocalMediaBrowseBinding;
import com.syrerio.events.PlayerEvent;
import com.syrerio.e.media.airable.MediaBrowseModel;
import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.model.media.MediaCoverType;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.devices.SoundGroupAdapter;
import com.syrerio.view.media.MediaCoverPagerAdapter;
import com.syrerio.view.media.MediaListAdapter;
import com.syrerio.view.activities.base.SoundGroupActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.TimeUnit;

/**
 * Activity for browsing local media by playlists, artists or songs.
 */
public class LocalMediaBrowseActivity extends SoundGroupActivity<LocalMediaBrowseBinding, MediaBrowseModel> {

    /**
     * Which library view this is: PLAYLIST, ARTIST or NONE for plain songs; it picks the title,
     * the visible menu items and the list mode.
     */
    private MediaCoverType coverType;

    /**
     * Null until setupContent runs; item-stream updates arriving earlier are dropped.
     */
    private MediaListAdapter adapter;

    /**
     * Index of the last tapped item in the model's media list, 0 until a tap; the sound group list
     * replays this index on a chosen group.
     */
    private int selectedIndex;

    public static void startForPlaylists(final Activity activity, final String soundGroup) {

        startWithCoverType(activity, MediaCoverType.PLAYLIST, soundGroup);
    }

    public static void startForArtists(final Activity activity, final String soundGroup) {

        startWithCoverType(activity, MediaCoverType.ARTIST, soundGroup);
    }

    public static void startForSongs(final Activity activity, final String soundGroup) {

        startWithCoverType(activity, MediaCoverType.NONE, soundGroup);
    }

    private static void startWithCoverType(final Activity activity, final MediaCoverType type, final String soundGroup) {

        final Intent intent = new Intent(activity, LocalMediaBrowseActivity.class);

        intent.putExtra("EXTRA_COVER_TYPE", type);
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);

        activity.startActivity(intent);
    }

    @Override
    protected ActivityTransition createScreenController() {

        return new SlideLeftTransition();
    }

    @Override
    public int getTitleResId() {

        // coverType must already be set, by readIntentExtras or a restored state, or this throws
        // NullPointerException.
        if (coverType.equals(MediaCoverType.PLAYLIST)) {

            return R.string.lbl_media_browse_playlists;
        }

        if (coverType.equals(MediaCoverType.ARTIST)) {

            return R.string.lbl_media_browse_artists;
        }

        return R.string.lbl_media_browse_songs;
    }

    @Override
    protected void readIntentExtras() {

        super.readIntentExtras();

        if (getIntent().hasExtra("EXTRA_COVER_TYPE")) {

            coverType = (MediaCoverType) getIntent().getSerializableExtra("EXTRA_COVER_TYPE");

        } else {

            // A missing extra falls back to the songs view.
            coverType = MediaCoverType.NONE;
        }

        // soundGroup is null when the extra is missing, and list taps then play everything.
        soundGroup = getIntent().getStringExtra("EXTRA_SOUND_GROUP");
    }

    @Override
    protected void bindViewModel(final LocalMediaBrowseBinding binding, final MediaBrowseModel model) {

        binding.setModel(model);
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_local_media_browse;
    }

    @Override
    protected void onBindingCreated(final LocalMediaBrowseBinding binding) {

        // requestEach emits one Permission result per requested name; only read external storage
        // is asked for here.
        final RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions
            .requestEach(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
            .subscribe(permission -> {
                // Covers load only when permission.granted is true. Otherwise the screen
                // finishes, and the toast appears only when
                // permission.shouldShowRequestPermissionRationale is false.
                if (permission.granted) {

                    binding.getModel().loadCovers(coverType);

                } else {

                    if (!permission.shouldShowRequestPermissionRationale) {

                        Toast.makeText(this, R.string.lbl_permission_justify, Toast.LENGTH_SHORT).show();
                    }

                    finish();
                }
            });
    }

    @Override
    protected void subscribeToViewModel() {
        super.subscribeToViewModel();

        // Every emission runs setupContent again, rebuilding the pager, list and search setup.
        getViewModel().getLoadedStream().doOnSubscribe(this::addDisposable)
                .subscribe(loaded -> setupContent());

        getViewModel().getPlayerEvents().doOnSubscribe(this::addDisposable).subscribe(event -> {
            if (event.equals(PlayerEvent.PLAYING)) {

                // Directs back to the parent activity.
                finish();
            }
        });

        getViewModel().getItemsStream().doOnSubscribe(this::addDisposable).subscribe(items -> {
            // Drops item lists that arrive before setupContent has created the adapter.
            if (adapter != null) adapter.setItems(items);
        });
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {

        return new SoundGroupAdapter(getViewModel().getSoundGroups(), soundGroup -> {
            // Uses selectedIndex from the last list tap, so picking a group before any tap plays
            // index 0.
            getViewModel().playItem(soundGroup.getName(), getViewModel().getMediaModels(), selectedIndex);
        });
    }

    private void setupContent() {

        // Setups covers.
        getBinding().pager.setAdapter(new MediaCoverPagerAdapter(getSupportFragmentManager(), getViewModel().getCovers()));
        // Keeps up to five covers on each side of the current one alive while swiping.
        getBinding().pager.setOffscreenPageLimit(5);
        getBinding().pager.setPageTransformer(false, UiUtils.createPageTransformer(true));

        getBinding().pager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Runs once: it removes itself, then sets the margin from the measured
                        // width.
                        getBinding().pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // For a 1000 px wide pager this gives -550 px, so neighbouring covers
                        // overlap the centred one.
                        getBinding().pager.setPageMargin(-(int) (getBinding().pager.getWidth() * .55f));
                    }

                });

        // With more than two covers, moves to the second one.
        if (getViewModel().getCovers().size() > 2) {
            // With 3 or more covers the pager jumps to index 1 without animation after 50 ms,
            // leaving a cover on each side; with 1 or 2 it stays at index 0.
            new Handler().postDelayed(() -> getBinding().pager.setCurrentItem(1, false), 50);
        }

        // Selects the cover of the chosen page.
        getBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selects cover, based on position within the pager and it's ID and type.

                getViewModel().selectCover(((MediaCoverModel) getViewModel().getCovers().get(position)).getType(),
                        ((MediaCoverModel) getViewModel().getCovers().get(position)).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Setups list of media items according to cover type.
        adapter = new MediaListAdapter(getViewModel().getMediaItems(), coverType.equals(MediaCoverType.NONE), (model, position) -> {

            // The adapter position is used as is, unless the model is in selection mode; then the
            // index comes from the item's place in getMediaModels, and indexOf returns -1 if the
            // item is absent.
            selectedIndex = position;

            if (getViewModel().isSelectionMode()) {

                selectedIndex = getViewModel().getMediaModels().indexOf(model);
            }

            // Without a selected sound group, plays all.
            if (soundGroup != null && !soundGroup.isEmpty()) {

                // The same index stays in selectedIndex, so the sound group list can later replay
                // it.
                getViewModel().playItem(soundGroup, getViewModel().getMediaModels(), selectedIndex);

            } else {

                getViewModel().playAll();
            }
        });

        ((SimpleItemAnimator) getBinding().mediaList.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter above was built with a flag that is true only for the songs view, where
        // coverType is NONE.
        getBinding().mediaList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().mediaList.setAdapter(adapter);

        // Setups search view for filtering list of items.
        addDisposable(RxSearchView.queryTextChanges(getBinding().searchView)
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.computation())
            .flatMap(s -> {

                // Runs on the computation scheduler after 300 ms without typing; non-empty text
                // yields the model's search result.
                if (!TextUtils.isEmpty(s)) {

                    return Observable.just(getViewModel().searchMedia(s));
                }

                // Empty text restores the full media model list; both branches must yield an
                // ObservableList, because the result is cast to one before setMediaList on the
                // main thread.
                return Observable.just(getViewModel().getMediaModels());
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(sequence -> getViewModel().setMediaList((ObservableList) sequence)));

        getBinding().searchView.setOnCloseListener(() -> {

            getViewModel().clearSearch();

            // Returning false keeps SearchView's default close behaviour after the search is
            // cleared.
            return false;
        });

        // Media loading starts only after the list adapter and search are in place.
        getViewModel().loadMedia();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_media_library, menu);

        // Item 2 shows only in the songs view and item 4 only in the other views; these indexes
        // follow the order of items in menu_media_library.
        menu.getItem(2).setVisible(coverType.equals(MediaCoverType.NONE));
        menu.getItem(4).setVisible(!coverType.equals(MediaCoverType.NONE));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.menu_item_action_order_by_track_number:

                getViewModel().sortByTrackNumber();
                return true;

            case R.id.menu_item_action_order_by_date:

                getViewModel().sortByDate();
                return true;

            case R.id.menu_item_action_order_by_song:

                getViewModel().sortBySong();
                return true;

            case R.id.menu_item_action_order_by_artist:

                getViewModel().sortByArtist();
                return true;

            case R.id.menu_item_action_order_by_album:

                getViewModel().sortByAlbum();
                return true;

            case R.id.menu_item_action_search:

                // Search starts from a cleared list, and setIconified(false) expands the search
                // view.
                getViewModel().clearSearch();

                getBinding().searchView.setIconified(false);
                return true;

            default:

                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        // Saves the tapped index and the cover type so a recreated screen keeps both.
        outState.putInt("STATE_MUSIC", selectedIndex);
        outState.putSerializable("STATE_COVER_TYPE", coverType);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {

            selectedIndex = savedInstanceState.getInt("STATE_MUSIC");
            // Overwrites coverType and selectedIndex with the saved values.
            coverType = (MediaCoverType) savedInstanceState.getSerializable("STATE_COVER_TYPE");
        }
    }
}
