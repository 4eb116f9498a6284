/*
 * Shows one row per channel: the channel name above a horizontally scrolling RecyclerView of that
 * channel's articles. A row is inflated and configured only when no recycled row is given, and a
 * Holder tag caches its views. On every call getView builds a new AlbumAdapter for the row's
 * channel, sized from the parent's width. The subheadline typeface and category label color are
 * read once at construction.
 */
package me.dwnld.adapters.toc;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Channel;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.utils.TypefaceHelper;

public class ListOfAlbumsAdapter extends ArrayAdapter<Channel> {

    private ArrayList<Channel> mData;
    private Typeface subHeadlineTypeFace;
    private int mChannelColor;

    public ListOfAlbumsAdapter(Context context, int layoutResourceId, ArrayList<Channel> data) {
        super(context, layoutResourceId, data);
        mData = data;
        String subHeadlineFontName = Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName();
        subHeadlineTypeFace = TypefaceHelper.getFontByName(subHeadlineFontName);
        mChannelColor =  Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Holder viewHolder;
        // Only a freshly inflated row gets its RecyclerView configured; recycled rows keep that
        // setup through the Holder tag.
        if (row == null) {

            viewHolder = new Holder();
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_of_channels, parent, false);
            viewHolder.list = (RecyclerView) row.findViewById(R.id.list_channel);
            viewHolder.tvChannel = (TextView) row.findViewById(R.id.tv_channel);
            viewHolder.list.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            viewHolder.list.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.list.setItemAnimator(new DefaultItemAnimator());
            // The strip is half the parent's height plus 100 px, e.g. 1920 px parent → 1060 px.
            viewHolder.list.getLayoutParams().height = parent.getHeight() / 2 + 100;
            row.setTag(viewHolder);
        } else {
            viewHolder = (Holder) row.getTag();
        }


        // A new adapter is made on each call, even for a recycled row, and it replaces the old
        // one. Tiles are half the parent width plus 15 px, e.g. 1080 → 555 px. Summaries are off,
        // so the compact tile layout is used.
        final AlbumAdapter adapter = new AlbumAdapter(mData.get(position).getArticles(), getContext(), parent.getWidth() / 2 + 15, false);
        viewHolder.list.setAdapter(adapter);
        viewHolder.tvChannel.setText(mData.get(position).getName());
        viewHolder.tvChannel.setTextColor(mChannelColor);
        viewHolder.tvChannel.setTypeface(subHeadlineTypeFace);
        // The text size is recomputed from the current style on each call.
        viewHolder.tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));

        return row;
    }





    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Caches the strip and the channel label so recycled rows skip the view lookups.
     */
    static class Holder {
        RecyclerView list;
        TextView tvChannel;
    }
}
