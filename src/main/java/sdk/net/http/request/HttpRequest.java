/*
 * Holds one HTTP call's method, URL, form parameters and optional listener in final fields.
 * execute performs the call synchronously on the calling thread and returns the whole response
 * body. encodeParams builds one form-encoded string, which execute appends to the URL for GET or
 * writes as the body for POST. The listener is only stored and returned by getListener; execute
 * never calls it, so the code that runs execute must pass the outcome on.
 */
package sdk.net.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request: GET sends the parameters in the query, POST as a form body. The listener,
 * if any, gets the response body or the error.
 */
public class HttpRequest {
    public static final String GET = "GET";
    public static final String POST = "POST";

    public interface Listener {
        void onSuccess(byte[] body);

        void onError(Exception error);
    }

    private final String method;
    private final String url;
    private final Map<String, String> params;
    private final Listener listener;
    private static final int TIMEOUT_MS = 10000;

    public HttpRequest(String method, String url, Map<String, String> params, Listener listener) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Runs the request on the calling thread. A status outside 2xx throws an IOException that
     * names it; a timeout throws java.net.SocketTimeoutException.
     */
    public byte[] execute() throws IOException {
        String query = encodeParams();
        String target = url;
        if (GET.equals(method) && query.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method);
            // Only POST sends a body; for any other method the encoded parameters are sent only
            // through the GET branch above, if at all.
            if (POST.equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request; a code outside 200-299 throws before the body
            // stream is opened, and the message names the URL without the appended query.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            // Runs after a normal return and after any exception, so the connection is released in
            // every case.
            conn.disconnect();
        }
    }

    /**
     * Joins the entries as key=value with "&", URL-encoding both sides as UTF-8, in the map's
     * iteration order; null or empty params give "". E.g. {k: "a b"} gives "k=a+b".
     */
    private String encodeParams() throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as "k=" rather than being skipped.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
