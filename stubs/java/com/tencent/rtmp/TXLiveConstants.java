// Plain stand-in for Tencent LiteAV's TXLiveConstants (com.tencent.rtmp): the player is not rebuilt.
// The event numbers and Bundle keys the app reads (it also uses the numbers 2004-2007 as literals).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;

    /** Length of the video, in milliseconds. */
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    /** How far the video is loaded, in milliseconds. */
    public static final String EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";
    /** The play position, in whole seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
