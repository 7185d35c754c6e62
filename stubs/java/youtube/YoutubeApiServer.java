package youtube;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the YouTube Data API (not reachable here), for runs and tests: a JDK HttpServer
 * on this machine answering GET .../playlistItems from a JSON data file of the form
 * {"playlists": {"<playlistId>": [{"videoId", "title", "thumbnail"}, ...]}}. Pages hold
 * maxResults items (default 5, at most 50); nextPageToken names the next page until the last one.
 * A missing key, an unknown playlist or a bad page token gives the API's "error" object.
 */
public class YoutubeApiServer {
    private final HttpServer server;
    private final JsonObject playlists;
    /** How many requests it has answered. */
    public final AtomicInteger requests = new AtomicInteger();

    public YoutubeApiServer(String dataFile, int port) throws IOException {
        playlists = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("playlists");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/youtube/v3/playlistItems", this::handle);
        server.start();
    }

    /** The base URL to give the app as youtube.api.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer;
        int status = 200;
        JsonElement items = query.get("playlistId") != null ? playlists.get(query.get("playlistId")) : null;
        int max = -1;
        int start = -1;
        try {
            max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            start = Integer.parseInt(query.getOrDefault("pageToken", "PAGE0").substring(4));
        } catch (RuntimeException e) {
            // left invalid: answered as a bad request
        }
        // Any non-empty key is accepted and the part parameter is neither required nor read, so
        // every item carries its snippet; the Data API checks the key, answers 400 when part is
        // missing and returns only the parts asked for.
        if (query.get("key") == null || query.get("key").isEmpty()) {
            status = 403;
            answer = error(status, "The request is missing a valid API key.");
        } else if (items == null) {
            status = 404;
            answer = error(status, "The playlist identified with the request's playlistId parameter cannot be found.");
        } else if (start < 0 || start > items.getAsJsonArray().size() || max < 0 || max > 50) {
            status = 400;
            answer = error(status, "Invalid value for pageToken or maxResults.");
        } else {
            answer = page(items.getAsJsonArray(), start, max);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject page(JsonArray videos, int start, int max) {
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        int end = Math.min(videos.size(), start + max);
        if (end < videos.size()) {
            answer.addProperty("nextPageToken", "PAGE" + end);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        answer.add("pageInfo", pageInfo);
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.add("videoId", video.get("videoId"));
            JsonObject snippet = new JsonObject();
            snippet.add("title", video.get("title"));
            snippet.addProperty("position", i);
            if (video.has("thumbnail")) {
                JsonObject high = new JsonObject();
                high.add("url", video.get("thumbnail"));
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("high", high);
                snippet.add("thumbnails", thumbnails);
            }
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", "ITEM" + i);
            item.add("snippet", snippet);
            items.add(item);
        }
        answer.add("items", items);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
