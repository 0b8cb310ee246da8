/*
 * Base for "my speak" rows; type tells title and entry rows apart.
 */
package com.velberia.oraltraining.bean;

public class BaseMySpeakBean {
    public int type;

    public BaseMySpeakBean() {
    }
}
