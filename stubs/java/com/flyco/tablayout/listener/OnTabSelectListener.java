// Stands in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout), no registry serves it.
// Told when the user taps a tab: a new one, or the one already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
