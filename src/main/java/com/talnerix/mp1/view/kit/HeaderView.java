package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

/**
 * The pull-down header of XListView. Its content height is the visible pull distance.
 */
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

    private int state = STATE_NORMAL;
    public HeaderView(XListView listView, Context context) {
        super(context);
        this.listView = listView;
        // The content starts at MATCH_PARENT width and 0 height, so the header is hidden until
        // pulled.
        LayoutParams params = new LayoutParams(-1, 0);
        this.rotateDuration = 180;
        this.headerContent = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.kit_xlistview_header, null);
        this.addView(this.headerContent, params);
        // Gravity.BOTTOM anchors the content, so it reveals from the bottom as the height grows.
        this.setGravity(80);
        this.arrowView = (ImageView)this.findViewById(R.id.xlistview_header_arrow);
        this.hintView = (TextView)this.findViewById(R.id.xlistview_header_hint_textview);
        this.progressBar = (ProgressBar)this.findViewById(R.id.xlistview_header_progressbar);
        // Type 1 is Animation.RELATIVE_TO_SELF with 0.5 pivots, so the arrow turns half a turn
        // about its center. fillAfter keeps the final angle.
        this.rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.rotateUp.setDuration((long)this.rotateDuration);
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.rotateDown.setDuration((long)this.rotateDuration);
        this.rotateDown.setFillAfter(true);
    }
    
    public final void setState(int state) {
        // Repeating the current state does nothing, so animations do not restart on every move
        // event.
        if(state != this.state) {
            if(state == STATE_LOADING) {
                this.arrowView.clearAnimation();
                this.arrowView.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
            } else {
                // Normal and ready states show the arrow; loading shows the progress bar instead.
                this.arrowView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
            }

            switch(state) {
                case 0:
                    // Returning from ready turns the arrow back. Returning from loading clears any
                    // leftover rotation.
                    if(this.state == STATE_READY) {
                        this.arrowView.startAnimation(this.rotateDown);
                    }

                    if(this.state == STATE_LOADING) {
                        this.arrowView.clearAnimation();
                    }

                    this.hintView.setText(R.string.xlistview_header_hint_normal);
                    break;
                case 1:
                    if(this.state != STATE_READY) {
                        this.arrowView.clearAnimation();
                        this.arrowView.startAnimation(this.rotateUp);
                        this.hintView.setText(R.string.xlistview_header_hint_ready);
                    }
                    break;
                case 2:
                    this.hintView.setText(R.string.xlistview_header_hint_loading);
            }

            this.state = state;
        }
    }

	public final void setVisibleHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) this.headerContent.getLayoutParams();
		lp.height = height;
		this.headerContent.setLayoutParams(lp);
	}

	/**
	 * This returns the laid-out height, which lags setVisibleHeight() until the next layout pass.
	 */
	public final int getVisibleHeight() {
		return this.headerContent.getHeight();
	}


}
