/*
 * Turns taps on the settings menu rows into navigation events: every click listener pushes a pair
 * of menu item and string argument onto one relay that the screen observes. Items that open
 * something outside carry a resolved URL or share text; the rest carry an empty string. The string
 * resources are read inside each listener, so they are resolved when the row is tapped, not when
 * the listener is handed out. The second block maps the layout's generic names onto these
 * listeners.
 */
package com.syrerio.viewmodel.settings;

import android.support.v4.util.Pair;
import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.R;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.events.MenuItem2;

import javax.inject.Inject;

public class SettingsMenuViewModel extends NavigationViewModel {

    /**
     * PublishRelay delivers each event only to the subscribers present at that moment and never
     * terminates, so a subscription made after a tap misses that tap.
     */
    private PublishRelay<Pair<MenuItem2, String>> navigationEvents;

    @Inject
    public SettingsMenuViewModel(ResourceProvider resourceProvider,
                                 MessageRelay messageRelay,
                                 ControlViewModel controlViewModel,
                                 SoundGroupRegistry groupStore) {
        super(resourceProvider, messageRelay, controlViewModel, groupStore);

        navigationEvents = PublishRelay.create();
    }

    public String getVersionText() {
        // The label resource followed by a fixed build string written into the code.
        return getNavigator().getString(R.string.lbl_version) + " 2.3.29-146";
    }

    /**
     * Constant: always VISIBLE.
     */
    public int getVisibility2() {
        return View.VISIBLE;
    }

    public Observable<Pair<MenuItem2, String>> getNavigationEvents() {
        return navigationEvents;
    }

    public View.OnClickListener getDevicesClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.DEVICES, ""));
    }

    public View.OnClickListener getTutorialClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.TUTORIAL, ""));
    }

    public View.OnClickListener getPolicyClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.OPEN_URL, getNavigator().getString(R.string.url_for_policy)));
    }

    public View.OnClickListener getLocationCodeClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.LOCATION_CODE, ""));
    }

    public View.OnClickListener getRateClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.RATE, getNavigator().getString(R.string.url_for_rate)));
    }

    public View.OnClickListener getShareClickListener() {
        // The share text is the share label formatted with the rating URL as its argument.
        return b -> navigationEvents.accept(Pair.create(MenuItem2.SHARE, String.format(getNavigator().getString(R.string.lbl_share_app), getNavigator().getString(R.string.url_for_rate))));
    }

    public View.OnClickListener getStoreClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.OPEN_URL, getNavigator().getString(R.string.url_for_store)));
    }

    public View.OnClickListener getSupportClickListener() {
        return b -> navigationEvents.accept(Pair.create(MenuItem2.OPEN_URL, getNavigator().getString(R.string.url_for_support)));
    }

    // The names the settings layout's binding reads, one per row (by the row's position).

    public String getTitle() {
        return getVersionText();
    }

    public int getRepeatVisibility() {
        return getVisibility2();
    }

    public View.OnClickListener getFavoriteClickListener() {
        // Row mapping: favorite goes to devices, repeat to location code, shuffle to tutorial,
        // download to rate, add-to-list to store, delete to policy and info to support.
        return getDevicesClickListener();
    }

    public View.OnClickListener getRepeatClickListener() {
        return getLocationCodeClickListener();
    }

    public View.OnClickListener getShuffleClickListener() {
        return getTutorialClickListener();
    }

    public View.OnClickListener getDownloadClickListener() {
        return getRateClickListener();
    }

    public View.OnClickListener getAddToListClickListener() {
        return getStoreClickListener();
    }

    public View.OnClickListener getDeleteClickListener() {
        return getPolicyClickListener();
    }

    public View.OnClickListener getInfoClickListener() {
        return getSupportClickListener();
    }

    public View.OnClickListener getSourcesClickListener() {
        // The sources row has no generic alias and emits SOURCES with an empty argument.
        return b -> navigationEvents.accept(Pair.create(MenuItem2.SOURCES, ""));
    }
}
