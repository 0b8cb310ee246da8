/*
 * Shows one practice-step card of an oral-training topic, picked by the "oral_type" argument (1
 * situation video, 2 reading aloud, 3 verbal tricks), and opens that step's screen when its button
 * is tapped. onViewCreated reads the arguments, wires the button, then observes the
 * activity-scoped OralTopicDetailViewModel. Each topic-list update stores the whole list in mList
 * and the bean whose passageType equals type in data, and binds its image, title and lock state.
 * The click handler depends on that shared state: checkCondition requires the previous step to
 * have a star, getUnlockType picks the card to scroll to, and for types 1 to 3 the host activity's
 * consumeEnergy must succeed before a screen opens, unless a type 3 card is already starred.
 */
package com.velberia.oraltraining.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.FragmentOralSituationVideoLayoutBinding;
import com.velberia.oraltraining.activity.NoHealthActivity;
import com.velberia.oraltraining.activity.OralSubjectActivity;
import com.velberia.oraltraining.activity.OralTrainingTopicDetailActivity;
import com.velberia.oraltraining.activity.OralVerbalTricksMakeActivity;
import com.velberia.oraltraining.activity.VideoFollowTrainingActivity;
import com.velberia.oraltraining.bean.EnergyData;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;
import com.velberia.oraltraining.viewmodel.OralTopicDetailViewModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OralDetailStartFragment extends BaseFragment {

    private final static String TAG = OralDetailStartFragment.class.getSimpleName();

    private FragmentOralSituationVideoLayoutBinding binding;

    private String passageTitle;
    private String sectionTitle;
    //1 情景视频讲练 2 疯狂朗读 3 口语话术 4 本节收获
    private int type;

    /**
     * Bean for this card's step, written by the topic observer. It stays null until the first
     * non-empty list arrives; a tap before then fails checkCondition and returns before data is
     * dereferenced.
     */
    private OralTopicDetailBean data;

    /**
     * Latest full topic list. The click handler uses it to re-check the prerequisite step and to
     * find the first step without a star.
     */
    private List<OralTopicDetailBean> mList;

    public OralDetailStartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_situation_video_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("oral_type");
            passageTitle = bundle.getString("passage_title", "");
            sectionTitle = bundle.getString("section_title", "");
            // Any other value, including 0 when the key is absent, leaves the icon unset; type 4
            // has no icon here.
            switch (type) {
                case 1:
                    binding.setIconResId(R.drawable.icon_oral_situation_video);
                    break;
                case 2:
                    binding.setIconResId(R.drawable.icon_oral_crazy_practice);
                    break;
                case 3:
                    binding.setIconResId(R.drawable.icon_oral_verbal_tricks);
                    break;
            }
        }

        // Click handling is wired before any data exists; early taps are caught by the null check
        // in checkCondition.
        initView();

        // Scoped to the activity so sibling fragments share one list and one energy value;
        // observed with the view lifecycle as owner, so the observer ends with this fragment's view.
        OralTopicDetailViewModel viewModel = ViewModelProviders.of(getActivity()).get(OralTopicDetailViewModel.class);
        viewModel.getTopicViewModel().observe(getViewLifecycleOwner(), new Observer<List<OralTopicDetailBean>>() {
            @Override
            public void onChanged(@Nullable List<OralTopicDetailBean> list) {
                if(list != null && list.size() > 0) {
                    mList = list;
                    // The iteration is synchronous, and every bean whose passageType equals type
                    // is handled in turn, so if several match, the last one ends up in data and in
                    // the bindings.
                    Flowable.fromIterable(list)
                            .filter(new Predicate<OralTopicDetailBean>() {
                                @Override
                                public boolean test(OralTopicDetailBean oralTopicDetailBean) throws Exception {
                                    return oralTopicDetailBean.passageType == type;
                                }
                            })
                            .subscribe(new Consumer<OralTopicDetailBean>() {
                                @Override
                                public void accept(OralTopicDetailBean tmp) throws Exception {
                                    if(tmp != null) {
                                        data = tmp;
                                        // The returned flag drives the card's locked or unlocked
                                        // look, using the same rule the click handler applies
                                        // later.
                                        boolean condition = checkCondition(tmp, list);
                                        binding.setCondition(condition);
                                        binding.setData(tmp);
                                        if(tmp.contentList != null && tmp.contentList.size() > 0) {
                                            // The first content entry doubles as the card title
                                            // and as the argument passed to the type 1 and type 2
                                            // screens.
                                            String title = tmp.contentList.get(0);
                                            binding.setTitle(title);
                                        }
                                        // The image is loaded only while the fragment is attached
                                        // to an activity.
                                        if(isAdded()) {
                                            ImageLoaderUtils.loadImageWithRoundedCorners2(binding.ivOralContentImage, tmp.contentBkImage, 21);
                                        }
                                        // A verbal-tricks step that already has a star hides the
                                        // energy cost, matching the click path that opens it
                                        // without calling consumeEnergy.
                                        if(data.passageType == 3 && data.havingStar > 0) {
                                            binding.setHideEnergy(true);
                                        }
                                    }
                                }
                            });


                }
            }
        });

        // Energy comes from the same shared view model, so every card shows the same value after
        // the activity charges energy.
        viewModel.getEnergyDataMutableLiveData().observe(getViewLifecycleOwner(), new Observer<EnergyData>() {
            @Override
            public void onChanged(@Nullable EnergyData energyData) {
                if(energyData != null) {
                    binding.setEnergyData(energyData);
                }
            }
        });


    }

    private void initView() {
        // Only the first tap in each one-second window is handled, so a quick double tap cannot
        // charge energy twice or open two screens.
        RxView.clicks(binding.btnOralDetail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // 校验条件
                        if(!checkCondition(data, mList)) {
                            // Scrolls the host to the first step that still needs a star instead
                            // of opening this one; -1 is passed when no such step exists.
                            int unlockType = getUnlockType(mList);
                            if(getActivity() instanceof OralTrainingTopicDetailActivity) {
                                ((OralTrainingTopicDetailActivity) getActivity()).scrollToSpecificTopicCard(unlockType);
                            }
                            return;
                        }
                        // Replaying an already-starred verbal-tricks step is free: it opens
                        // directly and never reaches consumeEnergy.
                        if(type == 3 && data.havingStar > 0) {
                            OralVerbalTricksMakeActivity.startVerbalTricksActivity(getContext(), data.sectionId, data.passageId, passageTitle, sectionTitle);
                            return;
                        }

                        // 1 情景视频讲练 -/ 2 疯狂朗读 -/ 3 口语话术 -/ 4 本节收获
                        if(getActivity() instanceof OralTrainingTopicDetailActivity) {

                            // Returning here, before consumeEnergy, means a step with no content
                            // never costs energy.
                            if((type == 1 || type == 2) && (data.contentList == null || data.contentList.isEmpty())) {
                                return;
                            }

                            // Energy is charged before the switch; when the host reports failure,
                            // the no-energy screen is shown and nothing else opens.
                            if(!((OralTrainingTopicDetailActivity)getActivity()).consumeEnergy()) {
                                startActivity(new Intent(getContext(), NoHealthActivity.class));
                                return;
                            }

                            switch (type) {

                                case 1:
                                    // contentList was checked for at least one entry before
                                    // energy was charged.
                                    VideoFollowTrainingActivity.startActivity(getActivity(), data.passageId, data.sectionId, data.contentList.get(0));
                                    break;
                                case 2:
                                    // Type 2 also relies on the earlier contentList check before
                                    // reading its first entry.
                                    OralSubjectActivity.startOralSubjectActivity(getContext(), data.sectionId, data.passageId, data.contentList.get(0), data.passageType);
                                    break;
                                case 3:
                                    OralVerbalTricksMakeActivity.startVerbalTricksActivity(getContext(), data.sectionId, data.passageId, passageTitle, sectionTitle);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 检查进入条件
     */
    private boolean checkCondition(OralTopicDetailBean data, List<OralTopicDetailBean> list) {
        // A null bean, such as a tap before the first list, counts as not enterable.
        if(data == null) {
            return false;
        }

        // 1 情景视频讲练 -/ 2 疯狂朗读 -/ 3 口语话术 -/ 4 本节收获
        if(data.passageType == 0 || data.passageType == 1) {
            return true;
        } else if(data.passageType == 2) {
            OralTopicDetailBean bean = getTargetData(1, list);
            if(bean != null && bean.havingStar > 0) {
                return true;
            }
        } else if(data.passageType == 3) {
            OralTopicDetailBean bean = getTargetData(2, list);
            if(bean != null && bean.havingStar > 0) {
                return true;
            }
        } else if(data.passageType == 4) {
            OralTopicDetailBean bean = getTargetData(3, list);
            if(bean != null && bean.havingStar > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first bean whose passageType matches, or null for a null or empty list or when
     * there is no match. The parameter shadows the field of the same name.
     */
    private OralTopicDetailBean getTargetData(int type, List<OralTopicDetailBean> list) {
        OralTopicDetailBean data = null;
        if(list == null || list.size() == 0) {
            return null;
        }

        for(OralTopicDetailBean tmp : list) {
            if(tmp.passageType == type) {
                data = tmp;
                break;
            }
        }

        return data;
    }

    /**
     * 获取解锁的类型
     */
    private int getUnlockType(List<OralTopicDetailBean> list) {
        // Returns the passageType of the first step without a star, skipping types 0 and 4, or -1
        // when all are starred or the list is empty. Example: [type 1 with 1 star, type 2 with 0,
        // type 3 with 0] gives 2.
        int unlockType = -1;
        if(list == null || list.isEmpty()) {
            return unlockType;
        }

        for(OralTopicDetailBean tmp : list) {
            if(tmp.passageType == 0 || tmp.passageType == 4) {
                continue;
            }

            if(tmp.havingStar < 1) {
                unlockType = tmp.passageType;
                break;
            }
        }

        return unlockType;
    }
}
