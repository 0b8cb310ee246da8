/*
 * Shows one grammar-book section as a scrolling list of styled items. On view creation it restores
 * the saved reading position, then a background thread turns the section's JSON into reading beans
 * carrying HTML-style text, a spacing class and optional bitmaps, and posts them to the handler's
 * thread to refill the adapter's list. Scrolling hides or shows the reader's top and bottom bars,
 * and the section is marked finished when its last item is fully visible or a footer jump button
 * is pressed. Progress is written to DBManage on pause and once on finishing. When the host is
 * GrammarBookLinkActivity, nothing is restored or recorded and no footer is attached.
 */
package com.velberia.grammar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KRecyclerView;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrammarBookReadingFragment extends GrammarBookBaseFragment {
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment; the parsing thread posts its results through it so the list and views
     * are only touched on that thread.
     */
    private Handler mHandler = new Handler();
    // 语法书阅读页View
    private View mView;
    // 预加载页面
    private View mProgressView;
    // RecyclerView
    private KRecyclerView mGrammarReadingRecyclerView;
    // 加载数据
    private ArrayList<GrammarBookReadingBean> mReadingBookArrayList;
    /**
     * Filled by the parsing thread and copied into mReadingBookArrayList only inside a posted
     * runnable, so the list the adapter reads never changes while parsing is still running.
     */
    private ArrayList<GrammarBookReadingBean> mTmpReadingBookArrayList;
    /**
     * Index of the first visible bean. It is restored from the database in init, refreshed from
     * the layout manager before each save, and reset to 0 whenever it is not below the list size.
     */
    private int mCurrentPosition = 0;

    // 当前节是否已看完
    private boolean mIsSectionFinished = false;

    /**
     * Holds the same list instance as mReadingBookArrayList, so new content must be put into that
     * list in place with clear and addAll rather than by assigning a new list.
     */
    private GrammarBookReadingAdapter mGrammarBookReadingAdapter;

    // 上一节、下一节footerView
    private View mFooterView;
    // 上一节、下一节 TextView
    private TextView mLastChapterText, mNextChapterText, mChapterTitle;
    // 上一节、下一节 按钮
    private StylableImageButtonVoice mLastChapterImageButton, mNextChapterImageButton;
    // 购买、开始听书view
    private View mBuyAudioPlayPauseView;
    // 版式
    private LinearLayoutManager mLinearLayoutManager;
    // 记录上一个插入内容的类型 方便设置间距
    private int mLastItemType = -1;
    /**
     * Raw type string of the last bean that passed through setItemPadding; with mLastItemType it
     * lets a title's subtype decide the spacing of the item after it.
     */
    private String mLastType = "";
    // 是否是父界面在调用
    private boolean mIsParentLink = false;
    // 为true时滑动才隐藏上下底bar
    private boolean mCanHideCopBottom = false;

    /**
     * Records whether the host is the link activity before init runs, because init reads that
     * flag. It also sets the inherited mColor to an opening font tag whose colour is taken from
     * the current theme's color_4.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.grammar_book_reading_fragment, container, false);
        if (mContext instanceof GrammarBookLinkActivity) {
            mIsParentLink = true;
        } else {
            mIsParentLink = false;
        }
        mColor = "<font color=\"#" + ThemeUtil.getColorStringValue(mContext,
                ThemeUtil.getThemeResourceId(mContext, R.color.color_4)) + "\">";
        init();
        return mView;
    }

    /**
     * Views are wired before analysisBookContent starts, because the runnable it posts shows the
     * recycler view, footer and buy bar and scrolls the layout manager. The list stays invisible
     * behind the progress view until then.
     */
    private void init() {
        if (!mIsParentLink) {
            // Only outside the link host are the saved position and finished flag read; in the
            // link host they keep their defaults of 0 and false.
            mCurrentPosition = DBManage.getInstance(mContext).getGrammarBookSectionPostion(getBookId(), getSectionNumber());
            mIsSectionFinished = DBManage.getInstance(mContext).isGrammarBookSectionFinished(getBookId(), getSectionNumber());
        }
        mProgressView = mView.findViewById(R.id.progress_view);
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setOnClickListener(v -> toggleTopBottomViewShowState());
        mGrammarReadingRecyclerView = mView.findViewById(R.id.grammar_content_recycler_view);
        mGrammarReadingRecyclerView.setVisibility(View.INVISIBLE);
        // An existing list is kept so that the adapter created below shares the instance that the
        // parser later refills.
        if (mReadingBookArrayList == null) {
            mReadingBookArrayList = new ArrayList<>();
        }
        // Inflated without a parent and kept invisible until content is shown, so the
        // previous/next controls never appear over an empty list.
        mFooterView = getActivity().getLayoutInflater().inflate(R.layout.grammar_book_reading_last_next_chapter_footer_view, null);
        mFooterView.setVisibility(View.INVISIBLE);
        mFooterView.setOnClickListener(v -> toggleTopBottomViewShowState());
        mLastChapterImageButton = mFooterView.findViewById(R.id.last_chapter_jump);
        // Each jump first records the current section as finished and then moves.
        // changeSectionJumpShowState may later replace this listener when no such section exists.
        mLastChapterImageButton.setOnClickListener(v -> {
            setFullReadState();
            jumpLastSection();
        });
        mNextChapterImageButton = mFooterView.findViewById(R.id.next_chapter_jump);
        mNextChapterImageButton.setOnClickListener(v -> {
            setFullReadState();
            jumpNextSection();
        });
        mLastChapterText = mFooterView.findViewById(R.id.last_chapter_jump_text);
        mNextChapterText = mFooterView.findViewById(R.id.next_chapter_jump_text);
        mChapterTitle = mFooterView.findViewById(R.id.chapter_content_text);
        mChapterTitle.setText(R.string.grammar_book_reading_load_chapter_title);
        mLastChapterText.setText(R.string.grammar_book_reading_last_section);
        mNextChapterText.setText(R.string.grammar_book_reading_next_section);
        mGrammarBookReadingAdapter = new GrammarBookReadingAdapter(mContext, mReadingBookArrayList);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mGrammarReadingRecyclerView.setLayoutManager(mLinearLayoutManager);
        mGrammarReadingRecyclerView.setAdapter(mGrammarBookReadingAdapter);
        mGrammarBookReadingAdapter.setViewOnClickListener(v -> toggleTopBottomViewShowState());
        if (!mIsParentLink) {
            // The footer is attached only outside the link host. In the link host its views are
            // still created and updated but never displayed.
            mGrammarReadingRecyclerView.addFootView(mFooterView);
        }
        // Bars are toggled only by scrolls that start with a finger drag. SETTLING is not handled,
        // so a fling keeps the flag set by the drag until the list goes idle. Programmatic scrolls
        // such as scrollToPositionWithOffset begin from idle and leave the bars alone.
        mGrammarReadingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当接触屏幕时，启动滑动显示和隐藏上下底bar；当停止滑动时不隐藏上下底bar
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mCanHideCopBottom = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mCanHideCopBottom = true;
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll with no drag behind it, such as restoring the position after loading,
                // ends here without changing the bars or the finished state.
                if (!mCanHideCopBottom) {
                    return;
                }
                // 向上小于0、向下大于0
                if (recyclerView.canScrollVertically(-1) && recyclerView.canScrollVertically(-1)) {
                    if (dy >= 0 && mLinearLayoutManager.findFirstVisibleItemPosition() >= 1) {
                        // 向下滑动隐藏top and bottom
                        changeTopBottomViewShowState(false);
                    } else if (dy < 0) {
                        // 向上滑动显示
                        changeTopBottomViewShowState(true);
                    }
                } else {
                    // 已在顶部，直接显示阅读器上下底
                    changeTopBottomViewShowState(true);
                }
                // 没有读完时，看到最后一项则记录为读完
                if (!mIsSectionFinished
                        && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == mReadingBookArrayList.size() - 1) {
                    // Runs on each dragged scroll event, but setFullReadState returns at once
                    // after the first call, because it sets mIsSectionFinished before writing.
                    setFullReadState();
                }
            }
        });
        // Its visibility is decided in showGrammarBookReadingContent, after the buy state can be
        // checked.
        mBuyAudioPlayPauseView = mView.findViewById(R.id.book_buy_play_audio_part);
        mBuyAudioPlayPauseView.findViewById(R.id.book_buy).setOnClickListener(v -> buyBook());
        // 开始解析数据
        analysisBookContent();
    }

    /**
     * 章节内容为空时每隔100ms重试，直到取到内容或当前节不可读
     */
    private void analysisBookContent() {
        // When the content is empty, the thread sleeps, calls this method again (which starts a
        // new thread) and then ends. Retrying stops once the fragment is detached from its
        // activity or the section can no longer be read.
        new Thread(() -> {
            String sectionContent = getCurrentSectionContent();
            if (TextUtils.isEmpty(sectionContent)) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace; the retry check below still runs.
                    e.printStackTrace();
                }
                if (getActivity() != null && isCurrentSectionCanRead()) {
                    analysisBookContent();
                }
                return;
            }
            if (mReadingBookArrayList == null) {
                mReadingBookArrayList = new ArrayList<>();
            }
            if (mTmpReadingBookArrayList == null) {
                mTmpReadingBookArrayList = new ArrayList<>();
            }
            // Cleared before each pass so the beans from one pass replace, rather than add to,
            // those of an earlier one.
            mTmpReadingBookArrayList.clear();
            try {
                // The section is a JSON array of entry objects. Any exception partway through
                // jumps to the catch below, and the beans collected up to that point are still
                // shown if there are any.
                JSONArray jsonArray = new JSONArray(sectionContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        GrammarBookReadingBean readingBean = new GrammarBookReadingBean();
                        readingBean.type = jsonObject.optString(TYPE);
                        // Entries with no type string are dropped without a bean.
                        if (TextUtils.isEmpty(readingBean.type)) {
                            Utils.isTesting();
                            continue;
                        }
                        // itemType: 0 标题, 1 正文, 2 line, 3 RtAnswer, 4 quip, 5 Translation, 6 图片, 7 间距
                        switch (readingBean.type) {
                            case "titleOne":
                            case "titleTwo":
                            case "titleThree":
                            case "titleFour":
                                readingBean.itemType = 0;
                                break;
                            case "normal":
                                readingBean.itemType = 1;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "line":
                                readingBean.itemType = 2;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "RtAnswer":
                                readingBean.itemType = 3;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "quip":
                                readingBean.itemType = 4;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "Translation":
                                readingBean.itemType = 5;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "img":
                                readingBean.itemType = 6;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                            case "space":
                                readingBean.itemType = 7;
                                // Space entries carry only spacingType and nothing to display.
                                readingBean.spacingType = jsonObject.optInt("spacingType");
                                break;
                            default:
                                readingBean.itemType = 1;
                                readingBean.indent = jsonObject.optBoolean("indent");
                                break;
                        }
                        if (readingBean.itemType == -1) {
                            continue;
                        }
                        // Spacer beans bypass setItemPadding, so mLastItemType is not updated. An
                        // item after a space is therefore spaced against the item before the
                        // space.
                        if (readingBean.itemType == 7) {
                            mTmpReadingBookArrayList.add(readingBean);
                            continue;
                        }
                        // A "wit" object marks a structured block, which is dropped whole if its
                        // content array is missing or empty. Entries without it take the plain
                        // text or "sub" path in the else branch.
                        JSONObject witJsonObject = jsonObject.optJSONObject("wit");
                        if (witJsonObject != null) {
                            JSONArray contentJsonArray = witJsonObject.optJSONArray(CONTENT);
                            if (contentJsonArray == null || contentJsonArray.length() == 0) {
                                continue;
                            }
                            // Number, title and head are set for every wit entry. Types not
                            // matched by the switch below (for example "normal" with a wit object)
                            // are added with only these fields filled.
                            readingBean.childNumber = witJsonObject.optString(NUM);
                            readingBean.childTitle = witJsonObject.optString(TITLE);
                            readingBean.head = jsonObject.optString(HEAD);
                            switch (readingBean.type) {
                                case "line":
                                    readingBean.childContent = "";
                                    // Content is a list of rows, each row a list of fragment
                                    // objects. Fragments are styled and concatenated, empty rows
                                    // are skipped and rows are joined with <br>. For example, rows
                                    // [[A],[],[B,C]] give A<br>BC, with each letter standing for
                                    // one styled fragment.
                                    for (int j = 0; j < contentJsonArray.length(); j++) {
                                        String tmpContent = "";
                                        JSONArray jsonLinkArray = contentJsonArray.optJSONArray(j);
                                        if (jsonLinkArray != null && jsonLinkArray.length() > 0) {
                                            for (int k = 0; k < jsonLinkArray.length(); k++) {
                                                // getJSONObject, unlike optJSONObject, throws on an
                                                // element that is not an object, which ends the
                                                // whole parse in the catch below.
                                                JSONObject linkJsonObject = jsonLinkArray.getJSONObject(k);
                                                if (linkJsonObject != null) {
                                                    String fragmentContent = createHtmlString(linkJsonObject.optString(TEXT),
                                                            linkJsonObject.optString(STYLE));
                                                    if ("link".equals(linkJsonObject.optString(TYPE))) {
                                                        // Only this fragment is wrapped as the link text.
                                                        fragmentContent = createLinkString(fragmentContent, linkJsonObject.optString("link"));
                                                    }
                                                    tmpContent = tmpContent + fragmentContent;
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(tmpContent)) {
                                            if (!TextUtils.isEmpty(readingBean.childContent)) {
                                                readingBean.childContent += "<br>";
                                            }
                                            readingBean.childContent += tmpContent;
                                        }
                                    }
                                    // Options use the same row layout without link handling, and
                                    // childOptions stays null when there are none.
                                    JSONArray optionArray = witJsonObject.optJSONArray(OPTION);
                                    if (optionArray != null && optionArray.length() > 0) {
                                        readingBean.childOptions = "";
                                        for (int j = 0; j < optionArray.length(); j++) {
                                            String tmpContent = "";
                                            JSONArray jsonLinkArray = optionArray.optJSONArray(j);
                                            if (jsonLinkArray != null && jsonLinkArray.length() > 0) {
                                                for (int k = 0; k < jsonLinkArray.length(); k++) {
                                                    JSONObject linkJsonObject = jsonLinkArray.optJSONObject(k);
                                                    if (linkJsonObject != null) {
                                                        tmpContent = tmpContent + createHtmlString(linkJsonObject.optString(TEXT),
                                                                linkJsonObject.optString(STYLE));
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(tmpContent)) {
                                                if (!TextUtils.isEmpty(readingBean.childOptions)) {
                                                    readingBean.childOptions += "<br>";
                                                }
                                                readingBean.childOptions += tmpContent;
                                            }
                                        }
                                    }
                                    readingBean.childTitle = createHtmlString(readingBean.childTitle, "bold");
                                    break;
                                case "RtAnswer":
                                    // Same row joining as "line", but without link wrapping or
                                    // options, and the title is left unbolded.
                                    readingBean.childContent = "";
                                    for (int j = 0; j < contentJsonArray.length(); j++) {
                                        String tmpContent = "";
                                        JSONArray jsonLinkArray = contentJsonArray.optJSONArray(j);
                                        if (jsonLinkArray != null && jsonLinkArray.length() > 0) {
                                            for (int k = 0; k < jsonLinkArray.length(); k++) {
                                                JSONObject linkJsonObject = jsonLinkArray.getJSONObject(k);
                                                if (linkJsonObject != null) {
                                                    tmpContent = tmpContent + createHtmlString(linkJsonObject.optString(TEXT),
                                                            linkJsonObject.optString(STYLE));
                                                }
                                            }
                                        }
                                        if (!TextUtils.isEmpty(tmpContent)) {
                                            if (!TextUtils.isEmpty(readingBean.childContent)) {
                                                readingBean.childContent += "<br>";
                                            }
                                            readingBean.childContent += tmpContent;
                                        }
                                    }
                                    break;
                                case "quip":
                                    // Content here is a list of child objects, each with its own
                                    // type and a text array of fragments. A child with no type or
                                    // no fragments is skipped.
                                    readingBean.childContentArray = new ArrayList<>();
                                    for (int j = 0; j < contentJsonArray.length(); j++) {
                                        JSONObject jsonObject1 = contentJsonArray.optJSONObject(j);
                                        if (jsonObject1 != null) {
                                            String childTmpType = jsonObject1.optString(TYPE);
                                            JSONArray textJsonArray = jsonObject1.optJSONArray(TEXT);
                                            if (TextUtils.isEmpty(childTmpType) || textJsonArray == null || textJsonArray.length() <= 0) {
                                                continue;
                                            }
                                            ChildContentBean childContentBean = new ChildContentBean();
                                            childContentBean.type = childTmpType;
                                            String tmpContent = "";
                                            for (int k = 0; k < textJsonArray.length(); k++) {
                                                JSONObject childJsonObject = textJsonArray.optJSONObject(k);
                                                if (childJsonObject != null) {
                                                    String fragmentContent = createHtmlString(childJsonObject.optString(TEXT),
                                                            childJsonObject.optString(STYLE));
                                                    if ("link".equals(childJsonObject.optString(TYPE))) {
                                                        fragmentContent = createLinkString(fragmentContent, childJsonObject.optString("link"));
                                                    }
                                                    tmpContent = tmpContent + fragmentContent;
                                                }
                                            }
                                            childContentBean.content = tmpContent;
                                            if ("img".equals(childContentBean.type)) {
                                                // For an image child, the assembled content string
                                                // is passed to getBitmapByPath as the path. The
                                                // lookup runs before the emptiness check below.
                                                childContentBean.bitmap = getBitmapByPath(childContentBean.content);
                                            }
                                            if (!TextUtils.isEmpty(tmpContent)) {
                                                readingBean.childContentArray.add(childContentBean);
                                            }
                                        }
                                    }
                                    break;
                                case "Translation":
                                    // Parsed exactly like "quip", except that the title is passed
                                    // through createHtmlString with the bold style afterwards.
                                    readingBean.childContentArray = new ArrayList<>();
                                    for (int j = 0; j < contentJsonArray.length(); j++) {
                                        JSONObject jsonObject1 = contentJsonArray.optJSONObject(j);
                                        if (jsonObject1 != null) {
                                            String childTmpType = jsonObject1.optString(TYPE);
                                            JSONArray textJsonArray = jsonObject1.optJSONArray(TEXT);
                                            if (TextUtils.isEmpty(childTmpType) || textJsonArray == null || textJsonArray.length() <= 0) {
                                                continue;
                                            }
                                            ChildContentBean childContentBean = new ChildContentBean();
                                            childContentBean.type = childTmpType;
                                            String tmpContent = "";
                                            for (int k = 0; k < textJsonArray.length(); k++) {
                                                JSONObject childJsonObject = textJsonArray.optJSONObject(k);
                                                if (childJsonObject != null) {
                                                    String fragmentContent = createHtmlString(childJsonObject.optString(TEXT),
                                                            childJsonObject.optString(STYLE));
                                                    if ("link".equals(childJsonObject.optString(TYPE))) {
                                                        fragmentContent = createLinkString(fragmentContent, childJsonObject.optString("link"));
                                                    }
                                                    tmpContent = tmpContent + fragmentContent;
                                                }
                                            }
                                            childContentBean.content = tmpContent;
                                            if ("img".equals(childContentBean.type)) {
                                                childContentBean.bitmap = getBitmapByPath(childContentBean.content);
                                            }
                                            if (!TextUtils.isEmpty(tmpContent)) {
                                                readingBean.childContentArray.add(childContentBean);
                                            }
                                        }
                                    }
                                    readingBean.childTitle = createHtmlString(readingBean.childTitle, "bold");
                                    break;
                            }
                        } else {
                            String content = jsonObject.optString("text");
                            String style = jsonObject.optString(STYLE);
                            // A non-empty "sub" array takes precedence over "text": each sub piece
                            // is styled with its own style and optionally linked, and the pieces
                            // are concatenated. The entry-level style applies only when the single
                            // text is used.
                            JSONArray subJsonArray = jsonObject.optJSONArray(SUB);
                            if (subJsonArray != null && subJsonArray.length() > 0) {
                                String subContent = "";
                                for (int j = 0; j < subJsonArray.length(); j++) {
                                    JSONObject colorObject = subJsonArray.optJSONObject(j);
                                    if (colorObject != null) {
                                        String color = createHtmlString(colorObject.optString(TEXT),
                                                colorObject.optString(STYLE));
                                        if ("link".equals(colorObject.optString(TYPE))) {
                                            color = createLinkString(color, colorObject.optString("link"));
                                        }
                                        subContent += color;
                                    }
                                }
                                readingBean.content = subContent;
                            } else if (!TextUtils.isEmpty(content)) {
                                readingBean.content = createHtmlString(content, style);
                            } else {
                                KToast.show(mContext, "内容读取异常");
                                if (Utils.isTesting()) {
                                    // This exception is thrown inside the try, so the catch below
                                    // takes it and parsing stops there, leaving only the beans
                                    // already collected.
                                    throw new RuntimeException("内容读取异常，需要更改数据内容 by devA");
                                }
                            }
                            // Beans whose content is empty or only whitespace are dropped, so the
                            // error branch above never adds a bean.
                            if (TextUtils.isEmpty(readingBean.content) || TextUtils.isEmpty(readingBean.content.trim())) {
                                continue;
                            }
                            if ("normal".equals(readingBean.type)) {
                                // Body paragraphs are indented by prefixing eight
                                // non-breaking-space entities; the indent flag read earlier plays
                                // no part here.
                                readingBean.content = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + readingBean.content;
                            } else if (readingBean.itemType == 6) {
                                if (!TextUtils.isEmpty(readingBean.content)) {
                                    // For image entries, the styled content string itself is used
                                    // as the bitmap path.
                                    readingBean.bitmap = getBitmapByPath(readingBean.content);
                                }
                            }
                        }
                        // Spacing is computed only for beans that are actually kept, in document
                        // order, because each call depends on the previously kept bean.
                        setItemPadding(readingBean);
                        mTmpReadingBookArrayList.add(readingBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("devA", "load data failed", e);
            }
            // On success the list is swapped on the handler's thread. On failure only
            // onLoadDataResult is posted, so the progress view stays up and the list and footer
            // stay hidden.
            if (mTmpReadingBookArrayList != null && mTmpReadingBookArrayList.size() > 0) {
                mHandler.post(() -> {
                    mReadingBookArrayList.clear();
                    mReadingBookArrayList.addAll(mTmpReadingBookArrayList);
                    showGrammarBookReadingContent();
                });
            } else {
                mHandler.post(() -> onLoadDataResult());
                KToast.show(mContext, "内容加载异常");
            }
        }).start();
    }

    /**
     * Runs on the handler's thread after the list has been refilled, and is the only place where
     * the progress view is hidden, which onPause and getCurrentReadingPosition treat as a sign
     * that content is loaded.
     */
    private void showGrammarBookReadingContent() {
        mProgressView.setVisibility(View.INVISIBLE);
        mGrammarReadingRecyclerView.setVisibility(View.VISIBLE);
        mFooterView.setVisibility(View.VISIBLE);
        mGrammarBookReadingAdapter.notifyDataSetChanged();
        changeSectionJumpShowState();
        // A saved position from an earlier, longer version of the section is reset: for example, a
        // saved 40 with 25 beans becomes 0.
        if (mCurrentPosition >= mReadingBookArrayList.size()) {
            mCurrentPosition = 0;
        }
        mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        // The buy bar appears only outside the link host and only while the book is not bought.
        if (!mIsParentLink && !isBookBuy()) {
            mBuyAudioPlayPauseView.setVisibility(View.VISIBLE);
        } else {
            mBuyAudioPlayPauseView.setVisibility(View.INVISIBLE);
        }
        // A stored value of 0 means the hint was never shown. It is set to 1 before the toast so
        // the hint appears once.
        if (Utils.getInteger(mContext, FIRST_READING, 0) == 0) {
            Utils.saveInteger(mContext, FIRST_READING, 1);
            KToast.show(mContext, R.string.ebook_first_reading_toast);
        }
        onLoadDataResult();
    }

    /**
     * With an empty link the text is returned unchanged. Otherwise the result is the jump URL,
     * resolved by getJumpSectionUrl and wrapped in kJumpUrl tags, followed by the text wrapped in
     * kLink tags; for text X and link L that is <kJumpUrl>url</kJumpUrl><kLink>X</kLink>.
     */
    private String createLinkString(String tmpContent, String link) {
        if (!TextUtils.isEmpty(link)) {
            String content = "<kLink>" + tmpContent + "</kLink>";
            String jumpUrl = getJumpSectionUrl(link);
            link = "<kJumpUrl>" + jumpUrl + "</kJumpUrl>";
            tmpContent = link + content;
        }
        return tmpContent;
    }

    /**
     * Picks a spacing class from the previous kept bean's type and the current one. The first bean
     * after construction gets 4. After a titleOne it is 1, and after any other title it is 3,
     * whatever follows. A title after a non-title gets 2 for titleTwo and 3 for titleThree or
     * titleFour, while titleOne keeps 4.
     */
    private void setItemPadding(GrammarBookReadingBean readingBean) {
        readingBean.paddingType = 4;
        if (mLastItemType != -1) {
            switch (mLastItemType) {
                case 0: // 标题
                    switch (mLastType) {
                        case "titleOne":
                            readingBean.paddingType = 1;
                            break;
                        case "titleTwo":
                        case "titleThree":
                        case "titleFour":
                            readingBean.paddingType = 3;
                            break;
                        default:
                            readingBean.paddingType = 3;
                            break;
                    }
                    break;
                case 1: // 正文
                    // After body text, body or image gets 4, a line gets 5 and RtAnswer, quip or
                    // Translation get 3. For example, normal then line gives 5.
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 6:
                            readingBean.paddingType = 4;
                            break;
                        case 2:
                            readingBean.paddingType = 5;
                            break;
                        default:
                            readingBean.paddingType = 3;
                            break;
                    }
                    break;
                case 2: // line
                    // After a line, body or image gets 3, another line gets 5 and the remaining
                    // block types get 4. The quip and Translation cases below use the same table.
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 6:
                            readingBean.paddingType = 3;
                            break;
                        case 2:
                            readingBean.paddingType = 5;
                            break;
                        default:
                            readingBean.paddingType = 4;
                            break;
                    }
                    break;
                case 3: // RtAnswer
                    // After an answer block, body, line or image gets 3 and the other block types
                    // get 4.
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 2:
                        case 6:
                            readingBean.paddingType = 3;
                            break;
                        default:
                            readingBean.paddingType = 4;
                            break;
                    }
                    break;
                case 4: // quip
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 6:
                            readingBean.paddingType = 3;
                            break;
                        case 2:
                            readingBean.paddingType = 5;
                            break;
                        default:
                            readingBean.paddingType = 4;
                            break;
                    }
                    break;
                case 5: // Translation
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 6:
                            readingBean.paddingType = 3;
                            break;
                        case 2:
                            readingBean.paddingType = 5;
                            break;
                        default:
                            readingBean.paddingType = 4;
                            break;
                    }
                    break;
                case 6: // 图片
                    // After an image, body or image gets 4 and everything else, including a line,
                    // gets 3.
                    switch (readingBean.itemType) {
                        case 0:
                            switch (readingBean.type) {
                                case "titleTwo":
                                    readingBean.paddingType = 2;
                                    break;
                                case "titleThree":
                                case "titleFour":
                                    readingBean.paddingType = 3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                        case 6:
                            readingBean.paddingType = 4;
                            break;
                        default:
                            readingBean.paddingType = 3;
                            break;
                    }
                    break;
            }
        }
        // Stored only after the decision, so the next call compares against this bean. Spacer
        // beans never reach this point.
        mLastItemType = readingBean.itemType;
        mLastType = readingBean.type;
    }

    /**
     * Text size changes alter item heights, so the first visible item is captured before rebinding
     * and scrolled back to the top edge afterwards.
     */
    @Override
    public void onChangeTextSizeRefresh() {
        if (mGrammarBookReadingAdapter != null) {
            mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            mGrammarBookReadingAdapter.notifyDataSetChanged();
            if (mCurrentPosition >= mReadingBookArrayList.size()) {
                mCurrentPosition = 0;
            }
            mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
    }

    @Override
    public int[] getCurrentReadingPosition() {
        int totalCount = 0;
        if (mGrammarReadingRecyclerView != null && mProgressView.getVisibility() == View.INVISIBLE
                && mLinearLayoutManager != null && mReadingBookArrayList != null) {
            mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            totalCount = mReadingBookArrayList.size();
        }
        return new int[]{mCurrentPosition, totalCount};
    }

    /**
     * canJumpNextOrLastSection(true) asks about the next section and false about the previous one.
     * An unavailable direction is greyed with color_6 and its button only records the section as
     * finished. Nothing here restores the enabled look.
     */
    private void changeSectionJumpShowState() {
        if (!canJumpNextOrLastSection(true)) {
            mNextChapterText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            mNextChapterImageButton.setColorRes(R.color.transparent);
            mNextChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
            mNextChapterImageButton.setOnClickListener(v -> {
                if (mLinearLayoutManager != null && mReadingBookArrayList != null) {
                    setFullReadState();
                }
            });
        }
        if (!canJumpNextOrLastSection(false)) {
            mLastChapterText.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            mLastChapterImageButton.setColorRes(R.color.transparent);
            mLastChapterImageButton.setDefaultColorTint(ThemeUtil.getThemeResourceId(mContext, R.color.color_6));
            mLastChapterImageButton.setOnClickListener(v -> setFullReadState());
        }
    }

    /**
     * Writes a 100 percent, finished record once per fragment. The flag is set before the database
     * call so that later scroll events and button presses return at the top.
     */
    private void setFullReadState() {
        if (mIsSectionFinished) {
            return;
        }
        // 父界面调用时不记录
        if (mIsParentLink) {
            return;
        }
        if (mLinearLayoutManager != null && mReadingBookArrayList != null) {
            mIsSectionFinished = true;
            mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            DBManage.getInstance(mContext).updateGrammarBookReadingRecord(getBookId(), getSectionNumber(),
                    mCurrentPosition, 100, true, mReadingBookArrayList.size());
        }
    }

    @Override
    public void onPause() {
        // Progress is saved only once content is shown and outside the link host. The list then
        // has at least one bean, because the progress view is hidden only after a non-empty list
        // arrives, so the division is defined.
        if (mGrammarReadingRecyclerView != null && mProgressView.getVisibility() == View.INVISIBLE && !mIsParentLink) {
            if (mLinearLayoutManager != null && mReadingBookArrayList != null) {
                mCurrentPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Percentage of beans reached, counting the first visible one. For example, a
                // first visible index of 9 of 40 gives 10 * 100 / 40 = 25. A no-position result of
                // -1 gives 0, and values above 100 are capped.
                int readPercent = (mCurrentPosition + 1) * 100 / mReadingBookArrayList.size();
                if (readPercent >= 100) {
                    readPercent = 100;
                }
                DBManage.getInstance(mContext).updateGrammarBookReadingRecord(getBookId(), mReadingSectionNumber,
                        mCurrentPosition, readPercent, false, mReadingBookArrayList.size());
            }
        }
        super.onPause();
    }

    /**
     * One displayable row produced by the parser and read by GrammarBookReadingAdapter; which
     * fields are filled depends on itemType.
     */
    public class GrammarBookReadingBean {
        // 视图类型 title, content
        int itemType = 100;
        // 前面是否需要加空格
        boolean indent;
        // 展示内容
        String content;
        /**
         * Copied from the entry's "head" key; only entries with a wit object set it.
         */
        String head;
        // 选择题，题目内容
        String childContent;
        // 选择题，题目编号
        String childNumber;
        // 选择题，题目标题内容
        String childTitle;
        // 图片资源
        Bitmap bitmap;
        /**
         * Raw type string from the JSON. It is kept alongside itemType because titles share
         * itemType 0 and the spacing rules need their subtype.
         */
        String type;
        // 选择题，题目选项
        String childOptions;
        // quip、Translation 的子内容
        ArrayList<ChildContentBean> childContentArray;
        // 记录该行间距情况 参照接口
        int spacingType;
        // 行间距
        int paddingType;
    }

    /**
     * One child of a quip or Translation block, made from the child's type and its concatenated,
     * styled text fragments. bitmap is set only when the type is "img".
     */
    public class ChildContentBean {
        String type;
        String content;
        Bitmap bitmap;
    }

    /**
     * JSON keys read by the parser. The literals "text" and "link" are also used directly in a few
     * places.
     */
    private static final String CONTENT = "content";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String OPTION = "option";
    private static final String NUM = "num";
    private static final String HEAD = "head";
    private static final String TEXT = "text";
    private static final String STYLE = "style";
    private static final String SUB = "sub";
    /**
     * Key of the integer in Utils storage that records whether the first-reading hint has been
     * shown.
     */
    private static final String FIRST_READING = "first_reading";
}
