/*
 * A location client takes fixes until the first one arrives. It then centres the map there at zoom
 * 17, reverse geocodes the point and stops. Each finished map move geocodes the new centre again.
 * Each answer replaces poiInfo and refreshes the list, and a tap sends poiInfo's entry at the
 * tapped position back to the caller.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.adapter.BusinessListAdressAdapter;
import com.cn.lanronix.ui.widget.CustomTitle;

import java.util.List;

/**
 * Picks a place to send in a chat: the map opens where the phone is, the places at its centre are
 * listed (again after the map is moved), and the one tapped is answered as resultCode 1536 with
 * "ju_long", "ju_lat" (as text) and "adress".
 */
public class LocationSourceActivity extends BaseActivity {
    /**
     * The caller tells this answer apart by this code; setResult is given it instead of RESULT_OK.
     */
    public static final int RESULT_LOCATION = 1536;

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient mLocClient;
    private GeoCoder mSearch;
    private ListView mListView;
    private BusinessListAdressAdapter adapter;
    /**
     * The last geocoding answer. The adapter shows this same list, so a row's position indexes
     * into it.
     */
    private List<PoiInfo> poiInfo;
    /**
     * Only the first fix moves the map and starts a search; later fixes move only the location
     * mark.
     */
    private boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the map's SDK before the layout that holds its view
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.im_location_source);
        CustomTitle customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue(getString(R.string.im_location_title));
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
        customTitle.getLeft_btn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.lv_adress);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // poiInfo holds whatever the adapter last showed, so position points at the same
                // place the row displays.
                send(poiInfo.get(position));
            }
        });
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Each stop of the map sends a search, the stop after the first fix's animation
                // included, so the first fix can bring two answers.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
            }
        });

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // An error or an empty answer leaves the current list on screen.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList() == null) {
                    return;
                }
                poiInfo = result.getPoiList();
                // The adapter is made on the first answer and only refreshed after that.
                if (adapter == null) {
                    adapter = new BusinessListAdressAdapter(LocationSourceActivity.this, poiInfo);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setData(poiInfo);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // mapView is set to null in onDestroy, so fixes that arrive after it are dropped.
                if (location == null || mapView == null) {
                    return;
                }
                // The fix's radius becomes the accuracy circle drawn around the location mark.
                baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build());
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(here, 17));
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(here));
                    // With a 1000 ms scan span the client would keep reporting, so it is stopped
                    // after the first fix.
                    mLocClient.stop();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // bd09ll is the coordinate system the Baidu map uses, so the coordinates sent back are
        // bd09ll too.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms until the client is stopped.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * The place as the chat sends it: its coordinates and its name with its address.
     */
    private void send(PoiInfo info) {
        Intent data = new Intent();
        data.putExtra("ju_long", String.valueOf(info.location.longitude));
        data.putExtra("ju_lat", String.valueOf(info.location.latitude));
        // Without an address only the name is sent; with one, the name and the address are joined
        // by a space.
        data.putExtra("adress", TextUtils.isEmpty(info.address) ? info.name : info.name + " " + info.address);
        setResult(RESULT_LOCATION, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause, as the map SDK needs.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client and the geocoder stop before the map is torn down; mapView is then set to
        // null for any late location callback.
        mLocClient.stop();
        mSearch.destroy();
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
