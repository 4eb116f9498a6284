/*
 * Decodes the first passed Uri into a bitmap on a background thread, limited by the size given at
 * construction.
 */
package me.dwnld.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileNotFoundException;

import me.dwnld.App;

public class DecodeBitmapTask extends AsyncTask<Uri, Void, Bitmap> {

    private final int requiredSize;

    public DecodeBitmapTask(int requiredSize) {
        this.requiredSize = requiredSize;
    }

    @Override
    protected Bitmap doInBackground(Uri... params) {
        Bitmap b = null;
        try {
            b = Utils.decodeUri(App.getInstance(), params[0], requiredSize);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, so the task then yields null.
            e.printStackTrace();
        }
        return b;
    }
}
