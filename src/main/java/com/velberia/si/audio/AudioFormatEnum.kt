/*
 * Names the two audio encodings as enum constants: WAV and MP3.
 */
package com.velberia.si.audio

enum class AudioFormatEnum {
    WAV,
    MP3
}
