// Plain stand-in for Tencent LiteAV's TXVodPlayer (com.tencent.rtmp): the player is not rebuilt.
// It decodes nothing. It keeps the play, pause, seek and rate state of a nominal 60 s video and
// reports to its listeners, on the main thread: 2004 when play begins, 2005 with the position
// once a second of play (faster at a higher rate) and after a seek, and 2006 at the end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TXVodPlayer {
    /** The length every video has here, in milliseconds. */
    public static final int NOMINAL_DURATION_MS = 60000;
    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private ITXVodPlayListener vodListener;
    private boolean started;
    private boolean playing;
    private float rate = 1f;
    private int positionMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            positionMs = Math.min(NOMINAL_DURATION_MS, positionMs + Math.round(TICK_MS * rate));
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            if (positionMs >= NOMINAL_DURATION_MS) {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    /** Starts from the beginning; 0 when started, -1 for an empty URL. */
    public int startPlay(String url) {
        handler.removeCallbacksAndMessages(null);
        if (TextUtils.isEmpty(url)) {
            started = false;
            playing = false;
            return -1;
        }
        started = true;
        playing = true;
        positionMs = 0;
        handler.post(() -> {
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
        });
        handler.postDelayed(tick, TICK_MS);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (started && !playing && positionMs < NOMINAL_DURATION_MS) {
            playing = true;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Moves to this second of the video. */
    public int seek(int seconds) {
        if (!started) {
            return -1;
        }
        positionMs = Math.max(0, Math.min(NOMINAL_DURATION_MS, seconds * 1000));
        handler.post(() -> report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS));
        return 0;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        started = false;
        playing = false;
        positionMs = 0;
        return 0;
    }

    private void report(int event) {
        Bundle param = new Bundle();
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, NOMINAL_DURATION_MS);
            param.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, NOMINAL_DURATION_MS);
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, positionMs / 1000);
        }
        if (playListener != null) {
            playListener.onPlayEvent(event, param);
        }
        if (vodListener != null) {
            vodListener.onPlayEvent(this, event, param);
        }
    }
}
