// Plain stand-in for Tencent LiteAV's ITXVodPlayListener (com.tencent.rtmp): the player is not rebuilt.
// Told of on-demand player events (TXLiveConstants.PLAY_EVT_*) with their values in a Bundle.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
