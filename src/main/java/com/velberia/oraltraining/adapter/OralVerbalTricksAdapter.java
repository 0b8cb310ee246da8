/*
 * Drives an editable, reorderable RecyclerView of verbal-trick phrases kept in one MultipleType
 * list, whose getItemType picks an empty placeholder, a text row with edit and delete buttons, or
 * an add-button row. Edit and add both open the single OralVerbalTricksEditDialog made in the
 * constructor and pass it the row position and an operation code. The dialog reports back through
 * onSave, which applies the change to the list. onItemMove reorders rows during a drag, and
 * deletion goes through a confirmation dialog.
 */
package com.velberia.oraltraining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ItemOralVerbalTricksAddLayoutBinding;
import com.velberia.oraltraining.bean.oral.OralVerbalTricksBean;
import com.velberia.oraltraining.view.OralVerbalTricksEditDialog;

import java.util.Collections;

public class OralVerbalTricksAdapter extends BaseRecyclerAdapter<MultipleType>
        implements ItemTouchHelperAdapter, OralVerbalTricksEditDialog.OnVerbalTricksEditListener {

    private FragmentManager fragmentManager;

    /**
     * One dialog instance serves every row; the isVisible checks keep a repeated tap from showing
     * it twice.
     */
    private OralVerbalTricksEditDialog dialog;

    public static final int EMPTY_TYPE = 0;

    public static final int EDIT_TYPE = 1;//textView类型

    public static final int ADD_TYPE = 2;//添加类型

    public OralVerbalTricksAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        dialog = new OralVerbalTricksEditDialog();
        dialog.setEditListener(this);
    }

    @Override
    public BaseRecyclerHolder<MultipleType> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_TYPE) {
            ItemOralVerbalTricksAddLayoutBinding layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_oral_verbal_tricks_add_layout, parent, false);
            return new OralVerbalTricksAddHolder(layoutBinding);
        } else if (viewType == EMPTY_TYPE) {
            return new OralVerbalTricksEmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_oral_edit_empty_layout, parent, false));
        }
        return new OralVerbalTricksViewHolder(LayoutInflater.from(context).inflate(R.layout.item_oral_verbal_tricks_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<MultipleType> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the base adapter's view type is returned; otherwise the row object
        // decides.
        if (getDatas() != null && getDatas().size() > 0) {
            return getDatas().get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    private class OralVerbalTricksEmptyHolder extends BaseRecyclerHolder<MultipleType> {

        public OralVerbalTricksEmptyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, MultipleType data) {

        }
    }

    public class OralVerbalTricksAddHolder extends BaseRecyclerHolder<MultipleType> {

        private ItemOralVerbalTricksAddLayoutBinding binding;

        public OralVerbalTricksAddHolder(ItemOralVerbalTricksAddLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, MultipleType data) {
            // Opens the dialog in add mode, code 2, with empty text. The position passed is this
            // add row's own position, and onSave only compares it with -1.
            binding.btnVerbalTricksAdd.setOnClickListener(v -> {
                if (!dialog.isVisible()) {
                    // 2: 添加
                    dialog.showDialog(position, 2, "", fragmentManager, "OralVerbalTricksEditDialog");
                }
            });
        }
    }

    public class OralVerbalTricksViewHolder extends BaseRecyclerHolder<MultipleType> {


        private TextView tv_content;

        public OralVerbalTricksViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_verbal_tricks_content);
        }

        @Override
        public void onBind(int position, MultipleType data) {
            OralVerbalTricksBean oralVerbalTricksBean = ((OralVerbalTricksBean) data);
            tv_content.setText(oralVerbalTricksBean.getContent());
            //编辑
            itemView.findViewById(R.id.btn_verbal_tricks_edit).setOnClickListener(v -> {
                if (!dialog.isVisible()) {
                    // 1: 编辑
                    dialog.showDialog(position, 1, oralVerbalTricksBean.getContent(), fragmentManager, "OralVerbalTricksEditDialog");
                }
            });
            //删除
            itemView.findViewById(R.id.btn_verbal_tricks_delete).setOnClickListener(v -> {
                // The size check counts every row in the list, not only phrase rows, so deletion
                // is refused once a single row remains.
                if (getDatas().size() <= 1) {
                    KToast.show(itemView.getContext(), "至少保留一条");
                    return;
                }
                KCommonDialog.showDialog(context,
                        null,
                        "是否确认删除",
                        null,
                        () -> {
                            try {
                                // Removes at the position captured when this row was bound, then
                                // marks the rows after it as changed so that they bind again and
                                // capture their new positions. An index out of range is caught and
                                // reported with a failure toast.
                                getDatas().remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, getDatas().size() - position);
                            } catch (Exception e) {
                                e.printStackTrace();
                                KToast.show(context, "删除失败");
                            }
                        }, "取消",
                        "确认",
                        true,
                        true,
                        false,
                        true,
                        true,
                        true);

            });
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Moves the item one step at a time with adjacent swaps, so each row in between shifts by one.
     * For example, moving 1 to 3 swaps (1,2) and then (2,3), which leaves the old rows 2 and 3 at
     * 1 and 2. The range-changed call binds the whole span again so that its listeners capture the
     * new positions.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //交换数据位置
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getDatas(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getDatas(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
    }

    @Override
    public void onSave(int position, String content, int type) {
        // A position of -1 leaves the list untouched, and type codes other than 1 and 2 also
        // change nothing.
        if (position == -1) {
            return;
        }
        if (type == 1) {//编辑
            ((OralVerbalTricksBean) getDatas().get(position)).setContent(content);
            notifyItemChanged(position);
        } else if (type == 2) {//添加，插入到最后一项（添加按钮）之前
            // Add inserts at size - 1, in front of the last row, which expects the add-button row
            // to be last. With 3 rows, the new phrase goes to index 2 and the add row moves to
            // index 3.
            OralVerbalTricksBean oralVerbalTricksBean = new OralVerbalTricksBean();
            oralVerbalTricksBean.setContent(content);
            int beforeAddSize = getDatas().size();
            getDatas().add(beforeAddSize - 1, oralVerbalTricksBean);
            notifyItemRangeInserted(beforeAddSize - 1, 1);
            notifyItemRangeChanged(beforeAddSize - 1, 1);
        }
    }


}
