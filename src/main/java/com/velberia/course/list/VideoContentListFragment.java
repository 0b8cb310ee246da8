/*
 * Loads one course's lesson list through a fragment-scoped CourseDetailViewModel and renders it
 * either flat or grouped by chapter. Loading starts in onViewCreated for a given chapter, or on
 * every onResume with no chapter when needResume is set; the LiveData observer stores
 * lastPlayLessonId and calls inflateListContent. That method reports trial availability, shows the
 * one-yuan placeholder when both flags allow, then checks for any header item of type 1 to choose
 * between the flat adapter and the expandable adapter. Both adapters call back into onHintToBuy,
 * and in landscape the list swallows all touches.
 */
package com.velberia.course.list;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.OneYuanBuyResultActivity;
import com.velberia.course.list.adapter.CourseListExpandAdapter;
import com.velberia.course.list.adapter.CourseListNormalAdapter;
import com.velberia.course.list.adapter.INormalItemData;
import com.velberia.course.list.bean.Chapter;
import com.velberia.course.list.bean.CourseListData;
import com.velberia.course.list.bean.CourseListItemBean;
import com.velberia.course.mycourse.CourseDetailViewModel;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoContentListFragment extends BaseFragment implements ICourseHintCallback {

    private static final String TAG = "VideoListFragment";

    /**
     * needResume moves loading from view creation to each resume; see onViewCreated and onResume.
     */
    public static VideoContentListFragment newInstance(String courseId, String chapterId, boolean needResume) {
        VideoContentListFragment fragment = new VideoContentListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("chapterId", chapterId);
        bundle.putBoolean("needResume",needResume);

        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private String courseId;
    private String chapterId;
    private String lastPlayLessonId;

    private CourseDetailViewModel viewModel;

    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    private OnHaveTryMedia onHaveTryMedia;
    private boolean needResume;
    private View view;

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnHaveTryMedia(OnHaveTryMedia onHaveTryMedia) {
        this.onHaveTryMedia = onHaveTryMedia;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are read without a null check, so instances must come from newInstance.
        courseId = arguments.getString("courseId");
        chapterId = arguments.getString("chapterId");
        needResume = arguments.getBoolean("needResume");
        // Scoped to this fragment, so the loaded list is not shared with the activity or with
        // sibling fragments.
        viewModel = new ViewModelProvider(this).get(CourseDetailViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreations and inflated with no parent; the
        // RecyclerView lookup and its layout manager are still redone each time.
        if (view == null) {
            view = inflater.inflate(R.layout.video_content_list_fragment, null);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!needResume)
            loadData(chapterId);
        // Bound to the view lifecycle; lastPlayLessonId is stored before rendering because
        // selectCurrentIndexToTop reads it.
        viewModel.getListDataMutableLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                lastPlayLessonId = data.lastPlayLessonId;
                inflateListContent(data);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, passing a null chapter id.
        if (!needResume)
            return;
        loadData(null);
    }

    /**
     * Returns without loading when the fragment is not attached.
     */
    private void loadData(String chapterId) {
        if (!isAdded()) {
            return;
        }
        viewModel.getCourseListData(courseId, chapterId);
    }

    private void loadOneYuanHolder(String courseId) {
        if (!isAdded()) {
            return;
        }
        // Reveals the placeholder image and makes a tap open the one-yuan purchase result screen
        // for the captured course id.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_one_yuan_placeholder);
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadImageWithRoundedCorners2(imageView, R.drawable.icon_course_one_yuan_placeholder, 12);
        imageView.setOnClickListener(v -> OneYuanBuyResultActivity.startActivity(getContext(), courseId));
    }

    private void inflateListContent(CourseListData courseListData) {
        if (courseListData == null) {
            return;
        }

        // The placeholder needs both flags equal to 1; a promoted course that is not bought shows
        // nothing here.
        if (courseListData.isBuy == 1 && courseListData.isPromote == 1) {
            loadOneYuanHolder(courseListData.courseId);
        }

        // A bought course reports no trial without scanning. Otherwise the scan runs synchronously
        // on the calling thread and reports true if any item has canTry 1; with a null list the
        // callback is not called at all.
        if (courseListData.isBuy == 1) {
            if (onHaveTryMedia != null) {
                onHaveTryMedia.onHave(false);
            }
        } else if (courseListData.chapterList != null) {
            Observable.fromIterable(courseListData.chapterList)
                    .any(bean -> bean.getCanTry() == 1)
                    .subscribe(aBoolean -> {
                        if (onHaveTryMedia != null) {
                            onHaveTryMedia.onHave(aBoolean);
                        }
                    });
        }

        if (courseListData.chapterList == null) {
            return;
        }

        // Any item of type 1 marks a chapter header and selects the grouped layout; for [header,
        // lesson, lesson] the result is true. The check runs on the io scheduler, and the adapter
        // is installed later on the main thread.
        Observable.fromIterable(courseListData.chapterList)
                .any(bean -> bean.getType() == 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean multipleChapters) {
                        if (multipleChapters) {
                            inflateMultipleChapterList(courseListData);
                        } else {
                            inflateSingleChapterList(courseListData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Flat layout: scrolls toward the last-played lesson, then installs a fresh adapter with the
     * buy flag, hint callback and click listener.
     */
    private void inflateSingleChapterList(CourseListData courseListData) {
        if (courseListData == null) {
            return;
        }
        if (courseListData.chapterList == null || courseListData.chapterList.size() == 0) {
            return;
        }
        selectCurrentIndexToTop(courseListData);
        CourseListNormalAdapter adapter = new CourseListNormalAdapter(getContext());
        adapter.setHintCallback(this);
        adapter.setBuy(courseListData.isBuy == 1);
        adapter.setData(convertList(courseListData.chapterList));
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With no last-played id the list goes to the top. Otherwise, when needResume is set, items
     * flagged as last played match; else items whose id equals lastPlayLessonId. Each match
     * scrolls to its indexOf position, so the last match wins, and no match leaves the scroll
     * position unchanged.
     */
    private void selectCurrentIndexToTop(CourseListData courseListData) {
        if (TextUtils.isEmpty(lastPlayLessonId)) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(0);
            return;
        }
        Observable.fromIterable(courseListData.chapterList)
                .filter(itemBean -> {
                    if (needResume)
                        return itemBean.isLastPlayed();
                    return itemBean.getId().equals(lastPlayLessonId);
                })
                .map(itemBean -> courseListData.chapterList.indexOf(itemBean))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                        if (index == null) {
                            return;
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPosition(index);
                    }
                });
    }

    /**
     * Stamps the argument course id onto every item, changing the beans in place, and returns the
     * same objects typed as INormalItemData.
     */
    private List<INormalItemData> convertList(List<CourseListItemBean> chapterList) {
        List<INormalItemData> normalItemDataList = new ArrayList<>();
        for (CourseListItemBean itemBean : chapterList) {
            itemBean.setCourseId(courseId);
            normalItemDataList.add(itemBean);
        }
        return normalItemDataList;
    }

    /**
     * Walks the items in order: each type-1 item opens a new Chapter that remembers its index, and
     * later items join the latest chapter; items before the first header are dropped. Example: [A,
     * a1, a2, B, b1] with A and B of type 1 gives A{a1, a2} at 0 and B{b1} at 3.
     */
    private void inflateMultipleChapterList(CourseListData courseListData) {
        if (courseListData == null) {
            return;
        }

        List<Chapter> chapters = new ArrayList<>();
        if (courseListData.chapterList == null || courseListData.chapterList.size() == 0) {
            return;
        }

        Chapter chapter = null;
        for (int i = 0; i < courseListData.chapterList.size(); i++) {
            CourseListItemBean bean = courseListData.chapterList.get(i);
            // Here the course id comes from the loaded data, not from the arguments, and each bean
            // also receives the buy flag.
            bean.setCourseId(courseListData.courseId);
            bean.setIsBuy(courseListData.isBuy);
            if (bean.getType() == 1) {
                ArrayList<CourseListItemBean> itemBeanList = new ArrayList<>();
                chapter = new Chapter(bean.getId(), bean.getName(), bean.getCanTry(), bean.getMediaType(), itemBeanList);
                chapter.setFlatPos(i);
                chapters.add(chapter);
            } else {
                if (chapter != null) {
                    chapter.getItems().add(bean);
                }
            }
        }

        CourseListExpandAdapter adapter = new CourseListExpandAdapter(chapters);
        adapter.setHintCallback(this);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        // Each chapter is toggled once, by the index its header had in the loaded list.
        for (Chapter chapter1 : chapters) {
            adapter.toggleGroup(chapter1.getFlatPos());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横屏时拦截列表的触摸事件
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            recyclerView.setOnTouchListener(null);
        }
    }

    @Override
    public void onHintToBuy() {
        KToast.show(getContext(), "请先购买该课程");
    }
}
