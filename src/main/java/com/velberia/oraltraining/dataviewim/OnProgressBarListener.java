/*
 * A single callback reporting a current value against a maximum, both as ints.
 */
package com.velberia.oraltraining.dataviewim;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
