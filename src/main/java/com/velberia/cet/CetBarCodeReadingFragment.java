/*
 * Shows a scrollable answer sheet for one listening section, where rows of type 0 are section
 * titles and rows of type 1 are numbered answers the user can flag as wrong. Wrong flags live in
 * the application-wide KApp errorQuestion map keyed by question number, so the adapter rebuilds
 * each row's colors from that map and every flag toggle calls notifyDataSetChanged to repaint all
 * rows. A footer moves the host CetBarCodeListActivity's pager one page forward or triggers its
 * title button to show the score, and answer rows open CetBarCodeReadAnalysisActivity with that
 * row's analysis URL. Data arrives only through createInstance, which sets the list and exam type
 * before the view is built.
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
import com.velberia.util.Utils;

import java.util.ArrayList;

public class CetBarCodeReadingFragment extends BaseFragment {

    /**
     * Rows in display order; each bean's type picks the row layout (0 or 1), and for answers its
     * questionNum is the key into the errorQuestion map.
     */
    public ArrayList<CetBarCodeListenBean> listenList = new ArrayList<>();
    private ListView listView;
    private ListenAdapter mListenAdapter;
    private TextView goNext;
    private TextView goResult;
    /**
     * Exam type from createInstance: values 1 and 2 choose which scan-wrong counter is bumped, and
     * the value is forwarded to the analysis screen.
     */
    private int cetType;

    public CetBarCodeReadingFragment() {

    }

    public static Fragment createInstance(ArrayList<CetBarCodeListenBean> mCetBarCodeListenBeanList, int cetType) {
        CetBarCodeReadingFragment fragment = new CetBarCodeReadingFragment();
        // The list is assigned, not copied, so the adapter reads the caller's list object; nothing
        // is put in an arguments bundle.
        fragment.listenList = mCetBarCodeListenBeanList;
        fragment.cetType = cetType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.cet_barcode_listen_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);
        // The footer is added before setAdapter and scrolls with the list as its last item, after
        // every bean row.
        View footView = View.inflate(getActivity(), R.layout.cet_bar_code_list_foot_view, null);
        goNext = (TextView) footView.findViewById(R.id.goNext);
        goResult = (TextView) footView.findViewById(R.id.goResult);
        goNext.setText("继续查看翻译");
        listView.addFooterView(footView);
        mListenAdapter = new ListenAdapter();
        listView.setAdapter(mListenAdapter);
        //监听继续查看翻译
        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof guard makes this button do nothing in any other host activity,
                // since it reaches into that activity's pager.
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).examFragmentViewPage.setCurrentItem(((CetBarCodeListActivity) getActivity()).examFragmentViewPage.getCurrentItem() + 1);
                }
            }
        });
        //监听查看得分
        goResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity's title right button, so the score view opens through
                // the same handler as tapping that button.
                if (getActivity() instanceof CetBarCodeListActivity) {
                    ((CetBarCodeListActivity) getActivity()).titleRightButton.performClick();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Repaints rows on return so they show the current errorQuestion map, which lives on the
        // application object rather than in this fragment; the null checks skip the call before
        // onViewCreated has run.
        if (listView != null && mListenAdapter != null)
            mListenAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * getItem and getItemId return placeholders, so rows are built only from listenList by
     * position.
     */
    class ListenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listenList.size();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's own type is returned unchanged, so it must be below getViewTypeCount for
            // the ListView's recycler to accept it.
            return listenList.get(position).type;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            int type = getItemViewType(position);
            final CetBarCodeListenBean cetBarCodeListenBean = listenList.get(position);
            switch (type) {
                case 1: {
                    // A recycled view is passed back only for the same view type, so a non-null
                    // view here is already an answer-row layout.
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.cet_barcode_answer_layout, null);
                    }
                    TextView answerNum = (TextView) view.findViewById(R.id.answerNum);
                    String finalNum = String.valueOf(cetBarCodeListenBean.questionNum);
                    // Single-digit numbers get a leading space so they line up with two-digit
                    // ones: 5 becomes " 5", while 12 stays "12".
                    if (finalNum.length() < 2) {
                        finalNum = " " + finalNum;
                    }
                    answerNum.setText(finalNum);
                    TextView answer = (TextView) view.findViewById(R.id.answer);
                    answer.setText(cetBarCodeListenBean.answer);
                    // rightLL is the control shown while the question is not flagged; for the row
                    // at position 1 it is also handed to the activity as positionview2 while the
                    // firstShowCet preference is not set.
                    StylableRelativeLayoutWithLine rightLL = (StylableRelativeLayoutWithLine) view.findViewById(R.id.signError);
                    StylableRelativeLayoutWithLine errorLL = (StylableRelativeLayoutWithLine) view.findViewById(R.id.ErrorLL);
                    View lineView = view.findViewById(R.id.spitLine);
                    LinearLayout readLook = (LinearLayout) view.findViewById(R.id.readLook);
                    // The key is checked before get because the map holds Boolean values and
                    // unboxing a missing entry would throw; a key present with false counts as not
                    // wrong.
                    if (KApp.getApplication().errorQuestion.keySet().contains(cetBarCodeListenBean.questionNum) && KApp.getApplication().errorQuestion.get(cetBarCodeListenBean.questionNum)) {
                        // Flagged rows show errorLL and use fail colors for text, background and
                        // divider; the else branch restores theme colors, which a recycled view
                        // that last showed a flagged row still carries.
                        errorLL.setVisibility(View.VISIBLE);
                        rightLL.setVisibility(View.GONE);
                        answer.setTextColor(getResources().getColor(R.color.answer_fail));
                        view.setBackgroundColor(getResources().getColor(R.color.answer_fail_alpha));
                        lineView.setBackgroundColor(getResources().getColor(R.color.answer_fail));
                    } else {
                        errorLL.setVisibility(View.GONE);
                        rightLL.setVisibility(View.VISIBLE);
                        answer.setTextColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_3));
                        view.setBackgroundColor(getResources().getColor(R.color.transparent));
                        lineView.setBackgroundColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_7));
                    }
                    //判断ListView下一个信息的index为1类型(题号),获取下一个题号的数据判断是否需要显示分割线颜色
                    if (position < listenList.size() - 1) {
                        // The divider also turns red when the next row's question is flagged, so a
                        // flagged question gets red dividers on both its own row and the row
                        // before it; the bound check skips this for the last row.
                        CetBarCodeListenBean finalCetBarCodeListenBean1 = listenList.get(position + 1);
                        if (KApp.getApplication().errorQuestion.keySet().contains(finalCetBarCodeListenBean1.questionNum) && KApp.getApplication().errorQuestion.get(finalCetBarCodeListenBean1.questionNum)) {
                            lineView.setBackgroundColor(getResources().getColor(R.color.answer_fail));
                        }
                    }
                    // Marks the question wrong and repaints every row, since neighboring dividers
                    // depend on it; for cetType 1 or 2 it also increments that exam's usage
                    // counter through Utils.addIntegerTimes.
                    rightLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KApp.getApplication().errorQuestion.put(cetBarCodeListenBean.questionNum, true);
                            notifyDataSetChanged();
                            if (cetType == 1) {
                                Utils.addIntegerTimes(getActivity(), "cet4_scan_wrongup", 1);
                            } else if (cetType == 2) {
                                Utils.addIntegerTimes(getActivity(), "cet6_scan_wrongup", 1);
                            }
                        }
                    });
                    errorLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets false rather than removing the key; the contains-and-get checks
                            // treat both the same.
                            KApp.getApplication().errorQuestion.put(cetBarCodeListenBean.questionNum, false);
                            notifyDataSetChanged();
                        }
                    });
                    //第一次显示新功能指引
                    if (position == 1 && !SharedPreferencesHelper.getBoolean(KApp.getApplication(), "firstShowCet")) {
                        ((CetBarCodeListActivity) getActivity()).positionview2 = rightLL;
                    }
                    readLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //第2项不传题号
                            Intent intent = new Intent(getActivity(), CetBarCodeReadAnalysisActivity.class);
                            intent.putExtra("analysisUrl", cetBarCodeListenBean.analysisUrl);
                            // The row at position 1 is sent without a question number, so the
                            // analysis screen gets only the URL and exam type for it.
                            if(position != 1){
                                intent.putExtra("position", cetBarCodeListenBean.questionNum);
                            }
                            intent.putExtra("cetType", cetType);
                            startActivity(intent);
                        }
                    });
                }
                break;
                // Title rows reset the divider to the theme color and then turn it red when the
                // following answer row is flagged, matching the answer-row rule so a flagged first
                // question is framed under its title.
                case 0: {
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.cet_barcode_title_layout, null);
                    }
                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText(cetBarCodeListenBean.title);
                    view.findViewById(R.id.spitLine).setBackgroundColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_7));
                    //判断ListView下一个信息的index为1类型(题号),获取下一个题号的数据判断是否需要显示分割线颜色
                    if (position < listenList.size() - 1) {
                        CetBarCodeListenBean finalCetBarCodeListenBean1 = listenList.get(position + 1);
                        if (KApp.getApplication().errorQuestion.keySet().contains(finalCetBarCodeListenBean1.questionNum) && KApp.getApplication().errorQuestion.get(finalCetBarCodeListenBean1.questionNum)) {
                            view.findViewById(R.id.spitLine).setBackgroundColor(getResources().getColor(R.color.answer_fail));
                        }
                    }
                }
                break;
            }
            return view;
        }
    }

}
