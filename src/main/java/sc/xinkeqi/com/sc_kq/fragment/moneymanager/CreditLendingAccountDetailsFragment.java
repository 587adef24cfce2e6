/*
 * Specialises the shared detail-and-horizontal-list fragment by supplying only its account type
 * code to it.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import sc.xinkeqi.com.sc_kq.base.BaseDetailDataAndHoriListFragment;

/**
 * 授信贷款账户
 */

public class CreditLendingAccountDetailsFragment extends BaseDetailDataAndHoriListFragment {
    @Override
    protected int getType() {
        //授信贷款账户为4
        return 4;
    }
}
