// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, saiwu-bigkoo): it was published
// only on jcenter, which is gone, so there is no published code of it for this build. Only the
// members the app calls, plus what they need to work.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one Holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
