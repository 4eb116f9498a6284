/*
 * Shows saved bookmarks from the database as a grid of tiles, each with an image and a title. The
 * view first shows a progress bar. Half a second later a task posted on the grid loads the
 * bookmarks, binds the adapter, and hides the spinner or shows an empty-state message. Tapping a
 * tile hands ActivityMain the position and a copy of the list to open the articles. onResume sets
 * up the bookmarks action bar.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.utils.AnimationHelper;

public class FragmentLibrary extends NavFragment {
	LibraryAdapter adapter; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.library, container, false);		
	}
	
	/**
	 * The adapter reads this list directly; it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<Article> bookmarks = new ArrayList<Article>();
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		
		final GridView gridView = (GridView) view.findViewById(R.id.library_grid);
		
		// Runs on the UI thread 500 ms after the view is created; if the fragment has detached by
		// then, getActivity() is null and the task returns without touching the views.
		gridView.postDelayed(new Runnable() {			
			@Override
			public void run() {
				if (getActivity() == null)
					return;
				// The field outlives view recreation, so clearing before addAll keeps a second run
				// from duplicating bookmarks.
				bookmarks.clear();
				bookmarks.addAll(Gateway.database().bookmarkGet());
				
				adapter = new LibraryAdapter(getActivity(), bookmarks);
				
				gridView.setAdapter(adapter);
				// Image loading pauses while the grid scrolls and while it flings (both flags
				// true).
				gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));				
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// A copy is passed, so later clear/addAll calls on bookmarks do not change
						// the list the articles screen holds.
						ArrayList<Article> bookmarksTemp = new ArrayList<Article>();
						bookmarksTemp.addAll(bookmarks);						
						
						((ActivityMain) getActivity()).startArticlesFragment(position, bookmarksTemp);
					}					
				});
				
				AnimationHelper.fadeOut(view.findViewById(R.id.progressBar));
				
				// An empty list shows the no-articles text; INVISIBLE keeps its layout space when
				// hidden.
				if (bookmarks.size() == 0)
					view.findViewById(R.id.tv_no_articles).setVisibility(View.VISIBLE);
				else
					view.findViewById(R.id.tv_no_articles).setVisibility(View.INVISIBLE);
				
			}
		}, 500);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((ActivityMain) getActivity()).getActionBarController().initBookmarksActionBar(getActivity());
	}
	
	class LibraryAdapter extends ArrayAdapter<Article>{
        LayoutInflater inflater;
 
        public LibraryAdapter(Context context, List<Article> objects) {
            // Resource id 0 is passed because getView inflates item_library itself and never uses
            // the superclass's row inflation.
            super(context, 0, objects);
 
            // The cast requires the context to be an Activity.
            inflater = ((Activity) context).getLayoutInflater();
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = convertView;            
            LibraryHolder holder;
             
            // New cells are inflated and wrapped in a holder once; recycled cells reuse the holder
            // from their tag.
            if (layout == null) {
                layout = inflater.inflate(R.layout.item_library, parent, false);
                 
                holder = new LibraryHolder(layout);
                layout.setTag(holder);
            }
            else {
                holder = (LibraryHolder) layout.getTag();
            }
             
            // getItem reads the shared bookmarks list passed to the constructor, so it reflects
            // the current contents of that list.
            Article article = getItem(position);
             
            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.image);
             
            holder.text.setText(article.getTitle());
 
            return layout;
        }
 
        class LibraryHolder {
            ImageView image;
            TextView text;
 
            public LibraryHolder(View layout) {
                this.image = (ImageView) layout.findViewById(R.id.bookmark_image);
                this.text = (TextView) layout.findViewById(R.id.bookmark_text);
            }
        }
    }
}
