package com.velberia.bean;

/**
 * The word book fragment's name for {@link com.velberia.data.SyncBookBean}: a word book and its
 * sync state.
 */
public class SyncBookBean extends com.velberia.data.SyncBookBean {
}
