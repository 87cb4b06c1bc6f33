/*
 * Extends ListView so each row carries a swipeable SlideView. A press collapses the previously
 * focused row's SlideView and focuses the pressed row's one. Mostly horizontal moves go to that
 * view, and a press released near where it began goes to its own click listener. Every event still
 * reaches ListView's own handling, so vertical scrolling keeps working.
 */
package com.pelvavel.lqshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListViewCompat extends ListView {

    /**
     * 点击Item监听者
     */
    public interface CompatItemClickListener{
    	
    	/**
    	 * 回掉Item点击
    	 * 
    	 * @param position 当前点击项
    	 */
    	void onItemClick(int position);
    	
    }
    
    
    private CompatItemClickListener mCompatItemClickListener;
   
    /**
     * Holds the adapter position of the row under the last press, or INVALID_POSITION when the
     * press hit no row. The up and move branches read it.
     */
    private int slidePosition = -1;
    
    private SlideView mFocusedItemView;
    
    private int mdownX,mdownY;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            	mdownX = (int) ev.getX();
            	mdownY = (int) ev.getY();
            	
            	//按下某一项时, 收缩之前展开的项
            	int position = pointToPosition(mdownX, mdownY);
            	// A press below the rows leaves no row pressed.
            	slidePosition = position;
            	if(position != AdapterView.INVALID_POSITION){
            		if(mFocusedItemView != null){
            			mFocusedItemView.shrink();
            		}
            		// Every adapter item must be a ViewModel, or this cast throws. Its slideView
            		// becomes the view that receives horizontal moves.
            		ViewModel data = (ViewModel) getItemAtPosition( position );
            		mFocusedItemView = data.slideView;
            	}
                break;
            }
            case  MotionEvent.ACTION_UP:{
            	final int  x = (int) ev.getX();
            	final int  y = (int) ev.getY();
            	// A tap needs under 5 pixels of travel on both axes. Down at (100,50) and up at
            	// (103,52) fires onItemClick; up at (106,50) does not.
            	if (Math.abs(x - mdownX) < 5 && Math.abs(y - mdownY) < 5 &&slidePosition != AdapterView.INVALID_POSITION && mCompatItemClickListener !=null) {
            		mCompatItemClickListener.onItemClick( slidePosition );
            	}
            	break;
            }
            case MotionEvent.ACTION_MOVE:{
            	final int x = (int) ev.getX();
            	final int y = (int) ev.getY();
            	
            	//横向滑动时交给列表项处理
            	if(slidePosition != AdapterView.INVALID_POSITION  &&
            		Math.abs( x - mdownX )/1.5 > Math.abs( y - mdownY )&& mFocusedItemView != null){
            		mFocusedItemView.onRequireTouchEvent(ev);
            	}
            }
       
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 收缩项
     * 
     * @param position 要收缩的项
     */
    public void shrinkListItem(int position){
    	
    	// position indexes the row views currently attached to the list. A child that is not a
    	// SlideView only logs the ClassCastException.
    	View item = getChildAt(position);
    	
    	if( item != null ){
			try {
				((SlideView)item).shrink();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
    	}
    	
    }
    
    
	public void setOnCompatItemClickListener(CompatItemClickListener compatItemClickListener) {
		this.mCompatItemClickListener = compatItemClickListener;
	}
    
    
}
