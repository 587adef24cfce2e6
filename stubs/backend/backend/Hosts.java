/* Back-end replacement (stubs/): the host names the app calls; stubs/hosts maps each of them to 127.0.0.1. */
package backend;

final class Hosts {
    static final String[] ALL = {"api.retail.example", "merchant.retail.example", "api.shop.example", "api.coin.example",
            "api.shop-platform.example", "images.example", "shop.example", "img.example", "upload.example",
            "api.kuaidi100.com", "m.shop.example", "m.mall.example", "m.course-app.example", "file.course-app.example",
            "m.courseshop.example"};

    private Hosts() {
    }
}
