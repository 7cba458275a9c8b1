/*
 * Checks three parts of the app without the test backend: what the application sets up at start,
 * the search history store, and the GIF decoder fed a GIF that is built in memory. Robolectric
 * creates the application for each test, so the first test only reads what its startup left.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.pellezo.artifact.bean.SearchBean;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.gif.GifDecoder;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.search.SearchHistoryManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreTest {

    @Test
    public void applicationStartsWithDatabaseClientAndFolders() {
        // Startup must leave a database session, an HTTP client with a response cache and a 10000
        // ms read timeout, and both storage folders on disk.
        assertNotNull(MyApplication.getDaoSession());
        assertNotNull(OkHttpUtils.getOkHttpClient().cache());
        assertEquals(10000, OkHttpUtils.getOkHttpClient().readTimeoutMillis());
        assertTrue(new File(StoragePaths.rootDir).isDirectory());
        assertTrue(new File(StoragePaths.gifDir).isDirectory());
    }

    @Test
    public void searchWordsAreSavedListedAndCleared() {
        // Two different words give two history entries; a word never saved is not found.
        SearchHistoryManager.saveSearch(new SearchBean(null, "cat"));
        SearchHistoryManager.saveSearch(new SearchBean(null, "dog"));
        assertTrue(SearchHistoryManager.hasSearch("cat"));
        assertFalse(SearchHistoryManager.hasSearch("bird"));
        assertEquals(2, SearchHistoryManager.getAllSearchHistory().size());
        SearchHistoryManager.clearSearchHistory();
        assertTrue(SearchHistoryManager.getAllSearchHistory().isEmpty());
    }

    @Test
    public void gifDecodesIntoItsFrames() {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // Three solid 8×6 frames in red, green and blue; a repeat of 0 makes the GIF loop forever.
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(gif);
        encoder.setRepeat(0);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            encoder.addFrame(frame);
        }
        encoder.finish();

        // A one-element array so that the callback lambda can record whether decoding succeeded.
        boolean[] decoded = new boolean[1];
        GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(gif.toByteArray()),
                (success, imageId) -> decoded[0] = success);
        // run() is called directly on the test thread, and the assertions after it read what it
        // left.
        decoder.run();

        assertTrue(decoded[0]);
        assertEquals(3, decoder.getFrameCount());
        assertEquals(8, decoder.width);
        // The centre pixel of the last frame must be near blue; the loose bounds allow for the GIF
        // palette's quantized colours.
        int last = decoder.getFrame(2).getPixel(4, 3);
        assertTrue(Color.blue(last) > 200 && Color.red(last) < 50 && Color.green(last) < 50);
    }
}
