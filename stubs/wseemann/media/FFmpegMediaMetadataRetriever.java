/*
 * Stand-in for FFmpegMediaMetadataRetriever, written for this project from its callers: the
 * served library needs native code that no JVM here loads, so this hands each call on to
 * android.media.MediaMetadataRetriever. Metadata keys are the callers' strings.
 */
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;

public class FFmpegMediaMetadataRetriever {
    /** The frame closest to the time asked for. */
    public static final int OPTION_CLOSEST = MediaMetadataRetriever.OPTION_CLOSEST;

    private static final Map<String, Integer> KEYS = new HashMap<>();

    static {
        KEYS.put("album", MediaMetadataRetriever.METADATA_KEY_ALBUM);
        KEYS.put("artist", MediaMetadataRetriever.METADATA_KEY_ARTIST);
        KEYS.put("duration", MediaMetadataRetriever.METADATA_KEY_DURATION);
        KEYS.put("rotate", MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean hasSource;

    /** Opens the media file at path; throws IllegalArgumentException when it cannot be read. */
    public void setDataSource(String path) {
        retriever.setDataSource(path);
        hasSource = true;
    }

    /** The value under key ("album", "artist", "duration" in ms, "rotate" in degrees), or null. */
    public String extractMetadata(String key) {
        Integer androidKey = KEYS.get(key);
        if (!hasSource || androidKey == null) {
            return null;
        }
        return retriever.extractMetadata(androidKey);
    }

    /** Every known value of the opened file by key, or null while no file is open. */
    public Map<String, String> getMetadata() {
        if (!hasSource) {
            return null;
        }
        Map<String, String> metadata = new HashMap<>();
        for (String key : KEYS.keySet()) {
            String value = extractMetadata(key);
            if (value != null) {
                metadata.put(key, value);
            }
        }
        return metadata;
    }

    /**
     * The frame at timeUs (microseconds), scaled to fit width x height with its shape kept, or
     * null when there is none.
     */
    public Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        if (!hasSource) {
            return null;
        }
        Bitmap frame = retriever.getFrameAtTime(timeUs, option);
        if (frame == null || frame.getWidth() == 0 || frame.getHeight() == 0) {
            return frame;
        }
        float scale = Math.min(width / (float) frame.getWidth(), height / (float) frame.getHeight());
        int scaledWidth = Math.max(1, Math.round(frame.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(frame.getHeight() * scale));
        if (scaledWidth == frame.getWidth() && scaledHeight == frame.getHeight()) {
            return frame;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(frame, scaledWidth, scaledHeight, true);
        frame.recycle();
        return scaled;
    }
}
