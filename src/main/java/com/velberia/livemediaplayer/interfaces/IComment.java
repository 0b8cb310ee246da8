/*
 * Read-only accessors for one comment entry: author, text, jump, identity, avatar.
 */
package com.velberia.livemediaplayer.interfaces;

public interface IComment {
    String getUserName();

    String getText();

    int getJumpType();

    String getJumpUrl();

    int getIdentity();

    String getAvatar();

}
