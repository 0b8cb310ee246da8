/*
 * Holds an image URL with its original width and height.
 */
package com.velberia.read.detail.model

data class ReadDetailThinkImageResultModel(val url: String, val originWidth: Int, val originHeight: Int)
