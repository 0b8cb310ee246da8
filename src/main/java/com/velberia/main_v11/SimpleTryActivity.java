package com.velberia.main_v11;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Previews the simple main page skins one per page, starting at the tapped one; "设为首页" makes
 * the shown skin the main page background when the user may use it, and otherwise leads to the
 * member page.
 */
public class SimpleTryActivity extends BaseActivity {

    private static final String EXTRA_LIST = "list";
    private static final String EXTRA_VIEW_ALL = "is_view_all";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_FROM = "from";

    private final List<SimpleTryBean> mList = new ArrayList<>();
    private final Gson mGson = new Gson();
    private ViewPager mViewPager;

    public static void startActivity(Context context, String listJson, boolean isViewAll, int index, String from) {
        Intent intent = new Intent(context, SimpleTryActivity.class);
        intent.putExtra(EXTRA_LIST, listJson);
        intent.putExtra(EXTRA_VIEW_ALL, isViewAll);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null for a missing or empty extra, so that case ends with an empty list.
        List<SimpleTryBean> list = mGson.fromJson(getIntent().getStringExtra(EXTRA_LIST),
                new TypeToken<List<SimpleTryBean>>() {
                }.getType());
        if (list != null) {
            mList.addAll(list);
        }
        // With nothing to preview, the activity closes without setting a result.
        if (mList.isEmpty()) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mViewPager = new ViewPager(this);
        // A fragment pager adapter needs the ViewPager to have an id, since fragments are attached
        // to their container by id.
        mViewPager.setId(android.view.View.generateViewId());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its skin as json, and the fragment parses it again.
                return SimpleTrySingleFragment.newInstance(mGson.toJson(mList.get(position)));
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        });
        // A height of 0 with weight 1 gives the pager all the height the button leaves.
        root.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView setButton = new TextView(this);
        setButton.setText("设为首页");
        setButton.setGravity(Gravity.CENTER);
        setButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 14dp to pixels, for example 42px at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        setButton.setPadding(padding, padding, padding, padding);
        setButton.setOnClickListener(v -> applyCurrent());
        root.addView(setButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // The index is clamped to the list. With 3 skins, 7 becomes 2 and -1 becomes 0; the jump
        // is not animated.
        mViewPager.setCurrentItem(Math.max(0, Math.min(index, mList.size() - 1)), false);
    }

    private void applyCurrent() {
        // The current item is always in range, because the list is not empty and never changes
        // after onCreate.
        SimpleTryBean bean = mList.get(mViewPager.getCurrentItem());
        // Without permission nothing is saved and the preview stays open.
        if (!bean.isHasPermission()) {
            VIPCenter.startVipActivity(this);
            return;
        }
        // The keys include the UID so that each user keeps a separate choice. Both the full skin
        // and its image id are saved.
        Utils.saveString(this, "last_simple_data" + Utils.getUID(), mGson.toJson(bean));
        Utils.saveInteger("last_simple_id" + Utils.getUID(), bean.getImgId());
        KToast.show(this, "设置成功");
        // RESULT_OK is set only after a successful save; leaving any other way sets no result.
        setResult(RESULT_OK);
        finish();
    }
}
