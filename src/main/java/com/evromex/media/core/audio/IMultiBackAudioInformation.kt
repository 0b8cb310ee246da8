/*
 * Parcelable per-item information for background audio, extending IMultiMediaInformation with
 * texts, extras and an optional bitmap.
 */
package com.evromex.media.core.audio

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import com.evromex.media.core.IMultiMediaInformation

interface IMultiBackAudioInformation : Parcelable, IMultiMediaInformation {
    fun moduleKey() : String
    fun mediaSubTitle() : CharSequence
    fun mediaDescription(): CharSequence

    fun extraBundle(): Bundle

    fun mediaIconBitmap(): Bitmap?
}
