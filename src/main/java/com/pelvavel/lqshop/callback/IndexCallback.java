/*
 * Declares one callback that reports which index was selected.
 */
package com.pelvavel.lqshop.callback;

/**
 * 位置回调
 *
 */
public interface IndexCallback {
    void onIndexSelected(int index);
}
