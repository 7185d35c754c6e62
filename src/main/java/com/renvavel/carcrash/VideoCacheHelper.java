/*
 * Writes go through updateDocument with ids built by saveVideos, and reads go through
 * queryDocuments over the view that getMapper defines, where createDocument turns each row's
 * properties back into a VideoModel. All videos of one playlist key and version sit in one
 * contiguous key range, which getCachedVideos reads in either direction with limit and skip. Both
 * public methods are synchronized, so a save's read, delete and write steps never interleave with
 * another call on the same helper.
 */
package com.renvavel.carcrash;

import android.content.Context;

import com.couchbase.lite.Mapper;
import com.renvavel.carcrash.model.VideoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CouchbaseDocument;
import unnamed.CouchbaseHelper;
import unnamed.ZeroPad;

/**
 * The playlists' videos cache. Its view keys each video by [playlistKey, ver, document id], and the
 * ids number a playlist's videos in the order saved.
 */
public class VideoCacheHelper extends CouchbaseHelper {

    public VideoCacheHelper(Context context) {
        super(context, 0);
    }

    @Override
    public String getViewName() {
        return "videos_by_playlist";
    }

    @Override
    public String getViewVersion() {
        return "1";
    }

    @Override
    public Mapper getMapper() {
        return (document, emitter) -> {
            // Comparing string forms lets an Integer or Long 1 in "t" match alike; documents of
            // any other type emit nothing.
            if (String.valueOf(VideoModel.TYPE_VIDEO).equals(String.valueOf(document.get("t")))) {
                emitter.emit(Arrays.asList(document.get("playlistKey"), document.get("ver"), document.get("_id")), null);
            }
        };
    }

    @Override
    public CouchbaseDocument createDocument(int typeExpected, Map<String, Object> properties) {
        VideoModel model = new VideoModel(getLong(properties, "id"), getString(properties, "name"), getString(properties, "img"));
        model.setVideoId(getString(properties, "videoId"));
        model.setNextToken(getString(properties, "nextToken"));
        model.setPlaylistKey(getLong(properties, "playlistKey"));
        model.setVer(getLong(properties, "ver"));
        return model;
    }

    @SuppressWarnings("unchecked")
    public synchronized ArrayList<VideoModel> getCachedVideos(long key, long version, boolean descending, int limit, int skip) {
        List<Object> first = Arrays.asList(key, version);
        // In Couchbase Lite's key collation an object sorts after strings, so [key, version, {}]
        // lies above every document id and the range holds exactly that key's and version's
        // videos.
        List<Object> last = Arrays.asList(key, version, new HashMap<>());
        return (ArrayList<VideoModel>) queryDocuments(VideoModel.TYPE_VIDEO, descending, descending ? last : first,
                descending ? first : last, limit, skip);
    }

    /**
     * Page 0 replaces what the playlist had cached; other pages go after it.
     */
    public synchronized void saveVideos(ArrayList<VideoModel> models, int page, long key, long version) {
        ArrayList<VideoModel> cached = getCachedVideos(key, version, false, 0, 0);
        if (cached != null && page == 0) {
            for (VideoModel model : cached) {
                deleteDocument(model);
            }
            cached.clear();
        }
        int start = cached != null ? cached.size() : 0;
        for (int i = 0; i < models.size(); i++) {
            // Numbering continues after what is cached. If page 0 saved two videos of playlist 7,
            // version 2, a page-1 save of one video gets index 2. padLeft to width 8 keeps string
            // order equal to save order.
            models.get(i).setDocId(key + "_" + version + "_" + ZeroPad.padLeft(start + i, 8));
            updateDocument(models.get(i));
        }
    }
}
