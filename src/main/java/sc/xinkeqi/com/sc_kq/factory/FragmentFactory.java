/*
 * Returns a freshly built fragment for pages 4 to 6; pages 4 and 5 both get OneShopNewFragment and
 * page 6 gets OneShopHistoryFragment.
 */
package sc.xinkeqi.com.sc_kq.factory;

import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopHistoryFragment;
import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopNewFragment;

/**
 * 创客活动（OneShopActivity）各页的 Fragment。
 * 4：创客活动  5：最新揭晓  6：创客记录
 */
public class FragmentFactory {

    private static final int ONESHOP_ALL = 4;
    private static final int ONESHOP_NEW = 5;
    private static final int ONESHOP_HISTORY = 6;

    /**
     * 每次返回一个新的 Fragment；ViewPager 的适配器只在 FragmentManager 里没有该页时才会来取
     */
    public static BaseFragment createFragment(int position) {
        switch (position) {
            case ONESHOP_ALL:
                // 活动页和最新揭晓使用同一个列表界面（进行中的倒计时和已揭晓的结果都在其中）
                return new OneShopNewFragment();
            case ONESHOP_NEW:
                return new OneShopNewFragment();
            case ONESHOP_HISTORY:
                return new OneShopHistoryFragment();
            default:
                // Any other number ends here, e.g. a 0-based page index 0 throws instead of
                // returning a fragment.
                throw new IllegalArgumentException("no fragment for position " + position);
        }
    }
}
