/*
 * Commission item page whose child fragment tag is "2".
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

public class OutFragment extends BaseCommissionItemFragment {
    @Override
    public String getChildFragmentTag() {
        return "2";
    }
}
