/*
 * Specialises the shared detail-and-horizontal-list fragment by supplying only its account type
 * code.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import sc.xinkeqi.com.sc_kq.base.BaseDetailDataAndHoriListFragment;

/**
 * 现金账户
 */

public class CashAccountFragment extends BaseDetailDataAndHoriListFragment {
    @Override
    protected int getType() {
        //现金账户为1
        return 1;
    }
}
