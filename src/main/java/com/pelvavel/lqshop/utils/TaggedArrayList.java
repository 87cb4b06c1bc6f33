/*
 * ArrayList with an extra public label field set by callers.
 */
package com.pelvavel.lqshop.utils;

import java.util.ArrayList;

public class TaggedArrayList<E> extends ArrayList<E> {
    public String label;

}
