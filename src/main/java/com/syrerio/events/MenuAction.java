package com.syrerio.events;

/**
 * Menu entries; OPEN_URL holds no URL itself, so one must come separately.
 */
public enum MenuAction
   {
   DEVICES,
   SOURCES,
   TUTORIAL,
   RATE,
   SHARE,
   OPEN_URL,
   LOCATION_CODE
   }
