/*
 * Public data holder for code, description, name and type, with no behavior; fields start null or
 * 0.
 */
package com.apps.read.client.info;

public final class VoiceShortcut {
  public String code;
  public String description;

  public int type;
  public String name;
}
