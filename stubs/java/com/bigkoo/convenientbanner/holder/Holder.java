// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, saiwu-bigkoo): it was published
// only on jcenter, which is gone, so there is no published code of it for this build. Only the
// members the app calls, plus what they need to work.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
