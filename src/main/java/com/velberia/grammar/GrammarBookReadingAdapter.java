/*
 * Renders a grammar-book reading page in a RecyclerView from a flat list of beans. Each bean's
 * itemType picks one of eight row kinds: headings, paragraphs, exercise questions, answers, boxed
 * groups of paragraphs and images, translation blocks, standalone images and blank spacers.
 * onCreateViewHolder inflates a layout for each kind, and the holder constructors wire click
 * listeners and link handling once. onBindViewHolder then fills the text, scales most text sizes
 * by a stored user level, and indents and pads the row. The click listener is shared state that
 * the constructors read, so setViewOnClickListener must run before the first rows are created.
 */
package com.velberia.grammar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.SpotImageView;
import com.velberia.comui.theme.StylableDashLinearLayout;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * Keeps the caller's list by reference, not a copy, so getItemCount and getItemViewType always
 * read its current contents.
 */
public class GrammarBookReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = GrammarBookReadingAdapter.class.getSimpleName();
    /**
     * These are the row kinds returned by getItemViewType. Each bean's itemType must hold one of
     * these eight values, because onCreateViewHolder builds a holder only for them and
     * onBindViewHolder casts the holder by the same value.
     */
    public static final int GRAMMAR_BOOK_READING_TITLE_TYPE = 0;
    public static final int GRAMMAR_BOOK_READING_CONTENT_TYPE = 1;
    public static final int GRAMMAR_BOOK_READING_QUESTION_TYPE = 2;
    public static final int GRAMMAR_BOOK_READING_ANSWER_TYPE = 3;
    public static final int GRAMMAR_BOOK_READING_PUNCH_LINE_DOT_EYEBALL = 4;
    public static final int GRAMMAR_BOOK_READING_TRANSLATION = 5;
    public static final int GRAMMAR_BOOK_READING_IMAGE = 6;
    public static final int GRAMMAR_BOOK_READING_SPACE = 7;
    private Context mContext;
    private ArrayList<GrammarBookReadingFragment.GrammarBookReadingBean> mContentList;
    /**
     * Holder constructors and the child views built during bind both read this listener.
     * Constructors copy the reference when they run, so a listener set later reaches only views
     * built after that.
     */
    private View.OnClickListener mViewOnClickListener;

    /**
     * The context is used to inflate layouts, read dimensions and theme colors, and fetch the
     * stored text-size level.
     */
    public GrammarBookReadingAdapter(Context context,
            ArrayList<GrammarBookReadingFragment.GrammarBookReadingBean> list) {
        mContext = context;
        mContentList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null when viewType is outside the eight constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case GRAMMAR_BOOK_READING_TITLE_TYPE:
                // Each layout is inflated against the RecyclerView parent with attachToRoot false.
                // Its root layout params therefore come from the parent, while RecyclerView
                // attaches the view itself.
                View titleView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_title, viewGroup, false);
                viewHolder = new GrammarBookTitleViewHolder(titleView);
                break;
            case GRAMMAR_BOOK_READING_CONTENT_TYPE:
                View contentView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_content, viewGroup, false);
                viewHolder = new GrammarBookContentViewHolder(contentView);
                break;
            case GRAMMAR_BOOK_READING_QUESTION_TYPE:
                View questionView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_question, viewGroup, false);
                viewHolder = new GrammarBookQuestionViewHolder(questionView);
                break;
            case GRAMMAR_BOOK_READING_ANSWER_TYPE:
                View answerView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_right_answer, viewGroup, false);
                viewHolder = new GrammarBookRightAnswerViewHolder(answerView);
                break;
            case GRAMMAR_BOOK_READING_PUNCH_LINE_DOT_EYEBALL:
                View eyeballView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_punch_line_dot_eyeball, viewGroup, false);
                viewHolder = new GrammarBookLineDotEyeballViewHolder(eyeballView);
                break;
            case GRAMMAR_BOOK_READING_TRANSLATION:
                View translation = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_translation, viewGroup, false);
                viewHolder = new GrammarBookTranslationViewHolder(translation);
                break;
            case GRAMMAR_BOOK_READING_IMAGE:
                View imageView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_image_view, viewGroup, false);
                viewHolder = new GrammarBookImageViewHolder(imageView);
                break;
            case GRAMMAR_BOOK_READING_SPACE:
                View spaceView = LayoutInflater.from(mContext).inflate(R.layout
                        .grammar_book_reading_list_item_spce_view, viewGroup, false);
                viewHolder = new GrammarBookSpaceViewHolder(spaceView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Binds in two stages. First, a switch on the bean's itemType fills the content for that row
     * kind. Then a shared tail applies the bean's paddingType top padding to the holder's
     * paddingView. Holders are recycled, so each branch resets what a previous item may have
     * changed (visibility, colors, padding, child views) before it applies the new item's values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // 此处增加了一层缩放系数
        int sizeLevel = Utils.getInteger(mContext, "ebook_reading_text_size_level", 2);
        int resetBaseLevelSize = sizeLevel - 2; // 以默认大小作为基础字体级别，默认大小 + 上下调节
        // Worked example: with the stored level at 4 and a patch dimension of 2px,
        // resetBaseLevelSize is 2 and scaleSize is 4px, which is added to each base text size
        // below. The default level 2 gives 0. Level 0 gives -4px, so lower levels shrink text
        // below its base size.
        int scaleSize = resetBaseLevelSize * mContext.getResources().getDimensionPixelSize(R
                .dimen.grammar_book_reading_list_item_patch_text_size);
        // The cast in each branch relies on onCreateViewHolder having built the holder for the
        // same itemType that getItemViewType reports for this position.
        switch (mContentList.get(position).itemType) {
            case GRAMMAR_BOOK_READING_TITLE_TYPE:
                GrammarBookTitleViewHolder titleViewHolder = (GrammarBookTitleViewHolder)
                        viewHolder;
                // 文章标题
                titleViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext,
                        R.color.color_3));
                titleViewHolder.title.setText(mContentList.get(position).content);
                // 在标题二时复用了padding的设置
                titleViewHolder.title.setPadding(0, 0, 0, 0);
                // The string heading level is first mapped to 0–3. A switch on a String throws
                // NullPointerException when the value is null, so title beans need a type. Unknown
                // strings map to -1 and keep only the reset color and the zero padding.
                String type = mContentList.get(position).type;
                int tryType;
                switch (type) {
                    case "titleOne":
                        tryType = 0;
                        break;
                    case "titleTwo":
                        tryType = 1;
                        break;
                    case "titleThree":
                        tryType = 2;
                        break;
                    case "titleFour":
                        tryType = 3;
                        break;
                    default:
                        tryType = -1;
                        break;
                }
                // Levels 0, 2 and 3 set a transparent background and a bold face. This clears the
                // tinted background, padding and plain face that a previous titleTwo bind may have
                // left. Level 1 draws a padded, tinted box with its own text color.
                switch (tryType) {
                    case 0:
                        titleViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                                .getResources().getDimensionPixelSize(R.dimen
                                        .grammar_book_reading_list_item_level_1_title_text_size) +
                                scaleSize);
                        titleViewHolder.title.setBackgroundColor(mContext.getResources().getColor
                                (R.color.transparent));
                        titleViewHolder.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        break;
                    case 1:
                        titleViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R
                                .color.color_10));
                        titleViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                                .getResources().getDimensionPixelSize(R.dimen
                                        .grammar_book_reading_list_item_level_2_3_title_text_size)
                                + scaleSize);
                        // The same offset goes on all four sides; for example, 8px gives an 8px
                        // inset box around the text. The zero padding set before the switch undoes
                        // it when the holder is reused for another level.
                        int defaultTopSize = mContext.getResources().getDimensionPixelOffset(R
                                .dimen.grammar_book_reading_list_item_level_2_title_padding);
                        titleViewHolder.title.setPadding(defaultTopSize, defaultTopSize,
                                defaultTopSize, defaultTopSize);
                        titleViewHolder.title.setBackgroundColor(ThemeUtil.getThemeColor(mContext,
                                R.color.color_4));
                        titleViewHolder.title.setTypeface(Typeface.DEFAULT);
                        break;
                    case 2:
                        titleViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                                .getResources().getDimensionPixelSize(R.dimen
                                        .grammar_book_reading_list_item_level_2_3_title_text_size)
                                + scaleSize);
                        titleViewHolder.title.setTextColor(ThemeUtil.getThemeColor(mContext, R
                                .color.color_4));
                        titleViewHolder.title.setBackgroundColor(mContext.getResources().getColor
                                (R.color.transparent));
                        titleViewHolder.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        break;
                    case 3:
                        titleViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                                .getResources().getDimensionPixelSize(R.dimen
                                        .grammar_book_reading_list_item_level4_title_text_size) +
                                scaleSize);
                        titleViewHolder.title.setBackgroundColor(mContext.getResources().getColor
                                (R.color.transparent));
                        titleViewHolder.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    default:
                        break;
                }
                // Only the first row has its paddingView's padding cleared here. Even then, the
                // paddingType switch at the end of the method runs later and can put padding back.
                if (position == 0) {
                    titleViewHolder.paddingView.setPadding(0, 0, 0, 0);
                }

                break;
            case GRAMMAR_BOOK_READING_CONTENT_TYPE:
                GrammarBookContentViewHolder contentViewHolder = (GrammarBookContentViewHolder)
                        viewHolder;
                // 文章内容
                contentViewHolder.content.setText(mContentList.get(position).content);
                // Content rows add scaleSize to the base content size. indentView then sets or
                // clears the left margin from the bean's indent flag.
                contentViewHolder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                        .getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                indentView(contentViewHolder.paddingView, mContentList.get(position).indent);
                break;
            case GRAMMAR_BOOK_READING_QUESTION_TYPE:
                GrammarBookQuestionViewHolder questionViewHolder = (GrammarBookQuestionViewHolder) viewHolder;
                // 先隐藏题目各部分，有内容时再显示
                questionViewHolder.questionNumber.setVisibility(View.GONE);
                questionViewHolder.questionTitle.setVisibility(View.GONE);
                questionViewHolder.questionContent.setVisibility(View.GONE);
                questionViewHolder.questionOption.setVisibility(View.GONE);
                // Only the title, content and option text are scaled; the number keeps the size
                // from its layout.
                questionViewHolder.questionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                        .getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                questionViewHolder.questionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                questionViewHolder.questionOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                        .getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                // TextUtils.isEmpty treats null and zero-length strings alike. A missing field
                // leaves its view hidden, with any old text still set but invisible.
                if (!TextUtils.isEmpty(mContentList.get(position).childNumber)) {
                    // 题目序号
                    questionViewHolder.questionNumber.setText(mContentList.get(position)
                            .childNumber);
                    questionViewHolder.questionNumber.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mContentList.get(position).childTitle)) {
                    // 题目标题
                    questionViewHolder.questionTitle.setText(mContentList.get(position).childTitle);
                    questionViewHolder.questionTitle.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mContentList.get(position).childContent)) {
                    // 题目内容
                    questionViewHolder.questionContent.setText(mContentList.get(position)
                            .childContent);
                    questionViewHolder.questionContent.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(mContentList.get(position).childOptions)) {
                    // 题目选项
                    questionViewHolder.questionOption.setText(mContentList.get(position)
                            .childOptions);
                    questionViewHolder.questionOption.setVisibility(View.VISIBLE);
                }
                // Each question part is independent. For example, a bean with only childOptions
                // shows just the option line, indented if indent is true.
                indentView(questionViewHolder.paddingView, mContentList.get(position).indent);

                break;
            case GRAMMAR_BOOK_READING_ANSWER_TYPE:
                GrammarBookRightAnswerViewHolder answerViewHolder = (GrammarBookRightAnswerViewHolder)
                        viewHolder;
                // 答案内容
                answerViewHolder.rightAnswerContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                // Unlike the question branch, the answer text is set unconditionally, so a null
                // childContent empties the view rather than hiding it.
                answerViewHolder.rightAnswerContent.setText(mContentList.get(position)
                        .childContent);
                indentView(answerViewHolder.paddingView, mContentList.get(position).indent);


                break;
            case GRAMMAR_BOOK_READING_PUNCH_LINE_DOT_EYEBALL:
                GrammarBookLineDotEyeballViewHolder plhViewHolder =
                        (GrammarBookLineDotEyeballViewHolder) viewHolder;
                // The heading text comes from head, not content, and is scaled like body text.
                plhViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                plhViewHolder.title.setText(mContentList.get(position).head);
                // Children are rebuilt on every bind. Without removeAllViews, a recycled holder
                // would keep the previous item's paragraphs and images and append the new ones
                // after them.
                plhViewHolder.childParent.removeAllViews();
                // A null or empty childContentArray leaves the box with only its heading. Entries
                // whose type is neither normal nor img are skipped.
                if (mContentList.get(position).childContentArray != null && mContentList.get
                        (position).childContentArray.size() > 0) {
                    for (GrammarBookReadingFragment.ChildContentBean mItem : mContentList.get(position).childContentArray) {
                        if ("normal".equals(mItem.type)) {
                            // Inflated with a null parent, so the root gets no layout params from
                            // XML. The MATCH_PARENT by WRAP_CONTENT params passed to addView
                            // supply them.
                            View layout = LayoutInflater.from(mContext).inflate(R.layout
                                    .grammar_book_reading_list_item_content, null, false);
                            // The count is checked before this child is added. The first child
                            // therefore gets no top gap and no click listener, while each later
                            // one gets the level-4 gap and the listener; for example, three
                            // paragraphs yield two gaps.
                            if (plhViewHolder.childParent.getChildCount() > 0) {
                                layout.findViewById(R.id.padding_view).setPadding(0, mContext
                                        .getResources().getDimensionPixelOffset(R.dimen
                                                .grammar_book_reading_list_item_padding_top_level_4),
                                        0, 0);
                                // 对段落内容进行监听
                                layout.findViewById(R.id.padding_view).setOnClickListener
                                        (mViewOnClickListener);
                            }
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setTypeface(null, Typeface.BOLD);
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    mContext.getResources().getDimensionPixelSize(R.dimen
                                            .grammar_book_reading_list_item_content_text_size) +
                                            scaleSize);
                            // 设置父布局监听，处理句子拆分监听
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setParentOnClickListener
                                    (mViewOnClickListener);
                            ((HyperLinkTextView) layout.findViewById(R.id.grammar_book_content))
                                    .setTag(((HyperLinkTextView) layout.findViewById(R.id
                                            .grammar_book_content)).getId(), "linkEnable");
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setMovementMethod(new LinkMovementMethod());
                            // Each paragraph child repeats the setup that the content holder does
                            // once in its constructor (parent listener, linkEnable tag keyed by
                            // the view id, LinkMovementMethod), plus a bold face. Its text is set
                            // only after the view is attached.
                            plhViewHolder.childParent.addView(layout, new ViewGroup
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT));
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setText(mItem.content);
                        } else if ("img".equals(mItem.type)) {
                            // Image children follow the same spacing rule as paragraphs but never
                            // receive the click listener.
                            View imageLayout = LayoutInflater.from(mContext).inflate(R.layout
                                    .grammar_book_reading_list_item_image_view, null, false);
                            if (plhViewHolder.childParent.getChildCount() > 0) {
                                imageLayout.findViewById(R.id.padding_view).setPadding(0, mContext
                                        .getResources().getDimensionPixelOffset(R.dimen
                                                .grammar_book_reading_list_item_padding_top_level_4),
                                        0, 0);
                            }

                            // A null bitmap shows the default drawable, so an image without a
                            // bitmap still occupies its slot.
                            if (mItem.bitmap != null) {
                                ((SpotImageView) imageLayout.findViewById(R.id
                                        .grammar_book_image_view)).setImageBitmap(mItem.bitmap);
                            } else {
                                ((SpotImageView) imageLayout.findViewById(R.id
                                        .grammar_book_image_view)).setImageResource(R.drawable
                                        .yd_bbc_default);
                            }
                            // Posted rather than run now because the freshly inflated image view
                            // has width and height 0 until it is laid out. The runnable then
                            // copies the image's size, for example 600 by 400 px, into the
                            // shadow's params and requests layout. The cast requires image_shadow
                            // to sit in a RelativeLayout.
                            imageLayout.findViewById(R.id.grammar_book_image_view).post
                                    (() -> {
                                        RelativeLayout.LayoutParams shadowImageLayoutParams =
                                                (RelativeLayout.LayoutParams) imageLayout
                                                        .findViewById(R.id.image_shadow)
                                                        .getLayoutParams();
                                        int width = imageLayout.findViewById(R.id
                                                .grammar_book_image_view).getWidth();
                                        int height = imageLayout.findViewById(R.id
                                                .grammar_book_image_view).getHeight();
                                        shadowImageLayoutParams.width = width;
                                        shadowImageLayoutParams.height = height;
                                        imageLayout.findViewById(R.id.grammar_book_image_view)
                                                .requestLayout();
                                    });

                            // The runnable was posted before this add and reads the sizes only
                            // when it runs later.
                            plhViewHolder.childParent.addView(imageLayout, new ViewGroup
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                // Indentation applies to the whole box through its paddingView, not to each child
                // separately.
                indentView(plhViewHolder.paddingView, mContentList.get(position).indent);

                break;
            case GRAMMAR_BOOK_READING_TRANSLATION:
                GrammarBookTranslationViewHolder translationViewHolder =
                        (GrammarBookTranslationViewHolder) viewHolder;
                // Head and title share the content size. The title is hidden first and shown only
                // when childTitle is non-empty, so a recycled holder never shows a stale title.
                translationViewHolder.head.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                translationViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimensionPixelSize(R.dimen
                                .grammar_book_reading_list_item_content_text_size) + scaleSize);
                translationViewHolder.title.setVisibility(View.GONE);
                translationViewHolder.head.setText(mContentList.get(position).head);
                if (!TextUtils.isEmpty(mContentList.get(position).childTitle)) {
                    translationViewHolder.title.setText(mContentList.get(position).childTitle);
                    translationViewHolder.title.setVisibility(View.VISIBLE);
                }
                translationViewHolder.childParent.removeAllViews();
                if (mContentList.get(position).childContentArray != null && mContentList.get
                        (position).childContentArray.size() > 0) {
                    for (GrammarBookReadingFragment.ChildContentBean mItem : mContentList.get(position).childContentArray) {
                        // Here, link entries are rendered exactly like normal ones and neither is
                        // bolded. The eyeball box, by contrast, bolds its paragraphs and skips
                        // link entries.
                        if("normal".equals(mItem.type) || "link".equals(mItem.
                                        type)) {
                            View layout = LayoutInflater.from(mContext).inflate(R.layout
                                    .grammar_book_reading_list_item_content, null, false);
                            // Same first-child rule as the eyeball box: spacing and the click
                            // listener apply only from the second child on.
                            if (translationViewHolder.childParent.getChildCount() > 0) {
                                layout.findViewById(R.id.padding_view).setPadding(0, mContext
                                        .getResources().getDimensionPixelOffset(R.dimen
                                                .grammar_book_reading_list_item_padding_top_level_4),
                                        0, 0);
                                // 对段落内容进行监听
                                layout.findViewById(R.id.padding_view).setOnClickListener
                                        (mViewOnClickListener);
                            }
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    mContext.getResources().getDimensionPixelSize(R.dimen
                                            .grammar_book_reading_list_item_content_text_size) +
                                            scaleSize);
                            // 设置父布局监听，处理句子拆分监听
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setParentOnClickListener
                                    (mViewOnClickListener);
                            ((HyperLinkTextView) layout.findViewById(R.id.grammar_book_content))
                                    .setTag(((HyperLinkTextView) layout.findViewById(R.id
                                            .grammar_book_content)).getId(), "linkEnable");
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setMovementMethod(new LinkMovementMethod());
                            translationViewHolder.childParent.addView(layout, new ViewGroup
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT));
                            ((HyperLinkTextView) layout.findViewById(R.id
                                    .grammar_book_content)).setText(mItem.content);
                        } else if ("img".equals(mItem.type)) {
                            View imageLayout = LayoutInflater.from(mContext).inflate(R.layout
                                            .grammar_book_reading_list_item_image_view, null,
                                    false);
                            if (translationViewHolder.childParent.getChildCount() > 0) {
                                imageLayout.findViewById(R.id.padding_view).setPadding(0, mContext
                                        .getResources().getDimensionPixelOffset(R.dimen
                                                .grammar_book_reading_list_item_padding_top_level_4),
                                        0, 0);
                            }
                            if (mItem.bitmap != null) {
                                ((SpotImageView) imageLayout.findViewById(R.id
                                        .grammar_book_image_view))
                                        .setImageBitmap(mItem.bitmap);
                            } else {
                                ((SpotImageView) imageLayout.findViewById(R.id
                                        .grammar_book_image_view))
                                        .setImageResource(R.drawable.yd_bbc_default);
                            }
                            // Same deferred sizing of the shadow as in the eyeball box. It waits
                            // for layout because the new image view reports zero size until then.
                            imageLayout.findViewById(R.id.grammar_book_image_view).post
                                    (() -> {
                                        RelativeLayout.LayoutParams shadowImageLayoutParams =
                                                (RelativeLayout.LayoutParams) imageLayout
                                                        .findViewById(R.id.image_shadow)
                                                        .getLayoutParams();
                                        int width = imageLayout.findViewById(R.id
                                                .grammar_book_image_view).getWidth();
                                        int height = imageLayout.findViewById(R.id
                                                .grammar_book_image_view).getHeight();
                                        shadowImageLayoutParams.width = width;
                                        shadowImageLayoutParams.height = height;
                                        imageLayout.findViewById(R.id.grammar_book_image_view)
                                                .requestLayout();
                                    });
                            translationViewHolder.childParent.addView(imageLayout, new ViewGroup
                                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                                    .LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                indentView(translationViewHolder.paddingView, mContentList.get(position).indent);

                break;
            case GRAMMAR_BOOK_READING_IMAGE:
                // Standalone image rows reuse the holder's own views instead of inflating
                // children, so each bind changes only the bitmap and the shadow size.
                GrammarBookImageViewHolder imageViewHolder = (GrammarBookImageViewHolder) viewHolder;
                if (mContentList.get(position).bitmap != null) {
                    imageViewHolder.imageView.setImageBitmap(mContentList.get(position).bitmap);
                } else {
                    imageViewHolder.imageView.setImageResource(R.drawable.yd_bbc_default);
                }
                // The posted runnable captures this holder and reads the image size at run time,
                // so it copies whatever size the view has when it runs.
                imageViewHolder.imageView.post
                        (() -> {
                            RelativeLayout.LayoutParams shadowImageLayoutParams =
                                    (RelativeLayout.LayoutParams) imageViewHolder.shadowImageView
                                            .getLayoutParams();
                            int width = imageViewHolder.imageView.getWidth();
                            int height = imageViewHolder.imageView.getHeight();
                            shadowImageLayoutParams.width = width;
                            shadowImageLayoutParams.height = height;
                            imageViewHolder.shadowImageView.requestLayout();
                        });
                indentView(imageViewHolder.paddingView, mContentList.get(position).indent);

                break;
            case GRAMMAR_BOOK_READING_SPACE:
                GrammarBookSpaceViewHolder spaceHolder = (GrammarBookSpaceViewHolder) viewHolder;
                // spacingType 1–7 picks one of seven top-padding dimensions for the blank row. Any
                // other value leaves the padding the recycled holder already had. The paddingType
                // tail below can still replace it with levels 1–6.
                switch (mContentList.get(position).spacingType) {
                    case 1:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_1),
                                0, 0);
                        break;
                    case 2:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_2),
                                0, 0);
                        break;
                    case 3:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_3),
                                0, 0);
                        break;
                    case 4:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_4),
                                0, 0);
                        break;
                    case 5:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_5),
                                0, 0);
                        break;
                    case 6:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_6),
                                0, 0);
                        break;
                    case 7:
                        spaceHolder.paddingView.setPadding(0, mContext.getResources()
                                .getDimensionPixelOffset(R.dimen
                                        .grammar_book_reading_list_item_padding_top_level_7),
                                0, 0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Every holder class extends GrammarBookBaseViewHolder, so this cast holds for all eight
        // row kinds.
        GrammarBookBaseViewHolder titleViewHolder = (GrammarBookBaseViewHolder) viewHolder;
        // paddingView comes from findViewById(R.id.padding_view), which yields null when a layout
        // lacks that id. In that case no paddingType padding is applied.
        if (titleViewHolder.paddingView == null) {
            return;
        }

        // paddingType 1–6 sets the top padding and zeroes the other three sides, overriding the
        // title's position-0 reset and any spacingType padding. Any other value keeps the padding
        // the branch above left. Example: a space row with spacingType 7 and paddingType 2 ends
        // with the level-2 top padding.
        switch (mContentList.get(position).paddingType) {
            case 1:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_1), 0, 0);
                break;
            case 2:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_2), 0, 0);
                break;
            case 3:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_3), 0, 0);
                break;
            case 4:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_4), 0, 0);
                break;
            case 5:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_5), 0, 0);
                break;
            case 6:
                titleViewHolder.paddingView.setPadding(0, mContext.getResources()
                        .getDimensionPixelOffset(R.dimen
                                .grammar_book_reading_list_item_padding_top_level_6), 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call, because the list belongs to the caller and is not
        // copied.
        return mContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's itemType doubles as the view type, so it must be one of the eight constants.
        return mContentList.get(position).itemType;
    }

    /**
     * Holders read mViewOnClickListener in their constructors, so call this before the
     * RecyclerView creates rows. A later call reaches only the paragraph children built during
     * later binds of box and translation rows, which read the field at bind time.
     */
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener) {
        mViewOnClickListener = viewOnClickListener;
    }

    /**
     * The holders are non-static inner classes so that their constructors can read the adapter's
     * mViewOnClickListener. paddingView is the row's spacing and indent target and is assigned by
     * each subclass.
     */
    class GrammarBookBaseViewHolder extends RecyclerView.ViewHolder {
        public View paddingView;

        public GrammarBookBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The title gets both a parent click listener and LinkMovementMethod, so link spans inside it
     * respond to taps. The linkEnable tag is stored with the view's own id as the key.
     */
    class GrammarBookTitleViewHolder extends GrammarBookBaseViewHolder {
        public HyperLinkTextView title;

        public GrammarBookTitleViewHolder(View v) {
            super(v);
            title = (HyperLinkTextView) v.findViewById(R.id.grammar_book_title);
            paddingView = v.findViewById(R.id.padding_view);
            title.setParentOnClickListener(mViewOnClickListener);
            paddingView.setOnClickListener(mViewOnClickListener);
            title.setTag(title.getId(), "linkEnable");
            title.setMovementMethod(new LinkMovementMethod());
        }
    }

    class GrammarBookContentViewHolder extends GrammarBookBaseViewHolder {
        public HyperLinkTextView content;

        public GrammarBookContentViewHolder(View v) {
            super(v);
            content = (HyperLinkTextView) v.findViewById(R.id.grammar_book_content);
            paddingView = v.findViewById(R.id.padding_view);
            content.setParentOnClickListener(mViewOnClickListener);
            paddingView.setOnClickListener(mViewOnClickListener);
            content.setTag(content.getId(), "linkEnable");
            content.setMovementMethod(new LinkMovementMethod());
        }
    }

    /**
     * The number is a plain TextView with no listener, tag or movement method. The other three
     * text parts get the same link setup as titles.
     */
    class GrammarBookQuestionViewHolder extends GrammarBookBaseViewHolder {
        public TextView questionNumber;
        public HyperLinkTextView questionTitle;
        public HyperLinkTextView questionContent;
        public HyperLinkTextView questionOption;

        public GrammarBookQuestionViewHolder(View v) {
            super(v);
            questionNumber = (TextView) v.findViewById(R.id.grammar_book_question_number);
            questionTitle = (HyperLinkTextView) v.findViewById(R.id.grammar_book_question_title);
            questionContent = (HyperLinkTextView) v.findViewById(R.id.grammar_book_question_content);
            questionOption = (HyperLinkTextView) v.findViewById(R.id.grammar_book_question_option);
            paddingView = v.findViewById(R.id.padding_view);
            questionTitle.setParentOnClickListener(mViewOnClickListener);
            questionContent.setParentOnClickListener(mViewOnClickListener);
            questionOption.setParentOnClickListener(mViewOnClickListener);
            paddingView.setOnClickListener(mViewOnClickListener);
            questionTitle.setTag(questionTitle.getId(), "linkEnable");
            questionTitle.setMovementMethod(new LinkMovementMethod());

            questionContent.setTag(questionContent.getId(), "linkEnable");
            questionContent.setMovementMethod(new LinkMovementMethod());

            questionOption.setTag(questionOption.getId(), "linkEnable");
            questionOption.setMovementMethod(new LinkMovementMethod());
        }
    }

    /**
     * The answer text gets only the parent click listener; no linkEnable tag or LinkMovementMethod
     * is set here.
     */
    class GrammarBookRightAnswerViewHolder extends GrammarBookBaseViewHolder {
        public HyperLinkTextView rightAnswerContent;

        public GrammarBookRightAnswerViewHolder(View v) {
            super(v);
            rightAnswerContent = (HyperLinkTextView) v.findViewById(R.id
                    .grammar_book_right_answer_content);
            paddingView = v.findViewById(R.id.padding_view);
            rightAnswerContent.setParentOnClickListener(mViewOnClickListener);

            paddingView.setOnClickListener(mViewOnClickListener);
        }
    }

    /**
     * Neither the heading nor paddingView gets a click listener here. In this row kind, only
     * paragraph children after the first receive one, during bind.
     */
    class GrammarBookLineDotEyeballViewHolder extends GrammarBookBaseViewHolder {
        public TextView title;


        public StylableDashLinearLayout childParent;

        public GrammarBookLineDotEyeballViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            childParent = (StylableDashLinearLayout) v.findViewById(R.id.child_parent);
            paddingView = v.findViewById(R.id.padding_view);
        }
    }

    /**
     * Only paddingView gets the click listener; head and title get none. Children are added to
     * childParent during bind.
     */
    class GrammarBookTranslationViewHolder extends GrammarBookBaseViewHolder {
        public TextView head;

        public TextView title;

        public StylableDashLinearLayout childParent;

        public GrammarBookTranslationViewHolder(View v) {
            super(v);
            head = (TextView) v.findViewById(R.id.grammar_book_translation_head);
            title = (TextView) v.findViewById(R.id.grammar_book_translation_title);
            paddingView = v.findViewById(R.id.padding_view);
            paddingView.setOnClickListener(mViewOnClickListener);
            childParent = (StylableDashLinearLayout) v.findViewById(R.id.child_parent);

        }
    }

    /**
     * shadowImageView is private but still reachable from the enclosing adapter, which resizes it
     * to match imageView after layout.
     */
    class GrammarBookImageViewHolder extends GrammarBookBaseViewHolder {
        public ImageView imageView;

        private ImageView shadowImageView;

        public GrammarBookImageViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.grammar_book_image_view);
            shadowImageView = (ImageView) v.findViewById(R.id.image_shadow);
            paddingView = v.findViewById(R.id.padding_view);
        }
    }

    /**
     * Only paddingView is looked up, since its top padding is the whole content of a spacer row.
     */
    class GrammarBookSpaceViewHolder extends GrammarBookBaseViewHolder {

        public GrammarBookSpaceViewHolder(View v) {
            super(v);
            paddingView = v.findViewById(R.id.padding_view);
        }
    }

    /**
     * Changes only the left margin: true sets it to the margin_left dimension and false sets it to
     * 0, while the top, right and bottom margins are copied from the current params. The false
     * branch matters because a recycled holder may carry the indent of a previous item. A null
     * view, or params that are not MarginLayoutParams, leave the margins unchanged.
     */
    private void indentView(View paddingView, boolean indent) {
        if (paddingView != null && paddingView.getLayoutParams() instanceof ViewGroup
                .MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParamsTitle = (ViewGroup.MarginLayoutParams)
                    paddingView.getLayoutParams();
            if (indent) {
                marginLayoutParamsTitle.setMargins(mContext.getResources().getDimensionPixelOffset
                                (R.dimen.grammar_book_reading_list_item_margin_left),
                        marginLayoutParamsTitle.topMargin, marginLayoutParamsTitle.rightMargin,
                        marginLayoutParamsTitle.bottomMargin);
            } else {
                marginLayoutParamsTitle.setMargins(0,
                        marginLayoutParamsTitle.topMargin, marginLayoutParamsTitle.rightMargin,
                        marginLayoutParamsTitle.bottomMargin);
            }
        }
    }
}
