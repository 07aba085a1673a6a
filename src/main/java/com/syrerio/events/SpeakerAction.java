/*
 * Declares five plain speaker action constants, with no fields or methods.
 */
package com.syrerio.events;

public enum SpeakerAction
   {
   ADD_SOUND_GROUP,
   PARTY_MODE,
   ADD_SPEAKER,
   SETUP_NEW_SPEAKER,
   SEE_MORE_SPEAKERS
   }
