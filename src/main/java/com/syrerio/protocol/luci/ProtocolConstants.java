/*
 * Holds the fixed vocabularies for LUCI messages: playback states looked up by number, and command
 * enums whose toString returns the exact command text instead of the constant name.
 */
package com.syrerio.protocol.luci;

public class ProtocolConstants {

    /**
     * Order matters: PlayerState.getPlaybackState picks a constant by position, so 0 is PLAYING
     * and 6 is FINISHED, and inserting or reordering constants changes that mapping.
     */
    public enum PlaybackState {
        PLAYING,
        STOPPED,
        PAUSED,
        CONNECTING,
        RECEIVING,
        BUFFERING,
        FINISHED;
    }

    /**
     * toString returns the stored word, not name(), so SET_MASTER prints as SETMASTER; code that
     * needs the constant name must call name().
     */
    public enum GroupCommand {
        SET_MASTER("SETMASTER"),
        SET_SLAVE("SETSLAVE"),
        SET_FREE("SETFREE"),
        JOIN_ALL("JOINALL"),
        JOIN_NEXT("JOINNEXT"),
        DROP_ALL("DROPALL"),
        DROP_ME("DROPME");

        private String mValue;

        GroupCommand(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    public enum ChannelCommand {
        SET_STEREO("SETSTEREO"),
        SET_LEFT("SETLEFT"),
        SET_RIGHT("SETRIGHT");

        private String mValue;

        ChannelCommand(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    /**
     * The text cannot be derived from the constant name: PREVIOUS maps to PREV, the fast stop
     * commands use RELEASE words, and the repeat and shuffle commands carry a colon-separated
     * option.
     */
    public enum PlayerCommand {
        PLAY("PLAY"),
        PAUSE("PAUSE"),
        STOP("STOP"),
        RESUME("RESUME"),
        NEXT("NEXT"),
        PREVIOUS("PREV"),
        MUTE("MUTE"),
        UNMUTE("UNMUTE"),
        SEEK("SEEK:"),
        REPEAT_ONE("REPEAT:ONE"),
        REPEAT_OFF("REPEAT:OFF"),
        REPEAT_ALL("REPEAT:ALL"),
        SHUFFLE_ON("SHUFFLE:ON"),
        SHUFFLE_OFF("SHUFFLE:OFF"),
        TOGGLE_FAVOURITE("TOGGLEFAV"),
        SHUFFLE_TOGGLE("SHUFFLETOGGLE"),
        REPEAT_TOGGLE("REPEATTOGGLE"),
        FAST_FORWARD_START("FFSTART"),
        FAST_FORWARD_STOP("FFRELEASE"),
        FAST_REWIND_START("FRSTART"),
        FAST_REWIND_STOP("FRRELEASE");

        private final String mValue;

        PlayerCommand(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    public enum MusicService {
        DEEZER,
        TIDAL,
        VTUNER,
        TUNEIN
    }
}
