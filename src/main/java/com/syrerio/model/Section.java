/*
 * Lists four section values: sound groups, music, radio and settings.
 */
package com.syrerio.model;

public enum Section
{
    SOUND_GROUPS, MUSIC, RADIO,SETTINGS
}
