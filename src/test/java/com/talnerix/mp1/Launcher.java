package com.talnerix.mp1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.Category;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a phone would: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent home = AppHost.launch();
        TextView tip = (TextView) AppHost.launchScreen.findViewById(R.id.progress_tip);
        System.out.println("launch screen: " + tip.getText() + " "
                + ((ProgressBar) AppHost.launchScreen.findViewById(R.id.ProgressBar)).getProgress() + "%");
        Activity activity = AppHost.open(home);
        System.out.println("home screen: " + activity.getClass().getSimpleName() + ", title: "
                + activity.getString(R.string.app_name));
        List menu = SqliteDatabase.getInstance().query(Category.class, activity.getString(R.string.home_select_menu));
        System.out.println("menu entries: " + ((GridView) activity.findViewById(R.id.home_menu)).getAdapter().getCount());
        for (Object entry : menu) {
            System.out.println("  " + ((Category) entry).getTitle() + " -> " + ((Category) entry).getAction());
        }
        ViewPager banners = (ViewPager) activity.findViewById(R.id.img_gallery);
        AppHost.idleUntil(() -> banners.getAdapter().getCount() > 1, 20000);
        System.out.println("banners: " + banners.getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
