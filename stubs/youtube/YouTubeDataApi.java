// Stand-in for the YouTube Data API v3: a small local server that answers GET playlistItems from
// playlists.tsv beside this file, in the API's JSON shape and with its error bodies.
// Run: mvn -q compile exec:java -Dexec.mainClass=youtube.YouTubeDataApi -Dexec.arguments=8080
package youtube;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YouTubeDataApi implements HttpHandler {
    public static final String PATH = "/youtube/v3/";
    private final Map<String, List<String[]>> playlists = new LinkedHashMap<>();

    public YouTubeDataApi() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                YouTubeDataApi.class.getResourceAsStream("playlists.tsv"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                String[] video = line.split("\t");
                playlists.computeIfAbsent(video[0], k -> new ArrayList<>()).add(video);
            }
        }
        reader.close();
    }

    /** Starts the server on 127.0.0.1 at the given port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH + "playlistItems", new YouTubeDataApi());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("YouTube Data API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The part parameter is never read here, but the real API rejects a playlistItems request
        // that omits part.
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        List<String[]> videos = playlists.get(query.get("playlistId"));
        // Any non-empty key is accepted, while the real API answers 400 with keyInvalid for a key
        // it does not recognise.
        if (query.get("key") == null || query.get("key").isEmpty()) {
            send(exchange, 403, error(403, "The request is missing a valid API key.", "global", "forbidden"));
        } else if (videos == null) {
            send(exchange, 404, error(404, "The playlist identified with the request's playlistId parameter cannot be found.",
                    "youtube.playlistItem", "playlistNotFound"));
        } else {
            int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            JsonArray items = new JsonArray();
            // Only the first page is served: pageToken is ignored and no nextPageToken is
            // returned. The real API returns nextPageToken while items remain.
            for (int i = 0; i < videos.size() && i < Math.min(max, 50); i++) {
                JsonObject resourceId = new JsonObject();
                resourceId.addProperty("kind", "youtube#video");
                resourceId.addProperty("videoId", videos.get(i)[1]);
                JsonObject snippet = new JsonObject();
                snippet.addProperty("playlistId", videos.get(i)[0]);
                snippet.addProperty("title", videos.get(i)[2]);
                snippet.addProperty("position", i);
                snippet.add("resourceId", resourceId);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.add("snippet", snippet);
                items.add(item);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("totalResults", videos.size());
            pageInfo.addProperty("resultsPerPage", items.size());
            JsonObject body = new JsonObject();
            body.addProperty("kind", "youtube#playlistItemListResponse");
            body.add("pageInfo", pageInfo);
            body.add("items", items);
            send(exchange, 200, body);
        }
    }

    private static JsonObject error(int code, String message, String domain, String reason) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("domain", domain);
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
