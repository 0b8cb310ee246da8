/*
 * Generic contract: one parse call turns input of type N into a result of type T.
 */
package com.velberia.longman.longman_component_3;

public interface IParser<T, N> {
    T parse(N data);
}
