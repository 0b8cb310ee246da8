package com.velberia.glossary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up menu of the word book pages: one row per action item; tapping a row closes the
 * menu and runs the item's action.
 */
public class GlossaryOperationPop extends PopupWindow {

    private GlossaryOperationPop(Context context, List<ActionItem> items) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        content.setPadding(padding, dp(context, 6), padding, dp(context, 6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);
        for (ActionItem item : items) {
            View itemView = item.itemView;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            itemView.setOnClickListener(v -> {
                dismiss();
                if (item.action != null) {
                    item.action.run();
                }
            });
            content.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static ActionItemBuilder newActionItemBuilder() {
        return new ActionItemBuilder();
    }

    public static class Builder {
        private final Context context;
        private final List<ActionItem> items = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder addActionItem(ActionItem item) {
            items.add(item);
            return this;
        }

        public GlossaryOperationPop build() {
            return new GlossaryOperationPop(context, items);
        }
    }

    /**
     * A row of the menu and what it does.
     */
    public static class ActionItem {
        private final View itemView;
        private final Runnable action;

        private ActionItem(View itemView, Runnable action) {
            this.itemView = itemView;
            this.action = action;
        }
    }

    public static class ActionItemBuilder {
        private View itemView;
        private Runnable action;

        public ActionItemBuilder withItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        public ActionItemBuilder withAction(Runnable action) {
            this.action = action;
            return this;
        }

        public ActionItem build() {
            return new ActionItem(itemView, action);
        }
    }
}
