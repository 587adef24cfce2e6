/*
 * Back-end replacement (stubs/): checks the sign that the app's MD5Utils puts on a request — MD5 of the interface
 * key, the non-empty parameters sorted by name as "name=value" joined with '&', and the salt — and signs replies the
 * way the app checks them.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

final class Sign {
    static final String SALT = "SIGN_SALT_PLACEHOLDER";

    private Sign() {
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String of(String keyWords, Map<String, String> params, boolean decodeValues) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null || e.getValue().isEmpty()) continue;
            String v = e.getValue();
            if (decodeValues && v.indexOf('%') >= 0) {
                try {
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (Exception ignored) {
                    // keep it as sent
                }
            }
            sorted.put(e.getKey(), v);
        }
        StringBuilder sb = new StringBuilder(keyWords);
        boolean first = true;
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!first) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
            first = false;
        }
        return md5(sb.append(SALT).toString());
    }

    /**
     * A request without a sign passes (not every call of the app signs); one with a sign passes when it matches the
     * key as the app writes it (with or without the trailing '?', or a given form) — else it is refused.
     */
    static void check(Req req, String... keyForms) {
        String sign = req.params.get("sign");
        if (sign == null) return;
        String[] forms = keyForms.length > 0 ? keyForms : new String[]{req.path + "?", req.path, req.path + "/"};
        for (String k : forms) {
            if (sign.equalsIgnoreCase(of(k, req.params, false)) || sign.equalsIgnoreCase(of(k, req.params, true))) return;
        }
        throw new Req.Refused(403, "bad sign");
    }
}
