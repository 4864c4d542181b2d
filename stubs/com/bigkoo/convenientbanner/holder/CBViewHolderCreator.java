// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner, a library that no registry serves).
package com.bigkoo.convenientbanner.holder;

/**
 * Gives a new Holder for each page the banner builds.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
