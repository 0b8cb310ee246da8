/*
 * Checked exception carrying only a message that describes an upload error.
 */
package com.velberia.util;

/**
 * 错误信息报告错误
 * 
 */

public class AdUploadCodeErrorException extends Exception {

	public AdUploadCodeErrorException(String msg) {
		super(msg);
	}
}
