/*
 * Declares three plain device event constants, with no fields or methods.
 */
package com.syrerio.events;

public enum DeviceEvent
   {
   ADD_DEVICE,
   ADD_SOUND_GROUP,
   DEVICES_UPDATED,
   ;
   }
