package com.apps.read.client.chat2;

import java.util.List;

public final class FormattedMessage {

    /**
     * Stays 0 when the input is empty or cannot be parsed as a JSON object.
     */
    public int code;
    public String text;
    public String url;
    /**
     * Set only for codes 302000 and 308000 and null otherwise, so check code before reading it.
     */
    public List<ResultItem> items;

    // code = 100000: 纯文本
    // code = 200000: 文本 + url

    // code = 302000: 新闻列表
    /*
     * { list ： [{ article ：文章标题, source ：文章来源, icon ：文章小图标,
     * detailurl ：文章访问地址 } ...], code ：302000, text ：文本 }
     */

    // code = 308000: 菜谱列表
    /*
     * { code: 308000, text: 文本, list: [ { "icon" :图标, "info"
     * ：用料, "name" ：菜名, "detailurl" ：详细链接 } ... ] }
     */
}
