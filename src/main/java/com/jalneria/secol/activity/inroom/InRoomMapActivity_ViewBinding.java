/*
 * Connects InRoomMapActivity's view fields to views found under a given root, and routes clicks on
 * the floor selector to selectFloor through a debounced listener. The binding keeps the activity
 * and the selector view so that unbind can null every field and drop the click listener. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.jalneria.secol.activity.inroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalneria.secol.R;
import com.jalneria.secol.activity.BaseActivity_ViewBinding;
import com.jalneria.secol.component.PhotoViewer;

public class InRoomMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InRoomMapActivity target;

  private View llSelectFloorView;

  public InRoomMapActivity_ViewBinding(InRoomMapActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InRoomMapActivity_ViewBinding(final InRoomMapActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id makes the lookup throw, with the quoted field name in
    // its message.
    target.mPhotoViewer = Utils.findRequiredViewAsType(source, R.id.iv_inroom, "field 'mPhotoViewer'", PhotoViewer.class);

    // One lookup serves both the field and the click method, so the same view is cast and kept for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.ll_select_floor, "field 'mLLSelectFloor' and method 'selectFloor'");
    target.mLLSelectFloor = Utils.castView(view, R.id.ll_select_floor, "field 'mLLSelectFloor'", LinearLayout.class);
    llSelectFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFloor();
      }
    });
    target.mTvFloorNum = Utils.findRequiredViewAsType(source, R.id.tv_floor_num, "field 'mTvFloorNum'", TextView.class);
    target.mGrayMask = Utils.findRequiredView(source, R.id.v_gray_list_mask, "field 'mGrayMask'");
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mSpliteLine = Utils.findRequiredView(source, R.id.splite_line, "field 'mSpliteLine'");

    target.mIvCover = Utils.findRequiredView(source, com.jalneria.shanagbanban.R.id.iv_cover, "field 'mIvCover'");
  }

  @Override
  public void unbind() {
    InRoomMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mPhotoViewer = null;
    target.mLLSelectFloor = null;
    target.mTvFloorNum = null;
    target.mGrayMask = null;
    target.mLine = null;
    target.mSpliteLine = null;
    target.mIvCover = null;

    // The listener references the activity, so it is removed along with the fields.
    llSelectFloorView.setOnClickListener(null);
    llSelectFloorView = null;

    super.unbind();
  }
}
