/*
 * Back-end replacement (stubs/): the tool lists of the member centre ([Me] tab, /CustomerCenter/CenterTools) — the
 * way into the merchant workbench (common tool type 15, listed only for a member who runs a shop). Financial tools
 * are types 4-11, common tools 12-18 (17 only for a system member), as CenterPersonFragment maps them to pictures.
 * Serves the path only while no other area does (the member centre may own it later).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class WorkbenchCenterTools {
    private static final String PATH = "/CustomerCenter/CenterTools";
    private static final String[] FINANCIAL = {"最新奖金", "电子转账", "补预购金", "提现申请", "业务信息", "财务管理", "注册管理", "会员业绩"};

    private WorkbenchCenterTools() {
    }

    static void register() {
        if (Backend.ROUTES.containsKey(PATH)) return;
        Backend.route(PATH, req -> {
            Sign.check(req);
            Store.Member m = Backend.store.member((int) req.lng("customerID", 0));
            if (m == null) return fail("用户不存在");
            List<Object> financial = new ArrayList<>();
            if (m.activated) {
                for (int type = 4; type <= 11; type++) financial.add(obj("Type", type, "Name", FINANCIAL[type - 4]));
            }
            List<Object> common = new ArrayList<>();
            common.add(obj("Type", 12, "Name", "帮助中心"));
            common.add(obj("Type", 13, "Name", "联系我们"));
            common.add(obj("Type", 14, "Name", "软件交付"));
            if (m.shopId != 0 && Backend.store.shop(m.shopId) != null) common.add(obj("Type", 15, "Name", "商家工作台"));
            common.add(obj("Type", 16, "Name", "申请代理"));
            if (m.systemMember) common.add(obj("Type", 17, "Name", "团队申请代理"));
            common.add(obj("Type", 18, "Name", "换购"));
            List<Object> data = new ArrayList<>();
            data.add(obj("IsShowLevel", !m.systemMember, "IsShowTempEarning", !m.systemMember, "IsShowAccount", m.activated,
                    "CommonTools", common, "FinancialTools", financial));
            return ok(data);
        });
    }
}
