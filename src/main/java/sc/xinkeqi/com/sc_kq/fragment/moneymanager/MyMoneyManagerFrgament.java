/*
 * Shows the finance menu inside CenterGridActivity and routes each row to its page. initView sets
 * the host's title text and looks up 13 row views, and initListener attaches one shared click
 * listener to all of them. That listener switches on the clicked view's id. Twelve rows set the
 * host title and pass a new fragment to the host's replaceFragment, while the cashtoqd_details row
 * starts CashMoneyToQdDetailsActivity instead. The fragment depends on the host's mTv_name field
 * and replaceFragment method, so it works only inside that activity.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.TransferFragment;
import sc.xinkeqi.com.sc_kq.fragment.cashtoqd.CashMoneyToQdDetailsActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * * 财务管理
 */

public class MyMoneyManagerFrgament extends BaseFragment {

    /**
     * Host activity, cast from getActivity(). The cast fails unless this fragment sits in a
     * CenterGridActivity, whose title view and replaceFragment every row relies on.
     */
    private CenterGridActivity mCga;

    private RelativeLayout mRl_moneymanager_old;
    private RelativeLayout mRl_moneymanager_xjmx;
    private RelativeLayout mRl_moneymanager_xfmx;
    private RelativeLayout mRl_moneymanager_fuxiao;
    private RelativeLayout mRl_moneymanager_customercredit;
    private RelativeLayout mRl_moneymanager_repairhis;

    private RelativeLayout mRl_moneymanager_xyjdzhmx;
    private RelativeLayout mRl_moneymanager_xyjdjjmx;
    private RelativeLayout mRl_moneymanager_txrequest;
    private RelativeLayout mRl_moneymanager_txrequestll;
    private RelativeLayout mRl_moneymanager_dzzz;
    private RelativeLayout mRl_moneymanager_dzzzll;
    private RelativeLayout mRl_moneymanager_cashtoqd_details;

    @Override
    public View initView() {
        mCga = (CenterGridActivity) getActivity();
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_mymoneymanager, null);
        // Resets the host title each time this view is built, because each menu click overwrites
        // it with the name of the chosen page.
        mCga.mTv_name.setText("财务管理");
        // Each row is looked up by id here, and must also be registered in initListener and
        // handled in the switch before it reacts to clicks.
        mRl_moneymanager_old = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_old);
        mRl_moneymanager_xjmx = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_xjmx);
        mRl_moneymanager_xfmx = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_xfmx);
        mRl_moneymanager_repairhis = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_repairhis);

        mRl_moneymanager_xyjdzhmx = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_xyjdzhmx);
        mRl_moneymanager_xyjdjjmx = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_xyjdjjmx);
        mRl_moneymanager_txrequest = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_txrequest);
        mRl_moneymanager_txrequestll = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_txrequestll);
        mRl_moneymanager_dzzz = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_dzzz);
        mRl_moneymanager_dzzzll = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_dzzzll);
        mRl_moneymanager_fuxiao = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_fuxiao);
        mRl_moneymanager_customercredit = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_customercredit);
        mRl_moneymanager_cashtoqd_details = (RelativeLayout) view.findViewById(R.id.rl_moneymanager_cashtoqd_details);
        return view;
    }

    @Override
    public void initListener() {
        // One listener serves every row and dispatches on the view id; an id with no case falls
        // through and does nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each fragment case sets the header text first and then swaps in a fresh
                    // fragment instance, so the header names the page being shown and no earlier
                    // instance is reused.
                    case R.id.rl_moneymanager_customercredit:
                        mCga.mTv_name.setText("消费账户充值");
                        // Opens the recharge page, which accepts an amount only after the server
                        // flag it fetches comes back as "1".
                        mCga.replaceFragment(new MyConsumerCreditFragment());
                        break;
                    case R.id.rl_moneymanager_old:
                        mCga.mTv_name.setText("历史奖金");
                        mCga.replaceFragment(new HistoryMoneyManagerFragment());
                        break;
                    case R.id.rl_moneymanager_xjmx:
                        mCga.mTv_name.setText("现金账户明细");
                        mCga.replaceFragment(new CashAccountFragment());
                        break;
                    case R.id.rl_moneymanager_xfmx:
                        mCga.mTv_name.setText("消费账户明细");
                        mCga.replaceFragment(new ConsumerAccountDetailsFragment());
                        break;
                    case R.id.rl_moneymanager_fuxiao:
                        mCga.mTv_name.setText("复消账户明细");
                        mCga.replaceFragment(new FuXiaoAccountFragment());
                        break;
                    case R.id.rl_moneymanager_repairhis:
                        mCga.mTv_name.setText("预购金历史记录");
                        mCga.replaceFragment(new PurchaseInAdvanceToGoldFragment());
                        break;
                    case R.id.rl_moneymanager_xyjdzhmx:
                        mCga.mTv_name.setText("信用借款账户明细");
                        mCga.replaceFragment(new CreditLendingAccountDetailsFragment());
                        break;
                    case R.id.rl_moneymanager_xyjdjjmx:
                        mCga.mTv_name.setText("信用借款奖金明细");
                        mCga.replaceFragment(new CreditLendingBonusDetailsFragment());
                        break;
                    case R.id.rl_moneymanager_txrequest:
                        mCga.mTv_name.setText("提现申请");
                        mCga.replaceFragment(new MyApplyForFragment());
                        break;
                    case R.id.rl_moneymanager_txrequestll:
                        mCga.mTv_name.setText("提现申请浏览");
                        mCga.replaceFragment(new MyApplyForShowDetailFragment());
                        break;
                    case R.id.rl_moneymanager_dzzz:
                        mCga.mTv_name.setText("电子转账");
                        mCga.replaceFragment(new TransferFragment());
                        break;
                    case R.id.rl_moneymanager_dzzzll:
                        mCga.mTv_name.setText("电子转账浏览");
                        mCga.replaceFragment(new MyTransferFragmentShowDetailFragment());
                        break;
                    // This row starts a separate activity instead of replacing the fragment, so
                    // the host title stays "财务管理".
                    case R.id.rl_moneymanager_cashtoqd_details:
                        Intent intent = new Intent(mContext, CashMoneyToQdDetailsActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        };
        // All 13 rows share this listener; a row that is looked up in initView but left out here
        // would ignore clicks.
        mRl_moneymanager_customercredit.setOnClickListener(listener);
        mRl_moneymanager_old.setOnClickListener(listener);
        mRl_moneymanager_xjmx.setOnClickListener(listener);
        mRl_moneymanager_xfmx.setOnClickListener(listener);
        mRl_moneymanager_fuxiao.setOnClickListener(listener);
        mRl_moneymanager_repairhis.setOnClickListener(listener);
        mRl_moneymanager_xyjdzhmx.setOnClickListener(listener);
        mRl_moneymanager_xyjdjjmx.setOnClickListener(listener);
        mRl_moneymanager_txrequest.setOnClickListener(listener);
        mRl_moneymanager_txrequestll.setOnClickListener(listener);
        mRl_moneymanager_dzzz.setOnClickListener(listener);
        mRl_moneymanager_dzzzll.setOnClickListener(listener);
        mRl_moneymanager_cashtoqd_details.setOnClickListener(listener);
        super.initListener();
    }
}
