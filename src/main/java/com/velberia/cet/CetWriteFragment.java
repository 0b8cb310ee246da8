package com.velberia.cet;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.CetWriteBean;
import com.velberia.imageloader.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice page of a writing section: the task (head, directions and picture) of the encrypted
 * paper at the activity's "down_url", loaded and laid out like CetTranslationFragment's.
 */
public class CetWriteFragment extends CetTranslationFragment {

    /**
     * Same column as the translation page; the writing task has a picture in place of the passage.
     */
    @Override
    protected void show(JSONObject paper) throws JSONException {
        CetWriteBean writeBean = CetDataUtils.getWriteBean(paper);
        addText(writeBean.head);
        addText(writeBean.nameDirections);
        addText(writeBean.directions);
        if (!TextUtils.isEmpty(writeBean.image)) {
            ImageView imageView = new ImageView(mContext);
            // Full width with adjusted bounds, so the height follows the picture's aspect ratio.
            // No view is added when the image field is empty.
            imageView.setAdjustViewBounds(true);
            mContent.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstances().displayImage(writeBean.image, imageView);
        }
    }
}
