/*
 * Empty marker interface that the screen view contracts in this package extend.
 */
package com.velberia.mvpfornewlearnword.view;

public interface DictionaryBaseView {

}
