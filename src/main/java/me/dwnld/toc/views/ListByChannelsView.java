/*
 * Simple table-of-contents view that reports type Simple and builds no adapter: initAdapter
 * returns null instead of a TOCAdapter.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import me.dwnld.toc.tocadapters.TOCAdapter;

public class ListByChannelsView extends BaseTocView {
    public ListByChannelsView(View mainView) {
        super(mainView);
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
