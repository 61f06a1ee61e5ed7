// Plain stand-in for Tencent LiteAV's TXLivePlayer (com.tencent.rtmp): the player is not rebuilt.
// It decodes nothing. It keeps the play and pause state of a live stream and reports 2004 to its
// listener, on the main thread, when play begins.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private boolean started;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    /** 0 when started, -1 for an empty URL. */
    public int startPlay(String url, int playType) {
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(url)) {
            started = false;
            playing = false;
            return -1;
        }
        started = true;
        playing = true;
        handler.post(() -> {
            if (playListener != null) {
                playListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = started;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        started = false;
        playing = false;
        return 0;
    }
}
