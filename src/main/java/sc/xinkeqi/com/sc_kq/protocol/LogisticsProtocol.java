/*
 * Returns the short "/api?" key and decodes the reply into LogisticsEntiy with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.LogisticsEntiy;

/**
 * 快递100的物流查询
 */
public class LogisticsProtocol extends BaseProtocol<LogisticsEntiy> {
    @Override
    public String getInterfaceKey() {
        return "/api?";
    }

    @Override
    public LogisticsEntiy parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Fields the reply lacks stay at their Java defaults.
        LogisticsEntiy logisticsEntiy = gson.fromJson(resultJsonString, LogisticsEntiy.class);
        return logisticsEntiy;
    }
}
