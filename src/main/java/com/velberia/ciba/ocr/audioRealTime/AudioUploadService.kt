package com.velberia.ciba.ocr.audioRealTime

import java.io.File

/**
 * Sends recorded pieces of speech for recognition and translation, and asks for the text found
 * so far. The first upload opens a session; the session id it returns goes with every later
 * upload and query.
 */
interface AudioUploadService {

    interface UploadCallback {
        /** response is the session id the server keeps the pieces under. */
        fun onSuccess(response: String?)

        fun onError(error: String)
    }

    interface QueryCallback {
        /** newSessionId is set when the server moved the session on. */
        fun onSuccess(result: String, newSessionId: String?)

        fun onError(error: String)
    }

    /**
     * sessionId is null for the first piece. isLastSegment tells the server that no more pieces
     * follow, and isZh2En picks the direction.
     */
    fun uploadAudioSegment(
        audioFile: File,
        sessionId: String?,
        isLastSegment: Boolean,
        isZh2En: Boolean,
        callback: UploadCallback
    )

    /**
     * sessionId is the one an upload returned. The text arrives through the callback.
     */
    fun queryResult(sessionId: String, callback: QueryCallback)
}
