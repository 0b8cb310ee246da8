/*
 * Turns an ExoPlayer playback exception into the message that the player UI displays, paired with
 * the code 0. The message starts as the generic error string and is replaced according to the
 * exception type.
 */
package com.velberia.course.play;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.velberia.R;

public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

    private final Context context;

    public PlayerErrorMessageProvider( Context context) {
        this.context = context;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
        String errorString = context.getString(R.string.error_generic);
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A failed decoder query is checked before the secure-decoder flag, so it wins
                // when both apply.
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = context.getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    // The MIME type is filled into the string resource so the message names the
                    // format that has no usable decoder.
                    errorString = context.getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = context.getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            }
        }else if(e.type==ExoPlaybackException.TYPE_SOURCE){
            errorString = e.getSourceException().getMessage();
        }else if(e.type==ExoPlaybackException.TYPE_UNEXPECTED){
            errorString = e.getUnexpectedException().getMessage();
        }else if(e.type==ExoPlaybackException.TYPE_REMOTE){
            errorString = e.getMessage();
        }

        // The integer half is always 0; only the string carries information.
        return Pair.create(0, errorString);
    }
}
