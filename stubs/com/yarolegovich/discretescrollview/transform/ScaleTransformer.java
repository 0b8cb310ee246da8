// Replacement for DiscreteScrollView: a horizontal RecyclerView that snaps one item to the centre, reports the current item and scales the others.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Shrinks items by their distance from the centre: full size in the middle, minScale one item away. */
public class ScaleTransformer {
    private float minScale = 0.8f;
    private float maxMinDiff = 0.2f;

    /** position: 0 at the centre, -1/1 one item to the left/right. */
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1 - Math.min(1f, Math.abs(position));
        float scale = minScale + maxMinDiff * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();
        /**
         * Fixed at 1 here; the library's Builder also has setMaxScale.
         */
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            transformer.maxMinDiff = maxScale - transformer.minScale;
            return transformer;
        }
    }
}
