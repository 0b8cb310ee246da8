/*
 * A sealed Result wraps either data or an exception, with a shared Loading state.
 */
package com.velberia.course.result

/**
 * 通用Result
 */

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    /**
     * Typed as Result<Nothing>, so one instance fits every Result<R>.
     */
    object Loading : Result<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        Loading -> "Loading"
    }
}
