/*
 * Shows a registration-management menu of five tappable rows, and each tap renames the host
 * activity's title and swaps in the matching sub-screen. initListener relies on initView having
 * already found the rows, and onResume relies on initListener having set the host reference. The
 * host must be a CenterGridActivity, because its title view and replaceFragment are called
 * directly.
 */
package sc.xinkeqi.com.sc_kq.fragment.registermanager;

import android.view.View;
import android.widget.RelativeLayout;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.MyRepairFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyRegisterManagerFragment extends BaseFragment {
    /**
     * Host activity, set in initListener; onResume dereferences it, so it must be assigned before
     * the fragment resumes.
     */
    private CenterGridActivity mCga;
    /**
     * 注册会员
     */
    private RelativeLayout mRl_vip;
    /**
     * 注册推广
     */
    private RelativeLayout mRl_spread;
    /**
     * 注册浏览
     */
    private RelativeLayout mRl_see;
    /**
     * 补预购金
     */
    private RelativeLayout mRl_repair;
    /**
     * 补预购金订单
     */
    private RelativeLayout mRl_repairOrder;
    @Override
    public View initView() {
        // Inflated with the application context from UIUtils and no parent view.
        View view = View.inflate(UIUtils.getContext(),
                R.layout.fragment_myregistermanager, null);
        mRl_vip = (RelativeLayout) view.findViewById(R.id.rl_register_vip);
        mRl_spread = (RelativeLayout) view.findViewById(R.id.rl_register_spread);
        mRl_see = (RelativeLayout) view.findViewById(R.id.rl_register_see);
        mRl_repair = (RelativeLayout) view.findViewById(R.id.rl_register_repair);
        mRl_repairOrder= (RelativeLayout) view.findViewById(R.id.rl_register_repairorder);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Throws ClassCastException if this fragment is attached to any other activity type.
        mCga = ((CenterGridActivity) getActivity());
        // One listener instance serves all five rows and tells them apart by view id.
        MyOnclickListener onclikcListener = new MyOnclickListener();
        mRl_vip.setOnClickListener(onclikcListener);
        mRl_spread.setOnClickListener(onclikcListener);
        mRl_see.setOnClickListener(onclikcListener);
        mRl_repair.setOnClickListener(onclikcListener);
        mRl_repairOrder.setOnClickListener(onclikcListener);

    }

    @Override
    public void onResume() {
        // Restores the menu's own title when returning, since every click below overwrites it with
        // the chosen sub-screen's name.
        mCga.mTv_name.setText("注册管理");
        super.onResume();
    }

    private class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any id not listed falls through the switch and does nothing.
            switch (v.getId()) {
                case R.id.rl_register_vip:
                    mCga.mTv_name.setText("注册会员");
                    mCga.replaceFragment(new MyRegisterVipFragment());

                    break;
                case R.id.rl_register_spread:
                    mCga.mTv_name.setText("注册推广");
                    mCga.replaceFragment(new MyRegisterTGFragment());
                    break;
                case R.id.rl_register_see:
                    mCga.mTv_name.setText("注册浏览");
                    mCga.replaceFragment(new MyRegisterShowDetailFragment());
                    break;
                case R.id.rl_register_repair:
                    mCga.mTv_name.setText("补预购金");
                    mCga.replaceFragment(new MyRepairFragment());
                    break;
                case R.id.rl_register_repairorder:
                    mCga.mTv_name.setText("补预购金订单");
                    mCga.replaceFragment(new MyRepireOrderFragment());
                    break;
            }
        }
    }
}
