/*
 * Backs a screen with two unrelated pieces: a snapshot of tuner support read from the registered
 * sound groups, and a click counter whose new values are published on a relay. The counter starts
 * at 1 and only the click listener changes it. observeCount emits each later value but does not
 * replay the current one to a new subscriber.
 */
package com.syrerio.e.action;

import android.view.View;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.playback.SoundGroupRegistry;
import com.syrerio.protocol.discovery.DeviceModel;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class SoundGroupPresenter extends BaseViewModel {

    SoundGroupRegistry soundGroupRepo;
    PublishRelay<Integer> changes = PublishRelay.create();

    private int count = 1;

    @Inject
    public SoundGroupPresenter(ResourceProvider navigator, MessageRelay notifier, SoundGroupRegistry soundGroupRepo) {
        super(navigator, notifier);
        this.soundGroupRepo = soundGroupRepo;
    }

    // Tuner flags of the first group master that has a radio
    public boolean[] getMasterStates() {
        // The array order is FM, DAB, AM. With no groups, or no master that has a radio, all three
        // stay false.
        boolean fm = false, dab = false, am = false;
        for (SoundGroup g : soundGroupRepo.getGroups()) {
            DeviceModel m = g.getMaster().getModel();
            if (m.hasRadio()) {
                fm = m.hasFmTuner();
                dab = m.hasDabTuner();
                am = m.hasAmTuner();
                break;
            }
        }
        return new boolean[]{fm, dab, am};
    }

    public View.OnClickListener countClickListener() {
        return button -> {
            // Incremented before publishing, so the first click emits 2.
            count++;
            changes.accept(count);
        };
    }

    public Observable<Integer> observeCount() {
        return changes;
    }

}
