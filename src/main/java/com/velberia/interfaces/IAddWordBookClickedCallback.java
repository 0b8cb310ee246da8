/*
 * Callback that receives an AddWordBookModel and a completion callback.
 */
package com.velberia.interfaces;

import com.velberia.bean.AddWordBookModel;

public interface IAddWordBookClickedCallback {
    void onClicked(AddWordBookModel model,IAddWordBookResultCallback resultCallback);
}
