/*
 * Shows one listening item's audio and text, loaded through ListeningViewModel using the type and
 * id passed in the intent. Every result goes through applyData. It resets lyric scrolling, then
 * either shows an error page for null or hands the data to the audio controller and picks a
 * single-text or segmented layout depending on whether lyrics exist. With lyrics, progress
 * callbacks drive updateLrcPosition, which binary-searches the lyric times to highlight and scroll
 * to the current segment. Other items arrive from the chapter list window or from the
 * "textbook_audio" module's data source, and both paths skip the item already held in
 * mCurrentData. The data-source callback is registered in onCreate and unregistered in onDestroy.
 */
package com.velberia.listening;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.SPEED;
import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.evromex.media.ui.OnControllerClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.base.view.AudioTimeTerminalWindow;
import com.velberia.interfaces.OnDataLoadedCallback;
import com.velberia.listening.adapter.ListeningDetailAdapter;
import com.velberia.listening.databases.entity.ListeningListEntry;
import com.velberia.listening.datasource.TextbookAudioDatasource;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.ListeningDetailData;
import com.velberia.listening.viewmodel.ListeningViewModel;
import com.velberia.listening.widget.ListeningListWindow;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.LyricContent;
import com.velberia.util.Utils;

import java.util.List;

/**
 * Segment taps from the adapter seek, play or pause the controller, while controller button clicks
 * are only reported as statistics events.
 */
public class ListeningDetailActivity extends BaseActivity implements ListeningDetailAdapter.ISegmentAudioClickListener , OnControllerClickListener {

    private static final String TAG = ListeningDetailActivity.class.getSimpleName();

    private ListeningDetailAdapter adapter;
    private ListeningViewModel viewModel;

    private View viewShow;
    private View viewHide;
    private ErrorPage errorPage;
    private DefaultBackgroundAudioView audioControllerView;
    /**
     * One instance is shared by every chapter window opened from the list button, so each
     * selection loads through the same view model.
     */
    private ItemClickedCallback itemClickedCallback;

    /**
     * Holds the last opened chapter window, and applyData moves its highlighted item while that
     * window is still visible.
     */
    private ListeningListWindow currentShowWindow;

    // 下面状态听力更改，听力数据源通知的时候，NPE 检测
    private ListeningDetailData mCurrentData;

    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;

    private TextView tvSingleContent;
    private TextView tvSingleTitle;

    /**
     * Kept so onDestroy can unregister the same callback instance it registered.
     */
    private ListeningAudioDataLoaded audioDataLoaded;

    /**
     * Decoded once and attached to every applied item as its fallback image.
     */
    private Bitmap fallbackBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook_listening_detail_layout);

        TitleBar titleBar = findViewById(R.id.title_bar);
        fallbackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_audio_notification_default);
        audioControllerView = findViewById(R.id.audio_view);

        itemClickedCallback = new ItemClickedCallback();

        // The lambda reads the adapter field when it runs, so it depends on play-state changes
        // arriving after the adapter is assigned below.
        audioControllerView.addPlayPauseChangedListener(playing -> adapter.setPlayPause(playing));
        audioControllerView.setOnControllerClickedListener(this);

        // The intent must carry extras; a missing id reads as 0.
        final IListeningItemData.Type type = (IListeningItemData.Type) getIntent().getSerializableExtra("type");
        Bundle extras = getIntent().getExtras();
        final int id = extras.getInt("id");


        errorPage = findViewById(R.id.ui_error_page_id);

        appBarLayout = findViewById(R.id.appbar);
        tvSingleContent = findViewById(R.id.tv_single_content);
        tvSingleTitle = findViewById(R.id.tv_listening_single_title);

        recyclerView = findViewById(R.id.listening_detail_recycler_view);

        adapter = new ListeningDetailAdapter(this);
        adapter.setSegmentAudioClickListener(this);
        recyclerView.setAdapter(adapter);

        // Opens a chapter window only once data has loaded. CET items are listed by category id,
        // textbook items by book id, and the current item id is marked.
        View viewListening = new ButtonBuilder(this).setOnItemClickListener(v -> {
            if (mCurrentData == null) return;
            onEvent("chapter_change");
            ListeningListWindow listeningWindow = new ListeningListWindow();
            listeningWindow.setItemClickListener(itemClickedCallback);
            currentShowWindow = listeningWindow;
            listeningWindow.show(mCurrentData.getListeningType(),mCurrentData.getListeningType() == C.LISTENING_CET ? mCurrentData.getCatid() : mCurrentData.getBookid(),mCurrentData.getId(),getSupportFragmentManager());
        }).setIcon(R.drawable.glossary_icon_listmode).build();

        // viewShow and viewHide form a toggle where exactly one is visible: tapping one hides or
        // shows the adapter text and swaps in the other button.
        viewShow = new ButtonBuilder(this).setIcon(R.drawable.library_icon_50_visibility_on).setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                adapter.hideContent();
                viewHide.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        }).build();


        viewHide = new ButtonBuilder(this).setIcon(R.drawable.library_icon_50_add_visibility_off).setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                onEvent("conceal_text");
                adapter.showContent();
                viewShow.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        }).build();

        // Start in the text-visible state.
        viewShow.setVisibility(View.VISIBLE);
        viewHide.setVisibility(View.GONE);

        titleBar.addOperaView(viewListening,viewShow,viewHide);

        // The controller view follows the activity lifecycle, and onDestroy removes it again.
        getLifecycle().addObserver(audioControllerView);
        audioControllerView.setTerminalClickAction(() -> new AudioTimeTerminalWindow().show(getSupportFragmentManager()));
        // Subscribes to the audio module's data source so items it loads also reach applyData.
        registerDataLoadedCallback();


        viewModel = new ViewModelProvider(this).get(ListeningViewModel.class);
        // Every view-model result closes the progress dialog and is applied, whether it is data or
        // null.
        viewModel.getDetailMutableLiveData().observe(this, listeningDetailData -> {
            dismissProgressDialog();
            applyData(listeningDetailData);
        });

        loadData(type,id);
    }

    /**
     * Called from the progress listener to map a playback position to the lyric line whose start
     * time is the latest not after it. Positions of 0 or less are ignored. A valid index scrolls
     * that row to a third of the screen height and collapses the app bar. No valid index clears
     * the highlight and scrolls back to the top.
     */
    private void updateLrcPosition(long position){
        if (mCurrentData == null) return;
        if(position <= 0)   return;
        int index = findCloseIndex(position);
        if (index != -1 && index < mCurrentData.getLrcContents().size()) {
            if(adapter != null){
                // Scrolling happens only when the adapter reports that the index changed, not on
                // every progress tick.
                boolean isChanged = adapter.setCurrentPlayingIndex(index,true);
                if (isChanged) {
                    if (recyclerView != null){
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(index, Utils.getScreenMetrics(mContext).heightPixels/3);
                    }
                    if(appBarLayout != null){
                        appBarLayout.setExpanded(false);
                    }
                }
            }

        } else {
            if(adapter != null){
                adapter.setCurrentPlayingIndex(-1,true);
                adapter.notifyDataSetChanged();
                if(recyclerView != null){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPosition(0);
                }


            }

        }
    }

    /**
     * Detaches the progress listener first so a tick from the old item cannot move the highlight,
     * then clears the highlight and returns the list and app bar to the top. applyData calls it
     * before every item and reattaches a listener only when the new item has lyrics.
     */
    private void resetLrcPosition(){
        if(audioControllerView != null){
            audioControllerView.setProgressUpdateListener(null);
        }
        if(adapter != null){
            adapter.setCurrentPlayingIndex(-1,false);
        }

        if (recyclerView!=null){
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(0);
            layoutManager.scrollToPositionWithOffset(0,0);
        }


        if(appBarLayout != null){
            appBarLayout.setExpanded(true);
        }
    }



    /**
     * Binary search for the first lyric whose time is greater than position; low ends there, so
     * low-1 is the last line at or before it, with times required in ascending order. Example with
     * times [0, 5000, 9000] and position 6000: mid 1 (5000 ≤ 6000) sets low to 2, then mid 2 (9000
     * > 6000) sets high to 1, so it returns 1. A time equal to position counts as already reached.
     */
    private int findCloseIndex(long position) {
        List<LyricContent> contents = mCurrentData.getLrcContents();
        int low = 0;
        int high = contents.size() - 1;
        int mid;

        while (low <= high) {
            mid = (low + high) >>> 1;
            LyricContent midVal = contents.get(mid);
            long compareValue = midVal.getLyricTime();

            int ret = Long.compare(compareValue, position);
            if (ret <= 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // low stays 0 only when every line starts after position, e.g. a first time of 1000 with
        // position 500 returns -1.
        return low == 0 && contents.get(low).getLyricTime() > position ? -1 : low-1;
    }

    /**
     * If the "textbook_audio" module or its data source is missing, nothing is registered and only
     * view-model results update the screen.
     */
    private void registerDataLoadedCallback(){
        audioDataLoaded = new ListeningAudioDataLoaded();
        KApp application = KApp.getApplication();
        IAudioModule audioModule = application.getAudioInit().lookUp("textbook_audio");
        if (audioModule != null && audioModule.dataSource() != null){
            ((TextbookAudioDatasource)audioModule.dataSource()).registerDataLoadedCallback(audioDataLoaded);
        }
    }


    @Override
    public void onSectionSelected(int positionInAudio) {
        if (mCurrentData == null) return;
        LyricContent lyricContent = mCurrentData.getLrcContents().get(positionInAudio);
        if (lyricContent == null) return;
        audioControllerView.seekTo(lyricContent.getLyricTime());
        if (!audioControllerView.isPlaying()){
            audioControllerView.play();
        }

    }


    @Override
    public void onSectionPlay() {
        audioControllerView.play();
    }

    @Override
    public void onSectionPause() {
        audioControllerView.pause();
    }

    /**
     * These controller callbacks only send a statistics event naming the button.
     */
    @Override
    public void onPlayPauseClicked(boolean playing) {
        onEvent("play_pause");
    }

    @Override
    public void onNextClicked() {
        onEvent("next");
    }

    @Override
    public void onPrevClicked() {
        onEvent("pre");
    }

    @Override
    public void onFullScreenClicked(boolean isHiddenToolBar) {
    }

    @Override
    public void onRepeatModeClicked(int mode) {
        onEvent("repeat_change");
    }

    @Override
    public void onSpeedClicked(SPEED speed) {
        onEvent("speed_adjustment");
    }

    /**
     * Every detail-page click is reported under one event name, with the button passed in the
     * "btn" parameter.
     */
    private void onEvent(String name){
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_module_englishlisten_detailpage_click")
                .eventType(EventType.GENERAL).eventParam("btn", name).build());
    }

    /**
     * The progress dialog shown here is dismissed by the view-model observer when the result
     * arrives.
     */
    private void loadData(final IListeningItemData.Type type,int id){
        showProgressDialog();
        viewModel.loadDetail(type,id);
    }


    /**
     * With null data, the previous mCurrentData and layout stay in place under an error page,
     * which reads "no data" when online and "network failure" when offline.
     */
    private void applyData(ListeningDetailData data){
        resetLrcPosition();
        if(data == null) {
            if (Utils.isNetConnect(getApplicationContext())) { // 网络连接，显示啊没数据
                showDataError();
            }else{
                showNetError();
            }
            return;
        }
        errorPage.setVisibility(View.GONE);

        audioControllerView.setVisibility(View.VISIBLE);
        // mCurrentData is replaced only here, and only with non-null data.
        mCurrentData = data;
        if (currentShowWindow != null && currentShowWindow.isVisible()){
            // CET items are keyed by category id and textbook items by book id, matching what the
            // list button passes when opening the window.
            currentShowWindow.updateCurrentListening(data.getListeningType(),data.getListeningType() == C.LISTENING_CET ? data.getCatid() : data.getBookid(),data.getId());
        }
        // The fallback bitmap is attached before the controller receives the data.
        data.setFallbackBitmap(fallbackBitmap);
        audioControllerView.applyAudioData(data);

        // 判断是否有分段歌词
        if(TextUtils.isEmpty(data.getMediaLrc())){ // 没有歌词
            // Without lyrics there is nothing to follow, so progress tracking stays off and the
            // text is shown as one block.
            audioControllerView.setProgressUpdateListener(null);
            showSingleContent();
            tvSingleContent.setText(data.getSingleContent() );
            tvSingleTitle.setText(data.getTitle());
        }else{ // 有歌词
            showSegmentContent();
            inflateSectionTitle(data.getTitle());
            adapter.setData(data.getContent());
            // Each progress tick moves the lyric highlight through updateLrcPosition.
            audioControllerView.setProgressUpdateListener((position,length)->{
                Log.d(TAG, "setProgressUpdateListener: " + position);
                updateLrcPosition(position);
            });
        }
    }

    private void showDataError(){
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }

    private void showNetError(){
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
    }

    /**
     * segment_root and single_root are shown one at a time.
     */
    private void showSegmentContent(){
        findViewById(R.id.segment_root).setVisibility(View.VISIBLE);
        findViewById(R.id.single_root).setVisibility(View.GONE);
    }

    private void showSingleContent(){
        findViewById(R.id.segment_root).setVisibility(View.GONE);
        findViewById(R.id.single_root).setVisibility(View.VISIBLE);
        // Single-text mode hides the show-text button, since there are no segments to hide.
        viewShow.setVisibility(View.GONE);
    }

    /**
     * Each segmented item starts with its text visible: the toggle is reset and the adapter shows
     * content.
     */
    private void inflateSectionTitle(String title){
        TextView textView = findViewById(R.id.tv_listening_section_title);
        textView.setText(title);
        viewShow.setVisibility(View.VISIBLE);
        viewHide.setVisibility(View.GONE);
        if (adapter != null){
            adapter.showContent();
        }
    }


    /**
     * Loads the chosen chapter by its entry type, ignoring types other than textbook and CET.
     * Unlike loadData, it shows no progress dialog.
     */
    private class ItemClickedCallback implements ListeningListWindow.OnItemClickListener {

        @Override
        public void onItemClicked(ListeningListEntry entry) {
            if (mCurrentData != null){ // 空判断，防止数据源未准备完！
                // Clicking the item already on screen does nothing, which avoids a reload that
                // would reset its lyric position.
                if(mCurrentData.getListeningType() == entry.type && mCurrentData.getId() == entry.sectionId) return;
            }
            if (entry.type == C.LISTENING_TEXTBOOK){
                viewModel.loadDetail(IListeningItemData.Type.TEXTBOOK,entry.sectionId);
            }else if (entry.type == C.LISTENING_CET){
                viewModel.loadDetail(IListeningItemData.Type.CET,entry.sectionId);
            }
        }
    }

    /**
     * Receives items loaded by the audio data source. Null results, non-listening media and the
     * item already on screen are dropped, since applyData would otherwise reset its scrolling and
     * highlight.
     */
    private class ListeningAudioDataLoaded implements OnDataLoadedCallback {

        @Override
        public void onDataLoaded(IMultiBackAudioInformation information) {
            if (information == null) return;
            if (!(information instanceof ListeningDetailData)) return;
            ListeningDetailData data = (ListeningDetailData) information;
            if(mCurrentData != null && mCurrentData.getListeningType() == data.getListeningType() && mCurrentData.getId() == data.getId()) return;
            applyData(data);
        }
    }


    @Override
    protected void onDestroy() {
        if (audioDataLoaded != null){
            KApp application = KApp.getApplication();
            IAudioModule audioModule = application.getAudioInit().lookUp("textbook_audio");
            if (audioModule != null && audioModule.dataSource() != null){
                ((TextbookAudioDatasource)audioModule.dataSource()).unregisterDataLoadedCallback(audioDataLoaded);
            }
            audioDataLoaded = null;
        }
        getLifecycle().removeObserver(audioControllerView);
        super.onDestroy();
        if(audioControllerView != null){
            audioControllerView.setOnControllerClickedListener(null);
        }
    }

}
