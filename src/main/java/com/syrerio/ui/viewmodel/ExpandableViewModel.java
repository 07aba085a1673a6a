/*
 * View model for an expandable panel that publishes clicks and title text as streams. The first
 * toggle click marks the panel expanded and refreshes every binding. Each later click only
 * publishes the default text as a new title, since this listener never sets expanded back to
 * false.
 */
package com.syrerio.ui.viewmodel;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

public abstract class ExpandableViewModel extends BaseViewModel {
  /**
   * PublishRelay delivers only to current subscribers and never errors, so titles or actions sent
   * before a view subscribes are lost.
   */
  protected PublishRelay<String> title = PublishRelay.create();
  protected PublishRelay<Signal> actions = PublishRelay.create();

  protected boolean expanded;

  public ExpandableViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
    super(resourceProvider, messageRelay);
  }

  public Observable<String> getTitle() {
    return title;
  }

  public Observable<Signal> getActions() {
    return actions;
  }

  public View.OnClickListener onActionClick() {
    return view -> actions.accept(new Signal());
  }

  public View.OnClickListener onToggleClick() {
    return view -> {
      if (!expanded) {
        expanded = true;
        this.notifyChange();
      } else {
        title.accept(getDefaultText());
      }
    };
  }

  public String getSubtitle() {
    return getSubtitleText();
  }

  protected String getSubtitleText() {
    return "";
  }

  protected String getDefaultText() {
    return "";
  }
}
