/*
 * Finds and decodes a QR code or other barcode in a Bitmap with zxing. Both public methods build a
 * luminance source and pass it to the private decode. That method tries HybridBinarizer first,
 * then GlobalHistogramBinarizer, and returns null when both fail.
 */
package com.minerix.common.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code (or another barcode zxing reads) in a picture.
 */
public class QRCodeDecoder {
    /**
     * Shared by every call; it is filled once in the static block and only read afterwards.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Reads the picture's true luminance; gives the text, or null when nothing is found.
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One ARGB int per pixel, so a 1000x1000 bitmap needs one million ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result = decode(new RGBLuminanceSource(width, height, pixels));
        return result == null ? null : result.getText();
    }

    /**
     * The second way, through BitmapLuminanceSource; gives null when nothing is found.
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return decode(new BitmapLuminanceSource(bitmap));
    }

    private static Result decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // reader.decode throws when no code is found, so the catch also serves as the
            // not-found path.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (Exception e) {
            try {
                // Second attempt on the same source with the other binarizer; when it fails too,
                // the result is null.
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
            } catch (Exception e2) {
                return null;
            }
        }
    }
}
