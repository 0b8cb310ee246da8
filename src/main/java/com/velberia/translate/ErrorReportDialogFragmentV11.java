package com.velberia.translate;

import com.velberia.fragment.ErrorReportDialogFragment;

/**
 * The error report sheet opened from the v11 translate page (no tools bar).
 */
public class ErrorReportDialogFragmentV11 extends ErrorReportDialogFragment {

    public static ErrorReportDialogFragmentV11 newInstance(String word, String type, String hideTools, String source) {
        // Each call makes a new instance, with a fixed 0 passed in the fourth slot.
        return fill(new ErrorReportDialogFragmentV11(), word, type, hideTools, 0, source);
    }
}
