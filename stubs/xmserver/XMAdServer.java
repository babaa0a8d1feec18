// Stand-in for the XM ad server: not the real server, just enough to answer the XM SDK's splash
// requests from an inventory the caller gives it and to record the hits on its report URLs.
package xmserver;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.core.common.util.EncodeUtils;

/**
 * An HTTP server on 127.0.0.1 at a free port. A request under /report/ is a report hit; any other
 * is an ad request, whose parameters and answer use the shadow layer's codec.
 */
public class XMAdServer {
    public static final int ERROR_NO_AD = 40001;

    private final HttpServer server;
    private final Map<String, JSONObject> inventory = new ConcurrentHashMap<>();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    public XMAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL of ad requests. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    /** A report URL whose hits are recorded, e.g. report("show") or report("click?ts=time_stamp"). */
    public String report(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report/" + name;
    }

    /** Serves this ad for the tag id from now on. */
    public void putAd(String tagId, JSONObject ad) {
        inventory.put(tagId, ad);
    }

    /** The paths and queries of the report hits so far, in order. */
    public List<String> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "";
        try {
            if (exchange.getRequestURI().getPath().startsWith("/report/")) {
                hits.add(exchange.getRequestURI().toString().substring("/report/".length()));
            } else {
                answer = answerAd(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Decodes the form body's one encoded entry, and encodes the answer for ParamCodec.decodeParams. */
    private String answerAd(String form) throws Exception {
        IShadowSdk sdk = ShadowProvider.getSdk();
        JSONObject params = new JSONObject();
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals(sdk.getPrefName())) {
                params = new JSONObject(EncodeUtils.decode(URLDecoder.decode(parts[1], "UTF-8")));
            }
        }
        String tagId = params.optString("tagid");
        JSONObject ad = inventory.get(tagId);
        JSONObject answer = new JSONObject();
        if (ad == null) {
            answer.put("code", ERROR_NO_AD).put("msg", "no ad for tag " + tagId);
        } else {
            answer.put("code", 0).put("data", new JSONArray().put(ad));
        }
        return new JSONObject().put(sdk.getPrefKey(), EncodeUtils.encode(answer.toString(), 0)).toString();
    }
}
