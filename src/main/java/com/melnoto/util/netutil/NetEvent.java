/*
 * Callback that receives a network change as a single int value.
 */
package com.melnoto.util.netutil;

public interface NetEvent {
    void onNetChange(int netMobile);
}
