/*
 * Shows a help center as an expandable list of categories and their articles, loaded on a
 * background thread from one of two protocols picked by the "style" intent extra ("city" or
 * "buss"). The worker task fills the shared groups list and the childern map, keyed by each
 * group's code, and then posts DATASUCCESS to mHandler, which builds the adapter on the main
 * thread and expands every group. An IOException posts DATAERROR instead, which shows a toast.
 * Tapping an article stores its URL and name in UIUtils.mSp and opens WebViewActivity with an
 * Intent that carries no extras.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BussHelpBean;
import sc.xinkeqi.com.sc_kq.bean.HelpBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussHelpProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HelpProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HelpActivity extends ToolBarActivity {

    /**
     * Message codes that the worker tasks send to mHandler to report how loading ended.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private ExpandableListView mExListView;
    private List<HelpBean.DataBean> groups;
    /**
     * Maps a group's code to its article list; the adapter and the child click listener look
     * articles up through groups.get(position).getCode(), so every group needs an entry here. If
     * two groups share a code, the later put replaces the earlier list and both groups show it.
     */
    private Map<Integer,List<HelpBean.DataBean.ArticlesBean>> childern;
    private String mStyle;//标识是城市还是商业
    /**
     * Scratch reference that a task reassigns to a new list for each group, so each map entry gets
     * its own list object.
     */
    List<HelpBean.DataBean.ArticlesBean> childrenList;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity (the
     * main thread); the pool tasks post here so that adapter and toast work runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    // A new adapter is built for each success message; it reads groups and
                    // childern directly instead of holding copies.
                    MyExpandableAdapter myExpandableAdapter = new MyExpandableAdapter();
                    mExListView.setAdapter(myExpandableAdapter);
                    myExpandableAdapter.notifyDataSetChanged();
                    //遍历展开所有组
                    for (int i = 0; i < myExpandableAdapter.getGroupCount(); i++) {
                        mExListView.expandGroup(i);
                    }

                    break;
                case DATAERROR:
                    // Only an IOException leads here; a null response, an unsuccessful flag or
                    // null data sends no message, and the list stays empty with no toast.
                    UIUtils.showToast(HelpActivity.this, "网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView creates the collections and reads mStyle, which initData then
        // uses, and initListener needs mExListView.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
       //设定点击分组标签不做任何反应
        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the groups that the handler expanded cannot
                // be collapsed.
                return true;
            }
        });
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Uses the same code-based lookup as the adapter; for example, a tap on group
                // position 1 whose code is 7 reads childern.get(7).get(childPosition).
                String url = childern.get(groups.get(groupPosition).getCode()).get(childPosition).getArticleUrl();
                //将url保存
                UIUtils.mSp.putString("webviewurl",url);
                UIUtils.mSp.putString("webname",childern.get(groups.get(groupPosition).getCode()).get(childPosition).getName());
                Intent intent = new Intent(HelpActivity.this,WebViewActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }

    private void initData() {
        // Requires the starting Intent to carry a "style" extra; any value other than "city" or
        // "buss" starts no task, and the list stays empty.
        if (mStyle.equals("city")) {
            HelpTask mHelpTask = new HelpTask();
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHelpTask);
        } else if (mStyle.equals("buss")) {
            BussHelpTask mBussHelpTask = new BussHelpTask();
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussHelpTask);
        }
    }

    private void initView() {
        groups = new ArrayList<>();
        childern = new HashMap<>();
        //判断是否是s商业帮助
        mStyle = getIntent().getStringExtra("style");
        setContentView(R.layout.activity_help);
        mExListView = (ExpandableListView) findViewById(R.id.exListView);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflates the custom layout into the toolbar; the search field and the right text button
        // are hidden, leaving a title and a back image.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The navigation icon is cleared; the inflated left image takes its place and finishes the
        // activity when tapped.
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("帮助中心");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class MyExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Returns 0 when there are no groups; before loading finishes, the handler never sets
            // an adapter anyway.
            return groups != null ? groups.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            //通过组获取分组的id
            int groupId = groups.get(groupPosition).getCode();
            // Relies on each group having a map entry; both tasks put one, even an empty list, for
            // every group they add.
            List<HelpBean.DataBean.ArticlesBean> childs = childern.get(groupId);
            return childs.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<HelpBean.DataBean.ArticlesBean> childs = childern.get(groups.get(groupPosition).getCode());
            return childs.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are constant 0 and hasStableIds is false, so the list does not use ids to track
            // rows.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            // View-holder recycling: findViewById runs once per inflated row, and reused rows get
            // their holder back from the tag.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = View.inflate(HelpActivity.this, R.layout.layout_help_group, null);
                groupHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            groupHolder.tv_group_name.setText(groups.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = View.inflate(HelpActivity.this, R.layout.layout_help_child, null);
                childHolder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            //获取对应组的孩子数据
            HelpBean.DataBean.ArticlesBean articlesBean = (HelpBean.DataBean.ArticlesBean) getChild(groupPosition, childPosition);
            childHolder.tv_child_name.setText(articlesBean.getName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, or onChildClick would not fire for articles.
            return true;
        }
    }

    class GroupHolder {
        TextView tv_group_name;
    }

    class ChildHolder {
        TextView tv_child_name;
    }

    /**
     * Loads the city help data: server groups are added in their given order, and each group's
     * articles are copied into a fresh list keyed by its code.
     */
    class HelpTask implements Runnable {

        @Override
        public void run() {
            try {
                HelpProtocol helpProtocol = new HelpProtocol();
                // An IOException from the network call skips to the catch block and reports
                // DATAERROR.
                HelpBean helpBean = helpProtocol.lodateDataShopNoCatchFromNet();

                if (helpBean != null){
                    boolean isSuccess = helpBean.isIsSuccess();
                    if (isSuccess){
                        List<HelpBean.DataBean> dataList = helpBean.getData();
                        if (dataList != null){
                            for (int i = 0; i<dataList.size();i++){
                                HelpBean.DataBean dataBean = dataList.get(i);
                                //获取对应的孩子
                                List<HelpBean.DataBean.ArticlesBean> childList = dataBean.getArticles();
                                childrenList = new ArrayList<HelpBean.DataBean.ArticlesBean>();
                             for (int j  = 0; j < childList.size();j++){
                                 //获取孩子
                                 HelpBean.DataBean.ArticlesBean childBean = childList.get(j);
                                 childrenList.add(childBean);
                             }
                                groups.add(dataBean);
                                childern.put(dataBean.getCode(),childrenList);

                        }
                            // Sent once after every group is added, so the handler sees complete
                            // data; an empty but non-null list still sends success and shows an
                            // empty list.
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }
    /**
     * Loads the business help data and converts it into HelpBean shapes, so one adapter serves
     * both sources: typeName becomes the group name, typeOrder the group code, and each guide's
     * title and URL become an article's name and URL.
     */
    class BussHelpTask implements Runnable{

        @Override
        public void run() {

            try {
                BussHelpProtocol protocol = new BussHelpProtocol();
                // The "02" argument is passed to the protocol unchanged.
                BussHelpBean bean = protocol.getHelpData("02");
                if (bean != null){
                    String errorCode = bean.getErrorCode();
                    // An errorCode of "0" marks success; any other code, or empty data, sends no
                    // message.
                    if (errorCode.equals("0")){
                        List<BussHelpBean.DataBean> dataList = bean.getData();
                        if (dataList != null && dataList.size() != 0){
                            for (int i  = 0;i<dataList.size();i++){
                                BussHelpBean.DataBean dataBean = dataList.get(i);
                                //封装HelpBean的DataBean
                                HelpBean.DataBean AdataBean = new HelpBean.DataBean();
                                AdataBean.setName(dataBean.getTypeName());
                                // typeOrder must be a decimal integer string; for example, "3"
                                // becomes group code 3, which is also the map key at the put
                                // below.
                                AdataBean.setCode(Integer.parseInt(dataBean.getTypeOrder()));
                                groups.add(AdataBean);
                                List<BussHelpBean.DataBean.GuiListBean> guiListBeanList = dataBean.getGuiList();
                                // A group without guides still gets an empty list, so
                                // getChildrenCount returns 0 for it.
                                childrenList = new ArrayList<HelpBean.DataBean.ArticlesBean>();
                                if (guiListBeanList != null && guiListBeanList.size() != 0){
                                    for (int j  = 0 ;j<guiListBeanList.size();j++){
                                        //获取GuiListBean
                                        BussHelpBean.DataBean.GuiListBean guiListBean = guiListBeanList.get(j);
                                        //封装对应的articlesBean
                                        HelpBean.DataBean.ArticlesBean articlesBean = new HelpBean.DataBean.ArticlesBean();
                                        articlesBean.setName(guiListBean.getGuideTitle());
                                        articlesBean.setArticleUrl(guiListBean.getGuideUrl());
                                        childrenList.add(articlesBean);
                                    }
                                }
                                childern.put(Integer.parseInt(dataBean.getTypeOrder()),childrenList);
                            }
                            // Sent only when at least one group was converted.
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }

        }
    }

}
