// Stand-in for the Baidu Map SDK's BitmapDescriptor: an icon from a resource, an asset or a view, drawn into a Bitmap when shown.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.InputStream;

/**
 * Makes its Bitmap on the first getBitmap and keeps it; a view is drawn at its unbounded measured
 * size, at least 1×1; a failure gives null and is retried on the next call.
 */
public final class BitmapDescriptor {
    private final int resId;
    private final String asset;
    final View view;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, String asset, View view) {
        this.resId = resId;
        this.asset = asset;
        this.view = view;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            try {
                if (view != null) {
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                } else if (asset != null) {
                    try (InputStream in = context.getAssets().open(asset)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }
}
