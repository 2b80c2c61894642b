/*
 * Adds the WebView to the base binding. The super constructor binds the title bar first, then
 * mWebView is found under R.id.webview, and a missing view throws. unbind clears mWebView and then
 * lets super.unbind release the title bar.
 */
package com.jalneria.secol.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.jalneria.secol.R;

/**
 * Binds the activity's WebView, and releases it in unbind.
 */
public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    // This separate field keeps the subclass type, so mWebView can be set and cleared.
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Nulling this field first makes a second unbind throw before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
