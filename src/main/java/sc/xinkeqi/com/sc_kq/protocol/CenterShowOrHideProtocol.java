/*
 * Returns the center-tools path and parses JSON text into a CenterShowOrHideBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CenterShowOrHideBean;

/**
 * 个人中心显示哪些栏目和工具
 */
public class CenterShowOrHideProtocol extends BaseProtocol<CenterShowOrHideBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/CenterTools?";
    }

    @Override
    public CenterShowOrHideBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Unmatched JSON keys are ignored and unmatched fields keep their defaults, so a missing
        // flag reads as its Java default value.
        CenterShowOrHideBean centerShowOrHideBean = gson.fromJson(resultJsonString, CenterShowOrHideBean.class);
        return centerShowOrHideBean;
    }
}
