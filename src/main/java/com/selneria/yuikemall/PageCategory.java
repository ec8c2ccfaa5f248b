/*
 * Lists the page groups that ActionEvent constants and StatTarget are tagged with.
 */
package com.selneria.yuikemall;

/**
 * 页面分类
 */
public enum PageCategory {

    Global,

    //活动
    Activity,

    Brand,

    Category,

    Boutique,

    //我的主页
    Mine;

}
