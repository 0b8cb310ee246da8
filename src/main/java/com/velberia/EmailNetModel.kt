/*
 * Holds one email entry loaded by EmailPagingSource, with defaults for every field.
 */
package com.velberia

data class EmailNetModel(val email: String = "",
                         val downloadContent: String = "",
                         val createTime: String = "",
                         val invalidTime: String = "",
                         val status: Int = 0)
