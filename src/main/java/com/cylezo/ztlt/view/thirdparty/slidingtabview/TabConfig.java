/*
 * Publicly mutable static integers named for UI width, height and density.
 */
package com.cylezo.ztlt.view.thirdparty.slidingtabview;

public class TabConfig {
	public static int UI_WIDTH =720;
	public static int UI_HEIGHT =1280;
	public static int UI_DENSITY=2;
	
}
