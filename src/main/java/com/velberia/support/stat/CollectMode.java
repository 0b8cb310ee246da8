package com.velberia.support.stat;

/**
 * How strictly events are collected: Normal sends app-start events before the user's consent,
 * Strict waits for it.
 */
public enum CollectMode {
    Normal,
    Strict
}
