/*
 * Shows the whole article list in a plain ListView through AdapterTableOfContentSocial with the
 * item_social layout, reports the Simple type and leaves header handling to BaseTocView.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

import me.dwnld.R;
import me.dwnld.adapters.toc.AdapterTableOfContentSocial;
import me.dwnld.core.models.Article;
import me.dwnld.toc.tocadapters.TOCAdapter;

public class SocialContentView extends BaseTocView<ListView> {

    public SocialContentView(ListView mainView) {
        super(mainView);
    }

    /**
     * The adapter is set on the list before it is returned, so callers get an adapter that is
     * already attached.
     */
    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> articles) {
        AdapterTableOfContentSocial adapter = new AdapterTableOfContentSocial(
                context,
                R.layout.item_social,
                articles);
        mainView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public Type getType() {
        return Type.Simple;
    }
}
