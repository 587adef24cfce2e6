/*
 * Holds two public mutable host strings matching ComicServer's, nothing else.
 */
package sc.xinkeqi.com.sc_kq.server;

public class QdComicServer {
    public static String host = "https://api.shop.example";
    public static String qdHost = "https://api.coin.example";
}
