/*
 * Lets the user draw a path on the map. Each tap on the map adds a draggable marker, a tap on a
 * marker removes it, and a polyline through all the markers is redrawn in the order they were
 * added. mPoints is the shared ordered list that the click and marker listeners change and
 * refreshPolyline reads. Once coarse location permission is granted, the camera zooms in and
 * location display runs until the first fix. The MapView receives onCreate before getMap, then
 * every later lifecycle call.
 */
package com.jalneria.secol.activity.map;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.jalneria.secol.activity.BaseActivity;
import com.jalneria.secol.util.PermissionUtil;
import com.jalneria.shanagbanban.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PolylineMapActivity extends BaseActivity {
    @BindView(R.id.map)
    MapView mMapView;

    private AMap mAMap;
    private Polyline mPolyline;
    private Marker mMarker;

    private LatLonPoint mLocation = new LatLonPoint(0, 0);
    /**
     * Markers in placement order; the line joins them in exactly this order.
     */
    ArrayList<Marker> mPoints = new ArrayList<>();
    @Override
    public int getLayoutResId() {
        return com.jalneria.secol.R.layout.activity_polyline_map;
    }

    @Override
    public void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarded before getMap and before any listener is attached.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // Only coarse location is requested. Zoom and location setup happen only in granted, and a
        // permanent denial shows a tip instead.
        PermissionUtil.askPermission(this, new PermissionUtil.AskPermissionListener() {
            @Override
            public void granted() {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
                setMapLocation(mAMap);
            }

            @Override
            public void shouldShowRequestPermissionRationale() {
            }

            @Override
            public void alwaysDenied() {
                PermissionUtil.AskForPermissionTip(PolylineMapActivity.this,"系统运行需要定位权限");
            }
        },Manifest.permission.ACCESS_COARSE_LOCATION);

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker leaves the list before it leaves the map, and returning true consumes
                // the click so no default marker action follows. Example: removing B from A, B, C
                // redraws the line as A to C.
                mPoints.remove(marker);
                marker.remove();
                refreshPolyline();
                return true;
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(com.jalneria.secol.R.drawable.icon_location)));
                // Markers are draggable; the polyline is rebuilt on add, remove and drag end.
                mPoints.add(marker);
                refreshPolyline();
            }
        });

        mAMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the drag end rebuilds the line, so during a drag the line keeps the
                // marker's old position.
                refreshPolyline();
            }
        });
    }


    /**
     * Rebuilds from scratch: the old line is removed, then a new one is added from the markers'
     * current positions. With no markers no line is added, and with one marker a single-point line
     * is added.
     */
    private void refreshPolyline(){
        if(mPolyline!=null){
            mPolyline.remove();
            mPolyline = null;
        }
        if(mPoints.size()>0){
            List<LatLng> latLngs = new ArrayList<>();
            for (Marker marker: mPoints) {
                latLngs.add(marker.getPosition());
            }

            // Width 10, in an opaque near-black colour.
            mPolyline = mAMap.addPolyline(new PolylineOptions().
                    addAll(latLngs).width(10)
                    .color(Color.argb(255, 1, 1, 1)));
        }
    }

    /**
     * 设置系统定位
     */
    private void setMapLocation(AMap mAMap) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAMap.setMyLocationStyle(myLocationStyle);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // Location display is switched on here and switched off again in the first location-change
        // callback, so it stays on only until one update arrives.
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                mAMap.setMyLocationEnabled(false);
            }
        });
    }


    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
