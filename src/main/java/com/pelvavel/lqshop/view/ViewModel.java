/*
 * A plain holder with one public, mutable SlideView reference.
 */
package com.pelvavel.lqshop.view;

public class ViewModel {
    public SlideView slideView;
}
