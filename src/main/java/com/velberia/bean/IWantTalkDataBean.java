package com.velberia.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**@describe : i want talk的数据结构
 */
public class IWantTalkDataBean {
    public String title = "";//	同句首页背景区域上方title展示
    public String adTitle = "";//banner	banner标题
    public String adJumpType = "";//banner跳转	banner的跳转类型 1有调链接到内置webview 2调转到外部浏览器打开
    public String adLink = "";//bannerback	banner adLink
    //module
    public String imgA = "";//moduleA背景	moduleA背景
    public String imgALink = "";//moduleA跳转链接	moduleA点击跳转链接
    public String aJumpType = "";//	moduleA跳转    moduleA跳转类型
    public String imgB = "";//moduleB背景
    public String imgBLink = "";//moduleB跳转    moduleB跳转链接
    public String bJumpType = "";//moduleB跳转    moduleB跳转类型 1调转到内置webview 2调转到外部浏览器
    //sentence
    public int location = 0;//	example  location	number
    public List<Content> contents;//example   content	List<Content>

    public class Content{
        public String id = "";//example          id
        public String contentId = "";//example  content_id  number
        public String contentEN = "";//example  英文翻译结果
        public String contentCN = "";//example  中文结果
        public String type = "";//example        type      0:paragraph段落 1:sentence 句子
        public boolean isShowCN = false;//中文默认不显示
    }

    public long id = 0;//example  id     number
    public String finalUrl = "";

    /**
     * Always replaces contents with a new list, so a null input leaves it empty rather than null.
     */
    public void saveContents(JSONArray contentsTemp) {
        contents = new ArrayList<>();
        if (contentsTemp == null) {
            return ;
        }
        for (int i = 0; i < contentsTemp.length(); i ++) {
            try {
                JSONObject tempJson = contentsTemp.getJSONObject(i);
                Content content = new Content();
                content.id = tempJson.optString("id");
                content.contentId = tempJson.optString("content_id");
                // The content field holds the English and Chinese text separated by "<br/>".
                // "A<br/>B" gives contentEN "A" and contentCN "B". With fewer than two parts, both
                // keep their default "".
                String[] contentStr = tempJson.optString("content").split("<br/>");
                if (contentStr.length >= 2) {
                    content.contentEN = contentStr[0];
                    content.contentCN = contentStr[1];
                }
                content.type = tempJson.optString("type");
                contents.add(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
