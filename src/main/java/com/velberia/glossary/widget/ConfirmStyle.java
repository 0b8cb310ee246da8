/*
 * Two confirmation styles, positive and negative, carrying no data.
 */
package com.velberia.glossary.widget;

public enum ConfirmStyle {

  POSITIVE,

  NEGATIVE;

}
