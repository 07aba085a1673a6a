package com.syrerio.events;

/**
 * Empty token used to send a signal.
 */
public class Signal {
}
