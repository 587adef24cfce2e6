/*
 * Shows the current customer's summary counts and amounts, loaded with the same account query the
 * transfer screen uses. initData creates the two-decimal formatter and then submits an
 * InformationTask to a thread pool. The task reads the customer id, fetches the account data,
 * formats it into fields, and posts a runnable that copies them into six text views on the UI
 * thread. A network failure posts a toast instead.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyInformationFragment extends BaseFragment {

    private TextView mTv_new_person;
    private TextView mTv_all_person;
    private TextView mTv_single_cj;
    private TextView mTv_all_cj;
    private long mCustomerId;
    private TextView mTv_tempNewMoney;
    private TextView mTv_tempSumMoney;
    private String mTempNewMoney;
    private int mTempNewCount;
    private int mTempSumCount;
    private String mSumMyMoney;
    private String mNewMyMoney;
    private String mTempSumMoney;
    private DecimalFormat mDf;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_myinformation, null);
        mTv_new_person = (TextView) view.findViewById(R.id.tv_new_person);
        mTv_all_person = (TextView) view.findViewById(R.id.tv_all_person);
        mTv_single_cj = (TextView) view.findViewById(R.id.tv_single_cj);
        mTv_all_cj = (TextView) view.findViewById(R.id.tv_all_cj);
        mTv_tempNewMoney = (TextView) view.findViewById(R.id.tv_tempNewMoney);
        mTv_tempSumMoney = (TextView) view.findViewById(R.id.tv_tempSumMoney);

        return view;
    }

    @Override
    public void initData() {
        // This must come before execute, because the task formats with mDf on the pool thread.
        mDf = new DecimalFormat("#0.00");
        InformationTask mInformationTask = new InformationTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mInformationTask);
        super.initData();
    }

    class InformationTask implements Runnable {

        @Override
        public void run() {
            // The id is read on the worker thread each time the task runs. A missing preference
            // gives 0, which goes straight into the query.
            mCustomerId = UIUtils.mSp.getLong("customerid", 0);
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                if (singleCenterAccountBean != null) {
                    // The counts are cast to int and shown as plain integers, while the money
                    // values go through mDf, so 12.5 becomes "12.50".
                    mTempNewCount = (int) singleCenterAccountBean.getTempNewCount();
                    mTempNewMoney = mDf.format(singleCenterAccountBean.getTempNewMoney());
                    mTempSumMoney = mDf.format(singleCenterAccountBean.getTempSumMoney());
                    mTempSumCount = (int) singleCenterAccountBean.getTempSumCount();
                    mNewMyMoney = mDf.format(singleCenterAccountBean.getNewMyMoney());
                    mSumMyMoney = mDf.format(singleCenterAccountBean.getSumMyMoney());
                    // All fields are filled before posting, so the UI runnable reads finished
                    // values. A null result posts nothing, and the views keep their layout text.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Prefixing "" turns the int counts into strings, because setText
                            // given an int would treat it as a string resource id.
                            mTv_new_person.setText("" + mTempNewCount);
                            mTv_all_person.setText("" + mTempSumCount);
                            mTv_single_cj.setText("" + mNewMyMoney);
                            mTv_all_cj.setText("" + mSumMyMoney);
                            mTv_tempNewMoney.setText(mTempNewMoney);
                            mTv_tempSumMoney.setText(mTempSumMoney);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The toast is posted because this catch runs on the pool thread, not the UI
                // thread.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
            }
        }
    }
}
