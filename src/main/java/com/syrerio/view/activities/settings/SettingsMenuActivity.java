/*
 * Settings tab in the bottom-menu navigation. It binds the settings view model into the layout and
 * turns each navigation event from the view model into an action. That action can start another
 * screen, reset the coach before the tutorial, mark the app as rated before opening the rating
 * link, or hand text or a URL to the system. The subscription is tied to the stop lifecycle and
 * handled on the main thread, since each case starts an activity.
 */
package com.syrerio.view.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syrerio.R;
import com.syrerio.binding.PlayerMenuBinding;
import com.syrerio.model.Section;
import com.syrerio.playback.AppPreferences;
import com.syrerio.playback.CoachController;
import com.syrerio.view.activities.avs.AvsLocationCodeActivity;
import com.syrerio.view.activities.base.MenuNavigationActivity;
import com.syrerio.view.activities.setup.WelcomeSetupActivity;
import com.syrerio.viewmodel.settings.SettingsMenuViewModel;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Settings tab of the bottom menu. Each row's (item, argument) pair from the view model opens a
 * screen, a web page or the share sheet.
 */
public class SettingsMenuActivity extends MenuNavigationActivity<PlayerMenuBinding, SettingsMenuViewModel> {

    /**
     * Field-injected and package-private so that SettingsMenuActivityInjector can assign it.
     */
    @Inject
    CoachController coachController;

    @Inject
    AppPreferences preferences;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsMenuActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Section getMenuType() {
        return Section.SETTINGS;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_settings;
    }

    @Override
    public int getTitleResId() {
        return R.string.lbl_settings_title;
    }

    @Override
    protected void bindViewModel(PlayerMenuBinding binding, SettingsMenuViewModel viewModel) {
        // The parent binding runs first, then this screen's own model variable is set.
        super.bindViewModel(binding, viewModel);
        binding.setMenuViewModel(viewModel);
        // The sources row is not one of the binding's rows, so its listener is set here.
        binding.getRoot().findViewById(R.id.activity_menu_settings_sources_ConstraintLayout)
                .setOnClickListener(viewModel.getSourcesClickListener());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Registered as a stop disposable, so events are handled only until the activity stops.
        getViewModel().getNavigationEvents()
                .doOnSubscribe(this::addStopDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // event.second holds the URL for RATE and OPEN_URL, and the text to share for
                    // SHARE; the other cases ignore it. Event types not listed here do nothing.
                    switch (event.first) {
                        case DEVICES:
                            AvailableDevicesActivity.start(this);
                            break;
                        case SOURCES:
                            ServiceSourcesActivity.start(this);
                            break;
                        case TUTORIAL:
                            // The coach overlays are shown again after the tutorial.
                            coachController.reset();
                            WelcomeSetupActivity.start(this, true);
                            break;
                        case LOCATION_CODE:
                            AvsLocationCodeActivity.start(this);
                            break;
                        case RATE:
                            // Rating from here ends the rating popup, as rating from the popup does.
                            preferences.setHasRatedApp(true);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.second)));
                            break;
                        case SHARE:
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, event.second);
                            // Wrapped in a chooser titled from resources, so the user picks the
                            // receiving app each time.
                            startActivity(Intent.createChooser(share, getString(R.string.lbl_settings_for_share)));
                            break;
                        case OPEN_URL:
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.second)));
                            break;
                    }
                }, Timber::e);
    }
}
