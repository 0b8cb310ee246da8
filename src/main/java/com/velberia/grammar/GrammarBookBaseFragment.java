/*
 * Base class for grammar-book fragments that sends book queries and navigation requests to the
 * host activity it is attached to. The context captured in onAttach is tested against the reading
 * activity and the link activity. Each helper calls the matching host method, or else returns a
 * fixed default: 0, -1, an empty string, null or false, or true for access checks under the link
 * activity. It also wraps text in HTML style tags. It records the section number when a view is
 * created and before each jump.
 */
package com.velberia.grammar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class GrammarBookBaseFragment extends Fragment {
    private static final String	TAG	= "GrammarBookBase";
    /**
     * Set in onAttach; until then every host-dependent helper below takes its fallback branch.
     */
    protected Context mContext;// Current context

    /**
     * Prepended as-is as the opening markup for the color style in createHtmlString, which adds
     * only the closing </font>.
     */
    protected String mColor = null;
    /**
     * Style keywords are matched exactly and case-sensitively against the comma-separated list
     * passed to createHtmlString.
     */
    protected static final String BOLD = "bold";
    protected static final String EM = "italic";
    protected static final String UNDERLINE = "underLine";
    protected static final String COLOR = "color";

    /**
     * Refreshed from the host in onViewCreated and again just before each section jump, so it
     * holds the section that was showing when navigation began.
     */
    protected int mReadingSectionNumber;// Mark current already read section number

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    public abstract void onChangeTextSizeRefresh();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReadingSectionNumber = getSectionNumber();// 保存每次阅读到的章节
    }

    /**
     * Wraps the text once per listed style, in list order, so later styles end up outermost:
     * ("cat", "bold,italic") gives <i><b>cat</b></i>. Null text becomes an empty string, and empty
     * text comes back unchanged.
     */
    public String createHtmlString(String originString, String fontStyleType) {
        if (TextUtils.isEmpty(originString)) {
            return originString == null ? "" : originString;
        }
        // A null or empty style list returns the text untouched. Keywords are not trimmed, so "
        // italic" after a comma and space matches nothing and is skipped.
        if (!TextUtils.isEmpty(fontStyleType)) {
            String typeArray[] = fontStyleType.split(",");
            for (String type : typeArray) {
                switch (type) {
                    case BOLD:
                        originString = "<b>"+originString+"</b>";
                        break;
                    case EM:
                        originString = "<i>"+originString+"</i>";
                        break;
                    case UNDERLINE:
                        originString = "<u>"+originString+"</u>";
                        break;
                    case COLOR:
                        originString = mColor + originString + "</font>";
                        break;
                }
            }
            return originString;
        }
        return originString;
    }

    /**
     * Whether the reading activity can jump to the next or last section
     * @param isNext true->next section, false->last section
     * @return true->can jump, false->cannot jump
     */
    protected boolean canJumpNextOrLastSection(boolean isNext) {
        // Only the reading activity supports stepping between sections; any other host, including
        // the link activity, gets false.
        if (mContext instanceof GrammarBookReadingActivity) {
            return ((GrammarBookReadingActivity) mContext).canJumpLastOrNextSection(isNext);
        }
        return false;
    }
    /**
     * Jump to next section
     */
    protected void jumpNextSection() {
        // Captures the section being left before the host is asked to move.
        mReadingSectionNumber = getSectionNumber();// 保存每次阅读到的章节
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity) mContext).jumpLastOrNextSection(true);
        }
    }

    /**
     * Jump to last section
     */
    protected void jumpLastSection() {
        mReadingSectionNumber = getSectionNumber();// 保存每次阅读到的章节
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity) mContext).jumpLastOrNextSection(false);
        }
    }

    /**
     * change book bottom and top info view show states
     * @param showState state passed to the reading activity's bottom info view
     */
    protected void changeTopBottomViewShowState(boolean showState) {
        // Only the reading activity has a bottom info view to change; the link activity branch
        // does nothing.
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity) mContext).changeBottomInfoState(showState);
        } else if (mContext instanceof GrammarBookLinkActivity) {
        }
    }

    protected void toggleTopBottomViewShowState() {
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity) mContext).toggleBottomInfoState();
        } else if (mContext instanceof GrammarBookLinkActivity) {
        }
    }

    /**
     * Get current section content
     *
     * @return Return current section content json string
     */
    protected String getCurrentSectionContent() {
        // Null under any other host; the link activity also returns null when its book archive
        // cannot be opened.
        String sectionContent = null;
        if (mContext instanceof GrammarBookReadingActivity) {
            sectionContent = ((GrammarBookReadingActivity) mContext).loadCurrentSectionContent();
        } else if (mContext instanceof GrammarBookLinkActivity) {
            sectionContent = ((GrammarBookLinkActivity) mContext).loadCurrentSectionContent();
        }
        return sectionContent;
    }

    public int getBookId() {
        if (mContext instanceof GrammarBookReadingActivity) {
            return ((GrammarBookReadingActivity) mContext).getBookId();
        } else if (mContext instanceof GrammarBookLinkActivity) {
            return ((GrammarBookLinkActivity) mContext).getBookId();
        }
        return 0;
    }

    public int getSectionNumber() {
        if (mContext instanceof GrammarBookReadingActivity) {
            return ((GrammarBookReadingActivity) mContext).getSectionNumber();
        } else if (mContext instanceof GrammarBookLinkActivity) {
            return ((GrammarBookLinkActivity) mContext).getSectionNumber();
        }
        // Any other host yields -1, a value outside the menu's 1-based section numbering.
        return -1;
    }

    public String getSectionName() {
        String sectionName = "";
        if (mContext instanceof GrammarBookReadingActivity) {
            // Only the reading host gives a name, prefixed with "Exercise "; the link host and
            // others get an empty string.
            sectionName = "Exercise " + ((GrammarBookReadingActivity) mContext).getSectionName();
            return sectionName;
        }
        return sectionName;
    }

    protected Bitmap getBitmapByPath(String path) {
        // Both hosts read the image entry from their open book archive; null comes back under any
        // other host or when the image cannot be read.
        if (mContext instanceof GrammarBookReadingActivity) {
        return ((GrammarBookReadingActivity) mContext).readBitmapFromZipFile(path);
        } else if(mContext instanceof GrammarBookLinkActivity) {
            return ((GrammarBookLinkActivity) mContext).readBitmapFromZipFile(path);
        }
        return null;
    }

    /**
     * Both hosts build a link that reopens the link activity for this key; the link host falls
     * back to section 1 for keys missing from its menu map.
     */
    public String getJumpSectionUrl(String _key) {
        if(mContext instanceof GrammarBookReadingActivity){
            return ((GrammarBookReadingActivity)mContext).getSectionJumpUrl(_key);
        } else if (mContext instanceof GrammarBookLinkActivity) {
            return ((GrammarBookLinkActivity) mContext).getSectionJumpUrl(_key);
        }
        return "";
    }

    /**
     * Link-hosted fragments count as always readable and bought, because the link activity checks
     * its purchase flag and trial limit itself before showing a section and closes on decryption
     * failures.
     */
    public boolean isCurrentSectionCanRead() {
        if (mContext instanceof GrammarBookReadingActivity) {
            return ((GrammarBookReadingActivity)mContext).isCurrentSectionCanRead();
        } else if (mContext instanceof GrammarBookLinkActivity) {
            return true;
        }
        return false;
    }

    public boolean isBookBuy() {

        if (mContext instanceof  GrammarBookReadingActivity) {
            return ((GrammarBookReadingActivity)mContext).isBookBuy();
        } else if (mContext instanceof GrammarBookLinkActivity) {
           return true;
        }
        return false;
    }

    /**
     * The purchase and load-result callbacks reach only the reading activity; under the link
     * activity they do nothing.
     */
    public void buyBook() {
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity)mContext).buyBook();
        } else if (mContext instanceof GrammarBookLinkActivity) {

        }
    }

    public void onLoadDataResult() {
        if (mContext instanceof GrammarBookReadingActivity) {
            ((GrammarBookReadingActivity)mContext).onLoadDataResult();
        } else if (mContext instanceof GrammarBookLinkActivity) {

        }
    }

    /**
     * Returns a new {0, 0} array on every call as the default reading position.
     */
    public int[] getCurrentReadingPosition() {
        return new int[] {0, 0};
    }
}
