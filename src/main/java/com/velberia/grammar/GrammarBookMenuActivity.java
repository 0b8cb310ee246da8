/*
 * Shows a grammar book's table of contents as an expandable list and returns the section the user
 * picks. onCreate applies a theme and calls init. init reads the book id, purchase flag, try-read
 * limit and current block from the launching Intent, wires the list to its adapter, loads saved
 * progress through DBManage, then calls loadData. loadData parses the menu JSON held by the
 * application object into mMenuBeanList, which the adapter holds by reference, so the list is
 * filled before notifyDataSetChanged. A tapped section row calls back into onMenuItemClick, which
 * hands its block back to the caller.
 */
package com.velberia.grammar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.StartActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrammarBookMenuActivity extends BaseActivity {
    private static final String TAG = GrammarBookMenuActivity.class.getSimpleName();
    private boolean mIsBookBuy =false;
    private String mBookName = "";
    /**
     * Number of sections the reader may open; init raises it to Integer.MAX_VALUE for a bought
     * book, so no lock test can pass.
     */
    private int mCanReadNumber = 0;
    /**
     * Block id of the section currently being read; the section whose block equals it is marked
     * reading, and its group starts expanded.
     */
    private int mReadingNumber = 0;
    /**
     * Running count of sections parsed so far. It is kept across the recursive analysisMenuData
     * calls, so the try-read limit counts through the whole book in order rather than per group.
     */
    private int mSectionNumber = 0;
    private int mBookId = 0;
    private boolean mShowMenuNow = false;
    private View mProgressView;
    private AnimatedExpandableListView mMenuListView;
    private GrammarBookMenuAdapter mGrammarBookMenuAdapter;
    private ArrayList<GrammarBookMenuAdapter.GrammarBookMenuBean> mMenuBeanList;
    private GbookStatus mGbookStatus;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up; an eye-protect setting stored as 1 selects the dark theme.
        boolean bEyeMode = Utils.getInteger(this, "eyeProtectTheme", 0) == 1;
        if (bEyeMode) {
            mContext.setTheme(R.style.DarkTheme);
        } else {
            mContext.setTheme(StartActivity.currentTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_book_menu_activity);
        init();
    }

    private void init(){
        mBookId = getIntent().getIntExtra("bookId", 0);
        mIsBookBuy = getIntent().getBooleanExtra("buy", false);
        mCanReadNumber = getIntent().getIntExtra("tryRead", 0);
        mReadingNumber = getIntent().getIntExtra("reading", 0);
        if (mIsBookBuy){
            mCanReadNumber = Integer.MAX_VALUE;
        }
        mBookName = getIntent().getStringExtra("bookName");
        setTitle(mBookName);
        findViewById(R.id.common_title_bar_right_button).setVisibility(View.INVISIBLE);
        if (mMenuBeanList == null){
            mMenuBeanList = new ArrayList<>();
        }
        mMenuListView = (AnimatedExpandableListView)findViewById(R.id.grammar_book_menu);
        if (mGrammarBookMenuAdapter == null){
            mGrammarBookMenuAdapter = new GrammarBookMenuAdapter(mContext, mMenuBeanList);
        }
        mMenuListView.setAdapter(mGrammarBookMenuAdapter);
        // The list stays hidden, with the progress view shown, until loadData has filled the menu.
        mMenuListView.setVisibility(View.INVISIBLE);
        // The listener always returns true, consuming the click so the list never toggles a group
        // by itself. Only readable groups whose type is not "1" are expanded or collapsed here,
        // with animation; chapter headings and locked groups do nothing.
        mMenuListView.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            GrammarBookMenuAdapter.GrammarBookMenuBean groupBean = (GrammarBookMenuAdapter.GrammarBookMenuBean)mGrammarBookMenuAdapter.getGroup(groupPosition);
            if (groupBean != null && !"1".equals(groupBean.type)) {
                if (groupBean.canRead) {
                    ImageView arrowImage = (ImageView) view.findViewById(R.id.section_arrow);
                    if (mMenuListView.isGroupExpanded(groupPosition)) {
                        // expanding is kept in step with the list because getGroupView reads it to
                        // pick the arrow image when the row is rebound.
                        mMenuBeanList.get(groupPosition).expanding = false;
                        mMenuListView.collapseGroupWithAnimation(groupPosition);
                        arrowImage.setImageResource(R.drawable.grammar_book_menu_down);
                    } else {
                        mMenuBeanList.get(groupPosition).expanding = true;
                        mMenuListView.expandGroupWithAnimation(groupPosition);
                        arrowImage.setImageResource(R.drawable.grammar_book_menu_up);
                    }
                } else {
                    return true;
                }
            }
            return true;
        });
        mProgressView = findViewById(R.id.progress_view);
        mProgressView.setVisibility(View.VISIBLE);
        // Progress is loaded before loadData because analysisMenuData reads it for every section;
        // a null status leaves each section's progress at 0.
        mGbookStatus = DBManage.getInstance(mContext).getGrammarBookStatus(mBookId);
        loadData();

    }

    private void loadData(){
        String gBookMenuData = KApp.getApplication().getCurrentReadingBookMenu();
        if(TextUtils.isEmpty(gBookMenuData)){
            finish();
        }
        analysisMenuData(gBookMenuData);
        // An empty list, from empty JSON or a parse failure, closes the screen.
        if (mMenuBeanList == null || mMenuBeanList.size() <= 0){
            finish();
        }else{
            mProgressView.setVisibility(View.INVISIBLE);
            mMenuListView.setVisibility(View.VISIBLE);
            mGrammarBookMenuAdapter.notifyDataSetChanged();
            // Only type "2" groups get expanding set during parsing, when one holds the reading
            // section; the first such group is opened and scrolled to, using its stored position
            // as the group index.
            for (GrammarBookMenuAdapter.GrammarBookMenuBean bean : mMenuBeanList){
                if (bean.expanding){
                    mMenuListView.expandGroup(bean.position);
                    mMenuListView.setSelectedGroup(bean.position);
                    break;
                }
            }
        }
    }

    @Override
    public boolean needApplicationTheme(){
        return false;
    }

    /**
     * Parse errors are logged and not rethrown, leaving whatever entries were added before the
     * failure.
     */
    private void analysisMenuData(String menuData){
        try{
            JSONArray menuDataJsonArray = new JSONArray(menuData);
            analysisMenuData(menuDataJsonArray);
        }catch (Exception e){
            Log.e(TAG, "Analysis menu data failed", e);
        }
    }

    /**
     * Flattens the nested menu into mMenuBeanList. A type "1" entry is added first and its detail
     * array is then parsed recursively, so it precedes its nested groups; a type "2" entry becomes
     * one group holding its detail items as children. Example with mCanReadNumber 3 and two
     * sections per group: the first group (count 0) and its sections 1 and 2 are readable; the
     * second group (count 2) is readable, with section 3 readable and 4 locked; a later group
     * (count 4) is locked.
     */
    private void analysisMenuData(JSONArray jsonArray){
        if (jsonArray == null){
            return;
        }
        for (int i = 0;i < jsonArray.length();i++){
            JSONObject itemObject = jsonArray.optJSONObject(i);
            GrammarBookMenuAdapter.GrammarBookMenuBean grammarBookMenuBean = new GrammarBookMenuAdapter.GrammarBookMenuBean();
            grammarBookMenuBean.type = itemObject.optString("type");
            grammarBookMenuBean.title = itemObject.optString("title");
            grammarBookMenuBean.number = itemObject.optString("num");
            if ("1".equals(grammarBookMenuBean.type)){
                if (mSectionNumber >= mCanReadNumber){
                    grammarBookMenuBean.canRead = false;
                }
                mMenuBeanList.add(grammarBookMenuBean);
                analysisMenuData(itemObject.optJSONArray("detail"));
            }else if ("2".equals(grammarBookMenuBean.type)){
                if (mSectionNumber >= mCanReadNumber){
                    grammarBookMenuBean.canRead = false;
                }
                grammarBookMenuBean.expanding = false;
                grammarBookMenuBean.grammarBookSectionList = new ArrayList<>();
                JSONArray array = itemObject.optJSONArray("detail");
                // Numbers only the type "3" children within this group, starting at 1; other
                // children keep readPosition 0.
                int sectionNumber = 0;
                for (int sCount = 0; sCount < array.length(); sCount++){
                    mSectionNumber += 1;
                    JSONObject sectionItemObject = array.optJSONObject(sCount);
                    GrammarBookMenuAdapter.GrammarBookSectionBean grammarBookSectionBean = new GrammarBookMenuAdapter.GrammarBookSectionBean();
                    grammarBookSectionBean.title = sectionItemObject.optString("title");
                    grammarBookSectionBean.type = sectionItemObject.optString("type");
                    if ("3".equals(grammarBookSectionBean.type)){
                        sectionNumber += 1;
                        grammarBookSectionBean.readPosition = sectionNumber;
                    }
                    grammarBookSectionBean.number = sectionItemObject.optString("num");
                    grammarBookSectionBean.path = sectionItemObject.optString("path");
                    grammarBookSectionBean.block = sectionItemObject.optInt("block", -1);
                    if (grammarBookSectionBean.block == mReadingNumber){
                        grammarBookSectionBean.reading = true;
                        grammarBookMenuBean.expanding = true;
                    }
                    if (mSectionNumber > mCanReadNumber){
                        grammarBookSectionBean.canRead = false;
                    }
                    if (mGbookStatus != null) {
                        grammarBookSectionBean.progress = mGbookStatus.getSectionProgress(grammarBookSectionBean.block);
                    }
                    grammarBookMenuBean.grammarBookSectionList.add(grammarBookSectionBean);
                }
                // position is the index the group gets in the list, which is also its group
                // position in the adapter.
                grammarBookMenuBean.position = mMenuBeanList.size();
                mMenuBeanList.add(grammarBookMenuBean);
            }
        }

    }

    /**
     * Called by the adapter when a section row is tapped; the block goes back to the caller as the
     * "block" extra with RESULT_OK before the screen closes.
     */
    public void onMenuItemClick(int block){
        Intent intentData = new Intent();
        intentData.putExtra("block", block);
        setResult(RESULT_OK, intentData);
        finish();
    }
}
