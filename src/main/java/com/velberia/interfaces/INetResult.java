package com.velberia.interfaces;

/**
 * The interfaces package's name for a network result listener.
 */
public interface INetResult extends com.velberia.net.INetResult {
}
