package com.syrerio.ui.viewmodel;

import android.view.View;

import b.b.q;

import com.c.b.c_2;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

public abstract class ExpandableViewModel extends BaseViewModel {
  protected c_2<String> title = c_2.a();
  protected c_2<Signal> actions = c_2.a();

  protected boolean expanded;

  public ExpandableViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
    super(resourceProvider, messageRelay);
  }

  public q<String> getTitle() {
    return title;
  }

  public q<Signal> getActions() {
    return actions;
  }

  public View.OnClickListener onActionClick() {
    return view -> actions.b(new Signal());
  }

  /**
   * The first click only sets expanded and refreshes every binding. Later clicks emit
   * getDefaultText() on title and leave expanded set.
   */
  public View.OnClickListener onToggleClick() {
    return view -> {
      if (!expanded) {
        expanded = true;
        this.notifyChange();
      } else {
        title.b(getDefaultText());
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
