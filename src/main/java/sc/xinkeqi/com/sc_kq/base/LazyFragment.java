/*
 * Inflates the layout in onCreateView but holds back lazyInit until the view exists and the
 * fragment is visible to the user, whichever of onActivityCreated or setUserVisibleHint comes
 * last. tryLazyInit checks mIsInited, so lazyInit runs once per created view. onDestroyView clears
 * the view and the flag, so a recreated view is initialised again.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的 Fragment（用于 ViewPager）：布局由 getLayoutId() 给出，
 * 第一次对用户可见并且布局已经创建时才调用一次 lazyInit(view, savedInstanceState)。
 * 点击事件统一交给 widgetClick(View)，子类可以 setOnClickListener(this)。
 */
public abstract class LazyFragment extends Fragment implements View.OnClickListener {

    /**
     * 宿主 Activity，在 onAttach 时赋值
     */
    public Context mContext;

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, a visibility change does
     * not trigger initialisation.
     */
    private View mRootView;
    private Bundle mSavedInstanceState;
    private boolean mIsInited;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mSavedInstanceState = savedInstanceState;
        // Reset here too, so each newly created view gets its own lazyInit.
        mIsInited = false;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that was already visible before its view existed; the earlier
        // setUserVisibleHint call found no view to act on.
        if (getUserVisibleHint()) {
            tryLazyInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mIsInited = false;
    }

    private void tryLazyInit() {
        // The flag is set before lazyInit is called, so a visibility change triggered during
        // lazyInit does not start it a second time.
        if (mRootView != null && !mIsInited) {
            mIsInited = true;
            lazyInit(mRootView, mSavedInstanceState);
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 布局 id
     */
    public abstract int getLayoutId();

    /**
     * 第一次可见时初始化控件和数据
     */
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    /**
     * 控件点击
     */
    public void widgetClick(View v) {
    }
}
