// Stand-in for the share SDK's Platform. The sign-in service is not rebuilt: showUser authorises
// the account on this device and reports through the listener; removeAccount forgets it.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        this.db = new PlatformDb(context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE));
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.get("token") != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (!isValid()) {
            db.put("token", UUID.randomUUID().toString());
        }
        if (account != null) {
            db.put("nickname", account);
        }
        // Only onComplete is ever sent, at once on the calling thread; the real SDK also reports
        // failure and cancellation through onError and onCancel.
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("token", db.get("token"));
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void removeAccount() {
        db.clear();
    }

    @Override
    public String toString() {
        return name;
    }
}
