/*
 * Single-method callback that accepts one value of type T and returns nothing.
 */
package com.syrerio.callback;

public interface ValueConsumer<T> {

	void accept(T t);
}
