/*
 * Turns an Android bitmap into the greyscale byte grid that ZXing decoders read. Every pixel is
 * converted once, in the constructor, into one brightness byte stored row by row. getMatrix hands
 * out that same array, and getRow copies one row into the caller's buffer.
 */
package com.minerix.common.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

    private byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
        // Passing the width as stride packs the pixels densely, so pixel (x, y) sits at y * width
        // + x, which getRow relies on.
        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Brightness weighs red, green twice and blue, so 0xFF336699 becomes
            // (0x33 + 2 * 0x66 + 0x99) / 4.
            int p = pixels[i];
            luminances[i] = (byte) ((((p >> 16) & 0xFF) + 2 * ((p >> 8) & 0xFF) + (p & 0xFF)) / 4);
        }
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // The caller must supply a row array at least width long; nothing is allocated here.
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
