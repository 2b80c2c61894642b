/*
 * Static helpers for images and updates. They render a view to a bitmap, stamp a watermark across
 * the top of a photo, save a bitmap as a JPEG in the app's external cache, and show an update
 * dialog. The dialog reads and writes two preference keys: a show flag and a suppression deadline.
 * On confirm it downloads the APK, tries the vendor updater, or opens an app market with a
 * download fallback.
 */
package com.jalneria.secol.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.jalneria.secol.component.UpdateTipDialog;
import com.jalneria.secol.thirdLibs.util.ActivityUtil;
import com.jalneria.secol.thirdLibs.util.CommonUtil;
import com.jalneria.secol.thirdLibs.util.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

	public static Bitmap convertViewToBitmap(View view){
	    // Measuring with UNSPECIFIED specs lets the view take its own preferred size, and layout
	    // then gives it real bounds, because a view that was never laid out has zero size.
	    view.measure(View.MeasureSpec.makeMeasureSpec(0,
	            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

	    view.buildDrawingCache();
	    Bitmap bitmap = view.getDrawingCache();

	    return bitmap;
	}
	
	public static Bitmap WaterMask(Context context, Bitmap src, Bitmap watermask){
		int w = src.getWidth();
		int h = src.getHeight();
		Log.d("wlm","拍摄图片的w="+w+",h="+h);
		int w2 = watermask.getWidth();
		int h2 = watermask.getHeight();	
		
		Log.d("wlm","原始水印图w2="+w2+",h2="+h2);

				
		Bitmap newb;
		// Input wider than tall is turned 90 degrees, so the output is never landscape, while w
		// and h still hold the pre-rotation size.
		if (w > h){
            Matrix matrix = new Matrix();  
            matrix.postRotate(90); /*翻转90度*/  
             
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true); 
            Log.d("wlm","反转后图片的w="+w+",h="+h);

		}
		
		// The copy is mutable so the Canvas can draw on it, and RGB_565 has no alpha channel, so
		// any transparency in the source is lost.
		newb = src.copy(Bitmap.Config.RGB_565, true);
		Canvas cv = new Canvas( newb );
		cv.drawBitmap( src, 0, 0, null );
		cv.setDrawFilter(new PaintFlagsDrawFilter(0, 
		        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		if (w > h){
			w = h;
		}
		
		// After rotation the width is the old height. The watermark is then scaled to the full
		// width, keeping its aspect ratio. Example: a 4000x3000 photo becomes 3000 wide, and a
		// 600x120 watermark becomes 3000x600 (3000*120/600), with integer math truncating the
		// height.
		h2 = w*h2/w2;
		w2 = w;
		
		cv.drawBitmap( watermask, new Rect(0,0,watermask.getWidth(), watermask.getHeight()), new Rect(0, 0, w2, h2), null );			

		cv.save();
		cv.restore();
		
		return newb;
	}

	/**
	 * percent is the JPEG quality, 0 to 100. Names have one-second resolution, so saves within the
	 * same second overwrite one file. Write errors are printed and null is returned.
	 */
	public static String saveBitmap(Context context, Bitmap src, int percent){
		File rec = new File( context.getExternalCacheDir().getAbsolutePath()+"/Jalneria/Cache/"  );
		if( !rec.exists() ){
			rec.mkdirs();
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format( new Date( System.currentTimeMillis() ) );
		
		File file = new File( rec, date + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			src.compress(Bitmap.CompressFormat.JPEG, percent, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return file.getPath();
	}

	//根据长宽适当调整字号大小
	private static float setTextSizeForWidth(Paint paint, float desiredWidth,
			String text) {
		// Text is measured at a 48 px reference size and the size is scaled linearly. Example: 240
		// px wide at 48 with desiredWidth 120 gives 48*120/240 = 24. Empty text measures zero
		// width, which makes the division non-finite.
		final float testTextSize = 48f;
		paint.setTextSize(testTextSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		float desiredTextSize = testTextSize * desiredWidth / bounds.width();
		paint.setTextSize(desiredTextSize);
		return desiredTextSize;
	}

	public static void showUpdateDialog(final Context context, String text,
										final String url, boolean forceUpdate, final int jumpType, final boolean useBrowerDownloader) {

		// A non-forced prompt is skipped only while the user has opted out and the stored deadline
		// is still ahead. Once that deadline passes, it shows again even though the flag stays
		// false.
		if(!forceUpdate) {
			boolean isUpdateTipShow = PrefUtil.getBoolean(context,"UPDATE_TIP_SHOW", true);
			long timestamp = PrefUtil.getLong(context, "UPDATE_TIP_TIMESTAMP", 0L);
			if(!isUpdateTipShow && timestamp > System.currentTimeMillis()) {
				return;
			}
		}

		UpdateTipDialog.Builder builder = new UpdateTipDialog.Builder();
		UpdateTipDialog dialog = builder.create(context)
									.setTitle(text)
									.setPositiveButton("立即更新", new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// jumpType 0 downloads the APK straight from url. Any
											// other value tries the vendor updater first, and
											// falls back to the market or a download only when
											// that returns false and url is non-empty.
											if(jumpType==0) {
												ActivityUtil.callDownLoadApk(context, url, "MyDaily.apk", useBrowerDownloader);
												return;
											}
											if(!VivoUpdateUtils.update(context)){
												//其他手机打开应用市场
												if(!CommonUtil.isEmpty(url)){
													openApplicationMarket(context,context.getPackageName(),url,true);
												}
											}
										}
									});

		if(!forceUpdate) {
			dialog.setNegativeButton("忽略本次", null);
			dialog.showNotDisplayTip(View.VISIBLE);
		} else {
			dialog.showNotDisplayTip(View.GONE);
		}

		dialog.setUpdateTipCheckboxLisenter(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking stores the opt-out and a deadline seven days ahead (604,800,000 ms).
				// Unchecking clears the flag but leaves the deadline, which the check above then
				// ignores because it needs both.
				if(isChecked) {
					PrefUtil.putBoolean(context, "UPDATE_TIP_SHOW", false);
					// 一个星期内不提示
					PrefUtil.putLong(context,"UPDATE_TIP_TIMESTAMP", System.currentTimeMillis() + 7*24*3600*1000L);
				} else {
					PrefUtil.putBoolean(context,"UPDATE_TIP_SHOW", true);
				}
			}
		});

		dialog.show();
	}

	/**
	 * 打开app应用市场
	 */
	private static void openApplicationMarket(Context context,String packageName,String downloadUrl,boolean goMarket) {
		if(AppMarketUtils.getKeys(context) == null){
			ActivityUtil.callDownLoadApk(context, downloadUrl, "MyDaily.apk", goMarket);
		}else{
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+packageName));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				//第一次安装没有应用市场会不存在
				ActivityUtil.callDownLoadApk(context, downloadUrl, "MyDaily.apk", goMarket);
			}
		}
	}
	
}
