package com.velberia.glossary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog of the word book pages: title, description, a cancel button and a
 * confirm button that runs the given action. NEGATIVE style (the default) is for destructive
 * actions.
 */
public class ConfirmableStyleDialog {

    private final AlertDialog mDialog;

    private ConfirmableStyleDialog(Builder builder) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.description)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (builder.confirmAction != null) {
                        builder.confirmAction.run();
                    }
                });
        mDialog = dialogBuilder.create();
        if (builder.confirmStyle == ConfirmStyle.NEGATIVE) {
            mDialog.setOnShowListener(d -> mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFF4D4F));
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private Runnable confirmAction;
        private ConfirmStyle confirmStyle = ConfirmStyle.NEGATIVE;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withConfirmAction(Runnable confirmAction) {
            this.confirmAction = confirmAction;
            return this;
        }

        public Builder withConfirmStyle(ConfirmStyle confirmStyle) {
            this.confirmStyle = confirmStyle;
            return this;
        }

        public ConfirmableStyleDialog build() {
            return new ConfirmableStyleDialog(this);
        }
    }
}
