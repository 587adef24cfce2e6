/*
 * Declares an empty MessageHolder class with no fields or methods.
 */
package sc.xinkeqi.com.sc_kq.holder;

public class MessageHolder {
}
