// Stand-in for the app's backend, for local runs and tests: HTTP and HTTPS front ends, file and zip routes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app's backend on 127.0.0.1. API calls are routed on the last path segment only (host and
 * prefix ignored), so the app can reach it through an HTTP proxy setting. Other routes:
 * {@code .../lessonZip/<download>.zip} zips lessons/<download>/, {@code .../files/<path>} serves
 * files/<path> (and uploads), {@code .../<name>.html} serves files/<name>.html.
 * HTTPS comes through a proxy's CONNECT on {@link #tlsPort()}, under a certificate made at start
 * for {@link #TLS_HOSTS}; {@link #keyStore()} is the client's trust store.
 */
public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    private final Api api;
    /** The hosts that the app reaches over HTTPS: sign-in and the theater's upload. */
    static final String[] TLS_HOSTS = {"www.app-host.example", "www.server.example"};
    public static final String STORE_PASSWORD = "backend";
    private final File keyStore;
    private final ServerSocket tunnel;

    private BackendServer(int port, File dir) throws IOException {
        this.dir = dir;
        this.api = new Api(dir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(Req.UTF8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        keyStore = makeKeyStore();
        tunnel = new ServerSocket(0, 50, http.getAddress().getAddress());
        pool.execute(this::acceptTunnels);
    }

    /** A new key and its self-signed certificate for TLS_HOSTS, by the JDK's keytool. */
    private static File makeKeyStore() throws IOException {
        File file = File.createTempFile("backend", ".p12");
        file.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-alias", "backend", "-keyalg", "RSA",
                "-validity", "3650", "-dname", "CN=" + TLS_HOSTS[0], "-ext", "SAN=dns:" + String.join(",dns:", TLS_HOSTS))
                .redirectErrorStream(true).start();
        try {
            copy(p.getInputStream(), new ByteArrayOutputStream());
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        file.deleteOnExit();
        return file;
    }

    /** Each CONNECT is answered, then its TLS is opened and the plain requests go on to the HTTP side. */
    private void acceptTunnels() {
        SSLContext tls;
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(ks, STORE_PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> {
                    try (Socket c = client) {
                        InputStream in = c.getInputStream();
                        // the CONNECT request's head ends with an empty line
                        for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) {
                            n = b == "\r\n".charAt(n % 2) ? n + 1 : (b == '\r' ? 1 : 0);
                        }
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, c.getInetAddress().getHostAddress(), c.getPort(), true);
                        secure.setUseClientMode(false);
                        try (Socket plain = new Socket(http.getAddress().getAddress(), port())) {
                            pool.execute(() -> pipe(plain, secure));
                            pipe(secure, plain);
                        }
                    } catch (IOException e) {
                        // the client went away
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) >= 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            copy(from.getInputStream(), to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // either side closed
        }
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        String prop = System.getProperty("stubserver.dir");
        File dir = new File(prop != null ? prop : "stubs/server");
        if (prop == null && !new File(dir, "data").isDirectory() && new File("data/config.properties").isFile()) {
            dir = new File(".");
        }
        if (!new File(dir, "data/config.properties").isFile()) {
            throw new IOException("no data/config.properties under " + dir.getAbsolutePath()
                    + " (run from the checkout root or set -Dstubserver.dir)");
        }
        return new BackendServer(port, dir.getCanonicalFile());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The HTTPS proxy's port (CONNECT, then TLS). */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    /** The PKCS12 store (password STORE_PASSWORD) with the HTTPS certificate, for the client to trust. */
    public File keyStore() {
        return keyStore;
    }

    public void stop() {
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued for that phone, or null. */
    public String lastCode(String phone) {
        synchronized (api) {
            return api.lastCode(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer on 127.0.0.1:" + s.port() + " (HTTPS proxy on " + s.tlsPort()
                + ", trust store " + s.keyStore() + "), data " + s.dir);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String> segs = new ArrayList<String>();
        for (String s : (path == null ? "" : path).split("/")) {
            if (!s.isEmpty()) {
                segs.add(s);
            }
        }
        String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        int zip = segs.indexOf("lessonZip");
        int files = segs.indexOf("files");
        int status;
        if (zip >= 0 && zip == segs.size() - 2 && last.matches("[\\w-]+\\.zip")) {
            status = zip(ex, last.substring(0, last.length() - 4));
        } else if (files >= 0 && files < segs.size() - 1) {
            status = file(ex, String.join("/", segs.subList(files + 1, segs.size())));
        } else if (last.matches("[\\w-]+\\.html")) {
            status = file(ex, last);
        } else {
            Req r;
            try {
                r = new Req(ex);
            } catch (IOException e) {
                send(ex, 400, "text/plain; charset=utf-8", ("bad request: " + e.getMessage()).getBytes(Req.UTF8));
                return;
            }
            Map<String, Object> reply;
            synchronized (api) {
                reply = api.handle(last, r);
            }
            if (reply == null) {
                status = notFound(ex);
            } else {
                if (r.setCookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
                }
                status = send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(Req.UTF8));
            }
        }
        System.out.println("[http] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    private int zip(HttpExchange ex, String name) throws IOException {
        File root = new File(dir, "lessons/" + name);
        if (!root.isDirectory()) {
            return notFound(ex);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(buf);
        out.setLevel(Deflater.NO_COMPRESSION); // lessons are media: packed, not compressed
        add(out, root, name + "/");
        out.close();
        byte[] zip = buf.toByteArray();
        // a download client first asks for a range ("bytes=0-0") and learns the size from Content-Range
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && Integer.parseInt(range.group(1)) < zip.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? zip.length - 1 : Math.min(Integer.parseInt(range.group(2)), zip.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
            return send(ex, 206, "application/zip", Arrays.copyOfRange(zip, from, to + 1));
        }
        return send(ex, 200, "application/zip", zip);
    }

    private static void add(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] list = folder.listFiles();
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) {
                add(out, f, prefix + f.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
            }
        }
    }

    private int file(HttpExchange ex, String rel) throws IOException {
        byte[] data;
        if (rel.startsWith("upload/")) {
            synchronized (api) {
                data = api.uploads.get(rel);
            }
        } else {
            File base = new File(dir, "files").getCanonicalFile();
            File f = new File(base, rel).getCanonicalFile();
            boolean inside = f.getPath().startsWith(base.getPath() + File.separator);
            data = inside && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        if (data == null) {
            return notFound(ex);
        }
        return send(ex, 200, type(rel), data);
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String t = "png=image/png jpg=image/jpeg gif=image/gif mp3=audio/mpeg wav=audio/wav html=text/html;charset=utf-8";
        int i = t.indexOf(ext + "=");
        return i < 0 ? "application/octet-stream" : t.substring(i + ext.length() + 1).split(" ")[0];
    }

    private static int notFound(HttpExchange ex) throws IOException {
        return send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(Req.UTF8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        return status;
    }

}
