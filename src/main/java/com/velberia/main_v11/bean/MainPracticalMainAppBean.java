package com.velberia.main_v11.bean;

import com.velberia.oraltraining.adapter.MultipleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type list entry that carries a nested list of child entries and always reports item type
 * 112.
 */
public class MainPracticalMainAppBean implements MultipleType {

    public List<MultipleType> list = new ArrayList<>();

    @Override
    public int getItemType() {
        return 112;
    }
}
