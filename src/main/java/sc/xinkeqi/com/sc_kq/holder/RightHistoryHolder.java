/*
 * Fills one row of a sixteen-column striped list whose cells are numbered 0 to 8 and 10 to 16.
 * Index 9 is absent both from the layout ids looked up and from the model getters read.
 * initHolderView inflates the row layout and caches sixteen text views, sixteen mView views and
 * the container. refreshHolderView copies each model text into the text view with the same number,
 * then colours the row by the position given to the constructor, swapping container and mView
 * colours between even and odd rows. The cached fields are only set by initHolderView, so it must
 * run before refreshHolderView on the same instance.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class RightHistoryHolder extends BaseHolder<RightModel> {

    private TextView mTextView0;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView6;
    private TextView mTextView7;
    private TextView mTextView8;

    /**
     * Numbering jumps from 8 to 10; the fields, the layout ids and the model getters all skip 9
     * together, so adding a column 9 means adding it in all three places.
     */
    private TextView mTextView10;
    private TextView mTextView11;
    private TextView mTextView12;
    private TextView mTextView13;
    private TextView mTextView14;
    private TextView mTextView15;
    private TextView mTextView16;
    private LinearLayout mLl_container;

    private View mView0;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;
    private View mView7;
    private View mView8;
    /**
     * The same gap as the text views: mView10 follows mView8 directly.
     */
    private View mView10;
    private View mView11;
    private View mView12;
    private View mView13;
    private View mView14;
    private View mView15;
    private View mView16;
    /**
     * Position of this row in the list, read only for its parity.
     */
    private int mPosition;



    public RightHistoryHolder(int position) {
        this.mPosition=position;
    }

    @Override
    public View initHolderView() {
        // Inflated with no parent, so each lookup below searches only this row's tree. An id
        // absent from the layout leaves its field null, which fails later in refreshHolderView.
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_right_item, null);
        mTextView0 = (TextView) view.findViewById(R.id.right_item_textview0);
        mTextView1 = (TextView) view.findViewById(R.id.right_item_textview1);
        mTextView2 = (TextView) view.findViewById(R.id.right_item_textview2);
        mTextView3 = (TextView) view.findViewById(R.id.right_item_textview3);
        mTextView4 = (TextView) view.findViewById(R.id.right_item_textview4);
        mTextView5 = (TextView) view.findViewById(R.id.right_item_textview5);
        mTextView6 = (TextView) view.findViewById(R.id.right_item_textview6);
        mTextView7 = (TextView) view.findViewById(R.id.right_item_textview7);
        mTextView8 = (TextView) view.findViewById(R.id.right_item_textview8);
        mTextView10 = (TextView) view.findViewById(R.id.right_item_textview10);
        mTextView11 = (TextView) view.findViewById(R.id.right_item_textview11);
        mTextView12 = (TextView) view.findViewById(R.id.right_item_textview12);
        mTextView13 = (TextView) view.findViewById(R.id.right_item_textview13);
        mTextView14 = (TextView) view.findViewById(R.id.right_item_textview14);
        mTextView15 = (TextView) view.findViewById(R.id.right_item_textview15);
        mTextView16 = (TextView) view.findViewById(R.id.right_item_textview16);
        mView0= view.findViewById(R.id.view0);
        mView1= view.findViewById(R.id.view1);
        mView2= view.findViewById(R.id.view2);
        mView3= view.findViewById(R.id.view3);
        mView4= view.findViewById(R.id.view4);
        mView5= view.findViewById(R.id.view5);
        mView6= view.findViewById(R.id.view6);
        mView7= view.findViewById(R.id.view7);
        mView8= view.findViewById(R.id.view8);
        mView10= view.findViewById(R.id.view10);
        mView11= view.findViewById(R.id.view11);
        mView12= view.findViewById(R.id.view12);
        mView13= view.findViewById(R.id.view13);
        mView14= view.findViewById(R.id.view14);
        mView15= view.findViewById(R.id.view15);
        mView16= view.findViewById(R.id.view16);
        // The container is looked up last, after the mView views, but no step depends on that
        // order since all lookups read the same inflated tree.
        mLl_container= (LinearLayout) view.findViewById(R.id.ll_container);
        return view;

    }

    @Override
    public void refreshHolderView(RightModel bean) {
        // Text views 0 to 8 take model fields 0 to 8, one to one.
        mTextView0.setText(bean.getText0());
        mTextView1.setText(bean.getText1());
        mTextView2.setText(bean.getText2());
        mTextView3.setText(bean.getText3());
        mTextView4.setText(bean.getText4());
        mTextView5.setText(bean.getText5());
        mTextView6.setText(bean.getText6());
        mTextView7.setText(bean.getText7());
        mTextView8.setText(bean.getText8());
        // Resumes at 10: getText9 is not read here, so whatever the model holds there is not
        // shown.
        mTextView10.setText(bean.getText10());
        mTextView11.setText(bean.getText11());
        mTextView12.setText(bean.getText12());
        mTextView13.setText(bean.getText13());
        mTextView14.setText(bean.getText14());
        mTextView15.setText(bean.getText15());
        mTextView16.setText(bean.getText16());
        // Even positions get a light grey container with white mView views, and odd positions a
        // white container with grey mView views. Position 7 gives 7 % 2 == 1 and takes the else
        // branch; so would -7, since Java gives -1.
        if (mPosition%2==0){
            mLl_container.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView0.setBackgroundColor(Color.parseColor("#ffffff"));
            mView1.setBackgroundColor(Color.parseColor("#ffffff"));
            mView2.setBackgroundColor(Color.parseColor("#ffffff"));
            mView3.setBackgroundColor(Color.parseColor("#ffffff"));
            mView4.setBackgroundColor(Color.parseColor("#ffffff"));
            mView5.setBackgroundColor(Color.parseColor("#ffffff"));
            mView6.setBackgroundColor(Color.parseColor("#ffffff"));
            mView7.setBackgroundColor(Color.parseColor("#ffffff"));
            mView8.setBackgroundColor(Color.parseColor("#ffffff"));
            mView10.setBackgroundColor(Color.parseColor("#ffffff"));
            mView11.setBackgroundColor(Color.parseColor("#ffffff"));
            mView12.setBackgroundColor(Color.parseColor("#ffffff"));
            mView13.setBackgroundColor(Color.parseColor("#ffffff"));
            mView14.setBackgroundColor(Color.parseColor("#ffffff"));
            mView15.setBackgroundColor(Color.parseColor("#ffffff"));
            mView16.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            // Mirror of the even branch; both branches set all sixteen mView views and the
            // container, so the whole row is repainted on each refresh.
            mLl_container.setBackgroundColor(Color.parseColor("#ffffff"));
            mView0.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView1.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView2.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView3.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView4.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView5.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView6.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView7.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView8.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView10.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView11.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView12.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView13.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView14.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView15.setBackgroundColor(Color.parseColor("#f5f2f0"));
            mView16.setBackgroundColor(Color.parseColor("#f5f2f0"));
        }
    }
}
