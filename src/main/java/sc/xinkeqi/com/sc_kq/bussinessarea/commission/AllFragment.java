/*
 * Returns the child tag "0", which makes the base fragment load every commission record with no
 * trade-type filter.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

/**
 * 全部账单
 */
public class AllFragment extends BaseCommissionItemFragment {

    @Override
    public String getChildFragmentTag() {
        return "0";
    }
}
