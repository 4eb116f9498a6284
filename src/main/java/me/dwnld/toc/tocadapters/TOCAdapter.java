/*
 * Contract for an adapter that holds a list of articles, can clear and refresh it, and updates an
 * AbsListView.
 */
package me.dwnld.toc.tocadapters;

import android.widget.AbsListView;

import java.util.ArrayList;

import me.dwnld.core.models.Article;

public interface TOCAdapter {

	void setData(ArrayList<Article> articles);
	void clear();
	void notifyDataSetChanged();
	ArrayList<Article> getData();
	void updateListView(AbsListView listView);

}
