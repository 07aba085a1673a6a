/*
 * Supplies a name; MediaFolder returns its title and MediaModel its media title.
 */
package com.syrerio.model.library;

public interface Nameable {
    String getName();
}
