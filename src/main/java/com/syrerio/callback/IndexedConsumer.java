/*
 * Callback accepting one value of type T1 along with an int index, returning nothing.
 */
package com.syrerio.callback;

public interface IndexedConsumer<T1> {

	void accept(T1 t, int index);
}
