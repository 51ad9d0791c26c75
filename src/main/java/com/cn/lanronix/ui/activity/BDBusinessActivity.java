/*
 * Runs a map screen for picking a place. It centers a marker on preset coordinates, taken from
 * intent extras or saved preferences, or else on the first device location fix, and lists nearby
 * places found by reverse geocoding that point. Dragging the map moves the marker, and when a drag
 * ends a handler message reverse geocodes the new center and refreshes the shared list adapter.
 * Typing in the drop-down field requests keyword suggestions, which show in a popup. Tapping a
 * listed place broadcasts its name and coordinates inside the app; this activity hears the same
 * broadcast and finishes. onCreate registers the receivers, searches and location client that
 * onDestroy releases.
 */
package com.cn.lanronix.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cn.lanronix.R;
import com.cn.lanronix.ui.activity.view.dialog.NormalDialog;
import com.cn.lanronix.ui.activity.view.dialog.OnBtnClickL;
import com.cn.lanronix.ui.adapter.BusinessListAdressAdapter;
import com.cn.lanronix.ui.adapter.XCDropDownListView;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.cn.lanronix.utils.StringUtils;
import com.cn.lanronix.utils.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own suggestion and POI search callback; the suggestion search set up in onCreate
 * registers this instance, and the permission callback shows the settings dialog when a permission
 * is denied.
 */
public class BDBusinessActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    /**
     * π scaled by 3000/180, used as the angle factor in the sine and cosine correction terms of
     * Convert_BD09_To_GCJ02.
     */
    private static double x_pi = 3.14159265358979323846264338327950288 * 3000.0 / 180.0;
    private LocationClient mLocClient;
    private MyLocationListenner myListener;
    private BaiduMap baiduMap;
    private GeoCoder mSearch;
    /**
     * Cleared by the first location fix, so only that fix places the marker and moves the camera;
     * later fixes only update the location dot.
     */
    private boolean isFirstLoc = true;
    private SDKReceiver mReceiver;
    private MapView mapView;
    private BusinessListAdressAdapter adapter;
    /**
     * Places currently listed; the click listener reads this field at click time, so it has to be
     * the same list the adapter holds.
     */
    private List<PoiInfo> poiInfo;
    private ListView mListView;
    private CustomTitle customTitle;
    /**
     * Both start at 0.0 and are filled from the "user_x" (latitude) and "user_y" (longitude)
     * values; if both are exactly 0.0 the first device fix replaces them.
     */
    private double ju_long;// 经度
    private double ju_lat;// 纬度
    /**
     * Null until handler message 2 adds it, which is why the map listeners check for null before
     * moving it.
     */
    private Marker mark;
    /**
     * Set once by the first location fix; the marker is first placed and geocoded here.
     */
    private LatLng point;
    private String business_resName;
    private XCDropDownListView dropDownListView;
    private SuggestionSearch mSuggestionSearch = null;
    private ArrayList<SuggestionInfo> list;
    /**
     * True while the search field holds text, so a suggestion result that arrives late opens the
     * popup only if the field is still non-empty.
     */
    private boolean isShow = false;
    /**
     * Latest map center, updated on every map movement and reverse geocoded when a movement ends.
     */
    private LatLng point_move;
    private PermissionsChecker mChecker;
    private NormalDialog permissiondialog;
    private String adress;

    /**
     * Finishes the activity when any place-selection broadcast arrives, including the one this
     * screen's own list sends.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BUSINESS_ADRESS_SELECTED")) {
                finish();
            }
        }
    };
    /**
     * icon1 is shown while the map rests and icon2 while it moves; message 2 loads both just
     * before the marker is created.
     */
    private BitmapDescriptor mark_icon1 = null;
    private BitmapDescriptor mark_icon2 = null;
    /**
     * Last map center reported by the status-change listener.
     */
    double longitude;
    double latitude;
    /**
     * Created with the no-arg constructor, so it binds to the looper of the thread that builds the
     * activity. Message 2 creates the marker at point and geocodes it; message 3 geocodes
     * point_move.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                mark_icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.markred1);
                mark_icon2 = BitmapDescriptorFactory.fromResource(R.mipmap.markred2);
                OverlayOptions option_move = new MarkerOptions().position(point).icon(mark_icon1);
                mark = (Marker) baiduMap.addOverlay(option_move);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            } else if (msg.what == 3) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point_move));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initManager();
        setContentView(R.layout.business_baidumap);
        mChecker = new PermissionsChecker(this);
        permissiondialog = new NormalDialog(this);
        dropDownListView = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        mListView = (ListView) findViewById(R.id.lv_adress);
        customTitle = (CustomTitle) findViewById(R.id.custom_title);
        customTitle.setTitleValue("餐厅地址");
        customTitle.showLeftButton();
        customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
        customTitle.getLeft_btn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With an "other_page" extra the coordinates come from the intent, otherwise from saved
        // preferences. If either value is empty, both stay 0.0; a non-numeric value makes
        // parseDouble throw NumberFormatException.
        if (getIntent() != null && getIntent().getStringExtra("other_page") != null) {// 来自外面
            if (!StringUtils.isEmpty(getIntent().getStringExtra("user_x")) && !StringUtils.isEmpty(getIntent().getStringExtra("user_y"))) {
                ju_lat = Double.parseDouble(getIntent().getStringExtra("user_x"));
                ju_long = Double.parseDouble(getIntent().getStringExtra("user_y"));
            }
        } else {// 使用已保存的坐标
            if (!StringUtils.isEmpty(SPHelper.getValue(this, "user_x")) && !StringUtils.isEmpty(SPHelper.getValue(this, "user_y"))) {
                ju_lat = Double.parseDouble(SPHelper.getValue(this, "user_x"));
                ju_long = Double.parseDouble(SPHelper.getValue(this, "user_y"));
            }
        }
        business_resName = getIntent().getStringExtra("res_name");
        // 初始化搜索模块，注册事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // Each non-empty edit starts a new suggestion request; the results arrive later in
        // onGetSuggestionResult.
        dropDownListView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // 这里编写实时获取联想词的方法
                if (cs.length() > 0) {
                    // The request is scoped by a fixed city string, not by the area the map shows.
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cs.toString())
                            .city("北京"));

                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field hides the delete icon and closes the popup, and clearing
                // isShow keeps a late suggestion result from reopening it.
                if (s.length() == 0) {
                    isShow = false;
                    dropDownListView.ivDeleteText.setVisibility(View.GONE);
                    dropDownListView.closePopWindow();
                } else {
                    isShow = true;
                    dropDownListView.ivDeleteText.setVisibility(View.VISIBLE);

                }
            }
        });
        // 初始化地图相关
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; onReceiveLocation keeps getting updates until onDestroy
        // stops the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 反向地理编码，查询周围的地点
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 获取地理编码结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
            }

            // poiInfo is only replaced by a result that has a place list, so a null result or null
            // list leaves the field and the adapter on the previous places. The click listener reads the field at click
            // time, and setData puts the same list into the adapter, so positions match.
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 获取反向地理编码结果
                List<PoiInfo> newPois = null;
                if (result != null) {
                    newPois = result.getPoiList();
                }
                if (newPois != null) {
                    poiInfo = newPois;
                    // The adapter and its click listener are created once, by whichever of this
                    // callback and onGetPoiResult first gets places; later results only swap the
                    // data.
                    if (adapter == null) {
                        adapter = new BusinessListAdressAdapter(BDBusinessActivity.this, poiInfo);
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                PoiInfo info = poiInfo.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("business_name", info.name);
                                intent.putExtra("user_X", info.location.latitude);
                                intent.putExtra("user_Y", info.location.longitude);
                                intent.setAction("BUSINESS_ADRESS_SELECTED");
                                // Limits delivery to receivers in this app, and mBroadcastReceiver
                                // gets it too and closes the screen. The extras carry latitude
                                // under "user_X" and longitude under "user_Y".
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);

                            }
                        });
                    } else {
                        adapter.setData(poiInfo);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        OverlayManager overlayManager = new OverlayManager(baiduMap) {

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return null;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        overlayManager.removeFromMap();
        // While the map moves, the marker follows the center with the moving icon; when movement
        // finishes it gets the resting icon and the new center is reverse geocoded.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
                LatLng ll = arg0.target;
                latitude = ll.latitude;
                longitude = ll.longitude;
                point_move = new LatLng(latitude, longitude);
                if (mark != null) {
                    mark.setIcon(mark_icon2);
                    mark.setPosition(point_move);
                }

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                LatLng ll = arg0.target;
                latitude = ll.latitude;
                longitude = ll.longitude;
                point_move = new LatLng(latitude, longitude);
                if (mark != null) {
                    mark.setIcon(mark_icon1);
                    mark.setPosition(point_move);
                }
                Convert_BD09_To_GCJ02(latitude, longitude);
                // Queues message 3, so the handler reverse geocodes point_move, and the list
                // refreshes from that result.
                Message message = handler.obtainMessage();
                message.what = 3;
                handler.sendMessage(message);
            }
        });

        // Registered last; onDestroy unregisters it without a registration check, since the field
        // is never null.
        registerBoradcastReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 0 is handled, and any other code is ignored.
        switch (requestCode) {
            case 0:
                if (!hasAllPermissionsGranted(grantResults)) {
                    permissionDialog();
                }
                break;
        }
    }

    /**
     * Returns false at the first denied entry. An empty array, as Android gives for an interrupted
     * request, counts as all granted, so no dialog is shown.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Builds the dialog content from the updata layout on each call; the left button only
     * dismisses it, while the right one opens this app's system settings page and then dismisses
     * it.
     */
    private void permissionDialog() {
        LinearLayout ju_comment_setting = (LinearLayout) View.inflate(this, R.layout.updata, null);
        permissiondialog.contentView = ju_comment_setting;
        TextView regist_tip_dialog_tv_home_advertising = (TextView) ju_comment_setting.findViewById(R.id.regist_tip_dialog_tv_home_advertising);
        regist_tip_dialog_tv_home_advertising.setText(R.string.string_help_text);
        permissiondialog.btnTextColor(0XFFEFEFEF, 0XFFEFEFEF);
        permissiondialog.isKongBai = false;
        permissiondialog.isBackKey = false;
        permissiondialog.widthScale(0.7f);
        permissiondialog.btnNum(2).bgColor(0XBB000000).title("提示").titleTextSize(15).titleTextColor(0XFFFFFFFF).btnText("退出", "设置").titleLineHeight(0.5F).titleLineColor(0XBBCCCCCC).dividerColor(0XBBCCCCCC).btnPressColor(0).show();

        permissiondialog.setOnBtnClickL(new OnBtnClickL() {//左按钮
            @Override
            public void onBtnClick() {
                permissiondialog.dismiss();
            }
        }, new OnBtnClickL() {//右按钮
            @Override
            public void onBtnClick() {
                startAppSettings();
                permissiondialog.dismiss();
            }
        });
    }

    /**
     * The "package:" URI picks this app's details page in system settings.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * Pairs with the unregister call in onDestroy; the action must match the one the list click
     * broadcasts.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BUSINESS_ADRESS_SELECTED");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onGetSuggestionResult(SuggestionResult res) {
        // Ignores null results, results with no suggestion list, and any result that arrives while
        // the drop-down's isSelected flag is set.
        if (res == null || res.getAllSuggestions() == null || dropDownListView.isSelected) {
            return;
        }
        // One list is reused, cleared and refilled for each result, so the popup gets only the
        // latest suggestions.
        if (list == null) {
            list = new ArrayList<SuggestionInfo>();
        } else {
            list.clear();
        }
        for (SuggestionInfo info : res.getAllSuggestions()) {
            // Keeps only suggestions that have both a key and a point; for example, 5 results with
            // 2 missing points give a popup of 3.
            if (info.key != null && info.pt != null) {
                L.debug("SuggestionResult", info.key + ":" + info.pt.toString());
                list.add(info);
            }
        }
        if (isShow) {
            dropDownListView.showPopWindow(list);
        }
    }

    /**
     * Converts BD09 to GCJ02: it removes the fixed offsets (0.0065 in longitude, 0.0060 in
     * latitude), then adjusts the radius and angle with small sine and cosine terms. For lat
     * 39.9150 and lng 116.4040 the offsets give x = 116.3975 and y = 39.9090 before correction.
     * Returns "lat  lng" with two spaces between.
     */
    public String Convert_BD09_To_GCJ02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.0060;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gcj_lng = z * Math.cos(theta);
        double gcj_lat = z * Math.sin(theta);
        return gcj_lat + "  " + gcj_lng;
    }

    /**
     * Registers SDKReceiver for the two error actions its onReceive compares against; onDestroy
     * unregisters it.
     */
    private void initManager() {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        // 注册SDK广播监听者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }

    /**
     * Shares the adapter and click listener with the reverse-geocode path, so a POI result
     * replaces the listed places the same way.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        poiInfo = null;
        if (poiResult != null) {
            poiInfo = poiResult.getAllPoi();
        }
        if (poiInfo != null) {
            if (adapter == null) {
                adapter = new BusinessListAdressAdapter(BDBusinessActivity.this, poiInfo);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        PoiInfo info = poiInfo.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("business_name", info.name);
                        intent.putExtra("user_X", info.location.latitude);
                        intent.putExtra("user_Y", info.location.longitude);
                        intent.setAction("BUSINESS_ADRESS_SELECTED");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);

                    }
                });
            } else {
                adapter.setData(poiInfo);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            // The accuracy circle uses the fix radius, and the direction is a constant 100 rather
            // than a sensor heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            // Only the first fix places the marker and moves the camera, but every fix still
            // updates the location dot above.
            if (isFirstLoc) {
                isFirstLoc = false;
                // Both exactly 0.0 means onCreate found no preset coordinates, so the device fix
                // and its address are used instead.
                if (ju_lat == 0.0 && ju_long == 0.0) {// 去定位
                    ju_lat = location.getLatitude();
                    ju_long = location.getLongitude();
                    adress = location.getAddress().address;
                }
                point = new LatLng(ju_lat, ju_long);
                L.debug("MyLocationListenner", ju_lat + ":" + ju_long);
                // Keeps a center already reported by a map movement and only fills point_move if
                // it is still null.
                if (point_move == null) {
                    point_move = point;
                }
                // 添加标记
                Message message = handler.obtainMessage();
                // Marker creation and the first reverse geocode run through message 2 on the
                // handler, after point has been set here.
                message.what = 2;
                handler.sendMessage(message);
                // Animates the camera to the chosen point at zoom level 17.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
                baiduMap.animateMapStatus(u);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the map view, as the map SDK requires.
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
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        // 释放地理编码检索实例
        mSearch.destroy();
        // 释放搜索模块
        mSuggestionSearch.destroy();
        // 取消监听 SDK 广播
        unregisterReceiver(mReceiver);
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // Runs after the location client stops and the location layer is turned off, so no further
        // fixes reach the map; baiduMap is cleared afterwards.
        mapView.onDestroy();
        baiduMap = null;
        super.onDestroy();
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * The action strings must match those registered in initManager, and any other action does
         * nothing.
         */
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
