/*
 * Lets the user pick how often to get push notifications: one of three frequency image buttons, or
 * the deny text. Tapping a button marks it with its filled image, resets the other two and records
 * the choice in selectedPushOption. Proceed saves the choice through LocalStorageUtil, updates the
 * Obsalio user and closes the screen with a slide animation. Deny saves at once and highlights
 * itself. On start the saved preference is restored, either by simulating a tap on the matching
 * button or by highlighting deny.
 */
package cbg.android.haberturk.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cbg.android.haberturk.R;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.enums.PushFrequencyEnum;
import cbg.android.haberturk.obsalio.HTObsalioUser;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.obsalio.Obsalio;

public class PushSettingsActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private TextView txtDenyPush, txtProceedToApp;
    /**
     * Index i holds the view whose id is btn_id[i], so positions 0, 1 and 2 line up with the
     * switch cases in setFocus.
     */
    private ImageView[] pushFrequencyButtons = new ImageView[3];
    private ImageView btn_unfocus;
    private int[] btn_id = {R.id.btn_onlyCrucial, R.id.btn_dailyNews, R.id.btn_allPushes};
    /**
     * selectedPushOption uses -1 to mean nothing has been picked yet; savedPushPref holds the
     * stored preference read in onCreate.
     */
    private int savedPushPref = 0, selectedPushOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_item_4);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // With -1 the proceed tap at the txt_proceed case does nothing until a button or deny has
        // been chosen.
        selectedPushOption = -1;

        savedPushPref = LocalStorageUtil.getPushPref();
        init();
        Util.setScreen("Ayarlar");
    }

    private void init() {
        txtProceedToApp = this.findViewById(R.id.txt_proceed);

        txtDenyPush = this.findViewById(R.id.txt_unregisterPushService);
        txtDenyPush.setOnClickListener(this);
        txtProceedToApp.setOnClickListener(this);

        // Click listeners must be attached in this loop before the performClick below, or that
        // simulated tap would never reach onClick.
        for (int i = 0; i < pushFrequencyButtons.length; i++) {
            pushFrequencyButtons[i] = this.findViewById(btn_id[i]);
            pushFrequencyButtons[i].setOnClickListener(this);
        }
        btn_unfocus = pushFrequencyButtons[0];
        // A saved value below 3 is used directly as a button index. For example, a stored 1 clicks
        // the daily button, which runs onClick and then setFocus(pushFrequencyButtons[1], 1).
        if (savedPushPref < 3){
            pushFrequencyButtons[savedPushPref].performClick();
        }else if (savedPushPref == PushFrequencyEnum.NONE.getValue()){
            txtDenyPush.setTextColor(ContextCompat.getColor(this, R.color.walkthrough_selected));
        }
    }

    /**
     * Sends the chosen frequency to Obsalio as a user attribute.
     */
    public void setObsalioTag(int pushFrequency) {
        HTObsalioUser user = new HTObsalioUser();
        user.setPushAraliklari(pushFrequency);
        Obsalio.updateUser(user);
    }

    /**
     * The proceed text turns white at once, but the drawable swap and the new selectedPushOption
     * run later in a Runnable on the main-thread poster. A proceed tap processed before that
     * Runnable still sees the old selection. btn_focus must be the button at buttonPosition,
     * because the other two are reset by index.
     */
    private void setFocus(final ImageView btn_focus, final int buttonPosition) {
        txtProceedToApp.setTextColor(Color.WHITE);
        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
            public void run() {
            switch (buttonPosition) {
                case 0: {
                    setDenyPushNotificationColor(Color.WHITE);
                    pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b2));
                    pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b3));
                    btn_focus.setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_bfill1));
                    selectedPushOption = PushFrequencyEnum.CRUCIAL_NEWS.getValue();

                    break;
                }
                case 1: {
                    setDenyPushNotificationColor(Color.WHITE);
                    pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b1));
                    pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b3));
                    btn_focus.setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_bfill2));
                    selectedPushOption = PushFrequencyEnum.DAILY_NEWS.getValue();

                    break;
                }
                case 2: {
                    setDenyPushNotificationColor(Color.WHITE);
                    pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b1));
                    pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_b2));
                    btn_focus.setImageDrawable(ContextCompat.getDrawable(PushSettingsActivity.this, R.drawable.entry_screen_bfill3));
                    selectedPushOption = PushFrequencyEnum.ALL_PUSHES.getValue();

                    break;
                }
            }
            }
        });
        // This assignment runs right away, before the posted Runnable.
        btn_unfocus = btn_focus;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_onlyCrucial: {
                setFocus(pushFrequencyButtons[0], 0);

                break;
            }
            case R.id.btn_dailyNews: {
                setFocus(pushFrequencyButtons[1], 1);

                break;
            }
            case R.id.btn_allPushes: {
                setFocus(pushFrequencyButtons[2], 2);

                break;
            }
            case R.id.txt_proceed: {
                // A -1 selection leaves the screen open and sends nothing.
                if (selectedPushOption != -1) {
                    LocalStorageUtil.savePushPref(selectedPushOption);
                    // NONE clears the Obsalio attribute. Any other value is sent as the frequency.
                    if (selectedPushOption == PushFrequencyEnum.NONE.getValue()) {
                        unregisterUser();
                    } else {
                        setObsalioTag(selectedPushOption);
                    }
                    finish();
                }

                break;
            }
            case R.id.img_back: {
                super.onBackPressed();

                break;
            }
            case R.id.txt_unregisterPushService: {
                // Choosing deny clears all three buttons and saves the preference at once. Obsalio
                // is only updated when proceed is tapped.
                pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.entry_screen_b1));
                pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.entry_screen_b2));
                pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.entry_screen_b3));
                selectedPushOption = PushFrequencyEnum.NONE.getValue();
                LocalStorageUtil.savePushPref(selectedPushOption);
                setDenyPushNotificationColor(ContextCompat.getColor(this, R.color.walkthrough_selected));

                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is set after super.finish() so that it applies to this
        // activity's exit.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void setDenyPushNotificationColor(int color) {
        txtDenyPush.setTextColor(color);
    }

    /**
     * Sends the user with a null push frequency, which clears the attribute set by setObsalioTag.
     */
    private void unregisterUser() {
        HTObsalioUser user = new HTObsalioUser();
        user.setPushAraliklari(null);
        Obsalio.updateUser(user);
    }

}
