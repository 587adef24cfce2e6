/*
 * Fragment subclass whose initView returns null, so it supplies no content view of its own to its
 * base class.
 */
package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

import android.view.View;

import sc.xinkeqi.com.sc_kq.base.BaseFragment;

//会员申请代销
public class MySystemApplyForAgencyFragment extends BaseFragment {

   @Override
   public View initView() {
      return null;
   }
}
