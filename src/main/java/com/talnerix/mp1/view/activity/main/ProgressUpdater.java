/*
 * Every 50 ms, steps the launch progress bar by 1 while it is below MainActivity.progressLimit,
 * and stops only once the bar reaches 100, which InitTask sets directly.
 */
package com.talnerix.mp1.view.activity.main;

final class ProgressUpdater implements Runnable {
	final MainActivity activity;

	ProgressUpdater(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int current = activity.progressBar.getProgress();

		while (current < 100) {
			if (current < MainActivity.progressLimit) {
				activity.progressBar.incrementProgressBy(1);
			}

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			current = activity.progressBar.getProgress();
		}
	}
}
