/*
 * Shows the music library menu: a pager of media pages, a sound group list and library tabs, all
 * driven by MediaBrowsePresenter plus an injected NavigationViewModel. Tapping a pager page plays
 * that page on the sound group this screen was opened for, or plays everything when none was
 * given. Picking a group in the list plays the current page on that group instead. Tab emissions
 * open the playlist, artist, song or sources screens, and a PLAYING event opens the player and
 * puts the pager back on its first page.
 */
package com.syrerio.view.activities.music;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.syrerio.R;
import com.syrerio.binding.LocalMediaActivityBinding;
import com.syrerio.events.LibraryTab;
import com.syrerio.events.PlayerEvent;
import com.syrerio.e.media.MediaBrowsePresenter;
import com.syrerio.model.Section;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.utils.UiUtils;
import com.syrerio.view.devices.SoundGroupAdapter;
import com.syrerio.view.media.MediaPagerAdapter;
import com.syrerio.view.activities.base.MenuNavigationActivity;
import com.syrerio.view.activities.music.sources.LocalMediaBrowseActivity;
import com.syrerio.view.activities.music.sources.MediaSourcesActivity;
import com.syrerio.view.activities.player.MusicPlayerActivity;

import javax.inject.Inject;

/**
 * Music library menu screen.
 */
public class MusicLibraryMenuActivity extends MenuNavigationActivity<LocalMediaActivityBinding, MediaBrowsePresenter> {

    /**
     * Menu model.
     */
    @Inject
    NavigationViewModel menuModel;

    public static void start(final Activity activity) {

        // An empty string, not null, is passed here; the pager click handler treats both alike and
        // plays everything.
        startForSoundGroup(activity, "");
    }

    public static void startForSoundGroup(final Activity activity, final String soundGroup) {

        final Intent intent = new Intent(activity, MusicLibraryMenuActivity.class);

        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);

        activity.startActivity(intent);
    }

    @Override
    protected NavigationViewModel getFallbackNavigable() {

        // The injected menu model serves as the fallback navigable, so it must be injected before
        // the parent asks for it, for example through MusicLibraryMenuInjector.
        return menuModel;
    }

    @Override
    public int getTitleResId() {

        return R.string.lbl_music_title;
    }

    @Override
    protected Section getMenuType() {

        return Section.MUSIC;
    }

    @Override
    protected boolean hasNavigation() {

        return false;
    }

    /**
     * Calls parent and binds {@link MediaBrowsePresenter} and the menu model.
     * @param binding   The binding
     * @param model     The view/model
     */
    @Override
    protected void bindViewModel(final LocalMediaActivityBinding binding, final MediaBrowsePresenter model) {
        super.bindViewModel(binding, model);

        // The presenter doubles as the playback model, while the menu model drives the local media
        // part of the layout.
        binding.setPlayback(model);
        binding.setLocalMedia(menuModel);
    }

    @Override
    protected void onBindingCreated(final LocalMediaActivityBinding binding) {

        // soundGroup is read when a page is tapped, not when the adapter is built, so the callback
        // uses whatever value the field holds at that moment.
        getBinding().pager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), getViewModel().getPages(),
                (model, pos) -> {

                    // Without a selected sound group, plays all.
                    if (soundGroup == null || soundGroup.isEmpty()) {

                        getViewModel().playAll();
                        return;
                    }

                    getViewModel().playItem(soundGroup, getViewModel().getPages(), pos);
                }));
        // Keeps up to five pages on each side of the current one alive, so neighbouring pages stay
        // rendered while swiping.
        getBinding().pager.setOffscreenPageLimit(5);
        getBinding().pager.setPageTransformer(false, UiUtils.createPageTransformer(true));

        getBinding().pager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself first, so the margin is set only once, after
                        // the first layout pass, when the pager width is known.
                        getBinding().pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // A negative margin of 55 percent of the width pulls the neighbours in;
                        // for a 1000 px wide pager the margin is -550 px, so adjacent pages
                        // overlap the current one.
                        getBinding().pager.setPageMargin(-(int) (getBinding().pager.getWidth() * .55f));
                    }

                });
    }

    @Override
    protected void subscribeToViewModel() {

        super.subscribeToViewModel();

        // Each tab opens its browse screen carrying this screen's sound group; SOURCES opens
        // MediaSourcesActivity without it, and any other tab value is ignored.
        getViewModel().getTabSubject().doOnSubscribe(this::addDisposable).subscribe(tab -> {
            if (tab.equals(LibraryTab.PLAYLIST)) {
                LocalMediaBrowseActivity.startForPlaylists(this, soundGroup);
            } else if (tab.equals(LibraryTab.ARTISTS)) {
                LocalMediaBrowseActivity.startForArtists(this, soundGroup);
            } else if (tab.equals(LibraryTab.SONGS)) {
                LocalMediaBrowseActivity.startForSongs(this, soundGroup);
            } else if (tab.equals(LibraryTab.SOURCES)) {
                MediaSourcesActivity.start(this);
            }
        });
    }

    @Override
    protected void initViews() {

        super.initViews();

        getViewModel()
                .observeEvents()
                .doOnSubscribe(this::addEventDisposable)
                .subscribe(signal -> {

                    // signal.first must be a PlayerEvent and, for PLAYING, signal.second a String
                    // handed to the player screen; other types throw ClassCastException.
                    final PlayerEvent event = (PlayerEvent) signal.first;

                    if (event.equals(PlayerEvent.PLAYING)) {

                        MusicPlayerActivity.start(this, (String) signal.second);

                        // Moves the pager to page 0 without animation, so the menu is back on its
                        // first page behind the player.
                        selectFirstPage();
                    }
                });
    }

    private void selectFirstPage() {

        getBinding().pager.setCurrentItem(0, false);
    }

    /**
     * Creates the sound group adapter; a selected group plays the current page on it.
     * @return the adapter
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {

        return new SoundGroupAdapter(getViewModel().getSoundGroups(), soundGroup -> {

            // Plays the page the pager currently shows, using the chosen group's name as the
            // target.
            getViewModel().playItem(soundGroup.getName(), getViewModel().getPages(), getBinding().pager.getCurrentItem());
        });
    }

    /**
     * @return the layout resource Id
     */
    @Override
    protected int getLayoutResId() {

        return R.layout.activity_menu_music;
    }
}
