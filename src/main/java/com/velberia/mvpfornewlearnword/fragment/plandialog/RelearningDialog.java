package com.velberia.mvpfornewlearnword.fragment.plandialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Asks whether to learn a finished word book again from the start.
 */
public class RelearningDialog {

    public static class Builder {

        public interface ReStartWordPlanInterface {
            void reSrart();
        }

        private final Context mContext;
        private ReStartWordPlanInterface mInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setReStartWordPlanInterface(ReStartWordPlanInterface restart) {
            mInterface = restart;
            return this;
        }

        /**
         * Only builds the dialog; the caller shows it.
         */
        public Dialog create() {
            return new AlertDialog.Builder(mContext)
                    .setTitle("重新学习")
                    .setMessage("将清空本词书的学习进度，从头开始学习，确定吗？")
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The dialog is dismissed before the restart runs.
                        dialog.dismiss();
                        // With no interface set, 确定 only closes the dialog.
                        if (mInterface != null) {
                            mInterface.reSrart();
                        }
                    })
                    .create();
        }
    }
}
