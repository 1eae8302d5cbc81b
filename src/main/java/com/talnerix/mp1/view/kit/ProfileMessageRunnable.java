/*
 * Loads the next profile page and reports the result to the list's handler. The message has what 0
 * and obj "true" or "false", taken from loadNextPage.
 */
package com.talnerix.mp1.view.kit;

import android.os.Message;

final class ProfileMessageRunnable implements Runnable {

	ProfileMessageRunnable(ProfileList profileList) {
		this.profileList = profileList;
		message = new Message();
	}

	final ProfileList profileList;
    Message message;

	@Override
    public final void run() {
        Boolean hasMore = ProfileList.loadNextPage(profileList);
        message.what = 0;
        message.obj = hasMore.toString();
        profileList.handler.sendMessage(message);
    }
}
