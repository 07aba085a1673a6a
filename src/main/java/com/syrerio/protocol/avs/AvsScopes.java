/*
 * Holds the scope strings in one public array with a single entry.
 */
package com.syrerio.protocol.avs;

public class AvsScopes {
    public static final String[] SCOPES = {
            "alexa:all"
    };
}
