package com.apps.read.client.location;

/**
 * Reverse-geocoding reply as GeocodeParser fills it. Fields stay null (0) unless status is OK.
 */
public final class GeocodeResult {
  public String status;
  public String longitude;
  /**
   * A separate field: setting longitude leaves longitudeCopy unchanged.
   */
  public String longitudeCopy;
  public String formattedAddress;
  public String business;
  public String city;
  public String direction;
  public String distance;
  public String province;
  public String street;
  public String streetNumber;
  public int cityCode;
}
