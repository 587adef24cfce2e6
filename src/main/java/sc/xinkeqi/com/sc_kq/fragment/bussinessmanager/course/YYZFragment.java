/*
 * Base order details fragment whose differentiating value is 2.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

/**
 * 已验证
 */

public class YYZFragment extends BaseOrderDetailsFragment {


    @Override
    public int getDifferentiateLogo() {
        return 2;
    }
}
