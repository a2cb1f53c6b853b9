/*
 * Rebuilds a ShortcutInfo from a Parcel, reading name and action as strings and then type as an
 * int, in the order they were written; newArray returns a typed array.
 */
package com.apps.read.client.info;

import android.os.Parcel;
import android.os.Parcelable;

final class ShortcutInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    ShortcutInfo info = new ShortcutInfo();

    info.name = source.readString();
    info.action = source.readString();
    info.type = source.readInt();
    return info;
  }

  @Override
  public final Object[] newArray(int size) {
    return new ShortcutInfo[size];
  }
}
