/*
 * Callback that fills in a SwipeMenu when one is created.
 */
package sc.xinkeqi.com.sc_kq.swipmenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
