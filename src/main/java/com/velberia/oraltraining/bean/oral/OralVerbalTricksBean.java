package com.velberia.oraltraining.bean.oral;

import com.velberia.oraltraining.adapter.MultipleType;

/**
 * One line of the user's spoken "verbal tricks" (set phrases); its item type is always 1.
 */
public class OralVerbalTricksBean implements MultipleType {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        // Every line reports item type 1, whatever its content.
        return 1;
    }
}
