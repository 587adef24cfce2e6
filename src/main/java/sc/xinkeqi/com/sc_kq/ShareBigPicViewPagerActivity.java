package sc.xinkeqi.com.sc_kq;

/**
 * 微资讯文章里的图片大图（文章页 WebView 里点击图片打开），和查看大图相同：全屏的 ViewPager，一页一张图片。
 */
public class ShareBigPicViewPagerActivity extends BigPicViewPagerActivity {
}
