/*
 * Lets the user pick one or more study goals on a grid of four items and uploads the choice.
 * onViewCreated rebuilds the item list and the selection set, then adds one GuideItemView per item
 * to the grid, giving each its list index as its position, so grid child index and list index stay
 * equal. Clicks come back through onClick, which toggles the item's checked state and keeps
 * selectSet and the layout's enabled flag in step. The next button refuses an empty selection,
 * joins the chosen tags into a comma list and posts it, signed, to the interest tags endpoint.
 */
package com.velberia.startguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentSplashStepTwoLayoutBinding;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 引导页 第二步
 */
public class StepTwoFragment extends Fragment implements GuideItemView.OnGuideItemClickListener {

    FragmentSplashStepTwoLayoutBinding binding;
    /**
     * Fixed order of the four goals; an item's index here is the position given to its view and
     * the child index used by getItemView.
     */
    private List<ItemInfo> infoList = new ArrayList<>();
    /**
     * Position of the last clicked item, -1 before any click.
     */
    private int currentPosition = -1;
    /**
     * Selected goals; ItemInfo does not override equals or hashCode, so membership is by instance
     * and iteration order need not match the list order.
     */
    private HashSet<ItemInfo> selectSet = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash_step_two_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps the list and the selection from growing if the view is created
        // again for the same fragment instance.
        infoList.clear();
        selectSet.clear();
        infoList.add(new ItemInfo(
                R.drawable.library_icon_xlarge_listeningpractice02,
                R.drawable.library_icon_xlarge_listeningpractice01,
                "听力",
                1
        ));
        infoList.add(new ItemInfo(
                R.drawable.library_icon_xlarge_speckenglish02,
                R.drawable.library_icon_xlarge_speckenglish01,
                "口语",
                2
        ));
        infoList.add(new ItemInfo(
                R.drawable.library_icon_xlarge_reading02,
                R.drawable.library_icon_xlarge_reading01,
                "阅读",
                3
        ));
        infoList.add(new ItemInfo(
                R.drawable.library_icon_xlarge_recitewords02,
                R.drawable.library_icon_xlarge_recitewords01,
                "词汇",
                4
        ));

        // Sizes are given in dp and converted to pixels for this device.
        int itemWidth = Utils.dpToPx(138f, getContext());
        int itemHeight = Utils.dpToPx(84.97f, getContext());
        int itemMargin = Utils.dpToPx(11f, getContext());

        for (int i = 0; i < infoList.size(); i++) {
            GuideItemView guideItemView = new GuideItemView(getContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            guideItemView.setShowImage(true);
            guideItemView.setText(infoList.get(i).name);
            guideItemView.setPosition(i);
            guideItemView.setBottomSrc(infoList.get(i).bottomSrc);
            guideItemView.setTopSrc(infoList.get(i).topSrc);
            guideItemView.setItemClickListener(this);
            // Children are appended in list order, so child i is the view for infoList.get(i).
            binding.gridLayout.addView(guideItemView, layoutParams);
        }

        binding.btnStepTwoNext.setOnClickListener(v -> {
            // Besides prompting the user, this check keeps lastIndexOf below from returning -1.
            if (selectSet.size() == 0) {
                KToast.show(getContext(), "请选择至少一个学习目标");
                return;
            }
            StringBuilder tags = new StringBuilder();
            for (ItemInfo item : selectSet) {
                tags.append(item.tag);
                tags.append(",");
            }
            // Drops the trailing comma: with 听力 and 阅读 selected, the builder holds "1,3," (or
            // "3,1,", since the set decides the order), and substring(0, 3) gives "1,3".
            requestUploadStudyGoal(tags.substring(0, tags.lastIndexOf(",")));
            boolean isSplashActivity = getActivity() instanceof SplashActivityV11;
        });
    }

    private void requestUploadStudyGoal(String tags) {
        // Common parameters are gathered first, then tags and key are added before the signature
        // is computed, so the signature covers every parameter sent.
        String url = UrlConst.ZIXUN_URL + "/zixun/home/v3/interest/tags";
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("tags", tags);
        params.put("key", "YOUR_APP_KEY");
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        // Posted asynchronously; parseNetworkResponse returns null and the other callbacks do
        // nothing, so the click flow neither waits on nor reacts to the result.
        OkHttpUtils
                .post()
                .params(params)
                .url(url)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception exception, int i) {
                    }

                    @Override
                    public void onResponse(Object o) {
                    }
                });
    }

    @Override
    public void onClick(int position) {
        // Both branches toggle the clicked view the same way, and the else branch also records the
        // new position. The set is changed before setChecked, based on the view's old state: an
        // unchecked item is added and a checked one removed.
        if (currentPosition == position) {
            GuideItemView currentView = getItemView(position);
            if (currentView != null) {
                boolean isChecked = currentView.isChecked();
                if (isChecked) {
                    selectSet.remove(infoList.get(position));
                } else {
                    selectSet.add(infoList.get(position));
                }
                // The layout's enabled flag is true exactly while at least one goal is selected.
                if (selectSet.size() > 0) {
                    binding.setEnabled(true);
                } else {
                    binding.setEnabled(false);
                }
                currentView.setChecked(!isChecked);
            }
        } else {
            GuideItemView lastView = getItemView(position);
            if (lastView != null) {
                boolean isChecked = lastView.isChecked();
                if (isChecked) {
                    selectSet.remove(infoList.get(position));
                } else {
                    selectSet.add(infoList.get(position));
                }
                if (selectSet.size() > 0) {
                    binding.setEnabled(true);
                } else {
                    binding.setEnabled(false);
                }
                lastView.setChecked(!isChecked);
            }
            // Saved only when the position changes; a repeat click on the same item takes the
            // first branch.
            currentPosition = position;
        }
    }

    private GuideItemView getItemView(int position) {
        // Relies on the grid holding only the item views, added in list order; getChildAt returns
        // null for an index past the last child, and callers skip that case.
        return (GuideItemView) binding.gridLayout.getChildAt(position);
    }

    /**
     * One goal: the two drawable ids for its item view, its label, and the numeric tag sent to the
     * server.
     */
    private static final class ItemInfo {
        public int topSrc;
        public int bottomSrc;
        public String name;
        public int tag;

        public ItemInfo(int topSrc, int bottomSrc, String name, int tag) {
            this.topSrc = topSrc;
            this.bottomSrc = bottomSrc;
            this.name = name;
            this.tag = tag;
        }
    }
}
