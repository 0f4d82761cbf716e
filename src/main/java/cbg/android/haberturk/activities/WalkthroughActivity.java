/*
 * Runs the first-start walkthrough: a pager over four page layouts with a row of dots that marks
 * the current page. The pager adapter is given an activityChange callback. That callback stores
 * the chosen push frequency on the Obsalio user, or clears it for NONE, marks the user as no
 * longer new and moves on to MainActivity.
 */
package cbg.android.haberturk.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.WalkthroughPagerAdapter;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.enums.PushFrequencyEnum;
import cbg.android.haberturk.obsalio.HTObsalioUser;
import cbg.android.haberturk.utils.LocalStorageUtil;
import cbg.android.haberturk.utils.Util;

import com.obsalio.Obsalio;

public class WalkthroughActivity extends BaseAppCompatActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout pnlIndicator;

    /**
     * The array length sets both the number of pages given to the adapter and the number of
     * indicator dots.
     */
    private int[] walkthroughLayouts = new int[] {
            R.layout.walkthrough_item_1,
            R.layout.walkthrough_item_2,
            R.layout.walkthrough_item_3,
            R.layout.walkthrough_item_4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_walkthrough);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        this.init();

        Util.setScreen("Walkthrough");
    }

    private void init() {
        ViewPager pager = findViewById(R.id.pager_walkthrough);

        pnlIndicator = findViewById(R.id.pnl_indicator);

        // Draws the dots for the first page before any page-change event arrives.
        createIndicator(0);

        WalkthroughPagerAdapter adapter = new WalkthroughPagerAdapter(this, walkthroughLayouts, new activityChange() {
            @Override
            public void toMain(int pushFrequency) {

                // Any frequency other than NONE is stored on the Obsalio user. NONE clears the
                // frequency. Either way this activity is finished.
                if (pushFrequency != PushFrequencyEnum.NONE.getValue()) {
                    setObsalioTag(pushFrequency);
                    // The new-user flag is cleared in both branches, whichever frequency was
                    // chosen.
                    LocalStorageUtil.setNewUser(false);

                    openActivity(MainActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                    finish();
                } else if (pushFrequency == PushFrequencyEnum.NONE.getValue()) {
                    unregisterUser();
                    LocalStorageUtil.setNewUser(false);
                    openActivity(MainActivity.class, null, R.anim.slide_in_left, R.anim.slide_out_left, 0);
                    finish();
                }
            }
        });

        pager.setAdapter(adapter);

        // onPageSelected redraws the dots as the user swipes.
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        createIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void createIndicator(int position) {
        // Rebuilds every dot on each call instead of recoloring one: all dots are drawn white,
        // then the one at position takes the selected color. position must be below the number of
        // layouts; with four layouts and position 2, the third dot is highlighted.
        int dotCount = walkthroughLayouts.length;
        TextView[] indicators = new TextView[dotCount];
        pnlIndicator.removeAllViews();

        for (int i = 0 ; i < dotCount; i++) {
            indicators[i] = new TextView(this);
            // The entity is the bullet character, drawn large so it reads as a dot.
            indicators[i].setText(Html.fromHtml("&#8226;"));
            indicators[i].setTextSize(35);
            indicators[i].setTextColor(Color.WHITE);
            pnlIndicator.addView(indicators[i]);
        }

        if (dotCount > 0)
            indicators[position].setTextColor(ContextCompat.getColor(this, R.color.selected_indicator));
    }

    private void setObsalioTag(int pushFrequency) {
        // Only the push interval field is set on a new HTObsalioUser before it is passed to
        // Obsalio.updateUser.
        HTObsalioUser user = new HTObsalioUser();
        user.setPushAraliklari(pushFrequency);
        Obsalio.updateUser(user);
    }

    private void unregisterUser() {
        HTObsalioUser user = new HTObsalioUser();
        // A null interval clears the frequency for a user who chose NONE.
        user.setPushAraliklari(null);
        Obsalio.updateUser(user);
    }

    /**
     * Handed to WalkthroughPagerAdapter; toMain takes a PushFrequencyEnum value as its int.
     */
    public interface activityChange {
        void toMain(int pushFrequency);
    }

}
