/*
 * Base fragment for the course player screen that adds download and share buttons to the title
 * bar, then hands view setup and media display to subclasses. onViewCreated wires the share
 * observer and the buttons, then calls initView before initData, so subclass views exist before
 * onDataLoaded can run. initData observes the activity-scoped CourseMediaViewModel, and each bean
 * for a new chapter becomes playBean and is passed to onDataLoaded. Chapter changes from list taps
 * or prev/next go through switchMediaData, which hands the id to the host when it is a
 * CourseVideoActivity.
 */
package com.velberia.course.play;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.share.ShareBottomDialog;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseMediaViewModel;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.velberia.course.ui.share.CourseShareViewModel;

public abstract class AbstractPlayFragment extends Hilt_AbstractPlayFragment {

    /**
     * Values a subclass returns from getType; CourseAudioPlayFragment returns TYPE_AUDIO.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;

    /**
     * Bean of the chapter currently shown; null until the first media emission, and compared by
     * chapter id to skip repeats.
     */
    protected CoursePlayBean playBean;

    private ImageView downloadIv;
    private ImageView shareIv;

    /**
     * Bound to the looper of the thread that constructs the fragment; available for subclasses to
     * post work.
     */
    protected Handler mHandler = new Handler();

    /**
     * Launch source taken from the host activity's intent; it is only passed on when jumping to a
     * live stream.
     */
    private String from;

    private CourseShareViewModel shareViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the intent carries no "from" extra.
        from = getActivity().getIntent().getStringExtra("from");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fragment-scoped model, so each player fragment has its own share request; a null
        // emission is ignored and each non-null one opens a new bottom sheet.
        shareViewModel = new ViewModelProvider(this).get(CourseShareViewModel.class);
        shareViewModel.getShareLiveData().observe(getViewLifecycleOwner(), shareBean -> {
            if (shareBean == null) {
                return;
            }
            ShareBottomDialog dialog = new ShareBottomDialog(getContext());
            dialog.setShareBean(shareBean);
            dialog.show(getChildFragmentManager());
        });

        TitleBar titleBar = view.findViewById(R.id.title_layout);
        // The click handlers read playBean when tapped, so a tap before the first media load
        // does nothing.
        BaseFragment.ButtonBuilder downloadButtonBuilder = new BaseFragment.ButtonBuilder(getContext())
                .setIcon(R.drawable.library_icon_50_download)
                .setOnItemClickListener(v -> { if (playBean != null) CourseJumpHelper.getInstance().jumpToCourseCache(mContext, playBean.getCourseId()); });
        // The icon views are kept so setOperationButtonLight and setOperationButtonDark can retint
        // them later.
        downloadIv = downloadButtonBuilder.getImageView();

        BaseFragment.ButtonBuilder shareButtonBuilder = new BaseFragment.ButtonBuilder(getContext())
                .setIcon(R.drawable.library_icon_50_share)
                .setOnItemClickListener(v -> { if (playBean != null) shareViewModel.loadShareContent(playBean.getShareInfo()); });

        shareIv = shareButtonBuilder.getImageView();

        titleBar.addOperaView(downloadButtonBuilder.build(), shareButtonBuilder.build());

        initView();
        initData();
    }

    protected abstract void initView();

    /**
     * Tints both operation icons with library color color_9, while the dark variant uses color_3;
     * the null checks allow calls before onViewCreated has built the icons.
     */
    protected void setOperationButtonLight() {
        if (downloadIv !=null) downloadIv.setColorFilter(getContext().getResources().getColor(com.velberia.ciba.ui.library.R.color.color_9));
        if (shareIv !=null) shareIv.setColorFilter(getContext().getResources().getColor(com.velberia.ciba.ui.library.R.color.color_9));
    }

    protected void setOperationButtonDark() {
        if (downloadIv !=null) downloadIv.setColorFilter(getContext().getResources().getColor(com.velberia.ciba.ui.library.R.color.color_3));
        if (shareIv !=null) shareIv.setColorFilter(getContext().getResources().getColor(com.velberia.ciba.ui.library.R.color.color_3));
    }

    private void initData() {
        // Scoped to the activity, so the same model instance is shared with the activity and any
        // sibling fragment using it.
        CourseMediaViewModel viewModel = new ViewModelProvider(getActivity()).get(CourseMediaViewModel.class);
        viewModel.getSwitchMediaLiveData().observe(getViewLifecycleOwner(), coursePlayBean -> {
            if (coursePlayBean == null) return;
            // Only a bean whose chapterId differs from the current one replaces playBean; repeats
            // of the current chapter are dropped.
            if (playBean != null && playBean.getChapterId().equals(coursePlayBean.getChapterId())) {
                return;
            }
            playBean = coursePlayBean;
            onDataLoaded(playBean);
        });
    }

    protected abstract void onDataLoaded(CoursePlayBean data);
    public abstract boolean onBackPressed();
    public abstract int getType();

    /**
     * Handles a tap in the chapter list: null shows the network error toast, the current chapter
     * is ignored, an item with liveState other than -1 opens live streaming with the launch
     * source, and anything else switches media. Example: liveState -1 and an id different from the
     * current chapter leads to switchMediaData(id).
     */
    protected void onItemClick(INormalItemData data) {
        if (data == null) {
            KToast.show(getContext(), R.string.not_found_net);
            return;
        }
        if (playBean != null && playBean.getChapterId().equals(data.getId())) {
            return;
        }

        if (data.getLiveState() != -1) {
            CourseJumpHelper.getInstance().jumpToLiveStreaming(getContext(), data, from);
            return;
        }

        switchMediaData(data.getId());
    }

    /**
     * Empty ids are dropped, and under any host activity other than CourseVideoActivity the call
     * does nothing.
     */
    protected void switchMediaData(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return;
        }
        if (getActivity() instanceof CourseVideoActivity) {
            ((CourseVideoActivity) getActivity()).switchMediaData(mediaId);
        }
    }

    /**
     * Prev and next use the lesson ids carried on the current bean; an empty id ends at the empty
     * check in switchMediaData.
     */
    protected void switchToPrev() {
        if (playBean == null) return;
        switchMediaData(playBean.getPreLessonId());
    }

    protected void switchToNext() {
        if (playBean == null) return;
        switchMediaData(playBean.getNextLessonId());
    }
}
