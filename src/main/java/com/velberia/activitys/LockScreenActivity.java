package com.velberia.activitys;

import androidx.fragment.app.FragmentActivity;

import com.velberia.lockscreen.CardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The older lock screen host; its card fragments report which cards were seen and clicked.
 */
public class LockScreenActivity extends FragmentActivity {

    protected final List<CardBean> cardList = new ArrayList<>();

    /**
     * Positions outside the card list are ignored; the flag is only ever set to true here.
     */
    public void setCardShown(int scrollPosition) {
        if (scrollPosition >= 0 && scrollPosition < cardList.size()) {
            cardList.get(scrollPosition).isVisiable = true;
        }
    }

    /**
     * isUp picks which of the two click flags is set; positions out of range are ignored.
     */
    public void setCardClicked(int scrollPosition, boolean isUp) {
        if (scrollPosition < 0 || scrollPosition >= cardList.size()) {
            return;
        }
        CardBean b = cardList.get(scrollPosition);
        if (isUp) {
            b.hasClickUp = true;
        } else {
            b.hasClickDown = true;
        }
    }
}
