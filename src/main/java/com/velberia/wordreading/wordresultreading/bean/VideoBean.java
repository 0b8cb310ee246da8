/*
 * Video entry of view type 7 that also describes itself to the media library through
 * IMultiMediaInformation.
 */
package com.velberia.wordreading.wordresultreading.bean;

import android.net.Uri;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;

public class VideoBean extends BaseBean implements IMultiMediaInformation {

    public static final int TYPE_VIDEO = 7;

    public String videoUrl;
    public String videoImage;
    public long videoLength;


    @Override
    public int getType() {
        return TYPE_VIDEO;
    }

    @Override
    public String mediaId() {
        // Returns no media id or title; only the URI, icon, type and duration carry data.
        return null;
    }

    @Override
    public CharSequence mediaTitle() {
        return null;
    }

    @Override
    public MediaType mediaType() {
        return MediaType.VIDEO;
    }

    @Override
    public Uri mediaUri() {
        // videoUrl must be set before this is called, because Uri.parse rejects null.
        return Uri.parse(videoUrl);
    }

    @Override
    public Uri mediaIconUri() {
        // videoImage must also be non-null, for the same reason.
        return Uri.parse(videoImage);
    }

    @Override
    public long mediaPosition() {
        // Playback always reports position 0, with no previous or next item and no autoplay.
        return 0;
    }

    @Override
    public long mediaDuration() {
        // Returns videoLength as copied from SymbolItemBean, with no unit conversion.
        return videoLength;
    }

    @Override
    public boolean hasPrev() {
        return false;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean autoPlay() {
        return false;
    }
}
