/*
 * Wraps one playback source, which is either a sound group with its source type or a single UPnP
 * device, and picks the display name and icon from it. The group constructor turns group mode on,
 * while the device constructor leaves it false. Each accessor branches on that flag and reads only
 * the field its constructor filled.
 */
package com.syrerio.model;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;

import org.jupnp.model.meta.Device;

public class SourceItem {

    private SourceType sourceType;
    private SoundGroup soundGroup;
    private boolean groupMode;
    private Device device;

    public SourceItem(SourceType sourceType, SoundGroup soundGroup) {
        this.sourceType = sourceType;
        this.soundGroup = soundGroup;
        this.groupMode = true;
    }

    public SourceItem(Device device) {
        this.device = device;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public SoundGroup getSoundGroup() {
        return soundGroup;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isGroupMode() {
        return groupMode;
    }

    /**
     * Returns the same flag as isGroupMode.
     */
    public boolean isSoundGroup() {
        return groupMode;
    }

    public String getDisplayName(){
        if(isGroupMode()){
            return soundGroup.getName();
        } else {
            return device.getDetails().getFriendlyName();
        }
    }

    public int getIconResId(){
        if(isGroupMode()){
            return R.drawable.icn_speaker_group;
        } else {
            return R.drawable.icn_server;
        }
    }
}
