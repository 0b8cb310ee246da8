/*
 * Callbacks for a click on a challenge at a position, and for its completion with a check count.
 */
package com.velberia.millionplan.interfaces;

public interface IOnChallengeListener {
    public void onChallengeClick(int pos);

    public void onChallengeComplete(int pos, int checkCount);
}
