/*
 * Shows two expenditure amounts passed in as strings. The list is also copied into the fragment
 * arguments, and initView reads it from there when they are present. The first entry goes to one
 * text view and the second to the other.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;

public class CurrentExpenditureFragment extends BaseFragment {

    private List<String> mExpendList;
    public CurrentExpenditureFragment() {
    }

    @SuppressLint("ValidFragment")
    public CurrentExpenditureFragment(List<String> expendList) {
        this.mExpendList = expendList;
        Bundle arguments = new Bundle();
        // Copied into an ArrayList because the bundle stores ArrayList<String>; later changes to
        // the caller's list don't reach the arguments.
        arguments.putStringArrayList("list", new ArrayList<>(expendList));
        setArguments(arguments);
    }

    @Override
    public View initView() {
        // The arguments survive re-creation, which uses the no-argument constructor.
        if (getArguments() != null) {
            mExpendList = getArguments().getStringArrayList("list");
        }
        View view = View.inflate(mContext, R.layout.myrecharge_current_expadniture, null);
        TextView tv_money_fuxiao = (TextView) view.findViewById(R.id.tv_money_fuxiao);
        // The list needs at least two entries: index 0 fills the first amount and index 1 the
        // second.
        tv_money_fuxiao.setText(mExpendList.get(0));
        TextView tv_money_guanli = (TextView) view.findViewById(R.id.tv_money_guanli);
        tv_money_guanli.setText(mExpendList.get(1));
        return view;
    }
}
