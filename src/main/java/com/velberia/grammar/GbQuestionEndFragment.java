/*
 * Builds the page shown after a section's last question, with a finished-section label and two
 * navigation controls. The back control asks the host question-list fragment to flip one page
 * left. The next control asks the hosting reading activity to jump to the next section, unless
 * canJumpNextOrLastSection(true) is false, in which case it is tinted as disabled and gets no
 * click listeners. setHostFragment must run before a back tap can do anything.
 */
package com.velberia.grammar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.theme.StylableImageButtonVoice;

public class GbQuestionEndFragment extends GrammarBookBaseFragment{
    private static final String TAG = "GrammarQuestionEnd";
    GbQuestionListFragment questionFragment;
    /**
     * Sets the fragment that prev() flips; GbQuestionListFragment sets itself here when its
     * adapter creates the end page, and with no host set a back tap only logs.
     */
    public void setHostFragment(GbQuestionListFragment host){
        this.questionFragment = host;
    }

    @Override
    public void onChangeTextSizeRefresh() {

    }


    /**
     * Empty public constructor, which Android needs to recreate the fragment from saved state.
     */
    public GbQuestionEndFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView=inflater.inflate(R.layout.gm_end_view_layout, container, false);
        TextView chapterTxt = (TextView)mView.findViewById(R.id.chapter_content_text);
        chapterTxt.setText("本节已读完");

        TextView lastChapterTxt = (TextView)mView.findViewById(R.id.last_chapter_jump_text);
        lastChapterTxt.setText("返回");
        StylableImageButtonVoice lastChapterImage = (StylableImageButtonVoice) mView.findViewById(R.id.last_chapter_jump);

        // The icon and the label both call prev(), so either one goes back.
        lastChapterImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        lastChapterImage.setOnClickListener(v -> prev());
        lastChapterTxt.setOnClickListener(v -> prev());
        TextView nextChapterTxt = (TextView)mView.findViewById(R.id.next_chapter_jump_text);
        nextChapterTxt.setText("下一节");
        StylableImageButtonVoice nextChapterImage = (StylableImageButtonVoice) mView.findViewById(R.id.next_chapter_jump);
        nextChapterImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        // With no reachable next section the next label and icon keep the disabled tint and get no
        // listeners, so tapping them does nothing.
        if(!canJumpNextOrLastSection(true)){
            nextChapterTxt.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            nextChapterImage.setColorRes(R.color.transparent);
            nextChapterImage.setDefaultColorTint(ThemeUtil.getThemeResourceId( mContext, R.color.color_6));
        }else {
            nextChapterImage.setOnClickListener(v -> next());
            nextChapterTxt.setOnClickListener(v -> next());
        }
        return mView;
    }

    private void prev(){
        Log.d(TAG, "prev: ...."+questionFragment);
        if(questionFragment != null){
            questionFragment.flipLeft();
        }
    }

    private void next(){
        // The jump only happens when the context is a GrammarBookReadingActivity; with any other
        // host the tap is ignored.
        if(mContext instanceof GrammarBookReadingActivity){
            ((GrammarBookReadingActivity)mContext).jumpLastOrNextSection(true);
        }
    }
}
