// Plain stand-in for Tencent LiteAV's TXBitrateItem (com.tencent.rtmp): the player is not rebuilt.
// One quality level of a stream; the stand-in player decodes nothing and offers none.
package com.tencent.rtmp;

public class TXBitrateItem {
}
