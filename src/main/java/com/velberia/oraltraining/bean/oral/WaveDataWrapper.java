/*
 * Holds paired waveform arrays, myWaves and srcWaves, shown as list item type 3.
 */
package com.velberia.oraltraining.bean.oral;

import com.velberia.oraltraining.adapter.MultipleType;

public class WaveDataWrapper implements MultipleType{
    public float[] myWaves;
    public float[] srcWaves;

    @Override
    public int getItemType() {
        return 3;
    }
}
