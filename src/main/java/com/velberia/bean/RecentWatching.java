/*
 * Describes one entry in a recently watched or read list: a video, a novel or another kind, told
 * apart by type, with progress, course and live-session details. copyFromJsonObject fills fields
 * from a JSON record, and toJsonObject writes a record under the same keys for the fields it
 * covers. Record time is in seconds in JSON and in milliseconds here. getTitle and toJsonObject
 * choose between the Chinese and English names by type and by which one is empty.
 */
package com.velberia.bean;

import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页最近观看的bean
 */
public class RecentWatching {
	/** 类型VIDEO */
	public static final int TYPE_VIDEO = 2;

	/** 类型NOVEL */
	public static final int TYPE_NOVEL = 1;

	/** 类型 */
	public int type;

	/** 视频或者小说id */
	public String id = null;

	/** 专辑名称 */
	public String name;

	/** 章节名称 */
	public String chapter;

	/** 章节总数（书籍用） */
	public int totalChapter;

	/** 阅读进度（书籍用） */
	public int rate;

    /** 未读标识 */
    public boolean isNew;
	/** 跳转类型 */
	public int jumpType = 0;

    /** 跳转 url */
    public String jumpUrl = "";
	/** 子id，比如题目id */
	public String subId;

	public int courseSize;

	/** 精听和跟读：跟读 */
	public int liveNum;

	/** 精听和跟读：人数 */
	public int peopleNum;

	/** 精听和跟读：跟读时间 */
	public int liveTime;

	public long liveStartTime;

	/** 精听和跟读：老师图片 */
	public String couresTeacherImage;

	/** 锚点，包括播放位置、右侧页码 ，以及其他跳转的信息 */
	public String anchor;

	/** 听写上传录音记录是否成功 */
	public boolean uploaded;
    
	/** 当前的位置 */
    public int location;

    /**
     * 精听和跟读：标签
     */
    public String tag;

    /**
     * 精听和跟读：封面url
     */
    public String imageUrl;

    /**
     * 精听和跟读：是否完成
     */
    public boolean isFinished;

    public boolean isForever;

    /**
     * 精听和跟读：视频链接
     */
    public String url;

    /**
     * 用户id
     */
    public String uid;

    /**
     * 记录时间，即播放或者观看时的记录时间
     */
    public long time;
    
	public boolean isOperation = false;
	
	/**
	 * Both URL lists start empty, so they are not null after construction.
	 */
	public List<String> clickUrlList = new ArrayList<String>();
	public List<String> showUrlList = new ArrayList<String>();
	public String orgName;

	public String teacherName;
	public String direction;
	public int videoNum;
	public int voiceNum;
	/** 直播URL */
	public String liveUrl;
	
	public String courseDescription;
	
	public String nameCh;
	
	/**
	 * Neither JSON method reads or writes this field.
	 */
	public long expireTime;

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	@Override
    public String toString(){
        String s = "";
        s += "{id:" + this.id;
        s += ", type:" + this.type;
        s += ", name:" + this.name;
        s += ", chapter:" + this.chapter;
        s += ", anchor:" + this.anchor;
        s += ", location:" + this.location;
        s += ", rate:" + this.rate;
        s += ", uploaded:" + this.uploaded;
        s += ", isnew:" + this.isNew;
        s += ", isFinished:"+ this.isFinished;
        s += ", time:" + Utils.getFormattedDateStr("yyyy-MM-dd HH:mm:ss:SSS", this.time);
        s += ", uid:" + this.uid + "}";
        return s;
    }
    public String getTitle() {
		// Videos and novels both use nameCh, which comes from the JSON "name" key. Any other type
		// uses name, from "name_en".
		if(RecentWatching.TYPE_VIDEO == type) {
			return nameCh;
		} else if(RecentWatching.TYPE_NOVEL == type) {
			return nameCh;
		} else {
			return name;
		}
	}

    public void copyFromJsonObject(JSONObject obj) {
        // opt getters return "" for a missing string key and 0 for a missing number instead of
        // throwing. The id comes from "type_id", not "id".
        this.id = obj.optString("type_id");
        this.subId = obj.optString("current_chapter_id");
        this.chapter = obj.optString("current_chapter");
        this.totalChapter = obj.optInt("total_chapter");
        this.rate = obj.optInt("completion_rate");
        this.location = obj.optInt("current_chapter_position");
        this.imageUrl = obj.optString("image_url");
        // A flag is true only when its value is 1; any other value, including a missing key, gives
        // false.
        this.isFinished = obj.optInt("is_finished") == 1 ? true : false;
        this.isNew = obj.optInt("is_new") == 1 ? true : false;
        this.nameCh = obj.optString("name");
        this.name = obj.optString("name_en");
        // record_time is in seconds, so multiplying by 1000 gives milliseconds: 1500 becomes
        // 1500000.
        this.time = obj.optLong("record_time") * 1000;
        this.type = obj.optInt("type");
        this.uid = obj.optString("uid");
        this.url = obj.optString("url");
        this.orgName = obj.optString("orgName");
        this.teacherName = obj.optString("teacherName");
        this.direction = obj.optString("direction");
        this.videoNum = obj.optInt("videoNum");
        this.voiceNum = obj.optInt("voiceNum");
        
        this.liveNum = obj.optInt("liveNum");
        this.peopleNum = obj.optInt("peopleNum");
        this.liveTime = obj.optInt("liveTime");
        this.couresTeacherImage = obj.optString("couresTeacherImage");
        this.courseSize = obj.optInt("courseSize");
        this.liveStartTime = obj.optInt("liveStartTime");
    }
    
    /**
     * 获取JSON对象
     * 
     * @return 返回JSON对象
     * @throws JSONException
     */
    public JSONObject toJsonObject() throws JSONException {
        // Writes into the bean itself as well as the JSON: it may fill both names and subId before
        // returning.
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("type_id", id);
        // A video with both names empty looks up its course name by id and, if one is found,
        // stores it in both name fields.
        if (type == TYPE_VIDEO && Utils.isNull(name) && Utils.isNull(nameCh)) {
            final String title = RecentWatchingManager.getCourseName(id);
            if (!Utils.isNull(title)) {
                name = title;
                nameCh = title;
            }
        }
        // "name" takes nameCh and falls back to name when Utils.isNull2 reports nameCh empty. A
        // video with only an English name still gets a title when copyFromJsonObject reads this
        // back into nameCh.
        if(!Utils.isNull2(nameCh)) {
        	obj.put("name", nameCh);
        } else {
        	obj.put("name", name);
        }
        obj.put("name_en", name);
        obj.put("total_chapter", totalChapter);
        obj.put("current_chapter", chapter);
        // A null subId is replaced with the chapter text, and the bean keeps that value
        // afterwards.
        if (subId == null) {
            subId = chapter;
        }
        obj.put("current_chapter_id", subId);
        // For novels the chapter id key is overwritten with the chapter text, whatever subId
        // holds.
        if (type == TYPE_NOVEL) {
            obj.put("current_chapter_id", chapter);
        }
        obj.put("current_chapter_position", location);
        // Integer division drops the milliseconds, so 1500999 ms is written as 1500 s, and reading
        // it back gives 1500000.
        obj.put("record_time", time / 1000);
        obj.put("is_finished", isFinished ? 1 : 0);
        obj.put("is_new", isNew ? 1 : 0);
        obj.put("completion_rate", rate);
        // These three keys get "" in place of null, while name, name_en and current_chapter are
        // passed to put as held.
        obj.put("url", url == null ? "" : url);
        obj.put("image_url", imageUrl == null ? "" : imageUrl);
        obj.put("couresTeacherImage", couresTeacherImage == null ? "" : couresTeacherImage);
        return obj;
    }
}
