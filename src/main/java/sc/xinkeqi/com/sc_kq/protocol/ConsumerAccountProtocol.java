/*
 * Returns the account detail list path under /FinancialManagement and parses JSON text into a
 * CustomerDetailBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CustomerDetailBean;

/**
 * 账户明细
 */
public class ConsumerAccountProtocol extends BaseProtocol<CustomerDetailBean> {
    @Override
    public String getInterfaceKey() {
        return "/FinancialManagement/AccountDetailList?";
    }

    @Override
    public CustomerDetailBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson leaves any field absent from the JSON at its Java default.
        CustomerDetailBean customerDetailBean = gson.fromJson(resultJsonString, CustomerDetailBean.class);
        return customerDetailBean;
    }
}
