/*
 * Turns a geocoder JSON reply into a GeocodeResult. status is copied whenever the text parses, and
 * the location, address and business fields are filled only when status equals "OK". optString and
 * optInt fill missing keys with "" and 0. Malformed JSON is logged and still returns the result as
 * filled so far, rather than throwing.
 */
package com.apps.read.client.location;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeocodeParser {
  public static GeocodeResult parse(String blob) {
    GeocodeResult geocoding = new GeocodeResult();
    try {
      JSONObject rootObject = new JSONObject(blob);
      String status = rootObject.optString("status");
      geocoding.status = status;
      // For example, {"status":"1"} returns a result whose status is "1" and whose other fields
      // keep their defaults.
      if ("OK".equals(status)) {
        JSONObject result = rootObject.optJSONObject("result");
        JSONObject location = result.optJSONObject("location");
        geocoding.longitude = location.optString("lng");
        geocoding.longitudeCopy = location.optString("lng");

        geocoding.formattedAddress = result.optString("formatted_address");
        geocoding.business = result.optString("business");

        JSONObject adressComponent = result.optJSONObject("addressComponent");
        geocoding.city = adressComponent.optString("city");
        geocoding.direction = adressComponent.optString("direction");
        geocoding.distance = adressComponent.optString("distance");
        geocoding.distance = adressComponent.optString("distance");
        geocoding.province = adressComponent.optString("province");
        geocoding.street = adressComponent.optString("street");
        geocoding.streetNumber = adressComponent.optString("street_number");

        // A missing or non-numeric cityCode becomes 0.
        geocoding.cityCode = result.optInt("cityCode");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return geocoding;
  }
}
