/*
 * Static helpers that all use MyApplication's shared context, preferences and main handler: typed
 * preference access, resources, toasts, screen sizes, device details, image files and URIs, a
 * blocking bitmap download, flat XML parsing and a phone-number check.
 */
package com.pellezo.artifact.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.pellezo.artifact.onebaseapplication.MyApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers over MyApplication's context: preferences, colours, toasts, sizes, files.
 */
public class AppUtils {

    public static Context getAppContext() {
        return MyApplication.getAppContext();
    }

    public static Handler getMainHandler() {
        return MyApplication.getMainHandler();
    }

    /**
     * Reads a preference by type: 0 int (default 0), 1 String (default ""), 2 boolean (default
     * false), 3 long (default -1).
     */
    public static Object getPreference(int type, String key) {
        // Callers cast the returned Object to the type matching the code; any code other than 0, 1
        // or 2 reads a long.
        SharedPreferences preferences = MyApplication.getPreferences();
        switch (type) {
            case 0:
                return preferences.getInt(key, 0);
            case 1:
                return preferences.getString(key, "");
            case 2:
                return preferences.getBoolean(key, false);
            default:
                return preferences.getLong(key, -1);
        }
    }

    /**
     * Stores a preference under the same type codes as getPreference.
     */
    public static void putPreference(int type, String key, Object value) {
        // value must have the boxed type for the code, otherwise the cast throws
        // ClassCastException; commit writes synchronously before returning.
        SharedPreferences.Editor editor = MyApplication.getPreferencesEditor();
        switch (type) {
            case 0:
                editor.putInt(key, (Integer) value);
                break;
            case 1:
                editor.putString(key, (String) value);
                break;
            case 2:
                editor.putBoolean(key, (Boolean) value);
                break;
            default:
                editor.putLong(key, (Long) value);
                break;
        }
        editor.commit();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getAppContext(), colorId);
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(getAppContext(), text, duration).show();
    }

    public static int dpToPx(int dp) {
        return ViewUtil.dipToPx(getAppContext(), dp);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getAppContext().getResources().getDisplayMetrics();
    }

    public static boolean hasNavigationBar() {
        // Treats any device without a permanent menu key as having an on-screen navigation bar.
        return !ViewConfiguration.get(getAppContext()).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight() {
        // Looks up the platform's own dimension resource; 0 when the platform does not define it.
        int id = getAppContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getAppContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Dims (alpha below 1) or restores the activity's window behind a popup.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionCode() {
        try {
            return String.valueOf(getAppContext().getPackageManager()
                    .getPackageInfo(getAppContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the app's own package is queried, so this fallback is not expected in practice.
            return "0";
        }
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; internal cache is
        // used then.
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /**
     * A new empty JPEG file in the app's external pictures folder.
     */
    public static File createImageFile() {
        // A millisecond timestamp plus createTempFile's random suffix keeps names distinct. If
        // creation fails, a File for a path that was never created is returned.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File dir = getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile(name, ".jpg", dir);
        } catch (IOException e) {
            return new File(dir, name + ".jpg");
        }
    }

    public static Bitmap decodeUriBitmap(Uri uri) {
        try (InputStream in = getAppContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The file path behind a file: or content: uri, or null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Non-file schemes ask the content provider for the DATA column; no row, or a provider
        // error, gives null.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /**
     * Blocking download; call it off the main thread. Null on any failure.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            // Blocks until the body is read; the connection is disconnected whether decoding
            // succeeds or not.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The child elements of the payment answer's root as name to text, or null if it is no XML.
     */
    public static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int depth = 0;
            // Only children of the root are collected. For <xml><a>1</a><b>2</b></xml>, each child
            // at depth 2 is read by nextText, which stops on its END_TAG. The loop's next() then
            // skips that tag, so depth is lowered by hand, and the result is {a=1, b=2}. A child
            // with its own elements makes nextText throw, which returns null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    if (depth == 2) {
                        map.put(parser.getName(), parser.nextText());
                        depth--;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    depth--;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits; a second digit of 2
        // fails, as does any other length.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
