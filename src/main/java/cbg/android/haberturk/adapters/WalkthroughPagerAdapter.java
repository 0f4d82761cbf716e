/*
 * Drives a walkthrough ViewPager whose pages are the given layout ids, and on the last page lets
 * the user pick how often to get push notifications. instantiateItem wires that page's three
 * frequency buttons, its decline text and its proceed text to onClick, then clicks the daily-news
 * button so that option starts selected. A frequency click goes through setFocus, which fills the
 * chosen image, empties the other two and records the option in selectedPushOption. Declining
 * records NONE and saves it at once. Proceeding saves the held option and hands it to
 * pushTag.toMain, or shows a toast while nothing is chosen.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.WalkthroughActivity;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.enums.PushFrequencyEnum;
import cbg.android.haberturk.utils.LocalStorageUtil;

public class WalkthroughPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Index i holds the view whose id is btn_id[i] (0 crucial, 1 daily, 2 all); the loop in
     * instantiateItem runs over this array's length and reads btn_id at the same index, so both
     * arrays must keep the same size and order.
     */
    private ImageView[] pushFrequencyButtons=new ImageView[3];
    private TextView txtDenyPushNotification;
    private TextView txtProceedToApp;
    private int[] btn_id={R.id.btn_onlyCrucial,R.id.btn_dailyNews,R.id.btn_allPushes};
    private Context context;
    private ImageView btn_unfocus;
    /**
     * -1 means no option is chosen, and proceeding is refused while it holds -1; otherwise it
     * holds a PushFrequencyEnum value.
     */
    private int selectedPushOption;
    private WalkthroughActivity.activityChange pushTag;
    private int[] walkthroughLayouts;

    public WalkthroughPagerAdapter (Context context,int[] walkthroughLayouts, WalkthroughActivity.activityChange pushTag){

        this.walkthroughLayouts=walkthroughLayouts;
        this.context=context;
        this.pushTag=pushTag;
        selectedPushOption =-1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        return view==object;
    }

    @Override
    public int getCount() {
        return walkthroughLayouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View walkthroughScreen=layoutInflater.inflate(walkthroughLayouts[position],container,false);

        // Only the last page has the push controls; the fields set here stay null until that page
        // is built, and the button cases in onClick and setFocus rely on them.
        if (position==walkthroughLayouts.length-1){

            txtDenyPushNotification=walkthroughScreen.findViewById(R.id.txt_unregisterPushService);
            txtProceedToApp=walkthroughScreen.findViewById(R.id.txt_proceed);

            txtProceedToApp.setOnClickListener(this);
            txtDenyPushNotification.setOnClickListener(this);

            for (int i=0;i<pushFrequencyButtons.length;i++){
                pushFrequencyButtons[i]=walkthroughScreen.findViewById(btn_id[i]);
                pushFrequencyButtons[i].setOnClickListener(this);
            }
            btn_unfocus=pushFrequencyButtons[0];
            // performClick runs onClick and then setFocus, so the page opens with daily news
            // filled; the selection itself is set when the posted task runs.
            walkthroughScreen.findViewById(R.id.btn_dailyNews).performClick();
        }

        container.addView(walkthroughScreen);
        return walkthroughScreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view=(View)object;
        // Destroying the page built from walkthrough_item_4 clears the selection back to -1; if
        // the last page is built again, instantiateItem preselects daily news once more.
        if (walkthroughLayouts[position]==R.layout.walkthrough_item_4){
            selectedPushOption =-1;
        }
        container.removeView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_onlyCrucial:
                setFocus(pushFrequencyButtons[0],0);
                break;

            case R.id.btn_dailyNews:
                setFocus(pushFrequencyButtons[1],1);
                break;

            case R.id.btn_allPushes:
                setFocus(pushFrequencyButtons[2],2);
                break;

            // Declining empties all three images, saves NONE to local storage right away and
            // highlights the decline text; a later frequency click turns that text white again and
            // replaces the selection.
            case R.id.txt_unregisterPushService:
                pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.entry_screen_b1));
                pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.entry_screen_b2));
                pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(context,R.drawable.entry_screen_b3));
                selectedPushOption =PushFrequencyEnum.NONE.getValue();
                LocalStorageUtil.savePushPref(selectedPushOption);
                setDenyPushNotificationColor(ContextCompat.getColor(context,R.color.walkthrough_selected));
                break;

            case R.id.txt_proceed:
                // The held option is saved again before leaving, so a frequency pick made after a
                // decline overrides the stored NONE.
                if (selectedPushOption !=-1){
                    LocalStorageUtil.savePushPref(selectedPushOption);
                    pushTag.toMain(selectedPushOption);
                }
                else{
                    Toast toast=Toast.makeText(context,context.getResources().getString(R.string.deniedPushSelection),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                break;
        }
    }

    private void setFocus(final ImageView btn_focus, final int buttonPosition){
        txtProceedToApp.setTextColor(Color.WHITE);
        // The image swap and the selectedPushOption update run in a Runnable passed to
        // getMainThreadPoster().post, so they take effect when that task runs, while the proceed
        // text turns white at once.
        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                // Each case empties the two other images, fills the chosen one and resets the
                // decline text to white, so after a click only the chosen image shows a filled
                // drawable.
                switch (buttonPosition){
                    case 0:
                        pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b2));
                        pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b3));
                        btn_focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_bfill1));
                        selectedPushOption =PushFrequencyEnum.CRUCIAL_NEWS.getValue();
                        setDenyPushNotificationColor(Color.WHITE);
                        break;

                    case 1:
                        pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b1));
                        pushFrequencyButtons[2].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b3));
                        btn_focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_bfill2));
                        selectedPushOption =PushFrequencyEnum.DAILY_NEWS.getValue();
                        setDenyPushNotificationColor(Color.WHITE);
                        break;

                    case 2:
                        pushFrequencyButtons[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b1));
                        pushFrequencyButtons[1].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_b2));
                        btn_focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.entry_screen_bfill3));
                        setDenyPushNotificationColor(Color.WHITE);
                        selectedPushOption =PushFrequencyEnum.ALL_PUSHES.getValue();
                        break;
                     }
                   }
        });
        btn_unfocus=btn_focus;
    }

    private void setDenyPushNotificationColor(int color){
        txtDenyPushNotification.setTextColor(color);
    }
}
