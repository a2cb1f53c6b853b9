package com.apps.supervoice.client;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its real code (Robolectric's own TabHost shadow keeps the tab indicators out of
 * the TabWidget), so the tab bar is laid out, drawn and clicked as on a device. Applied to every
 * test of this package and below by its robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

  /** The same for the tab specs, which carry the indicator views. */
  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {
  }
}
