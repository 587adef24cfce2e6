/*
 * Back-end replacement for the app's servers (not their code): one small HTTP server for every host the app calls
 * (stubs/hosts maps them to 127.0.0.1). It listens on 127.0.0.1:80 and, with a self-signed certificate made at start,
 * on 127.0.0.1:443; it keeps its state in memory, seeded from seed.json beside it, and computes each answer from the
 * request and that state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class Backend {
    /** Where the certificate and the trust store are made; the app's JVM trusts TRUST_STORE. */
    public static final String TLS_DIR = System.getProperty("backend.tls.dir", "target/backend-tls");
    public static final String TRUST_STORE = TLS_DIR + "/truststore.p12";
    static final String PASSWORD = "changeit";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** path (without query, without trailing '?') -> handler */
    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    static Store store;
    private static boolean started;

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private Backend() {
    }

    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Starts both listeners once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() throws Exception {
        if (started) return;
        store = Store.load();
        Apis.registerAll();
        InetAddress lo = InetAddress.getByName(System.getProperty("backend.address", "127.0.0.1"));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("backend.http.port", 80)), 50);
        } catch (BindException e) {
            started = true; // another class loader of this JVM already serves
            return;
        }
        http.createContext("/", Backend::serve);
        // tests of another class loader (another Robolectric sandbox) reset this serving copy's state
        System.getProperties().put(RESET_HOOK, (Runnable) Backend::resetServed);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        // TLS on :443 in front of the same server: the JDK's HttpsServer can't handshake with Conscrypt's engine,
        // so each TLS connection is unwrapped here and piped to the plain listener.
        SSLServerSocket tls = (SSLServerSocket) sslContext().getServerSocketFactory()
                .createServerSocket(Integer.getInteger("backend.https.port", 443), 50, lo);
        int plainPort = http.getAddress().getPort();
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket in = tls.accept();
                    new Thread(() -> pipeToPlain(in, lo, plainPort), "backend-tls-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-tls");
        acceptor.setDaemon(true);
        acceptor.start();
        started = true;
    }

    /** Resets the state to the seed (tests start each job from the same data). */
    public static synchronized void reset() throws IOException {
        store = Store.load();
        Object served = System.getProperties().get(RESET_HOOK);
        if (served instanceof Runnable) ((Runnable) served).run();   // the copy that serves, if it is another
    }

    private static final String RESET_HOOK = "backend.reset";

    private static synchronized void resetServed() {
        try {
            store = Store.load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pipeToPlain(Socket in, InetAddress lo, int port) {
        try (Socket tlsSocket = in; Socket out = new Socket(lo, port)) {
            Thread back = new Thread(() -> copy(out, tlsSocket), "backend-tls-back");
            back.setDaemon(true);
            back.start();
            copy(tlsSocket, out);
            back.join(10000);
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream is = from.getInputStream();
            OutputStream os = to.getOutputStream();
            for (int n; (n = is.read(buf)) > 0; ) {
                os.write(buf, 0, n);
                os.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed
        }
    }

    private static SSLContext sslContext() throws Exception {
        File dir = new File(TLS_DIR);
        dir.mkdirs();
        File keys = new File(dir, "server.p12");
        File trust = new File(TRUST_STORE);
        File cert = new File(dir, "server.crt");
        keys.delete();
        trust.delete();
        cert.delete();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : Hosts.ALL) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        run(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-alias", "server",
                "-dname", "CN=api.shop.example", "-ext", san.toString(), "-keystore", keys.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "server", "-keystore", keys.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-keystore",
                trust.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, PASSWORD.toCharArray());
        // Under Robolectric the JDK's own TLS stack can't run beside Conscrypt, so take Conscrypt's where it is.
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS", "Conscrypt");
        } catch (Exception e) {
            ctx = SSLContext.getInstance("TLS");
        }
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            Handler h = ROUTES.get(req.path);
            if (h == null) {
                // keys that end in '/' take the last part of the path as a parameter ("/Cart/CartList/" + id)
                int cut = req.path.lastIndexOf('/');
                h = ROUTES.get(req.path.substring(0, cut + 1));
                if (h != null) req.tail = req.path.substring(cut + 1);
            }
            if (h == null && req.isImage()) {
                body = Png.forPath(req.path);
                type = "image/png";
            } else if (h == null && req.isPage()) {
                body = ("<html><body><h3>" + req.host + req.path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (h == null) {
                status = 404;
                body = ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                Object result;
                synchronized (Backend.class) {
                    result = h.handle(req);
                }
                body = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Req.Refused e) {
            status = e.status;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
