/*
 * Carries the home page images. IsSuccess and Message report the outcome, and three separate lists
 * hold the large carousel, the small images and the voucher images. Every item gives an image URL,
 * and the first two kinds also give the ids needed to open a target.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 首页的大轮播图、小图（浆果区）和换购券图片。
 */
public class HomeBannerInfoBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Each list is null if its key is absent, independently of the others, so check each one
     * before use.
     */
    private List<BigBannerListBean> BigBannerList;
    private List<SmallBannerListBean> SmallBannerList;
    private List<TicketListBean> TicketList;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<BigBannerListBean> getBigBannerList() {
        return BigBannerList;
    }

    public List<SmallBannerListBean> getSmallBannerList() {
        return SmallBannerList;
    }

    public List<TicketListBean> getTicketList() {
        return TicketList;
    }

    /**
     * 大轮播图。Type：0 商品，1 网页（Url），2 店铺（GoodsOnlineID 为店铺 id），3 课程套餐，4 促销。
     */
    public static class BigBannerListBean {

        /**
         * Decides which of GoodsOnlineID, GoodsOnlineDetailsID and Url a click uses; an absent
         * Type reads 0, the product case.
         */
        private int Type;
        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;
        private String ImageUrl;
        private String Url;

        public int getType() {
            return Type;
        }

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * 小图，点击进入对应商品。
     */
    public static class SmallBannerListBean {

        /**
         * Small images are the only items here with setters, so they can be built or changed
         * locally, unlike big-banner and voucher items.
         */
        private String ImageUrl;
        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public void setGoodsOnlineID(int goodsOnlineID) {
            GoodsOnlineID = goodsOnlineID;
        }

        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public void setGoodsOnlineDetailsID(int goodsOnlineDetailsID) {
            GoodsOnlineDetailsID = goodsOnlineDetailsID;
        }
    }

    /**
     * 换购券图片。
     */
    public static class TicketListBean {

        /**
         * Carries only an image URL, with no ids or link target.
         */
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
