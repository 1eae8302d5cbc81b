package com.talnerix.mp1.view.adapter;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.util.Logger;

import java.util.Map;

/**
 * Keeps the grid cell height in step with the data: recomputes itemHeight from the first icon and
 * refreshes the inner adapter.
 */
final class ProfileGridDataObserver extends DataSetObserver {
    final ProfileGridAdapter adapter;

    ProfileGridDataObserver(ProfileGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // With an empty list, or a first icon that is missing or unreadable, the previous
        // itemHeight is kept.
        if ((this.adapter.items != null) && (this.adapter.items.size() > 0)) {
            String sampleIcon = StoragePaths.imagesDir + ((Map) this.adapter.items.get(0)).get("icon");
            Bitmap sampleBitmap = BitmapFactory.decodeFile(sampleIcon);
            if (sampleBitmap != null) {
                float sampleWidth = sampleBitmap.getWidth();
                float sampleHeight = sampleBitmap.getHeight();
                float sampleAspectRatio = sampleWidth / sampleHeight;
                sampleBitmap.recycle();
                this.adapter.itemHeight = (int) (this.adapter.itemWidth / sampleAspectRatio);
            }
        }
        Logger.debug("mProfileListAdapter.notifyDataSetChanged()" + this.adapter.itemHeight);
        // listAdapter is assigned in getView; before the first getView there is nothing to refresh.
        if (this.adapter.listAdapter != null) {
            this.adapter.listAdapter.notifyDataSetChanged();
        }
    }
}
