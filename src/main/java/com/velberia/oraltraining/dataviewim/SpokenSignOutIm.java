/*
 * Two callbacks for confirming or cancelling a sign-out.
 */
package com.velberia.oraltraining.dataviewim;

public interface SpokenSignOutIm {
    void confirmSignOut();
    void cancelSignOut();
}
