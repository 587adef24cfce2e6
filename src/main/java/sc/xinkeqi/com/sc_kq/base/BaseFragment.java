package sc.xinkeqi.com.sc_kq.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类。
 * 生命周期：onAttach 时保存 mContext（宿主 Activity）；onCreateView 返回子类 initView() 创建的 View；
 * onActivityCreated 里依次调用 initData() 和 initListener()。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主 Activity，在 onAttach 时赋值，initView 里即可使用
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    /**
     * 子类创建并返回自己的界面
     */
    public abstract View initView();

    /**
     * 加载数据，界面创建后调用；子类刷新时也可以自己再调用
     */
    public void initData() {
    }

    /**
     * 设置监听，在 initData 之后调用
     */
    public void initListener() {
    }

    /**
     * 子类在需要时自己调用的初始化方法，基类不会调用它
     */
    public void init() {
    }
}
