package sc.xinkeqi.com.sc_kq.base;

import android.view.View;

/**
 * holder基类
 */

public abstract class BaseHolder<HolderBeanType> {

    public View mHolderView;

    private HolderBeanType mBean;

    public BaseHolder(){
        // This runs from the base constructor, before the subclass's field initializers and
        // constructor body. initHolderView cannot rely on subclass fields.
        mHolderView = initHolderView();// 1 调用子类实现的holder view对象的初始化方法
        // SuperBaseAdapter casts the recycled view's tag back to BaseHolder, so this tag must not
        // be replaced.
        mHolderView.setTag(this);// 使用当前的BaseHolder 对象 设置给当前的view 相当于做了缓存
    }

    /**
     * 子类初始化holder view对象的方法
     * @return
     */
    public abstract View initHolderView();

    public void setDataAndRefreshHolderView(HolderBeanType bean){ // 2 设置数据并刷新界面
        // holder不去认识 holderBeanType是什么对象 只接收数据 作为HolderBeanType类型处理
        this.mBean = bean;

        refreshHolderView(bean);
    }

    /**
     * 子类实现刷新holderView界面
     * @param bean
     */
    public abstract void refreshHolderView(HolderBeanType bean);
}
