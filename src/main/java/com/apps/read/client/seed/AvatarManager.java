/*
 * Maps numeric avatar codes to Android drawable resource ids through one lookup table that is
 * built on first use and shared. The private constructor fills a HashMap once. getInstance hands
 * out the single shared instance, and getIconRes turns a code into the int resource id that
 * Android image views and drawables accept. The codes form four blocks of twenty: 1 to 20, 101 to
 * 120, 201 to 220 and 301 to 320. No other code is stored.
 */
package com.apps.read.client.seed;

import java.util.HashMap;
import java.util.Map;

import com.apps.supervoice.client.R;

/**
 * Final, with a private constructor, so getInstance is the only way to obtain an instance.
 */
public final class AvatarManager {
	/**
	 * Holds the shared instance; it stays null until the first getInstance call.
	 */
	private static AvatarManager instance;

	/**
	 * Raw map from a boxed Integer code to a boxed Integer resource id. It is filled only in the
	 * constructor and only read afterwards, so its contents do not change after construction.
	 */
	private Map icons = null;
	
	/**
	 * Runs once, through the first getInstance call, and boxes each code and resource id before
	 * storing them. Adding an avatar means adding one put here with an unused code. Reusing a code
	 * replaces the earlier entry, because HashMap.put overwrites the value for an existing key.
	 */
	private AvatarManager() {
		icons = new HashMap();
		// First block, codes 1 to 20, one per drawable in sequence.
		icons.put(Integer.valueOf(1), Integer.valueOf(R.drawable.avatar));
		icons.put(Integer.valueOf(2), Integer.valueOf(R.drawable.avatar2));
		icons.put(Integer.valueOf(3), Integer.valueOf(R.drawable.avatar3));
		icons.put(Integer.valueOf(4), Integer.valueOf(R.drawable.avatar4));
		icons.put(Integer.valueOf(5), Integer.valueOf(R.drawable.avatar5));
		icons.put(Integer.valueOf(6), Integer.valueOf(R.drawable.avatar6));
		icons.put(Integer.valueOf(7), Integer.valueOf(R.drawable.avatar7));
		icons.put(Integer.valueOf(8), Integer.valueOf(R.drawable.avatar8));
		icons.put(Integer.valueOf(9), Integer.valueOf(R.drawable.avatar9));
		icons.put(Integer.valueOf(10), Integer.valueOf(R.drawable.ava10));
		icons.put(Integer.valueOf(11), Integer.valueOf(R.drawable.ava11));
		icons.put(Integer.valueOf(12), Integer.valueOf(R.drawable.ava12));
		icons.put(Integer.valueOf(13), Integer.valueOf(R.drawable.ava13));
		icons.put(Integer.valueOf(14), Integer.valueOf(R.drawable.avatar14));
		icons.put(Integer.valueOf(15), Integer.valueOf(R.drawable.avatar15));
		icons.put(Integer.valueOf(16), Integer.valueOf(R.drawable.avatar16));
		icons.put(Integer.valueOf(17), Integer.valueOf(R.drawable.avatar17));
		icons.put(Integer.valueOf(18), Integer.valueOf(R.drawable.avatar18));
		icons.put(Integer.valueOf(19), Integer.valueOf(R.drawable.avatar19));
		icons.put(Integer.valueOf(20), Integer.valueOf(R.drawable.avatar20));
		// The second block starts at 101, so the hundreds digit selects a block and the last two
		// digits select an entry within it; for example, 105 is the fifth entry of this block.
		icons.put(Integer.valueOf(101), Integer.valueOf(R.drawable.yera));
		icons.put(Integer.valueOf(102), Integer.valueOf(R.drawable.yera2));
		icons.put(Integer.valueOf(103), Integer.valueOf(R.drawable.yera3));
		icons.put(Integer.valueOf(104), Integer.valueOf(R.drawable.yera4));
		icons.put(Integer.valueOf(105), Integer.valueOf(R.drawable.yera5));
		icons.put(Integer.valueOf(106), Integer.valueOf(R.drawable.yera6));
		icons.put(Integer.valueOf(107), Integer.valueOf(R.drawable.yera7));
		icons.put(Integer.valueOf(108), Integer.valueOf(R.drawable.yera8));
		icons.put(Integer.valueOf(109), Integer.valueOf(R.drawable.yera9));
		icons.put(Integer.valueOf(110), Integer.valueOf(R.drawable.yera10));
		icons.put(Integer.valueOf(111), Integer.valueOf(R.drawable.yera11));
		icons.put(Integer.valueOf(112), Integer.valueOf(R.drawable.yera12));
		icons.put(Integer.valueOf(113), Integer.valueOf(R.drawable.yera13));
		icons.put(Integer.valueOf(114), Integer.valueOf(R.drawable.yera14));
		icons.put(Integer.valueOf(115), Integer.valueOf(R.drawable.yera15));
		icons.put(Integer.valueOf(116), Integer.valueOf(R.drawable.yera16));
		icons.put(Integer.valueOf(117), Integer.valueOf(R.drawable.yera17));
		icons.put(Integer.valueOf(118), Integer.valueOf(R.drawable.yera18));
		icons.put(Integer.valueOf(119), Integer.valueOf(R.drawable.yera19));
		icons.put(Integer.valueOf(120), Integer.valueOf(R.drawable.yera20));
		
		// The 301 block is inserted before the 201 block. The order of insertion has no effect,
		// because lookups go by key in a HashMap.
		icons.put(Integer.valueOf(301), Integer.valueOf(R.drawable.ava15));
		icons.put(Integer.valueOf(302), Integer.valueOf(R.drawable.ava16));
		icons.put(Integer.valueOf(303), Integer.valueOf(R.drawable.ava17));
		icons.put(Integer.valueOf(304), Integer.valueOf(R.drawable.ava18));
		icons.put(Integer.valueOf(305), Integer.valueOf(R.drawable.ava19));
		icons.put(Integer.valueOf(306), Integer.valueOf(R.drawable.ava20));
		icons.put(Integer.valueOf(307), Integer.valueOf(R.drawable.ava21));
		icons.put(Integer.valueOf(308), Integer.valueOf(R.drawable.ava22));
		icons.put(Integer.valueOf(309), Integer.valueOf(R.drawable.ava23));
		icons.put(Integer.valueOf(310), Integer.valueOf(R.drawable.ava24));
		icons.put(Integer.valueOf(311), Integer.valueOf(R.drawable.ava25));
		icons.put(Integer.valueOf(312), Integer.valueOf(R.drawable.ava26));
		icons.put(Integer.valueOf(313), Integer.valueOf(R.drawable.ava27));
		icons.put(Integer.valueOf(314), Integer.valueOf(R.drawable.ava28));
		icons.put(Integer.valueOf(315), Integer.valueOf(R.drawable.ava29));
		icons.put(Integer.valueOf(316), Integer.valueOf(R.drawable.avatar30));
		icons.put(Integer.valueOf(317), Integer.valueOf(R.drawable.ava31));
		icons.put(Integer.valueOf(318), Integer.valueOf(R.drawable.ava32));
		icons.put(Integer.valueOf(319), Integer.valueOf(R.drawable.ava33));
		icons.put(Integer.valueOf(320), Integer.valueOf(R.drawable.ava34));
		
		// Last block, codes 201 to 220, each mapped to its own drawable.
		icons.put(Integer.valueOf(201), Integer.valueOf(R.drawable.ava52));
		icons.put(Integer.valueOf(202), Integer.valueOf(R.drawable.ava53));
		icons.put(Integer.valueOf(203), Integer.valueOf(R.drawable.ava54));
		icons.put(Integer.valueOf(204), Integer.valueOf(R.drawable.ava55));
		icons.put(Integer.valueOf(205), Integer.valueOf(R.drawable.ava56));
		icons.put(Integer.valueOf(206), Integer.valueOf(R.drawable.ava57));
		icons.put(Integer.valueOf(207), Integer.valueOf(R.drawable.ava58));
		icons.put(Integer.valueOf(208), Integer.valueOf(R.drawable.ava59));
		icons.put(Integer.valueOf(209), Integer.valueOf(R.drawable.ava60));
		icons.put(Integer.valueOf(210), Integer.valueOf(R.drawable.ava61));
		icons.put(Integer.valueOf(211), Integer.valueOf(R.drawable.ava62));
		icons.put(Integer.valueOf(212), Integer.valueOf(R.drawable.ava63));
		icons.put(Integer.valueOf(213), Integer.valueOf(R.drawable.ava64));
		icons.put(Integer.valueOf(214), Integer.valueOf(R.drawable.ava65));
		icons.put(Integer.valueOf(215), Integer.valueOf(R.drawable.ava66));
		icons.put(Integer.valueOf(216), Integer.valueOf(R.drawable.ava67));
		icons.put(Integer.valueOf(217), Integer.valueOf(R.drawable.ava68));
		icons.put(Integer.valueOf(218), Integer.valueOf(R.drawable.ava69));
		icons.put(Integer.valueOf(219), Integer.valueOf(R.drawable.ava70));
		icons.put(Integer.valueOf(220), Integer.valueOf(R.drawable.ava71));
	}

	/**
	 * The first call builds the table and stores it in instance. Every later call returns that
	 * same object without rebuilding the map.
	 */
	public static AvatarManager getInstance() {
	    if (instance == null) {
	    	instance = new AvatarManager();
	    }
	    return instance;
	}

	/**
	 * Looks up the boxed code and unboxes the stored resource id. The code must be one of the
	 * stored keys: for any other value, such as 0 or 21, get returns null and the intValue call
	 * throws a NullPointerException.
	 */
	public final int getIconRes(int iconType) {
		return ((Integer)icons.get(Integer.valueOf(iconType))).intValue();
	}

}
