package cbg.android.haberturk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MediaActivity;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.nvideoplayer.VideoItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens. Screen views and events are only written to the log.
 */
public class Util {

    private static final String TAG = "Util";
    private static final Locale TR = new Locale("tr", "TR");
    /**
     * The form in which the server sends times, e.g. "2024-03-12 14:30:00".
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final int MIN_FONT_SIZE = 17;
    private static final int MAX_FONT_SIZE = 23;
    private static final int FONT_SIZE_STEP = 2;

    /**
     * Hands the item to MediaActivity, which reads it in onCreate and clears it in onDestroy.
     */
    public static VideoItem videoItem;
    /**
     * True while the live radio plays.
     */
    public static boolean radioActive;

    public static void setScreen(String screenName) {
        Log.d(TAG, "screen: " + screenName);
    }

    public static void SendEventsToAll(String category, String action, String label) {
        Log.d(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public static void sendGemiusEvent(Context context, String identifier) {
        Log.d(TAG, "audience event: " + identifier);
    }

    public static boolean isNetworkActive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) HaberturkApp.getSingleton().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True for a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            try {
                new JSONArray(json);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The app's version name, e.g. "5.0.3"; "" when it cannot be read.
     */
    public static String appVersion() {
        Context context = HaberturkApp.getSingleton();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A video deep link "app://video/<id>/<URL-encoded stream URL>" gives the decoded stream URL.
     * Any other url, e.g. a plain http(s) stream URL, comes back unchanged.
     */
    public static String decodeDeepLink(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://"))
            return url;
        String[] segments = url.split("/");
        if (segments.length < 5)
            return url;
        try {
            return URLDecoder.decode(segments[4], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * HLS for an ".m3u8" stream, otherwise MP4.
     */
    public static String controlVideoType(String url) {
        if (url != null && url.toLowerCase(Locale.ENGLISH).contains(".m3u8"))
            return Video.VideoType.HLS;
        return Video.VideoType.MP4;
    }

    /**
     * Opens the player for the item; the bundle (may be null) becomes the extras of MediaActivity.
     */
    public static void OpenPlayer(Context context, VideoItem item, Bundle bundle) {
        videoItem = item;
        Intent intent = new Intent(context, MediaActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Offers the link to the apps that can share text.
     */
    public static void share(Context context, String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.share));
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The next article text size for the font button: 17, 19, 21, 23, then back to 17.
     */
    public static int fontSizeCalculator(int size) {
        int next = size + FONT_SIZE_STEP;
        return next > MAX_FONT_SIZE ? MIN_FONT_SIZE : next;
    }

    /**
     * Shows a server time as e.g. "12 Mart 2024, 14:30", prefixed with "Güncelleme: " for an
     * update time and followed by " | <source>" when a source is given. An empty time clears the
     * view; a time in another form is shown as sent.
     */
    public static void setCalenderTime(TextView textView, String time, String source, boolean isUpdate) {
        if (time == null || time.equals("")) {
            textView.setText("");
            return;
        }
        String text;
        Date date = parseServerTime(time);
        if (date != null)
            text = new SimpleDateFormat("dd MMMM yyyy, HH:mm", TR).format(date);
        else
            text = time;
        if (isUpdate)
            text = "Güncelleme: " + text;
        if (source != null && !source.equals(""))
            text = text + " | " + source;
        textView.setText(text);
    }

    /**
     * How long ago a server time was: "Az önce", "5 dakika önce", "3 saat önce", "2 gün önce", or
     * the date ("12.03.2024") after a week. A time in another form is returned as sent.
     */
    public static String calculateTimeDifference(String time) {
        Date date = parseServerTime(time);
        if (date == null)
            return time == null ? "" : time;
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1)
            return "Az önce";
        if (minutes < 60)
            return minutes + " dakika önce";
        long hours = minutes / 60;
        if (hours < 24)
            return hours + " saat önce";
        long days = hours / 24;
        if (days < 7)
            return days + " gün önce";
        return new SimpleDateFormat("dd.MM.yyyy", TR).format(date);
    }

    private static Date parseServerTime(String time) {
        if (time == null)
            return null;
        try {
            return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The colour of a category badge, picked by the category's name.
     */
    public static int colorEvaluator(String categoryName, Context context) {
        int colorRes = R.color.colorPrimary;
        if (categoryName != null) {
            switch (categoryName.trim().toLowerCase(TR)) {
                case "gündem":
                    colorRes = R.color.category_gundem;
                    break;
                case "ekonomi":
                    colorRes = R.color.category_ekonomi;
                    break;
                case "magazin":
                    colorRes = R.color.category_magazin;
                    break;
                case "spor":
                    colorRes = R.color.category_spor;
                    break;
                case "teknoloji":
                    colorRes = R.color.category_teknoloji;
                    break;
                case "sağlık":
                    colorRes = R.color.category_saglik;
                    break;
                case "video":
                    colorRes = R.color.category_video;
                    break;
                case "kültür sanat":
                case "kültür-sanat":
                    colorRes = R.color.category_kultursanat;
                    break;
            }
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Converts a size in the given unit ("DP", "SP" or "PX") to pixels.
     */
    public static int getSizeMetrics(int size, Context context, String unit) {
        int typedUnit;
        switch (unit.toUpperCase(Locale.ENGLISH)) {
            case "SP":
                typedUnit = TypedValue.COMPLEX_UNIT_SP;
                break;
            case "PX":
                typedUnit = TypedValue.COMPLEX_UNIT_PX;
                break;
            default:
                typedUnit = TypedValue.COMPLEX_UNIT_DIP;
                break;
        }
        return Math.round(TypedValue.applyDimension(typedUnit, size, context.getResources().getDisplayMetrics()));
    }

    /**
     * An item's colour as sent ("#RRGGBB"); the primary colour when it is missing or not a colour.
     */
    public static int getBackgroundColor(Context context, String color) {
        if (color != null && !color.equals("")) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "not a colour: " + color);
            }
        }
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}
