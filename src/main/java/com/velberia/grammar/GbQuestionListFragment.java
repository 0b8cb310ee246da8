/*
 * Shows one section's questions as swipeable pages with a bottom bar for checking answers and
 * moving between pages. onCreateView reads the section content as a JSON array and turns each
 * object into a Bean. It appends an end-page bean of type -1, groups consecutive beans of the same
 * type into Parts, and hands the list to a pager adapter that builds a blank-fill, choice or end
 * page for each entry. The adapter records each created page by position in a map of weak
 * references, and currentPage together with that map is how the bottom-bar buttons reach the
 * visible page. Page changes store a reading record through DBManage, and onResume reads the
 * stored position back to restore the last page.
 */
package com.velberia.grammar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GbQuestionListFragment extends GrammarBookBaseFragment{
    private static final String TAG = "GbQuestionListFragment";

    @Override
    public void onChangeTextSizeRefresh() {
        // The level is read from Utils with a default of 2, and only the page at currentPage gets
        // the refresh; other pages pick up the size when updateUi calls their
        // onChangeTextSizeRefresh on selection.
        int textsize = Utils.getInteger(mContext, "ebook_reading_text_size_level", 2);
        Log.d(TAG, "onChangeTextSizeRefresh: sizelevel:"+textsize);
        // A stored level above 5 ends the refresh here.
        if(textsize>textsize || textsize>5){
            return;
        }

        Fragment fragment = getCurrentFragment();
        if(fragment != null && fragment instanceof GrammarBookBaseFragment){
            ((GrammarBookBaseFragment)fragment).onChangeTextSizeRefresh();
        }
    }

    /**
     * One pager entry: index is read from questionIndex, and jsonStr keeps the whole question
     * object so the page fragment can parse it.
     */
    class Bean{
        int index = 0;  //下标
        int type = 0;  // 0:选择题   >0填空,  -1 末页
        String jsonStr;
    }

    /**
     * A run of consecutive pager positions sharing one bean type, with start and end both
     * inclusive.
     */
    class Part{
        int startPos;
        int endPos;
        int type;
        @Override
        public String toString() {
            return "{"+startPos+","+endPos+"}:"+type+", ";
        }
    }


    /**
     * Returns a count label for the run containing qIndex, which is compared against pager
     * positions; with runs {0,2} and {3,6}, qIndex 4 falls in {3,6} and the label counts 6-3+1 = 4
     * questions. A position outside every run gives an empty string.
     */
    public String getSeqDesc(int qIndex){
        Log.d(TAG, "getSeqDesc: parts:"+parts);
        for(int i=0; i<parts.size(); i++){
            Part part = parts.get(i);
            if(part.startPos<=qIndex && part.endPos>=qIndex){
                return "(共"+(part.endPos-part.startPos+1)+"题)";
            }
        }

        return "";
    }

    public static GbQuestionListFragment createInstance(String jsonstr){
        GbQuestionListFragment fg = new GbQuestionListFragment();
        // onCreateView replaces this value whenever the section content is non-empty, so the JSON
        // given here is parsed only when that content is empty.
        fg.jsonStr = jsonstr;

        return fg;
    }

    /**
     * After onCreateView the last entry is the end-page sentinel, so data.size()-1 is the number
     * of questions.
     */
    private List<Bean> data = new ArrayList<Bean>();
    private List<Part> parts = new ArrayList<>();
    private String jsonStr="";
    private View mView;
    private View mProgressView;
    private View bottomRl;
    private View bottomShadowll;// 查看解析按钮的底部阴影
    private ViewPager mViewPager;
    private TextView             checkAnswerTv;
    private ImageView            checkAnswerAnimImageView;
    private MyFragmentPagerAdapter mAdapter;
    /**
     * Null until playCheckAnswerTipAnimation first runs; the page listener and checkAnswer only
     * clear the hint animation once it exists.
     */
    private Animation mStartPlayAliAnimation = null;
    private View goToNextSectionIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ..."+this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ..."+this);
        int i=0;
        mView = inflater.inflate(R.layout.gm_book_question_fragment_layout, container, false);
        // A tap on the page background toggles the top and bottom bars.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTopBottomViewShowState();
            }
        });
        bottomRl = mView.findViewById(R.id.gm_bottom_rl);
        mProgressView = mView.findViewById(R.id.progress_view);
        mProgressView.setVisibility(View.VISIBLE);
        bottomShadowll = mView.findViewById(R.id.bottom_shade_ll);
        goToNextSectionIv = mView.findViewById(R.id.gotonext_section_ll);
        goToNextSectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextSection();
            }
        });
        setNextSectionViewColor();
        mViewPager = (ViewPager) mView.findViewById(R.id.blank_questions_vp);
        String content = getCurrentSectionContent();
        Log.d(TAG, "onCreate: content:"+content);
        // With no content the pager is hidden and the progress view stays up, so it takes over the
        // tap toggle and the bars are shown.
        if(Utils.isNull(content)){
            if(Utils.isTesting())KToast.show(mContext, "没有数据, 请联系开发&后台,谢谢!");
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTopBottomViewShowState();
                }
            });
            mViewPager.setVisibility(View.INVISIBLE);
            changeTopBottomViewShowState(true);
        }else{
            // Non-breaking spaces become plain spaces before the text is parsed as JSON.
            jsonStr = content.replace("\u00A0", " ");
            mProgressView.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }

        data.clear();
        if(!Utils.isNull(jsonStr)){
            try {
                JSONArray questions = new JSONArray(jsonStr);
                for(i=0; i<questions.length(); i++){
                    JSONObject grammarBookBlankQuestion = (JSONObject)questions.get(i);
                    Bean bean = new Bean();
                    bean.index = grammarBookBlankQuestion.optInt("questionIndex");
                    bean.type = grammarBookBlankQuestion.optInt("type");
                    bean.jsonStr = grammarBookBlankQuestion.toString();
                    data.add(bean);
                }

            } catch (Exception e) {
                Log.e(TAG, "onCreate: ", e);
            }
        }

        // The end page is appended even when there are no questions, so the pager always has at
        // least one page.
        Bean bean0 = new Bean();
        bean0.type = -1;
        data.add(bean0);

        // Parts are rebuilt from the freshly filled data on every view creation, before any page
        // is created.
        buildParts();

        onLoadDataResult();

        // The adapter works on the activity's fragment manager, and onDestroy removes the page
        // fragments it recorded itself.
        mAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mViewPager.requestDisallowInterceptTouchEvent(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPage in step with swipes is what lets the buttons and
                // getCurrentFragment act on the visible page.
                currentPage = position;
                boolean isEnd = false;
                // The end page hides the bottom bar, the next-section control and the shadow;
                // every other page shows them again.
                if(position == data.size() - 1){
                    isEnd = true;
                    bottomRl.setVisibility(View.GONE);
                    goToNextSectionIv.setVisibility(View.GONE);
                    bottomShadowll.setVisibility(View.GONE);
                }else {
                    bottomRl.setVisibility(View.VISIBLE);
                    goToNextSectionIv.setVisibility(View.VISIBLE);
                    bottomShadowll.setVisibility(View.VISIBLE);
                }
                // 滑到下一页，暂停动画
                if(mStartPlayAliAnimation != null){
                    checkAnswerAnimImageView.clearAnimation();
                }
                Log.d(TAG, "onPageSelected: position:"+position);
                updateUi(position);
                // Progress counts questions only: with data.size() 11, total is 10 and position 3
                // stores 30. When the end page is the only entry, total 0 becomes 1 to avoid
                // dividing by zero, and the end page always stores 100. The last argument is the
                // question count.
                int total = data.size() - 1;
                if(total == 0) total = 1;
                int percent = (position*100)/total;
                if(isEnd){
                    percent = 100;
                }
                DBManage.getInstance(mContext).updateGrammarBookReadingRecord(getBookId(), getSectionNumber(), position, percent, isEnd, data.size() - 1);
            }
        });

        /**
         *  底部按钮  查看, 重做, 上一题, 下一提
         */
        checkAnswerAnimImageView = (ImageView) mView.findViewById(R.id.play_animation_image_view);
        // The check-answer button starts filled and stroked with the theme colour; showInitMode
        // and showAnswerMode change it later.
        checkAnswerTv = (TextView) mView.findViewById(R.id.gm_check_answer_iv);
        setAnswerButtonColor(checkAnswerTv);
        checkAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
            }
        });
        // The left and right buttons only get a themed stroke here and move one page through
        // flipLeft and flipRight.
        goLeftIv = (ImageView) mView.findViewById(R.id.gm_goleft_iv);
        goRightIv = (ImageView) mView.findViewById(R.id.gm_goright_iv);
        setThemeColor(goLeftIv);
        setThemeColor(goRightIv);

        goLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipLeft();
            }
        });

        goRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipRight();
            }
        });

        // The bars start shown; onResume later calls the same method with false after restoring
        // the page.
        changeTopBottomViewShowState(true);

        return mView;
    }


    // 判断这部分数据是哪一类
    private void buildParts(){
        // Walks every entry except the end sentinel and closes a run whenever the type changes;
        // types 0,0,2,2,2 give runs {0,1}:0 and {2,4}:2. At i 0 the starting type -1 differs from
        // the first bean, so a run opens without closing an empty one.
        parts.clear();
        int currentType = -1;
        int startPos = -1;
        int lastPos = 0;
        for(int i=0; i<data.size()-1; i++){
            Bean bean = data.get(i);

            if(currentType != bean.type ){
                if(i>0){
                    Part part = new Part();
                    part.startPos = startPos;
                    part.endPos = lastPos;
                    part.type = currentType;
                    parts.add(part);
                }

                currentType = bean.type;
                startPos = i;
            }

            lastPos = i;
        }

        // The last open run is added after the loop; with no questions the loop never runs and
        // this single part keeps the starting values.
        Part part = new Part();
        part.startPos = startPos;
        part.endPos = lastPos;
        part.type = currentType;
        parts.add(part);

        Log.d(TAG, "buildParts: "+parts.toString());

    }

    /**
     * Loads a fresh animation on each call and shows the hint image, which hides itself again when
     * the animation ends; nothing plays before the view exists.
     */
    public void playCheckAnswerTipAnimation(){
        // 播放答案引导动画
        mStartPlayAliAnimation = AnimationUtils.loadAnimation(mContext, R.anim.gm_checkanswer_icon_animation);
        if(checkAnswerAnimImageView != null){
            checkAnswerAnimImageView.setVisibility(View.VISIBLE);
            mStartPlayAliAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    checkAnswerAnimImageView.setVisibility(View.INVISIBLE);
                }
            });
            checkAnswerAnimImageView.startAnimation(mStartPlayAliAnimation);
        }
    }



    /**
     * Like the end page's next control, this only acts when the context is a
     * GrammarBookReadingActivity.
     */
    private void goNextSection(){
        if(mContext instanceof GrammarBookReadingActivity){
            ((GrammarBookReadingActivity)mContext).jumpLastOrNextSection(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        int pos=0;
        Log.d(TAG, "onResume: ... bookid:"+getBookId()+", section number:"+getSectionNumber());
        // Reads the stored section status on every resume, so the page restored is whatever the
        // last onPageSelected recorded.
        gBookSectionStatus = DBManage.getInstance(mContext).getGrammarBookSectionStatus(getBookId(), getSectionNumber());
        pos = gBookSectionStatus.position;
        Log.d(TAG, "onResume: ... last.position:"+pos+", data.size:"+data.size());
        // A stored position past the current data is clamped to the end page; a saved 12 with
        // data.size() 8 becomes 7.
        if(pos>data.size()-1){
            pos = data.size()-1;
        }
        // With only the end page, the bottom controls are hidden directly here.
        if(pos==0 && data.size()==1){
            bottomRl.setVisibility(View.GONE);
            goToNextSectionIv.setVisibility(View.GONE);
            bottomShadowll.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(pos); // 恢复上次阅读位置
        changeTopBottomViewShowState(false);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ...");
        super.onPause();
        // The shadow is hidden while paused and shown again by later page selection or answer
        // mode.
        bottomShadowll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ...");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ..."+this);
        super.onDestroy();
        // Clearing data and notifying the adapter makes getCount return 0 before the page
        // fragments are removed.
        data.clear();
        mAdapter.notifyDataSetChanged();
        Fragment fg;
        // Removes each recorded page that is still alive from the fragment manager, allowing state
        // loss since this can run after state has been saved; a failure on one page is ignored and
        // the loop continues.
        for (WeakReference<Fragment> fgReferece: fragments.values()) {
            if(fgReferece != null ){
                try{
                    fg = fgReferece.get();
                    if(fg != null){
                        Log.d(TAG, "onDestroy: remove:"+fg);
                        getFragmentManager().beginTransaction().remove(fg).commitAllowingStateLoss();
                    }
                }catch (Exception e){}
            }
        }

        fragments.clear();
    }

    @Override
    public int[] getCurrentReadingPosition() {
        // Returns the current page and the question count, which excludes the end page.
        return new int[]{currentPage, data.size()-1};
    }


    // 根据位置判断显示状态
    public void updateUi(int pos){
        // Acts only when the recorded page at currentPage is a question page whose own position
        // equals pos; a page not yet created, collected or recorded at another position leaves the
        // bar unchanged.
        Fragment fragment = getCurrentFragment();
        if(fragment!=null && fragment instanceof GbQuestionBaseFragment){
            GbQuestionBaseFragment client = (GbQuestionBaseFragment)fragment;
            Log.d(TAG, "updateUi: currentFragment.position:"+client.position+", position:"+pos);
            if(client.position != pos){
                return;
            }

            // The stored mode for the page's qIndex decides the state: 0 restores the initial
            // button and user mode, any other value shows the answer state.
            GbQuestionStatus gbQuestionStatus = DBManage.getInstance(mContext).getGrammarBookQuestionStatus(getBookId(), getSectionNumber() ,client.qIndex);
            Log.d(TAG, "updateUi: qIndex:"+client.qIndex+", mode:"+gbQuestionStatus.mode);
            if(gbQuestionStatus.mode == 0){
                showInitMode();
                client.toUserMode(false);
            }else {
                showAnswerMode();
                client.toAnswerCheckMode(false);
            }
            client.onChangeTextSizeRefresh();
        }
    }

    private ImageView goLeftIv;
    private ImageView goRightIv;
    private int currentPage = 0;
    
    /**
     * Relabels the button, hides the hint image, shows the shadow and makes the button's gradient
     * fill transparent.
     */
    private void showAnswerMode(){
        Log.d(TAG, "showAnswerMode: ....");
        Drawable drawable = checkAnswerTv.getBackground();
        checkAnswerTv.setText("隐藏\n解析");
        checkAnswerTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        checkAnswerAnimImageView.setVisibility(View.INVISIBLE);
        bottomShadowll.setVisibility(View.VISIBLE);
        if(drawable!=null && drawable instanceof GradientDrawable){
            GradientDrawable gdDrawable = (GradientDrawable)drawable;
            gdDrawable.setColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Restores the initial label, hides the shadow and refills the gradient background with the
     * themed colour.
     */
    private void showInitMode(){
        Log.d(TAG, "showInitMode: ....");
        Drawable drawable = checkAnswerTv.getBackground();
        checkAnswerTv.setText("查看\n解析");
        checkAnswerTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_9));
        checkAnswerAnimImageView.setVisibility(View.VISIBLE);
        bottomShadowll.setVisibility(View.INVISIBLE);

        if(drawable!=null && drawable instanceof GradientDrawable){
            GradientDrawable gdDrawable = (GradientDrawable)drawable;
            gdDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
    }

    /**
     * The button label is the only state used: showInitMode and showAnswerMode set it, so a label
     * containing the first word shows answers and any other label resets the page.
     */
    private void checkAnswer(){
        String text= checkAnswerTv.getText().toString();
        // 如果正在播放动画，先停止动画
        if(mStartPlayAliAnimation != null){
            checkAnswerAnimImageView.clearAnimation();
        }
        if(text.contains("查看")){//查看解析
            showAnswerMode();
            checkCurrentFragmentAnswer();
        }else { // 重做
            showInitMode();
            resetCurrentFragment();
        }
    }

    private void resetCurrentFragment(){
        // Passes true to the current question page's toUserMode; pages of other types and missing
        // pages are skipped.
        Fragment fragment = getCurrentFragment();
        Log.d(TAG, "resetCurrentFragment: fragment:"+fragment);
        if(fragment!=null && fragment instanceof GbQuestionBaseFragment){
            ((GbQuestionBaseFragment)fragment).toUserMode(true);
        }
    }

    /**
     * Returns null when the page at currentPage was never created, was collected, or the lookup
     * throws.
     */
    private Fragment getCurrentFragment(){
        Fragment fragment = null;
        try{
            WeakReference<Fragment> fgReferece = fragments.get(currentPage);
            if(fgReferece!=null && fgReferece.get()!=null){
                fragment = fgReferece.get();
            }
        }catch (Exception e){
        }

        return fragment;
    }

    private void checkCurrentFragmentAnswer(){
        // Passes true to the current question page's toAnswerCheckMode; pages of other types and
        // missing pages are skipped.
        Fragment fragment = getCurrentFragment();
        Log.d(TAG, "checkCurrentFragmentAnswer: fragment:"+fragment);
        if(fragment!=null && fragment instanceof GbQuestionBaseFragment){
            ((GbQuestionBaseFragment)fragment).toAnswerCheckMode(true);
        }
    }

    /**
     * Pages keyed by pager position; weak references keep the map from holding destroyed pages,
     * and getItem overwrites an entry when it rebuilds a position.
     */
    private HashMap<Integer, WeakReference<Fragment>> fragments =  new HashMap<>();

    // 右滑 下一页
    public void flipRight(){
        changeTopBottomViewShowState(false);
        currentPage ++;
        resetButtonColor();

        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * On the first page a left move leaves for the previous section instead of moving inside the
     * pager.
     */
    public  void flipLeft(){
        if(currentPage == 0){
            toPreSection();
            return;
        }
        changeTopBottomViewShowState(false);
        currentPage --;
        resetButtonColor();

        mViewPager.setCurrentItem(currentPage);
    }

    private void toPreSection(){
        // The shadow is hidden before leaving for the previous section.
        bottomShadowll.setVisibility(View.INVISIBLE);
        jumpLastSection();
    }


    /**
     * Clamps currentPage into 0..data.size()-1 so setCurrentItem always gets a valid page.
     */
    private void resetButtonColor(){
        if(currentPage<=0){
            currentPage = 0;
        }else if(currentPage>=data.size()-1){
            currentPage = data.size()-1;
        }
    }

    private GbookSectionStatus gBookSectionStatus;
    /**
     * Each created page gets its bean's JSON, its position, the total page count including the end
     * page, and this list fragment.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "getItem: position:"+position);
            GrammarBookBaseFragment fragment = null;
            Bean bean = data.get(position);
            // Any positive type builds a blank-fill page, 0 a choice page, and any negative type
            // the end page.
            if(bean.type > 0){
                fragment = GbBlankFragment.createInstance(bean.jsonStr, position, data.size(), GbQuestionListFragment.this);
            }else if(bean.type == 0){
                fragment = GbChoiceFragment.createInstance(bean.jsonStr, position, data.size(), GbQuestionListFragment.this);
            }else{
                fragment = new GbQuestionEndFragment();
                ((GbQuestionEndFragment)fragment).setHostFragment(GbQuestionListFragment.this);
            }

            // Records the new page so getCurrentFragment, updateUi and onDestroy can find it by
            // position.
            fragments.put(position, new WeakReference<Fragment>(fragment));

            return fragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
    /**
     * Only a GradientDrawable background is recoloured, with the same themed colour for both fill
     * and stroke; other backgrounds are left unchanged.
     */
    private void setAnswerButtonColor(TextView tv){
        
        Drawable back = tv.getBackground();
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.gm_goleft_stroke_width);
        if(back!=null && back instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable)back;
            gradientDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            gradientDrawable.setStroke(strokeWidth, ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
    }

    private void setNextSectionViewColor(){
        
        Drawable back = goToNextSectionIv.getBackground();
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.gm_goleft_stroke_width);

        // When the stored eyeProtectTheme value is 1 the stroke becomes 2 pixels and the shadow
        // transparent; otherwise the stroke uses the dimension and the shadow gets its shade
        // drawable.
        if(Utils.getInteger(mContext, "eyeProtectTheme" ,0) == 1){
            Log.d(TAG, "setNextSectionViewColor:  is dark theme!!!");
            strokeWidth = 2;
            bottomShadowll.setBackgroundResource(R.color.transparent);
        }else{
            Log.d(TAG, "setNextSectionViewColor:  is not dark theme!!!");
            bottomShadowll.setBackgroundResource(R.drawable.gm_bottom_shade);

        }

        if(back!=null && back instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable)back;
            gradientDrawable.setStroke(strokeWidth, ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }
    }

    /**
     * Gives only a GradientDrawable background a themed stroke of the shared width; its fill is
     * left unchanged.
     */
    private void setThemeColor(ImageView v){
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.gm_goleft_stroke_width);
        Drawable back = v.getBackground();
        if(back!=null && back instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable)back;
            gradientDrawable.setStroke(strokeWidth, ThemeUtil.getThemeColor(mContext, R.color.color_6));
        }
    }
}
