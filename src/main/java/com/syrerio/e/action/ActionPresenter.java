package com.syrerio.e.action;

import android.view.View;

import b.b.q;

import com.c.b.c_2;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

/**
 * Presenter that turns button clicks into Signal emissions for whatever observes it.
 */
public class ActionPresenter extends BaseViewModel {

    c_2<Signal> events = c_2.a();

    @Inject
    public ActionPresenter(ResourceProvider navigator, MessageRelay notifier) {
        super(navigator, notifier);
    }

    public View.OnClickListener clickListener() {
        // Each click emits a fresh Signal. The button argument is ignored, so one listener can
        // serve any number of views.
        return button -> events.b(new Signal());
    }

    public q<Signal> observe() {
        return events;
    }

}
