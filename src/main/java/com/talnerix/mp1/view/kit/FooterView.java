/*
 * Footer row of XListView, with a hint text and a progress bar inside a content view. XListView
 * sets its normal, ready or loading state as the user drags up. It changes the content's bottom
 * margin to follow the pull. It collapses the content to zero height when load-more is off and
 * expands it when load-more is on.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

final class FooterView extends LinearLayout{
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	final XListView listView;
	private Context context;
	private View contentView;
	
	private View progressBar;
	private TextView hintView;

	public FooterView(XListView listView,Context context) {
		super(context);
		this.listView = listView;
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.kit_xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	/**
	 * Both views are hidden first, then the chosen state turns the needed ones back on. Any value
	 * other than READY or LOADING shows the normal hint.
	 */
	public final void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			hintView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_header_hint_loading);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public final void setBottomMargin(int height) {
		// A negative height is ignored and the margin keeps its old value. XListView's release
		// animation counts down to exactly 0.
		if (height >= 0) {
			LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
			lp.bottomMargin = height;
			contentView.setLayoutParams(lp);
		}
	}

	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public final void collapse() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Only the content shrinks, so the footer stays in the list but takes no space.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public final void expand() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	
}
