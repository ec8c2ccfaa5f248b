/*
 * Holds configuration for an external shopping site: a pid, several page URLs, a list of
 * id-matching regular expressions and one regular expression for empty pages, each tied to its own
 * JSON key. reset loads built-in default strings into every string field and nulls the regex list,
 * but clears every has-flag, so toJson writes nothing and toString prints only the header until
 * values are read. The getters return those defaults for any key that was never read, because a
 * failed parse leaves the field untouched. Each key is parsed and written in its own try block, so
 * one bad key does not stop the rest.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] pid = YOUR_TAOBAO_PID: pid<br>
 * [ 2] product_detail_url = http://h5.m.taobao.com/awp/core/detail.htm?id=##id##: 商品详情的url，用##id##替代商品id<br>
 * [ 3] search_url = https://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&tmall=true: 搜索的url<br>
 * [ 4] message_url = https://h5.m.taobao.com/ww/index.htm: 手机淘宝客户端消息的链接
 * [ 5] refund_url = https://h5.m.taobao.com/awp/mtb/olist.htm?sta=3: 手机淘宝客户端查看退款的链接
 * [ 6] id_regexs ArrayList&lt;String&gt;: 正则表达式数组
 * [ 7] tb_empty_page_url_regex = ^https?://[a-z][.]click[.](taobao|tmall)[.]com/: 手机淘宝的空页面的正则表达式
 */
public class TaobaoConfig2 extends YkBase{
    private static final long serialVersionUID = -825823811392881108L;
    private String pid;
    private String productDetailUrl;
    private String searchUrl;
    private String messageUrl;
    private String refundUrl;
    /**
     * idRegexs is the only value that is not a single string; it is null after reset and is filled
     * by parseList from a JSON array.
     */
    private ArrayList<String> idRegexs;
    private String tbEmptyPageUrlRegex;
    /**
     * The flags record what came from JSON, not whether a field holds a usable value: after reset
     * every string getter returns a default while its flag is false.
     */
    private boolean hasPid = false;
    private boolean hasProductDetailUrl = false;
    private boolean hasSearchUrl = false;
    private boolean hasMessageUrl = false;
    private boolean hasRefundUrl = false;
    private boolean hasIdRegexs = false;
    private boolean hasTbEmptyPageUrlRegex = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * In this class the defaults are assigned only here, and a field keeps its default after any
     * later failed parse.
     */
    @Override
    public void reset() {
        // pid: 字符串
        pid = "YOUR_TAOBAO_PID";
        hasPid = false;
        // product_detail_url: 字符串
        productDetailUrl = "http://h5.m.taobao.com/awp/core/detail.htm?id=##id##";
        hasProductDetailUrl = false;
        // search_url: 字符串
        searchUrl = "https://ai.m.taobao.com/search.html?pid=YOUR_TAOBAO_PID&tmall=true";
        hasSearchUrl = false;
        // message_url: 字符串
        messageUrl = "https://h5.m.taobao.com/ww/index.htm";
        hasMessageUrl = false;
        // refund_url: 字符串
        refundUrl = "https://h5.m.taobao.com/awp/mtb/olist.htm?sta=3";
        hasRefundUrl = false;
        // id_regexs: 数组  正则表达式数组
        idRegexs = null;
        hasIdRegexs = false;
        // tb_empty_page_url_regex: 字符串
        tbEmptyPageUrlRegex = "^https?://[a-z][.]click[.](taobao|tmall)[.]com/";
        hasTbEmptyPageUrlRegex = false;
    }

    public TaobaoConfig2 self(){
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // pid: 字符串
        try{
            if(hasPid){
                jo.put("pid", pid);
            }
        }catch(JSONException ex){
        }
        // product_detail_url: 字符串
        try{
            if(hasProductDetailUrl){
                jo.put("product_detail_url", productDetailUrl);
            }
        }catch(JSONException ex){
        }
        // search_url: 字符串
        try{
            if(hasSearchUrl){
                jo.put("search_url", searchUrl);
            }
        }catch(JSONException ex){
        }
        // message_url: 字符串
        try{
            if(hasMessageUrl){
                jo.put("message_url", messageUrl);
            }
        }catch(JSONException ex){
        }
        // refund_url: 字符串
        try{
            if(hasRefundUrl){
                jo.put("refund_url", refundUrl);
            }
        }catch(JSONException ex){
        }
        // id_regexs: 数组  正则表达式数组
        try{
            if(hasIdRegexs){
                // listToJson turns the list back into JSON under id_regexs, and only when
                // hasIdRegexs is set.
                jo.put("id_regexs", listToJson(idRegexs));
            }
        }catch(JSONException ex){
        }
        // tb_empty_page_url_regex: 字符串
        try{
            if(hasTbEmptyPageUrlRegex){
                jo.put("tb_empty_page_url_regex", tbEmptyPageUrlRegex);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed only for nested input; every key below is read either way.
        if(nested){
            super.parseBase(jo);
        }
        // pid: 字符串
        try {
            // A missing or unreadable pid keeps the default or earlier value, and hasPid stays
            // false if it was false.
            pid = jo.getString("pid");
            hasPid = true;
        } catch (JSONException ex) {}
        // product_detail_url: 字符串
        try {
            productDetailUrl = jo.getString("product_detail_url");
            hasProductDetailUrl = true;
        } catch (JSONException ex) {}
        // search_url: 字符串
        try {
            searchUrl = jo.getString("search_url");
            hasSearchUrl = true;
        } catch (JSONException ex) {}
        // message_url: 字符串
        try {
            messageUrl = jo.getString("message_url");
            hasMessageUrl = true;
        } catch (JSONException ex) {}
        // refund_url: 字符串
        try {
            refundUrl = jo.getString("refund_url");
            hasRefundUrl = true;
        } catch (JSONException ex) {}
        // id_regexs: 数组  正则表达式数组
        try {
            // If id_regexs is absent or not a JSON array, getJSONArray throws before parseList
            // runs, leaving idRegexs as it was, which after a reset is null.
            idRegexs = parseList(jo.getJSONArray("id_regexs"), String.class, nested, isNested());
            hasIdRegexs = true;
        } catch (JSONException ex) {}
        // tb_empty_page_url_regex: 字符串
        try {
            // The empty-page pattern is stored as plain text; nothing in this class compiles or
            // checks it, so an unreadable pattern only shows up where it is used.
            tbEmptyPageUrlRegex = jo.getString("tb_empty_page_url_regex");
            hasTbEmptyPageUrlRegex = true;
        } catch (JSONException ex) {}
    }

    public String getPid() {
        return pid;
    }
    public String getSearchUrl() {
        return searchUrl;
    }
    public String getMessageUrl() {
        return messageUrl;
    }
    public String getRefundUrl() {
        return refundUrl;
    }
    public ArrayList<String> getIdRegexs() {
        return idRegexs;
    }
    public String getTbEmptyPageUrlRegex() {
        return tbEmptyPageUrlRegex;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class LcgConfigTaobao ===\n");
        // pid: 字符串
        if(hasPid){
            if(pid != null){
                sb.append("pid: " + pid + "\n");
            }
        }
        // product_detail_url: 字符串
        if(hasProductDetailUrl){
            if(productDetailUrl != null){
                sb.append("product_detail_url: " + productDetailUrl + "\n");
            }
        }
        // search_url: 字符串
        if(hasSearchUrl){
            if(searchUrl != null){
                sb.append("search_url: " + searchUrl + "\n");
            }
        }
        // message_url: 字符串
        if(hasMessageUrl){
            if(messageUrl != null){
                sb.append("message_url: " + messageUrl + "\n");
            }
        }
        // refund_url: 字符串
        if(hasRefundUrl){
            if(refundUrl != null){
                sb.append("refund_url: " + refundUrl + "\n");
            }
        }
        // id_regexs: 数组  正则表达式数组
        if(hasIdRegexs){
            // Only the list's size and first element are printed; an empty list prints just the
            // size line.
            if(idRegexs != null){
                sb.append("id_regexs<class String> size: " + idRegexs.size() + "\n");
                if(idRegexs.size() > 0){
                    sb.append("--- the first String begin ---\n");
                    sb.append(idRegexs.get(0).toString() + "\n");
                    sb.append("--- the first String end -----\n");
                }
            }
        }
        // tb_empty_page_url_regex: 字符串
        if(hasTbEmptyPageUrlRegex){
            if(tbEmptyPageUrlRegex != null){
                sb.append("tb_empty_page_url_regex: " + tbEmptyPageUrlRegex + "\n");
            }
        }
        // trim removes the trailing newline, and an object with no flags set prints just its
        // header.
        return sb.toString().trim();
    }

}
