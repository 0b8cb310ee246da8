/*
 * Dismisses the fragment's loading dialog if it is showing, then, if the translate result handler
 * exists, passes it the fragment's language lists and position lists through refreshLanguageData.
 */
package com.velberia.fragment;

class RefreshLanguageRunnable implements Runnable {
    final NewTranslateFragment fragment;

    RefreshLanguageRunnable(NewTranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.mLoadingDialog != null && this.fragment.mLoadingDialog.isShowing()) {
            this.fragment.mLoadingDialog.dismiss();
        }
        if (this.fragment.mTranslateResultIsTranslateHandler != null) {
            this.fragment.mTranslateResultIsTranslateHandler.refreshLanguageData(this.fragment.languageBeanPositions, this.fragment.languageBeans, this.fragment.fromLanguageBeans, this.fragment.fromLanguageBeanPositions);
        }
    }
}
