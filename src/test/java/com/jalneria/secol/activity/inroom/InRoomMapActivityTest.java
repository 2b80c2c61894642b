/*
 * Tests the indoor map screen. Each floor is a blank 200 by 100 PNG in a temporary file, with
 * points placed at fractions of its width and height, and the floors are passed in through
 * InRoomMapActivity.newIntent. Taps map those fractions through the viewer's image matrix into
 * view coordinates, so they land on the drawn points whatever zoom the viewer chose. The tests
 * check which sign dialog a tap opens, the cover shown while it is open, switching floors through
 * the popup list, and the no-data and profile cases.
 */
package com.jalneria.secol.activity.inroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalneria.secol.R;
import com.jalneria.secol.component.PhotoViewer;
import com.jalneria.secol.component.PlanAttendanceSignHandoverDialog;
import com.jalneria.secol.component.UserActualAttendanceSignDialog;
import com.jalneria.secol.thirdLibs.util.ImageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InRoomMapActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every floor image is the same blank bitmap; only the name, type and points differ, and url
     * is a local file path.
     */
    private ImageUtil.DrawBitmapData floor(String name, String type, ImageUtil.BitmapData... points) throws Exception {
        File png = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageUtil.DrawBitmapData d = new ImageUtil.DrawBitmapData();
        d.name = name;
        d.type = type;
        d.url = png.getPath();
        d.points.addAll(Arrays.asList(points));
        return d;
    }

    /**
     * isAbnoraml is always "false" here; the isSign string decides which dialog a tap opens.
     */
    private ImageUtil.BitmapData point(float x, float y, String isSign, String title) {
        ImageUtil.BitmapData p = new ImageUtil.BitmapData();
        p.x = x;
        p.y = y;
        p.isSign = isSign;
        p.isAbnoraml = "false";
        p.signTitle = title;
        return p;
    }

    private InRoomMapActivity start(ImageUtil.DrawBitmapData... floors) {
        // No floors gives a null list instead of an empty one, which is the no-data case. setClass
        // is applied after newIntent so Robolectric builds this activity.
        Intent intent = InRoomMapActivity.newIntent(floors.length == 0 ? null : new ArrayList<>(Arrays.asList(floors)), "室内图")
                .setClass(RuntimeEnvironment.getApplication(), InRoomMapActivity.class);
        InRoomMapActivity activity = Robolectric.buildActivity(InRoomMapActivity.class, intent).setup().get();
        // Idling runs the work the activity posted during setup before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(InRoomMapActivity activity, float fx, float fy) {
        PhotoViewer viewer = activity.findViewById(R.id.iv_inroom);
        // Fractions of the drawable's intrinsic size give image pixels, for example 0.25 of width
        // 200 is 50; mapPoints then applies the current zoom and offset.
        float[] p = {fx * viewer.getDrawable().getIntrinsicWidth(), fy * viewer.getDrawable().getIntrinsicHeight()};
        viewer.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same spot form a tap; idling lets the viewer's
        // delayed tap handling run.
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void tapOnAPointOpensItsDialog() throws Exception {
        InRoomMapActivity activity = start(floor("1F", "FLOOR", point(0.25f, 0.5f, "true", "A"), point(0.75f, 0.5f, "false", "B")),
                floor("2F", "FLOOR"));
        assertEquals("1F", ((TextView) activity.findViewById(R.id.tv_floor_num)).getText().toString());
        View cover = activity.findViewById(R.id.iv_cover);

        // Point A has isSign "true", so it opens the actual sign dialog, whose title ends in (实际).
        tap(activity, 0.25f, 0.5f);
        Dialog actual = ShadowDialog.getLatestDialog();
        assertTrue(actual instanceof UserActualAttendanceSignDialog);
        assertEquals("A(实际)", title(actual));
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Cancelling the dialog hides the cover again.
        actual.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cover.getVisibility());

        // A tap slightly away from B still opens B's dialog, so a hit allows some distance around
        // each point.
        tap(activity, 0.76f, 0.51f);
        Dialog plan = ShadowDialog.getLatestDialog();
        assertTrue(plan instanceof PlanAttendanceSignHandoverDialog);
        assertEquals("B(计划)", title(plan));

        // The centre is far from both points, so no new dialog opens and the latest one is still
        // B's.
        tap(activity, 0.5f, 0.5f);
        assertSame(plan, ShadowDialog.getLatestDialog());
    }

    @Test
    public void choosingAFloorShowsItsImageAndPoints() throws Exception {
        InRoomMapActivity activity = start(floor("1F", "FLOOR"), floor("2F", "FLOOR", point(0.5f, 0.5f, "true", "C")));
        activity.findViewById(R.id.ll_select_floor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_gray_list_mask).getVisibility());

        ListView list = (ListView) popup.getContentView();
        // Clicking row 1 picks the second floor; 400 ms of looper time lets the popup and the gray
        // mask finish closing.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.v_gray_list_mask).getVisibility());
        assertEquals("2F", ((TextView) activity.findViewById(R.id.tv_floor_num)).getText().toString());

        tap(activity, 0.5f, 0.5f);
        assertEquals("C(实际)", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void noDataToastsAndProfileHidesTheSelector() throws Exception {
        // With no floors, only a toast is shown.
        start();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());

        // A floor of type "profile" hides the floor selector and its divider line.
        InRoomMapActivity activity = start(floor("剖面", "profile"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_floor).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line).getVisibility());
    }
}
