/*
 * Callback interface whose one method receives the view being scrolled.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

import android.view.View;

public interface IXScrollListener {
	public void onXScrolling(View view);
}
