/*
 * Receives a load's status, message and parsed SpeContentBean; callers send 1 with the bean, or -1
 * with null on failure.
 */
package com.velberia.cet.interfaces;

import com.velberia.cet.data.SpeContentBean;

public interface IOnSpeDataLoadCompleteListener{
    void onComplete(int status, String msg, SpeContentBean speContentBean);
}
