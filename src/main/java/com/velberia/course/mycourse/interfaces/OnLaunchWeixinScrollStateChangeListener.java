/*
 * Callbacks for show, hide, start-scroll and stop-scroll events, none taking arguments.
 */
package com.velberia.course.mycourse.interfaces;

public interface OnLaunchWeixinScrollStateChangeListener {

    void onShowListener();

    void onHideListener();

    void onStartScrollListener();

    void onStopScrollListener();
}
