/*
 * Callback interface with one method that receives a cancel flag.
 */
package sc.xinkeqi.com.sc_kq.inter;

public interface OnCancelListener {
    void onCancel(boolean isCancel);
}
