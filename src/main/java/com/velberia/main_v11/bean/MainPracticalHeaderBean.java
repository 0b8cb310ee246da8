package com.velberia.main_v11.bean;

import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.oraltraining.adapter.MultipleType;

/**
 * Section title row of the practical tools list.
 */
public class MainPracticalHeaderBean implements MultipleType {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // Every instance reports the header type, whatever its title. The adapter picks the header
        // layout from this alone.
        return MainPracticalAdapter.TYPE_PRACTICAL_HEADER;
    }
}
