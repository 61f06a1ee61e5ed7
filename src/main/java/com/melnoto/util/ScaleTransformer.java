/*
 * Scales and fades ViewPager pages by offset: the centred page shows at full size and opacity, and
 * pages one width or more away show at 0.8 of both.
 */
package com.melnoto.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;//定义缩小时的大小
    private static final float MIN_ALPHA = 0.8f;//定义缩小时的透明度

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {//[-Infinity,-1)
            //左边的View被移出窗口，右边的View还没出现，[1,+Infinity]
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Opacity follows 1 - |position| clamped at MIN_SCALE, so it reaches its floor by
            // |position| 0.2, while scale shrinks linearly over the whole range.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                //当前要显示View大小在0.8-1之间
                float scaleX = 1 + (1 - MIN_SCALE) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            } else {
                //下一个要显示View在0.8-1之间
                float scaleX = 1 - (1 - MIN_SCALE) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }
            // Maps scaleFactor from [MIN_SCALE, 1] onto [MIN_ALPHA, 1]; e.g. position 0.1 gives
            // scaleFactor 0.9 and alpha 0.8 + 0.5 * 0.2 = 0.9.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }

}
