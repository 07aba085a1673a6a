/*
 * Declares two plain navigation constants, FINISH and GO_HOME, and nothing else.
 */
package com.syrerio.events;

public enum NavigationEvent
   {
   FINISH,
   GO_HOME,
   ;
   }
