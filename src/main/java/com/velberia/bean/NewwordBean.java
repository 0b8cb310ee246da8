/*
 * Holds one word from a vocabulary list with its symbol, meaning and review flags, and serves it
 * to the glossary browser through IGlossaryBrowser. setMean stores the raw meaning and derives a
 * display copy with its separators rewritten, so the two match only when meanings are set through
 * that setter. updateDatabase and deleteFromDatabase send edits for this word to the shared
 * DBManage instance, keyed by the word text. The review-schedule methods report no schedule: zero
 * next time, zero count, false for isEbbinghaus, and saveNextTime does nothing.
 */
package com.velberia.bean;

import android.text.format.DateFormat;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.sqlite.DBManage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 所有单词列表bean
 */
public class NewwordBean implements Serializable, IGlossaryBrowser {
    private static final long serialVersionUID = 1L;
    /** 单词对应的音标 */
    private String symbol;
	/** wordId */
	private String wordId;
	/**
	 * Stores the list reference passed to setBaseInfoBeans and is null until that setter runs.
	 */
	private ArrayList<BaseInfoBean> baseInfoBeans;
	/** 是否掌握 */
	private boolean isRemember = false;
	private boolean isMuti = false;
	/**
	 * Base timestamp in milliseconds; getStringDate wraps it in a Date.
	 */
	private long time;
	/** 对应标示 */
	private String Mark;
	/** 移动动画 */
	private boolean isleft = false;
	/** 最后操作时间 */
	private long lastTime = 0;
	/** 是否暂时显示*/
    public boolean isShow = false;
    /** 用于找图*/
    public String imgaPath;
    /** 卡片view*/
    public transient View cardView = null;
    /**
     * Starts as "" rather than null, so getMeaningNosSymbol returns "" until setMean or
     * setMeaningNosSymbol runs.
     */
    private String meaningNosSymbol = "";
    
    private boolean isCategoryHeader;
    private String firstCategory;
    //是否简单
    private int isEasy = 0;
    private int isImport;

    private int oprea;

    private  boolean checked;

    public void setCategoryHeader(boolean categoryHeader) {
        isCategoryHeader = categoryHeader;
    }

    @Override
    public boolean isCategoryHeader() {
        return isCategoryHeader;
    }

    @Override
    public String getFirstCategory() {
        return this.firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getIsEasy() {
        return isEasy;
    }

    public void setIsEasy(int isEasy) {
        this.isEasy = isEasy;
    }

    public int getIsImport() {
        return isImport;
    }

    public void setIsImport(int isImport) {
        this.isImport = isImport;
    }

    @Override
    public String toString() {
        // Leaves out baseInfoBeans, the image path, the card view, the category fields and the
        // easy and import flags.
        return "NewwordBean{" +
                "word:" + word +
                ",mean:" + mean +
                ",time:" + time +
                ",symbol:" + symbol +
                ",wordId:" + wordId +
                ",meaningNosSymbol:" + meaningNosSymbol +
                ",isRemember:" + isRemember +
                ",isMuti:" + isMuti +
                ",Mark:" + Mark +
                ",isleft:" + isleft +
                ",lastTime:" + lastTime +
                ",oprea:" + oprea +
                "}";
    }

    /**
     * 获取无音标意思
     * @return
     */
	public String getMeaningNosSymbol() {
		return meaningNosSymbol;
	}

	public void setMeaningNosSymbol(String meaningNosSymbol) {
		this.meaningNosSymbol = meaningNosSymbol;
	}

    public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public boolean isIsleft() {
		return isleft;
	}

	public void setIsleft(boolean isleft) {
		this.isleft = isleft;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public boolean isMuti() {
		return isMuti;
	}

	public void setMuti(boolean isMuti) {
		this.isMuti = isMuti;
	}

	public String getWordId() {
		return wordId;
	}

	public boolean isRemember() {
		return isRemember;
	}

	public void setRemember(boolean isRemember) {
		this.isRemember = isRemember;
	}

	public void setWordId(String wordId) {
		this.wordId = wordId;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}
	
    /**
     * Symbols for several pronunciations are joined by "<=>", and only the first is returned. For
     * example, "a<=>b" gives "a", a symbol without the separator comes back whole, and null gives
     * "".
     */
    public String getFirstSymbol() {
        if (this.symbol == null) {
            return "";
        }
        String[] symbolArray = symbol.split("<=>");
        return symbolArray[0];
    }

    @Override
    public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

    @Override
    public void setIsShow(boolean isShow) {
        this.isShow=isShow;
    }

    /**
     * 更新数据库中的单词释义
     */
    @Override
    public void updateDatabase(int priv, ReciteSaveWordBean bean) {
        // The row is found by this bean's word and priv, and it gets the meaning and symbol of the
        // passed bean, not the values held here, so this bean's own fields stay unchanged.
        DBManage.getInstance(KApp.getApplication()).updateWordExplain(priv, getWord(), bean.meaning, bean.symbol);
    }

    /**
     * 删除数据
     * @param listPriv
     */
    @Override
    public void deleteFromDatabase(int listPriv) {
        // Deletion is keyed by the word text and listPriv, not by wordId.
        DBManage.getInstance(KApp.getApplication()).deleteNewWordByWordFromAllBook(getWord(),listPriv);
    }

    @Override
    public long getNextTime() {
        // This bean carries no review schedule, so there is no next time to report.
        return 0;
    }

    @Override
    public boolean isEbbinghaus() {
        return false;
    }

    /**
     * 单词
     */
    private String word;

	@Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public String getWord() {
		return word;
	}
    
	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * 意思
	 */
	private String mean;

	@Override
	public String getMean() {
		return mean;
	}
    /**
     * 设置意思，同时生成无音标意思
     * @param mean
     */
	@Override
	public void setMean(String mean) {
		this.mean = mean;
		// Turns "|" into a space, "<=>" into a line break and "<->" into two spaces. For example,
		// "n.|book<=>v.|reserve" becomes "n. book", a line break, then "v. reserve". A null mean
		// is assigned first and then throws here, leaving the old display copy in place.
		this.meaningNosSymbol=mean.replaceAll("\\|", " ").replaceAll("<=>","\n").replaceAll("<->","  ");
	}
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	/***
	 * 获取下n天到期的日期
	 * 
	 * @param day
	 * @return
	 */
	public String getStringDate(int day) {
		// Adds day days to the stored time in the default time zone, rolling over month and year
		// ends, then formats the result as yyyy-MM-dd. For example, the 30th of a 31-day month
		// plus 3 gives the 2nd of the next month, and a negative day moves back.
		Calendar rightNow = Calendar.getInstance();
		Date date = new Date(time);
		rightNow.setTime(date);
		rightNow.add(Calendar.DAY_OF_MONTH, day); // 日期加 day 天
		DateFormat.format("yyyy-MM-dd", rightNow);
		return DateFormat.format("yyyy-MM-dd", rightNow).toString();

	}

	public int getOprea() {
		return oprea;
	}

	public void setOprea(int oprea) {
		this.oprea = oprea;
	}

    public void setBaseInfoBeans(ArrayList<BaseInfoBean> baseInfoBeans) {
        this.baseInfoBeans = baseInfoBeans;
    }

    public ArrayList<BaseInfoBean> getBaseInfoBeans() {
        return baseInfoBeans;
    }
	
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void saveNextTime() {
		
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int getCurrentTimes() {
		return 0;
	}
}
