/*
 * Lets the user view or edit one set of shop pictures held in mPicList. initData turns the "pics"
 * extra into PicItem entries, sets the cap to 15 for "indoor" and 1 otherwise, and chooses edit
 * mode when a caller is waiting for a result. initView and PicAdapter then draw a grid; in edit
 * mode it has an add cell and a delete control on each picture. A gallery pick in onActivityResult
 * appends a new Base64 item, and deleting a picture removes it and records earlier saved paths in
 * mDeleteList. savePic joins both lists into the result extras.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.utils.BitmapUtils;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商户入驻的图片设置：门头照、证件照、营业执照（"type" = "head_pic"，1 张）和室内照片（"type" = "indoor"，3-15 张）。
 * Intent 的 extras：
 * "pics" 已有的图片（String[]，可为 null；服务器路径，或本页上次返回的新图片数据），"request_code"，"type"。
 * 用 startActivityForResult 打开（LocatedEditInfoFragment）时可以添加（从相册选）、删除，点 "保存" 返回：
 * 结果码为 request_code，extras "saveimagelist" 为保留的全部图片（逗号连接），"deleteimage" 为删掉的原有图片路径（逗号连接）。
 * 新选的图片缩小后压成 JPEG，以 Base64（NO_WRAP，不含逗号）放在列表里，由入驻接口一起提交。
 * 用 startActivity 打开（LocatedSeeInfoFragment）时只能查看。
 */
public class ShopSettingPicActivity extends ToolBarActivity {

    private static final String HEAD_PIC = "head_pic";
    private static final String INDOOR = "indoor";
    /**
     * Request code for the gallery pick; onActivityResult ignores results that arrive under any
     * other code.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * 新图片缩小到最长边不超过这个值再上传
     */
    private static final int MAX_SIDE = 1024;
    /**
     * 商户图片的服务器地址（与 BussinessDetailActivity 相同）
     */
    private static final String BASE_IMAGE_URL = "http://shop.example";

    private GridView mGv_shop_pic;
    private TextView mTv_shop_pic_tip;
    private TextView mTxtBtn;
    private TextView mTv_name;
    private String mType;
    private int mRequestCode;
    private int mMaxCount;
    private boolean mIsEdit;
    /**
     * Pictures in display and save order; both the grid and savePic read this list.
     */
    private List<PicItem> mPicList = new ArrayList<>();
    /**
     * Paths of pictures that came in through the extras and were then deleted; pictures picked on
     * this screen never enter this list.
     */
    private List<String> mDeleteList = new ArrayList<>();
    private PicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView because initView and the adapter read mIsEdit, mType
        // and mPicList.
        initData();
        setContentView(R.layout.activity_shop_setting_pic);
        initView();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        String[] pics = null;
        if (bundle != null) {
            pics = bundle.getStringArray("pics");
            // A missing request_code defaults to 0, the value of RESULT_CANCELED, and savePic
            // passes it straight to setResult.
            mRequestCode = bundle.getInt("request_code", 0);
            mType = bundle.getString("type");
        }
        // A missing or unknown type gets a cap of 1, the same as "head_pic".
        mMaxCount = INDOOR.equals(mType) ? 15 : 1;
        // 没有要返回结果的调用者，就是只查看
        mIsEdit = getCallingActivity() != null;
        if (pics != null) {
            for (String pic : pics) {
                // Null and empty entries are skipped, so PicItem never receives a null value and
                // its startsWith check cannot throw.
                if (!TextUtils.isEmpty(pic)) {
                    mPicList.add(new PicItem(pic));
                }
            }
        }
    }

    private void initView() {
        mGv_shop_pic = (GridView) findViewById(R.id.gv_shop_pic);
        mTv_shop_pic_tip = (TextView) findViewById(R.id.tv_shop_pic_tip);
        // In view mode the save button is hidden and the tip shows the count, for example "共3张"
        // for three pictures, or "暂无图片" when there are none.
        if (!mIsEdit) {
            mTv_shop_pic_tip.setText(mPicList.size() == 0 ? "暂无图片" : "共" + mPicList.size() + "张");
            // mTxtBtn and mTv_name come from onCreateCustomToolBar, so that callback must have run
            // before initView; this also lets view mode override the visible save button set
            // there.
            mTxtBtn.setVisibility(View.GONE);
            mTv_name.setText("查看图片");
        } else if (INDOOR.equals(mType)) {
            mTv_shop_pic_tip.setText("请上传室内照片3-15张，点击图片右上角删除");
        } else {
            mTv_shop_pic_tip.setText("请上传1张图片，点击图片右上角删除");
        }
        // The adapter reads mIsEdit, mMaxCount and mPicList on every call, so they must be set
        // before it is attached.
        mAdapter = new PicAdapter();
        mGv_shop_pic.setAdapter(mAdapter);
    }

    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic();
            }
        });
        mGv_shop_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts to taps; tapping a picture does nothing, and
                // deletion goes through the delete control on each cell.
                if (mAdapter.isAddItem(position)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
    }

    /**
     * 把保留的和删掉的图片返回给入驻页面
     */
    private void savePic() {
        // Joins the values in mPicList order with commas, so server paths and Base64 data mix
        // freely; a path followed by one new picture gives "path,base64data".
        StringBuilder save = new StringBuilder();
        for (int i = 0; i < mPicList.size(); i++) {
            if (i > 0) {
                save.append(",");
            }
            save.append(mPicList.get(i).value);
        }
        Bundle bundle = new Bundle();
        bundle.putString("saveimagelist", save.toString());
        // With no deletions TextUtils.join gives an empty string, not null.
        bundle.putString("deleteimage", TextUtils.join(",", mDeleteList));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result code is request_code itself rather than RESULT_OK, so each picture set is
        // identified by the resultCode the caller receives.
        setResult(mRequestCode, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, or results without a URI, are ignored and leave the list unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Loaded with MAX_SIDE as the size limit so the Base64 payload stays small; a null
            // result is reported as a read failure.
            Bitmap bitmap = BitmapUtils.loadBitmap(this, data.getData(), MAX_SIDE);
            if (bitmap == null) {
                UIUtils.showToast(this, "图片读取失败");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80; the Base64 text of these bytes is what savePic returns, and what
            // PicItem recognises as new when it comes back through the extras.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            PicItem item = new PicItem(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            // The bitmap is kept so getView can show it without decoding the Base64 again.
            item.bitmap = bitmap;
            item.isNew = true;
            mPicList.add(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 一张图片：value 是提交用的值（服务器路径，或新图片的 Base64 数据）
     */
    static class PicItem {
        /**
         * Either a server path or full URL, or Base64 JPEG data for a picture picked here; savePic
         * writes it out unchanged.
         */
        String value;
        /**
         * Decoded image cached for new pictures; it stays null for server pictures, which Picasso
         * loads instead.
         */
        Bitmap bitmap;
        /**
         * Decides both how a picture is drawn (local decode or Picasso) and whether deleting it is
         * recorded in mDeleteList.
         */
        boolean isNew;

        PicItem(String value) {
            this.value = value;
            // JPEG 的 Base64 数据以 "/9j/" 开头：这是本页以前选的新图片，还没提交过
            this.isNew = value.startsWith("/9j/");
        }
    }

    class PicAdapter extends BaseAdapter {

        /**
         * 可编辑且没到上限时，最后多一格 "添加"
         */
        boolean isAddItem(int position) {
            // Example: editing "indoor" with 4 pictures, getCount is 5 and position 4 is the add
            // cell; with 15 pictures, or in view mode, no position matches.
            return mIsEdit && mPicList.size() < mMaxCount && position == mPicList.size();
        }

        @Override
        public int getCount() {
            // An extra cell appears only while editing and below the cap: "head_pic" with 1
            // picture gives a count of 1, and with 0 pictures a count of 1 that is the add cell.
            return mPicList.size() + (mIsEdit && mPicList.size() < mMaxCount ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so its position maps to null.
            return position < mPicList.size() ? mPicList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call without reusing convertView, so visibility and
            // listeners are always set from scratch.
            View view = View.inflate(ShopSettingPicActivity.this, R.layout.item_shop_setting_pic, null);
            ImageView iv_shop_pic = (ImageView) view.findViewById(R.id.iv_shop_pic);
            TextView tv_shop_pic_add = (TextView) view.findViewById(R.id.tv_shop_pic_add);
            TextView tv_shop_pic_delete = (TextView) view.findViewById(R.id.tv_shop_pic_delete);
            if (isAddItem(position)) {
                iv_shop_pic.setVisibility(View.GONE);
                tv_shop_pic_delete.setVisibility(View.GONE);
                tv_shop_pic_add.setVisibility(View.VISIBLE);
                return view;
            }
            tv_shop_pic_add.setVisibility(View.GONE);
            final PicItem item = mPicList.get(position);
            if (item.isNew) {
                // Items that came back through the "pics" extra hold only Base64 text, so their
                // bitmap is decoded here once and cached on the item.
                if (item.bitmap == null) {
                    byte[] bytes = Base64.decode(item.value, Base64.NO_WRAP);
                    item.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                iv_shop_pic.setImageBitmap(item.bitmap);
            } else {
                // Values already starting with "http" are loaded as they are; others get
                // BASE_IMAGE_URL prefixed with no separator added, so any slash must come from the
                // path itself.
                String url = item.value.startsWith("http") ? item.value : BASE_IMAGE_URL + item.value;
                // Picasso loads asynchronously into a 100dp square, centre-cropped, and shows
                // productdetails_img_nor if loading fails.
                Picasso.with(ShopSettingPicActivity.this).load(url)
                        .error(R.mipmap.productdetails_img_nor)
                        .resize(UIUtils.dip2Px(100), UIUtils.dip2Px(100))
                        .centerCrop()
                        .into(iv_shop_pic);
            }
            if (mIsEdit) {
                tv_shop_pic_delete.setVisibility(View.VISIBLE);
                tv_shop_pic_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item object captured for this cell rather than using a
                        // position, so it stays correct even if positions have shifted since the
                        // view was built.
                        mPicList.remove(item);
                        //原有的图片记下来，提交时告诉服务器删除
                        if (!item.isNew) {
                            mDeleteList.add(item.value);
                        }
                        // Refreshing the grid also brings the add cell back once the count drops
                        // below the cap.
                        notifyDataSetChanged();
                    }
                });
            } else {
                tv_shop_pic_delete.setVisibility(View.GONE);
            }
            return view;
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("上传图片");
        // The save button starts visible here; initView hides it again in view mode, which is why
        // initView must run after this callback.
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("保存");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
