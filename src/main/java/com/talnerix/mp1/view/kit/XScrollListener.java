/*
 * Marker subtype of the platform scroll listener, with no methods of its own.
 */
package com.talnerix.mp1.view.kit;

import android.widget.AbsListView;

public interface XScrollListener extends AbsListView.OnScrollListener {

}
