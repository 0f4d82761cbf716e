/*
 * Wraps SharedPreferences for settings and cached JSON, opening each preferences file through the
 * HaberturkApp application context. Most values live in a file named after the same tag as their
 * key. The favourites list is also mirrored in the static favourites map: getFavourites merges the
 * stored JSON into it, and each add or remove rewrites the whole map. A daily full-page counter
 * keeps its count and last date in two files. Offline news and offline ids are stored as JSON
 * strings. Some writes use commit, which blocks until written, and others use apply, which writes
 * in the background.
 */
package cbg.android.haberturk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.models.DefaultsModel;
import cbg.android.haberturk.models.GeoModel;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.newsdetail.NewsDetailModel;
import cbg.android.haberturk.models.topic.TopicModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalStorageUtil {

    private static final String TAG_PUSH_PREF = "pushPreference";
    private static final String TAG_IS_WALKTHROUGH = "walkthrough";
    private static final String TAG_UNIQUE_ID = "uuid";
    private static final String TAG_VERSION_CHECK = "versionCheck";
    private static final String TAG_VERSION_CHECK_VAL = "versionCheckVal";
    private static final String TAG_ADID = "ADID";
    private static final String TAG_FAVOURITES = "myFavourites";
    private static final String TAG_FAVOURITE = "favourite";
    private static final String TAG_MY_TOPICS = "myTopics";
    private static final String TAG_WEATHER = "weather";
    private static final String TAG_FINANCE = "finance";
    private static final String TAG_MENU = "menu";

    /**
     * These in-memory holders are never persisted by any method here.
     */
    public static GeoModel geoModel;
    public static DefaultsModel appDefaults;
    /**
     * Keyed by getHaberId(). It is empty at process start and reflects storage only after
     * getFavourites has run.
     */
    public static HashMap<String, NewsItemsModel> favourites = new HashMap<>();

    /**
     * apply writes to disk asynchronously, but the in-memory preferences change at once, so a
     * getUUID right after this call already sees the new value.
     */
    public static void setUUID(String uuid) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_UNIQUE_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_UNIQUE_ID, uuid);
        editor.apply();
    }

    public static String getUUID() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_UNIQUE_ID, Context.MODE_PRIVATE);
        // Returns an empty string until setUUID has been called.
        return preferences.getString(TAG_UNIQUE_ID, "");
    }

    public static long getLastVersionCheckDate() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_VERSION_CHECK, Context.MODE_PRIVATE);
        // Returns 0 until a date is saved, so the elapsed time measured against it spans back to
        // the epoch.
        return preferences.getLong(TAG_VERSION_CHECK_VAL, 0);
    }

    public static void setVersionCheckDate(long milis) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_VERSION_CHECK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TAG_VERSION_CHECK_VAL, milis);
        editor.apply();
    }

    public static String getAdid() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_ADID, Context.MODE_PRIVATE);
        // Returns an empty string before setAdid, and that empty value goes straight into the
        // event query.
        return preferences.getString(TAG_ADID, "");
    }

    public static void setAdid(String aaid) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_ADID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_ADID, aaid);
        editor.apply();
    }


    /**
     * commit blocks until the write reaches disk, and its success flag is ignored. The two other
     * save methods below behave the same way.
     */
    public static void saveWeatherModel(String jsonWeatherModel) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_WEATHER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_WEATHER, jsonWeatherModel);
        editor.commit();
    }

    public static void saveFinanceModel(String jsonFinanceModel) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FINANCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_FINANCE, jsonFinanceModel);
        editor.commit();
    }

    public static void saveMenuModel(String jsonMenuModel) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_MENU, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TAG_MENU, jsonMenuModel);
        editor.commit();
    }

    /**
     * Returns the raw JSON string, or "" when nothing has been saved, so callers must parse it and
     * handle the empty case.
     */
    public static String getWeatherModel() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_WEATHER, Context.MODE_PRIVATE);
        return preferences.getString(TAG_WEATHER, "");
    }

    public static String getFinanceModel() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FINANCE, Context.MODE_PRIVATE);
        return preferences.getString(TAG_FINANCE, "");
    }

    public static String getMenu() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_MENU, Context.MODE_PRIVATE);
        return preferences.getString(TAG_MENU, "");
    }

    /**
     * Only a new id triggers the event and the write. Re-adding an existing id keeps the first
     * model and sends nothing.
     */
    public static void addToFavourites(NewsItemsModel newsItemsModel) {
        if (!favourites.containsKey(newsItemsModel.getHaberId())) {
            BluekaiHelper.sendBluekaiEvent(BluekaiHelper.TAG_ADD_TO_FAVORITES);
            favourites.put(newsItemsModel.getHaberId(), newsItemsModel);
            setFavourites();
        }
    }

    /**
     * Removal sends no event. An unknown id causes no write.
     */
    public static void removeFavourite(NewsItemsModel newsItemsModel) {
        if (favourites.containsKey(newsItemsModel.getHaberId())){
            favourites.remove(newsItemsModel.getHaberId());
            setFavourites();
        }
    }

    /**
     * Serializes the entire map and replaces the stored value. If getFavourites has not yet run in
     * this process, the entries in storage are overwritten by the in-memory ones alone.
     */
    private static void setFavourites() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FAVOURITES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();

        editor.putString(TAG_FAVOURITE, gson.toJson(favourites));
        editor.apply();
    }

    /**
     * Returns nothing and merges into the static map instead. Stored entries replace in-memory
     * ones that share an id, and entries only in memory are kept.
     */
    public static void getFavourites() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FAVOURITES, Context.MODE_PRIVATE);

        Gson gson = new Gson();

        // Typed so the values come back as NewsItemsModel rather than generic maps
        Type type = new TypeToken<HashMap<String, NewsItemsModel>>() {
        }.getType();
        // With no stored value the string is null, Gson returns null, and the check below skips
        // the merge.
        HashMap<String, NewsItemsModel> sharedFavourites = gson.fromJson(preferences.getString(TAG_FAVOURITE, null), type);

        if (sharedFavourites != null && !sharedFavourites.isEmpty()) {
            favourites.putAll(sharedFavourites);
        }
    }

    /**
     * Saved with commit, so the flag is on disk before this returns.
     */
    public static void setNewUser(boolean newUser) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_IS_WALKTHROUGH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TAG_IS_WALKTHROUGH, newUser);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install counts as new until setNewUser(false) is saved.
     */
    public static boolean checkNewUser() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_IS_WALKTHROUGH, Context.MODE_PRIVATE);
        return preferences.getBoolean(TAG_IS_WALKTHROUGH, true);
    }

    public static void savePushPref(int pushPref) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_PUSH_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(TAG_PUSH_PREF, pushPref);
        editor.commit();
    }

    public static int getPushPref() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_PUSH_PREF, Context.MODE_PRIVATE);
        // Returns 0 when no preference has been saved.
        return preferences.getInt(TAG_PUSH_PREF, 0);
    }

    /**
     * A null list is stored as the JSON text "null". getMyTopics returns this string raw.
     */
    public static void saveMyTopics(ArrayList<TopicModel> myTopics) {

        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_MY_TOPICS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gson = new Gson();
        editor.putString(TAG_MY_TOPICS, gson.toJson(myTopics));
        editor.commit();
    }

    public static String getMyTopics() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_MY_TOPICS, Context.MODE_PRIVATE);
        return preferences.getString(TAG_MY_TOPICS, "");
    }

    private static final String TAG_FULLPAGE_COUNT = "fullpagecount";
    private static final String TAG_FULLPAGE_DATE = "fullpagedate";

    /**
     * Every call counts as a showing, and the result is the stored count. The very first call ever
     * stores 1 but returns 0. Later calls on the same day return 2, then 3, and stay at 3 because
     * the count only grows while it is at most 2; the date is not refreshed at the cap. The first
     * call on a new local day resets the count to 1 and returns 1.
     */
    public static int getFullpageShownCount(Date date) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FULLPAGE_COUNT, Context.MODE_PRIVATE);

        long lastShownDate = getFullpageShownDate();
        int count = preferences.getInt(TAG_FULLPAGE_COUNT, 0);

        if (lastShownDate == 0) {
            setFullpageShownCount(count + 1, date.getTime());
            return 0;
        } else {
            if (DateUtils.isToday(lastShownDate)) {
                if (count <= 2) {
                    count = count + 1;
                    setFullpageShownCount(count, date.getTime());
                }
            } else {
                count = 1;
                setFullpageShownCount(count, date.getTime());
            }
        }

        // Reads back the value just saved. apply updates the in-memory preferences immediately, so
        // the new count is visible here.
        return preferences.getInt(TAG_FULLPAGE_COUNT, 0);
    }

    private static long getFullpageShownDate() {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FULLPAGE_DATE, Context.MODE_PRIVATE);
        return preferences.getLong(TAG_FULLPAGE_DATE, 0);
    }

    private static void setFullpageShownDate(long date) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FULLPAGE_DATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TAG_FULLPAGE_DATE, date);
        editor.apply();
    }

    /**
     * The count and the date sit in separate files with separate apply calls, so the two are not
     * saved as one unit.
     */
    private static void setFullpageShownCount(int count, long date) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences(TAG_FULLPAGE_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(TAG_FULLPAGE_COUNT, count);
        editor.apply();
        setFullpageShownDate(date);
    }


    private static final String OFFLINE_MAP = "map_offline";

    /**
     * If serialization throws, "" is stored, which replaces any previously saved map.
     */
    public static void saveHashMap (Map<String,NewsDetailModel> offlineNews) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();

        SharedPreferences mPrefs = context.getSharedPreferences(OFFLINE_MAP, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(offlineNews);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefsEditor.putString(OFFLINE_MAP, json);
        prefsEditor.apply();
    }

    /**
     * With nothing saved, Gson parses "" to null, so this returns null rather than the empty map.
     * The empty map is returned only when parsing throws.
     */
    public static Map<String,NewsDetailModel>  getHashMap () {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences mPrefs = context.getSharedPreferences(OFFLINE_MAP, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Map<String, NewsDetailModel> offlineNews = new HashMap<>();

        try {
            String json = mPrefs.getString(OFFLINE_MAP, "");
            Type type = new TypeToken<Map<String, NewsDetailModel>>() {
            }.getType();
            offlineNews = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offlineNews;
    }

    private static final String OFFLINE_ID = "id_offline";

    public static void saveStringList (List<String> offlineIds) {
        Context context = HaberturkApp.getSingleton().getApplicationContext();

        SharedPreferences mPrefs = context.getSharedPreferences(OFFLINE_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(offlineIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefsEditor.putString(OFFLINE_ID, json);
        prefsEditor.apply();
    }

    public static ArrayList<String>  getStringList () {
        Context context = HaberturkApp.getSingleton().getApplicationContext();
        SharedPreferences mPrefs = context.getSharedPreferences(OFFLINE_ID, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<String> list = new ArrayList<>();

        try {
            String json = mPrefs.getString(OFFLINE_ID, "");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Gson builds an ArrayList for a List type, which is what lets the result be assigned
            // here. An empty stored string yields null, as in getHashMap.
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
