/*
 * Plain constants with no fields, naming the entries the menu can report.
 */
package com.syrerio.events;

/**
 * Menu entries; OPEN_URL holds no URL itself, so one must come separately.
 */
public enum MenuItem2
   {
   DEVICES,
   SOURCES,
   TUTORIAL,
   RATE,
   SHARE,
   OPEN_URL,
   LOCATION_CODE
   }
