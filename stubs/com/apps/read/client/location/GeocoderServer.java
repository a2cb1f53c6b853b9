package com.apps.read.client.location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the reverse-geocoding web API (GET /geocoder?output=json&location=lat,lng&key=,
 * JSON {status, result:{location, formatted_address, business, addressComponent, cityCode}}). It
 * names the nearest city of a short table. Point the app at it with SettingsStore key
 * GEOCODER_API_URL = {@link #url}.
 */
public final class GeocoderServer {
  /** province, city, street, street number, lat, lng, city code */
  static final Object[][] CITIES = {
    {"北京市", "北京市", "长安街", "1号", 39.9042, 116.4074, 131},
    {"上海市", "上海市", "南京东路", "100号", 31.2304, 121.4737, 289},
    {"广东省", "广州市", "中山五路", "8号", 23.1291, 113.2644, 257},
    {"广东省", "深圳市", "深南大道", "6008号", 22.5431, 114.0579, 340},
    {"浙江省", "杭州市", "延安路", "18号", 30.2741, 120.1551, 179},
  };

  public final String url;
  private final HttpServer server;

  private GeocoderServer(HttpServer server) {
    this.server = server;
    this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/geocoder";
  }

  public static GeocoderServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/geocoder", GeocoderServer::handle);
    server.start();
    return new GeocoderServer(server);
  }

  public void stop() {
    server.stop(0);
  }

  static JSONObject answer(String query) throws JSONException {
    String location = null;
    String key = "";
    for (String pair : query == null ? new String[0] : query.split("&")) {
      if (pair.startsWith("location=")) location = pair.substring(9);
      if (pair.startsWith("key=")) key = pair.substring(4);
    }
    if (key.isEmpty()) return new JSONObject().put("status", "INVALID_KEY");
    String[] latLng = location == null ? new String[0] : location.split(",");
    if (latLng.length != 2) return new JSONObject().put("status", "INVALID_PARAMETERS");
    double lat = Double.parseDouble(latLng[0]);
    double lng = Double.parseDouble(latLng[1]);
    Object[] best = CITIES[0];
    double bestDist = Double.MAX_VALUE;
    for (Object[] city : CITIES) {
      double d = Math.pow(lat - (Double) city[4], 2) + Math.pow(lng - (Double) city[5], 2);
      if (d < bestDist) {
        bestDist = d;
        best = city;
      }
    }
    JSONObject component = new JSONObject().put("province", best[0]).put("city", best[1])
        .put("street", best[2]).put("street_number", best[3]).put("direction", "附近").put("distance", "0");
    JSONObject result = new JSONObject()
        .put("location", new JSONObject().put("lng", lng).put("lat", lat))
        .put("formatted_address", (best[0].equals(best[1]) ? "" : best[0]) + "" + best[1] + best[2] + best[3])
        .put("business", best[2]).put("addressComponent", component).put("cityCode", best[6]);
    return new JSONObject().put("status", "OK").put("result", result);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    byte[] body;
    try {
      body = answer(exchange.getRequestURI().getRawQuery()).toString().getBytes("UTF-8");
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
