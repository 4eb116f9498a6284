/*
 * An ArrayAdapter over channel wrappers. The stock adapter fills each row's text from the item's
 * toString, which gives the channel name, and getChannel hands the chosen channel back.
 */
package me.dwnld.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import me.dwnld.core.models.Channel;

/**
 * Categories list of the table of contents: one row per channel, showing its name.
 */
public class AdapterCategories extends ArrayAdapter<AdapterCategories.CategoryItem> {

    public AdapterCategories(Context context, int resource, ArrayList<CategoryItem> items) {
        // resource must be a layout the stock ArrayAdapter can fill, such as a lone TextView.
        super(context, resource, items);
    }

    public static class CategoryItem {
        private final Channel mChannel;

        public CategoryItem(Channel channel) {
            mChannel = channel;
        }

        public Channel getChannel() {
            return mChannel;
        }

        /**
         * The row text.
         */
        @Override
        public String toString() {
            return mChannel.getName();
        }
    }
}
