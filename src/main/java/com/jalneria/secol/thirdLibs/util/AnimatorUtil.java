/*
 * Fades a view's alpha over a set time, showing it first or hiding it with GONE afterwards.
 */
package com.jalneria.secol.thirdLibs.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimatorUtil {
    /**
     * 渐变透明度：show 为 true 时先显示，否则结束后隐藏（GONE）
     */
    public static void animAlpha(final View view, final boolean show, float from, float to, int durationMs) {
        // The view is made visible before the animation starts, so a fade-in can be seen from its
        // first frame.
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(durationMs);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits for the end of the animation, so a fade-out such as 1f to 0f over
                // 300 ms plays fully before the view becomes GONE.
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }
}
