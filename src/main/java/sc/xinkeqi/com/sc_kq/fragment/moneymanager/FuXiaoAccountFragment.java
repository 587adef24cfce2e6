/*
 * Configures the shared base detail fragment with type code 6; everything else is inherited.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import sc.xinkeqi.com.sc_kq.base.BaseDetailDataAndHoriListFragment;

/**
 * 复消账户
 */
public class FuXiaoAccountFragment extends BaseDetailDataAndHoriListFragment{
    @Override
    protected int getType() {
        return 6;
    }
}
