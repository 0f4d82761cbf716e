package cbg.android.haberturk.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.MainActivity;
import cbg.android.haberturk.fragments.MenuFragment;
import cbg.android.haberturk.interfaces.OnConnectivityChangedListener;
import cbg.android.haberturk.models.CategoriesModel;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: loading dialog, toasts, opening screens, the side menu over the content,
 * and onConnected() when the network comes back while the screen is in front.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements OnConnectivityChangedListener {

    private static final String MENU_TAG = "menu";

    /**
     * The view that opens the menu (the layout's fab_menu, if it has one). Its tag is Boolean true
     * while the menu is open, false otherwise.
     */
    protected View menuButton;

    /**
     * The shown side menu, null while it is closed.
     */
    private Fragment menuFragment;
    private ProgressDialog loadingDialog;
    private ConnectivityManager.NetworkCallback networkCallback;
    private boolean isConnected;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A menu that was open when the screen was recreated comes back with it.
        menuFragment = getSupportFragmentManager().findFragmentByTag(MENU_TAG);
        menuButton = findViewById(R.id.fab_menu);
        if (menuButton != null)
            menuButton.setTag(menuFragment != null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkCallback();
    }

    @Override
    protected void onPause() {
        unregisterNetworkCallback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /**
     * Called when the network comes back while this screen is resumed. Not called when the
     * network was already there when the screen came to the front.
     */
    @Override
    public void onConnected() {
    }

    private void registerNetworkCallback() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        isConnected = Util.isNetworkActive();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                final ConnectivityManager.NetworkCallback callback = this;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == networkCallback && !isConnected) {
                            isConnected = true;
                            onConnected();
                        }
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                final ConnectivityManager.NetworkCallback callback = this;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == networkCallback)
                            isConnected = false;
                    }
                });
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private void unregisterNetworkCallback() {
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public void showLoading(int messageRes) {
        if (isFinishing() || isDestroyed())
            return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(getString(messageRes));
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the screen with the extras (may be null) and intent flags given, with the given
     * enter and exit animations.
     */
    public void openActivity(Class<?> activityClass, Bundle extras, int enterAnim, int exitAnim, int flags) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null)
            intent.putExtras(extras);
        intent.addFlags(flags);
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Shows the side menu over the content.
     */
    protected void openMenu() {
        if (menuFragment != null)
            return;
        menuFragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, 0)
                .add(android.R.id.content, menuFragment, MENU_TAG)
                .commitAllowingStateLoss();
        if (menuButton != null)
            menuButton.setTag(true);
    }

    /**
     * Removes the side menu, fading it out when animate is true. The removal runs after the
     * caller returns, so a menu item can still reach its activity after closing the menu.
     */
    public void closeMenu(boolean animate) {
        if (menuFragment != null && !isDestroyed()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, animate ? android.R.anim.fade_out : 0)
                    .remove(menuFragment)
                    .commitAllowingStateLoss();
        }
        menuFragment = null;
        if (menuButton != null)
            menuButton.setTag(false);
    }

    /**
     * The side-menu entries: the "categories" of the stored config. Empty when none is stored.
     */
    public List<CategoriesModel> getMenuList() {
        List<CategoriesModel> menuList = new ArrayList<>();
        try {
            List<CategoriesModel> stored = new Gson().fromJson(LocalStorageUtil.getMenu(), new TypeToken<List<CategoriesModel>>() {
            }.getType());
            if (stored != null)
                menuList.addAll(stored);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    /**
     * Hides (true) or shows (false) the screen's toolbar.
     */
    public void hideToolbar(boolean hide) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        if (hide)
            actionBar.hide();
        else
            actionBar.show();
    }

    public String getStringResource(int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * Goes back to the home screen.
     */
    public void toHome() {
        openActivity(MainActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
