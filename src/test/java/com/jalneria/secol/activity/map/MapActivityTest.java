/*
 * Checks the two AMap screens. The mark screen places one marker at the coordinates from the
 * intent, or rejects a zero latitude. The polyline screen adds a marker for each map tap, joins
 * the markers in tap order and removes a tapped one. The map is not queried through getters for
 * its markers, lines or listeners. Instead, the helper all walks the map's object graph by
 * reflection and collects them by type, and the tests call the click listeners it finds directly.
 */
package com.jalneria.secol.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.jalneria.secol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * The coordinates go in as the double extras LATITUDE and LONGITUDE.
     */
    private static LocationMarkActivity mark(double lat, double lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationMarkActivity.class)
                .putExtra("LATITUDE", lat).putExtra("LONGITUDE", lng);
        return Robolectric.buildActivity(LocationMarkActivity.class, intent).setup().get();
    }

    @Test
    public void markShowsOneMarkerAtTheCoordinates() throws Exception {
        LocationMarkActivity activity = mark(30.5, 114.3);
        List<Marker> markers = all(activity.mMapView.getMap(), Marker.class);
        assertEquals(1, markers.size());
        assertEquals(new LatLng(30.5, 114.3), markers.get(0).getPosition());
        assertEquals("地点", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void zeroCoordinateIsRejected() throws Exception {
        // A latitude of 0 shows the 坐标错误 toast and adds no marker.
        LocationMarkActivity activity = mark(0, 114.3);
        assertEquals("坐标错误", ShadowToast.getTextOfLatestToast());
        assertTrue(all(activity.mMapView.getMap(), Marker.class).isEmpty());
    }

    @Test
    public void tapsDropMarkersJoinedInTapOrderAndTappedMarkerIsRemoved() throws Exception {
        // Location permission is granted first; the refusal test below leaves it out, so a request
        // is made there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PolylineMapActivity activity = Robolectric.buildActivity(PolylineMapActivity.class).setup().get();
        AMap map = activity.mMapView.getMap();
        LatLng a = new LatLng(30.1, 114.1), b = new LatLng(30.2, 114.3), c = new LatLng(30.3, 114.2);
        for (LatLng p : Arrays.asList(a, b, c)) {
            // Calls the first map-click listener found with each point, as a tap at that point
            // would.
            all(map, AMap.OnMapClickListener.class).get(0).onMapClick(p);
        }
        assertEquals(3, activity.mPoints.size());
        assertTrue(all(map, Marker.class).containsAll(activity.mPoints));
        // The single polyline follows the markers in tap order: a, then b, then c.
        assertEquals(Arrays.asList(a, b, c), line(map).getPoints());

        Marker middle = activity.mPoints.get(1);
        // true means the click was consumed; the marker leaves both the map and mPoints, and the
        // line now runs from a straight to c.
        assertTrue(all(map, AMap.OnMarkerClickListener.class).get(0).onMarkerClick(middle));
        assertEquals(2, activity.mPoints.size());
        assertFalse(all(map, Marker.class).contains(middle));
        assertEquals(Arrays.asList(a, c), line(map).getPoints());
    }

    @Test
    public void permissionRefusedForGoodShowsTheTip() {
        PolylineMapActivity activity = Robolectric.buildActivity(PolylineMapActivity.class).setup().get();
        // The request code is read back from the shadow, so the result matches whatever code the
        // activity used.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("系统运行需要定位权限", shadowOf(dialog).getMessage().toString());
    }

    /**
     * Requiring exactly one polyline means a redraw has to replace the old line, not add a second
     * one.
     */
    private static Polyline line(AMap map) throws Exception {
        List<Polyline> lines = all(map, Polyline.class);
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    // AMap keeps markers, lines and listeners deep in its map delegate: search its objects, maps and lists by type
    private static <T> List<T> all(Object root, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        // Visited objects are tracked by identity, so objects with their own equals are still seen
        // once and reference cycles end.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> level = Collections.singletonList(root);
        // The search is breadth-first and stops after nine levels; objects any deeper are not
        // found.
        for (int depth = 0; depth < 9; depth++) {
            List<Object> next = new ArrayList<>();
            for (Object o : level) {
                // A matching object is collected and not searched further. Maps give only their
                // values, and only classes whose names start with com.amap are opened field by
                // field, so JDK and Android objects are not entered.
                if (o == null || !seen.add(o)) continue;
                if (type.isInstance(o)) found.add(type.cast(o));
                else if (o instanceof Map) next.addAll(((Map<?, ?>) o).values());
                else if (o instanceof Collection) next.addAll((Collection<?>) o);
                else if (o.getClass().getName().startsWith("com.amap")) {
                    for (Field f : o.getClass().getDeclaredFields()) {
                        // trySetAccessible returns false instead of throwing when access is not
                        // allowed, so those fields are simply skipped.
                        if (!Modifier.isStatic(f.getModifiers()) && f.trySetAccessible()) next.add(f.get(o));
                    }
                }
            }
            level = next;
        }
        return found;
    }
}
