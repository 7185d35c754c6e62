/*
 * Turns an id field that may be a plain string or an object into a ResourceId, with at most one id
 * filled in and the type that matches it.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ResourceIdDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeResourceId(json, typeOfT, context);
    }

    public ResourceId deserializeResourceId(final JsonElement json, final Type typeOfT, final
    JsonDeserializationContext context) throws JsonParseException {
        ResourceId resourceId = new ResourceId();
        if(json.isJsonObject()){
            JsonElement jsonElement;
            JsonObject obj = json.getAsJsonObject();
            // Keys are checked in the order channelId, playlistId, videoId, and only the first key
            // present is read. {"playlistId":"P","videoId":"V"} gives type 2, playlistId "P", and
            // videoId null. A present key holding JSON null stops the search and leaves every id
            // null and the type at 1.
            if(obj.has("channelId")){
                jsonElement = obj.get("channelId");
                if(jsonElement != null && !jsonElement.isJsonNull()) {
                    resourceId.setChannelId(jsonElement.getAsString());
                    resourceId.setType(3);
                }
            } else if(obj.has("playlistId")){
                jsonElement = obj.get("playlistId");
                if(jsonElement != null && !jsonElement.isJsonNull()) {
                    resourceId.setPlaylistId(jsonElement.getAsString());
                    resourceId.setType(2);
                }
            } else if(obj.has("videoId")){
                jsonElement = obj.get("videoId");
                if(jsonElement != null && !jsonElement.isJsonNull()) {
                    resourceId.setVideoId(jsonElement.getAsString());
                    resourceId.setType(1);
                }
            }
        } else {
            // An element that is not an object is read as a video id: "abc" gives videoId "abc"
            // and type 1.
            resourceId.setVideoId(json.getAsString());
            resourceId.setType(1);
        }
        return resourceId;
    }
}
