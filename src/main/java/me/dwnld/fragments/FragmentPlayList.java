/*
 * Lists the app-wide audio playlist held by App, showing each row's title and author and colouring
 * the entry at App's current index holo_blue. A tap stores the new index, starts streaming that
 * entry's URL and goes back, so App holds both the list and the current position.
 */
package me.dwnld.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.article_elements.AudioElement;

/**
 * The audio playlist shown over FragmentAudioPlayer; the current entry is highlighted, and a tap
 * plays the entry and goes back to the player.
 */
public class FragmentPlayList extends NavFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView listView = (ListView) view.findViewById(R.id.lv_play_list);
        // Layout id 0 is never used, because getView is overridden and inflates item_play_list
        // itself. The adapter reads App's list directly.
        listView.setAdapter(new ArrayAdapter<AudioElement>(getActivity(), 0, App.getInstance().getAudioPlayList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates only when none is.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_play_list, parent, false);
                }
                AudioElement audio = getItem(position);
                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tvTitle.setText(audio.soundTitle);
                // The colour is set on every bind, so a recycled row that was highlighted turns
                // white again when it shows another entry.
                tvTitle.setTextColor(getResources().getColor(position == App.getInstance().getCurrentAudioIndex() ? R.color.holo_blue : R.color.white));
                ((TextView) convertView.findViewById(R.id.tv_author)).setText(audio.creatorName);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is not redrawn here; a highlight change appears the next time rows are
                // bound.
                App.getInstance().setCurrentAudioIndex(position);
                App.getInstance().play(App.getInstance().getAudioPlayList().get(position).soundStreamingUrl);
                // Back navigation closes the list and returns to the screen underneath it.
                getActivity().onBackPressed();
            }
        });
    }
}
