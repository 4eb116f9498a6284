/*
 * Shows a single-choice list of the font names from TypefaceHelper.getTypefaces(), each row drawn
 * in its own typeface, and reports the chosen Typeface and name to an OnFontPickedListener. The
 * initial name goes from newInstance through the fragment arguments to onCreateView, which finds
 * the list and the Done button and then calls setFont. A row click and the inner AdapterFonts
 * share mPickedFont: the click updates it and redraws the list, and getView colors the row at that
 * index.
 */
package me.dwnld.fragments.customizeDialog.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.fragments.BaseDialogFragment;
import me.dwnld.fragments.customizeDialog.CustomizeDialogWithTitleFragment;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.TypefaceHelper;

/**
 * Dialog which lets the user pick a font from the available typefaces
 */
public class FontPicker extends BaseDialogFragment implements CustomizeDialogWithTitleFragment {
    private static final String FONT_NAME = "font name";

    private String mFontName;
    /**
     * Index into mFontNames of the highlighted row; AdapterFonts compares each position against it
     * to choose the row color.
     */
    private int mPickedFont;

    /**
     * Keys of mTypeFaces in the map's iteration order; list positions index into it.
     */
    private ArrayList<String> mFontNames;
    private HashMap<String, Typeface> mTypeFaces;

    private ListView lvFonts;
    private Button btDone;

    private OnFontPickedListener onFontPickedListener;

    /**
     * Method which set font listener for this object
     */
    public void setOnFontPickedListener(OnFontPickedListener onFontPickedListener) {
        this.onFontPickedListener = onFontPickedListener;
    }


    public static FontPicker newInstance(String fontName) {
        FontPicker fragment = new FontPicker();
        Bundle args = new Bundle();
        args.putString(FONT_NAME, fontName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Method which selects the given font and fills the font list
     */
    private void setFont(String fontName) {
        // Needs lvFonts to be assigned already, so it is only called from onCreateView after the
        // list view is found.
        mFontName = fontName;
        mTypeFaces = TypefaceHelper.getTypefaces();
        mFontNames = new ArrayList<>(mTypeFaces.keySet());
        mPickedFont = mFontNames.indexOf(mFontName);
        // indexOf gives -1 for a name that is not a loaded font, and the first entry is then used
        // instead. An empty map would make get(0) throw IndexOutOfBoundsException.
        if (mPickedFont == -1) {
            // just set first one
            lvFonts.setSelection(0);
            mPickedFont = 0;
            mFontName = mFontNames.get(mPickedFont);
        } else {
            // set this one
            lvFonts.setSelection(mPickedFont);
        }
        final AdapterFonts adapterFonts = new AdapterFonts(getActivity(), R.layout.item_font_list, mFontNames);
        lvFonts.setAdapter(adapterFonts);
        lvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the click by position; notifyDataSetChanged makes the list call getView
                // again, so the old row turns gray and the new one takes the accent color.
                mPickedFont = position;
                mFontName = mFontNames.get(mPickedFont);
                adapterFonts.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isReducedWindow() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customize_font_picker, null);

        lvFonts = (ListView) rootView.findViewById(R.id.lv_fonts);
        lvFonts.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        btDone = (Button) rootView.findViewById(R.id.bt_done);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close dialog
                dismiss();

                if (onFontPickedListener != null) {
                    onFontPickedListener.onFontPicked(mTypeFaces.get(mFontName), mFontName);
                }
            }
        });

        // Expects the fragment to have been built by newInstance, since the initial name comes
        // from its arguments.
        setFont(getArguments().getString(FONT_NAME));

        return rootView;
    }

    @Override
    public String getTitle(Context context) {
        return null;
    }

    @Override
    public int getIcon(Context context) {
        return -1;
    }

    /**
     * Non-static inner adapter: it reads the outer mTypeFaces for each row's typeface and
     * mPickedFont to pick the row color, so it only works inside a FontPicker.
     */
    public class AdapterFonts extends ArrayAdapter<String> {

        int layoutResource;
        private ArrayList<String> mData;
        private Context mContext;
        int selectedTextColor;

        public AdapterFonts(Context context, int layoutResourceId, ArrayList<String> data) {
            super(context, layoutResourceId, data);

            mContext = context;
            mData = data;
            layoutResource = layoutResourceId;

            selectedTextColor = Gateway.content().styleInfoGet().getAccentColor(mContext, "accent color");
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            ItemHolder holder;

            // Recycles rows: a new row is inflated and its TextView cached in an ItemHolder tag,
            // while a reused row takes the cached holder. Inflation casts the context to Activity,
            // which holds since setFont passes getActivity().
            if (row == null) {
                holder = new ItemHolder();

                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResource, parent, false);

                holder.tvName = (TextView) row.findViewById(R.id.tv_title);

                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            // Every field is set on each call, because a recycled row still carries the font, text
            // and color of the item it showed before.
            holder.tvName.setTypeface(mTypeFaces.get(mData.get(position)));
            holder.tvName.setText(mData.get(position));

            if (position == mPickedFont) {
                holder.tvName.setTextColor(selectedTextColor);
            } else {
                holder.tvName.setTextColor(Color.GRAY);
            }

            return row;
        }

        class ItemHolder {
            TextView tvName;
        }
    }
}
