/*
 * A bottom floating layer, titled by getTitle, in which the user picks one identity from a grid
 * and confirms it. getLayoutView inflates the layout and keeps the binding, and initView fills the
 * identity list and, when the binding exists, binds the grid adapter and the confirm button. Rows
 * whose type matches Utils.getV10Identity() start selected and become currentInfo, and a single
 * tap moves the selection. Confirm passes currentInfo.type to the listener before dismissing.
 * Selection is shown through the TextView selected state.
 */
package com.velberia.homapage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.course.home.CourseIdentityGridLayout;
import com.velberia.databinding.IdentityHomePopLayoutBinding;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewIdentityPopWindow extends BaseBottomFloatingLayer {

    /**
     * Assigned in getLayoutView; initView returns early while it is still null.
     */
    private IdentityHomePopLayoutBinding binding;

    /**
     * Reference-compared sentinel for no choice; its -1 type is what confirm reports when no row
     * matched and nothing was tapped.
     */
    private static final ItemInfo DEFAULT_INFO = new ItemInfo("", -1);

    private ItemInfo currentInfo = DEFAULT_INFO;

    private OnItemSelectedListener itemSelectedListener;

    private List<ItemInfo> list = new ArrayList<>();


    @Override
    protected void initView(View container) {
        // Filled before the binding check, so the list is populated even if the grid is never
        // wired.
        makeList();
        if (binding == null) {
            return;
        }
        binding.gridLayout.setAdapter(new CourseIdentityGridLayout.Adapter() {

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public View getView(int i, ViewGroup parent) {
                View itemView = View.inflate(getContext(), R.layout.new_identity_popwindow_item, null);
                TextView tvTag = itemView.findViewById(R.id.tv_tag);
                ItemInfo itemInfo = list.get(i);
                tvTag.setText(itemInfo.name);
                // Marks the row for the stored identity as selected and current, so confirming
                // straight away reports the unchanged type.
                if (itemInfo.type == Utils.getV10Identity()) {
                    tvTag.setSelected(true);
                    currentInfo = itemInfo;
                } else {
                    tvTag.setSelected(false);
                }

                itemView.setOnClickListener(new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        updateStatus(i, itemInfo);
                    }

                    @Override
                    public void onDoubleClick(View v) {

                    }
                });
                // The TextView is handed to the grid as its child, which is why updateStatus and
                // updateCurrentInfo test for TextView.
                return tvTag;
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            if (currentInfo != null && itemSelectedListener != null) {
                itemSelectedListener.onChecked(currentInfo.type);

            }
            dismiss();
        });

    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        binding = DataBindingUtil.inflate(inflater, R.layout.identity_home_pop_layout, null, false);
        return binding.getRoot();
    }


    /**
     * Grid child index equals list index. Example: with row 0 selected, tapping row 3 selects
     * child 3, finds row 0 through indexOf and deselects child 0, then currentInfo becomes row 3;
     * tapping an already selected child returns at once.
     */
    private void updateStatus(int position, ItemInfo itemInfo) {

        if (position < 0) return;
        View childView = binding.gridLayout.getChildAt(position);
        if (childView instanceof TextView) {
            TextView orderItemView = (TextView) childView;
            if (orderItemView.isSelected()) {
                return;
            }
            orderItemView.setSelected(true);
        }

        if (currentInfo == DEFAULT_INFO) {
            currentInfo = itemInfo;
        } else {
            updateCurrentInfo();
            currentInfo = itemInfo;
        }
    }

    private void updateCurrentInfo() {
        if (currentInfo == null) {
            return;
        }
        if (currentInfo == DEFAULT_INFO) {
            return;
        }
        // indexOf uses reference equality since ItemInfo has no equals, and it matches because
        // currentInfo is either a list element or the sentinel rejected above.
        int position = list.indexOf(currentInfo);
        if (position < 0) return;
        View childView = binding.gridLayout.getChildAt(position);
        if (childView instanceof TextView) {
            TextView orderItemView = (TextView) childView;
            orderItemView.setSelected(false);
        }

    }

    private void makeList() {
        list.clear();
        list.add(generateItem("小学", 12));
        list.add(generateItem("初中", 11));
        list.add(generateItem("高中", 6));
        list.add(generateItem("四级", 2));
        list.add(generateItem("六级", 3));
        list.add(generateItem("考研", 4));
        list.add(generateItem("雅思", 8));
        list.add(generateItem("托福", 7));
        list.add(generateItem("GRE", 15));
        list.add(generateItem("职场", 9));
        list.add(generateItem("宝妈宝爸", 10));
        list.add(generateItem("专四", 19));
        list.add(generateItem("专八", 20));
        list.add(generateItem("通用", 1));

    }

    /**
     * The label text is looked up from the type code through Utils.getV10IdentityString2.
     */
    private ItemInfo generateItem(@Deprecated String name, int type) {
        return new ItemInfo(Utils.getV10IdentityString2(type), type);
    }


    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener {

        void onChecked(int type);

    }

    private final static class ItemInfo {

        public String name;

        public int type;


        public ItemInfo(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    @Override
    protected void onCloseListener(View v) {

    }

    @Override
    protected String getTitle() {
        return "请选择你的身份";
    }
}
