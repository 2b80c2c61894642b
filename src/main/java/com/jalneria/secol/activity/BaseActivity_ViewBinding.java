/*
 * Sets BaseActivity's title-bar fields from a root view and connects the back view's click to
 * onBack. unbind clears those fields and removes the listener. Subclass bindings call this
 * constructor first and super.unbind() last, so the title bar is bound before their own views and
 * released after them. Nulling target is what lets unbind run only once.
 */
package com.jalneria.secol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalneria.secol.R;

/**
 * Binds the title bar shared by every screen and the back click, and releases them in unbind.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View tvBackView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredView(source, R.id.ll_title_bar, "field 'mTitleBar'");
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onBack'");
    target.mTvBack = view;
    // The view is kept here so that unbind can detach the click listener even after the target's
    // fields have been set to null.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails here rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvBack = null;
    target.mTvTitle = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
