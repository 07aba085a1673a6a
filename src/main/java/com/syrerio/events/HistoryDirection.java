/*
 * Declares two plain direction constants, BACK and FORWARD, and nothing else.
 */
package com.syrerio.events;

public enum HistoryDirection
   {
   BACK,
   FORWARD
   }
