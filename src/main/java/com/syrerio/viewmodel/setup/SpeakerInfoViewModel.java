/*
 * Exposes the name and image of a speaker model set by the caller. While none is set it falls back
 * to an empty name and resource id 0.
 */
package com.syrerio.viewmodel.setup;

import android.graphics.drawable.Drawable;

import com.syrerio.model.devices.SpeakerModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

public class SpeakerInfoViewModel extends BaseViewModel {

    private SpeakerModel speaker;

    @Inject
    public SpeakerInfoViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
        super(resourceProvider, messageRelay);
    }

    public void setSpeaker(SpeakerModel speaker){
        // No change is notified here; only getters read after this call see the new speaker.
        this.speaker = speaker;
    }

    public String getSpeakerName() {
        return speaker == null ? "" : speaker.getName();
    }

    public Drawable getSpeakerImage() {
        return getNavigator().getDrawable(speaker == null ? 0 : speaker.getImageResId());
    }
}
