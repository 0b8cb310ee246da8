/*
 * Shows one topic's passages as swipeable cards and keeps the user's energy display current.
 * onCreate reads the extras, registers a receiver for star results and wires three view model
 * observers; onResume asks the view model to reload energy and the topic list each time. The page
 * fragments are built only from the first non-empty topic list, one per passage type. Energy data
 * picks the display: VIP users get infinite energy with the counter hidden, new users with time
 * left get an mm:ss countdown, and everyone else sees a point count. consumeEnergy applies the
 * same rules when a caller spends energy. Star broadcasts are forwarded into the view model as
 * (passageType, starNum) pairs.
 */
package com.velberia.oraltraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityOralTrainingTopicDetailLayoutBinding;
import com.velberia.oraltraining.bean.EnergyData;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;
import com.velberia.oraltraining.fragments.OralDetailStartFragment;
import com.velberia.oraltraining.fragments.OralGainFragment;
import com.velberia.oraltraining.fragments.OralTopicGoalFragment;
import com.velberia.oraltraining.viewmodel.OralTopicDetailViewModel;
import com.velberia.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

//口语专项练习话题详情列表
public class OralTrainingTopicDetailActivity extends BaseActivity {
    /**
     * Guards page building so that the topic list reloaded on every onResume does not rebuild the
     * pager.
     */
    private boolean first = true;
    /**
     * Index in this list equals pager position; MyPageAdapter reads it directly.
     */
    private List<BaseFragment> fragments;
    private String sectionId;
    //页面的标题
    private String title;
    private String subTitle;
    private ActivityOralTrainingTopicDetailLayoutBinding binding;
    private CountDownTimer countDownTimer;
    private OralTopicDetailViewModel viewModel;
    /**
     * Registered in onCreate, then unregistered and nulled in onDestroy.
     */
    private OralGetStarNumReceiver reciver;
    /**
     * Latest energy snapshot from the view model; consumeEnergy decrements healthValue on it in
     * place.
     */
    private EnergyData energyData;

    public static void startTopicListActivity(Context context, String sectionId, String title, String subTitle) {
        Intent intent = new Intent(context, OralTrainingTopicDetailActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oral_training_topic_detail_layout);
        sectionId = getIntent().getStringExtra("sectionId");
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
        binding.setTitle(title);
        binding.setSubTitle(subTitle);
        setSwipeBackEnable(false);
        reciver = new OralGetStarNumReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("oral_get_star");
        registerLocalBroadcast(reciver, filter);
        initIds();
    }

    private void initIds() {
        fragments = new ArrayList<>();
        viewModel = ViewModelProviders.of(this).get(OralTopicDetailViewModel.class);
        viewModel.getTopicViewModel().observe(this, new Observer<List<OralTopicDetailBean>>() {
            @Override
            public void onChanged(List<OralTopicDetailBean> data) {
                // Only the first non-empty list builds pages; later emissions are ignored.
                if (null != data && data.size() > 0 && first) {
                    first = false;
                    startLoadListFragment(data);
                }
            }
        });
        viewModel.getBgImageViewModel().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String image) {
                if (StringUtils.isEmpty(image)) {
                    return;
                }
                ImageLoaderUtils.loadImage(binding.ivOralTopicBg, image);
            }
        });
        viewModel.getEnergyDataMutableLiveData().observe(this, new Observer<EnergyData>() {
            @Override
            public void onChanged(EnergyData energyData) {
                if (null != energyData) {
                    OralTrainingTopicDetailActivity.this.energyData = energyData;
                    try {
                        // VIP cancels any running countdown and shows the infinite icon. Only VIP
                        // hides the energy counter through setShowEnergy.
                        if (energyData.vip) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            binding.setEnergySrcId(R.drawable.icon_energy_infinite);
                        } else {
                            //新用户且新手时间未用完,显示无限体力
                            if (energyData.noob && energyData.noobTime > 0) {
                                binding.setEnergySrcId(R.drawable.icon_energy_infinite);
                                // startCountDownTimer does nothing while a timer exists, so
                                // repeated energy updates during new-user time do not restart the
                                // countdown; the timer's ticks supply the text.
                                startCountDownTimer(energyData.noobTime);
                            } else {
                                // Any leftover countdown is stopped so its ticks cannot overwrite
                                // the point count set next.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                binding.setEnergySrcId(R.drawable.icon_oral_energy_small);
                                binding.setEnergyText(String.valueOf(energyData.healthValue));
                            }
                        }

                        binding.setShowEnergy(!energyData.vip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both reloads run on every resume, so energy stays current after returning from a
        // passage.
        viewModel.getUserEnergyData();
        viewModel.getTopicListData(sectionId);
    }

    private void startLoadListFragment(List<OralTopicDetailBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Cleared before rebuilding so the list stays aligned with the data passed in.
        fragments.clear();
        for (OralTopicDetailBean bean : data) {
            // Types 0 to 4 each add one page and other types add none, so the page count can be
            // smaller than data.size().
            createFragment(bean.passageType);
        }
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(adapter);

        // Only onPageScrolled is used; the position plus offset lets the indicator follow a swipe
        // mid-way.
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.indicator.updateView(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.indicator.setSelectColor(ThemeUtil.getThemeResourceId(this, R.color.color_11));
        // The indicator gets as many segments as there are pages actually created.
        binding.indicator.setCutNumber(fragments.size());
    }


    private void createFragment(int passageType) {
        if (passageType == 0) {
            OralTopicGoalFragment fragment = new OralTopicGoalFragment();
            fragments.add(fragment);

        } else if (passageType == 1) {
            OralDetailStartFragment fragment = new OralDetailStartFragment();
            fragment.setArguments(createArguments(1));
            fragments.add(fragment);
        } else if (passageType == 2) {
            OralDetailStartFragment fragment = new OralDetailStartFragment();
            fragment.setArguments(createArguments(2));
            fragments.add(fragment);
        } else if (passageType == 3) {
            OralDetailStartFragment fragment = new OralDetailStartFragment();
            fragment.setArguments(createArguments(3));
            fragments.add(fragment);
        } else if (passageType == 4) {
            fragments.add(new OralGainFragment());
        }
    }

    /**
     * Types 1 to 3 share OralDetailStartFragment and differ only by "oral_type"; "passage_title"
     * carries this page's title.
     */
    private Bundle createArguments(int oralType) {
        Bundle bundle = new Bundle();
        bundle.putInt("oral_type", oralType);
        bundle.putString("passage_title", title);
        return bundle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here so ticks no longer write to the binding after the activity is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != reciver) {
            unregisterLocalBroadcast(reciver);
            reciver = null;
        }

    }

    /**
     * Hands out the instances already held in fragments rather than creating new ones.
     */
    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class OralGetStarNumReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("oral_get_star".equals(intent.getAction())) {
                // Missing extras default to 0 stars and passage type -1.
                int starNum = intent.getIntExtra("starNum", 0);
                int passageType = intent.getIntExtra("passageType", -1);
                Pair<Integer, Integer> data = new Pair<>(passageType, starNum);
                // postValue can be called off the main thread; observers get the pair later.
                viewModel.getGetStarNumLiveData().postValue(data);
            }
        }
    }

    public void close(View view) {
        finish();
    }

    public void scrollToSituationVideoItem() {
        // Smoothly scrolls to page 1.
        binding.viewpager.setCurrentItem(1, true);
    }

    /**
     * 开始倒计时
     * 传进来的毫秒值就是剩余的毫秒值
     * 格式化：分：秒
     *
     * @param millSec
     */
    private void startCountDownTimer(long millSec) {
        if (countDownTimer == null) {
            // UTC keeps the remaining milliseconds from being shifted by the local time zone, so
            // 125000 ms formats as "02:05".
            final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Ticks once per 1000 ms, counting down from the remaining new-user time passed in.
            countDownTimer = new CountDownTimer(millSec, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String text = sdf.format(millisUntilFinished);
                    binding.setEnergyText(text);
                }

                @Override
                public void onFinish() {
                    // Refetches energy so the observer can choose the display for the new values;
                    // nulling the field lets a later call start a fresh timer.
                    viewModel.getUserEnergyData();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            };

            countDownTimer.start();
        }
    }

    /**
     * 对于新用户的体力消耗按规则来完成
     *
     * @return true表示可以继续消耗体力，false表示不能消耗体力
     */
    public boolean consumeEnergy() {
        // No energy data loaded yet means no spending, and no toast is shown.
        if (null == energyData) {
            return false;
        }
        // VIP users and new users with time left spend nothing.
        if (energyData.vip || (energyData.noob && energyData.noobTime > 0)) {
            return true;
        }

        if (energyData.healthValue <= 0) {
            KToast.show(this, "体力值不够");
            return false;
        } else if (energyData.healthValue > 0) {
            // Decrements the local copy and tells the view model with -1; for example, 3 points
            // become 2.
            energyData.healthValue -= 1;
            viewModel.decreaseHealthValue(-1);
            return true;
        }
        KToast.show(this, "体力值不够");
        return false;
    }

    public void scrollToSpecificTopicCard(int cardIndex) {

        // Only cards 1, 2 and 3 move the pager, without a smooth-scroll argument; any other index
        // is ignored.
        switch (cardIndex) {
            case 2:
                binding.viewpager.setCurrentItem(2);
                break;
            case 1:
                binding.viewpager.setCurrentItem(1);
                break;
            case 3:
                binding.viewpager.setCurrentItem(3);
                break;
        }
    }

}
