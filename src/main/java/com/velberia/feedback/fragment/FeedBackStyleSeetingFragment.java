/*
 * Shows a bottom floating layer that lists FeedBackModelBean entries by their description and
 * marks one of them as selected. getLayoutView inflates the data-binding layout and stores the
 * binding, and initView then reads it, so initView relies on getLayoutView having run first.
 * selectPostion is state shared by the whole layer. The adapter reads it to mark a row and writes
 * it on each tap, and the OK button reads it to pick the entry it hands to OnDismissCallback
 * before the layer closes.
 */
package com.velberia.feedback.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06;
import com.velberia.databinding.FragmentFeedBackStyleSettingBinding;
import com.velberia.feedback.bean.FeedBackModelBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackStyleSeetingFragment extends BaseBottomFloatingLayer {
    /**
     * Assigned in getLayoutView and null until then.
     */
    private FragmentFeedBackStyleSettingBinding fragmentFeedBackStyleSettingBinding;
    private List<FeedBackModelBean> feedBackModelBeans;
    private OnDismissCallback dismissCallback;
    /**
     * Index into feedBackModelBeans of the selected entry; it starts at the index given to the
     * constructor and changes each time a row is tapped.
     */
    private int selectPostion = 0;
    /**
     * Default header text, returned by getTitle unless the constructor replaces it.
     */
    private String title = "反馈类型";


    /**
     * Used when the system re-creates the layer. The list, title, selection and callback are not
     * kept, so the re-created layer shows no items and OK only closes it.
     */
    public FeedBackStyleSeetingFragment() {
        this.feedBackModelBeans = new ArrayList<>();
    }

    /**
     * The list is kept by reference, not copied, and selectedPos is used as given, so it is
     * expected to be an index within that list.
     */
    public FeedBackStyleSeetingFragment(ArrayList<FeedBackModelBean> feedBackModelBeans, String title,int selectedPos) {
        this.feedBackModelBeans = feedBackModelBeans;
        this.title = title;
        this.selectPostion = selectedPos;
    }

    @Override
    protected void initView(View view) {

        fragmentFeedBackStyleSettingBinding.dialogFeedBackListView.setAdapter(new StyleAdapter(feedBackModelBeans));
        fragmentFeedBackStyleSettingBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissCallback != null) {
                    // The callback receives the entry and its index as they stand when OK is
                    // pressed; the layer then closes whether or not a callback was set.
                    FeedBackModelBean feedBackModelBean = feedBackModelBeans.get(selectPostion);
                    dismissCallback.onDismiss(feedBackModelBean,selectPostion);
                }
                dismiss();
            }
        });
    }

    @Override
    protected String getTitle() {
        return this.title;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        fragmentFeedBackStyleSettingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_feed_back_style_setting, null, false);
        return fragmentFeedBackStyleSettingBinding.getRoot();
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Builds one row per entry and keeps the single-choice state in the outer selectPostion rather
     * than in the rows themselves.
     */
    private class StyleAdapter extends BaseAdapter {
        private List<FeedBackModelBean> feedBackModelBeans;


        public StyleAdapter(List<FeedBackModelBean> feedBackModelBeans) {
            this.feedBackModelBeans = feedBackModelBeans;
        }

        @Override
        public int getCount() {
            return feedBackModelBeans.size();
        }

        @Override
        public FeedBackModelBean getItem(int i) {
            return feedBackModelBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply the positions.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each bind starts
            // from a fresh view.
            View inflate = View.inflate(getActivity(), R.layout.choose_language_dialog_item, null);
            List1LA06 list1LA06 = inflate.findViewById(R.id.language_item);
            FeedBackModelBean item = getItem(position);
            // Only the row whose position equals selectPostion is marked; with selectPostion 2,
            // row 2 shows as selected and rows 0, 1 and 3 do not.
            list1LA06.setSelected(selectPostion == position);
            list1LA06.setTitle(item.getDes());
            list1LA06.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping row 0 while row 2 is selected sets selectPostion to 0, and
                    // notifyDataSetChanged rebinds every row, so row 2 loses its mark and row 0
                    // gains it.
                    selectPostion = position;
                    notifyDataSetChanged();
                }
            });
            return inflate;
        }
    }

    /**
     * The layer calls onDismiss only from the OK button's handler, and only after a caller has
     * supplied an implementation through setDismissCallback.
     */
    public interface OnDismissCallback {
        void onDismiss(FeedBackModelBean model,int pos);
    }
}
