/*
 * Builds and previews a photo slideshow from the images in the app's private "images" folder, and
 * sizes a GL preview and the output to one of five aspect ratios. onCreate finds the views and
 * builds the filter and transition lists. It creates a MediaController that draws through a
 * GLTextureRenderer and reports to the VideoSaveController, then calls startVideoCreation. Only
 * after that does it read FrameSequencer.lastTotal for the per-photo delay, the seek bar range and
 * the end time. Two Handler loops then run side by side: progressTask polls
 * PlaybackAnimator.animator for the elapsed time, and frameTask scrolls the thumbnail strip one
 * photo at a time. onResume reacts to AppConfig flags and rebuilds through resetPlayback, and
 * onDestroy stops both loops and detaches the controller.
 */
package videomedia.rainyphotovideo.Utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.material.tabs.TabLayout;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.CategoryLoadCallback;
import app.ui.EditTabListener;
import app.ui.FilterAdapter;
import app.ui.FilterTabListener;
import app.ui.FrameModeClickListener;
import app.ui.HighQualityClickListener;
import app.ui.MediaCallback;
import app.ui.MediaController;
import app.ui.MediumQualityClickListener;
import app.ui.FrameSequencer;
import app.ui.VideoSaveController;
import app.ui.MusicClickListener;
import app.ui.PhotoModeClickListener;
import app.ui.PlaybackProgressListener;
import app.ui.QualityCallbackAdapter;
import app.ui.QualityOptionClickListener;
import app.ui.SeekBarListener;
import app.ui.ShowPhotoClickListener;
import app.ui.TaskFactory;
import app.ui.TimeTabListener;
import app.ui.TransferAdapter;
import app.ui.TransitionTabListener;
import app.ui.VideoAnimationListener;
import app.ui.VideoMakerRequest;
import app.ui.VideoMakerBackClickListener;
import app.ui.VideoMakerClickListener;
import app.ui.VideoMakerErrorListener;
import app.ui.VideoMakerHideClickListener;
import app.ui.VideoMakerListener;
import app.ui.VideoMakerPlayToggleClickListener;
import app.ui.VideoMakerResetClickListener;
import app.ui.VideoMakerSwipeClickListener;
import app.ui.picker.EditImageAdapter;
import app.ui.picker.SelectedImageAdapter;
import app.animation.PlaybackAnimator;
import app.ui.editor.FilterItem;
import media.app.core.model.FilterType;
import app.ui.editor.SettingsChangedEvent;
import media.app.core.model.SpaceItemDecoration;
import app.editor.StickerPagerAdapter;
import app.ui.render.GLTextureRenderer;
import app.ui.renderer.FrameRenderer;
import media.app.core.res.ResourceProvider;

import app.util.ViewUtils;

import videomedia.rainyphotovideo.R;
import videomedia.rainyphotovideo.Utils.PhotoMovieRender.GLTextureView;

public class VideoMakerActivity extends AppCompatActivity implements MediaCallback {
    /**
     * imagePaths is static: onCreate fills it afresh from the image folder for a new screen and
     * keeps it for a recreated one.
     */
    public static RecyclerView photoRecycler;
    /**
     * Static position in imagePaths; after an export onResume inserts the new image path right
     * after this index.
     */
    public static int selectedIndex;
    /**
     * Static so it can be reached without the instance; onBackPressed makes it visible again when
     * the frame panel closes.
     */
    public static View centerView;
    public static ImageView frameView;
    /**
     * Aspect string read from the required "VideoSize" intent extra; onCreate calls equals on it
     * directly and compares it with "16:9", "4:3", "3:4", "9:16" and "1:1".
     */
    public static String videoSize;
    /**
     * Replaced with an empty list on every onCreate.
     */
    public static ArrayList<ArrayList<Object>> categoryData;
    /**
     * Preview size in pixels written by computeVideoSize and copied into the layout params of both
     * the GL view and the frame overlay.
     */
    public static int videoWidth;
    public static int videoHeight;
    public static ArrayList<String> imagePaths;
    /**
     * Set to 2000000 in the static initializer and not changed by this class.
     */
    public static int bitRate;
    /**
     * One tab is built per entry in setupTabs; onCreate replaces it with an empty list before
     * checking its size.
     */
    public static ArrayList<String> tabTitles;
    public static boolean loaded;
    public LinearLayout filterPanel;
    /**
     * Adapter of the transition strip, created in onCreate from this activity and the controller.
     */
    public RecyclerView.Adapter transferAdapter;
    public TextView startTimeText;
    public RecyclerView.Adapter filterAdapter;
    public TextView endTimeText;
    public SeekBar seekBar;
    public ImageView playPauseView;
    public RelativeLayout mainLayout;
    public LinearLayout musicPanel;
    public LinearLayout sortPanel;
    /**
     * Thumbnail strip adapter; it shares the imagePaths list, and resetPlayback hands it the
     * current list again before refreshing.
     */
    public SelectedImageAdapter photoAdapter;
    public LinearLayoutManager photoLayoutManager;
    public LinearLayout photoPanel;
    public BubbleSeekBar durationSeek;
    public LinearLayout durationPanel;
    public LinearLayout frameButton;
    public LinearLayout framePanel;
    public ImageView backButton;
    public RelativeLayout bannerLayout;
    public RelativeLayout lowQualityLayout;
    public RelativeLayout highQualityLayout;
    public RelativeLayout normalQualityLayout;
    public RelativeLayout lowRelLayout;
    public TextView highQualityText;
    public TextView normalQualityText;
    public TextView lowQualityText;
    public RelativeLayout editPanel;
    public ImageView photoIcon;
    public ImageView editIcon;
    public ImageView frameIcon;
    public ImageView transIcon;
    public ImageView filterIcon;
    public ImageView timeIcon;
    public TextView photoLabel;
    public TextView editLabel;
    public TextView frameLabel;
    public TextView transLabel;
    public TextView filterLabel;
    public TextView timeLabel;
    public RecyclerView editImageRecycler;
    /**
     * Edit strip adapter over the same imagePaths list, reassigned and refreshed by onResume after
     * a save or a trim.
     */
    public EditImageAdapter editAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public HorizontalScrollView bottomScroll;
    public GLTextureView glTextureView;
    public ImageView frameCloseButton;
    /**
     * Full list of sixteen filters built in onCreate and copied into filterList.
     */
    public List<FilterItem> filterItems;
    /**
     * Full list of fourteen transitions built in onCreate and copied into transitionList.
     */
    public List<SettingsChangedEvent> transitionItems;
    public RecyclerView transitionRecycler;
    public RecyclerView filterRecycler;
    public RelativeLayout saveButton;
    public LinearLayout filterTab;
    public LinearLayout editTab;
    /**
     * Its activity field points back to this screen from onCreate until onDestroy sets it to null.
     */
    public VideoSaveController controller = new VideoSaveController();
    /**
     * Milliseconds each photo stays on screen before the strip advances. It is recomputed from
     * FrameSequencer.lastTotal whenever playback starts or restarts.
     */
    public int frameDelay = 0;
    /**
     * Strip position that frameTask scrolls to; it is reset to 0 by the onResume branches and when
     * playback ends.
     */
    public int frameIndex = 0;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    public Handler progressHandler = new Handler();
    /**
     * Elapsed playback in milliseconds, as last read from the animator.
     */
    public double currentTime = 0.0;
    // Updates the elapsed time and the seek bar while the movie plays.
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            ValueAnimator animator = PlaybackAnimator.animator;
            // When the animator is null the task is not posted again, so the loop stops until
            // resetPlayback posts it anew.
            if (animator != null) {
                VideoMakerActivity.this.currentTime = animator.getCurrentPlayTime();
                VideoMakerActivity.this.startTimeText.setText("" + formatTime((long) VideoMakerActivity.this.currentTime));
                VideoMakerActivity.this.seekBar.setProgress((int) VideoMakerActivity.this.currentTime);
                // The seek bar maximum is FrameSequencer.lastTotal, so the position in milliseconds maps
                // straight onto the bar.
                VideoMakerActivity.this.progressHandler.postDelayed(this, 1L);
            }
        }
    };
    public Handler frameHandler = new Handler();
    // Moves the thumbnail strip to the next photo once per photo duration.
    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // Pre-increment: position 0 is on screen at the start, so the first run scrolls to 1.
            int index = ++VideoMakerActivity.this.frameIndex;
            photoRecycler.smoothScrollToPosition(index);
            // frameDelay is read on each run, so a new value from resetPlayback applies to the
            // next step; a delay of 0 would post the task again at once.
            VideoMakerActivity.this.frameHandler.postDelayed(this, VideoMakerActivity.this.frameDelay);
        }
    };
    public List<SettingsChangedEvent> transitionList = new ArrayList<>();
    /**
     * 0 selects the first filter in filterList, "None".
     */
    public int selectedFilterIndex = 0;
    public int selectedTransitionIndex = 1;
    public List<FilterItem> filterList = new ArrayList<>();

    static {
        // Lets vector drawables from resources load through compat views on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        imagePaths = new ArrayList<>();
        bitRate = 2000000;
        tabTitles = new ArrayList<>();
        loaded = false;
    }

    /**
     * Back closes one layer at a time: first the edit panel, then the frame panel, and only then
     * it leaves the screen. Leaving deletes the output file and clears the selections.
     */
    @Override
    public void onBackPressed() {

        if(editPanel.getVisibility() == View.VISIBLE)
        {
            editPanel.setVisibility(View.GONE);
        }
        else if(framePanel.getVisibility() == View.VISIBLE)
        {
            // Closing the frame panel puts the screen back into photo mode: the bottom bar, the
            // photo strip and the centre view come back, and the other strips and the duration bar
            // are hidden.
            framePanel.setVisibility(View.GONE);
            bottomScroll.setVisibility(View.VISIBLE);
            highlightTab("photo");

            transitionRecycler.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
            durationSeek.setVisibility(View.GONE);
            editImageRecycler.setVisibility(View.GONE);
        }else {
            File outputFile = AppConfig.outputFile;
            // The output file is deleted recursively only if it is set and still on disk.
            if (outputFile != null && outputFile.exists()) {
                AppConfig.deleteRecursively(AppConfig.outputFile);
            }

            // Both static lists are replaced, so the next screen built from scratch does not see
            // this session's paths.
            AppConfig.selectedPaths = new ArrayList<>();
            imagePaths = new ArrayList<>();
            ExitHelper.onExit(this);
        }
    }

    /**
     * Adds one tab per title, padded with two spaces on each side, and a pager with the same page
     * count. Two listeners keep pager and tabs in step: swiping a page selects its tab, and
     * tapping a tab moves the pager.
     */
    public final void setupTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText("  " + tabTitles.get(i) + "  ");
            // Only the first tab added, when the count is still zero, is selected.
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }

        StickerPagerAdapter adapter = new StickerPagerAdapter(
                getSupportFragmentManager(), tabTitles.size());

        viewPager.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));

        TabLayout tabLayout = this.tabLayout;
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                VideoMakerActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(listener);
    }



    /**
     * Wires the whole screen. The order matters: the controller, the player and the renderer must
     * exist and startVideoCreation must run before FrameSequencer.lastTotal is read for the delay,
     * the seek bar and the end time, and PlaybackAnimator.animator is only checked after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resources go into the shared ResourceProvider holder before anything else in this method
        // runs.
        ResourceProvider.Holder.instance.resources = getResources();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_maker_activity);

        tabTitles = new ArrayList<>();
        categoryData = new ArrayList<>();

        videoSize = getIntent().getStringExtra("VideoSize");

        getApplicationContext();

        bannerLayout = findViewById(R.id.google_banner);
        glTextureView = findViewById(R.id.gl_texture);




        transitionRecycler  = findViewById(R.id.recyclerviewtrans);
        filterRecycler  = findViewById(R.id.recyclerviewfilter);

        photoRecycler = findViewById(R.id.addimageRecycler);
        editImageRecycler = findViewById(R.id.EditimageRecycler);

        durationSeek = findViewById(R.id.durationseek);
        saveButton = findViewById(R.id.save);
        filterTab = findViewById(R.id.filter);
        editTab = findViewById(R.id.edit);
        filterPanel = findViewById(R.id.trans);
        musicPanel = findViewById(R.id.music);
        sortPanel = findViewById(R.id.sort);
        photoPanel = findViewById(R.id.photo);
        durationPanel = findViewById(R.id.duartion);
        frameButton = findViewById(R.id.framebtn);
        framePanel = findViewById(R.id.framelin);
        bottomScroll = findViewById(R.id.bottomlin);
        frameCloseButton = findViewById(R.id.frame_close);
        centerView = findViewById(R.id.centerView);
        startTimeText = findViewById(R.id.starttime);
        endTimeText = findViewById(R.id.endtime);
        seekBar = findViewById(R.id.seekbar);
        playPauseView = findViewById(R.id.playpause);
        backButton = findViewById(R.id.back);
        frameView = findViewById(R.id.frame);
        mainLayout = findViewById(R.id.mainrel);
        lowQualityLayout = findViewById(R.id.down_rel);
        highQualityLayout = findViewById(R.id.high_rel);
        normalQualityLayout = findViewById(R.id.normal_lin);
        lowRelLayout = findViewById(R.id.low_rel);
        editPanel = findViewById(R.id.mainedit_rel);

        highQualityText = findViewById(R.id.high_txt);
        normalQualityText = findViewById(R.id.normal_txt);
        lowQualityText = findViewById(R.id.low_txt);

        photoIcon = findViewById(R.id.img_photo);
        editIcon = findViewById(R.id.img_edit);
        frameIcon = findViewById(R.id.img_frame);
        transIcon = findViewById(R.id.img_trans);
        filterIcon = findViewById(R.id.img_filter);
        timeIcon = findViewById(R.id.img_time);

        photoLabel = findViewById(R.id.txt_photo);
        frameLabel = findViewById(R.id.txt_frame);
        transLabel = findViewById(R.id.txt_trans);
        filterLabel = findViewById(R.id.txt_filter);
        timeLabel = findViewById(R.id.txt_time);
        editLabel = findViewById(R.id.txt_edit);


        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);


        // tabTitles was replaced with an empty list a few lines above, so this branch sends the
        // category request on every onCreate.
        if(tabTitles.size() == 0) {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            // POSTs to AppConfig.mainServiceUrl; success goes to CategoryLoadCallback and failure
            // to VideoMakerErrorListener, and both get this activity.
            VideoMakerRequest stringRequest = new VideoMakerRequest(this, Request.Method.POST, AppConfig.mainServiceUrl, new CategoryLoadCallback(this),
                    new VideoMakerErrorListener(this));
            queue.add(stringRequest);
        }else{
            setupTabs();
        }

        // The play button stays hidden while the movie runs; the animator end listener in
        // resetPlayback shows it.
        playPauseView.setVisibility(View.GONE);

        // The preview is fitted into the screen's width and half its height.
        AppConfig.previewWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.previewHeight = getResources().getDisplayMetrics().heightPixels / 2;

        // Each ratio branch fits the preview with computeVideoSize and stores the full output
        // size. The strings are all different, so at most one branch runs; an unknown value leaves
        // the layout params and the output size unchanged.
        if(videoSize.equals("16:9")){
            computeVideoSize(1600, 900);
            AppConfig.outputHeight = 900;
            AppConfig.outputWidth = 1600;
            glTextureView.getLayoutParams().height = videoHeight;
            glTextureView.getLayoutParams().width = videoWidth;
            frameView.getLayoutParams().height = videoHeight;
            frameView.getLayoutParams().width = videoWidth;
        }

        if(videoSize.equals("4:3")){
            computeVideoSize(1400, 1050);
            AppConfig.outputHeight = 1050;
            AppConfig.outputWidth = 1400;
            glTextureView.getLayoutParams().height = videoHeight;
            glTextureView.getLayoutParams().width = videoWidth;
            frameView.getLayoutParams().height = videoHeight;
            frameView.getLayoutParams().width = videoWidth;
        }

        if(videoSize.equals("3:4")){
            computeVideoSize(1050, 1400);
            AppConfig.outputHeight = 1400;
            AppConfig.outputWidth = 1050;
            glTextureView.getLayoutParams().height = videoHeight;
            glTextureView.getLayoutParams().width = videoWidth;
            frameView.getLayoutParams().height = videoHeight;
            frameView.getLayoutParams().width = videoWidth;
        }

        if(videoSize.equals("9:16")){
            computeVideoSize(900, 1600);
            AppConfig.outputHeight = 1600;
            AppConfig.outputWidth = 900;
            glTextureView.getLayoutParams().height = videoHeight;
            glTextureView.getLayoutParams().width = videoWidth;
            frameView.getLayoutParams().height = videoHeight;
            frameView.getLayoutParams().width = videoWidth;
        }

        if(videoSize.equals("1:1")){
            computeVideoSize(1500, 1500);
            AppConfig.outputHeight = 1500;
            AppConfig.outputWidth = 1500;
            glTextureView.getLayoutParams().height = videoHeight;
            glTextureView.getLayoutParams().width = videoWidth;
            frameView.getLayoutParams().height = videoHeight;
            frameView.getLayoutParams().width = videoWidth;
        }

        AppConfig.transitionDuration = 1500;


        VideoSaveController controller = this.controller;
        // The lists and the renderer below are reached through this back reference, which is this
        // same activity.
        controller.activity = this;

        LinkedList<FilterItem> filters = new LinkedList<>();
        filters.add(new FilterItem(R.drawable.filter_1, "None", FilterType.NONE));
        filters.add(new FilterItem(R.drawable.filter_2, "Look_1", FilterType.M1));
        filters.add(new FilterItem(R.drawable.filter_3, "Look_2", FilterType.M2));
        filters.add(new FilterItem(R.drawable.filter_4, "Look_3", FilterType.M3));
        filters.add(new FilterItem(R.drawable.filter_5, "Look_4", FilterType.M4));
        filters.add(new FilterItem(R.drawable.filter_6, "Look_5", FilterType.M5));
        filters.add(new FilterItem(R.drawable.filter_7, "Look_6", FilterType.M6));
        filters.add(new FilterItem(R.drawable.filter_8, "Look_7", FilterType.M7));
        filters.add(new FilterItem(R.drawable.filter_9, "Look_8", FilterType.M8));
        filters.add(new FilterItem(R.drawable.filter_10, "Look_9", FilterType.M9));
        filters.add(new FilterItem(R.drawable.filter_11, "Look_10", FilterType.M10));
        filters.add(new FilterItem(R.drawable.filter_12, "Look_11", FilterType.M11));
        filters.add(new FilterItem(R.drawable.filter_13, "Look_12", FilterType.M12));
        filters.add(new FilterItem(R.drawable.filter_14, "Look_13", FilterType.M13));
        filters.add(new FilterItem(R.drawable.filter_15, "Look_14", FilterType.M14));
        filters.add(new FilterItem(R.drawable.filter_16, "Look_15", FilterType.M15));
        ((VideoMakerActivity)controller.activity).filterItems = filters;

        LinkedList<SettingsChangedEvent> transitions = new LinkedList<>();
        // Position 1 ("LeftRight") is the default transition (AppConfig.layoutDirection) and the
        // default selectedTransitionIndex.

        transitions.add(new SettingsChangedEvent(R.drawable.transition_1, "Random", TaskFactory.QualityLevel.RANDOM));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_2, "LeftRight", TaskFactory.QualityLevel.LTOR));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_3, "RightLeft", TaskFactory.QualityLevel.RTOL));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_4, "DownUp", TaskFactory.QualityLevel.BTOT));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_5, "UpDown", TaskFactory.QualityLevel.TTOB));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_6, "Window", TaskFactory.QualityLevel.WINDOW));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_7, "Window1", TaskFactory.QualityLevel.WINDOW1));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_8, "Window2", TaskFactory.QualityLevel.WINDOW2));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_9, "Window3", TaskFactory.QualityLevel.WINDOW3));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_10, "Window4", TaskFactory.QualityLevel.WINDOW4));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_11, "Window5", TaskFactory.QualityLevel.WINDOW5));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_12, "Gradient", TaskFactory.QualityLevel.GRADIENT));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_13, "Thaw", TaskFactory.QualityLevel.THAW));
        transitions.add(new SettingsChangedEvent(R.drawable.transition_14, "Scale", TaskFactory.QualityLevel.SCALE));
        VideoMakerActivity host = (VideoMakerActivity)controller.activity;
        host.transitionItems = transitions;

        // The renderer draws into the GL texture view that was just found.
        controller.renderer = new GLTextureRenderer(host.glTextureView);
        Activity hostActivity = (VideoMakerActivity)controller.activity;
        Context appContext = hostActivity.getApplicationContext();
        // The player is built with the application context, not the activity.
        MediaController player = new MediaController(appContext);
        VideoSaveController.mediaController = player;
        FrameRenderer renderer = controller.renderer;
        player.output = renderer;
        // When the player already has a playlist, the sequencer and the renderer are linked both
        // ways.
        if (renderer != null) {
            FrameSequencer movie = player.playlist;
            if (movie != null) {
                movie.renderer = renderer;
                renderer.setSequencer(movie);
            }
        }
        // The player is kept in the static VideoSaveController.mediaController and reports back to
        // this controller.
        MediaController encoder = VideoSaveController.mediaController;
        encoder.listener = controller;
        // The player is set to repeat, with an interval of 100 and a progress callback to the
        // controller.
        encoder.repeat = true;
        encoder.setInterval(100);
        VideoSaveController.mediaController.callback = new PlaybackProgressListener(controller);

        highlightTab("photo");

        // getDir creates the private folder if it does not exist.
        File directory = getDir("images", MODE_PRIVATE);
        String[] files = directory.list();

        // A new screen fills the list afresh from the folder; a recreated one keeps its list, as
        // reordered or added to.
        if (savedInstanceState == null) imagePaths = new ArrayList<>();
        // Paths are built from the file count and not from the listed names, so with 3 files the
        // list is image_0.jpg, image_1.jpg and image_2.jpg; the files must follow that naming.
        if (imagePaths.isEmpty())
        for(int i =0; i<files.length; i++){
            imagePaths.add(new File(directory, "image_"+i+".jpg").getAbsolutePath());
        }

        // With a screenWidth of 1080, the left padding is 2 × 216 = 432 and the right padding 270,
        // so the first thumbnail starts well inside the strip.
        int padding = AppConfig.screenWidth / 5;
        int padding1= AppConfig.screenWidth / 4;
        photoRecycler.setPadding(padding * 2,0,padding1,0);
        photoLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        photoRecycler.setLayoutManager(photoLayoutManager);

        // Both strips get the same imagePaths list object, so a reorder or an insert shows in each
        // after it is refreshed.
        photoAdapter = new SelectedImageAdapter(this, imagePaths, new QualityCallbackAdapter(VideoMakerActivity.this));
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.smoothScrollToPosition(0);

        editAdapter = new EditImageAdapter(this, imagePaths, new VideoMakerListener(this));
        editImageRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        editImageRecycler.setAdapter(editAdapter);

        // Clear then add, so filterList holds exactly the sixteen items even if it held some
        // before.
        filterList.clear();
        filterList.addAll(filterItems);
        filterAdapter = new FilterAdapter(this, this.controller);
        this.filterRecycler.setAdapter(filterAdapter);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Both strips use the same menu_item_space gap between items.
        int filterSpace = this.getResources().getDimensionPixelSize(R.dimen.menu_item_space);
        this.filterRecycler.addItemDecoration(new SpaceItemDecoration(filterSpace));
        transitionList.clear();
        transitionList.addAll(transitionItems);
        transferAdapter = new TransferAdapter(this, this.controller);
        this.transitionRecycler.setAdapter(transferAdapter);
        this.transitionRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        int transitionSpace = this.getResources().getDimensionPixelSize(R.dimen.menu_item_space);
        this.transitionRecycler.addItemDecoration(new SpaceItemDecoration(transitionSpace));

        // Runs before frameDelay, the seek bar maximum and the end time are read from
        // FrameSequencer.lastTotal below.
        this.controller.startVideoCreation(imagePaths);

        // Each panel's click handling lives in its own listener class, which gets this activity so
        // it can reach the public fields and static helpers here.
        filterTab.setOnClickListener(new FilterTabListener(VideoMakerActivity.this));

        editTab.setOnClickListener(new EditTabListener(VideoMakerActivity.this));

        filterPanel.setOnClickListener(new TransitionTabListener(VideoMakerActivity.this));

        durationPanel.setOnClickListener(new TimeTabListener(VideoMakerActivity.this));

        frameButton.setOnClickListener(new FrameModeClickListener(VideoMakerActivity.this));

        photoPanel.setOnClickListener(new PhotoModeClickListener(VideoMakerActivity.this));

        musicPanel.setOnClickListener(new MusicClickListener(VideoMakerActivity.this));

        saveButton.setOnClickListener(new VideoMakerResetClickListener(VideoMakerActivity.this));

        sortPanel.setOnClickListener(new VideoMakerSwipeClickListener(VideoMakerActivity.this));

        backButton.setOnClickListener(new VideoMakerBackClickListener(VideoMakerActivity.this));

        // For example, a FrameSequencer.lastTotal of 15000 with 10 images gives 1500 ms per photo.
        // Integer division drops the remainder (10000 / 3 = 3333). imagePaths must not be empty.
        frameDelay = FrameSequencer.lastTotal / imagePaths.size();

        // A tap on the main layout toggles playback.
        mainLayout.setOnClickListener(new VideoMakerPlayToggleClickListener(VideoMakerActivity.this));

        // The starting duration value is set before the listener is attached, so SeekBarListener
        // is not yet registered when it is set.
        durationSeek.setProgress(1.5f);
        durationSeek.setOnProgressChangedListener(new SeekBarListener(VideoMakerActivity.this));

        // Starts the progress loop after 1 ms; it keeps posting itself while the animator exists.
        progressHandler.postDelayed(progressTask,1);
        seekBar.setMax(FrameSequencer.lastTotal);
        endTimeText.setText(""+formatTime(FrameSequencer.lastTotal));

        // The first strip step comes one photo duration after the start.
        frameHandler.postDelayed(frameTask,frameDelay);

        ValueAnimator animator = PlaybackAnimator.animator;
        // VideoAnimationListener is attached only if startVideoCreation left an animator in place.
        if(animator != null) {
            animator.addListener(new VideoAnimationListener(VideoMakerActivity.this));
        }

        // Each quality layout gets its own click listener; the panel itself is handled by
        // VideoMakerClickListener.
        lowQualityLayout.setOnClickListener(new VideoMakerHideClickListener(VideoMakerActivity.this));

        editPanel.setOnClickListener(new VideoMakerClickListener(VideoMakerActivity.this));

        highQualityLayout.setOnClickListener(new QualityOptionClickListener(VideoMakerActivity.this));

        normalQualityLayout.setOnClickListener(new HighQualityClickListener(VideoMakerActivity.this));

        lowRelLayout.setOnClickListener(new MediumQualityClickListener(VideoMakerActivity.this));

        frameCloseButton.setOnClickListener(new ShowPhotoClickListener(VideoMakerActivity.this));
    }

    /**
     * Removes both pending loops so no posted runnable touches views after destruction, and clears
     * the controller's back reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.controller.activity = null;
        progressHandler.removeCallbacks(progressTask);
        frameHandler.removeCallbacks(frameTask);
    }

    /**
     * Pauses the movie, then the GL thread; any exception from the GL pause, such as a null
     * glThread, is ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        controller.pauseVideo();
        try {
            glTextureView.glThread.onPause();
        } catch (Exception e) {
        }
    }

    /**
     * Loads or shows the banner, then checks four AppConfig flags set elsewhere. Each of them can
     * rebuild the movie, and more than one may run in a single resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // With no cached native ad a banner is loaded; otherwise the cached one is shown.
        if(AppConfig.nativeAd == null){
            App.loadBannerAd(getApplicationContext(), bannerLayout);
        }else{
            App.showBannerAd(bannerLayout);
        }

        // outputUri is not cleared here, so while it stays set every resume rebuilds the movie and
        // sets it as the player's data source again.
        if(AppConfig.outputUri != null) {
            this.currentTime = 0.0D;
            // frameDelay is zeroed, but resetPlayback recomputes it before frameTask is posted.
            this.frameDelay = 0;
            this.frameIndex = 0;
            this.resetPlayback();
            VideoSaveController controller = this.controller;
            Uri uri = controller.videoUri = AppConfig.outputUri;
            MediaController player = VideoSaveController.mediaController;
            player.setDataSource((VideoMakerActivity) controller.activity, uri);
        }

        if(AppConfig.isExporting){
            AppConfig.isExporting = false;
            this.currentTime = 0.0D;
            this.frameDelay = 0;
            this.frameIndex = 0;
            // The path is inserted before the rebuild, so the new movie includes it. For example,
            // with selectedIndex 2 and 5 selected paths, image_5.jpg goes in at index 3;
            // selectedIndex + 1 must not exceed the list size.
            imagePaths.add(selectedIndex+1, new File(getDir("images", MODE_PRIVATE), "image_"+AppConfig.selectedPaths.size()+".jpg").getAbsolutePath());
            this.resetPlayback();
        }

        // After a save the movie is rebuilt first, then the edit strip is pointed at the current
        // list.
        if(AppConfig.isSaving){
            AppConfig.isSaving = false;
            this.currentTime = 0.0D;
            this.frameDelay = 0;
            this.frameIndex = 0;
            this.resetPlayback();
            EditImageAdapter editAdapter = this.editAdapter;
            editAdapter.imagePaths = imagePaths;
            editAdapter.notifyDataSetChanged();
        }

        // After a trim the edit strip is refreshed before the rebuild, and the time and strip
        // counters are left as they are.
        if(AppConfig.isTrimmed){
            AppConfig.isTrimmed = false;
            EditImageAdapter editAdapter = this.editAdapter;
            editAdapter.imagePaths = imagePaths;
            editAdapter.notifyDataSetChanged();
            this.resetPlayback();
        }
    }

    /**
     * Rebuilds the movie from imagePaths and restarts the preview, the photo strip and both update
     * loops from the beginning. startVideoCreation runs first so that frameDelay, the seek bar
     * range and the end time use the new FrameSequencer.lastTotal. PlaybackAnimator.animator must already
     * exist at this point.
     */
    public final void resetPlayback() {
        this.controller.startVideoCreation(imagePaths);
        // imagePaths must not be empty, or the division throws ArithmeticException.
        this.frameDelay = FrameSequencer.lastTotal / imagePaths.size();
        controller.resumeVideo();
        this.glTextureView.onResume();
        PlaybackAnimator.animator.resume();

        SelectedImageAdapter photoAdapter = this.photoAdapter;
        photoAdapter.imagePaths = imagePaths;
        photoAdapter.notifyDataSetChanged();
        photoRecycler.smoothScrollToPosition(0);
        // Pending runs are removed before the new posts, so exactly one copy of each loop is
        // queued.
        progressHandler.removeCallbacks(progressTask);
        frameHandler.removeCallbacks(frameTask);

        frameHandler.postDelayed(frameTask,frameDelay);

        progressHandler.postDelayed(progressTask,1);
        seekBar.setMax(FrameSequencer.lastTotal);
        endTimeText.setText(""+formatTime(FrameSequencer.lastTotal));
        this.playPauseView.setVisibility(View.GONE);

        ValueAnimator animator = PlaybackAnimator.animator;
        if(animator != null) {
            // A new end listener is added on every call, alongside VideoAnimationListener from
            // onCreate.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A pause also ends the animator (cancel); only a real end goes on.
                    if (((PlaybackAnimator) VideoSaveController.mediaController.tracker).reversing) return;
                    // At the real end both loops stop and the movie and the GL thread pause, which
                    // leaves the preview on its last frame.
                    progressHandler.removeCallbacks(progressTask);
                    frameHandler.removeCallbacks(frameTask);
                    controller.pauseVideo();
                    try {
                        glTextureView.glThread.onPause();
                    } catch (Exception e) {
                    }
                    // The visibility check makes the play button show and the strip rewind to 0
                    // only once per stop.
                    if (playPauseView.getVisibility() == View.GONE) {
                        playPauseView.setVisibility(View.VISIBLE);
                        frameIndex = 0;
                        photoRecycler.smoothScrollToPosition(0);

                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Formats milliseconds as minutes:seconds, dropping any part of a second; 75000 gives "01:15".
     * Minutes are not wrapped into hours, so 6000000 gives "100:00".
     */
    @SuppressLint("NewApi")
    public static String formatTime(long millis) {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))});
    }

    /**
     * Static entry point that forwards to highlightTab on the given activity.
     */
    public static void selectTab(VideoMakerActivity activity, String tab) {
        activity.highlightTab(tab);
    }

    /**
     * Static entry point that rebuilds and restarts playback on the given activity.
     */
    public static void refreshPlayback(VideoMakerActivity activity) {
        activity.resetPlayback();
    }

    // Fits the preview into the available area while keeping the given aspect ratio.
    public final void computeVideoSize(int width, int height) {
        int maxWidth = AppConfig.previewWidth;
        int maxHeight = AppConfig.previewHeight;
        double ratio = (double) height / width;
        int scaledHeight = (int) (maxWidth * ratio);
        // Width-bound when the full-width height fits in the area, height-bound otherwise; the
        // casts truncate toward zero.
        if (maxHeight > scaledHeight) {
            videoWidth = maxWidth;
            videoHeight = scaledHeight;
        } else {
            videoWidth = (int) (maxHeight / ratio);
            videoHeight = maxHeight;
        }
        int offsetX = (maxWidth - videoWidth) / 2;
        int currentHeight = videoHeight;
        int offsetY = (maxHeight - currentHeight) / 2;
        // A zero height, for example from a preview width of 0, falls back to the full area
        // height.
        if (currentHeight == 0) {
            videoHeight = maxHeight;
        }
    }


    /**
     * Touch events are passed on to the default dispatch unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Marks one bottom tab as selected: its icon and label get main_color and the other five get
     * black. Each branch sets all six icons and labels, so the previous highlight is cleared. The
     * keys are "photo", "frame", "time", "trans", "filter" and "edit"; any other string changes
     * nothing.
     */
    public final void highlightTab(String var1) {

        String t1 = "photo";

        if(var1.equals(t1)) {


            ViewUtils.tintImage(this, R.color.main_color, photoIcon);
            ViewUtils.tintImage(this, R.color.black, frameIcon);
            ViewUtils.tintImage(this, R.color.black,transIcon);
            ViewUtils.tintImage(this, R.color.black,filterIcon);
            ViewUtils.tintImage(this, R.color.black,timeIcon);
            ViewUtils.tintImage(this, R.color.black,editIcon);

            ViewUtils.tintText(this,R.color.main_color,photoLabel);
            ViewUtils.tintText(this,R.color.black,frameLabel);
            ViewUtils.tintText(this,R.color.black,transLabel);
            ViewUtils.tintText(this,R.color.black,filterLabel);
            ViewUtils.tintText(this,R.color.black,timeLabel);
            ViewUtils.tintText(this,R.color.black,editLabel);

        }

        String t2 = "frame";

        if(var1.equals(t2)) {

            ViewUtils.tintImage(this, R.color.black, photoIcon);
            ViewUtils.tintImage(this, R.color.main_color, frameIcon);
            ViewUtils.tintImage(this, R.color.black,transIcon);
            ViewUtils.tintImage(this, R.color.black,filterIcon);
            ViewUtils.tintImage(this, R.color.black,timeIcon);
            ViewUtils.tintImage(this, R.color.black,editIcon);

            ViewUtils.tintText(this,R.color.black,photoLabel);
            ViewUtils.tintText(this,R.color.main_color,frameLabel);
            ViewUtils.tintText(this,R.color.black,transLabel);
            ViewUtils.tintText(this,R.color.black,filterLabel);
            ViewUtils.tintText(this,R.color.black,timeLabel);
            ViewUtils.tintText(this,R.color.black,editLabel);

        }

        String t3 = "time";

        if(var1.equals(t3)) {

            ViewUtils.tintImage(this, R.color.black, photoIcon);
            ViewUtils.tintImage(this, R.color.black, frameIcon);
            ViewUtils.tintImage(this, R.color.black,transIcon);
            ViewUtils.tintImage(this, R.color.black,filterIcon);
            ViewUtils.tintImage(this, R.color.main_color,timeIcon);
            ViewUtils.tintImage(this, R.color.black,editIcon);

            ViewUtils.tintText(this,R.color.black,photoLabel);
            ViewUtils.tintText(this,R.color.black,frameLabel);
            ViewUtils.tintText(this,R.color.black,transLabel);
            ViewUtils.tintText(this,R.color.black,filterLabel);
            ViewUtils.tintText(this,R.color.main_color,timeLabel);
            ViewUtils.tintText(this,R.color.black,editLabel);

        }

        String t4 = "trans";

        if(var1.equals(t4)) {

            ViewUtils.tintImage(this, R.color.black, photoIcon);
            ViewUtils.tintImage(this, R.color.black, frameIcon);
            ViewUtils.tintImage(this, R.color.main_color,transIcon);
            ViewUtils.tintImage(this, R.color.black,filterIcon);
            ViewUtils.tintImage(this, R.color.black,timeIcon);
            ViewUtils.tintImage(this, R.color.black,editIcon);

            ViewUtils.tintText(this,R.color.black,photoLabel);
            ViewUtils.tintText(this,R.color.black,frameLabel);
            ViewUtils.tintText(this,R.color.main_color,transLabel);
            ViewUtils.tintText(this,R.color.black,filterLabel);
            ViewUtils.tintText(this,R.color.black,timeLabel);
            ViewUtils.tintText(this,R.color.black,editLabel);

        }

        String t5 = "filter";

        if(var1.equals(t5)) {

            ViewUtils.tintImage(this, R.color.black, photoIcon);
            ViewUtils.tintImage(this, R.color.black, frameIcon);
            ViewUtils.tintImage(this, R.color.black,transIcon);
            ViewUtils.tintImage(this, R.color.main_color,filterIcon);
            ViewUtils.tintImage(this, R.color.black,timeIcon);
            ViewUtils.tintImage(this, R.color.black,editIcon);

            ViewUtils.tintText(this,R.color.black,photoLabel);
            ViewUtils.tintText(this,R.color.black,frameLabel);
            ViewUtils.tintText(this,R.color.black,transLabel);
            ViewUtils.tintText(this,R.color.main_color,filterLabel);
            ViewUtils.tintText(this,R.color.black,timeLabel);
            ViewUtils.tintText(this,R.color.black,editLabel);

        }

        String t6 = "edit";

        if(var1.equals(t6)) {

            ViewUtils.tintImage(this, R.color.black, photoIcon);
            ViewUtils.tintImage(this, R.color.black, frameIcon);
            ViewUtils.tintImage(this, R.color.black,transIcon);
            ViewUtils.tintImage(this, R.color.black,filterIcon);
            ViewUtils.tintImage(this, R.color.black,timeIcon);
            ViewUtils.tintImage(this, R.color.main_color,editIcon);

            ViewUtils.tintText(this,R.color.black,photoLabel);
            ViewUtils.tintText(this,R.color.black,frameLabel);
            ViewUtils.tintText(this,R.color.black,transLabel);
            ViewUtils.tintText(this,R.color.black,filterLabel);
            ViewUtils.tintText(this,R.color.black,timeLabel);
            ViewUtils.tintText(this,R.color.main_color,editLabel);

        }

    }

}
