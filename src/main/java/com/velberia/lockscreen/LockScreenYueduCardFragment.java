/*
 * Shows a reading card. onCreateView reads the card bean and its JSON for the caption, link URL
 * and link type, then sets either the decoded background or one of two bundled drawables. It also
 * wires the cycle button to count a click, open the link and finish the activity.
 * setUserVisibleHint counts at most one show per fragment, guarded by isShown and setShown.
 * onDestroyView recycles the decoded bitmap and clears the image views.
 */
package com.velberia.lockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenYueduCardFragment extends LockScreenBaseFragment {
    
    private CardBean cardBean;
    private View view;
    private Bitmap bitmap;
    private String url;
    private int type;

    private ImageView cycleButtonIv;
    private Handler handler = new Handler();
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Once the fragment is marked shown, later visibility changes send nothing.
        if (isShown()) {
            return;
        }

        if (isVisibleToUser) {
            try {
                // When the hint arrives before onCreateView, the bean is read here and counting is
                // delayed by 1000 ms. Otherwise it is counted at once. Type 2 cards also send a
                // yuedu_show event with their id, and every card adds to
                // lockscreen_card_read_show.
                if (cardBean == null) {
                    cardBean = (CardBean) getArguments().getSerializable("bean");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                              try {
                                if (cardBean.type == 2) {
                                    TreeMap<String, String> map = new TreeMap<String, String>();
                                    map.put("type", "lock_screen");
                                    map.put("item_type", "yuedu_show");
                                    map.put("card_id", cardBean.id + "");
                                    map.put("times", "1");
                                    RealTimeStatistics.sendData(KApp.getApplication(), map);
                                }
                                Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_read_show", 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } 
                        }
                    }, 1000);
                } else {
                    try {
                        if (cardBean.type == 2) {
                            TreeMap<String, String> map = new TreeMap<String, String>();
                            map.put("type", "lock_screen");
                            map.put("item_type", "yuedu_show");
                            map.put("card_id", cardBean.id + "");
                            map.put("times", "1");
                            RealTimeStatistics.sendData(KApp.getApplication(), map);
                        }
                        Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_read_show", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } 
                }
                // Marked right after scheduling, so the delayed path also counts only once.
                setShown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @SuppressWarnings("AndroidLintSetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardBean = (CardBean) getArguments().getSerializable("bean");
        view = View.inflate(getActivity(), R.layout.lock_screen_yuedu_card_fragment_layout, null);
        TextView wordTv = (TextView)view.findViewById(R.id.lockscreen_card_wordtv);
        try {
            // getString and getInt throw on missing keys. A throw leaves the remaining fields at
            // their prior values, which are null and 0 on first creation.
            JSONObject dic = new JSONObject(cardBean.json);
            wordTv.setText(dic.getString("secondTitle"));
            url = dic.getString("linkUrl");
            type = dic.getInt("linkUrlType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ImageView bigBgIv = (ImageView) view.findViewById(R.id.lockscreen_card_bgiv);
        ImageView shadeBgIv = (ImageView) view.findViewById(R.id.lockscreen_card_shade_bg);

        // When decoding fails, the fallback alternates by parity: cardPosition 0, 2 and 4 get
        // gallery, odd positions get mild. The tag records which image was used.
        bitmap = BitmapFactory.decodeFile(cardBean.imgaPath);
        if (bitmap == null) {
            if (cardPosition % 2 == 0) {
                bigBgIv.setTag(R.id.ls_word_bg, "R.drawable.gallery");
                bigBgIv.setImageResource(R.drawable.gallery);
            } else {
                bigBgIv.setTag(R.id.ls_word_bg, "R.drawable.mild");
                bigBgIv.setImageResource(R.drawable.mild);
            }
        } else {
            bigBgIv.setTag(R.id.ls_word_bg, cardBean.imgaPath);
            bigBgIv.setImageBitmap(bitmap);
        }


        // Swallows clicks on the background image
        bigBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Type 2 cards send a yuedu_detail_click event, and every card adds to
        // lockscreen_card_read_click.
        cycleButtonIv = (ImageView)view.findViewById(R.id.lockscreen_card_cycleButtonIv);
        cycleButtonIv.setOnClickListener(view -> {
            try {
                if (cardBean.type == 2) {
                    TreeMap<String, String> map = new TreeMap<String, String>();
                    map.put("type", "lock_screen");
                    map.put("item_type", "yuedu_detail_click");
                    map.put("card_id", cardBean.id + "");
                    map.put("times", "1");
                    RealTimeStatistics.sendData(KApp.getApplication(), map);
                }
                Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_card_read_click", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The jump runs even if counting threw, because the catch covers only the statistics.
            // It passes -1L instead of a card id, then finishes the host activity.
            Utils.urlJump(getActivity(), type, url, "", -1L);
            getActivity().finish();
        });
        return view;
    }
    
    private void clearAll() {
        cycleButtonIv = null;
        if (null != handler) {
            handler = null;
        }
        url = null;
        if (null != bitmap){
            bitmap = null;
        }
        view = null;
        cardBean = null;

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Recycled only when not already recycled, then nulled.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (null != view) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
                view = null;
            }

            // These image views are reset only when the root view was still held at teardown.
            if (bigBackgroudIv != null) {

                bigBackgroudIv.setTag(null);
                bigBackgroudIv.setCallBack(null);
                bigBackgroudIv.setImageBitmap(null);
                bigBackgroudIv.setImageResource(0);

                bigBackgroudIv = null;
            }

            if (shadowIv != null) {
                shadowIv.setImageBitmap(null);
                shadowIv.setImageResource(0);
                shadowIv = null;
            }
        }


    }

}
