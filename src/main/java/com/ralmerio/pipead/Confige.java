package com.ralmerio.pipead;

/**
 * Per-level tables, indexed by the level id 0 to 15.
 */
public class Confige {

	public static int[] backgrounds = { R.drawable.background1, R.drawable.background2,
			R.drawable.background3, R.drawable.background4, R.drawable.background5,
			R.drawable.background6, R.drawable.background7, R.drawable.background8,
			R.drawable.background9, R.drawable.background10, R.drawable.background11,
			R.drawable.background12, R.drawable.background13, R.drawable.background14,
			R.drawable.background15, R.drawable.background16 };

	/**
	 * Success images: one-chain levels, two-chain levels, and the last level.
	 */
	public static int[] confs = { R.drawable.cong1, R.drawable.cong2, R.drawable.cong3 };

	public static int[] womans = { R.drawable.woman1, R.drawable.woman2, R.drawable.woman3,
			R.drawable.woman4, R.drawable.woman5, R.drawable.woman6, R.drawable.woman7,
			R.drawable.woman8 };

	/**
	 * Highest piece type each level rolls (3 to 11); more types make a chain harder to build.
	 */
	public static int[] types = { 3, 4, 5, 6, 7, 8, 9, 11, 5, 6, 7, 8, 9, 10, 11, 11 };
}
