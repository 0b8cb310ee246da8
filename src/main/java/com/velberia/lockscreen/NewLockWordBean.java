/*
 * A CardBean that also carries an integer level.
 */
package com.velberia.lockscreen;

public class NewLockWordBean extends CardBean {
    private static final long serialVersionUID = 185115156L;

    public int level;
}
