package com.apps.read.client.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A voice choice: name, code, the voice's gender index, and the TTS type it speaks with.
 */
public class LanguageTypeInfo implements Parcelable {
  public static final Parcelable.Creator CREATOR = new LanguageTypeInfoCreator();

  public String name;
  public String code;
  public int type;
  public int index;

  public LanguageTypeInfo() {
  }

  public LanguageTypeInfo(String name, String code, int index, int type) {
    this.name = name;
    this.code = code;
    this.index = index;
    this.type = type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(code);
    // Writes type before index, though the constructor takes index first. The creator must read
    // name, code, type and then index.
    dest.writeInt(type);
    dest.writeInt(index);
  }
}
