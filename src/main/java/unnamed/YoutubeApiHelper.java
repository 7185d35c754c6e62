/*
 * One static call builds a playlist-items request URL, reads the JSON answer with a Gson that has
 * a deserializer for ResourceId, and returns it as a ListResponse. A failure at any step comes
 * back as null after a debug log, and the connection is disconnected in every case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the YouTube Data API at the base URL of the system property youtube.api.url.
 */
public class YoutubeApiHelper {
    public static final String TAG = "YoutubeApiHelper";
    public static final String DEFAULT_API_URL = "https://www.googleapis.com/youtube/v3/";
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(ResourceId.class, new ResourceIdDeserializer()).create();

    /**
     * Returns the parsed answer, the API's error object included, or null when the request fails.
     */
    public static ListResponse fetchPlaylistItems(Context context, String apiKey, String method, String playlistId,
                                                  String pageToken, int maxResults) {
        HttpURLConnection connection = null;
        try {
            // The method is appended directly before "part=", so it must carry its own path and
            // trailing "?" or "&". playlistId and apiKey pass through URLEncoder, so a null for
            // either throws and the call returns null.
            String url = System.getProperty("youtube.api.url", DEFAULT_API_URL) + method + "part=snippet&playlistId="
                    + URLEncoder.encode(playlistId, "UTF-8") + "&maxResults=" + maxResults
                    + "&key=" + URLEncoder.encode(apiKey, "UTF-8");
            if (!TextUtils.isEmpty(pageToken)) {
                url += "&pageToken=" + URLEncoder.encode(pageToken, "UTF-8");
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Reading getErrorStream for codes of 400 and above lets the error body be parsed
            // instead of getInputStream throwing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return GSON.fromJson(new InputStreamReader(in, "UTF-8"), ListResponse.class);
        } catch (Exception e) {
            AppLog.debug(TAG, "fetchPlaylistItems failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
