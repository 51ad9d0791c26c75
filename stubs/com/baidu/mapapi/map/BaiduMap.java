// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map's state, its overlays and its
// listeners; its MapView draws it as a plain view. A move (animateMapStatus, or a drag on the
// view) is told to the status listener on the main thread afterwards, as the SDK does.
package com.baidu.mapapi.map;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    MapStatus status = new MapStatus(new LatLng(StandInLocation.latitude(), StandInLocation.longitude()), 12);
    InfoWindow infoWindow;
    MyLocationData myLocation;
    boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build(this);
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        changed();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Moves in one step, exactly as setMapStatus does, unlike the Baidu SDK, which animates the
     * move. The listener hears a single change between start and finish.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus to = new MapStatus(update.target, update.zoom < 0 ? status.zoom : update.zoom);
        StandInLocation.post(new Runnable() {
            @Override
            public void run() {
                moveStarted();
                moveTo(to);
                moveFinished();
            }
        });
    }

    void moveStarted() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    void moveTo(MapStatus to) {
        status = to;
        changed();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void moveFinished() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.showInfoWindow(null);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        changed();
    }

    void changed() {
        view.invalidate();
    }
}
