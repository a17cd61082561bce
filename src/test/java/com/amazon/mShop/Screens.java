/*
 * Renders an activity's decor view into an ARGB_8888 bitmap of its current size and writes it as a
 * PNG, creating the directory when needed.
 */
package com.amazon.mShop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Saves what an activity's window shows as target/screens/NAME.png (for the job tests' screenshots). */
public final class Screens {
    private Screens() {
    }

    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view with zero width or height, such as one not yet laid out, makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
