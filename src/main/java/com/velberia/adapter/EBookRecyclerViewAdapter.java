/*
 * Displays an e-book as a flat RecyclerView list in which every row inflates the same item layout
 * holding one sub-view group per entry kind. onBindViewHolder reads the entry's type string, calls
 * changeViewVisibilityState to show only the matching group, then fills that group and sets its
 * padding, often based on the previous entry's type. Text size comes from setBookTextSizeLevel,
 * and image and chapter-line sizes come from the parent view's width saved in onCreateViewHolder.
 * The click listener, book id and search listener are copied into each holder when it is built, so
 * their setters must run before the list creates holders.
 */
package com.velberia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.KAdaptTextView;
import com.velberia.interfaces.ISearchWordEbookListener;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.List;

public class EBookRecyclerViewAdapter extends RecyclerView.Adapter<EBookRecyclerViewAdapter.EBookTextViewHolder>{
    /**
     * Shared by every bind; before each measurement it is set to the chapter name view's text size
     * and typeface, so the measured width matches what that view draws.
     */
    private Paint mPaint;
    /**
     * Kept by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so changes the caller makes to it show up on the next bind.
     */
    private List<EBookDataBean> mEBookDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Added to the top padding of the FIRST row, together with the title bar height.
     */
    private int mStatusBarHeight = 0;
    /**
     * Pixel size applied to content, question, answer and free text; it stays 0 until
     * setBookTextSizeLevel is called, and rows already shown change size only when they are bound
     * again.
     */
    private int mTextSize = 0;
    /**
     * Read only inside the holder constructor, so a listener set after holders exist never reaches
     * them.
     */
    private View.OnClickListener mViewOnClickListener;
    /**
     * Passed with mISearchWordEbookListener to every link-capable text view when a holder is
     * built; like the click listener, later changes reach only holders created afterwards.
     */
    private String mEbookID;
    private ISearchWordEbookListener mISearchWordEbookListener;
    /**
     * Holds the parent from the latest onCreateViewHolder call; its width sizes images and the
     * chapter line, and getWidth returns 0 before the parent has been laid out.
     */
    private ViewGroup parentView;
    /**
     * Keys used inside freeStyle tokens; a token takes effect only when it starts with the key and
     * the rest is all digits, for example "margintop=12".
     */
    private static final String MARGIN_LEFT = "marginleft=";
    private static final String MARGIN_TOP = "margintop=";
    private static final String MARGIN_BOTTOM = "marginbottom=";
    private static final String TEXT_SIZE = "textsize=";
    private static final String TEXT_COLOR = "textcolor=";

    /**
     * Values of EBookDataBean.type, matched exactly in onBindViewHolder and
     * changeViewVisibilityState; a type matching none of them leaves every group hidden and binds
     * nothing.
     */
    private static final String CONTENT = "content";
    private static final String IMG = "img";
    private static final String FREE = "free";
    private static final String CHAPTER = "chapter";
    private static final String CONTENT1 = "content1";
    private static final String FIRST = "first";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private static final String LAST = "last";
    private static final String PART = "part";
    private static final String CENTER = "center";
    private static final String CENTER2 = "center2";
    private static final String TAG = EBookRecyclerViewAdapter.class.getSimpleName();

    /**
     * Reads the status bar height once here, so the FIRST row's offset does not follow later
     * changes in status bar height.
     */
    public EBookRecyclerViewAdapter(Context mContext, List<EBookDataBean> mEBookDatas) {
        mPaint = new Paint();
        this.mEBookDatas = mEBookDatas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mStatusBarHeight = Utils.getStatusBarHeight(mContext);
    }

    /**
     * Maps levels 0 to 5 to dimension resources from smallest to largest; any other level,
     * negative ones included, falls back to the same size as level 2.
     */
    public void setBookTextSizeLevel(int level) {
        switch (level) {
            case 0:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_small_small);
                break;
            case 1:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_small_book);
                break;
            case 2:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_change_normal);
                break;
            case 3:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_change_big);
                break;
            case 4:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_big_big);
                break;
            case 5:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_big_big_big);
                break;
            default:
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.ebook_content_text_size_change_normal);
        }
    }

    /**
     * Call before the list creates holders, because the holder constructor copies both values into
     * its text views.
     */
    public void setSearchWordEbookListerAndBookID(String bookId, ISearchWordEbookListener ISearchWordEbookListener) {
        this.mEbookID = bookId;
        this.mISearchWordEbookListener = ISearchWordEbookListener;
    }

    @Override
    public EBookTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved so that onBindViewHolder can size rows by the list's width without a layout pass
        // of its own.
        this.parentView = parent;
        return new EBookTextViewHolder(mInflater.inflate(R.layout.ebook_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final EBookTextViewHolder holder, final int position) {
        // temType stays empty for positions 0 and 1, so spacing that depends on the previous entry
        // applies only from position 2 onward.
        final EBookDataBean eBookDataBean = mEBookDatas.get(position);
        String temType = "";
        if (position > 1) {
            temType = mEBookDatas.get(position - 1).type;
        }

        // Holders are reused for every type, so all groups but the current one are hidden first;
        // each case below also resets its own padding for the same reason.
        changeViewVisibilityState(holder, eBookDataBean.type);

        // FIRST gets top padding equal to the title bar height plus the status bar height, so the
        // next row begins below that height.
        switch (eBookDataBean.type) {
            // 首
            case FIRST:
                //头设置padding预留高度
                holder.headTextView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height) +
                        mStatusBarHeight, 0, 0);
                break;
            // 尾
            case LAST:
                // The bottom-control height becomes top padding on the footer, leaving that much
                // empty space after the last entry.
                holder.footTextView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.bottom_control_height), 0, 0);
                break;
            // 帕特
            case PART:
                // The part group only needs its text; it has no padding rule of its own.
                holder.partTextView.setText(eBookDataBean.partString);
                break;
            // 章节头
            case CHAPTER:
                // The name is shown first and then hidden only when the number is present and the
                // name is empty.
                holder.chapterName.setText(eBookDataBean.chapterName);
                holder.chapterName.setVisibility(View.VISIBLE);
                // Cleared here so that a recycled holder does not keep the top gap added at the
                // end of this case.
                holder.chapterView.setPadding(0, 0, 0, 0);
                // Three layouts: no number shows only the name; a number without a name shows only
                // the number; both show number, name and a divider line.
                if (TextUtils.isEmpty(eBookDataBean.chapterNumber)) {//无节号
                    holder.chapterNumber.setVisibility(View.GONE);
                    holder.chapterLine.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(eBookDataBean.chapterName)) {//无节标题

                    holder.chapterNumber.setVisibility(View.VISIBLE);
                    holder.chapterNumber.setText(eBookDataBean.chapterNumber);
                    holder.chapterLine.setVisibility(View.GONE);
                    holder.chapterName.setVisibility(View.GONE);
                } else {//节号都有
                    holder.chapterNumber.setVisibility(View.VISIBLE);
                    holder.chapterLine.setVisibility(View.VISIBLE);
                    holder.chapterNumber.setText(eBookDataBean.chapterNumber);
                    // The measured width of the name sets how far the divider line reaches.
                    mPaint.setTextSize(holder.chapterName.getTextSize());
                    mPaint.setTypeface(holder.chapterName.getTypeface());
                    float chapterNameEndX = mPaint.measureText(eBookDataBean.chapterName);
                    // Example: parent width 1080, side margin 40 and name width 300 give 1080 - 40
                    // - 40 - 300 = 700 px of right padding on the line.
                    int lineEndX = (int) (parentView.getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_margin_left_right) -
                            mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_margin_left_right) - chapterNameEndX);
                    holder.chapterLine.setPadding(0, 0, lineEndX, 0); //线占剩余宽度
                }
                // Adds the chapter top gap at position 0 and at every position from 2 on, except
                // directly after a PART entry; position 1 never gets it.
                if(position != 1 && !temType.equals(PART)){
                    //章节头设置padding预留高度
                    holder.chapterView.setPadding(holder.chapterView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_chapter_padding_bottom),
                            holder.chapterView.getPaddingRight(), holder.chapterView.getPaddingBottom());
                }
                break;

            case CONTENT1:
            case CONTENT:
                // Size, padding and gravity are all reset on each bind, so a recycled holder does
                // not keep values from another entry.
                holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                holder.contentTextView.setPadding(0, 0, 0, 0);
                // Hands the translation button to the content view before the text is set.
                holder.contentTextView.setLastView(holder.zhButton);
                holder.contentTextView.setText(eBookDataBean.contentString);
                // Reset to left so that a holder once centered by a style does not stay centered.
                holder.contentTextView.setGravity(Gravity.LEFT);
                // The click handler is set only when a translation exists; otherwise the button
                // stays hidden by changeViewVisibilityState.
                if (!TextUtils.isEmpty(eBookDataBean.zhString)) {
                    holder.zhButton.setVisibility(View.VISIBLE);
                    holder.zhButton.setSelected(false);
                    holder.zhButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selected state acts as the toggle: selected means the
                            // translation window has been opened from this button.
                            if (holder.zhButton.isSelected()) { //关闭
                                holder.zhButton.setSelected(false, true);
                            } else {//显示中文
                                holder.zhButton.setSelected(true);
                                NoticeWindow noticeWindow = new NoticeWindow();
                                int[] location = new int[2];
                                // The button's position in the window is passed to NoticeWindow so
                                // the popup opens at the button.
                                holder.zhButton.getLocationInWindow(location);
                                noticeWindow.initWindow(location[0], location[1], mContext, eBookDataBean.zhString, holder.zhButton);
                            }
                        }
                    });
                }
                // After CONTENT, IMG, CONTENT1 or FREE the paragraph gets the break_2 top gap;
                // after any other type, or at positions 0 and 1, it keeps zero top padding.
                if (position > 1) {
                    if (temType.equals(CONTENT) || temType.equals(IMG)) { // 内容与段落之间也需要间隔
                        holder.contentTextView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2), 0, 0);
                    } else if (temType.equals(CONTENT1) || temType.equals(IMG) || temType.equals(FREE)) {//和上一个内容相邻
                        holder.contentTextView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2), 0, 0);
                    }
                }
                // Styles apply to CONTENT only, not CONTENT1; the string is split on "|" and
                // either center token centers the text horizontally, while other tokens are
                // ignored.
                if (!TextUtils.isEmpty(eBookDataBean.contentStyle) && eBookDataBean.type.equals(CONTENT)) {// 内容居中等
                    String[] tempStyle = eBookDataBean.contentStyle.split("\\|");
                    for (String str : tempStyle) {
                        switch (str) {// 样式内容居中显示
                            case CENTER2:
                            case CENTER:
                                holder.contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case IMG:
                // Cleared first because only some branches below set padding again.
                holder.imageView.setPadding(0, 0, 0, 0);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // The image row always takes the full parent width; its height starts as the
                // bitmap's own height.
                int maxWidth = parentView.getWidth();
                params.width = maxWidth;
                // The bitmap must be non-null for IMG entries, since its size is read here.
                params.height = eBookDataBean.bitmap.getHeight();
                // A centered image is drawn unscaled; when not at position 1 the row also grows by
                // the break_2 gap that is added as top padding, so the image is not cropped.
                if (eBookDataBean.centerSelf) {// 居中
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                    if (position != 1) {
                        holder.imageView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2), 0, 0);
                        params.height += mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2);
                    }
                    holder.imageView.setLayoutParams(params);
                } else {
                    // FIT_XY stretches the bitmap to fill the row minus padding, so the row height
                    // is scaled by the same factor as the width.
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    int margin = 0;
                    // On a pad one eighth of the width is kept free on each side; on other devices
                    // margin stays 0.
                    if (KApp.getApplication().isPad()) {
                        margin = maxWidth / 8;
                    }
                    // Multiplying before dividing keeps integer precision. Example: width 1080 on
                    // a pad gives margin 135; a 600x400 bitmap gives (1080 - 270) * 400 / 600 =
                    // 540. On a phone, 1080 * 400 / 600 = 720.
                    int bitmapRealHeight = (maxWidth - margin * 2) * eBookDataBean.bitmap.getHeight() / eBookDataBean.bitmap.getWidth();
                    // At position 1 the image gets no top gap; elsewhere the break_2 gap is added
                    // both to the height and as top padding.
                    if (position == 1) {
                        params.width = maxWidth;
                        params.height = bitmapRealHeight;
                        holder.imageView.setLayoutParams(params);
                        holder.imageView.setPadding(margin, 0, margin, 0);
                    } else {
                        params.height = bitmapRealHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2);
                        holder.imageView.setLayoutParams(params);
                        holder.imageView.setPadding(margin, mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2), margin, 0);
                    }
                }
                holder.imageView.setImageBitmap(eBookDataBean.bitmap);
                break;
            // Top padding is reset to 0, then set by the previous type: a gap after another
            // answer, an inner gap after a question, none otherwise.
            case ANSWER:
                holder.answerView.setPadding(holder.answerView.getPaddingLeft(), 0, 0, 0);
                // Number and text both follow the chosen reading size; an empty number hides its
                // view so the text moves left.
                holder.answerNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                holder.answerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                if (!TextUtils.isEmpty(eBookDataBean.answerNumber)) {
                    holder.answerNumber.setVisibility(View.VISIBLE);
                    holder.answerNumber.setText(eBookDataBean.answerNumber);
                } else {
                    holder.answerNumber.setVisibility(View.GONE);
                }
                holder.answerName.setText(eBookDataBean.answerString);
                if (temType.equals(ANSWER)) {//是否与答案相邻
                    holder.answerView.setPadding(holder.answerView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_question_padding_small),
                            holder.answerView.getPaddingRight(), holder.answerView.getPaddingRight());
                } else if (temType.equals(QUESTION)) {
                    holder.answerView.setPadding(holder.answerView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_question_padding_inside),
                            holder.answerView.getPaddingRight(), holder.answerView.getPaddingRight());
                }
                break;
            case QUESTION:
                // Top padding is reset to 0 and becomes the outer gap when the previous entry is
                // an answer, content or image.
                holder.questionView.setPadding(holder.questionView.getPaddingLeft(), 0, 0, 0);
                holder.questionNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                holder.questionName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                if (!TextUtils.isEmpty(eBookDataBean.questionNumber)) {
                    holder.questionNumber.setVisibility(View.VISIBLE);
                    holder.questionNumber.setText(eBookDataBean.questionNumber);
                } else {
                    holder.questionNumber.setVisibility(View.GONE);
                }
                holder.questionName.setText(eBookDataBean.questionString);
                if (temType.equals(ANSWER)) {//是否和答案相邻
                    holder.questionView.setPadding(holder.questionView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_question_padding_outside),
                            holder.questionView.getPaddingRight(), holder.questionView.getPaddingRight());
                } else if (temType.equals(CONTENT) || temType.equals(IMG)) {
                    holder.questionView.setPadding(holder.questionView.getPaddingLeft(), mContext.getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_question_padding_outside),
                            holder.questionView.getPaddingRight(), holder.questionView.getPaddingRight());
                }
                break;
            case FREE:
                // Padding is cleared first, so the style margins below start from 0 and the right
                // padding stays 0.
                holder.freeTextView.setPadding(0, 0, 0, 0);
                holder.freeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                holder.freeTextView.setText(eBookDataBean.freeString);
                if (!TextUtils.isEmpty(eBookDataBean.freeStyle)) {
                    // Tokens are separated by "|" and read in order, so a later token of the same
                    // key overrides an earlier one.
                    String[] freeStyles = eBookDataBean.freeStyle.split("\\|");
                    try {
                        // Margins are collected in local variables and applied together after the
                        // loop.
                        int leftPadding = holder.freeTextView.getPaddingLeft();
                        int topPadding = holder.freeTextView.getPaddingTop();
                        int bottomPadding = holder.freeTextView.getPaddingBottom();
                        for (String freeStyle : freeStyles) {
                            // textsize is taken as raw pixels, without density scaling, unlike the
                            // margin keys.
                            if (freeStyle.contains(TEXT_SIZE)) {// 修改textsize
                                if (freeStyle.substring(TEXT_SIZE.length()).matches("[0-9]+")) {
                                    holder.freeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.valueOf(freeStyle.substring(TEXT_SIZE.length())));
                                }
                            } else if (freeStyle.contains(TEXT_COLOR)) {// 修改textcolor
                                if (freeStyle.substring(TEXT_COLOR.length()).matches("[0-9]+")) {
                                    // The decimal digits are parsed to an int and passed straight
                                    // to setTextColor as a packed color value.
                                    holder.freeTextView.setTextColor(Integer.valueOf(freeStyle.substring(TEXT_COLOR.length())));
                                }
                            } else if (freeStyle.contains(MARGIN_LEFT)) {// 修改marginLeft
                                if (freeStyle.substring(MARGIN_LEFT.length()).matches("[0-9]+")) {
                                    // Margins are in dp and multiplied by screen density; with
                                    // density 3, "marginleft=8" gives 24 px.
                                    leftPadding = (int) (Integer.valueOf(freeStyle.substring(MARGIN_LEFT.length())) *
                                            mContext.getResources().getDisplayMetrics().density);
                                }
                            } else if (freeStyle.contains(MARGIN_TOP)) {// 修改marginTop
                                if (freeStyle.substring(MARGIN_TOP.length()).matches("[0-9]+")) {
                                    topPadding = (int) (Integer.valueOf(freeStyle.substring(MARGIN_TOP.length())) *
                                            mContext.getResources().getDisplayMetrics().density);
                                }
                            } else if (freeStyle.contains(MARGIN_BOTTOM)) {// 修改marginBottom
                                if (freeStyle.substring(MARGIN_BOTTOM.length()).matches("[0-9]+")) {
                                    bottomPadding = (int) (Integer.valueOf(freeStyle.substring(MARGIN_BOTTOM.length())) *
                                            mContext.getResources().getDisplayMetrics().density);
                                }
                            }
                        }
                        // Applied once after all tokens; the right padding is kept as it is.
                        holder.freeTextView.setPadding(leftPadding, topPadding, holder.freeTextView.getPaddingRight(), bottomPadding);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Set text style filed", e);
                    }
                }
                break;
            default:
                break;

        }

    }

    @Override
    public int getItemCount() {
        // Every list element is one row, FIRST and LAST entries included.
        return mEBookDatas.size();
    }

    /**
     * Inner, not static, so the constructor can read the adapter's listener and book fields at
     * creation time.
     */
    public class EBookTextViewHolder extends RecyclerView.ViewHolder {
        private TextView headTextView;
        private TextView footTextView;
        private HyperLinkTextView partTextView;

        private View chapterView;
        private HyperLinkTextView chapterName;
        private HyperLinkTextView chapterNumber;
        private ImageView chapterLine;

        private KAdaptTextView contentTextView;
        private StylableButton zhButton;

        private ImageView imageView;

        private View questionView;
        private HyperLinkTextView questionNumber;
        private HyperLinkTextView questionName;

        private View answerView;
        private HyperLinkTextView answerNumber;
        private HyperLinkTextView answerName;

        private HyperLinkTextView freeTextView;

        /**
         * Looks up every group of the shared layout once and wires the click and search listeners
         * into it; values set later on the adapter are not copied into holders that already exist.
         */
        public EBookTextViewHolder(View itemView) {
            super(itemView);
            // Taps on empty parts of the row go to the same listener as taps on its text views.
            itemView.setOnClickListener(mViewOnClickListener);
            this.headTextView = (TextView) itemView.findViewById(R.id.head_text_view);
            this.footTextView = (TextView) itemView.findViewById(R.id.foot_text_view);
            this.partTextView = (HyperLinkTextView) itemView.findViewById(R.id.part);
            this.partTextView.setParentOnClickListener(mViewOnClickListener);
            this.partTextView.setEbookId(mEbookID, mISearchWordEbookListener);

            this.chapterView = itemView.findViewById(R.id.chapter);
            this.chapterNumber = (HyperLinkTextView) itemView.findViewById(R.id.content_chapter_number);
            this.chapterNumber.setParentOnClickListener(mViewOnClickListener);
            this.chapterName = (HyperLinkTextView) itemView.findViewById(R.id.content_chapter_name);
            this.chapterName.setParentOnClickListener(mViewOnClickListener);
            this.chapterLine = (ImageView) itemView.findViewById(R.id.content_chapter_line);
            this.chapterLine.setOnClickListener(mViewOnClickListener);
            this.chapterNumber.setEbookId(mEbookID, mISearchWordEbookListener);
            this.chapterName.setEbookId(mEbookID, mISearchWordEbookListener);

            this.contentTextView = (KAdaptTextView) itemView.findViewById(R.id.content);
            this.contentTextView.setParentOnClickListener(mViewOnClickListener);
            this.zhButton = (StylableButton) itemView.findViewById(R.id.button_zh);
            this.contentTextView.setEbookId(mEbookID, mISearchWordEbookListener);

            this.imageView = (ImageView) itemView.findViewById(R.id.imageview);
            this.imageView.setOnClickListener(mViewOnClickListener);

            this.questionView = itemView.findViewById(R.id.question);
            this.questionNumber = (HyperLinkTextView) itemView.findViewById(R.id.content_question_number);
            this.questionName = (HyperLinkTextView) itemView.findViewById(R.id.content_question_title);
            this.questionName.setParentOnClickListener(mViewOnClickListener);
            this.questionNumber.setEbookId(mEbookID, mISearchWordEbookListener);
            this.questionName.setEbookId(mEbookID, mISearchWordEbookListener);

            this.answerView = itemView.findViewById(R.id.answer);
            this.answerNumber = (HyperLinkTextView) itemView.findViewById(R.id.content_answer_number);
            this.answerName = (HyperLinkTextView) itemView.findViewById(R.id.content_answer_title);
            this.answerName.setParentOnClickListener(mViewOnClickListener);
            this.answerNumber.setEbookId(mEbookID, mISearchWordEbookListener);
            this.answerName.setEbookId(mEbookID, mISearchWordEbookListener);

            this.freeTextView = itemView.findViewById(R.id.free);
            this.freeTextView.setParentOnClickListener(mViewOnClickListener);
            this.freeTextView.setEbookId(mEbookID, mISearchWordEbookListener);

        }
    }

    /**
     * One entry of the book; type selects which of the other fields are read, and unused fields
     * may stay null.
     */
    public static class EBookDataBean {
        public String type;
        public String chapterNumber;
        public String chapterName;
        /**
         * Needed for IMG entries; for images that are not centered its width must be non-zero,
         * since the scaled height divides by it.
         */
        public Bitmap bitmap;
        /**
         * When true the image is drawn unscaled in a full-width row instead of stretched.
         */
        public boolean centerSelf = false; // 居中
        public String zhString;
        public String partString;
        public String contentString;
        /**
         * Tokens separated by "|"; only "center" and "center2" have an effect, and only on CONTENT
         * entries.
         */
        public String contentStyle;
        public String questionNumber;
        public String questionString;
        public String answerNumber;
        public String answerString;
        public String freeString;
        /**
         * Tokens separated by "|" of the form key=digits, using the TEXT_SIZE, TEXT_COLOR and
         * margin keys.
         */
        public String freeStyle;

    }

    /**
     * Each case shows one group and hides every other, since any holder may have shown a different
     * type before.
     */
    private void changeViewVisibilityState(EBookTextViewHolder holder, String type) {
        // Hidden for every type; the content case shows it again only when a translation exists.
        holder.zhButton.setVisibility(View.GONE);
        switch (type) {
            case FIRST:
                holder.headTextView.setVisibility(View.VISIBLE);
                holder.footTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case LAST:
                holder.footTextView.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case PART:
                holder.partTextView.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case CHAPTER:
                holder.chapterView.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case CONTENT:
            case CONTENT1:
                holder.contentTextView.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case IMG:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case QUESTION:
                holder.questionView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case ANSWER:
                holder.answerView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                holder.freeTextView.setVisibility(View.GONE);
                break;
            case FREE:
                holder.freeTextView.setVisibility(View.VISIBLE);
                holder.answerView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                break;
            // Unknown types hide every group, leaving the row empty.
            default:
                holder.freeTextView.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.headTextView.setVisibility(View.GONE);
                holder.chapterView.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.footTextView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.GONE);
                holder.partTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Call before the list creates holders; only holders built afterwards receive this listener.
     */
    public void setViewOnClickListener(View.OnClickListener onClickListener){
        this.mViewOnClickListener = onClickListener;
    }

}
