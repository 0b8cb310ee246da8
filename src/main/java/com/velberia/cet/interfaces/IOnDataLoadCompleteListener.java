package com.velberia.cet.interfaces;

import java.util.List;

/**
 * Called when a list load ends: code 1 is success, other values are failures.
 */
public interface IOnDataLoadCompleteListener {

    void onComplete(int code, String examType, List<Object> list);
}
