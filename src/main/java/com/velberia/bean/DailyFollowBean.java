package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyFollowBean implements Serializable {
	/**
	 * itemType uses these values: CARD is a normal quote card, and NO_MORE is the end-of-list
	 * item.
	 */
	public final static int ITEM_TYPE_CARD = 1;
	public final static int ITEM_TYPE_NO_MORE = 2;
	/**
	 * Changing this value stops previously serialised instances from deserialising.
	 */
	private static final long serialVersionUID = 1L;
	public int id;// 语录id
	public String title;// 语录标题名称
	public String content;// 语录内容
	public int labelId;// 标签
	public String level;// 难度级数
	public int isStar;// 是否是明星语录 1:是 0:否
	public long date;// 日期
	public int readingCount;// 已学习多少人
	public String starName;// 明星名称
	public String starAvator;// 明星头像
	public boolean isWrite;// 是否上传录音
	public String dateStr;// 日期
	public String label;// 标签
	public int attemptTime;// 尝试次数
	public int status;//状态
	public int score;//得分
	public String itemImage;//卡片封面
	public String statusName;//状态名称
	public int composeUid;// 明星的数字id
	public int dataType;// -1:错题本的题 ，-2：已学习的题目，其他类型是今日推荐的
	public String adString;// 广告牌curl
	public int itemType = ITEM_TYPE_CARD;// 条目类型，默认是正常type
	/**
	 * Both lists start empty rather than null, so callers can iterate without a null check unless
	 * a list is reassigned.
	 */
	public ArrayList<String> rankList = new ArrayList<String>();// 排名集合
	public String  labelName = "";
	public ArrayList<TagBean> lableList= new ArrayList<TagBean>();
	public class TagBean implements Serializable {
		public String tag;
		public int type;
	}
}
