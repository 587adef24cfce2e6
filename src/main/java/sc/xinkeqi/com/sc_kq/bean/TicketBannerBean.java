/*
 * Read-only banner response for the exchange area: the list lives under BigBannerList instead of
 * Data. Each BigBannerListBean carries an image URL plus two integer goods IDs, GoodsOnlineID and
 * GoodsOnlineDetailsID, which together identify the goods a tapped banner opens.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 换购区的轮播图。
 */
public class TicketBannerBean {

    private boolean IsSuccess;
    private String Message;
    private List<BigBannerListBean> BigBannerList;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<BigBannerListBean> getBigBannerList() {
        return BigBannerList;
    }

    /**
     * 一张轮播图，点击进入对应商品。
     */
    public static class BigBannerListBean {

        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;
        private String ImageUrl;

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
