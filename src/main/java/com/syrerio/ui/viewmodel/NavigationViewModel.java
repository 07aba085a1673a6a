/*
 * Drives the tab bar and bottom sheet of the main navigation. On activation it subscribes once to
 * the active sound groups, refreshing a bound property on each update and sending a go-home dialog
 * event when none are active. Clearing the subscriptions resets the loaded flag, so the next
 * activation subscribes again. Tab clicks are published on tabSubject, while setSelectedTab stores
 * the shown tab and refreshes all bindings so the selection getters are read again.
 */
package com.syrerio.ui.viewmodel;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.model.Section;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.events.NavigationEvent;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;
import timber.log.Timber;

public class NavigationViewModel extends BottomSheetViewModel {
  /**
   * Prevents a second subscription when onActivate runs again without an intervening
   * clearDisposables.
   */
  protected boolean loaded = false;

  private final ControlViewModel navigator2;
  private final SoundGroupRegistry repository;

  private PublishRelay<Section> tabSubject = PublishRelay.create();
  private Section selectedTab;

  @Inject
  public NavigationViewModel(ResourceProvider resourceProvider,
                             MessageRelay messageRelay,
                             ControlViewModel controlViewModel,
                             SoundGroupRegistry soundGroupRegistry) {
    super(resourceProvider, messageRelay);
    this.navigator2 = controlViewModel;
    this.repository = soundGroupRegistry;
  }

  @Override
  public void onActivate() {
    super.onActivate();
    if (!loaded) {
      loadItems();
    }
    loaded = true;
  }

  @Override
  public void clearDisposables() {
    super.clearDisposables();
    loaded = false;
    // Subclasses drop their own state here whenever the subscriptions are cleared, such as on
    // unbind.
    onReset();
  }

  protected void loadItems() {
    // doOnSubscribe puts the disposable into the composite, so the one returned by subscribe need
    // not be kept.
    repository.activeGroupsObservable()
        .doOnSubscribe(this::addDisposable)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((groups) -> {
          notifyPropertyChanged(115);

          // An empty list of active groups sends GO_HOME through the control view model; a
          // non-empty one only refreshes the binding.
          if (groups.isEmpty()) navigator2.sendDialog(NavigationEvent.GO_HOME);
        }, Timber::e);
  }

  protected void onReset() {
    // Override
  }

  public Observable<Section> getTabSubject() {
    return tabSubject;
  }

  public void setSelectedTab(Section selectedTab) {
    this.selectedTab = selectedTab;
    this.notifyChange();
  }

  public boolean isSoundGroupsSelected() {
    // Before any tab is set the field is null, and every selection getter returns false.
    return selectedTab != null && selectedTab.equals(Section.SOUND_GROUPS);
  }

  public boolean isMusicSelected() {
    return selectedTab != null && selectedTab.equals(Section.MUSIC);
  }

  public boolean isRadioSelected() {
    return selectedTab != null && selectedTab.equals(Section.RADIO);
  }

  public int getVisibility() {
    // Read from the registry only when bindings re-read it, for example after the
    // notifyPropertyChanged in loadItems.
    return repository.hasActiveGroup() ? View.VISIBLE : View.GONE;
  }

  public boolean isSettingsSelected() {
    return selectedTab != null && selectedTab.equals(Section.SETTINGS);
  }

  public View.OnClickListener onSoundGroupsClick() {
    return view -> tabSubject.accept(Section.SOUND_GROUPS);
  }

  public View.OnClickListener onMusicClick() {
    return view -> tabSubject.accept(Section.MUSIC);
  }

  public View.OnClickListener onRadioClick() {
    return view -> tabSubject.accept(Section.RADIO);
  }

  public View.OnClickListener onSettingsClick() {
    return view -> tabSubject.accept(Section.SETTINGS);
  }
}
