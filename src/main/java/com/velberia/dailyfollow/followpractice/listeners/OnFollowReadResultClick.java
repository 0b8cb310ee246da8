/*
 * Click callback that hands the tapped result view to its listener.
 */
package com.velberia.dailyfollow.followpractice.listeners;

import android.view.View;

public interface OnFollowReadResultClick {
    void onResultClick(View v);
}
