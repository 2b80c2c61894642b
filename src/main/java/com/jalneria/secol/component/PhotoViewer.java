/*
 * Displays a floor image with a coloured dot drawn on each sign point. The image comes from an
 * http URL through a shared OkHttp client or from a local file path. setPhotoUri records the
 * request in mData. show then paints the dots on a mutable copy and rebuilds mRectList, with one
 * InroomPointInfo per point holding the dot's extent as fractions of the image size. Single taps
 * are mapped back through the inverse image matrix and reach the OnPhotoTapListener as fractions
 * only when they land inside the image.
 */
package com.jalneria.secol.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jalneria.secol.model.homeFragment.InroomPointInfo;
import com.jalneria.secol.thirdLibs.util.ImageUtil;
import com.jalneria.secol.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import me.relex.photodraweeview.OnPhotoTapListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows an indoor image with a marker on each sign point and reports taps as fractions of the image.
 */
public class PhotoViewer extends ImageView {
    /**
     * One client is shared by every viewer, so all downloads use the same OkHttp connection pool
     * and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ArrayList<InroomPointInfo> mRectList = new ArrayList<>();
    private ImageUtil.DrawBitmapData mData;
    private OnPhotoTapListener mListener;

    private final GestureDetector mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets the detector see the rest of the gesture and
            // report onSingleTapUp.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mListener == null || getDrawable() == null) {
                return false;
            }
            // 点击位置换算为图片上的比例
            float[] p = {e.getX(), e.getY()};
            Matrix inverse = new Matrix();
            // The image matrix maps drawable pixels to view coordinates, so its inverse turns the
            // touch into drawable pixels. For example, with a matrix that scales by 2, a tap at
            // (300, 200) becomes (150, 100), which on a 600×400 drawable gives (0.25, 0.25).
            getImageMatrix().invert(inverse);
            inverse.mapPoints(p);
            float x = p[0] / getDrawable().getIntrinsicWidth();
            float y = p[1] / getDrawable().getIntrinsicHeight();
            // Taps in the empty area around a fitted image give fractions outside 0 to 1; they are
            // consumed without notifying the listener.
            if (x >= 0 && x <= 1 && y >= 0 && y <= 1) {
                mListener.onPhotoTap(PhotoViewer.this, x, y);
            }
            return true;
        }
    });

    public PhotoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mListener = listener;
    }

    public ArrayList<InroomPointInfo> getmRectList() {
        return mRectList;
    }

    /**
     * 显示图片及其打卡点：http 地址在后台下载，否则按本地文件读取
     */
    public void setPhotoUri(final Activity activity, final ImageUtil.DrawBitmapData data) {
        // mData is set before loading starts, so a later call replaces it and the earlier
        // download's result is dropped by the check on the UI thread.
        mData = data;
        if (data.url != null && data.url.startsWith("http")) {
            CLIENT.newCall(new Request.Builder().url(data.url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.LogI("PhotoViewer", "load failed: " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Decoding happens on OkHttp's background thread, and a body that cannot be
                    // decoded gives a null bitmap, which show turns into an empty image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                    // The image can only be changed on the UI thread, which is why the activity is
                    // passed in.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 切换楼层后才返回的旧图不再显示
                            if (mData == data) {
                                show(bitmap, data);
                            }
                        }
                    });
                }
            });
        } else {
            // Any url that does not start with "http" is read as a file path on the calling
            // thread, and a failed read gives null.
            show(BitmapFactory.decodeFile(data.url), data);
        }
    }

    private void show(Bitmap source, ImageUtil.DrawBitmapData data) {
        // The list is replaced before the null check, so a failed load leaves no hit boxes from
        // the previous image.
        mRectList = new ArrayList<>();
        if (source == null) {
            LogUtil.LogI("PhotoViewer", "no image: " + data.url);
            setImageBitmap(null);
            return;
        }
        // Decoded bitmaps may be immutable, and a Canvas needs a mutable one, so the dots are
        // drawn on an ARGB_8888 copy and the source is left untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The dot radius scales with the image's longer side; for a 2000×1000 image, r = 2000 / 40
        // = 50 px.
        float r = Math.max(w, h) / 40f;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ImageUtil.BitmapData point : data.points) {
            // 实际签到绿色，计划签到橙色
            paint.setColor("true".equals(point.isSign) ? 0xFF43A047 : 0xFFFB8C00);
            canvas.drawCircle(point.x * w, point.y * h, r, paint);
            // The box is stored in fractions of the image. With point.x = 0.5, w = 2000 and r =
            // 50, its left is 0.475 and its width is 0.05.
            mRectList.add(new InroomPointInfo(point.x - r / w, point.y - r / h, 2 * r / w, 2 * r / h, point));
        }
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, so only taps are acted on, and the detector's answer
        // decides whether the event is consumed.
        return mDetector.onTouchEvent(event);
    }
}
