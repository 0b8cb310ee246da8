/*
 * Describes one ebook for shelf and store: prices, purchase and download state, reading progress,
 * limited-time offer timestamps and audio links. It derives local paths under Const.DICT_BOOK for
 * the book body, its word file, its per-user license and an audio folder, and offers matching
 * delete helpers. Body and license paths depend on which files Utils finds on disk, so title-named
 * files are still found while new ones take the MD5 of the title. Beans sort by readTime, newest
 * first, and audio getters pick full or trial audio by isBuy.
 */
package com.velberia.bean;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class MyNovelBean implements Serializable, Comparable<MyNovelBean>, IPayTrace {
    private static final long serialVersionUID = 1L;
    public String cover;
    public String authorName;
    public String salePrice; // 售价
    public int bookId;
    public boolean isExist = false; // 电子书是否已在本地存在
    public boolean isBuy = false; // 当前用户会员是否已经购买
    public long readTime = 0; // 阅读时间戳
    public int chapter = 0; //最后阅读的章节号

    // 闹钟标志位
    public boolean needRemind = false;
    public boolean hasDiscount = false; //书也用限时打折
    public String disUrl = ""; //书也限时打折页跳转

    public String words;// 字数
    public String readers;//阅读人数
    public String price;// 打印价格
    public boolean probation;  // 图书是否可试读 true-可试读 false-不可试读
    public String vipPrice; // vip售价
    public boolean isTitle;
    public String title;
    public int score;
    public String copyright; // 版权
    public String titleCh; // 中文
    public String authorId;
    public String description;
    public String ageAppropriate; //适读人群
    public boolean isGrammar=false;   // 是否是语法书

    public String activityUrl; // 限时活动链接
    public double currentPrice; //限时价格
    public String tryAudioUrl;  //试听音频url
    public String tryAudioSize; //试听音频大小
    public String audioUrl;     //整本音频url
    public String audioSize;    //整本音频大小
    public String buyAddr;
    public ArrayList<EbookLabelBean> labelBeans;
    public String mBenefitUrl;
    public int buttonShowType; //按钮状态
    public String buyTitle;
    public String seriesUrl;
    public String mLimitPrice;//限时免费文案
    /**
     * The limited-time timestamps all default to -1 until set.
     */
    public long mLimitServerTime = -1;//限时免费接口时间戳
    public long mLimitStartTime = -1;//限时免费开始时间戳
    public long mLimitEndTime = -1;//限时免费结束时间戳
    public long mSystemNanoTime = -1;//本地系统时间戳   nanotime
    public boolean isCheck = true;//省流量模式书架列表默认5本书选中，是否选中
    public int position;//position用来记录下载任务的位置
    public String md5="";//md5用来判断是否是同一个任务
    /**
     * Empty by default, so getPayTrace returns "" rather than null.
     */
    public String payTrace = "";
    public String goodId; // 购买用的商品id

    //判空不要用这个直接输出
    @Override
    public String toString() {
        // Covers only a subset of the fields: no timestamps, audio, offer or download state.
        return "MyNovelBean{" +
                "cover='" + cover + '\'' +
                ", authorName='" + authorName + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", bookId=" + bookId +
                ", isBuy=" + isBuy +
                ", ageAppropriate='" + ageAppropriate + '\'' +
                ", words='" + words + '\'' +
                ", readers='" + readers + '\'' +
                ", price='" + price + '\'' +
                ", vipPrice='" + vipPrice + '\'' +
                ", isTitle=" + isTitle +
                ", title='" + title + '\'' +
                ", score=" + score +
                ", copyright='" + copyright + '\'' +
                ", titleCh='" + titleCh + '\'' +
                ", authorId='" + authorId + '\'' +
                ", description='" + description + '\'' +
                ", isGrammar='" + isGrammar + '\'' +
                '}';
    }

    public String getEBookPath() {
        // 优雅的兼容性
        String bookName = "";
        // If Utils reports a file for this book, the title-named one wins when present, otherwise
        // the MD5 name. With no file found, the MD5 name is used. Example: title "Tales", bookId
        // 42, title-named file present gives DICT_BOOK + "Tales_42".
        if ((Utils.judgeEbookExist(bookId + "", title))) { // 判断是否存在MD5值做文件名的书籍
            if (Utils.judgeNormalBookExist(bookId + "", title)) {// 直接用title命名的书籍
                bookName = Const.DICT_BOOK + title + "_" + bookId;//新用户必要会是md5命名了
            } else {// md5命名的书籍
                bookName = Const.DICT_BOOK + MD5Calculator.calculateMD5(title)
                        + "_" + bookId;
            }
        } else { // 新用户直接md5命名
            bookName = Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_"
                    + bookId;
        }
        return bookName;
    }

    public String getAudioFolder() {
        // The folder is the bookId plus a separator under DICT_BOOK, created on first call if
        // absent. Its absolute path is returned either way.
        String folder = Const.DICT_BOOK + bookId + File.separator;
        File file = new File(folder);
        // 文件夹不存在
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获得电子书License文件路径
     */
    public String getEBookLicensePath() {
        String bookName = "";
        // License files live in a folder named by Utils.getUID(), and the uid is repeated in the
        // file name before "_license". The MD5 name is chosen when that file exists or when no
        // license is found at all.
        if ((Utils.judgeLicenseExist(bookId + "", title))) { // 判断是否存在MD5值做文件名的License
            if (Utils.judgeMD5LicenseExist(bookId + "", title)) {// MD5值做文件名的License
                bookName = Const.DICT_BOOK + Utils.getUID() + File.separator + MD5Calculator.calculateMD5(title)
                        + "_" + bookId + "_" + Utils.getUID() + "_license";
            } else {// title做文件名的License
                bookName = Const.DICT_BOOK + Utils.getUID() + File.separator + title + "_" + bookId
                        + "_" + Utils.getUID() + "_license";
            }
        } else { // 新用户直接md5命名
            bookName = Const.DICT_BOOK + Utils.getUID() + File.separator + MD5Calculator.calculateMD5(title) + "_"
                    + bookId + "_" + Utils.getUID() + "_license";
        }
        return bookName;
    }

    /**
     * 按阅读时间进行从最新到最旧排序
     */
    @Override
    public int compareTo(MyNovelBean another) {
        int result = 0; // 相等
        // Newer readTime sorts first: a bean read at 2000 against one read at 1000 gives -1, and
        // equal times give 0. Comparing rather than subtracting keeps large timestamp gaps from
        // overflowing an int result.
        if (readTime > another.readTime) {
            result = -1; // 当前时间戳较新
        } else if (readTime != another.readTime) {
            result = 1; // 当前时间戳较旧
        }
        return result;
    }

    public String getAudioUrl() {
        // Buyers get the full-book audio, others the trial clip. getAudioSize makes the same
        // choice, so URL and size stay paired.
        return isBuy ? audioUrl : tryAudioUrl;
    }

    public String getAudioSize() {
        return isBuy ? audioSize : tryAudioSize;
    }

    /**
     * 判断是否是语法书
     *
     * @return true 是语法书
     */
    public boolean isGrammarBook() {
        // Checks the id range only, exclusive at both ends, and does not read isGrammar: 1500000
        // qualifies, 1000000 and 2000000 do not.
        return bookId > 1000000 && bookId < 2000000;
    }

    /**
     * Deletes the downloaded book body (md5 of the title, "_" and the book id).
     */
    public void deleteBookFile() {
        // Targets only the MD5-named body path. A missing file is skipped.
        File file = new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_" + bookId);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes the audio folder of the book with its files.
     */
    public void deleteAudioFiles() {
        File folder = new File(Const.DICT_BOOK + bookId + File.separator);
        // listFiles returns null when the folder is missing or unreadable, which skips the loop.
        // The folder is deleted last, after being emptied, since File.delete fails on a non-empty
        // directory.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }

    /**
     * Deletes the book information saved for the current user (BookDownUtil.saveBuyBook).
     */
    public void deleteObjectFile() {
        // Removes the per-user "bean_" + bookId file inside the uid folder, if it exists.
        File file = new File(Const.DICT_BOOK + Utils.getUID() + File.separator + "bean_" + bookId);
        if (file.exists()) {
            file.delete();
        }
    }

    public static final String BOOK_ID = "bookId";

    public String getEBookWordPath() {
        // The word file uses the MD5 naming only, with "_word_" between the hash and the id.
        String bookName = Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_word_" + bookId;
        return bookName;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }
}
