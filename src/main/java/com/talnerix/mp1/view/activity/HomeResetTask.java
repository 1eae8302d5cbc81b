/*
 * A timer task that clears the home activity's exitPending flag when it runs, on the Timer's
 * thread.
 */
package com.talnerix.mp1.view.activity;

import java.util.TimerTask;

final class HomeResetTask  extends TimerTask {

	final HomeActivity activity;
	
	HomeResetTask(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.exitPending = false;
		
	}

}
