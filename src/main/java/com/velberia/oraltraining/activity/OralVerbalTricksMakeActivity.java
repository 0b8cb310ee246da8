/*
 * Lets the user write and save a list of speaking lines for one passage, switching the container
 * between an edit fragment and a done fragment. parseIntent loads the saved list through the view
 * model when both ids are present. An edit state of -1 opens the editor; any other value shows the
 * done view with the edit button visible. editDone serialises the beans to JSON and saves them,
 * and on success shows the done view and publishes the saved beans. finish is overridden so that
 * leaving always asks for confirmation first.
 */
package com.velberia.oraltraining.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityOralVerbalTricksLayoutBinding;
import com.velberia.oraltraining.bean.oral.OralVerbalTricksBean;
import com.velberia.oraltraining.fragments.OralVerbalTricksDoneFragment;
import com.velberia.oraltraining.fragments.OralVerbalTricksEditFragment;
import com.velberia.oraltraining.viewmodel.OralVerbalTricksListViewModel;
import com.velberia.util.StringUtils;
import com.velberia.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OralVerbalTricksMakeActivity extends BaseActivity {
    /**
     * EDIT and DONE are the values currentState takes as the container switches between the two
     * fragments.
     */
    private final int EDIT = 0;
    private final int DONE = 1;
    private int currentState = EDIT;
    private ImageView rightButton;
    private String sectionId;
    private String passageId;
    private ActivityOralVerbalTricksLayoutBinding binding;
    private OralVerbalTricksListViewModel viewModel;
    /**
     * Comes from the view model; -1 means nothing has been saved yet, and any value is sent as
     * "id" when saving.
     */
    private int editState;
    private String passageTitle;
    private String sectionTitle;

    public static void startVerbalTricksActivity(Context context, String sectionId, String passageId, String passageTitle
            , String sectionTitle) {
        Intent intent = new Intent(context, OralVerbalTricksMakeActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("passageId", passageId);
        intent.putExtra("passageTitle", passageTitle);
        intent.putExtra("sectionTitle", sectionTitle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oral_verbal_tricks_layout);
        setTitle("话术制定");
        // Hidden until the done view appears; tapping it swaps back to the editor and hides itself
        // again.
        rightButton = (ImageView) findViewById(R.id.right_image_button);
        rightButton.setVisibility(View.GONE);
        rightButton.setImageResource(R.drawable.library_icon_large_edit);
        rightButton.setOnClickListener((View v) -> {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new OralVerbalTricksEditFragment())
                        .commitAllowingStateLoss();
                rightButton.setVisibility(View.GONE);
                currentState = EDIT;
        });
        setSwipeBackEnable(false);
        parseIntent();
    }

    private void parseIntent() {
        passageId = getIntent().getStringExtra("passageId");
        sectionId = getIntent().getStringExtra("sectionId");
        passageTitle = getIntent().getStringExtra("passageTitle");
        sectionTitle = getIntent().getStringExtra("sectionTitle");
        // If either id is empty, no view model is obtained and nothing is loaded or observed.
        if (StringUtils.isEmpty(sectionId) || StringUtils.isEmpty(passageId)) {
            return;
        }
        viewModel = ViewModelProviders.of(this).get(OralVerbalTricksListViewModel.class);
        viewModel.loadVerbalTricksListData(sectionId, passageId);
        // Every new edit state replaces the container again, so a later emission can flip between
        // editor and done view.
        viewModel.getEditStateLiveData().observe(this, (Integer integer) -> {
                editState = integer;
                //-1代表还没有制定过话术，需要先进入编辑模式
                if (editState == -1) {
                    currentState = EDIT;
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new OralVerbalTricksEditFragment())
                            .commitAllowingStateLoss();
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                    currentState = DONE;
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new OralVerbalTricksDoneFragment())
                            .commitAllowingStateLoss();
                }
        });
    }

    @Override
    public void finish() {
        closeAlert();
    }

    private void closeAlert() {
        KCommonDialog.showDialog(this, null, "是否确认退出", null
                , () -> super.finish()
                , "取消"
                , "确认"
                , true, true, false, true, true, true);
    }

    public void editDone(List<OralVerbalTricksBean> beans) {
        String json = makeJson(beans);
        // The save request goes out before the observer below is attached; the existing result is
        // cleared first so an old value is not acted on.
        viewModel.saveVerbalTrickList(json);
        // Earlier observers are removed and a new one is added on each save. The previous result
        // is cleared first, so only this save's answer is acted on.
        viewModel.getSaveListLiveData().removeObservers(this);
        viewModel.getSaveListLiveData().setValue(null);
        viewModel.getSaveListLiveData().observe(this, (Boolean aBoolean) -> {
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    OralVerbalTricksDoneFragment fragment = new OralVerbalTricksDoneFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment)
                            .commitAllowingStateLoss();
                    rightButton.setVisibility(View.VISIBLE);
                    // Publishes exactly the saved beans to the trick list live data so its
                    // observers see the new list without a reload.
                    viewModel.getTrickListLiveData().postValue(beans);
                    KToast.show(this, "保存成功");
                    currentState = DONE;
                } else {
                    KToast.show(this, "保存失败");
                }
        });
    }

    /**
     * Builds, for example,
     * {"id":-1,"uid":…,"sectionId":…,"passageId":…,"sectionTitle":…,"passageTitle":…,"content":["line
     * a","line b"]}. On any exception it returns an empty string, which editDone still passes to
     * the save.
     */
    private String makeJson(List<OralVerbalTricksBean> beans) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", editState);
            object.put("uid", Utils.getUID(this));
            object.put("sectionId", sectionId);
            object.put("passageId", passageId);
            object.put("sectionTitle", sectionTitle);
            object.put("passageTitle", passageTitle);
            JSONArray array = new JSONArray();
            for (OralVerbalTricksBean bean : beans) {
                array.put(bean.getContent());
            }
            object.putOpt("content", array);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
}
