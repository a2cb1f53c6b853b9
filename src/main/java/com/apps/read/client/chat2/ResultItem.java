package com.apps.read.client.chat2;

/**
 * One list entry: news results fill article, source and icon, recipe results fill name, icon and
 * info, and both fill detailUrl.
 */
public final class ResultItem {
    public String article; // 文章
    public String source; // 来源
    public String icon; // 图标
    public String detailUrl; // 详细链接

    public String name; // 菜名
    public String info; // 用料

}
