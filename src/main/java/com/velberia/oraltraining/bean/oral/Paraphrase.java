/*
 * Holds a sentence with its paraphrase and description, shown as list item type 4.
 */
package com.velberia.oraltraining.bean.oral;

import com.velberia.oraltraining.adapter.MultipleType;

public class Paraphrase implements MultipleType {
    public String sentence;
    public String paraphrase;
    public String description;

    @Override
    public int getItemType() {
        return 4;
    }
}
