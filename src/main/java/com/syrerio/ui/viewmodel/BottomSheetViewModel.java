/*
 * Bindable state for a bottom sheet: the current sheet state, a peek view visible only while
 * expanded, and an overlay visibility. setState is the only path that changes the state, and it
 * recomputes the peek visibility each time. The sheet callback feeds collapses made on the sheet
 * itself back through setState, so the bound state does not stay expanded after the user drags it
 * down.
 */
package com.syrerio.ui.viewmodel;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

public abstract class BottomSheetViewModel extends BaseViewModel {
  private int state = BottomSheetBehavior.STATE_COLLAPSED;
  private int peekVisibility = View.GONE;
  private int overlayVisibility = View.VISIBLE;

  public BottomSheetViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
    super(resourceProvider, messageRelay);
  }

  protected int getTitleResource() {
    // getTitle passes this id straight to the resource provider, so any subclass whose layout
    // binds the title must override it.
    return 0;
  }

  public String getTitle() {
    return getNavigator().getString(getTitleResource());
  }

  public int getState() {
    return state;
  }

  public int getPeekVisibility() {
    return peekVisibility;
  }

  public int getOverlayVisibility() {
    return overlayVisibility;
  }

  public View.OnClickListener onCollapseClick() {
    return view -> setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  // Syncs the collapsed state reported by the sheet back into the bound state
  public BottomSheetBehavior.BottomSheetCallback createBottomSheetCallback() {
    return new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // Only collapses are synced. Other states the sheet reports, such as expanded after a drag
        // upward, leave the bound state and peek visibility unchanged.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        // Unused callback
      }
    };
  }

  public void setOverlayVisible(boolean visible) {
    overlayVisibility = visible ? View.VISIBLE : View.GONE;
    this.notifyPropertyChanged(108);
  }

  public void setState(int state) {
    this.state = state;
    this.notifyPropertyChanged(22);

    // The peek is VISIBLE only for STATE_EXPANDED; collapsed, hidden, dragging or settling all
    // give GONE.
    updatePeekVisibility(state == BottomSheetBehavior.STATE_EXPANDED);
  }

  private void updatePeekVisibility(boolean expanded) {
    peekVisibility = expanded ? View.VISIBLE : View.GONE;
    this.notifyPropertyChanged(21);
  }
}
