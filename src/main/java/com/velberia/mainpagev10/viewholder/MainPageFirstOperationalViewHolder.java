/*
 * Renders the top operational cards of the main page and wires their clicks. onBind first reads
 * the current word plan from a new presenter. It then uses the bean's item type (91, 92, 93 or 95)
 * to choose the tvStart label, and for type 93 it also rewrites the bean's titles and tags from
 * the plan and the recite database. A click listener switches on the same item type to open a
 * listening page, follow the bean's jump link or open the recite page. Last, the edited bean goes
 * into the binding, the background image loads, and the bindings run at once.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ItemMainPageFirstOperationalBinding;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mainpagev10.bean.MainContentFirstOperationalBean;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

/**
 * 首尾卡运营位自定义vh
 */
public class MainPageFirstOperationalViewHolder extends MainPageBaseViewHolder<MainContentFirstOperationalBean> {
    private ItemMainPageFirstOperationalBinding mBinding;
    public MainPageFirstOperationalViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentFirstOperationalBean bean) {
        // A new presenter is made on each bind, and the type 93 click handler reuses it to read
        // the plan again at click time, so a click sees the plan as it stands then.
        MainPlanActivityPresenter presenter = new MainPlanActivityPresenter();
        ReciteWordBookModel nowWordPlan = presenter.getNowWordPlan();
        // No case matches other item types, so tvStart text is not set here for them.
        switch (bean.getItemType()){
            case 91://顶部推荐卡

                mBinding.tvStart.setText("开始阅读");
                break;

            case 92://顶部口语营
                mBinding.tvStart.setText("开始练习");
                break;

            case 93://顶部背单词
                // With a plan, the bean's titles and tags are overwritten before setBean at the
                // end, so the layout shows plan values instead of whatever the bean carried.
                if(nowWordPlan != null){
                    bean.setMainTitle("智能背单词");
                    bean.setSubTitle("今日学习");
                    ThemeUtil.getThemeColorValue(mBinding.getRoot().getContext(), R.color.color_16, "#ff000000");
                    // The book name and day count are joined with an HTML line break; for book
                    // name B and 12 insist days the title is B<br/>第12天.
                    String title = nowWordPlan.getBookName() + "<br/>" + "第" + nowWordPlan.getInsistDays() + "天";
                    bean.setTitle(title);
                    bean.setTag0("待学习" + nowWordPlan.getNewWordsCount() + "个");
                    // Counts the plan book's words in state 0, looked up by both book name and id.
                    // This database query runs on every bind, and the count is shown in tag1.
                    int reciteWordCount = ReciteDataBase.getInstance()
                            .getReciteWordsCountByState(
                                    nowWordPlan.getBookName(),
                                    nowWordPlan.getBookId(),
                                    0);
                    bean.setTag1("新词" + reciteWordCount + "个");
                    mBinding.tvStart.setText("开始背单词");
                }else{
                    bean.setMainTitle("智能背单词");
                    bean.setSubTitle("未开始");
                    bean.setTitle("40本备考词书，选择一本<br/>开始高效背单词之旅");
                    bean.setTag0("");
                    bean.setTag1("");
                    mBinding.tvStart.setText("选择词书");
                }

                break;

            case 95://顶部听力推荐

                mBinding.tvStart.setText("开始播放");
                break;
        }


        // The listener captures this bind's bean and presenter. Each rebind replaces it, so a
        // recycled row acts on the bean it currently shows.
        mBinding.getRoot().setOnClickListener(view -> {
            switch (bean.getItemType()){
                case 95:
                    // 跳转 新的数据时 listeningBean 是没有数据的
                    if (bean.listeningBean == null) {
                        SpecialListeningActivity.startActivity(mBinding.getRoot().getContext(),"听力",true);
                    } else {
                        DBManage.getInstance(KApp.getApplication()).insertBrowsingHistory(2, bean.listeningBean.id, bean.listeningBean.dataJson);
                        VoalistItembean voalistItembean = new VoalistItembean();
                        voalistItembean.setId(bean.listeningBean.id + "");
                        voalistItembean.setMp3url(bean.listeningBean.mediaUrl);
                        voalistItembean.setTitle(bean.listeningBean.title);
                        voalistItembean.setUrl(bean.listeningBean.imageUrl);
                        voalistItembean.smallpic = bean.listeningBean.getImageUrl();
                        voalistItembean.catid = bean.listeningBean.catId;
                        voalistItembean.catname = bean.listeningBean.catName;
                        voalistItembean.views = bean.listeningBean.views;
                        // mediaTime and mediaType are turned into strings by concatenating them
                        // with an empty string.
                        voalistItembean.mediaTime = bean.listeningBean.mediaTime + "";
                        voalistItembean.mediaType = bean.listeningBean.mediaType + "";
                        voalistItembean.mediaUrl = bean.listeningBean.mediaUrl;
                        voalistItembean.typeId = bean.listeningBean.cid;
                        voalistItembean.typeName = bean.listeningBean.cid;
                        voalistItembean.jsonString = bean.listeningBean.json;
                        voalistItembean.isHighScore = bean.listeningBean.isHighScore;
                        voalistItembean.publication = bean.listeningBean.publication;
                        Utils.startListeningInfoActivity(mBinding.getRoot().getContext(), voalistItembean, 10, true, true);
                    }
                    //统计
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "VOA-listen", 1);

                    break;

                // Types 92 and 91 follow the bean's jump type and URL in the same way, with an
                // empty string and 0L. They differ only in the counter key, and 91 also saves a
                // top-page statistic.
                case 92:
                    Utils.urlJump(mBinding.getRoot().getContext(),bean.getJumpType(), bean.getJumpUrl(),"",0L);
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "speakcamp", 1);
                    break;

                case 91:
                    Utils.urlJump(mBinding.getRoot().getContext(),bean.getJumpType(), bean.getJumpUrl(),"",0L);
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "chenxi", 1);
                    //统计
                    StatUtilsV10.saveTop5Page(2);
                    break;

                // Type 93 opens the recite page whether or not a plan exists.
                case 93:
                    ReciteWordBookModel nowWordPlan1 = presenter.getNowWordPlan();
                    if (nowWordPlan1 != null) {
                        nowWordPlan1.getBookName();
                        nowWordPlan1.getBookId();
                        nowWordPlan1.getType();
                    }
                    RecitePageUtil.jumpToRecitePage(mBinding.getRoot().getContext());
                    break;
            }
        });


        // setBean comes after the type 93 edits so the binding reads the updated titles and tags.
        // executePendingBindings then applies them at once instead of on the next frame.
        mBinding.setBean(bean);
        // The background image is loaded outside the binding, straight into ivOperationBg from the
        // bean's bkImg.
        ImageLoader.getInstances().displayImage(bean.getBkImg(),mBinding.ivOperationBg,false,0,0);
        mBinding.executePendingBindings();
    }
}
