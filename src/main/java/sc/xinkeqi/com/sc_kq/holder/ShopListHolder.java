/*
 * Shows one shop in a list: its logo, name, description and goods count, plus a grid of its goods.
 * refreshHolderView swaps the shared mGoodList to the bean's goods and gives the grid a new
 * MyGoodAdapter, which reads that field and the image base URL cached at inflation. Tapping the
 * shop area stores the shop id, and tapping a grid cell stores that good's ids, both in
 * UIUtils.mSp, and then starts the matching activity. Both clicks use FLAG_ACTIVITY_NEW_TASK
 * because they start activities from UIUtils.getContext() rather than from an Activity.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseShopBean;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class ShopListHolder extends BaseHolder<BaseShopBean.ShopBean> {
    private ImageView mIv_search_shop_logo;
    private TextView mTv_search_shop_name;
    private TextView mTv_search_shop_desc;
    private RelativeLayout mRl_inShop;
    private TextView mTv_search_shop_in_bussiness;
    private TextView mTv_search_shop_allgoodsnum;
    private MyGridView mGd_search_shop_good;
    /**
     * Read once in initHolderView and prefixed to every logo and thumbnail path. If the key is
     * missing it is "", and the paths are then loaded as given.
     */
    private String mBaseImageUrl;
    /**
     * Goods of the shop currently bound to this holder, replaced on each refresh. MyGoodAdapter
     * reads this field on every call, not a copy of it.
     */
    private List<BaseShopBean.ShopBean.GoodsBean> mGoodList;

    @Override
    public View initHolderView() {
        // The base URL is read here, not per refresh, so a value written to mSp after this row is
        // inflated does not reach it.
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        View view = View.inflate(UIUtils.getContext(), R.layout.item_shoplist, null);
        mIv_search_shop_logo = (ImageView) view.findViewById(R.id.iv_search_shop_logo);
        mTv_search_shop_name = (TextView) view.findViewById(R.id.tv_search_shop_name);
        mTv_search_shop_desc = (TextView) view.findViewById(R.id.tv_search_shop_desc);
        mTv_search_shop_in_bussiness = (TextView) view.findViewById(R.id.tv_search_shop_in_bussiness);
        mTv_search_shop_allgoodsnum = (TextView) view.findViewById(R.id.tv_search_shop_allgoodsnum);
        mGd_search_shop_good = (MyGridView) view.findViewById(R.id.gd_search_shop_good);
        mRl_inShop = (RelativeLayout) view.findViewById(R.id.rl_inShop);
        return view;
    }

    @Override
    public void refreshHolderView(final BaseShopBean.ShopBean bean) {
        // If the image load fails, Picasso shows productdetails_img_nor in the logo view.
        Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + bean.getShopLogo()).error(R.mipmap.productdetails_img_nor).into(mIv_search_shop_logo);
        mTv_search_shop_name.setText(bean.getShopName());
        // The raw goods number is placed between the two literal parts of the label. For example,
        // 12 gives 共12件商品.
        mTv_search_shop_allgoodsnum.setText("共" + bean.getGoodsNumber() + "件商品");
        mTv_search_shop_desc.setText(bean.getDemo());
        mGoodList = bean.getGoods();
        // A new adapter is created on every refresh so that the grid rebuilds from the list just
        // assigned to mGoodList.
        mGd_search_shop_good.setAdapter(new MyGoodAdapter());
        mRl_inShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), BussinessActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The shop id is put into mSp before startActivity and is not put into the Intent.
                // The bean is captured as final, so the id belongs to the shop shown when this
                // listener was set.
                UIUtils.mSp.putInt("shopid", bean.getShopID());
                UIUtils.getContext().startActivity(intent);
            }
        });

        mGd_search_shop_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes bean.getGoods(), the same list the adapter was
                // given in this refresh, so cell n maps to good n. Both ids go into mSp before the
                // activity starts.
                UIUtils.mSp.putInt("goodsonlinedetailsid", bean.getGoods().get(position).getGoodsOnlineDetailsID());
                UIUtils.mSp.putLong("goodsonlineid", bean.getGoods().get(position).getGoodsOnlineID());
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Grid adapter over mGoodList. Its item id is simply the position, and each cell shows a
     * thumbnail, a price and a points value.
     */
    class MyGoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null goods list is treated as empty, so the grid shows no cells and getItem and
            // getView are not reached.
            return mGoodList != null ? mGoodList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mGoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are inflated only when there is no recycled view. A recycled view brings its
            // ViewHolder in its tag, so the three findViewById lookups happen once per cell view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_search_shop_for_good, null);
                viewHolder.tv_search_shop_good_price = (TextView) convertView.findViewById(R.id.tv_search_shop_good_price);
                viewHolder.tv_search_shop_good_pvvalue = (TextView) convertView.findViewById(R.id.tv_search_shop_good_pvvalue);
                viewHolder.iv_search_shop_good = (ImageView) convertView.findViewById(R.id.iv_search_shop_good);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
            // memory for the many grid thumbnails. It drops the alpha channel.
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + mGoodList.get(position).getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(viewHolder.iv_search_shop_good);

            // The price and the points value both go through UIUtils.getDecimalFormat(). The price
            // gets a ¥ prefix and the points get a 积分 suffix.
            viewHolder.tv_search_shop_good_price.setText("¥" + UIUtils.getDecimalFormat().format(mGoodList.get(position).getGoodPrice()));
            viewHolder.tv_search_shop_good_pvvalue.setText(UIUtils.getDecimalFormat().format(mGoodList.get(position).getPVValue()) + "积分");
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_search_shop_good_price;
        TextView tv_search_shop_good_pvvalue;
        ImageView iv_search_shop_good;
    }
}
