/*
 * Maps menu entries to string names, integer IDs and Fragment instances. The static fragments list
 * links each name to an ID for lookups in both directions. createNewFragment builds the Fragment
 * for an ID. A per-ID table gives the delay to use before creating one. Created fragments are kept
 * in fragmentMap for reuse only when their class is in cachedFragmentIds.
 */
package com.velberia.util;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;

import com.velberia.ciba.base.IFragmentCallback;
import com.velberia.feedback.FeedBackCiba;
import com.velberia.fragment.DailyFragment;
import com.velberia.fragment.ListeningFragment;
import com.velberia.fragment.MessageFragment;
import com.velberia.fragment.MySpaceFragment;
import com.velberia.fragment.NewBilinguaListFragment;
import com.velberia.fragment.OfflineDicManageFragment;
import com.velberia.fragment.RecruitFragment;
import com.velberia.fragment.ScoreMallFragment;
import com.velberia.fragment.SettingFragment;
import com.velberia.glossary.GlossaryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FragmentConfig {
    /** tag定义 **/
    public static final String FRAGMENT_NAME_TRANSLATE = "menu-translate";// 翻译
    public static final String FRAGMENT_NAME_READING = "menu-read";// 阅读
    public static final String FRAGMENT_NAME_VOA = "menu-VOA";// 听力
    public static final String FRAGMENT_NAME_ONEWORD = "menu-everydaysentence";// 每日一句
    public static final String FRAGMENT_NAME_PHRASEBOOK = "menu-wordsnote";// 短语本
    public static final String FRAGMENT_NAME_GLOSSARY = "menu-wordsnote";// 生词本
    public static final String FRAGMENT_NAME_OFFLINE = "menu-downloaddict";// 离线词库
    public static final String FRAGMENT_NAME_SETTING = "menu-setting";// 设置
    public static final String FRAGMENT_NAME_FEEDBACK = "menu-feedback";// 意见反馈
    public static final String FRAGMENT_NAME_MESSAGE = "menu-message";// 消息盒子
    public static final String FRAGMENT_NAME_RECRUIT = "menu-recruit";// 招贤纳士
    public static final String FRAGMENT_NAME_SCORE_MALL = "menu-score-mall";//商城
    public static final String FRAGMENT_NAME_MAINPAGE = "main_page";//主页
    public static final String FRAGMENT_NAME_PERSONAL_CENTER = "menu-personal-center";// 个人空间

    public static final String LAST_MENU_ID_TAG = "last_menu_id";
    public static final String TRANSLATE_STATE_TAG = "translate_state";
    public static final String FRAGMENT_NAME = "com.velberia.FRAGMENT_NAME";

    /**
     * IDs are neither sequential nor in menu order; they are only compared for equality with
     * FragmentInfo.id and the switch cases in createNewFragment.
     */
    public static final int FRAGMENT_ID_TRANSLATE = 0;
    public static final int FRAGMENT_ID_READING = 1;
    public static final int FRAGMENT_ID_VOA = 3;
    public static final int FRAGMENT_ID_ONEWORD = 2;
    public static final int FRAGMENT_ID_PHRASEBOOK = 5;
    public static final int FRAGMENT_ID_GLOSSARY = 10;
    public static final int FRAGMENT_ID_OFFLINE = 7;
    public static final int FRAGMENT_ID_SETTING = 8;
    public static final int FRAGMENT_ID_FEEDBACK = 101;
    public static final int FRAGMENT_ID_MESSAGE = 102;
    public static final int FRAGMENT_ID_PERSONAL_CENTER = 103;
    public static final int FRAGMENT_ID_RECRUIT = 104;
    public static final int FRAGMENT_ID_SCORE_MALL = 105;
    public static final int FRAGMENT_ID_MAINPAGE = 11;

    //fragment的对象集合
    public HashMap<Integer, Fragment> fragmentMap = new HashMap<>();

    // 只有其中指定类型的fragment才会被缓存
    private static final HashSet<Class> cachedFragmentIds;
    static {
        // Holds classes, not IDs; willBeCached checks a created fragment's class against this set.
        cachedFragmentIds = new HashSet<>();
    }

    public static final int FRAGMENT_ID_INVALID = -1;

    /**
     * fragmentMap belongs to this instance, so reuse of cached fragments is shared only among
     * callers that go through getInstance.
     */
    private static FragmentConfig sInstance = new FragmentConfig();

    public static FragmentConfig getInstance() {
        return sInstance;
    }

    /**
     * Both lookups stop at the first match, so list order decides which entry wins. Not every ID
     * constant has an entry: for FRAGMENT_ID_MAINPAGE, getFragmentNameById(11) gives "UNKNOWN" and
     * getFragmentIdByName("main_page") gives -1.
     */
    public static final ArrayList<FragmentInfo> fragments = new ArrayList<FragmentInfo>();
    static {
        // 翻译
        fragments.add(new FragmentInfo(FRAGMENT_NAME_TRANSLATE,
                FRAGMENT_ID_TRANSLATE));

        // 阅读
        fragments.add(new FragmentInfo(FRAGMENT_NAME_READING,
                FRAGMENT_ID_READING));

        // 每日一句
        fragments.add(new FragmentInfo(FRAGMENT_NAME_ONEWORD,
                FRAGMENT_ID_ONEWORD));

        // 生词本
        fragments.add(new FragmentInfo(FRAGMENT_NAME_GLOSSARY,
                FRAGMENT_ID_GLOSSARY));
        // 离线词库
        fragments.add(new FragmentInfo(FRAGMENT_NAME_OFFLINE,
                FRAGMENT_ID_OFFLINE));

        // 设置
        fragments.add(new FragmentInfo(FRAGMENT_NAME_SETTING,
                FRAGMENT_ID_SETTING));
        // 意见反馈
        fragments.add(new FragmentInfo(FRAGMENT_NAME_FEEDBACK,
                FRAGMENT_ID_FEEDBACK));
        // 消息盒子
        fragments.add(new FragmentInfo(FRAGMENT_NAME_MESSAGE,
                FRAGMENT_ID_MESSAGE));
        // VOA
        fragments.add(new FragmentInfo(FRAGMENT_NAME_VOA, FRAGMENT_ID_VOA));
        // 个人空间
        fragments.add(new FragmentInfo(FRAGMENT_NAME_PERSONAL_CENTER,
                FRAGMENT_ID_PERSONAL_CENTER));
        // 招贤纳士
        fragments.add(new FragmentInfo(FRAGMENT_NAME_RECRUIT,
                FRAGMENT_ID_RECRUIT));
        //积分商城
        fragments.add(new FragmentInfo(FRAGMENT_NAME_SCORE_MALL,
                FRAGMENT_ID_SCORE_MALL));
    }

    /**
     * Only an initial capacity; the table holds just the translate entry.
     */
    private static final int FRAGMENT_MAP_SIZE = 12;
    private static SparseIntArray fragmentInitiateTimeMap;
    static {
        fragmentInitiateTimeMap = new SparseIntArray(FRAGMENT_MAP_SIZE);
        // Translate gets 300; getFragmentInitiateDelayTime falls back to 150 for every other ID.
        fragmentInitiateTimeMap.put(FRAGMENT_ID_TRANSLATE, 300);
    }

    /**
     * 获取fragment创建时的延迟时间
     */
    public static int getFragmentInitiateDelayTime(int id) {
        // indexOfKey tells an absent key apart from a stored value, so id 0 returns 300 and id 3
        // returns 150.
        if (fragmentInitiateTimeMap.indexOfKey(id) >= 0) {
            return fragmentInitiateTimeMap.get(id);
        } else {
            return 150;
        }
    }

    public static String getFragmentNameById(int id) {
        // Returned unchanged when no entry matches, for example for id 999.
        String name = "UNKNOWN";

        for (FragmentInfo fragmentInfo : fragments) {
            if (fragmentInfo.id == id) {
                name = fragmentInfo.name;
                break;
            }
        }

        return name;
    }

    /**
     * 从 fragment 名字来取得 fragment 的id
     */
    public static int getFragmentIdByName(String fragmentName) {
        // Any name that Utils.isNull rejects returns FRAGMENT_ID_INVALID (-1) without scanning the
        // list.
        if (Utils.isNull(fragmentName)) {
            return FRAGMENT_ID_INVALID;
        }

        int id = FRAGMENT_ID_INVALID;
        for (FragmentInfo fragmentInfo : fragments) {
            // The match is exact and case-sensitive: "menu-VOA" gives 3, but "menu-voa" gives -1.
            if (fragmentInfo.name.equals(fragmentName)) {
                id = fragmentInfo.id;
                break;
            }
        }

        return id;
    }

    /**
     * 定义一个 Fragment 的描述
     *
     */
    public static class FragmentInfo {

        /**
         * The name must be non-null, because getFragmentIdByName calls equals on it for every
         * entry it scans.
         */
        public FragmentInfo(String name, int id) {
            this.name = name;
            this.id = id;
        }

        // Fragment 的名字
        String name;
        // Fragment 的唯一ID
        int id;
    }

    /**
     * 创建一个新的fragment对象 缓存已创建过的对象，防止重复创建 目前未释放掉，可能会累积造成内存问题
     */
    public Fragment createNewFragment(Context context,
                                      IFragmentCallback uiCallback, int id) {
        // A hit returns the instance built earlier, with whatever state it kept from its last use.
        if (fragmentMap.get(id) != null) {
            return fragmentMap.get(id);
        }

        Fragment fragment;
        // IDs with no case, such as FRAGMENT_ID_TRANSLATE or FRAGMENT_ID_MAINPAGE, reach default
        // and yield null, which the caller must handle.
        switch (id) {
            case FRAGMENT_ID_READING:
                // 阅读
                fragment = new NewBilinguaListFragment();
                break;
            case FRAGMENT_ID_ONEWORD:
                // 每日一句
                fragment = new DailyFragment();
                break;
            case FRAGMENT_ID_GLOSSARY:
                // 我的生词本
                fragment = GlossaryFragment.newInstance("", "");
                break;

            case FRAGMENT_ID_OFFLINE:
                // 离线词库
                fragment = new OfflineDicManageFragment();
                break;
            case FRAGMENT_ID_SETTING:
                // 设置
                fragment = new SettingFragment();
                break;
            case FRAGMENT_ID_FEEDBACK:
                // 意见反馈
                fragment = new FeedBackCiba();
                break;
            case FRAGMENT_ID_MESSAGE:
                // 消息盒子
                fragment = new MessageFragment();
                break;
            case FRAGMENT_ID_VOA:
                // VOA
                fragment = new ListeningFragment();
                break;
            case FRAGMENT_ID_PERSONAL_CENTER:
                // 个人空间
                fragment = new MySpaceFragment();
                break;
            case FRAGMENT_ID_RECRUIT:
                // 招贤纳士
                fragment = new RecruitFragment();
                break;
            case FRAGMENT_ID_SCORE_MALL:
                //积分商城
                fragment = new ScoreMallFragment();
                break;
            default:
                fragment = null;
                break;
        }

        // Only fragments whose class is in cachedFragmentIds are stored; any other ID gets a new
        // instance on every call.
        if (willBeCached(fragment)) {
            fragmentMap.put(id, fragment);
        }
        return fragment;
    }

    public boolean willBeCached(Fragment fragment) {
        // The null from the default branch returns false here, so null never enters fragmentMap.
        return fragment != null && cachedFragmentIds != null && cachedFragmentIds.contains(fragment.getClass());
    }
}
