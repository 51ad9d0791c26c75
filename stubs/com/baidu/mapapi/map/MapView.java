// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map as a plain view. It draws a
// plain background, the centre's coordinates, the markers and the phone's position around the
// centre, and shows the info window's view; a drag moves the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoView;
    private float lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0D8);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These are empty here, unlike the Baidu SDK, where the map view's onResume and onPause resume
     * and pause its drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** degrees a pixel spans at the map's zoom */
    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, map.status.zoom));
    }

    private float x(LatLng point) {
        return (float) (getWidth() / 2 + (point.longitude - map.status.target.longitude) / degreesPerPixel());
    }

    private float y(LatLng point) {
        return (float) (getHeight() / 2 - (point.latitude - map.status.target.latitude) / degreesPerPixel());
    }

    void showInfoWindow(InfoWindow window) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (window != null && window.view != null) {
            infoView = window.view;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The info view sits at the view's centre, shifted only by the margin, rather than
            // above window.position as the SDK places it.
            params.gravity = android.view.Gravity.CENTER;
            params.bottomMargin = 80 - window.yOffset;
            addView(infoView, params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
        LatLng centre = map.status.target;
        canvas.drawText(String.format("%.5f, %.5f", centre.latitude, centre.longitude), 12, getHeight() - 12, paint);
        if (map.myLocationEnabled && map.myLocation != null) {
            paint.setColor(0xFF3F8FD2);
            canvas.drawCircle(x(new LatLng(map.myLocation.latitude, map.myLocation.longitude)),
                    y(new LatLng(map.myLocation.latitude, map.myLocation.longitude)), 10, paint);
        }
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                Marker marker = (Marker) overlay;
                float x = x(marker.position), y = y(marker.position);
                if (marker.icon != null && marker.icon.bitmap != null) {
                    canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f, y - marker.icon.bitmap.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x, y - 12, 12, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.moveStarted();
                return true;
            case MotionEvent.ACTION_MOVE:
                LatLng centre = map.status.target;
                double dpp = degreesPerPixel();
                map.moveTo(new MapStatus(new LatLng(centre.latitude + (event.getY() - lastY) * dpp,
                        centre.longitude - (event.getX() - lastX) * dpp), map.status.zoom));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.moveFinished();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
