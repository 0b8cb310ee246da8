package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.databinding.Activity1yuanBuyResultBinding;
import com.velberia.course.mycourse.CourseDetailViewModel;

/**
 * After a one-yuan course: loads the course and shows the steps to join its study group, with the
 * group's WeChat QR code. Extra: "courseId".
 */
public class OneYuanBuyResultActivity extends BaseActivity {

    public static void startActivity(Context context, String courseId) {
        Intent intent = new Intent(context, OneYuanBuyResultActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity1yuanBuyResultBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_1yuan_buy_result);
        binding.backView.setOnClickListener(v -> finish());

        String courseId = getIntent().getStringExtra("courseId");
        // Nothing can be loaded without a course id, so the page closes at once.
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        CourseDetailViewModel viewModel = new ViewModelProvider(this).get(CourseDetailViewModel.class);
        viewModel.getDetailLiveData().observe(this, data -> {
            // A detail without a QR code url counts as a failed load, since the fragment would
            // have nothing to show.
            if (data == null || data.popInfo == null || TextUtils.isEmpty(data.popInfo.groupWeixinQrcode)) {
                KToast.show(this, "获取课程信息失败");
                return;
            }
            // The detail can be delivered more than once. The fragment is only added the first
            // time, so a restored or shown fragment is kept.
            if (getSupportFragmentManager().findFragmentById(binding.container.getId()) == null) {
                // The observer may fire after the state has been saved. Allowing state loss keeps
                // the commit from throwing then.
                getSupportFragmentManager().beginTransaction()
                        .replace(binding.container.getId(), OneYuanBuyResultFragment.newInstance(data.popInfo.groupWeixinQrcode))
                        .commitAllowingStateLoss();
            }
        });
        // Network errors only toast and leave the page as it is.
        viewModel.getErrorNetLiveData().observe(this, e -> KToast.show(this, "网络连接失败"));
        viewModel.loadCourseData(courseId);
    }
}
