package com.apps.read.client.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the chat-robot web API (GET /openapi/api?key=&info=, JSON {code, text[, url][, list]}).
 * The reply is built from the question: 新闻 gives a news list (302000), 菜谱/怎么做 a recipe list
 * (308000), 图片/网址 a link (200000), anything else text (100000). Point the app at it with
 * SettingsStore key CHAT_API_URL = {@link #url}.
 */
public final class ChatRobotServer {
  public final String url;
  private final HttpServer server;

  private ChatRobotServer(HttpServer server) {
    this.server = server;
    this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/openapi/api";
  }

  public static ChatRobotServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/openapi/api", ChatRobotServer::handle);
    server.start();
    return new ChatRobotServer(server);
  }

  public void stop() {
    server.stop(0);
  }

  static String param(String query, String name) throws IOException {
    if (query != null) {
      for (String pair : query.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0 && pair.substring(0, eq).equals(name)) {
          return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
      }
    }
    return "";
  }

  static JSONObject answer(String key, String q) throws JSONException {
    JSONObject json = new JSONObject();
    if (key.isEmpty()) {
      return json.put("code", 40001).put("text", "key 不能为空");
    }
    // For example, "北京新闻？" strips to the topic "北京" and gets a 302000 reply with three items.
    String topic = q.replaceAll("新闻|菜谱|怎么做|图片|网址|[？?。！!]", "");
    if (q.contains("新闻")) {
      JSONArray list = new JSONArray();
      for (int i = 1; i <= 3; i++) {
        list.put(new JSONObject().put("article", topic + "新闻" + i).put("source", "本地新闻")
            .put("icon", "").put("detailurl", "http://news.example/" + i));
      }
      return json.put("code", 302000).put("text", "亲，已帮您找到" + topic + "相关新闻").put("list", list);
    }
    if (q.contains("菜谱") || q.contains("怎么做")) {
      JSONArray list = new JSONArray();
      for (int i = 1; i <= 2; i++) {
        list.put(new JSONObject().put("name", topic + i).put("icon", "")
            .put("info", topic + "、盐、油").put("detailurl", "http://cook.example/" + i));
      }
      return json.put("code", 308000).put("text", "亲，已帮您找到" + topic + "菜谱信息").put("list", list);
    }
    if (q.contains("图片") || q.contains("网址")) {
      return json.put("code", 200000).put("text", "亲，已帮你找到" + topic + "的链接")
          .put("url", "http://search.example/?q=" + topic);
    }
    return json.put("code", 100000).put("text", "我是图灵机器人，你刚才说的是：" + q);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getRawQuery();
    byte[] body;
    try {
      body = answer(param(query, "key"), param(query, "info")).toString().getBytes("UTF-8");
    } catch (JSONException e) {
      throw new IOException(e);
    }
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }
}
