package com.brivoza.cosmetology.ui.util;

import android.graphics.Bitmap;

public class ImageTools {

    /**
     * @return the bitmap scaled to width x height
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
