/*
 * Shows a message and one action button for one of four connection or data failure states.
 * show(type) finds a text view and a button among this layout's children by id, then rewrites
 * their text and the button's click handler. Each click is posted to the view's handler and then
 * calls whichever listener is set at that moment. In the no-network case it also opens the system
 * settings through Utils.startSettings. The two child views must already be inside this layout
 * before show is called, or the lookups find nothing.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

public class NoNetHintLinearLayout extends LinearLayout {

    /**
     * Type codes accepted by show. Any other value matches no branch and leaves the text and the
     * button as they were.
     */
    public final static int TYPE_NO_NET = 0;
    public final static int TYPE_NET_ERROR = 1;
    public final static int TYPE_DATA_ERROR = 2;
    public final static int TYPE_NO_NET_REFRESH = 3;

    /**
     * Both fields are read when the posted runnable runs, not when show is called, so a listener
     * set after show still receives later clicks.
     */
    OnRefreshClickListener mOnRefreshClickListener;
    OnToSettingClickListener mOnToSettingClickListener;

    public void setOnToSettingClickListener(OnToSettingClickListener l) {
        mOnToSettingClickListener = l;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener l) {
        mOnRefreshClickListener = l;
    }

    public NoNetHintLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoNetHintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNetHintLinearLayout(Context context) {
        super(context);
    }

    /**
     * Each call replaces the button's click listener, so only the action for the latest type is
     * kept.
     */
    public void show(int type) {

        TextView textView = (TextView) findViewById(R.id.alert_network_tv);
        Button button = (Button) findViewById(R.id.alert_network_btn);

        if (type == TYPE_NO_NET) {
            textView.setText(getResources().getString(R.string.alert_network_checksetting_text));
            button.setText(getResources().getString(R.string.alert_network_checksetting_btn_text));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The work is queued on the view's message queue and runs after the click
                    // dispatch has returned, not inside it.
                    NoNetHintLinearLayout.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnToSettingClickListener != null) {
                                mOnToSettingClickListener.onToSetting();
                            }
                            // The settings screen opens whether or not a listener is set, and only
                            // after the listener has been told.
                            Utils.startSettings(NoNetHintLinearLayout.this.getContext());
                        }
                    });

                }
            });
        } else if (type == TYPE_NET_ERROR) {
            // TYPE_NET_ERROR and TYPE_DATA_ERROR differ only in the message text. In both, the
            // button asks the listener to refresh.
            textView.setText(getResources().getString(R.string.tab_oxford_net_error));
            button.setText(getResources().getString(R.string.alert_network_refreshing_btn_text));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoNetHintLinearLayout.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRefreshClickListener != null) {
                                mOnRefreshClickListener.onRefresh();
                            }
                        }
                    });
                }
            });
        } else if (type == TYPE_DATA_ERROR) {
            textView.setText(getResources().getString(R.string.tab_oxford_data_error));
            button.setText(getResources().getString(R.string.alert_network_refreshing_btn_text));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoNetHintLinearLayout.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRefreshClickListener != null) {
                                mOnRefreshClickListener.onRefresh();
                            }
                        }
                    });
                }
            });
        } else if (type == TYPE_NO_NET_REFRESH) {
            // Uses the same message as TYPE_NO_NET, but the button refreshes instead of opening
            // settings.
            textView.setText(getResources().getString(R.string.alert_network_checksetting_text));
            button.setText(getResources().getString(R.string.alert_network_refreshing_btn_text));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoNetHintLinearLayout.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRefreshClickListener != null) {
                                mOnRefreshClickListener.onRefresh();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Called just before the settings screen is started.
     */
    public static interface OnToSettingClickListener {
        void onToSetting();
    }

    /**
     * Called from the refresh button in the error, data error and no-network-refresh states.
     */
    public static interface OnRefreshClickListener {
        void onRefresh();
    }

}
