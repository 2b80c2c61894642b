/*
 * Shows one fixed, non-draggable marker at coordinates taken from the starting Intent and zooms
 * the map onto it. onCreate reads LATITUDE, LONGITUDE and MAP_TITLE from the extras. Only with
 * usable coordinates does it create the map and assign mAMap. The lifecycle overrides test mAMap
 * to decide whether to forward calls to the MapView.
 */
package com.jalneria.secol.activity.map;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.jalneria.secol.activity.BaseActivity;
import com.jalneria.shanagbanban.R;

public class LocationMarkActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMapView;

    private AMap mAMap;
    private LatLonPoint mLocation = new LatLonPoint(0, 0);
    private Marker marker;
    private String mTitle="";

    @Override
    public int getLayoutResId() {
        return com.jalneria.secol.R.layout.activity_task_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither the title nor the map is set up.
        if (null != bundle) {
            // Missing keys read as 0.0, which the coordinate check below rejects.
            double latitude = bundle.getDouble("LATITUDE");
            double longitude = bundle.getDouble("LONGITUDE");
            mTitle = bundle.getString("MAP_TITLE");
            // A null or empty title is replaced by the default place label.
            if(TextUtils.isEmpty(mTitle)){
                mTitle= "地点";
            }
            setTitleText(mTitle);
            // Either coordinate being exactly 0 rejects the point; for example, latitude 0 with
            // longitude 100 still shows the error toast and no map.
            if (latitude == 0 || longitude == 0) {
                showToast("坐标错误");
                return;
            }
            mLocation = new LatLonPoint(latitude,longitude);
            // mMapView.onCreate runs only when coordinates are valid, and so do onResume, onPause
            // and onDestroy on the MapView.
            mMapView.onCreate(savedInstanceState);
            mAMap = mMapView.getMap();
            LatLng latlng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            marker = mAMap.addMarker(new MarkerOptions().position(latlng).draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(com.jalneria.secol.R.drawable.icon_choose_location)));
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false leaves the click unconsumed, so the map's default marker
                    // handling still runs.
                    return false;
                }
            });
            // Zoom level 20 places the camera close in on the single marker.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 20));
            setLocation();
        }
    }

    private void setLocation() {
    }

    @Override
    public void initData() {
        showBack();

    }

    @Override
    protected void onDestroy() {
        // mAMap is assigned only after the MapView's onCreate, so a non-null value marks that the
        // map was set up.
        if (mAMap != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAMap != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMap != null)
            mMapView.onPause();
    }
}
