// Stand-in for the JShare SDK (cn.jiguang.share, Jiguang): the SDK is not on any registry this
// build can use, so there is no published code of it here. It makes no network calls and starts
// no other app.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * What to share: type (3 = web page), title, text, image (URL or bitmap) and link.
 */
public class ShareParams {

    private int mShareType;
    private String mText;
    private String mTitle;
    private String mImageUrl;
    private String mUrl;
    private Bitmap mImageData;

    public ShareParams() {
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageData(Bitmap imageData) {
        mImageData = imageData;
    }

    int getShareType() {
        return mShareType;
    }

    String getUrl() {
        return mUrl;
    }
}
