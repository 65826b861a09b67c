// Stand-in for the app's backend, for local runs and tests: one parsed request.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Query, form and multipart params, uploaded files, cookies and the host of a request. */
final class Req {
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** One uploaded file part. */
    static final class Upload {
        final String name, filename;
        final byte[] data;

        Upload(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, String> params = new HashMap<String, String>();
    final List<Upload> files = new ArrayList<Upload>();
    final Map<String, String> cookies = new HashMap<String, String>();
    /** "http://host[:port]" as the client addressed it, for absolute URLs in replies. */
    final String base;
    /** A Set-Cookie value for the reply, or null. */
    String setCookie;

    Req(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI(); // absolute when the client came through a proxy
        String host = uri.getHost() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        form(uri.getRawQuery());
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0) {
                cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || body.length == 0) {
            return;
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, UTF8));
        } else if (type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
            multipart(body, ("--" + b.group(1)).getBytes(UTF8));
        }
    }

    String get(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    private void form(String text) throws IOException {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become params, parts with a filename become uploads. */
    private void multipart(byte[] body, byte[] delim) throws IOException {
        Pattern name = Pattern.compile("(?i)content-disposition:.*?;\\s*name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("(?i)content-disposition:.*?;\\s*filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2; // skip CRLF
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                throw new IOException("bad multipart body");
            }
            String head = new String(body, start, headEnd - start, UTF8);
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))]; // CRLF before the delimiter
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            Matcher n = name.matcher(head), f = filename.matcher(head);
            if (n.find() && f.find()) {
                files.add(new Upload(n.group(1), f.group(1), data));
            } else if (n.find(0)) {
                params.put(n.group(1), new String(data, UTF8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
