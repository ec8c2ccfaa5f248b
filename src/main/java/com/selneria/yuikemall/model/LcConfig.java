/*
 * Aggregates a top-level configuration of eight nested configuration objects and two FAQ strings,
 * each paired with a flag that only fromJson raises. fromJson hands each nested JSON object to
 * parseObject with its class. toJson calls each child's toJson under the same key, and toString
 * embeds each child's text between marker lines, all gated by the flags. asSelf, reached through
 * asBase, makes sure every nested object exists and has had its own setup call before callers use
 * the getters.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LcConfig extends BaseEntity {

    private static final long serialVersionUID = 1821884651990029364L;

    private LcConfigGeneral general;
    private boolean generalSet = false;

    private TaobaoConfig taobao;
    private boolean taobaoSet = false;

    private UpdateConfig update;
    private boolean updateSet = false;

    private LcConfigLaunch launch;
    private boolean launchSet = false;

    private AutoRecmdConfig autoRecmd;
    private boolean autoRecmdSet = false;

    private ShareTemplate shareTemplate;
    private boolean shareTemplateSet = false;

    private WeChatPayConfig wechatPay;
    private boolean wechatPaySet = false;

    private AlipayConfig alipay;
    private boolean alipaySet = false;

    private String faqDescription;
    private boolean faqDescriptionSet = false;

    private String faqTitle;
    private boolean faqTitleSet = false;

    public LcConfig() {
    }

    @Override
    public BaseEntity asBase() {
        // asBase triggers the full asSelf setup, so the returned object has no null nested
        // configs.
        return asSelf();
    }

    @Override
    public void reset() {

        // Nested configs go back to null, not to empty objects. After reset every getter for them
        // returns null until asSelf or fromJson runs again.
        general = null;
        generalSet = false;

        taobao = null;
        taobaoSet = false;

        update = null;
        updateSet = false;

        launch = null;
        launchSet = false;

        autoRecmd = null;
        autoRecmdSet = false;

        shareTemplate = null;
        shareTemplateSet = false;

        wechatPay = null;
        wechatPaySet = false;

        alipay = null;
        alipaySet = false;

        faqDescription = DEFAULT_STRING;
        faqDescriptionSet = false;

        faqTitle = DEFAULT_STRING;
        faqTitleSet = false;
    }

    /**
     * For each nested config, creates an instance when it is null and, in both cases, calls that
     * type's own setup method; the name varies by type (self, ensureInit or asSelf). No Set flag
     * changes, so objects created here stay out of toJson and toString, and the two FAQ strings
     * are not touched.
     */
    public LcConfig asSelf() {

        if(general == null) {
            general = new LcConfigGeneral();
            general.self();
        }
        else {
            general.self();
        }

        if(taobao == null) {
            taobao = new TaobaoConfig();
            taobao.ensureInit();
        }
        else {
            taobao.ensureInit();
        }

        if(update == null) {
            update = new UpdateConfig();
            update.ensureInit();
        }
        else {
            update.ensureInit();
        }

        if(launch == null) {
            launch = new LcConfigLaunch();
            launch.self();
        }
        else {
            launch.self();
        }

        // AutoRecmdConfig.asSelf and AlipayConfig.asSelf only return this, so for these two the
        // call adds nothing beyond creating the object.
        if(autoRecmd == null) {
            autoRecmd = new AutoRecmdConfig();
            autoRecmd.asSelf();
        }
        else {
            autoRecmd.asSelf();
        }

        if(shareTemplate == null) {
            shareTemplate = new ShareTemplate();
            shareTemplate.ensureInit();
        }
        else {
            shareTemplate.ensureInit();
        }

        if(wechatPay == null) {
            wechatPay = new WeChatPayConfig();
            wechatPay.self();
        }
        else {
            wechatPay.self();
        }

        if(alipay == null) {
            alipay = new AlipayConfig();
            alipay.asSelf();
        }
        else {
            alipay.asSelf();
        }

        // Returning this lets callers chain, for example config.asSelf().getAlipay(), which then
        // never returns null.
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject b = new JSONObject();

        try {
            // Each child is serialised by its own toJson under the same key that fromJson reads,
            // so the output can be fed back into fromJson.
            if(generalSet && general != null) {
                b.put("general", general.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(taobaoSet && taobao != null) {
                b.put("taobao", taobao.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(updateSet && update != null) {
                b.put("update", update.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(launchSet && launch != null) {
                b.put("launch", launch.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(autoRecmdSet && autoRecmd != null) {
                // The key is the all-lowercase autorecmd, matching the key fromJson reads below.
                b.put("autorecmd", autoRecmd.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(shareTemplateSet && shareTemplate != null) {
                b.put("sharetemplate", shareTemplate.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            if(wechatPaySet && wechatPay != null) {
                b.put("wechatpay", wechatPay.toJson());
            }
        }
        catch(JSONException e) {}
        
        try {
            if(alipaySet && alipay != null) {
                b.put("alipay", alipay.toJson());
            }
        }
        catch(JSONException e) {}

        try {
            // The FAQ strings are written on the flag alone; the nested objects above also need a
            // non-null value.
            if(faqDescriptionSet) {
                b.put("faq_description", faqDescription);
            }
        }
        catch(JSONException e) {}

        try {
            if(faqTitleSet) {
                b.put("faq_title", faqTitle);
            }
        }
        catch(JSONException e) {}

        return b;
    }

    @Override
    public void fromJson(JSONObject b, boolean nested) {

        // parseBase applies only when parsing nested input; each child still receives both nested
        // flags through parseObject.
        if(nested) {
            super.parseBase(b);
        }

        try {

            // getJSONObject throws when general is missing or not a JSON object. The assignment is
            // then skipped, and any earlier general and its flag survive. fromJson therefore
            // merges into the current state, so call reset first for a clean replace.
            general = parseObject(
                b.getJSONObject("general"),
                LcConfigGeneral.class,
                nested, this.isNested());

            generalSet = true;
        }
        catch(JSONException e) {}
        try {

            // Each nested key is read in its own try, so a malformed taobao block does not stop
            // update, launch or later keys from loading.
            taobao = parseObject(
                b.getJSONObject("taobao"),
                TaobaoConfig.class,
                nested, this.isNested());

            taobaoSet = true;
        }
        catch(JSONException e) {}
        try {

            update = parseObject(
                b.getJSONObject("update"),
                UpdateConfig.class,
                nested, this.isNested());

            updateSet = true;
        }
        catch(JSONException e) {}
        try {

            launch = parseObject(
                b.getJSONObject("launch"),
                LcConfigLaunch.class,
                nested, this.isNested());

            launchSet = true;
        }
        catch(JSONException e) {}
        try {

            // A non-object value such as "autorecmd": true makes getJSONObject throw, leaving
            // autoRecmd and its flag as they were.
            autoRecmd = parseObject(
                b.getJSONObject("autorecmd"),
                AutoRecmdConfig.class,
                nested, this.isNested());

            autoRecmdSet = true;
        }
        catch(JSONException e) {}
        try {

            shareTemplate = parseObject(
                b.getJSONObject("sharetemplate"),
                ShareTemplate.class,
                nested, this.isNested());

            shareTemplateSet = true;
        }
        catch(JSONException e) {}
        try {

            wechatPay = parseObject(
                b.getJSONObject("wechatpay"),
                WeChatPayConfig.class,
                nested, this.isNested());

            wechatPaySet = true;
        }
        catch(JSONException e) {}
        try {

            alipay = parseObject(
                b.getJSONObject("alipay"),
                AlipayConfig.class,
                nested, this.isNested());

            alipaySet = true;
        }
        catch(JSONException e) {}
        try {
            // getString fails when faq_description is absent, which keeps the earlier value and
            // flag.
            faqDescription = b.getString("faq_description");
            faqDescriptionSet = true;
        }
        catch(JSONException e) {}
        try {
            faqTitle = b.getString("faq_title");
            faqTitleSet = true;
        }
        catch(JSONException e) {}
    }



    // getters

    public LcConfigGeneral getGeneral() {
        // Returns null after reset, or before any fromJson or asSelf has filled it.
        return general;
    }

    public TaobaoConfig getTaobao() {
        return taobao;
    }

    public UpdateConfig getUpdate() {
        return update;
    }

    public LcConfigLaunch getLaunch() {
        return launch;
    }

    public AutoRecmdConfig getAutoRecmd() {
        return autoRecmd;
    }

    public WeChatPayConfig getWechatPay() {
        return wechatPay;
    }

    public AlipayConfig getAlipay() {
        return alipay;
    }

    public String getFaqDescription() {
        return faqDescription;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("=== class LcConfig ===\n");

        // Nested blocks print between begin and end marker lines using each child's own toString,
        // in the same order as toJson.
        if(general != null && generalSet) {
            sb.append("--- the class LcConfigGeneral begin ---\n");
            sb.append(general.toString() + "\n");
            sb.append("--- the class LcConfigGeneral end -----\n");
        }
        if(taobao != null && taobaoSet) {
            sb.append("--- the class LcConfigTaobao begin ---\n");
            sb.append(taobao.toString() + "\n");
            sb.append("--- the class LcConfigTaobao end -----\n");
        }
        if(update != null && updateSet) {
            sb.append("--- the class LcConfigUpdate begin ---\n");
            sb.append(update.toString() + "\n");
            sb.append("--- the class LcConfigUpdate end -----\n");
        }
        if(launch != null && launchSet) {
            sb.append("--- the class LcConfigLaunch begin ---\n");
            sb.append(launch.toString() + "\n");
            sb.append("--- the class LcConfigLaunch end -----\n");
        }
        if(autoRecmd != null && autoRecmdSet) {
            sb.append("--- the class LcConfigAutoRecmd begin ---\n");
            sb.append(autoRecmd.toString() + "\n");
            sb.append("--- the class LcConfigAutoRecmd end -----\n");
        }
        if(shareTemplate != null && shareTemplateSet) {
            sb.append("--- the class LcConfigShareTemplate begin ---\n");
            sb.append(shareTemplate.toString() + "\n");
            sb.append("--- the class LcConfigShareTemplate end -----\n");
        }
        if(wechatPay != null && wechatPaySet) {
            sb.append("--- the class LcConfigWeChatPay begin ---\n");
            sb.append(wechatPay.toString() + "\n");
            sb.append("--- the class LcConfigWeChatPay end -----\n");
        }
        if(alipay != null && alipaySet) {
            sb.append("--- the class LcConfigAlipay begin ---\n");
            sb.append(alipay.toString() + "\n");
            sb.append("--- the class LcConfigAlipay end -----\n");
        }
        if(faqDescriptionSet && faqDescription != null) {
            sb.append("faq_description: " + faqDescription + "\n");
        }
        if(faqTitleSet && faqTitle != null) {
            sb.append("faq_title: " + faqTitle + "\n");
        }

        // trim strips the last newline, so an empty config prints only its header.
        return sb.toString().trim();
    }
}
