package com.apps.read.client.location;

/**
 * Plain holder. All fields start null and nothing here checks them.
 */
public final class PlaceInfo {
  public String address;
  public String district;
  public String title;
}
