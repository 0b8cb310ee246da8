/*
 * Empty marker interface implemented by the comment recorder and sender here.
 */
package com.velberia.ciba.base.audio;

public abstract interface ICommentSender {

}
