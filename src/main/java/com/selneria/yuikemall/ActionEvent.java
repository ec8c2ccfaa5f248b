/*
 * Enumerates the analytics actions that StatsReporter.onEvent and its begin and end variants send.
 * Each constant pairs a page category with an event code, which becomes the MobclickAgent event
 * id, and with the key under which the single value is stored. Codes are grouped by leading digit
 * per category: 0 global, 1 activity, 2 brand, 3 category, 4 boutique, 5 the mine page.
 */
package com.selneria.yuikemall;

/**
 * 动作事件分类
 */
public enum ActionEvent {

    /**
     * Two constants share this line, and the v2 code is a separate event id, so the two stay
     * distinct in reports.
     */
    GlobalPushClickCount(PageCategory.Global,           "0000","title"),GlobalPushClickCountv2(PageCategory.Global,    "0000v2","title"),
    GlobalProductClickCount(PageCategory.Global,        "0001","from"),
    GlobalBuyClickCount(PageCategory.Global,            "0002","from"),

    GlobalPushReachCount(PageCategory.Global,           "0003v2","title"),

    //活动
    ActivityClickCount(PageCategory.Activity,           "1000","title"),
    ActivityBrowseTime(PageCategory.Activity,           "1001","title"),
    ActivityProductClickCount(PageCategory.Activity,    "1002","from"),
    ActivityBuyClickCount(PageCategory.Activity,        "1003","from"),

    BrandClickCount(PageCategory.Brand,                 "2000","title"),
    BrandBrowseTime(PageCategory.Brand,                 "2001","title"),
    BrandProductClickCount(PageCategory.Brand,          "2002","from"),
    BrandBuyClickCount(PageCategory.Brand,              "2003","from"),

    CategoryClickCount(PageCategory.Category,           "3000","titlev2"),
    CategoryBrowseTime(PageCategory.Category,           "3001","title"),
    CategoryProductClickCount(PageCategory.Category,    "3002","from"),
    CategoryBuyClickCount(PageCategory.Category,        "3003","from"),

    BoutiqueBrowseTime(PageCategory.Boutique,           "4000","title"),
    BoutiqueProductClickCount(PageCategory.Boutique,    "4001","from"),
    BoutiqueBuyClickCount(PageCategory.Boutique,        "4002","from"),

    //"我的"主页
    MineBrandClickCount(PageCategory.Mine,           "5000","title"),
    MineBabyClickCount(PageCategory.Mine,           "5001","from"),
    MineBuyClickCount(PageCategory.Mine,           "5002","from"),

    ;

    /**
     * Passed as the event id to MobclickAgent; paramKey becomes the key of the one parameter that
     * onEvent builds.
     */
    public final String code;
    public final String paramKey;
    public final PageCategory category;
    private ActionEvent(PageCategory category, String code, String paramKey) {
        this.code = code;
        this.paramKey = paramKey;
        this.category = category;
    }
}
