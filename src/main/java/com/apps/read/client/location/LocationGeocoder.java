/*
 * Reads the device's last known position and asks a reverse-geocoding HTTP service for its
 * address, passing the reply to the caller's GeocodeListener through a GeocodeCallback.
 * getInstance lazily creates one shared instance.
 */
package com.apps.read.client.location;

import android.location.Location;
import android.location.LocationManager;

import com.android.common.util.SettingsStore;
import com.apps.read.client.chat.ChatApiClient;
import com.apps.supervoice.client.ManagerApplaction;

public final class LocationGeocoder {
  private static LocationGeocoder instance;

  public static LocationGeocoder getInstance() {
    if (instance == null) {
      instance = new LocationGeocoder();
    }

    return instance;
  }

  public final void requestAddress(GeocodeListener callback) {
    GeocodeCallback cb = new GeocodeCallback(this, callback);
    LocationManager lm =
        (LocationManager) ManagerApplaction.getInstance().getSystemService("location");
    // GPS is tried first, and the network provider is tried only when GPS has no fix. With
    // neither, the listener fails at once, without the toast a network failure shows.
    Location loc = lm.getLastKnownLocation("gps");
    if (loc == null) loc = lm.getLastKnownLocation("network");
    if (loc == null) {
      callback.onFailure();
      return;
    }

    String ak = "YOUR_BAIDU_MAP_AK";
    // The base URL comes from the GEOCODER_API_URL setting, with a built-in default. Latitude
    // precedes longitude, and %s prints each double through Double.toString, so the decimal point
    // does not depend on the locale.
    String url =
        String.format(
            SettingsStore.getString("GEOCODER_API_URL", "http://api.map.baidu.com/geocoder") + "?output=json&location=%s,%s&key=%s",
            new Object[] {loc.getLatitude(), loc.getLongitude(), ak});
    ChatApiClient.getInstance().requestUrl(url, cb);
  }
}
