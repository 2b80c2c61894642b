/*
 * Shows a full-width popup of sign choices over a dimmed activity window and reports the pick
 * through SignSelectListener. Each option button calls its listener method, restores the window
 * alpha and dismisses. The dismiss handler then restores alpha again and calls dismiss(), so every
 * close made through these buttons, cancel included, ends with listener.dismiss() after any option
 * callback.
 */
package com.jalneria.secol.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalneria.secol.R;
import com.jalneria.secol.thirdLibs.util.CommonUtil;

public class SignSelectDialog {

	public interface SignSelectListener{
		public void clickQrCode();
		/**
		 * Every call in this file passes true.
		 */
		public void clickTakePhoto(Boolean MAC);
		public void clickNormal();
		public void clickIbeacon();
		public void dismiss();
	}
	
	public static void show(Activity activity,View parent,Boolean iBeacon,SignSelectListener listener){
		// Keeps the layout's default button texts and shows the QR button.
		show(activity, parent, iBeacon, true,null,null,listener);
	}
	public static void show(final Activity activity,View parent,Boolean iBeacon,boolean canSelectPhoto,String takePhotoContent,
			String normalContent,final SignSelectListener listener){

		View view = LayoutInflater.from(activity).inflate(R.layout.popup_sign, null);
		View qrcode = view.findViewById(R.id.btn_qrcode);
		// canSelectPhoto governs the QR button. INVISIBLE keeps a hidden button's space, so the
		// layout does not shift.
		qrcode.setVisibility(canSelectPhoto?View.VISIBLE:View.INVISIBLE);
		View cancel = view.findViewById(R.id.btn_cancel);
		TextView take_photo = (TextView) view.findViewById(R.id.btn_take_photo);
		if(takePhotoContent!=null)
			take_photo.setText(takePhotoContent);
		TextView normal = (TextView) view.findViewById(R.id.btn_normal);
		if(normalContent!=null)
			normal.setText(normalContent);
		View ibeacon = view.findViewById(R.id.btn_ibeacon);
		// iBeacon is unboxed here, so a null Boolean throws NullPointerException.
		ibeacon.setVisibility(iBeacon?View.VISIBLE:View.INVISIBLE);
		final PopupWindow popwin = new PopupWindow (view);

		//设置动画
		popwin.setAnimationStyle(R.style.popwin_anim_style);

		int width = CommonUtil.getScreenWith(activity);
		int height = CommonUtil.getScreenHeight(activity);
		popwin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popwin.setWidth(width);
		// Focusable so the popup receives key input while it is open.
		popwin.setFocusable(true);
		//必须设置以后透明度才会生效
		popwin.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.alphapic));
		popwin.setOutsideTouchable(false);
		//调用变换背景的动画
		backgroundAlpha(activity,0.6f);

		cancel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Cancel calls no option method, but listener.dismiss() still follows through the
				// dismiss handler.
				popwin.setFocusable(false);
				//调用变换背景的动画
				backgroundAlpha(activity,1f);
				popwin.dismiss();
			}
		});

		qrcode.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.clickQrCode();
				//调用变换背景的动画
				backgroundAlpha(activity,1f);
				popwin.dismiss();
			}
		});

		take_photo.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.clickTakePhoto(true);
				backgroundAlpha(activity,1f);
				popwin.dismiss();
			}
		});

		normal.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.clickNormal();
				backgroundAlpha(activity,1f);
				popwin.dismiss();
			}
		});

		ibeacon.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.clickIbeacon();
				backgroundAlpha(activity,1f);
				popwin.dismiss();
			}
		});

		popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restoring alpha here also covers closes not made by one of the buttons above.
				backgroundAlpha(activity,1f);
				listener.dismiss();
			}
		});

		popwin.showAtLocation(parent, Gravity.CENTER, width, height);

	}
	
	/** 
	 * 设置添加屏幕的背景透明度 
	 */  
	private static void backgroundAlpha(Activity mActivity,float bgAlpha){  
		// Sets the alpha of the whole activity window: 0.6 while the popup is open, 1 to restore.
		// FLAG_DIM_BEHIND is added on each call.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();  
		lp.alpha = bgAlpha;  
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   
		mActivity.getWindow().setAttributes(lp);  
	}  
}
