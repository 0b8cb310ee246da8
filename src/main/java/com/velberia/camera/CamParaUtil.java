package com.velberia.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera parameters that suit the screen.
 */
public class CamParaUtil {
    private static CamParaUtil sInstance;

    private CamParaUtil() {
    }

    /**
     * Created on first use. The method is synchronized so two threads cannot each make their own
     * instance.
     */
    public static synchronized CamParaUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CamParaUtil();
        }
        return sInstance;
    }

    /**
     * The supported preview size whose aspect ratio is closest to the screen's; among equally close
     * sizes the largest that still fits the screen wins, else the smallest. Camera sizes are
     * landscape, so the screen is compared as long side over short side.
     */
    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int longSide = Math.max(screenWidth, screenHeight);
        int shortSide = Math.min(screenWidth, screenHeight);
        // If the short side is zero the ratio is 0. Each size's diff is then just width/height, so
        // the size with the lowest ratio wins.
        float screenRatio = shortSide > 0 ? (float) longSide / shortSide : 0f;

        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Skipped because a zero height would divide by zero.
            if (size.height <= 0) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            // Ratios within 0.001 of the best count as a tie and go to better(). For example,
            // 1920x1080 and 1280x720 both give 1.7778.
            if (best == null || diff < bestDiff - 0.001f) {
                best = size;
                bestDiff = diff;
            } else if (Math.abs(diff - bestDiff) <= 0.001f && better(size, best, longSide, shortSide)) {
                best = size;
            }
        }
        // Falls back to the first size only when every size had a zero height.
        return best != null ? best : sizes.get(0);
    }

    /**
     * A size that fits the screen beats one that does not. If both fit, the larger area wins; if
     * neither fits, the smaller area wins.
     */
    private static boolean better(Camera.Size candidate, Camera.Size current, int longSide, int shortSide) {
        boolean candidateFits = candidate.width <= longSide && candidate.height <= shortSide;
        boolean currentFits = current.width <= longSide && current.height <= shortSide;
        if (candidateFits != currentFits) {
            return candidateFits;
        }
        // long keeps width times height from overflowing int.
        long candidateArea = (long) candidate.width * candidate.height;
        long currentArea = (long) current.width * current.height;
        return candidateFits ? candidateArea > currentArea : candidateArea < currentArea;
    }
}
