/* Back-end replacement (stubs/): registers the paths that each area of the app calls. */
package backend;

final class Apis {
    private Apis() {
    }

    static void registerAll() {
        CoreApi.register();
        MemberApi.register();
        MerchantApi.register();
        OrderApi.register();
        GoodsApi.register();
        WorkbenchApi.register();
        CourseApi.register();
    }
}
