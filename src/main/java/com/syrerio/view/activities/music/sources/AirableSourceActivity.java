/*
 * Browses a remote media catalogue through AirablePresenter, one listing level per activity
 * instance. Opening an entry either passes its url path to uploadFile for the sound group, runs a
 * search listing in place, or opens a new instance of this activity for that entry. Form
 * submissions and scrolling near the end load more through the presenter. The screen finishes on
 * any presenter event, or once the playback state turns PLAYING.
 */
package com.syrerio.view.activities.music.sources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrerio.R;
import com.syrerio.binding.AirableSourceBinding;
import com.syrerio.events.PlayerEvent;
import com.syrerio.e.media.airable.AirablePresenter;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.utils.EndlessScrollListener;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.adapter.airable.AirableListAdapter;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AirableSourceActivity extends SoundGroupSpeakerActivity<AirableSourceBinding, AirablePresenter> {

    @Inject
    ControlViewModel controlViewModel;

    /**
     * Entry this screen shows; it is null when the screen was opened through startForSoundGroup.
     */
    private MediaEntry item;

    public static void startForSoundGroup(final Activity activity, final String soundGroup) {

        final Intent intent = new Intent(activity, AirableSourceActivity.class);

        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);

        activity.startActivity(intent);
    }

    public static void startWithItem(final Activity activity, final MediaEntry item, final String soundGroup) {

        final Intent intent = new Intent(activity, AirableSourceActivity.class);

        // The entry travels as a Serializable extra and is read back with getSerializableExtra in
        // readIntentExtras.
        intent.putExtra("item", item);

        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);

        activity.startActivity(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void subscribeToViewModel() {

        super.subscribeToViewModel();

        // Any event from the presenter closes the screen; observeOn moves the finish call onto the
        // main thread.
        getViewModel().observeEvents().doOnSubscribe(this::addDisposable)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(signal -> finish());

        getViewModel()
            .observeStates()
            .doOnSubscribe(this::addEventDisposable)
            .subscribe(state -> {
                if (state.equals(PlayerEvent.PLAYING)) {

                    // Resets the player controls before leaving.
                    controlViewModel.reset();

                    finish();
                }
            });
    }

    @Override
    protected void readIntentExtras() {

        super.readIntentExtras();

        item = (MediaEntry) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void bindViewModel(AirableSourceBinding binding, AirablePresenter model) {

        getBinding().setModel(model);

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(new AirableListAdapter(getViewModel().getItems(),
                entry -> {
                    // Playable kinds (episodes, radio, tracks, albums) that have a url pass only
                    // the url's path to uploadFile for the sound group; entries without a url are
                    // ignored.
                    switch (entry.getSecondId()) {
                        case "feed.episode":
                        case "radio":
                        case "track":
                        case "album":
                            if ( entry.getUrl() != null )
                                getViewModel().uploadFile(soundGroup, Uri.parse(entry.getUrl()).getPath());
                            break;
                        case "listing":
                            // Search listings stay on this screen: for an entry url whose query
                            // holds q=jazz, loadSection receives the url path and "jazz". Other
                            // listings and unknown kinds push a new instance of this activity for
                            // the entry.
                            switch (entry.getThirdId()) {
                                case "search.album":
                                case "search.artist":
                                case "search.track":
                                case "search.playlist":
                                    String searchTerm = Uri.parse(entry.getUrl()).getQueryParameter("q");
                                    getViewModel().loadSection(Uri.parse(entry.getUrl()).getPath(), searchTerm);
                                    break;
                                default:
                                    startWithItem(AirableSourceActivity.this, entry, soundGroup);
                                    break;
                            }
                            break;
                        default:
                            startWithItem(AirableSourceActivity.this, entry, soundGroup);
                    }
                },
                data -> {
                    // Form data arrives as a url string; its path becomes the target and its q
                    // parameter the query, which is null when absent.
                    Uri uri = Uri.parse(data);
                    String target = uri.getPath();
                    String query = uri.getQueryParameter("q");

                    getViewModel().submitForm(target, query);
                }
        ));

        final RecyclerView recyclerView = getBinding().recyclerView;

        // The cast holds because the layout manager set just above is a LinearLayoutManager.
        recyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) getBinding().recyclerView.getLayoutManager()) {

            @Override
            public void onLoadMore(final int totalItemsCount) {

                // totalItemsCount is not passed on; loadNextPage takes no position.
                getViewModel().loadNextPage();
            }
        });
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_airable_source;
    }

    @Override
    protected void onBindingCreated(final AirableSourceBinding binding) {

        // Unauthorized sessions only refresh the media items; the entry-based loading below runs
        // only once authorized.
        if (!getViewModel().isAuthorized()) {

            getViewModel().refreshMediaItems();

        } else {

            if (item == null) {

                // With no entry, updateNowPlaying is given an empty path.
                getViewModel().updateNowPlaying("");

            } else {

                // A null title shows as an empty toolbar title.
                getToolbar().setTitle(item.getTitle() == null ? "" : item.getTitle());

                // The entry's url path, not the whole url, is handed to the presenter.
                getViewModel().updateNowPlaying(Uri.parse(item.getUrl()).getPath());
            }
        }
    }
}
