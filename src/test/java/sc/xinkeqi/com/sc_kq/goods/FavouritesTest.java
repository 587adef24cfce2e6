/*
 * Checks the favourites screen, reached by openFavourites after a member login, across its goods,
 * articles and shops tabs. Each test switches tabs by their title ids and may search within one.
 * Checks read only the top screen through seen from GoodsTestBase, so texts left on screens below
 * cannot satisfy them.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.GoodCollectSearchResultActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.ShopCollectSearchResultActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.WXSoftTextCollectSearchResultActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** My favourites (goods, articles, shops), searching them and cancelling one. */
public class FavouritesTest extends GoodsTestBase {

    private void openFavourites() throws Exception {
        loginAsMember();
        // The self-run list's menu (id_txt_btn) leads to 我的收藏.
        screen.tapId("rb_home").tapId("ll_self").tapId("id_txt_btn").tapText("我的收藏");
        assertOn(CollectionActivity.class);
    }

    @Test
    public void favouriteGoodsArticlesAndShopsAndCancelAGoods() throws Exception {
        openFavourites();
        assertSees("商务衬衫", "¥129.00");
        // The goods item's option button opens a popup whose cancel entry removes the favourite,
        // and the list refreshes without 商务衬衫.
        screen.tapId("iv_collect_good_opintion").tapId("ll_information_collection_cancle");
        assertEquals("取消收藏成功", lastToast());
        assertNotSees("商务衬衫");

        screen.tapId("tv_collect_title_wxsoft");
        assertSees("坚果的营养价值", "冬季穿搭指南");
        screen.tapId("tv_collect_title_shop");
        assertSees("好物小店");
        // 新奇自营店 is not one of the member's favourite shops, so it must not show.
        assertNotSees("新奇自营店");
    }

    @Test
    public void searchingTheFavouriteShops() throws Exception {
        openFavourites();
        screen.tapId("tv_collect_title_shop").tapId("iv_search");
        screen.type("et_search", "小店").tapId("id_txt_btn");
        assertOn(ShopCollectSearchResultActivity.class);
        assertSees("好物小店");
        // After two backs the search box is typed into again. The key word 自营 matches no favourite
        // shop.
        screen.back().back();
        screen.type("et_search", "自营").tapId("id_txt_btn");
        assertNotSees("好物小店");
    }

    @Test
    public void foundFavouriteGoodsStayOnceAfterOpeningOne() throws Exception {
        openFavourites();
        screen.tapId("tv_collect_title_shop").tapId("tv_collect_title_good");   // the goods list's own search
        screen.tapId("iv_search").type("et_search", "衬衫").tapId("id_txt_btn");
        assertOn(GoodCollectSearchResultActivity.class);
        screen.tapText("商务衬衫");
        assertOn(CommodityActivity.class);
        screen.back();
        assertOn(GoodCollectSearchResultActivity.class);
        // Returning from the product must not add the result again. 商务衬衫 is counted with
        // Collections.frequency over the top screen's texts and must appear exactly once.
        assertEquals(1, Collections.frequency(seen(), "商务衬衫"));
    }

    @Test
    public void filteringTheFoundArticlesDownToNone() throws Exception {
        openFavourites();
        screen.tapId("iv_search");
        screen.type("et_search", "坚果").tapId("id_txt_btn");
        assertOn(WXSoftTextCollectSearchResultActivity.class);
        assertSees("坚果的营养价值");
        screen.tapId("id_txt_btn");
        // A start value of 999999 in the read filter leaves no found article.
        screen.type("et_information_read_start", "999999").tapId("bt_information_search_comfir");
        assertNotSees("坚果的营养价值");
    }
}
