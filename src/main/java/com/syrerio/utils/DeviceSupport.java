/*
 * Answers yes/no questions about a discovered device from its model and its mode. isSupported
 * needs source support first. For three model families it also needs a minimum firmware build, and
 * every other model with source support passes. The other checks each return one model or mode
 * flag, or in isAnyMode the OR of three of them.
 */
package com.syrerio.utils;

import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.discovery.DeviceModel;

public class DeviceSupport {

    public static boolean isSupported(Device2 device){
        DeviceModel model = device.getModel();

        // Without source support the device is unsupported, whatever its firmware.
        if (model.hasSourceSupport()) {

                // Some models require a minimum build number
                if (model.isModelOne()){
                    // The build number must be at least the minimum. For example, build 247 passes
                    // here and 246 fails.
                    return device.getVersionDetails().getFirmwareVersion() >= 247;
                } else if (model.isConx()){
                    return device.getVersionDetails().getFirmwareVersion() >= 218;
                } else if (model.isSub()) {
                    return device.getVersionDetails().getFirmwareVersion() >= 106;
                } else {
                    // Models that are none of the three families need no firmware check.
                    return true;
                }

        } else {
            return false;
        }
    }

    public static boolean isOutputActive(Device2 device2){
        return device2.getMraMode().isApms();
    }

    public static boolean isInputActive(Device2 device2){
        return device2.getMraMode().isDdms();
    }

    public static boolean isLocked(Device2 device2){
        return device2.getModel().hasNetworkSupport();
    }

    public static boolean isHidden(Device2 device2){
        return device2.getModel().hasAudioSupport();
    }

    public static boolean isPaired(Device2 device2){
        return device2.getModel().hasFmTuner();
    }

    public static boolean isMuted(Device2 device2){
        return device2.getModel().hasAmTuner();
    }

    public static boolean isLooping(Device2 device2){
        return device2.getModel().hasDabTuner();
    }

    public static boolean isAnyMode(Device2 device2){
        // True when any one of the three checks above holds.
        return isPaired(device2) || isMuted(device2) || isLooping(device2);
    }

    public static boolean isAvailable(Device2 device2){
        return device2.getModel().hasBluetoothSupport();
    }

    public static boolean isEnabled(Device2 device2){
        return device2.getModel().hasCdSupport();
    }

    public static boolean isReachable(Device2 device2){
        return device2.getModel().isModelCd();
    }

    public static boolean isExtended(Device2 device2){
        return device2.getModel().hasMultiroomSupport();
    }

    public static boolean supportsSpeakerProtocol(Device2 device2){
        return device2.getModel().usesSpeakerProtocol();
    }
}
