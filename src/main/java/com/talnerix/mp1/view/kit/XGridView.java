/*
 * GridView whose measure pass asks for all the height its rows need instead of the height its
 * parent offers.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class XGridView extends GridView {

 	public XGridView(Context context, AttributeSet attrs) {
 		super(context, attrs);
 	}
 	
 	@Override
 	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
 		// 高度按最大值测量，使全部条目都显示出来
 		int expandSpec = MeasureSpec.makeMeasureSpec( 
 			 Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
 		// Shifting by 2 keeps the size clear of the two mode bits that a MeasureSpec packs into
 		// the top of the int. AT_MOST then lets the grid take as much height as its rows need.
 		super .onMeasure(widthMeasureSpec, expandSpec);
 	}
 	
}
