// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner, a library that no registry serves).
package com.bigkoo.convenientbanner.listener;

/**
 * Told the data position of a banner page the user tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
