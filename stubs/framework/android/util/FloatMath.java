/*
 * Stand-in for android.util.FloatMath, which Android removed in API level 23 and the SDK 35 the
 * app is built against no longer has: the float versions of java.lang.Math that the game calls.
 */
package android.util;

public final class FloatMath {

	private FloatMath() {
	}

	public static float floor(float value) {
		return (float) Math.floor(value);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}
}
