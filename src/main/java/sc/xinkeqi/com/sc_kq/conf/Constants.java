package sc.xinkeqi.com.sc_kq.conf;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 本地固定的图标和文字
 */
public class Constants {

    /**
     * 个人中心的财务工具图标，服务器的类型 4-11 依次对应下标 0-7，
     * 点击时按图标进入 CenterGridActivity 的第 3-10 项
     */
    public static int[] userPics = {
            R.mipmap.center_icon_function_5,
            R.mipmap.center_icon_function_6,
            R.mipmap.center_icon_function_7,
            R.mipmap.center_icon_function_8,
            R.mipmap.center_icon_function_9,
            R.mipmap.center_icon_function_10,
            R.mipmap.center_icon_function_11,
            R.mipmap.center_icon_function_12
    };

    /**
     * 和 userPics 一一对应的文字
     */
    public static String[] userDescs = {
            "最新奖金",
            "电子转账",
            "补预购金",
            "提现申请",
            "业务信息",
            "财务管理",
            "注册管理",
            "会员业绩"
    };

    /**
     * 个人中心的常用工具图标，服务器的类型对应的下标：
     * 12→0 帮助中心，13→1 联系我们，14→2 软件交付，17→3 团队申请代理（只给团队会员），
     * 15→4 商家工作台，16→5 申请代理，18→6 换购
     */
    public static int[] userToolsPics = {
            R.mipmap.center_icon_function_1,
            R.mipmap.center_icon_function_2,
            R.mipmap.center_icon_function_4,
            R.mipmap.center_icon_function_17,
            R.mipmap.center_icon_function_13,
            R.mipmap.center_icon_function_15,
            R.mipmap.center_icon_function100
    };

    /**
     * 本期收入列表每一行的名称，顺序和 MyNewMoney 里收入数值的顺序相同
     */
    public static String[] currentRevenueDesc = {
            "预购金返还",
            "销售奖",
            "推荐奖",
            "本期信用借贷服务费",
            "本期信用借款收益",
            "历史信用借款收益",
            "分红奖",
            "领导奖",
            "代理奖",
            "店铺奖",
            "其他奖金",
            "上期结余",
            "本期余额",
            "累计余额"
    };

    /**
     * 商圈首页的六个分类，顺序和 BussinessAreaFragment 发送的商家类型编号一致
     */
    public static String[] bussinessClassifyGroupDesc = {
            "晨光体验馆",
            "运动健身",
            "生活服务",
            "休闲娱乐",
            "丽人",
            "美食"
    };

    /**
     * 和 bussinessClassifyGroupDesc 一一对应的图标
     */
    public static int[] bussinessClassifyGroupPics = {
            R.mipmap.promotion_icon_choiceness_m,
            R.mipmap.promotion_icon_discount_m,
            R.mipmap.promotion_icon_down_m,
            R.mipmap.promotion_icon_full_m,
            R.mipmap.promotion_icon_give_m,
            R.mipmap.promotion_icon_integral_m
    };

    /**
     * 全部商家页的分类名称，下标 0 是"全部"，下标 i 是商圈首页的第 i 个分类
     */
    public static String[] bussinessClassifyGroupDescAll = {
            "全部",
            "晨光体验馆",
            "运动健身",
            "生活服务",
            "休闲娱乐",
            "丽人",
            "美食"
    };

    /**
     * 全部商家页的排序方式，下标 0 对应 queryFlag "0"，下标 1 对应 queryFlag "1"
     */
    public static String[] bussinessHotShopName = {
            "智能排序",
            "离我最近"
    };

    /**
     * 选择城市页的热门城市
     */
    public static String[] hotCity = {
            "北京市",
            "上海市",
            "广州市",
            "深圳市",
            "天津市",
            "重庆市",
            "杭州市",
            "南京市",
            "武汉市",
            "成都市",
            "西安市",
            "郑州市"
    };
}
