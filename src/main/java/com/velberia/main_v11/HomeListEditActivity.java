/*
 * Sets up the home-list edit screen with three RecyclerViews. The in-use grid can be reordered by
 * long-press drag in any direction, and the not-in-use grid has no drag. In the card list, rows
 * move only vertically and only once the adapter starts the drag. Delete and add callbacks move
 * items between in-use and not-in-use sections, flipping canDrag as they go, and each grid's
 * listener writes into the other grid's adapter.
 */
package com.velberia.main_v11;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityHomeListEditLayoutBinding;
import com.velberia.main_v11.adapter.CardGridAdapter;
import com.velberia.main_v11.adapter.DouGridAdapter;
import com.velberia.main_v11.bean.AbsDragItem;
import com.velberia.main_v11.bean.CardDragItem;
import com.velberia.main_v11.bean.DouDragItem;
import com.velberia.main_v11.bean.DragTitleItem;
import com.velberia.oraltraining.adapter.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表首页的编辑页面
 */
public class HomeListEditActivity extends BaseActivity {

    private ActivityHomeListEditLayoutBinding binding;

    /**
     * Both grid adapters are fields because each grid's listener calls into the other one; they
     * stay null until onCreate's init calls run.
     */
    public DouGridAdapter inUseAdapter;
    public DouGridAdapter notUseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeListEditLayoutBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Each call builds its own data, adapter and touch handling; nothing else is shared beyond
        // the two grid adapter fields.
        initDouInUseGridView();
        initDouNotUseGridView();
        initCardListView();

    }

    /**
     * 初始化卡片图标拖拽
     */
    private void initCardListView() {
        // Flat list of six rows: a DragTitleItem, two cards with canDrag true, a second
        // DragTitleItem, then two cards with canDrag false.
        List<AbsDragItem> items = new ArrayList<>();

        items.add(new DragTitleItem("", ""));
        CardDragItem inUseItem1 = new CardDragItem();
        inUseItem1.setCanDrag(true);
        items.add(inUseItem1);
        CardDragItem inUseItem2 = new CardDragItem();
        inUseItem2.setCanDrag(true);
        items.add(inUseItem2);

        items.add(new DragTitleItem("", ""));

        CardDragItem notUseItem1 = new CardDragItem();
        notUseItem1.setCanDrag(false);
        items.add(notUseItem1);

        CardDragItem notUseItem2 = new CardDragItem();
        notUseItem2.setCanDrag(false);
        items.add(notUseItem2);

        CardGridAdapter adapter = new CardGridAdapter(items);
        binding.rvCardEditList.setAdapter(adapter);
        //卡片列表,isDou = false,不支持长按拖拽
        DouDragCallback canDragCallback = new DouDragCallback(adapter, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(canDragCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvCardEditList);
        // ItemTouchHelper.startDrag is the only way a card drag begins, so the adapter decides
        // when one starts.
        adapter.setStartDragListener(itemTouchHelper::startDrag);

        adapter.setCardItemChangeListener(new CardGridAdapter.ICardItemChangeListener() {
            @Override
            public void onDelete(CardDragItem item) {
                // The flag is cleared before the item moves to the not-in-use section and set
                // again in onAdd, so canDrag matches the section.
                item.setCanDrag(false);
                adapter.appendToNotUse(item);
            }

            @Override
            public void onAdd(CardDragItem item) {
                item.setCanDrag(true);
                adapter.appendToInUse(item);
            }
        });
    }

    /**
     * 初始化不在使用的豆包栏
     */
    private void initDouNotUseGridView() {
        List<DouDragItem> data = new ArrayList<>();
        // Six items with ids 0 to 5, the same ids as the in-use grid, each with canDrag false.
        for (int i = 0; i < 6; i++) {
            DouDragItem item = new DouDragItem();
            item.setId(i);
            item.setCanDrag(false);
            data.add(item);
        }
        notUseAdapter = new DouGridAdapter(data);
        // No ItemTouchHelper is attached here, so this grid cannot be dragged.
        binding.rvEditHomeNotUse.setAdapter(notUseAdapter);

        notUseAdapter.setItemChangeListener(new DouGridAdapter.IDouItemChangeListener() {
            @Override
            public void onDelete(DouDragItem item) {
                //进入编辑模式,不会被删除
            }

            @Override
            public void onAdd(DouDragItem item) {
                // The flag is set before the item joins the in-use grid, whose callback allows
                // dragging.
                item.setCanDrag(true);
                inUseAdapter.addOne(item);
            }
        });
    }

    /**
     * 初始化正在使用中的豆包列表
     */
    private void initDouInUseGridView() {
        List<DouDragItem> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            DouDragItem item = new DouDragItem();
            item.setId(i);
            item.setCanDrag(true);
            data.add(item);
        }
        inUseAdapter = new DouGridAdapter(data);
        binding.rvEditHomeInUse.setAdapter(inUseAdapter);

        //正在使用栏,isDou = true
        DouDragCallback douInUseCallback = new DouDragCallback(inUseAdapter, true);
        ItemTouchHelper inUseTouchHelper = new ItemTouchHelper(douInUseCallback);
        inUseTouchHelper.attachToRecyclerView(binding.rvEditHomeInUse);

        inUseAdapter.setItemChangeListener(new DouGridAdapter.IDouItemChangeListener() {
            @Override
            public void onDelete(DouDragItem item) {
                // This mirrors the not-in-use onAdd: the item loses its drag flag and joins the
                // other grid.
                item.setCanDrag(false);
                notUseAdapter.addOne(item);
            }

            @Override
            public void onAdd(DouDragItem item) {
                //上方编辑模式栏,只有移入和移出功能
            }
        });
    }

    /**
     * 自定义callback, 可处理item上下左右的拖拽
     */
    private static class DouDragCallback extends ItemTouchHelper.Callback {

        /**
         * Typed as ItemTouchHelperAdapter so that both CardGridAdapter and DouGridAdapter can be
         * passed in.
         */
        private ItemTouchHelperAdapter adapter;
        /**
         * True for the in-use grid, which enables long-press drag and all four directions. False
         * for the card list, which allows vertical moves only, and only between TYPE_CAN_DRAG
         * rows.
         */
        private final boolean isDou;

        public DouDragCallback(ItemTouchHelperAdapter adapter, boolean isDou) {
            this.adapter = adapter;
            this.isDou = isDou;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return isDou;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swipe is off, and with swipe flags of 0 the empty onSwiped is not triggered.
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int dragFlags;

            // For example, isDou true gives UP|DOWN|LEFT|RIGHT for a grid, and false gives
            // UP|DOWN.
            dragFlags = isDou
                    ? ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT :
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN;

            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

            if (isDou) {
                // Grid moves are always forwarded, and returning true lets ItemTouchHelper treat
                // the item as now sitting in the target slot.
                adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            } else {
                // Card moves go through only when both rows' view types are TYPE_CAN_DRAG.
                // Dropping onto a row of another type returns false and nothing moves.
                if (source.getItemViewType() == AbsDragItem.TYPE_CAN_DRAG
                        && target.getItemViewType() == AbsDragItem.TYPE_CAN_DRAG) {
                    adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                    return true;
                }
            }

            return false;
        }

    }


}
