/*
 * Receives the outcome of LocationGeocoder.requestAddress: a parsed GeocodeResult on success, or
 * onFailure with no detail.
 */
package com.apps.read.client.location;

public abstract interface GeocodeListener {
  public abstract void onSuccess(GeocodeResult result);

  public abstract void onFailure();
}
