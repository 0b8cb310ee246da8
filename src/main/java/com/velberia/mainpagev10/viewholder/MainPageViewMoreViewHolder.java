/*
 * Binds the "view all" row at the end of a feed section, where currentType picks one of four
 * sections. Binding sets the label and counts a show event. A tap opens that section's screen and
 * counts a click event.
 */
package com.velberia.mainpagev10.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Application.KApp;
import com.velberia.cet.v10.listening.SpecialListeningActivity;
import com.velberia.databinding.ItemMainPageViewMoreBindingImpl;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.exam.ExamReadingMainActivity;
import com.velberia.mainpagev10.bean.MainContentViewMoreBean;
import com.velberia.util.Utils;

public class MainPageViewMoreViewHolder extends MainPageBaseViewHolder<MainContentViewMoreBean> {

    private ItemMainPageViewMoreBindingImpl mBinding;

    public MainPageViewMoreViewHolder(@NonNull View itemView, LifecycleOwner owner) {
        super(itemView, owner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentViewMoreBean data) {
        // Types 1 to 4 each set a label and a show counter. Any other value logs nothing and
        // leaves the label a recycled view had before. The counter fires on every bind, so
        // re-scrolling counts again.
        switch (data.currentType) {
            case 1:
                mBinding.tvMore.setText("查看全部双语资讯");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "menu-read-show", 1);
                break;
            case 2:
                mBinding.tvMore.setText("查看全部短视频");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-speak-show", 1);
                break;
            case 3:
                mBinding.tvMore.setText("查看全部听力资讯");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "VOA-show", 1);
                break;
            case 4:
                mBinding.tvMore.setText("查看全部短视频");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-wordnote-show", 1);
                break;
            default:
                break;
        }
        mBinding.executePendingBindings();
        // The switch reads data.currentType at tap time from the captured bean. Other values make
        // the tap do nothing.
        mBinding.getRoot().setOnClickListener(v -> {
            Context context = mBinding.getRoot().getContext();
            switch (data.currentType) {
                case 1:
                    // Type 1 opens ExamReadingMainActivity with a title extra. Types 2 and 4 both
                    // open TickWordMainActivity with no video id but with different source tags.
                    Intent intent = new Intent(context, ExamReadingMainActivity.class);
                    intent.putExtra("title", "阅读");
                    context.startActivity(intent);
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "menu-read", 1);
                    break;
                case 2:
                    TickWordMainActivity.startActivity(context,"","","shortvedioall-speak-play","");
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-speak-click", 1);
                    break;
                case 3:
                    // Type 3 opens SpecialListeningActivity, passing false for its flag.
                    SpecialListeningActivity.startActivity(mBinding.getRoot().getContext(),"听力",false);
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "menu-VOA", 1);
                    break;
                case 4:
                    TickWordMainActivity.startActivity(context,"","","shortvedioall-wordnote-play","");
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "shortvedioall-wordnote-click", 1);
                    break;
                default:
                    break;
            }
        });
    }
}
