/*
 * Adds tab navigation between the top-level menu sections, plus firmware-update prompts, to
 * sound-group list screens. bindViewModel picks a NavigationViewModel, either the activity's own
 * or a subclass fallback, and selects the current section. bindEvents then turns its tab emissions
 * into navigateTo calls on every onStart. initViews subscribes once per creation to the injected
 * ControlViewModel: a FINISH event closes the activity, and a forced-update flag or a non-empty
 * device list opens a dialog that leads to settings. navigateTo starts the target menu activity
 * and, for every target except radio, sends FINISH.
 */
package com.syrerio.view.activities.base;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.syrerio.R;
import com.syrerio.model.Section;
import com.syrerio.playback.AppPreferences;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.events.NavigationEvent;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.activities.music.MusicLibraryMenuActivity;
import com.syrerio.view.activities.radio.RadioMenuActivity;
import com.syrerio.view.activities.settings.AvailableDevicesActivity;
import com.syrerio.view.activities.settings.SettingsMenuActivity;
import com.syrerio.view.activities.soundgroups.SoundGroupsMenuActivity;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class MenuNavigationActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel>
        extends SoundGroupActivity<ViewBinding, ViewModel> {

    @Inject
    ControlViewModel navigationEvents;

    @Inject
    AppPreferences firmwareUpdater;

    private NavigationViewModel navigableViewModel;

    /**
     * Names the section this screen shows. navigateTo ignores requests for that same section.
     */
    protected abstract Section getMenuType();

    /**
     * The default of null leaves navigation unset when the view model is not a
     * NavigationViewModel.
     */
    protected NavigationViewModel getFallbackNavigable() {
        return null;
    }

    @Override
    protected boolean hasNavigation() {
        // When the screen's own view model is a NavigationViewModel, the back button is hidden;
        // otherwise it is shown.
        return !(getViewModel() instanceof NavigationViewModel);
    }

    @Override
    protected void bindViewModel(ViewBinding binding, ViewModel viewModel) {
        // This override does not call super, so BaseActivity's bindData hook does not run for
        // subclasses of this class.
        if (viewModel instanceof NavigationViewModel) {
            this.navigableViewModel = (NavigationViewModel) viewModel;
        } else if (getFallbackNavigable() != null){
            this.navigableViewModel = getFallbackNavigable();
            // setupToolbar has already run by now and turned navigation on, because hasNavigation
            // returned true, so the fallback case turns it off again here.
            setNavigationEnabled(false);
        }
        if (navigableViewModel!=null){
            // For example, a screen whose getMenuType is RADIO selects the radio tab, and a later
            // RADIO emission from the tab subject does nothing in navigateTo.
            navigableViewModel.setSelectedTab(getMenuType());
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Subscribed on every onStart; the stop group is cleared in onStop.
        if (navigableViewModel != null){
            // Subscribed on each onStart; the stop group has clear() called on it in onStop.
            navigableViewModel.getTabSubject()
                    .doOnSubscribe(this::addStopDisposable)
                    .subscribe(section -> navigateTo(section));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews() {
        super.initViews();
        // A FINISH event closes this activity. GO_HOME moves to sound groups only when this screen
        // is the radio menu. Any other event is ignored.
        navigationEvents.dialogStream().doOnSubscribe(this::addDestroyDisposable).subscribe(navigationEvent -> {
            if (navigationEvent.equals(NavigationEvent.FINISH)) {
                finish();
            } else if (navigationEvent.equals(NavigationEvent.GO_HOME)) {
                if (getMenuType().equals(Section.RADIO)) {
                    navigateTo(Section.SOUND_GROUPS);
                }
            }
        });

        // Switching to the main thread lets the dialogs below be shown from inside the flatMap.
        navigationEvents.loadFlag()
                .doOnSubscribe(this::addDestroyDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable((forceUpdate) -> {
                    // A forced update gets a dialog whose only button opens the settings menu and
                    // then the device list.
                    if (forceUpdate) {
                        getDialogHandler().showMessageWithButton(getString(R.string.dialog_firmware_update_title),
                                getString(R.string.ddms_force_update_dialog), getString(R.string.lbl_go_to_settings),
                                () -> {
                                    navigateTo(Section.SETTINGS);
                                    AvailableDevicesActivity.start(MenuNavigationActivity.this);
                                });
                    } else {
                        // The optional prompt is skipped once the preference records it as shown.
                        // The flag is set only after a non-empty device list arrives.
                        if (firmwareUpdater.isFirmwareDialogShown()) {
                            return Completable.complete();
                        } else {
                            // This nested subscription joins the destroy group. The flatMap's
                            // Completable completes at once, without waiting for the device list.
                            navigationEvents.loadItems()
                                    .doOnSubscribe(this::addDestroyDisposable)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<List<Device2>>) (devices) -> {
                                        if (!devices.isEmpty()) {
                                            // The flag is set before the dialog opens, so a "no"
                                            // answer still counts as shown.
                                            firmwareUpdater.setFirmwareDialogShown();
                                            getDialogHandler().askYesNoWithTitle(getString(R.string.dialog_firmware_update_title),
                                                    getString(R.string.dialog_firmware_update_available_message), (update) -> {
                                                        if (update) {
                                                            navigateTo(Section.SETTINGS);
                                                            AvailableDevicesActivity.start(MenuNavigationActivity.this);
                                                        }
                                                    });
                                        }
                                    }, (Consumer<Throwable>) Timber::e);
                            return Completable.complete();
                        }
                    }
                    return Completable.complete();
                })
                .subscribe(() -> {
                }, Timber::e);

    }

    private void navigateTo(Section section) {
        // A null section, a null menu type or a request for the current section does nothing.
        if (section != null && getMenuType() != null && !section.equals(getMenuType())) {
            if (section.equals(Section.SOUND_GROUPS)) {
                SoundGroupsMenuActivity.start(this);
                navigationEvents.sendDialog(NavigationEvent.FINISH);
            } else if (section.equals(Section.MUSIC)) {
                MusicLibraryMenuActivity.start(this);
                navigationEvents.sendDialog(NavigationEvent.FINISH);
            } else if (section.equals(Section.RADIO)) {
                // Radio is the only target that does not send FINISH, so the current screen is not
                // closed by this call.
                RadioMenuActivity.start(this);
            } else if (section.equals(Section.SETTINGS)) {
                SettingsMenuActivity.start(this);
                navigationEvents.sendDialog(NavigationEvent.FINISH);
            }
        }
    }

}
