/*
 * Turns clicks on a view into Signal events. The listener from clickListener pushes a new Signal
 * into a publish relay, and observe hands out that same relay, so subscribers see only clicks made
 * after they subscribed.
 */
package com.syrerio.e.action;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.events.Signal;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class ActionPresenter extends BaseViewModel {

    PublishRelay<Signal> events = PublishRelay.create();

    @Inject
    public ActionPresenter(ResourceProvider navigator, MessageRelay notifier) {
        super(navigator, notifier);
    }

    public View.OnClickListener clickListener() {
        return button -> events.accept(new Signal());
    }

    public Observable<Signal> observe() {
        return events;
    }

}
