/*
 * Bridges an HTTP reply to a GeocodeListener. On failure it shows a network-error toast and then
 * calls onFailure; on success it parses the body with GeocodeParser and calls onSuccess.
 */
package com.apps.read.client.location;

import com.android.common.util.ToastUtil;
import com.apps.read.client.http.HttpResult;
import com.apps.read.client.http.ResponseCallback;

final class GeocodeCallback extends ResponseCallback {
  final LocationGeocoder owner;
  private final GeocodeListener listener;

  GeocodeCallback(LocationGeocoder owner, GeocodeListener callback) {
    this.owner = owner;
    this.listener = callback;
  }

  @Override
  public final void onFailure() {
    ToastUtil.showToast("网络出错，请检查网络");
    this.listener.onFailure();
  }

  @Override
  public final void onSuccess(HttpResult result) {
    // A null content becomes the text "null", which fails to parse, so onSuccess still runs, with
    // an empty GeocodeResult.
    GeocodeResult geocoding = GeocodeParser.parse("" + result.content);
    this.listener.onSuccess(geocoding);
  }
}
