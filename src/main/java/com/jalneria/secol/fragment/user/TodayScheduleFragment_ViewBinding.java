/*
 * Wires the views of the today-schedule layout into a TodayScheduleFragment when it is
 * constructed, and undoes that wiring in unbind. The map, image and title views are looked up in
 * the source view and stored on the fragment's fields. Both the title text and the calendar icon
 * get debounced click listeners that call the same onClickCalender method. unbind must be called
 * at most once; it clears the fields and listeners, then lets the base binding clear its own
 * state.
 */
package com.jalneria.secol.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalneria.secol.fragment.BaseFragment_ViewBinding;
import com.jalneria.shanagbanban.R;

public class TodayScheduleFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Stays non-null from construction until unbind; unbind sets it to null so that a second call is
   * detected.
   */
  private TodayScheduleFragment target;

  /**
   * Kept so that unbind can remove this view's click listener without looking it up again.
   */
  private View tvTitleView;

  private View ivCalendarView;

  public TodayScheduleFragment_ViewBinding(final TodayScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mImgCalender = Utils.findRequiredViewAsType(source, com.jalneria.secol.R.id.fab, "field 'mImgCalender'", ImageView.class);
    View view;
    // The title is both a bound field and a click source, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, com.jalneria.secol.R.id.tv_title, "field 'mTvTitle' and method 'onClickCalender'");
    target.mTvTitle = Utils.castView(view, com.jalneria.secol.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalender();
      }
    });
    // The calendar icon only gets a click listener and is not stored on the fragment, so it is not
    // cast.
    view = Utils.findRequiredView(source, com.jalneria.secol.R.id.iv_calendar, "method 'onClickCalender'");
    ivCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalender();
      }
    });
  }

  @Override
  public void unbind() {
    TodayScheduleFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mImgCalender = null;
    target.mTvTitle = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivCalendarView.setOnClickListener(null);
    ivCalendarView = null;

    // The base binding is cleared last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}
