/*
 * Blurs the first passed bitmap on a background thread through UIHelper.blurImage, using the
 * application instance as context.
 */
package me.dwnld.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import me.dwnld.App;

public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {


    public BlurTask() {
        super();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return UIHelper.blurImage(params[0], App.getInstance());
    }

}
