/*
 * Shows one listening section's answer sheet as a list of title rows and answer rows, with a
 * footer for the next page or the results and a player for the section's audio above the list.
 * Each answer row reads and writes the application-wide errorQuestion map, which is keyed by
 * question number. Marking or unmarking a row and then calling notifyDataSetChanged redraws that
 * row, and the divider of the row before it, in failure or theme colours. The player follows the
 * fragment's lifecycle and is paused when the page stops being visible or when an analysis screen
 * opens.
 */
package com.velberia.cet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetBarCodeListenBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.player.CommonMusicPlayView;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class CetBarCodeListenFragment extends BaseFragment {

    /**
     * Rows in display order; each bean's type selects the row layout through getItemViewType (0
     * for a title, 1 for an answer). It is assigned directly by createInstance rather than from a
     * Bundle, so an instance built with the no-argument constructor starts with this empty list.
     */
    public ArrayList<CetBarCodeListenBean> listenList = new ArrayList<>();
    private ListView listView;
    private ListenAdapter mListenAdapter;
    private CommonMusicPlayView audioView;
    private TextView goNext;
    private TextView goResult;
    private String mVoiceUrl;
    private String mVoiceSize;
    /**
     * In the shown code, 1 and 2 choose which counter is increased when a question is marked
     * wrong; the value is also forwarded to the analysis screen.
     */
    private int cetType;

    /**
     * The values are stored on the new instance before it is attached, so they are already in
     * place when onViewCreated reads them.
     */
    public static Fragment createInstance(ArrayList<CetBarCodeListenBean> listenList, String voiceUrl, String voiceSize, int cetType) {
        CetBarCodeListenFragment listenFragmengt = new CetBarCodeListenFragment();
        listenFragmengt.listenList = listenList;
        listenFragmengt.mVoiceUrl = voiceUrl;
        listenFragmengt.mVoiceSize = voiceSize;
        listenFragmengt.cetType = cetType;
        return listenFragmengt;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against container.
        View view = View.inflate(getActivity(), R.layout.cet_barcode_listen_layout, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The footer is added before setAdapter, which ListView requires before API 19; it scrolls
        // as the list's last row.
        listView = (ListView) view.findViewById(R.id.listView);
        View footView = View.inflate(getActivity(), R.layout.cet_bar_code_list_foot_view, null);
        goNext = footView.findViewById(R.id.goNext);
        goResult = footView.findViewById(R.id.goResult);
        listView.addFooterView(footView);

        mListenAdapter = new ListenAdapter();
        listView.setAdapter(mListenAdapter);

        audioView = (CommonMusicPlayView) view.findViewById(R.id.audio_view);
        // The player is given the audio URL passed to createInstance.
        audioView.setMediaInformation(mVoiceUrl, true);
        audioView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.spitLine).setVisibility(View.VISIBLE);


        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the host's pager by one page; under any other host the instanceof check
                // makes the tap do nothing.
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).examFragmentViewPage.setCurrentItem(((CetBarCodeListActivity) getActivity()).examFragmentViewPage.getCurrentItem() + 1);
                }
            }
        });

        goResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reaches the results by clicking the host's title right button, which reuses that
                // button's own handler.
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).titleRightButton.performClick();
                }
            }
        });


    }

    /**
     * getView reads listenList by position directly, so getItem and getItemId only return
     * placeholder values.
     */
    class ListenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listenList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Reusing convertView without checking its layout relies on ListView passing back only
            // views created for the same view type.
            int viewType = getItemViewType(position);
            final CetBarCodeListenBean listenBean = listenList.get(position);
            switch (viewType) {
                case 0:
                    if (convertView == null)
                        convertView = View.inflate(getActivity(), R.layout.cet_barcode_title_layout, null);

                    TextView title = convertView.findViewById(R.id.title);
                    title.setText(listenBean.title);

                    // The divider first gets the theme colour, then the failure colour when the
                    // next row's question is marked wrong. For example, with rows [title, Q1
                    // marked wrong], the title row's divider turns red.
                    convertView.findViewById(R.id.spitLine).setBackgroundColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_7));
                    if (position < (listenList.size() - 1)) {
                        CetBarCodeListenBean listenBean1 = listenList.get(position + 1);

                        // The containsKey-style check comes before get so that a missing entry,
                        // whose value is null, is never unboxed into a boolean.
                        if (KApp.getApplication().errorQuestion.keySet().contains(listenBean1.questionNum) && KApp.getApplication().errorQuestion.get(listenBean1.questionNum)) {
                            convertView.findViewById(R.id.spitLine).setBackgroundColor(getResources().getColor(R.color.answer_fail));
                        }
                    }
                    break;
                case 1:
                    if (convertView == null)
                        convertView = View.inflate(getActivity(), R.layout.cet_barcode_answer_layout, null);

                    TextView answerNum = convertView.findViewById(R.id.answerNum);
                    String num = String.valueOf(listenBean.questionNum);
                    // Single-digit numbers get a leading space, so 7 shows as " 7" and lines up
                    // with numbers such as 12.
                    if (num.length() < 2) {
                        num = " " + num;
                    }
                    answerNum.setText(num);
                    TextView answer = convertView.findViewById(R.id.answer);
                    answer.setText(listenBean.answer);

                    StylableRelativeLayoutWithLine signError = convertView.findViewById(R.id.signError);
                    StylableRelativeLayoutWithLine ErrorLL = convertView.findViewById(R.id.ErrorLL);
                    LinearLayout readLook = convertView.findViewById(R.id.readLook);
                    View spit = convertView.findViewById(R.id.spitLine);

                    // Every property is set in both branches because a recycled row still carries
                    // the state of the question it showed before.
                    if (KApp.getApplication().errorQuestion.keySet().contains(listenBean.questionNum) && KApp.getApplication().errorQuestion.get(listenBean.questionNum) == true) {
                        ErrorLL.setVisibility(View.VISIBLE);
                        signError.setVisibility(View.GONE);

                        answer.setTextColor(getResources().getColor(R.color.answer_fail));
                        convertView.setBackgroundColor(getResources().getColor(R.color.answer_fail_alpha));

                        spit.setBackgroundColor(getResources().getColor(R.color.answer_fail));

                    } else {
                        ErrorLL.setVisibility(View.GONE);
                        signError.setVisibility(View.VISIBLE);

                        answer.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_3));
                        convertView.setBackgroundColor(getResources().getColor(R.color.transparent));

                        spit.setBackgroundColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_7));
                    }
                    // The same next-row rule as for title rows: the divider under this row turns
                    // red when the following question is wrong.
                    if (position < (listenList.size() - 1)) {
                        CetBarCodeListenBean listenBean2 = listenList.get(position + 1);

                        if (KApp.getApplication().errorQuestion.keySet().contains(listenBean2.questionNum) && KApp.getApplication().errorQuestion.get(listenBean2.questionNum)) {
                            spit.setBackgroundColor(getResources().getColor(R.color.answer_fail));
                        }
                    }
                    // Marks the question wrong in the shared map and redraws the list, which
                    // changes this row and the divider of the row above it. For a cetType other
                    // than 1 or 2, no counter is increased.
                    signError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KApp.getApplication().errorQuestion.put(listenBean.questionNum, true);
                            notifyDataSetChanged();
                            if (cetType == 1) {
                                Utils.addIntegerTimes(getActivity(), "cet4_scan_wrongup", 1);
                            } else if (cetType == 2) {
                                Utils.addIntegerTimes(getActivity(), "cet6_scan_wrongup", 1);
                            }
                        }
                    });

                    // Unmarking stores false instead of removing the key; false is drawn the same
                    // way as an absent entry.
                    ErrorLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KApp.getApplication().errorQuestion.put(listenBean.questionNum, false);
                            notifyDataSetChanged();
                        }
                    });
                    //第一次引导
                    if (1 == position && !SharedPreferencesHelper.getBoolean(KApp.getApplication(), "firstShowCet")) {
                        ((CetBarCodeListActivity) getActivity()).positionview1 = signError;
                    }

                    // Opens the analysis screen with the bean's analysisUrl and cetType. The
                    // question number goes along as position for every row except the one at list
                    // position 1. The player is paused so the audio does not keep playing behind
                    // the new screen.
                    readLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentAnalysis = new Intent(getActivity(), CetBarCodeListenAnalysisActivity.class);
                            intentAnalysis.putExtra("analysisUrl", listenBean.analysisUrl);
                            if (position != 1) {
                                intentAnalysis.putExtra("position", listenBean.questionNum);
                            }
                            intentAnalysis.putExtra("cetType", cetType);
                            startActivity(intentAnalysis);
                            if (audioView != null)
                                audioView.pauseMusic();
                        }
                    });
                    break;
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Declares three type values, so getItemViewType must return 0, 1 or 2 for each bean.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return listenList.get(position).type;
        }
    }

    @Override
    public void onPause() {
        if (audioView != null) {
            // Forwarded before super so the player reacts while the fragment is still resumed.
            audioView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (audioView != null) {
            audioView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Pager adapters call this as pages are swiped. It can arrive before onViewCreated, hence the
     * null check. It only pauses; becoming visible again does not restart playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            //音频暂停
            if (audioView != null) {
                audioView.pauseMusic();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (audioView != null) {
            audioView.onResume();
        }
        if (listView != null && mListenAdapter != null) {
            // Rows are redrawn because the application-wide errorQuestion map may have changed
            // while another screen was showing.
            mListenAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

}
