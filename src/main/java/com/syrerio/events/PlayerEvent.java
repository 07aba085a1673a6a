/*
 * Declares six plain player event constants, with no fields or methods.
 */
package com.syrerio.events;

public enum PlayerEvent
   {
   CHOOSE_SOURCE,
   PLAYING,
   GO_TO_EDIT,
   GO_TO_SPEAKERS,
   UPDATE_SOUND_GROUP_NAME,
   KILL_PLAYER,
   ;
   }
