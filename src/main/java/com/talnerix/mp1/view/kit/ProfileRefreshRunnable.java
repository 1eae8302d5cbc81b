package com.talnerix.mp1.view.kit;

final class ProfileRefreshRunnable implements Runnable {

	ProfileRefreshRunnable(ProfileList profileList) {
		this.profileList = profileList;
	}

	final ProfileList profileList;
	
	@Override
    public final void run() {
        // Load-more is enabled exactly when loadNextPage returns true, and the adapter is notified
        // before loading finishes.
        if(ProfileList.loadNextPage(profileList))
        {
            profileList.listView.setLoadMoreEnabled(true);
        } else
        {
            profileList.listView.setLoadMoreEnabled(false);
        }
        profileList.adapter.notifyDataSetChanged();
        profileList.listView.stopLoadMore();
    }
}
