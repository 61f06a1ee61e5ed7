// Plain stand-in for Tencent LiteAV's ITXLivePlayListener (com.tencent.rtmp): the player is not rebuilt.
// Told of player events (TXLiveConstants.PLAY_EVT_*) with their values in a Bundle.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
