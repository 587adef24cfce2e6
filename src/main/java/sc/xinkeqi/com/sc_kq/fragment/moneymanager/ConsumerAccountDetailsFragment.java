/*
 * Specialises the shared detail-and-horizontal-list fragment by supplying only its account type
 * code.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import sc.xinkeqi.com.sc_kq.base.BaseDetailDataAndHoriListFragment;

/**
 * 消费账户
 */

public class ConsumerAccountDetailsFragment extends BaseDetailDataAndHoriListFragment {
    @Override
    protected int getType() {
        //消费账户为2
        return 2;
    }
}
