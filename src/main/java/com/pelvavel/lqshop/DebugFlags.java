/*
 * Holds a compile-time switch for debug behaviour, set off here.
 */
package com.pelvavel.lqshop;

/** 
 * 调试开关
 */
public final class DebugFlags {
	public static final boolean debugEnabled = false;
}
