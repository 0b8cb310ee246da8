/*
 * Shows a course's chapters for offline caching and lets the user start or pause their downloads,
 * all at once or one by one. On creation it reads the course id from the intent and wires the list
 * and the button. It then has a view model load the cache list, and each update goes to the
 * inherited onDataLoaded. The button toggles the inherited currentButtonStatus between 0 and 1
 * through downloadBinder, and a separate observable supplies this course's in-progress downloads
 * on the IO scheduler.
 */
package com.velberia.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.cache.CacheDownloadWrapper;
import com.velberia.course.cache.ChapterDownloadBean;
import com.velberia.course.cache.ICourseDownloadData;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.course.ui.list.OnCourseItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseVideoCacheActivity extends CacheDownloadWrapper implements OnCourseItemClickListener<ICourseDownloadData> {
    private TextView btn_all_cache;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_cache);
        courseId = getIntent().getStringExtra("course_id");
        final TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(this, "课程缓存");
        // initView runs before loadData so the adapter and button exist before any data callback
        // can reach them.
        initView();
        loadData();
    }

    private void loadData() {
        CourseViewModel courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        courseViewModel.loadCourseCacheListData(courseId);
        // Observing with this activity as owner stops updates once it is destroyed.
        courseViewModel.getDownloadBeanMutableLiveData().observe(this, s -> {
            onDataLoaded(s.getChapterDownloadList());
        });
    }


    /**
     * Maps a status code to the button: 2 hides it, 0 shows the start-all label and 1 the
     * pause-all label. Any other value makes it visible but leaves its text and enabled state
     * untouched.
     */
    @Override
    public void onAllCachedButtonStatus(int caching) {
        if (caching == 2) {
            btn_all_cache.setVisibility(View.GONE);
        } else {
            btn_all_cache.setVisibility(View.VISIBLE);
            if (caching == 0) {
                btn_all_cache.setEnabled(true);
                btn_all_cache.setText("全部开始");
            } else if (caching == 1) {
                btn_all_cache.setEnabled(true);
                btn_all_cache.setText("全部暂停");
            }
        }
    }

    private void initView() {
        downloadAdapter.setItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(downloadAdapter);
        btn_all_cache = findViewById(R.id.btn_course_cache_all);
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot start and then immediately pause everything.
        RxView.clicks(btn_all_cache).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            onDownloadAllClicked();
        });
    }

    /**
     * Synchronized so a toggle finishes its loop and status update before another begins; returns
     * early when the inherited availability check fails.
     */
    private synchronized void onDownloadAllClicked() {
        if (!checkDownloadClickAvailable()) {
            return;
        }
        if (currentButtonStatus == 0) {
            List<ICourseDownloadData> chapterDownloadList = getChapterDownloadList();
            for (ICourseDownloadData data : chapterDownloadList) {
                // Chapters with no URL have nothing to download and cached ones are already done,
                // so both are skipped; e.g. three chapters, one cached and one without URL, start
                // one download.
                if (TextUtils.isEmpty(data.getUrl()) || data.isMediaCached()) {
                    continue;
                }
                downloadBinder.start(courseId,
                        data.getId(),
                        data.getTitle(),
                        data.getUrl(),
                        data.getName(),
                        data.getTeacherName(),
                        "",
                        null);
            }
            currentButtonStatus = 1;
            onAllCachedButtonStatus(1);
        } else if (currentButtonStatus == 1) {
            List<ICourseDownloadData> chapterDownloadList = getChapterDownloadList();
            for (ICourseDownloadData data : chapterDownloadList) {
                if (TextUtils.isEmpty(data.getUrl()) || data.isMediaCached()) {
                    continue;
                }
                downloadBinder.pause(data.getUrl());
            }
            currentButtonStatus = 0;
            onAllCachedButtonStatus(0);
        }
    }

    @Override
    public void onItemClick(ICourseDownloadData data) {
        onDownLoadItemClicked(data);
    }

    @Override
    public Observable<List<DownloadingBean>> getDownloadingObservable() {
        // Emits the course's downloading list at most once, only when the callback exists and
        // returns a non-empty list, then always completes; subscribeOn moves the lookup onto an IO
        // thread.
        return Observable.create(new ObservableOnSubscribe<List<DownloadingBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadingBean>> emitter) throws Exception {
                ICourseModuleMigrationTempCallback courseModuleMigrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
                if (courseModuleMigrationTempCallback != null) {
                    List<DownloadingBean> downloadingList = courseModuleMigrationTempCallback.getDownloadingList(courseId);
                    if (downloadingList != null && !downloadingList.isEmpty()) {
                        emitter.onNext(downloadingList);
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
