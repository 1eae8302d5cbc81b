/*
 * Wraps a non-cancelable AlertDialog whose window content is replaced by a custom layout holding a
 * title, content text, up to three image buttons and a loading bar. Callers set the title,
 * content, listeners and flags first, then call show(). show() reads all of them at that moment to
 * fill and arrange the views, so a change made after show() appears only on the next show(). The
 * showing flag is changed only by show() and dismiss().
 */
package com.talnerix.mp1.view.kit;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnerix.mp1.app.R;

/**
 * 定制的位于APP中的弹出框，可以自行选择有显示样式
 *
 *
 */
public final class CustomDialog {
	private String title;
	private String content;
	private View.OnClickListener confirmListener = null;
	private View.OnClickListener cancelListener = null;
	/**
	 * When true, show() makes the center button visible with the disabled cancel image, after the
	 * listener-based button layout has been chosen.
	 */
	private Boolean cancelDisabled = false;
	/**
	 * Defaults to true, so the loading bar is shown unless setLoading(false) is called before
	 * show().
	 */
	private Boolean loading = true;
	private Boolean showing = false;
	
	private Context context;
	/**
	 * Created once in the constructor; every show() and dismiss() works on this same dialog.
	 */
	AlertDialog.Builder builder;
	AlertDialog dialog;
	private TextView titleView;
	private TextView contentView;
	private ImageButton centerButton;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private ProgressBar loadingBar;
	
	
	public CustomDialog(Context context) {
		this.context=context;
		builder = new AlertDialog.Builder(this.context);
        // Not cancelable, so neither the back key nor a touch outside closes the dialog; it closes
        // through dismiss().
        builder.setCancelable(false);
        dialog = builder.create();
	}
	
	public final void setTitle(String title){
		this.title=title;
	}
	
	public final void setContent(String content){
		this.content=content;
	}
	
	public final void setConfirmListener(View.OnClickListener listener){
		this.confirmListener=listener;
	}
	
	public final void setCancelListener(View.OnClickListener listener){
		this.cancelListener=listener;
	}
	
	public final void setCancelDisabled(Boolean disabled){
		this.cancelDisabled=disabled;
	}
	
	public final void setLoading(Boolean loadingFlag ){
		this.loading=loadingFlag;
	}
	
	public final void dismiss(){
		this.showing = false;
		dialog.dismiss();
	}
	
	public final void show(){
		this.showing = true;
		dialog.show();
        Window window = dialog.getWindow();
        // The content is replaced after show() because AlertDialog installs its own layout when it
        // is first shown, and that would overwrite content set earlier.
        window.setContentView(R.layout.kit_customize_dialog);
        titleView=(TextView)window.findViewById(R.id.dialog_title);
        contentView=(TextView)window.findViewById(R.id.dialog_content);
        centerButton=(ImageButton)window.findViewById(R.id.dialog_center_btn);
        leftButton=(ImageButton)window.findViewById(R.id.dialog_left_btn);
        rightButton=(ImageButton)window.findViewById(R.id.dialog_right_btn);
        loadingBar=(ProgressBar)window.findViewById(R.id.dialog_content_loading);
        
        titleView.setText(this.title);
        contentView.setText(this.content);
        
        // Both listeners give confirm on the left and cancel on the right. A single listener goes
        // on the center button with the matching image. With neither listener, no button is made
        // visible here.
        if(this.cancelListener!=null&&this.confirmListener!=null){
        	leftButton.setOnClickListener(confirmListener);
        	leftButton.setVisibility(View.VISIBLE);
        	rightButton.setOnClickListener(cancelListener);
        	rightButton.setVisibility(View.VISIBLE);
        }else if(this.cancelListener==null&&this.confirmListener!=null){
        	centerButton.setOnClickListener(confirmListener);
        	centerButton.setImageResource(R.drawable.dialog_confirm_btn_normal);
        	centerButton.setVisibility(View.VISIBLE);
        }else if(this.cancelListener!=null&&this.confirmListener==null){
        	centerButton.setOnClickListener(cancelListener);
        	centerButton.setImageResource(R.drawable.dialog_cancel_btn_normal);
        	centerButton.setVisibility(View.VISIBLE);
        }
        
        // This runs after the listener cases, so it overrides the center image but keeps whatever
        // listener the center button got above.
        if(this.cancelDisabled){
        	centerButton.setImageResource(R.drawable.dialog_cancel_btn_disable);
        	centerButton.setVisibility(View.VISIBLE);
        }
        
        if(this.loading){
        	loadingBar.setVisibility(View.VISIBLE);
        }else{
        	loadingBar.setVisibility(View.GONE);
        }
	}

	/**
	 * Reflects only calls to show() and dismiss() on this object.
	 */
	public final Boolean isShowing() {
		return this.showing;
	}


}
