/*
 * Gson model of one page of playlist items, with a token for the next page and an error object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse {
    @SerializedName("nextPageToken")
    private String nextPageToken;
    @SerializedName("items")
    private ArrayList<PlaylistItem> items;
    @SerializedName("error")
    private ApiError error;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<PlaylistItem> getItems() {
        return items;
    }

    /**
     * Success here only means that no error object came back; items may still be null.
     */
    public boolean isSuccessful() {
        return error == null;
    }
}
