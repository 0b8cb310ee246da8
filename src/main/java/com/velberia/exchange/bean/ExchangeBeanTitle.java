package com.velberia.exchange.bean;

/**
 * A tab of the exchange record page: the record list type id and its title.
 */
public class ExchangeBeanTitle {
    private int id;
    public String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
