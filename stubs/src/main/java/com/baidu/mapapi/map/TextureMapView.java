// Stand-in for the Baidu Map SDK's TextureMapView: the view that shows a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Draws the map's overlays and my-location point in Web-Mercator projection around the map status, shows the
 * info window's view as a child, and turns taps into the map's marker, my-location and map click callbacks.
 */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, whereas the SDK's onResume and onPause resume and pause the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /**
     * Ignores the flag and shows no buttons, unlike the SDK, which shows or hides its zoom
     * buttons.
     */
    public void showZoomControls(boolean show) {
    }

    /** World x and y of a point at zoom 0, where the world is 256 pixels wide. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    private float[] toScreen(LatLng p) {
        MapStatus s = map.getMapStatus();
        double k = Math.pow(2, s.zoom);
        return new float[]{(float) ((worldX(p.longitude) - worldX(s.target.longitude)) * k + getWidth() / 2f),
                (float) ((worldY(p.latitude) - worldY(s.target.latitude)) * k + getHeight() / 2f)};
    }

    private LatLng fromScreen(float x, float y) {
        MapStatus s = map.getMapStatus();
        double k = Math.pow(2, s.zoom);
        double wx = worldX(s.target.longitude) + (x - getWidth() / 2f) / k;
        double wy = worldY(s.target.latitude) + (y - getHeight() / 2f) / k;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - wy / 128)))), wx / 256 * 360 - 180);
    }

    void showInfoView(View view) {
        if (infoView != null) {
            removeView(infoView);
        }
        infoView = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        InfoWindow window = map.getInfoWindow();
        if (infoView != null && window != null) {
            float[] p = toScreen(window.position);
            int w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
            int x = (int) p[0] - w / 2, y = (int) p[1] - h + window.yOffset;
            infoView.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stub fills a flat colour where the SDK draws map tiles, so only the overlays and the
        // location point show.
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xff3b4a3a : 0xfff2efe9);
        paint.setStyle(Paint.Style.STROKE);
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                List<LatLng> points = ((Polyline) o).points;
                paint.setColor(((Polyline) o).color);
                paint.setStrokeWidth(((Polyline) o).width);
                for (int i = 1; points != null && i < points.size(); i++) {
                    float[] a = toScreen(points.get(i - 1)), b = toScreen(points.get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).position != null) {
                Marker m = (Marker) o;
                float[] p = toScreen(m.position);
                Bitmap icon = m.icon == null ? null : m.icon.getBitmap(getContext());
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
                } else {
                    paint.setColor(0xffe53935);
                    canvas.drawCircle(p[0], p[1], 12, paint);
                }
            }
        }
        MyLocationData d = map.getLocationData();
        if (map.isMyLocationEnabled() && d != null) {
            float[] p = toScreen(new LatLng(d.latitude, d.longitude));
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p[0], p[1], 14, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every touch but the lift is swallowed, so the stub has no dragging or pinch zoom, unlike
        // the SDK map, which pans and zooms under gestures.
        if (e.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float r = 30 * getResources().getDisplayMetrics().density;
        List<Overlay> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).position != null && near(((Marker) o).position, e, r)) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick((Marker) o);
                }
                return true;
            }
        }
        MyLocationData d = map.getLocationData();
        if (map.isMyLocationEnabled() && d != null && near(new LatLng(d.latitude, d.longitude), e, r)) {
            if (map.myLocationClickListener != null) {
                map.myLocationClickListener.onMyLocationClick();
            }
        } else if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(e.getX(), e.getY()));
        }
        return true;
    }

    private boolean near(LatLng p, MotionEvent e, float r) {
        float[] s = toScreen(p);
        return Math.hypot(s[0] - e.getX(), s[1] - e.getY()) <= r;
    }
}
