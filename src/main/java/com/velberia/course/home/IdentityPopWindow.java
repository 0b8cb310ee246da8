/*
 * Full-width drop-down popup that lets the user pick one identity type from a fixed grid and
 * reports the confirmed type to an OnItemSelectedListener. The constructor inflates the data-bound
 * layout and fills list. showAsDropDown then builds the grid adapter, which pre-checks the item
 * whose type equals Utils.getV10Identity(). Taps go through updateStatus and updateCurrentInfo,
 * which flip the checked state of grid children found by list index and keep currentInfo on the
 * selected ItemInfo. The confirm button passes currentInfo.type to the listener and closes the
 * popup.
 */
package com.velberia.course.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.course.home.bean.IdentityItemView;
import com.velberia.databinding.IdentityCourseHomePopLayoutBinding;
import com.velberia.speechrecognize.DoubleClickListener;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class IdentityPopWindow extends PopupWindow {
    private final IdentityCourseHomePopLayoutBinding binding;
    /**
     * Sentinel meaning nothing is selected, compared by reference; if confirm is pressed while it
     * is current, the listener receives type -1.
     */
    private static final ItemInfo DEFAULT_INFO = new ItemInfo("", -1);
    private OnItemSelectedListener itemSelectedListener;

    private ItemInfo currentInfo = DEFAULT_INFO;


    /**
     * The grid follows this list's order, so a list index is also the child index in gridLayout.
     */
    private List<ItemInfo> list = new ArrayList<>();
    public IdentityPopWindow(Context ctx) {
        super(ctx);
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.identity_course_home_pop_layout, null, false);

        setClippingEnabled(false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        update();
        // Filled here so the list is ready before showAsDropDown creates the adapter.
        makeList();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Adapter and click handlers are set after showing, and again on every call to this
        // overload, so each show rebuilds the grid from list.
        super.showAsDropDown(anchor);
        initView();
    }

    private void initView() {
        if(binding == null){
            return;
        }
        binding.gridLayout.setAdapter(new CourseIdentityGridLayout.Adapter() {
            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                IdentityItemView view = new IdentityItemView(parent.getContext());
                ItemInfo itemInfo = list.get(position);
                view.setText(itemInfo.name);
                // Pre-checks the item that matches the current identity and makes it the
                // selection; if no item matches, currentInfo keeps its previous value.
                if(itemInfo.type == Utils.getV10Identity()){
                    view.setChecked(true);
                    currentInfo = itemInfo;
                }else {
                    view.setChecked(false);
                }
                view.setOnClickListener(new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        updateStatus(position, itemInfo);
                    }

                    @Override
                    public void onDoubleClick(View v) {

                    }
                });
                return view;
            }
        });

        binding.btnConfirm.setOnClickListener(v->{
            // Reports the selected type if a listener is set; the popup closes either way.
            if(currentInfo != null && itemSelectedListener != null){
                itemSelectedListener.onChecked(currentInfo.type);
            }
            dismiss();
        });

        // Tapping the empty area closes the popup without reporting a selection.
        binding.emptyHolder.setOnClickListener(v->dismiss());
    }

    /**
     * Checks the new child first, then unchecks the previous one, then moves currentInfo. Example:
     * item 2 is checked and item 5 is tapped; child 5 becomes checked, updateCurrentInfo finds
     * index 2 and unchecks it, and currentInfo becomes item 5.
     */
    private void updateStatus(int position, ItemInfo newItemInfo) {
        if(position < 0){
            return;
        }

        View child = binding.gridLayout.getChildAt(position);
        if(child instanceof IdentityItemView){
            IdentityItemView identityItemView = (IdentityItemView) child;
            // Tapping the item that is already selected changes nothing.
            if(identityItemView.isChecked()){
                return;
            }
            identityItemView.setChecked(true);
        }
        // With the sentinel current there is no earlier child to uncheck.
        if(currentInfo == DEFAULT_INFO){
            currentInfo = newItemInfo;
        }else {
            updateCurrentInfo();
            currentInfo = newItemInfo;
        }
    }

    /**
     * Unchecks the grid child of the current selection, so it must run before currentInfo is
     * replaced.
     */
    private void updateCurrentInfo(){
        if(currentInfo == null){
            return;
        }
        if(currentInfo == DEFAULT_INFO){
            return;
        }
        // ItemInfo does not override equals, so indexOf matches by reference and finds only
        // instances taken from list.
        int index = list.indexOf(currentInfo);
        if(index < 0){
            return;
        }
        View child = binding.gridLayout.getChildAt(index);
        if(child instanceof IdentityItemView){
            IdentityItemView identityItemView = (IdentityItemView) child;
            identityItemView.setChecked(false);
        }
    }

    /**
     * Grid entry that pairs a display label with the identity type value reported on confirm.
     */
    private static final class ItemInfo{
        public String name;
        public int type;

        public ItemInfo(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Fourteen entries in display order; the second argument of each is the identity type that
     * confirm reports.
     */
    private void makeList(){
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
     * The shown label comes from Utils.getV10IdentityString2(type), so the text follows the type.
     */
    private ItemInfo generateItem(@Deprecated String name, int type){
        return new ItemInfo(Utils.getV10IdentityString2(type), type);
    }

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnItemSelectedListener{
        void onChecked(int type);
    }
}
