/*
 * Finds the device's IP address as text. It uses the Wi-Fi address from WifiManager when Wi-Fi is
 * on and reports one. Otherwise it takes the first address on any network interface that is
 * neither loopback nor link-local, or null when there is none.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IPUtils {
    public static String getIpAddress(Context context) {
        String ip;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAsInt = wifiInfo.getIpAddress();
            ip = ipAsInt != 0 ? intToIp(ipAsInt) : getIpAddress();
            if (ip == null) {
                ip = intToIp(ipAsInt);
            }
        } else {
            ip = getIpAddress();
        }

        return ip;
    }

    private static String intToIp(int i) {

        // WifiInfo keeps the lowest byte as the first octet, so 0x0100A8C0 gives 192.168.0.1.
        return (i & 0xFF) + "." +

                ((i >> 8) & 0xFF) + "." +

                ((i >> 16) & 0xFF) + "." +

                (i >> 24 & 0xFF);
    }

    private static String getIpAddress() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//遍历所有的网络接口
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到每一个网络接口绑定的所有ip
                while (en_ip.hasMoreElements()) {
                    InetAddress ipAddr = en_ip.nextElement();
                    // The address family isn't checked, so an IPv6 address is returned if it comes
                    // first.
                    if (!ipAddr.isLoopbackAddress() && !ipAddr.isLinkLocalAddress())
                        return ipAddr.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
