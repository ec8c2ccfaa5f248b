/*
 * Builds a fixed, ordered catalogue of emoticons, each one pairing an integer resource id with a
 * text label. createDefaultList makes a new ArrayList on each call and fills it through addEntry,
 * so the order of the list is exactly the order of the calls. Callers can change their own list
 * without affecting later calls. Each item is immutable once built: both fields are final, and
 * Integer and String are immutable types.
 */
package com.selneria.yuikemall.activity;

import java.util.ArrayList;

public class EmoticonItem {
    /**
     * The id is a boxed Integer, and the constructor does not check it, so null is accepted.
     */
    public final Integer resourceId;
    /**
     * The label is stored exactly as given, so comparing labels is exact and case-sensitive:
     * "good" and "Good" are different.
     */
    public final String label;

    /**
     * Both values are stored as they are, with no validation and no check for duplicates.
     */
    public EmoticonItem(Integer resourceId, String label) {
        this.resourceId = resourceId;
        this.label = label;
    }

    /**
     * Each call returns a new list of 114 items at indices 0 to 113, one for each addEntry call
     * below. Because a new list is built each time, one caller cannot change what the next caller
     * gets.
     */
    public static ArrayList<EmoticonItem> createDefaultList(){
        ArrayList<EmoticonItem> ans = new ArrayList<EmoticonItem>();
        // The resource ids below are not in ascending order. An item's index therefore comes from
        // its position in this sequence, not from its id. Inserting, removing or moving a line
        // shifts the index of every entry after it.
        addEntry(ans, 2130837867, "发红包");
        addEntry(ans, 2130837758, "兔子");
        addEntry(ans, 2130837759, "熊猫");
        addEntry(ans, 2130837760, "给力");
        addEntry(ans, 2130837761, "神马");
        addEntry(ans, 2130837820, "浮云");
        addEntry(ans, 2130837808, "织");
        addEntry(ans, 2130837809, "围观");
        addEntry(ans, 2130837766, "呵呵");
        addEntry(ans, 2130837822, "嘻嘻");
        addEntry(ans, 2130837823, "哈哈");
        addEntry(ans, 2130837762, "爱你");
        addEntry(ans, 2130837763, "晕");
        addEntry(ans, 2130837803, "泪");
        addEntry(ans, 2130837824, "馋嘴");
        addEntry(ans, 2130837825, "抓狂");
        addEntry(ans, 2130837764, "哼");
        addEntry(ans, 2130837807, "可爱");
        addEntry(ans, 2130837826, "怒");
        addEntry(ans, 2130837765, "汗");
        addEntry(ans, 2130837804, "害羞");
        addEntry(ans, 2130837805, "睡觉");
        addEntry(ans, 2130837802, "钱");
        addEntry(ans, 2130837827, "偷笑");
        addEntry(ans, 2130837828, "酷");
        addEntry(ans, 2130837767, "衰");
        addEntry(ans, 2130837768, "吃惊");
        addEntry(ans, 2130837829, "闭嘴");
        addEntry(ans, 2130837830, "鄙视");
        addEntry(ans, 2130837831, "挖鼻屎");
        addEntry(ans, 2130837832, "花心");
        addEntry(ans, 2130837833, "鼓掌");
        addEntry(ans, 2130837777, "悲伤");
        addEntry(ans, 2130837834, "思考");
        addEntry(ans, 2130837835, "生病");
        addEntry(ans, 2130837836, "亲亲");
        addEntry(ans, 2130837837, "怒骂");
        addEntry(ans, 2130837838, "太开心");
        addEntry(ans, 2130837801, "懒得理你");
        addEntry(ans, 2130837839, "右哼哼");
        addEntry(ans, 2130837840, "左哼哼");
        addEntry(ans, 2130837841, "嘘");
        addEntry(ans, 2130837842, "委屈");
        addEntry(ans, 2130837806, "吐");
        addEntry(ans, 2130837843, "可怜");
        addEntry(ans, 2130837800, "打哈气");
        addEntry(ans, 2130837856, "做鬼脸");
        addEntry(ans, 2130837769, "失望");
        addEntry(ans, 2130837773, "顶");
        addEntry(ans, 2130837774, "疑问");
        addEntry(ans, 2130837775, "书呆子");
        addEntry(ans, 2130837776, "困");
        addEntry(ans, 2130837778, "感冒");
        addEntry(ans, 2130837779, "拜拜");
        addEntry(ans, 2130837780, "黑线");
        addEntry(ans, 2130837795, "阴险");
        addEntry(ans, 2130837860, "愤怒");
        addEntry(ans, 2130837861, "男孩儿");
        addEntry(ans, 2130837862, "女孩儿");
        addEntry(ans, 2130837852, "猪头");
        addEntry(ans, 2130837844, "握手");
        addEntry(ans, 2130837845, "耶");
        // A few labels here and below ("good", "ok", "haha") are plain ASCII mixed in among the
        // Chinese labels. They are stored lowercase exactly as written.
        addEntry(ans, 2130837790, "good");
        addEntry(ans, 2130837846, "弱");
        addEntry(ans, 2130837847, "不要");
        addEntry(ans, 2130837792, "ok");
        addEntry(ans, 2130837796, "赞");
        addEntry(ans, 2130837848, "来");
        addEntry(ans, 2130837781, "haha");
        addEntry(ans, 2130837782, "拳头");
        addEntry(ans, 2130837783, "最差");
        addEntry(ans, 2130837799, "月亮");
        addEntry(ans, 2130837784, "太阳");
        addEntry(ans, 2130837855, "微风");
        addEntry(ans, 2130837865, "沙尘暴");
        addEntry(ans, 2130837797, "下雨");
        addEntry(ans, 2130837816, "雪");
        addEntry(ans, 2130837817, "雪人");
        addEntry(ans, 2130837818, "落叶");
        addEntry(ans, 2130837850, "心");
        addEntry(ans, 2130837851, "伤心");
        addEntry(ans, 2130837812, "爱心传递");
        addEntry(ans, 2130837786, "互粉");
        addEntry(ans, 2130837785, "萌");
        addEntry(ans, 2130837798, "囧");
        addEntry(ans, 2130837810, "威武");
        addEntry(ans, 2130837811, "奥特曼");
        addEntry(ans, 2130837871, "帅");
        addEntry(ans, 2130837859, "喜");
        addEntry(ans, 2130837813, "围脖");
        addEntry(ans, 2130837814, "温暖帽子");
        addEntry(ans, 2130837815, "手套");
        addEntry(ans, 2130837853, "绿丝带");
        addEntry(ans, 2130837864, "红丝带");
        addEntry(ans, 2130837849, "蛋糕");
        addEntry(ans, 2130837869, "咖啡");
        addEntry(ans, 2130837866, "西瓜");
        addEntry(ans, 2130837863, "冰棍");
        addEntry(ans, 2130837868, "干杯");
        addEntry(ans, 2130837857, "蜡烛");
        addEntry(ans, 2130837791, "鲜花");
        addEntry(ans, 2130837770, "汽车");
        addEntry(ans, 2130837771, "飞机");
        addEntry(ans, 2130837787, "自行车");
        addEntry(ans, 2130837821, "礼物");
        addEntry(ans, 2130837819, "照相机");
        addEntry(ans, 2130837793, "手机");
        addEntry(ans, 2130837858, "风扇");
        addEntry(ans, 2130837870, "话筒");
        addEntry(ans, 2130837854, "钟");
        addEntry(ans, 2130837788, "足球");
        addEntry(ans, 2130837789, "电影");
        addEntry(ans, 2130837794, "音乐");
        // This is the last entry, at index 113.
        addEntry(ans, 2130837772, "实习");
        return ans;
    }

    /**
     * Appends one item to the end of host. The call fails with a NullPointerException if host is
     * null, and it does not check whether the id or label is already present.
     */
    private static void addEntry(ArrayList<EmoticonItem> host, Integer resourceId, String label){
        host.add(new EmoticonItem(resourceId, label));
    }

}
