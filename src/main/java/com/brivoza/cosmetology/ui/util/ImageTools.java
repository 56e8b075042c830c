package com.brivoza.cosmetology.ui.util;

import android.graphics.Bitmap;

public class ImageTools {

    /**
     * @return a new bitmap, the given one scaled to width x height; callers recycle the given one
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Bitmap zoomed = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return zoomed == bitmap ? bitmap.copy(bitmap.getConfig(), false) : zoomed;
    }
}
