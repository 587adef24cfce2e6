/*
 * Fragment with one button that asks its host ShopLocatedActivity to swap in a new
 * LocatedEditInfoFragment.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.view.View;
import android.widget.Button;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;

public class LocatedOpintionFragment extends BaseFragment {
    private Button mBt_must;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_located_opintion, null);
        mBt_must = (Button) view.findViewById(R.id.bt_must);
        return view;
    }

    @Override
    public void initListener() {
        mBt_must.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置Activity中的Fragment
                ShopLocatedActivity sha = (ShopLocatedActivity) getActivity();
                sha.replaceFragment( new LocatedEditInfoFragment());
            }
        });


        // Calls the base listener setup after this button's handler is attached.
        super.initListener();
    }
}
