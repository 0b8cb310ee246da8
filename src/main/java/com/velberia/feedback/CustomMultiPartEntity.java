package com.velberia.feedback;

/**
 * Multipart upload of a feedback message with a picture; reports how many bytes have gone out.
 */
public class CustomMultiPartEntity {

    /** Told the number of bytes written so far, for the upload progress bar. */
    public interface ProgressListener {
        void transferred(long num);
    }
}
