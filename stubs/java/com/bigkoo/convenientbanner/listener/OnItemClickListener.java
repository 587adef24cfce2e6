// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, saiwu-bigkoo): it was published
// only on jcenter, which is gone, so there is no published code of it for this build. Only the
// members the app calls, plus what they need to work.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the position (index in the data list) of a tapped banner page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
