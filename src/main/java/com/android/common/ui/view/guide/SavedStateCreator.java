package com.android.common.ui.view.guide;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CirclePageIndicator.SavedState instances when they are read back from a Parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CirclePageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CirclePageIndicator.SavedState[size];
	}
}
