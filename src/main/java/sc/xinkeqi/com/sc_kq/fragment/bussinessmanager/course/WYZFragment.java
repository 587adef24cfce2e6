/*
 * Base order details fragment whose differentiating value is 3.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

public class WYZFragment extends BaseOrderDetailsFragment {



    @Override
    public int getDifferentiateLogo() {
        return 3;
    }
}
