/*
 * Three public strings with no behavior; their names match the origin, destination and mode
 * parameters of MapNavigator.openBaiduRoute.
 */
package com.apps.read.client.location;

public final class TripInfo {
  public String destination;
  public String mode;
  public String origin;
}
