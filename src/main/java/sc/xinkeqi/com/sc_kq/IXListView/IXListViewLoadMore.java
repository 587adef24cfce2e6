/*
 * Callback interface with a single no-argument load-more hook.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

public interface IXListViewLoadMore {

	public void onLoadMore();
}
