package com.velberia;

/**
 * Sign-in asked for by the V6 word-book page before it syncs the words: the sign-in screen,
 * which also reads "sysflag" and, for "sys", hands it back in its result so the page starts the
 * sync.
 */
public class V6Login extends Login {
}
