/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class PlaceholderBean {
}
