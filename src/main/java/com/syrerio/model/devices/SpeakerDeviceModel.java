/*
 * Declares eight string constants for speaker model names, one of them an unknown fallback, and
 * the annotation itself is kept only in source.
 */
package com.syrerio.model.devices;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpeakerDeviceModel {
    String MUSIC_SYSTEM = "Music System Home";
    String MODEL_CD = "Model CD";
    String MODEL_ONE_DIGITAL = "Model One Digital";
    String ORB_SPHERA = "Orb/Sphera";
    String CUBE = "Cube";
    String CONX = "ConX";
    String SUB = "Sub";
    String UNKNOWN = "Unknown";
}
