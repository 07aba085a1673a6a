/*
 * Groups three two-value enums for skip direction, tray commands and tray state.
 */
package com.syrerio.protocol.message;

public class PlaybackTypes {

    public enum SkipDirection {
        NEXT, PREVIOUS;
    }

    public enum TrayCommand {
        LOAD, EJECT;
    }

    public enum TrayState {
        EMPTY, LOADED;
    }

}
