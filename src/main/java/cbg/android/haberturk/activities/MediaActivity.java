/*
 * Plays a live TV, live radio or on-demand video item handed over through the static
 * Util.videoItem and builds the matching info panel around the player. onCreate reads intent
 * extras, and init picks a mode from the item's title and calls createImaPlayer. createImaPlayer
 * replaces the PlayerManager and then posts the loader for that mode. Each loader fills a
 * RecyclerView: a broadcast schedule for TV or radio, or related videos for VIDEO. The lifecycle
 * methods pause and resume the player, and the fullscreen methods change system UI, resize mode,
 * toolbar and orientation together under the isFullscreen flag.
 */
package cbg.android.haberturk.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.MediaPlayer.PlayerManager;
import cbg.android.haberturk.MediaPlayer.Video;
import cbg.android.haberturk.R;
import cbg.android.haberturk.adapters.VideoDetailAdapter;
import cbg.android.haberturk.adapters.VideoStreamAdapter;
import cbg.android.haberturk.application.HaberturkApp;
import cbg.android.haberturk.base.BaseAppCompatActivity;
import cbg.android.haberturk.models.VideoCategoryDetailModel;
import cbg.android.haberturk.models.VideoStreamModel;
import cbg.android.haberturk.nvideoplayer.VideoItem;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.Util;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs Util.videoItem to be set before launch; it clears that static in onDestroy, so each launch
 * must set it again.
 */
public class MediaActivity extends BaseAppCompatActivity {

    /**
     * Replaced on each createImaPlayer call, and null until init runs, which is why every
     * lifecycle method checks it before use.
     */
    public PlayerManager playerManager;
    private PlayerView exoPlayerView;
    private LinearLayout tvStreamContainer;
    private DefaultTimeBar exoProgress;
    private LinearLayout pnlDurationIndicator;

    private VideoItem videoItem;
    /**
     * At most one of the three mode flags becomes true, chosen in init from the item title;
     * createImaPlayer's posted task tests them in this order to pick a loader.
     */
    private boolean isTvStream = false;
    private boolean isRadioStream = false;
    private boolean isVideoStream = false;
    /**
     * Filled by whichever schedule loader runs and shared with its VideoStreamAdapter; rows are
     * appended to it, never cleared.
     */
    private List<VideoStreamModel> streamList = new ArrayList<>();
    /**
     * Index of the schedule row that setSelected matched; if several rows match, the last one
     * wins, and if none match it stays at its previous value.
     */
    private int selectedPosition = 0;
    private String videoTitle;
    private String videoSpot;
    private String videoShortUrl;
    private String videoID;
    /**
     * Shared by reference with videoDetailAdapter; requestRelatedVideos clears and refills it in
     * place so the adapter sees the new rows.
     */
    private List<VideoCategoryDetailModel> relatedVideosList = new ArrayList<>();
    private VideoDetailAdapter videoDetailAdapter;
    /**
     * True when the caller asked for an already playing news video to be shown straight in
     * fullscreen; then the related list is skipped and playback resumes at playerPosition.
     */
    private boolean isFromNewsDetail = false;
    /**
     * Millisecond offset from the intent extras; getLong gives 0 when the extra is absent, so
     * playback starts from the beginning.
     */
    private long playerPosition = 0;
    /**
     * Kept in step with the window by onGoToFullscreen and onReturnFromFullScreen; the fullscreen
     * button toggles on this flag.
     */
    private boolean isFullscreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        // Portrait is the default layout; only onGoToFullscreen switches to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }

        // Without a handed-over item, init never runs and the activity shows only its empty layout
        // with the toolbar.
        videoItem = Util.videoItem;

        if (videoItem != null) {

            if (getIntent().getExtras() != null ) {
                Bundle intentExtras = getIntent().getExtras();
                videoTitle = intentExtras.getString("videoTitle");
                videoSpot = intentExtras.getString("videoSpot");
                videoShortUrl = intentExtras.getString("videoShare");
                videoID = intentExtras.getString("videoID");
                isFromNewsDetail = intentExtras.getBoolean("isFromNewsDetail");
                playerPosition = intentExtras.getLong("playerPosition");
                // The bookmark target is kept in static fields of VideoDetailAdapter, so the
                // adapter reads it without holding this activity; a related-video click overwrites
                // them.
                VideoDetailAdapter.bookmarkID = videoID;
                VideoDetailAdapter.bookmarkURL = videoItem.getVideo().getUrl();
            }

            init();
        }
    }

    private void init() {

        // Hides the framework action bar if the theme has one; the support toolbar set in onCreate
        // is separate and is shown or hidden through hideToolbar.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        exoPlayerView = findViewById(R.id.exo_player_view);
        tvStreamContainer = findViewById(R.id.tv_stream_container);
        FrameLayout exoFullscreenButton = findViewById(R.id.exo_fullscreen_button);
        pnlDurationIndicator = findViewById(R.id.pnl_player_duration);
        exoProgress = findViewById(R.id.exo_progress);

        final RelativeLayout radioStreamContainer = findViewById(R.id.radio_stream_container);

        if (videoItem != null && videoItem.getTitle() != null) {

            // Titles other than TV, RADIO and VIDEO set no mode flag, so the player is still
            // created but no list is loaded.
            switch (videoItem.getTitle()) {

                case "TV": {
                    pnlDurationIndicator.setVisibility(View.GONE);
                    exoProgress.setVisibility(View.GONE);
                    isTvStream = true;
                    tvStreamContainer.setVisibility(View.VISIBLE);
                    Util.setScreen("Canlı izle");
                    // For live TV, the share link is a fixed string resource, replacing any
                    // videoShare extra read in onCreate.
                    videoShortUrl = getStringResource(R.string.live_link);
                    break;
                }
                case "RADIO":
                    isRadioStream = true;
                    radioStreamContainer.setVisibility(View.VISIBLE);
                    exoPlayerView.setVisibility(View.GONE);
                    Util.setScreen("Canlı Dinle");
                    // radioActive is a static flag that onResume checks; it starts true here and
                    // changes only through the radio play button.
                    Util.radioActive = true;
                    break;

                case "VIDEO":
                    isVideoStream = true;
                    // A video opened from news detail keeps the schedule container hidden because
                    // getVideoStream sends it straight to fullscreen.
                    if (!isFromNewsDetail)
                        tvStreamContainer.setVisibility(View.VISIBLE);
                    break;
            }

            createImaPlayer(videoItem);

            exoFullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From news detail there is no embedded layout to return to, so leaving
                    // fullscreen closes the activity instead.
                    if (isFullscreen) {
                        if (isFromNewsDetail)
                            onBackPressed();
                        else
                            onReturnFromFullScreen();
                     }
                    else {
                        onGoToFullscreen();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player so its decoder and network resources end with the activity.
        if (playerManager != null)
            playerManager.release();

        // Clearing the static handoff stops a later launch without a fresh item from replaying
        // this one.
        Util.videoItem = null;
        super.onDestroy();
    }

    private void onGoToFullscreen() {
        Log.d("TEST::", "onGoToFullscreen");
        // Hides the status bar; together with the landscape request and RESIZE_MODE_FIXED_WIDTH
        // the video fills the screen width.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        tvStreamContainer.setVisibility(View.GONE);
        super.hideToolbar(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullscreen = true;
    }

    private void onReturnFromFullScreen() {
        // Each setting from onGoToFullscreen is undone here in the same order, so calling the two
        // methods alternately returns the screen to the same state.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        tvStreamContainer.setVisibility(View.VISIBLE);
        super.hideToolbar(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullscreen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A radio paused with its play button stays paused.
        if (playerManager != null && (!isRadioStream || Util.radioActive)) {
            playerManager.resumePlayer();
        }
    }

    /**
     * The player pauses whenever the activity leaves the foreground and resumes in onResume, unless
     * the radio was paused with its play button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.pausePlayer();
        }
    }

    /**
     * Public because the related-video click handler calls it to swap the playing item; every call
     * also rebuilds that mode's list through the posted task.
     */
    public void createImaPlayer(VideoItem videoItem) {

        // The old player is released first so two players never hold the view or audio together.
        if (playerManager != null) {
            playerManager.release();
        }

        // The second argument is false only for radio, which is the one mode that plays without
        // the video surface.
        playerManager = new PlayerManager(this, !isRadioStream, videoItem);
        playerManager.init(this, exoPlayerView, true, false, null);

        // Posting delays the loader until after the current call returns, so fields assigned right
        // after createImaPlayer, such as videoID in the related click, are already set when it
        // runs.
        HaberturkApp.getSingleton().getMainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                if (isTvStream) {
                    getStream();
                } else if (isRadioStream) {
                    getRadioStream();
                } else if (isVideoStream) {
                    getVideoStream(videoID);
                }
            }
        });
    }

    /**
     * Has two paths: the normal case sets up the related-videos list under the player, while the
     * news-detail case goes to fullscreen and seeks to the passed position.
     */
    private void getVideoStream(String id) {

        if (!isFromNewsDetail) {
            TextView txtDate = findViewById(R.id.txt_date);
            TextView txtStream = findViewById(R.id.txt_stream);

            txtDate.setVisibility(View.GONE);
            txtStream.setVisibility(View.GONE);
            requestRelatedVideos(id);
            RecyclerView videoStreamList = findViewById(R.id.video_stream_list);
            videoStreamList.setBackgroundColor(Color.WHITE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(MediaActivity.this);

            // A new adapter is built on every call, so after a related click the list shows the
            // clicked video's title, spot and share link from the updated fields.
            videoDetailAdapter = new VideoDetailAdapter(this, relatedVideosList, videoSpot, videoTitle, videoShortUrl, new relatedVideoClick() {
                @Override
                public void videoClick(int position) {
                    VideoCategoryDetailModel videoCategoryDetailModel = relatedVideosList.get(position);
                    // Related items carry a deep-link URL, which is decoded into a playable URL;
                    // controlVideoType then picks the stream type from that decoded URL.
                    String decodedUrl = Util.decodeDeepLink(relatedVideosList.get(position).getUrl());
                    // The new item is titled VIDEO so that onBackPressed keeps normal back
                    // navigation; the third argument is a fixed ad-tag URL.
                    VideoItem videoItem = new VideoItem("VIDEO", new Video(decodedUrl, Util.controlVideoType(decodedUrl)), "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/YOUR_NETWORK_CODE/YOUR_AD_UNIT&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]");
                    createImaPlayer(videoItem);
                    // The list and its adapter are rebuilt by the getVideoStream that
                    // createImaPlayer posts, after the fields below hold the clicked video.
                    videoID = relatedVideosList.get(position).getVideo_id();

                    VideoDetailAdapter.bookmarkID = videoCategoryDetailModel.getVideo_id();
                    VideoDetailAdapter.bookmarkURL = videoCategoryDetailModel.getUrl();
                    videoSpot = videoCategoryDetailModel.getHaberSpot();
                    videoTitle = videoCategoryDetailModel.getHaberBaslik();
                    videoShortUrl = videoCategoryDetailModel.getShortUrl();

                    // Refreshes the current adapter at once, before the posted getVideoStream
                    // replaces it.
                    videoDetailAdapter.notifyDataSetChanged();
                }
            });
            videoStreamList.setLayoutManager(layoutManager);
            videoStreamList.setAdapter(videoDetailAdapter);

        } else {
            TextView txtDate = findViewById(R.id.txt_date);
            TextView txtStream = findViewById(R.id.txt_stream);

            txtDate.setVisibility(View.GONE);
            txtStream.setVisibility(View.GONE);

            // Restores the toolbar state before onGoToFullscreen hides it again, so the hide
            // always starts from a known state.
            super.hideToolbar(false);
            onGoToFullscreen();

            // Seeks to the position handed over by the calling screen, so playback continues where
            // it left off.
            if (playerManager != null)
                playerManager.setPlayerPosition(playerPosition);
        }

    }

    @SuppressLint("SetTextI18n")
    private void getStream() {

        // The adapter wraps the shared streamList, so rows appended in onSuccess appear after
        // notifyDataSetChanged.
        final VideoStreamAdapter adapter = new VideoStreamAdapter(this, streamList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MediaActivity.this);

        final TextView txtDate = findViewById(R.id.txt_date);
        final TextView txtStream = findViewById(R.id.txt_stream);

        RecyclerView videoStreamList = findViewById(R.id.video_stream_list);
        videoStreamList.setLayoutManager(layoutManager);
        videoStreamList.setAdapter(adapter);
        videoStreamList.setNestedScrollingEnabled(false);

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.YAYINAKISI)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        try {
                            Gson gson = new Gson();
                            // The response holds a data object keyed by day; the key for today is
                            // built with the dd_MM_yyyy pattern from the device clock.
                            JSONObject jsonData = (JSONObject) jsonObject.get("data");

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy");
                            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                            String currentDate = displayDateFormat.format(new Date());

                            txtDate.setText(currentDate);

                            // If today's key is missing, get throws and the catch below logs it,
                            // leaving the list empty and the current-program line unset.
                            JSONArray jsonArray = (JSONArray) jsonData.get(simpleDateFormat.format(new Date()));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoStreamModel videoStreamModel = gson.fromJson(jsonArray.get(i).toString(), VideoStreamModel.class);

                                // Every row is tested against the current time; a matching row
                                // puts its program name into the header and records its index for
                                // scrolling.
                                if (setSelected(videoStreamModel.getBaslamaSaati(), videoStreamModel.getBitisSaati())) {
                                    txtStream.setText(getResources().getString(R.string.tv_stream) + ": " + videoStreamModel.getProgramAdi());
                                    selectedPosition = i;
                                }
                                streamList.add(videoStreamModel);
                            }

                            adapter.notifyDataSetChanged();

                            // Scrolls to the current program after a five second delay; the radio
                            // version below scrolls at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutManager.scrollToPosition(selectedPosition);
                                }
                            }, 5000);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // A failed TV schedule request shows a toast; the radio and related-video
                        // requests fail silently.
                        showToast(R.string.failed);
                    }
                })
                .build();

    }

    @SuppressLint("SetTextI18n")
    private void getRadioStream() {

        final FrameLayout radioStreamListContainer = findViewById(R.id.radio_stream_list_container);

        final VideoStreamAdapter adapter = new VideoStreamAdapter(this, streamList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MediaActivity.this);

        final TextView txtRadioNow = findViewById(R.id.radio_stream_now);
        final TextView txtRadio = findViewById(R.id.radio_stream);

        final ImageView imgPlayRadio = findViewById(R.id.img_play_radio);
        final ImageView imgRadioClose = findViewById(R.id.radio_stream_container_close);
        // The tag holds the play state as a Boolean, true while playing; it starts true because
        // the radio plays as soon as the player is created.
        imgPlayRadio.setTag(true);

        RecyclerView videoStreamList = findViewById(R.id.radio_stream_list);
        videoStreamList.setLayoutManager(layoutManager);
        videoStreamList.setAdapter(adapter);
        videoStreamList.setNestedScrollingEnabled(false);

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.YAYINAKISI)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        try {
                            Gson gson = new Gson();
                            JSONObject jsonData = (JSONObject) jsonObject.get("data");

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_MM_yyyy");
                            JSONArray jsonArray = (JSONArray) jsonData.get(simpleDateFormat.format(new Date()));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoStreamModel videoStreamModel = gson.fromJson(jsonArray.get(i).toString(), VideoStreamModel.class);

                                if (setSelected(videoStreamModel.getBaslamaSaati(), videoStreamModel.getBitisSaati())) {
                                    // The radio has no header prefix; the current program's name
                                    // alone goes into its own line.
                                    txtRadioNow.setText(videoStreamModel.getProgramAdi());
                                    selectedPosition = i;
                                }
                                streamList.add(videoStreamModel);
                            }

                            adapter.notifyDataSetChanged();

                            layoutManager.scrollToPosition(selectedPosition);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                })
                .build();

        // The full radio schedule sits in a container that is hidden until this label is tapped
        // and is hidden again by the close icon.
        txtRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioStreamListContainer.setVisibility(View.VISIBLE);
            }
        });

        imgPlayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling swaps the icon, pauses or resumes the player and updates
                // Util.radioActive, so onResume leaves a radio that the user paused in its paused
                // state.
                if ((boolean) imgPlayRadio.getTag()) {
                    imgPlayRadio.setTag(false);
                    imgPlayRadio.setImageDrawable(ContextCompat.getDrawable(MediaActivity.this, R.drawable.ic_play_circle));
                    playerManager.pausePlayer();
                    Util.radioActive = false;
                } else {
                    imgPlayRadio.setTag(true);
                    imgPlayRadio.setImageDrawable(ContextCompat.getDrawable(MediaActivity.this, R.drawable.ic_pause_circle));
                    playerManager.resumePlayer();
                    Util.radioActive = true;
                }
            }
        });

        imgRadioClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioStreamListContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true when the current time of day lies strictly between the start and end times,
     * given as strings with two-digit hours and minutes at positions 0-1 and 3-4. For example,
     * start 20:00, end 21:30 and current time 20:45 give true, while 21:45 gives false.
     */
    private boolean setSelected(String baslamaSaati, String bitisSaati) {
        // Parsing happens before the try, so a short or non-numeric time string throws to the
        // caller, whose catch then stops filling the schedule.
        int startHour = Integer.valueOf(baslamaSaati.substring(0, 2));
        int startMin = Integer.valueOf(baslamaSaati.substring(3, 5));

        int endHour = Integer.valueOf(bitisSaati.substring(0, 2));
        int endMin = Integer.valueOf(bitisSaati.substring(3, 5));

        try {

            Calendar calStart = Calendar.getInstance();
            // All three calendars are set to the same fixed date, so only hour and minute decide
            // the comparison; Calendar months count from zero.
            calStart.set(9999, 10, 10, startHour, startMin);

            Calendar calEnd = Calendar.getInstance();
            calEnd.set(9999, 10, 10, endHour, endMin);

            Calendar currentTime = Calendar.getInstance();
            // Reuses today's hour and minute but moves them onto the same fixed date as the start
            // and end values.
            currentTime.set(9999, 10, 10, currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE));

            Date dateStart = calStart.getTime();
            Date dateEnd = calEnd.getTime();
            Date currentDate = currentTime.getTime();

            if (currentDate.after(dateStart) && currentDate.before(dateEnd))
                return true;


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Fetches the related videos for an id by sending it with an rv prefix as the CATEGORY
     * keyword; the results fill relatedVideosList for the adapter built in getVideoStream.
     */
    private void requestRelatedVideos(String videoId) {

        new BaseJsonObjectRequest.Builder()
                .url(RequestSuffix.CATEGORY)
                .keyword("rv" + videoId)
                .serviceListener(new IServiceObjectResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            Gson gson = new Gson();
                            JSONArray jsonArray = jsonObject.getJSONArray("items");

                            // Clearing first stops rows from an earlier video from staying in the
                            // list when a related click reloads it.
                            relatedVideosList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                VideoCategoryDetailModel videoCategoryDetailModel = gson.fromJson(jsonArray.get(i).toString(), VideoCategoryDetailModel.class);
                                relatedVideosList.add(videoCategoryDetailModel);
                            }
                            // videoDetailAdapter is assigned in getVideoStream right after this
                            // request is started, and the callback arrives later, so it is set by
                            // the time this runs.
                            videoDetailAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                })
                .build();
    }

    @Override
    public void onBackPressed() {
        // On-demand videos return to the screen that opened them; live TV and radio always go back
        // to MainActivity.
        if (videoItem != null && videoItem.getTitle().equals("VIDEO")) {
            super.onBackPressed();
        } else {
            // CLEAR_TOP drops the activities above an existing MainActivity instead of stacking a
            // new one, with a slide-out animation.
            openActivity(MainActivity.class, null, R.anim.slide_in_right, R.anim.slide_out_right, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

    }

    /**
     * Callback from VideoDetailAdapter that receives the adapter position of a tapped related
     * video, which indexes relatedVideosList.
     */
    public interface relatedVideoClick {
        void videoClick(int position);
    }
}
