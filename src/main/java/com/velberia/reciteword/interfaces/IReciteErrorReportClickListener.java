/*
 * Reports the error-report type the user picked, passed in as a string.
 */
package com.velberia.reciteword.interfaces;

public interface IReciteErrorReportClickListener {

    void onErrorReportClick(String reportType);
}
