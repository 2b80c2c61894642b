/*
 * Resizes the first child of an activity's content view to the visible window height on every
 * layout change, so that content is not hidden under the soft keyboard.
 */
package com.jalneria.secol.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shrinks a full-screen activity's content above the soft keyboard (Android bug 5497).
 */
public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content view must already have a child, so this call has to come after
        // setContentView.
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This starts at 0, so the first layout always sets the height.
            private int mUsableHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                // For example, a visible frame from 0 to 1920 that the keyboard cuts down to 0 to
                // 1120 gives 1120.
                int usableHeight = r.bottom - r.top;
                // The check guards against a loop: requestLayout causes another global layout
                // pass, and an unchanged height must end it.
                if (usableHeight != mUsableHeight) {
                    mUsableHeight = usableHeight;
                    child.getLayoutParams().height = usableHeight;
                    child.requestLayout();
                }
            }
        });
    }
}
