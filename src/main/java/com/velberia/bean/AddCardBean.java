package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable, with no serialVersionUID. shortName has no setter, so shown code never assigns it.
 */
public class AddCardBean implements Serializable {

    public String pinnedTitle;
    public int pinnedIndex;
    private String cardName;
    private boolean checked;
    private int id;
    private String shortName;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

}
