/*
 * Builds one article row in the information search results. initHolderView inflates the layout,
 * caches the image base URL and looks up the cover, title, abstract, date, praise and reading
 * views. refreshHolderView fills them from an InformationListBean.DataBean, so it must run after
 * initHolderView. Praise and reading counts above 999 are shown as "999+". Picasso loads the cover
 * from the cached base URL plus the article's cover path.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class InformationSearchHolder extends BaseHolder<InformationListBean.DataBean>{
    private ImageView mIv_information_search;
    private TextView mTv_information_search_name;
    private TextView mTv_information_search_desc;
    private TextView mTv_information_search_time;
    private ImageView mIv_information_search_praise;
    private TextView mTv_information_search_praise_num;
    private TextView mTv_information_search_read_num;
    /**
     * Read once at inflate time and reused for every refresh of this row.
     */
    private String mBaseImageUrl;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_information_search_result, null);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mIv_information_search_praise = (ImageView) view.findViewById(R.id.iv_information_search_praise);//点赞图标
        mIv_information_search = (ImageView) view.findViewById(R.id.iv_information_search);//图片
        mTv_information_search_name = (TextView) view.findViewById(R.id.tv_information_search_name);//文章名称
        mTv_information_search_desc = (TextView) view.findViewById(R.id.tv_information_search_desc);//简介
        mTv_information_search_time = (TextView) view.findViewById(R.id.tv_information_search_time);//时间
        mTv_information_search_praise_num = (TextView) view.findViewById(R.id.tv_information_search_praise_num);//点赞数量
        mTv_information_search_read_num = (TextView) view.findViewById(R.id.tv_information_search_read_num);//阅读数量
        return view;
    }

    @Override
    public void refreshHolderView(InformationListBean.DataBean data) {

        mTv_information_search_name.setText(data.getTitle());
        mTv_information_search_desc.setText(data.getAbstract());
        mTv_information_search_time.setText(data.getCreateDate());
        // Caps the displayed praise count: a count of 1000 or 1200 shows "999+", while 999 shows
        // "999" and 0 shows "0".
        if (data.getPraiseCount()>999){
            mTv_information_search_praise_num.setText("999+");
        }else {
            mTv_information_search_praise_num.setText(data.getPraiseCount()+"");
        }
        // The reading count follows the same cap, checked independently of the praise count.
        if (data.getReadingCount()>999){
            mTv_information_search_read_num.setText("999+");
        }else{
            mTv_information_search_read_num.setText(data.getReadingCount()+"");
        }
        // On a failed load the placeholder drawable is shown; RGB_565 drops alpha to halve bitmap
        // memory.
        Picasso.with(UIUtils.getContext()).load(mBaseImageUrl+data.getCover())
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .config(Bitmap.Config.RGB_565)// 指定格式
                .into(mIv_information_search);
    }
}
