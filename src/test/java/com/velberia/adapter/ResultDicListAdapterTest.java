package com.velberia.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.velberia.R;
import com.velberia.bean.WordDictBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultDicListAdapterTest {

    @Test
    public void deleteOnARowNotSlidOpenLeavesTheButtonUsable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WordDictBean bean = new WordDictBean();
        bean.setName("Collins");
        ArrayList<WordDictBean> list = new ArrayList<>();
        list.add(bean);
        ResultDicListAdapter adapter = new ResultDicListAdapter(activity, "wardrobe", list, 1080, null, null);

        View row = adapter.getView(0, null, new FrameLayout(activity));
        View delete = row.findViewById(R.id.result_btn_del);
        delete.performClick();

        assertTrue(delete.isEnabled());
    }
}
