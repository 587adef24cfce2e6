/*
 * Binds one full goods comment: commenter name, content, bought color and size, comment date and a
 * star rating. Color, date and size get Chinese label prefixes ("color:", "comment time:",
 * "size:"). initHolderView has to run first so that the views exist.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

/**
 * 查看评论详情
 */
public class CommdityPingHolder extends BaseHolder<CommdityGoodsPicBean.CommidityPicBean> {

    /**
     * Looked up from the layout; refreshHolderView sets no image on it.
     */
    private RoundImageView mRoundImageView;
    private TextView mTv_nickName;
    private TextView mTv_content;
    private TextView mTv_color;
    private TextView mTv_PingLundate;
    private TextView mTv_size;
    /**
     * Small rating bar fed from the comment grade.
     */
    private RatingBar mRatingBar;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.commdity_all_pinglun, null);
        mRoundImageView = (RoundImageView) view.findViewById(R.id.iv_pl_person);
        mTv_nickName = (TextView) view.findViewById(R.id.tv_pl_nickname);
        mTv_content = (TextView) view.findViewById(R.id.tv_pl_content);
        mTv_color = (TextView) view.findViewById(R.id.tv_pl_color);
        mTv_PingLundate = (TextView) view.findViewById(R.id.tv_pl_buydate);
        mTv_size = (TextView) view.findViewById(R.id.tv_pl_size);
        mRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_pl_Small);
        return view;
    }

    /**
     * Each view gets one bean field; setRating takes the grade as returned by getCommentGrade.
     */
    @Override
    public void refreshHolderView(CommdityGoodsPicBean.CommidityPicBean bean) {
        //设置评论人信息
        mTv_nickName.setText(bean.getCommentCustName());
        //设置评论内容
        mTv_content.setText(bean.getCommentContent());

        //评论人购买颜色
        mTv_color.setText("颜色: "+bean.getGoodsColor());
        //评论时间
        mTv_PingLundate.setText("评论时间: "+bean.getCommentDate());
        //评论人购买尺寸
        mTv_size.setText("尺寸: "+bean.getGoodsSize());
        //设置评论等级
        mRatingBar.setRating(bean.getCommentGrade());
    }
}
