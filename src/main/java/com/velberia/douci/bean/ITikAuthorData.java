/*
 * Describes an author row: avatar, name, id, counts, and follow state as a plain flag and as an
 * observable.
 */
package com.velberia.douci.bean;

import androidx.databinding.ObservableBoolean;

public interface ITikAuthorData {
    String getAvatar();

    String getNickName();

    int getPraiseNum();

    int getPersonalVideoNum();

    boolean isConcern();

    ObservableBoolean isRealConcern();

    void setConcern(boolean isConcern);

    String getAuthorId();
}
