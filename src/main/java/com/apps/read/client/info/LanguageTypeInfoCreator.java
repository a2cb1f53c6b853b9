/*
 * Rebuilds a LanguageTypeInfo from a Parcel by reading name, code, type and index in that order,
 * which must match the order they were written in; newArray returns a typed array.
 */
package com.apps.read.client.info;

import android.os.Parcel;
import android.os.Parcelable;

final class LanguageTypeInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    LanguageTypeInfo item = new LanguageTypeInfo();

    item.name = source.readString();
    item.code = source.readString();
    item.type = source.readInt();
    item.index = source.readInt();
    return item;
  }

  @Override
  public final Object[] newArray(int size) {
    return new LanguageTypeInfo[size];
  }
}
