/*
 * Turns an ExoPlayer playback error into a pair of 0 and a message to show. Renderer errors caused
 * by a failed decoder start get a specific string resource, some with the media MIME type. Source,
 * unexpected and remote errors use the exception's own message. Any other case falls back to the
 * generic string.
 */
package com.evromex.media.ui;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * Describe: 播放错误信息提供
 */
public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

  /**
   * Used only to resolve string resources.
   */
  private final Context context;

  public PlayerErrorMessageProvider(Context context) {
    this.context = context;
  }

  @Override
  public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
    // Kept as the result for renderer errors with any other cause and for error types not handled
    // below.
    String errorString = context.getString(R.string.error_generic);
    if (e.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = e.getRendererException();
      if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
        // Special case for decoder initialization failures.
        MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                (MediaCodecRenderer.DecoderInitializationException) cause;
        // A failed decoder query is checked before the secure-decoder case, so it wins when both
        // would apply.
        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
          errorString = context.getString(R.string.error_querying_decoders);
        } else if (decoderInitializationException.secureDecoderRequired) {
          errorString =
                  context.getString(
                          R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
        } else {
          errorString =
                  context.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
        }
      }
    } else if(e.type == ExoPlaybackException.TYPE_SOURCE){
      // For source, unexpected and remote errors the exception's own message is
      // shown, which may be null.
      errorString = e.getSourceException().getMessage();
    } else if(e.type == ExoPlaybackException.TYPE_UNEXPECTED){
      errorString = e.getUnexpectedException().getMessage();
    } else if(e.type == ExoPlaybackException.TYPE_REMOTE){
      errorString = e.getMessage();
    }
    // The first element is always 0; only the string carries the meaning.
    return Pair.create(0, errorString);
  }
}
