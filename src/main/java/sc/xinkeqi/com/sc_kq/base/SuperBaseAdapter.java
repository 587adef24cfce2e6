/*
 * Builds list rows by reusing holders: a new row gets its holder from the subclass, while a
 * recycled row gets back the holder its view stores as its tag. Whenever the data set is
 * non-empty, the holder is refreshed with the item at that position, and its view is returned.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 做holder高度的封装  并且将需要加载的数据集合当参数传递给super类
 */

public abstract class SuperBaseAdapter<ITEMBEANTYPE> extends MyBaseAdapter{


    public SuperBaseAdapter(List dataSet) {
        super(dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder baseHolder;
        if (convertView == null){
            baseHolder = getSpecialHolder(position);
        }else{
            // The tag is always a BaseHolder, because the BaseHolder constructor tags its own view
            // with itself.
            baseHolder = (BaseHolder) convertView.getTag();
        }

        // 判断当前集合不能为null 只有有数据 数据集合才有值 如果数据集合有一个或者多个数据
        if (dataSet != null && dataSet.size() != 0){
            // 给holder设置对应位置的数据并刷新界面
            baseHolder.setDataAndRefreshHolderView(dataSet.get(position));
        }
        // 返回holder持有的view
        return baseHolder.mHolderView;
    }

    /**
     * 提供孩子实现自身holder对象初始化的方法
     * @param position
     * @return
     */
    public abstract BaseHolder getSpecialHolder(int position);
}
