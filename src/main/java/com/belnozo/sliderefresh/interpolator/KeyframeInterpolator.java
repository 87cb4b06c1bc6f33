/*
 * Maps animation progress through keyframe values supplied by a subclass. Inputs at or beyond the
 * ends return exactly 0 and 1, whatever the first and last keyframes hold. At least two keyframes
 * are needed.
 */
package com.belnozo.sliderefresh.interpolator;

import android.view.animation.Interpolator;

// 在等间距的关键帧之间做分段线性插值
abstract class KeyframeInterpolator implements Interpolator {
    private final float stepSize;
    private final float[] keyframes;

    public KeyframeInterpolator(float[] keyframes) {
        this.keyframes = keyframes;
        stepSize = 1f / (this.keyframes.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        float ret;
        if (input >= 1.0f) {
            ret = 1.0f;
        } else if (input <= 0.0f) {
            ret = 0.0f;
        } else {
            // The min keeps idx at most length-2, so idx+1 stays in range when floating-point
            // rounding pushes the product up to length-1.
            int idx = Math.min((int) (input * (keyframes.length - 1)), keyframes.length - 2);
            // For keyframes {0, 0.5, 1} the step is 0.5, and input 0.75 gives idx 1, interval 0.5
            // and result 0.75.
            float interval = (input - idx * stepSize) / stepSize;
            ret = keyframes[idx] + (keyframes[idx + 1] - keyframes[idx]) * interval;
        }
        return ret;
    }
}
