/*
 * Bottom sheet built on a plain Dialog. builder inflates the layout and creates the Dialog, so it
 * must run before setTitle, setCancelable or setCanceledOnTouchOutside, which use those objects.
 * addSelectItem only queues items; show turns the queue into rows each time it is called, and
 * every row calls its own listener and then closes the sheet.
 */
package sc.xinkeqi.com.sc_kq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 从底部弹出的选择框：可选的标题、若干个选项和"取消"。
 * 用法：new SelectDialog(context).builder().setTitle(..).addSelectItem(..).show()
 * 点击选项时回调 onClick(which)，which 从 1 开始，然后关闭。
 */
public class SelectDialog {

    /**
     * 选项文字的颜色
     */
    public enum SelectItemColor {
        /**
         * The only color; addSelectItem needs a non-null color, because setSelectItems calls
         * item.color.getColor() on every row.
         */
        Green("#1AAD19");

        private final String color;

        SelectItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * 选项点击的监听
     */
    public interface OnSelectItemClickListener {
        void onClick(int which);
    }

    private Context mContext;
    private Dialog mDialog;
    private TextView mTv_title;
    private LinearLayout mLl_content;
    private TextView mTv_cancel;
    /**
     * Set by setTitle; at show time it decides whether the title stays visible and whether the
     * first row gets a separator above it.
     */
    private boolean mShowTitle;
    /**
     * Kept in insertion order, which sets the number each row reports.
     */
    private List<SelectItem> mSelectItems = new ArrayList<>();

    public SelectDialog(Context context) {
        mContext = context;
    }

    /**
     * 创建对话框，必须在其它 set 方法之前调用
     */
    public SelectDialog builder() {
        View view = View.inflate(mContext, R.layout.dialog_select_sheet, null);
        // A minimum width equal to the screen width makes the sheet span the whole screen.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mTv_title = (TextView) view.findViewById(R.id.tv_select_dialog_title);
        mLl_content = (LinearLayout) view.findViewById(R.id.ll_select_dialog_content);
        mTv_cancel = (TextView) view.findViewById(R.id.tv_select_dialog_cancel);
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without calling any item listener.
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext, R.style.customDialog);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Anchored to the bottom left with zero offsets, so the sheet sits flush against the
            // bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Needs builder first, since mTv_title is null until then.
     */
    public SelectDialog setTitle(String title) {
        mShowTitle = true;
        mTv_title.setVisibility(View.VISIBLE);
        mTv_title.setText(title);
        return this;
    }

    public SelectDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public SelectDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加一个选项
     */
    public SelectDialog addSelectItem(String name, SelectItemColor color, OnSelectItemClickListener listener) {
        mSelectItems.add(new SelectItem(name, color, listener));
        return this;
    }

    private void setSelectItems() {
        // Clearing first lets show run more than once without duplicating rows.
        mLl_content.removeAllViews();
        if (!mShowTitle) {
            mTv_title.setVisibility(View.GONE);
        }
        int height = UIUtils.dip2Px(48);
        for (int i = 0; i < mSelectItems.size(); i++) {
            // Numbering starts at 1: the third item added reports 3.
            final int index = i + 1;
            final SelectItem item = mSelectItems.get(i);
            // A 1-pixel line goes above every row except the first, which also gets one when a
            // title is shown; e.g. a title and two items give two lines, while two items without a
            // title give one.
            if (i > 0 || mShowTitle) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                mLl_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(mContext);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor(item.color.getColor()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the row still closes the sheet.
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                    mDialog.dismiss();
                }
            });
            mLl_content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void show() {
        setSelectItems();
        mDialog.show();
    }

    private static class SelectItem {
        String name;
        SelectItemColor color;
        OnSelectItemClickListener listener;

        SelectItem(String name, SelectItemColor color, OnSelectItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
