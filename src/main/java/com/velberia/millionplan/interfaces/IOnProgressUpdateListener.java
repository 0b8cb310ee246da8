/*
 * Callbacks for an int progress value and for the start of talking.
 */
package com.velberia.millionplan.interfaces;

public interface IOnProgressUpdateListener{
    public void onUpdate(int progress);//实时更新录音话筒状态的进度

    public void onStartTalking();
}
