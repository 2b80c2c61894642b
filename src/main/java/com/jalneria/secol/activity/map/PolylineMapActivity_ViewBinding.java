/*
 * Adds the map view to the base binding. The super constructor binds the title bar first, then
 * mMapView is found under R.id.map and must be a MapView. unbind clears mMapView and then calls
 * super.unbind to release the title bar and back listener.
 */
package com.jalneria.secol.activity.map;

import android.view.View;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalneria.secol.R;
import com.jalneria.secol.activity.BaseActivity_ViewBinding;

/**
 * Binds the activity's map view and releases it in unbind.
 */
public class PolylineMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PolylineMapActivity target;

  public PolylineMapActivity_ViewBinding(PolylineMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PolylineMapActivity_ViewBinding(PolylineMapActivity target, View source) {
    super(target, source);

    // This field keeps the subclass type so mMapView can be reached.
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    PolylineMapActivity target = this.target;
    // The null check and reset make a second unbind throw before the super bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;

    super.unbind();
  }
}
