/*
 * Base order details fragment whose differentiating value is 1.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

/**
 * 已编码
 */

public class YBMFragment extends BaseOrderDetailsFragment {


    @Override
    public int getDifferentiateLogo() {
        return 1;
    }
}
