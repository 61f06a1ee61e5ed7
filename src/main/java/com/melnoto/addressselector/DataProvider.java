/*
 * Supplies selectable items for a request code and the last selected id, handing them back through
 * a DataReceiver callback.
 */
package com.melnoto.addressselector;

import java.util.List;

public interface DataProvider {
    void provideData(int requestCode, int lastSelectedId, DataReceiver dataReceiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
