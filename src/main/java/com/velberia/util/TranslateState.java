/*
 * Serializable snapshot of a translate screen: a state code from the constants below, the current
 * word, and whether the soft keyboard is up.
 */
package com.velberia.util;

import java.io.Serializable;

public class TranslateState implements Serializable {

    private static final long serialVersionUID = -8584627179229811265L;

    public TranslateState(int state, String word, boolean isKeyboardOpen) {
        this.state = state;
        this.word = word;
        this.softInputUp = isKeyboardOpen;
    }

    public static final int INIT = 1;

    public static final int TRANSLATE = 3;

    public static final int ALERT_NET = 4;
    
    public static final int FROM_BOOKDETAIL = 5;

    public static final int INDEX = 2;

    public boolean softInputUp = true;

    /**
     * The defaults of -1 here and true above are always overwritten by the constructor, because
     * field initializers run before its body.
     */
    public int state = -1;

    public String word;
}
