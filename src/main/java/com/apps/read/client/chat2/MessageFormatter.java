/*
 * Turns chat-robot JSON replies into FormattedMessage objects, turns those back into display
 * strings, and builds plain-text replies in the same JSON shape. parseResult reads the numeric
 * code and then picks the extra fields to read: a url for 200000, or an item list for 302000
 * (articles) and 308000 (recipes). toBriefText and toFullText branch on the same codes, so they
 * expect a message filled the way parseResult fills it.
 */
package com.apps.read.client.chat2;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageFormatter {

    private static String TAG = "TulingResultParser";
    private static MessageFormatter instance;

    private MessageFormatter() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static MessageFormatter getInstance() {
        if (instance == null) {
            instance = new MessageFormatter();
        }
        return instance;
    }

    /**
     * Builds a short string: the text alone for other codes, the text plus the url for 200000, and
     * the text followed by numbered entries for the two list codes. For example, text "T" with
     * articles "A" and "B" gives "T1， A 2， B ". For 302000 and 308000 the items list must be
     * non-null. StringBuffer appends a null text or url as the word null.
     */
    public static String toBriefText(FormattedMessage message) {
        StringBuffer buffer = new StringBuffer();

        if (message.code == 200000) {
            buffer.append(message.text);
            buffer.append(message.url);
        } else if (message.code == 302000) {
            buffer.append(message.text);

            for (int i = 0; i < message.items.size(); i++) {
                ResultItem item = message.items.get(i);
                buffer.append(String.format("%s %s ", (i + 1) + "，", item.article));
            }
        } else if (message.code == 308000) {
            buffer.append(message.text);

            for (int i = 0; i < message.items.size(); i++) {
                ResultItem item = message.items.get(i);
                buffer.append(String.format("%s %s ", (i + 1) + "，用料：", item.info));
            }
        } else {
            buffer.append(message.text);
        }

        return buffer.toString();
    }

    /**
     * Uses the same branching as toBriefText, but each list entry also ends with its detailUrl, so
     * an entry reads number, title or ingredients, then link.
     */
    public static String toFullText(FormattedMessage message) {
        StringBuffer buffer = new StringBuffer();

        if (message.code == 200000) {
            buffer.append(message.text);
            buffer.append(message.url);
        } else if (message.code == 302000) {
            buffer.append(message.text);

            for (int i = 0; i < message.items.size(); i++) {
                ResultItem item = message.items.get(i);
                buffer.append(String.format("%s %s %s ", (i + 1) + "，", item.article,
                        item.detailUrl));
            }
        } else if (message.code == 308000) {
            buffer.append(message.text);

            for (int i = 0; i < message.items.size(); i++) {
                ResultItem item = message.items.get(i);
                buffer.append(String.format("%s %s %s ", (i + 1) + "，用料：", item.info, item.detailUrl));
            }
        } else {
            buffer.append(message.text);
        }

        return buffer.toString();
    }

    /**
     * Always returns a new FormattedMessage. Empty input gives code 0 with every field null. Any
     * exception is caught after code and text may already be set, which leaves items null. Missing
     * keys read as 0 or as an empty string through the opt getters.
     */
    public static FormattedMessage parseResult(String resultStr, String robotName) {
        Log.d(TAG, "resultStr=" + resultStr);

        FormattedMessage result = new FormattedMessage();
        if (TextUtils.isEmpty(resultStr)) {
            return result;
        }

        try {
            JSONObject resultJson = new JSONObject(resultStr);
            int code = resultJson.optInt("code");
            String text = resultJson.optString("text");
            if (!TextUtils.isEmpty(text)) {
                // replaceAll takes a regular expression. A fixed robot name in the text becomes
                // robotName, and each <br> tag becomes a newline plus a tab.
                text = text.replaceAll("图灵机器人", robotName);
                text = text.replaceAll("<br>", "\n\t");
            }

            result.code = code;
            result.text = text;

            if (code == 200000) {
                String url = resultJson.optString("url");
                result.url = url;
            } else if (code == 302000) {
                List<ResultItem> items = new ArrayList<ResultItem>();
                JSONArray itemsArr = resultJson.optJSONArray("list");
                // optJSONArray returns null when "list" is missing, so this loop then throws, and
                // the catch returns the message with code and text set but no items.
                for (int i = 0; i < itemsArr.length(); i++) {
                    JSONObject obj = itemsArr.optJSONObject(i);
                    ResultItem item = new ResultItem();
                    item.article = obj.optString("article");
                    item.source = obj.optString("source");
                    item.icon = obj.optString("icon");
                    item.detailUrl = obj.optString("detailurl");

                    items.add(item);
                }

                result.items = items;
            } else if (code == 308000) {
                List<ResultItem> items = new ArrayList<ResultItem>();
                JSONArray itemsArr = resultJson.optJSONArray("list");
                for (int i = 0; i < itemsArr.length(); i++) {
                    JSONObject obj = itemsArr.optJSONObject(i);
                    ResultItem item = new ResultItem();
                    item.name = obj.optString("name");// 菜名
                    item.icon = obj.optString("icon");// 图标
                    item.info = obj.optString("info");// 用料
                    item.detailUrl = obj.optString("detailurl");// 详细链接
                    items.add(item);
                }

                result.items = items;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Wraps the text as a plain-text reply with code 100000, the shape parseResult reads back. A
     * null text leaves out the "text" key.
     */
    public static String toTextResponse(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 100000);
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Produces the same JSON as toTextResponse.
     */
    public static String toTextResponseAlt(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 100000);
            json.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
