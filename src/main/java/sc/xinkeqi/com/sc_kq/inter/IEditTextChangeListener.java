/*
 * Callback interface that reports whether an edit field currently holds any text.
 */
package sc.xinkeqi.com.sc_kq.inter;

/**
 * 功能：EditText 内容变化的监听
 */
public interface IEditTextChangeListener {

    void textChange(boolean hasText);
}
