/*
 * Read-only view of a comment: author name, identity, avatar, text and jump target.
 */
package com.velberia.course.livemediaplayer.interfaces;

public interface IComment {
    String getUserName();

    int getIdentity();

    String getAvatar();

    String getText();

    int getJumpType();

    String getJumpUrl();
}
