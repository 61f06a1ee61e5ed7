// Stands in for smarttop's OnAddressSelectedListener (com.smarttop.library), no registry serves it.
// Told the picked province, city and county; a level the region does not have is null.
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county);
}
