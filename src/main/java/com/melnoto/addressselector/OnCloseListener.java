/*
 * Callback interface with one no-argument method, onClose.
 */
package com.melnoto.addressselector;

public interface OnCloseListener {

    void onClose();
}
