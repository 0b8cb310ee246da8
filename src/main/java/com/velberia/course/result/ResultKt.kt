/*
 * Extension helpers that read a Result's payload or, only on Success, push it into a LiveData or
 * StateFlow.
 */
@file:JvmName("ResultKt")

package com.velberia.course.result

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * False for Error, for Loading and for a Success whose data is null.
 */
val Result<*>.succeeded
    get() = this is Result.Success && data != null

/**
 * A Success holding null also yields fallback.
 */
fun <T> Result<T>.successOr(fallback: T): T {
    return (this as? Result.Success<T>)?.data ?: fallback
}

val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

fun <T> Result<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
    if (this is Result.Success<T>) {
        liveData.value = data
    }
}

fun <T> Result<T>.updateOnSuccess(stateFlow: MutableStateFlow<T>) {
    if (this is Result.Success<T>) {
        stateFlow.value = data
    }
}
