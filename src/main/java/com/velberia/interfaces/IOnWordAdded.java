/*
 * Single-method callback that receives the text of an added word.
 */
package com.velberia.interfaces;

public interface IOnWordAdded {
        void onWordAdded(String word);
}
