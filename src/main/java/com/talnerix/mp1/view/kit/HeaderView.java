/*
 * Pull-down header row for XListView: an arrow, a hint text and a progress bar inside content
 * whose height XListView sets as the user drags. setState moves among normal, ready and loading.
 * It turns the arrow with half-turn animations, swaps the hint, and does nothing when the state is
 * unchanged. The visible height is read from the content's laid-out height.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

final class HeaderView extends LinearLayout{

	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_LOADING = 2;

	final XListView listView;

    private LinearLayout headerContent;
    private ImageView arrowView;
    private TextView hintView;
    private ProgressBar progressBar;
    private Animation rotateUp;
    private Animation rotateDown;
	private final int rotateDuration;

    /**
     * Starts at NORMAL, so a first setState(NORMAL) changes nothing.
     */
    private int state = STATE_NORMAL;
    public HeaderView(XListView listView, Context context) {
        super(context);
        this.listView = listView;
        // The content starts at 0 height, so the header is hidden until pulled.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Each arrow turn lasts 180 ms.
        this.rotateDuration = 180;
        this.headerContent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.kit_xlistview_header, null);
        this.addView(this.headerContent, params);
        // Anchored at the bottom, the content reveals from the bottom as the height grows.
        this.setGravity(Gravity.BOTTOM);
        this.arrowView = (ImageView)this.findViewById(R.id.xlistview_header_arrow);
        this.hintView = (TextView)this.findViewById(R.id.xlistview_header_hint_textview);
        this.progressBar = (ProgressBar)this.findViewById(R.id.xlistview_header_progressbar);
        // Pivots at half its own size, so the arrow turns half a turn about its center. fillAfter
        // keeps the final angle.
        this.rotateUp = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateUp.setDuration(this.rotateDuration);
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateDown.setDuration(this.rotateDuration);
        this.rotateDown.setFillAfter(true);
    }
    
    public final void setState(int state) {
        // XListView calls this on every move event, so returning early for the same state keeps
        // the animations from restarting.
        if(state != this.state) {
            // Loading hides the arrow and clears its animation, which drops its turned angle.
            // Every other state shows the arrow and hides the spinner.
            if(state == STATE_LOADING) {
                this.arrowView.clearAnimation();
                this.arrowView.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
            } else {
                this.arrowView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
            }

            switch(state) {
                case STATE_NORMAL:
                    // Coming back from READY, the arrow turns down again. Coming back from
                    // LOADING, clearing leaves it at its resting angle with no leftover turn.
                    if(this.state == STATE_READY) {
                        this.arrowView.startAnimation(this.rotateDown);
                    }

                    if(this.state == STATE_LOADING) {
                        this.arrowView.clearAnimation();
                    }

                    this.hintView.setText(R.string.xlistview_header_hint_normal);
                    break;
                case STATE_READY:
                    if(this.state != STATE_READY) {
                        // Any kept angle from an earlier animation is cleared before the arrow
                        // turns up.
                        this.arrowView.clearAnimation();
                        this.arrowView.startAnimation(this.rotateUp);
                        this.hintView.setText(R.string.xlistview_header_hint_ready);
                    }
                    break;
                case STATE_LOADING:
                    this.hintView.setText(R.string.xlistview_header_hint_loading);
            }

            this.state = state;
        }
    }

	public final void setVisibleHeight(int height) {
		// Negative values are clamped to 0 because -1 and -2 would be read as MATCH_PARENT and
		// WRAP_CONTENT.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) this.headerContent.getLayoutParams();
		lp.height = height;
		this.headerContent.setLayoutParams(lp);
	}

	/**
	 * Returns the laid-out height, not the value just passed to setVisibleHeight; the two match
	 * only after the next layout pass.
	 */
	public final int getVisibleHeight() {
		return this.headerContent.getHeight();
	}


}
