/*
 * Declares six plain library tab constants, NONE among them, without fields.
 */
package com.syrerio.events;

public enum LibraryTab
   {
   PLAYLIST,
   ARTISTS,
   SONGS,
   SOURCES,
   SERVER,
   NONE
   }
