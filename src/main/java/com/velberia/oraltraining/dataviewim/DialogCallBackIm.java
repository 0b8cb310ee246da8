/*
 * Three actions a dialog can hand back to its host; SpokenLockLevelDialog calls
 * JumpVipPayActivity.
 */
package com.velberia.oraltraining.dataviewim;

public interface DialogCallBackIm {
    void shareWeChat();
    void JumpSpeakInitialActivity();
    void JumpVipPayActivity();
}
