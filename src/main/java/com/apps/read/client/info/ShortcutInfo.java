/*
 * A Parcelable shortcut entry with a label, an action string and an int type, written field by
 * field into a Parcel.
 */
package com.apps.read.client.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home-screen shortcut: its label, the question it asks, and its icon resource.
 */
public class ShortcutInfo implements Parcelable {
  public static final Parcelable.Creator CREATOR = new ShortcutInfoCreator();

  public String name;
  public String action;
  public int type;

  public ShortcutInfo() {
  }

  public ShortcutInfo(String name, String action, int type) {
    this.name = name;
    this.action = action;
    this.type = type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order name, action, type is the parcel format, so whatever reads this parcel has
    // to take the fields back in the same order.
    dest.writeString(name);
    dest.writeString(action);
    dest.writeInt(type);
  }
}
