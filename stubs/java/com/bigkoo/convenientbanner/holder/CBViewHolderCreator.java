// Stands in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner), no registry serves it.
// Makes a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
