/*
 * A drop-down popup that lets the user pick one identity from a fixed grid and report it on
 * confirm. The constructor inflates the layout and fills the identity list, and each
 * showAsDropDown call then binds the grid adapter and the button handlers. While rows are built,
 * the entry whose type matches Utils.getV10Identity() is checked and stored in currentInfo. A
 * single tap moves the check mark and currentInfo to the tapped entry. Confirm hands
 * currentInfo.type to the listener and closes the popup, and a tap on the empty area closes it
 * without reporting.
 */
package com.velberia.homapage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.course.home.CourseIdentityGridLayout;
import com.velberia.course.home.bean.IdentityItemView;
import com.velberia.databinding.IdentityCourseHomePopLayoutBinding;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class IdentityPopWindow extends PopupWindow {

    private final IdentityCourseHomePopLayoutBinding binding;

    /**
     * Sentinel meaning nothing has been chosen yet, compared by reference; its -1 type reaches the
     * listener only when no entry matched the stored identity and none was tapped.
     */
    private static final ItemInfo DEFAULT_INFO = new ItemInfo("", -1);

    private ItemInfo currentInfo = DEFAULT_INFO;

    private OnItemSelectedListener itemSelectedListener;

    /**
     * Entries in grid order: a list index is also the grid child index that updateStatus and
     * updateCurrentInfo pass to getChildAt.
     */
    private List<ItemInfo> list = new ArrayList<>();

    public IdentityPopWindow(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.identity_course_home_pop_layout, null, false);

        // With clipping off the popup may extend past the screen edges; focusable plus
        // outside-touchable lets a tap outside close it.
        setClippingEnabled(false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        this.setFocusable(true);
        setOutsideTouchable(true);

        setTouchable(true);
        update();
        // The list is filled here so it is ready before the adapter built in initView reads it.
        makeList();

    }

    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Runs after every showing, so the adapter and handlers are set again each time the popup
        // opens.
        initView();
    }


    private void initView() {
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
                IdentityItemView orderItemView = new IdentityItemView(parent.getContext());
                ItemInfo itemInfo = list.get(i);
                orderItemView.setText(itemInfo.name);
                // Pre-selects the entry matching the stored identity and makes it the current
                // choice, so confirming without a tap reports the same type.
                if (itemInfo.type == Utils.getV10Identity()) {
                    orderItemView.setChecked(true);
                    currentInfo = itemInfo;
                } else {
                    orderItemView.setChecked(false);
                }

                orderItemView.setOnClickListener(new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        updateStatus(i, itemInfo);
                    }

                    @Override
                    public void onDoubleClick(View v) {

                    }
                });
                return orderItemView;
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            if (currentInfo != null && itemSelectedListener != null) {
                itemSelectedListener.onChecked(currentInfo.type);

            }
            dismiss();
        });

        binding.emptyHolder.setOnClickListener(v -> dismiss());

    }

    /**
     * Example: with entry 2 checked, tapping entry 5 checks child 5, updateCurrentInfo finds entry
     * 2 and unchecks child 2, then currentInfo becomes entry 5. Tapping the child that is already
     * checked returns early and changes nothing.
     */
    private void updateStatus(int position, ItemInfo itemInfo) {

        if (position < 0) return;
        View childView = binding.gridLayout.getChildAt(position);
        if (childView instanceof IdentityItemView) {
            IdentityItemView orderItemView = (IdentityItemView) childView;
            if (orderItemView.isChecked()) {
                return;
            }
            orderItemView.setChecked(true);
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
        // ItemInfo does not override equals, so indexOf matches by reference; this works because
        // currentInfo is either taken from list or is the sentinel rejected above.
        int position = list.indexOf(currentInfo);
        if (position < 0) return;
        View childView = binding.gridLayout.getChildAt(position);
        if (childView instanceof IdentityItemView) {
            IdentityItemView orderItemView = (IdentityItemView) childView;
            orderItemView.setChecked(false);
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
     * The label comes from Utils.getV10IdentityString2 for the given type code.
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

}
