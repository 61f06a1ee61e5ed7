// Plain stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp): the video renderer is
// not rebuilt. A blank view where the picture would be.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the view when its screen goes; there is nothing to release here. */
    public void onDestroy() {
    }
}
