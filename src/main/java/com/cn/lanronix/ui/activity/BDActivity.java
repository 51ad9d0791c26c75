/*
 * Shows a restaurant location on a Baidu map. onCreate initialises the map SDK and its error
 * receiver, parses the coordinates from the intent, drops a marker, zooms to it and opens an info
 * window. The latitude and longitude fields start at that point and then follow the map centre as
 * the user pans. A Handler message with what == 1 runs a nearby search around the marker, and
 * onGetPoiResult draws the hits as an overlay. The MapView follows the activity lifecycle, and the
 * receiver is unregistered in onDestroy.
 */
package com.cn.lanronix.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.utils.overlayutil.PoiOverlay;

import java.util.List;

public class BDActivity extends Activity implements OnGetPoiSearchResultListener {

    private static double x_pi = 52.35987755982988;
    private CustomTitle customTitle;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView title;
    private TextView adress;
    private LatLng point;
    /**
     * These start at the intent coordinates and then track the map centre; draw reads them once,
     * during onCreate.
     */
    double latitude;
    double longitude;
    private PoiSearch mPoiSearch;
    private String ju_resName,ju_adressName;
    private double ju_lat,ju_long;
    private SDKReceiver mReceiver; // 构造广播监听类在 SDK初始化完成，有可能会收到一个网络错误的广播，


    /**
     * Searches within 5000 m of the marker for the keyword 餐厅, requesting page index 5 at 10
     * results per page; results arrive in onGetPoiResult.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption();
                nearbyOption.keyword("餐厅");
                nearbyOption.location(point);
                nearbyOption.pageCapacity(10);
                nearbyOption.pageNum(5);
                nearbyOption.radius(5000);
                mPoiSearch.searchNearby(nearbyOption);
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKInitializer.initialize must run before setContentView inflates the MapView, so this
        // setup comes first.
        initManager();
        setContentView(R.layout.baidumap);
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
        customTitle.getLeft_btn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        L.debug("adrssCanT", getIntent().getStringExtra("res_X")+":::"+getIntent().getStringExtra("res_Y") );
        // res_X is read as latitude and res_Y as longitude; a missing or non-numeric extra makes
        // parseDouble throw.
        ju_lat		=	Double.parseDouble(getIntent().getStringExtra("res_X"));
        ju_long		=	Double.parseDouble(getIntent().getStringExtra("res_Y"));
        latitude	=	ju_lat;
        longitude	=	ju_long;
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.eat_icon);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(option);
        // Animates to zoom level 17, centred on the marker.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
        baiduMap.animateMapStatus(u);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Only the fields change here; the marker and info window stay where they were
                // placed.
                LatLng ll = mapStatus.target;
                latitude = ll.latitude;
                longitude = ll.longitude;
                LatLng point = new LatLng(latitude, longitude);

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng ll = mapStatus.target;
                latitude = ll.latitude;
                longitude = ll.longitude;
            }
        });
        draw();
    }

    private void initManager(){
        // 初始化全局 context
        SDKInitializer.initialize(getApplicationContext());

        IntentFilter iFilter = new IntentFilter();
        // These action strings must match the ones tested in SDKReceiver.onReceive; each maps to
        // its own toast.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }
    public void onGetPoiResult(PoiResult result) {
        List<PoiInfo> list = null;
        // A null result or a null POI list adds nothing; otherwise every address is logged and all
        // POIs are drawn as one overlay.
        if (result != null) {
            list = result.getAllPoi();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                L.debug("onGetPoiResult", list.get(i).address);
            }
            PoiOverlay overlay = new PoiOverlay(baiduMap);
            overlay.setData(result);
            overlay.addToMap();

        }
    }

    public void onGetPoiDetailResult(PoiDetailResult detailResult) {

    }

    private void draw() {
        View view =  View.inflate(this, R.layout.pop, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(ju_resName);
        adress = (TextView) view.findViewById(R.id.adress);
        adress.setText(ju_adressName);
        LatLng pt = new LatLng(latitude, longitude);
        // -15 is the window's vertical pixel offset from pt.
        InfoWindow mInfoWindow = new InfoWindow(view, pt, -15);
        baiduMap.showInfoWindow(mInfoWindow);
        // Tapping the window shows ju_resName as a toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(BDActivity.this, ju_resName);

            }
        });

    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's resume, pause and destroy calls to manage its
        // rendering and resources.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 取消监听 SDK 广播
        unregisterReceiver(mReceiver);
        mapView.onDestroy();
        super.onDestroy();
    }

    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                Toast.makeText(getApplicationContext(), "密匙错误", Toast.LENGTH_LONG).show();
            } else if (s.equals("network error")) {
                Toast.makeText(getApplicationContext(), "网络出错！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
