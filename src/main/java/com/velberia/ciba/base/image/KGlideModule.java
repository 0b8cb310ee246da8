package com.velberia.ciba.base.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; GlideApp, GlideRequests and GlideRequest are generated from it.
 */
@GlideModule
public final class KGlideModule extends AppGlideModule {

    /**
     * No module is declared in a manifest, so manifest parsing is skipped.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning true would make Glide also look up modules declared in the manifest.
        return false;
    }
}
