/*
 * Stands in for the payment SDK's missing debug switch (com.fentenix.utils.DebugFlags); off in this build.
 */
package com.fentenix.utils;

public final class DebugFlags {
    public static boolean enabled = false;
}
