/*
 * Commission item page whose child fragment tag is "1".
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

public class InFragment extends BaseCommissionItemFragment {
    @Override
    public String getChildFragmentTag() {
        return "1";
    }
}
