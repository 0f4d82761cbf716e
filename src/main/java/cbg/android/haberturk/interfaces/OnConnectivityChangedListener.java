/*
 * Callback fired when connectivity becomes available; it carries no data.
 */
package cbg.android.haberturk.interfaces;

public interface OnConnectivityChangedListener {

    void onConnected();
}
