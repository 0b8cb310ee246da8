/*
 * Moves an enum to its next constant, wrapping around: SPEED_200.next() gives SPEED_50.
 */
@file:JvmName("IAudioConfigurationKt")

package com.evromex.media.core.audio

inline fun <reified T : Enum<T>> T.next(): T {
    val values = enumValues<T>()
    val nextOrdinal = (ordinal + 1) % values.size
    return values[nextOrdinal]
}
