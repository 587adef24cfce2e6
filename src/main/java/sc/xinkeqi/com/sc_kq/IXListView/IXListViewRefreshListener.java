/*
 * Callback interface with a single no-argument refresh hook.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

public interface IXListViewRefreshListener {
	public void onRefresh();
}
