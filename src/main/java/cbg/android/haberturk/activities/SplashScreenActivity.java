/*
 * Shows a full-screen splash while it loads startup data through a chain of requests: config, then
 * finance, then geo location, then weather, and finally opening the next screen. Each step stores
 * its result in LocalStorageUtil, and its listener starts the next step. In every step a
 * "NoConnectionError" closes the app, while other errors skip ahead with whatever data is already
 * stored. Config also compares a minimum Android version code with the installed one and blocks
 * with an update dialog when the app is older. openMain moves on only if the stored menu, weather
 * and finance JSON all parse.
 */
package cbg.android.haberturk.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.models.DefaultsModel;
import cbg.android.haberturk.models.GeoModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceArrayResponse;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonArrayRequest;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.BluekaiHelper;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseAppCompatActivity {

    private JSONArray categories;
    /**
     * Request code passed with the location permission request and echoed back to
     * onRequestPermissionsResult.
     */
    private int GET_LOCATION_PERMISSION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Immersive sticky full-screen: the status and navigation bars are hidden and return only
        // briefly after a swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_splash_screen);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Both branches start loading. Being offline only adds a toast first, and the requests
        // then report their own errors.
        if (!Util.isNetworkActive()) {
            Toast.makeText(this, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            init();
        } else {
            init();
        }
    }

    private void init() {
        getConfig();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        if (Util.isNetworkActive()) {
            init();
        }
    }

    /**
     * Returns true if coarse location is already granted. Otherwise it asks the system and returns
     * false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean requestLocationPermission() {
        if (!Util.isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    GET_LOCATION_PERMISSION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The config is loaded whether or not the permission was granted
        if (grantResults.length > 0) {
            // An empty result array, as when the permission dialog is interrupted, skips the
            // reload.
            getConfig();
        }
    }

    private void getConfig() {

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CONFIG)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The "defaults" object is mapped by Gson into DefaultsModel and kept
                            // in a static field of LocalStorageUtil.
                            LocalStorageUtil.appDefaults = new Gson().fromJson(response.get("defaults").toString(), DefaultsModel.class);

                            categories = response.getJSONArray("categories");

                            // The categories array is stored as the menu JSON that openMain later
                            // checks.
                            LocalStorageUtil.saveMenuModel(categories.toString());

                            String minVersionText = LocalStorageUtil.appDefaults.getAndroidVersion();
                            // A non-numeric version string throws here and lands in the catch
                            // below. For example, a minimum of "120" with installed versionCode
                            // 118 shows the update dialog, while 120 or higher continues.
                            int minVersion = Integer.valueOf(minVersionText);
                            PackageManager manager = SplashScreenActivity.this.getPackageManager();
                            PackageInfo info = manager.getPackageInfo(SplashScreenActivity.this.getPackageName(), 0);
                            int appVersion = info.versionCode;
                            if (appVersion < minVersion) {
                                showVersionOldAlert();
                            } else {
                                prepareApp();
                            }
                        } catch (Exception e) {
                            Log.d("TEST:", e.getMessage());
                            e.printStackTrace();
                            showToast(R.string.failed);
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // Error strings are compared literally. Only "NoConnectionError" closes
                        // the app; any other error continues with data already stored.
                        if (error.equals("NoConnectionError")) {
                            showToast(R.string.failed);
                            closeApp();
                        } else {
                            prepareApp();
                        }
                    }
                })
                .build();
    }

    private void showVersionOldAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed, so the only way out is the update button, and the
        // startup chain stops here.
        builder.setCancelable(false);
        builder.setMessage(R.string.app_version_low)
                .setPositiveButton(R.string.update_app, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        OpenPlayStore();
                    }
                });
        builder.create();
        builder.show();
    }

    private void prepareApp() {
        try {
            // Any exception thrown while starting the finance step shows a toast and closes the
            // app.
            setFinanceList();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.failed);
            closeApp();
        }
    }

    /**
     * Returns str with item placed before index pos. For example, insert("abcd", "X", 2) gives
     * "abXcd". A pos outside 0 to str.length() throws StringIndexOutOfBoundsException.
     */
    public static String insert(String str, String item, int pos) {
        return str.substring(0, pos) + item + str.substring(pos);
    }

    private void setFinanceList() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.FINANCE)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only the "items" array is stored as the finance model.
                            LocalStorageUtil.saveFinanceModel(response.getJSONArray("items").toString());

                            getGeo();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                            closeApp();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (error.equals("NoConnectionError")) {
                            showToast(R.string.failed);
                            closeApp();
                        } else {
                            getGeo();
                        }
                    }
                })
                .build();
    }

    private void getGeo() {
        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.GEO_LOCATION)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The whole response is mapped into GeoModel and kept statically, and
                            // setWeatherList reads it next.
                            LocalStorageUtil.geoModel = new Gson().fromJson(response.toString(), GeoModel.class);
                            setWeatherList();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.failed);
                            closeApp();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (error.equals("NoConnectionError")) {
                            showToast(R.string.failed);
                            closeApp();
                        } else {
                            setWeatherList();
                        }
                    }
                })
                .build();
    }

    private void setWeatherList() {
        // If the geo step failed and no model is set, weather is skipped and openMain relies on
        // any weather JSON already stored.
        if (LocalStorageUtil.geoModel != null) {
            // For example, country "TR" and city "Ankara" give "country=TR&city=Ankara".
            String keyWord = "country=" + LocalStorageUtil.geoModel.getCountry() + "&city=" + LocalStorageUtil.geoModel.getCity();

            // Lowercasing with Locale.ENGLISH keeps the tag the same on every device; a Turkish
            // default locale would map "I" to a dotless "ı".
            BluekaiHelper.TAG_LOCATION = "&phint=location=" + LocalStorageUtil.geoModel.getCity().toLowerCase(Locale.ENGLISH);

            new BaseJsonArrayRequest.Builder()
                    .url(RequestSuffix.WEATHER)
                    .keyword(keyWord)
                    .serviceListener(new IServiceArrayResponse() {
                        @Override
                        public void onSuccess(JSONArray response) {
                            try {
                                LocalStorageUtil.saveWeatherModel(response.toString());
                                LocalStorageUtil.getFavourites();
                                openMain();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(R.string.failed);
                                closeApp();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (error.equals("NoConnectionError")) {
                                showToast(R.string.failed);
                                closeApp();
                            } else {
                                openMain();
                            }
                        }
                    })
                    .build();
        } else
            openMain();
    }

    private void openMain() {
        // All three stored strings must be valid JSON. One unparsable value shows a failure toast
        // and exits, even if its request was only skipped over.
        if (Util.isJSONValid(LocalStorageUtil.getMenu()) && Util.isJSONValid(LocalStorageUtil.getWeatherModel()) && Util.isJSONValid(LocalStorageUtil.getFinanceModel())) {
            if (LocalStorageUtil.checkNewUser()) {
                // The walkthrough opens with NO_HISTORY so that it is not kept in the back stack
                // once left.
                openActivity(WalkthroughActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                openActivity(MainActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, 0);
            }
            // Finishing the splash keeps back navigation from returning to it.
            finish();
        } else {
            showToast(R.string.failed);
            closeApp();
        }

    }

    private void OpenPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A market URI for this package opens its store listing in the installed store app.
        intent.setData(Uri.parse("market://details?id=cbg.android.haberturk"));
        startActivity(intent);
    }

    private void closeApp() {
        finish();
        // After finishing the activity, System.exit(0) ends the whole process.
        System.exit(0);
    }

}
