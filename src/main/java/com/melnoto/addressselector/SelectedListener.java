/*
 * Callback that receives the chosen ISelectAble items as an ArrayList.
 */
package com.melnoto.addressselector;

import java.util.ArrayList;

public interface SelectedListener {

    void onAddressSelected(ArrayList<ISelectAble> selectedAddresses);
}
