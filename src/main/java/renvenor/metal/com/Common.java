/*
 * Shared timing and animation constants.
 */
package renvenor.metal.com;

public class Common {

	public static final int FPS = 10;

	/**
	 * Integer division: with FPS at 10 this is 1000 / 10 = 100, so FPS must stay nonzero.
	 */
	public static final int TIME_SLICE = 1000 / FPS;

	public static final int MAX_TICK_NUMBER = 1024;

	public static final long FLASH_INTEVERVAL = 1000;

	public final static int ANI_SLOW_STEP = 4;
	public final static int ANI_MIDLLE_STEP = 50;
	public final static int ANI_FAST_STEP = 50;

	public final static int TEST_COUNT = 39;
	
	public final static long TIME_LIMIT = 2400;
}
