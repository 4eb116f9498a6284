/*
 * A simple-type table-of-contents view that wraps any view and builds no adapter, since its
 * initAdapter returns null.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import me.dwnld.toc.tocadapters.TOCAdapter;

public class AlbumView extends BaseTocView {

    public AlbumView(View view) {
        super(view);
    }

    @Override
    public Type getType() {
        return Type.Simple;
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList articles) {
        return null;
    }
}
