/*
 * A search screen that sends the typed query to the article search API when the keyboard's search
 * or Enter key is pressed. It drops hits whose first channel is a premium channel, shows the rest,
 * and caches query and results in ActiveSearch. Tapping a hit converts its summary into an Article
 * and returns it to the caller as the activity result. On start, a cached query with results is
 * shown again; otherwise the keyboard opens.
 */
package me.dwnld.articles;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.BaseActivity;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.search.ArticleSearchResults;
import me.dwnld.core.network.objects.search.ArticleSummary;
import me.dwnld.core.network.objects.search.Hit;
import me.dwnld.utils.DividerItemDecoration;
import me.dwnld.utils.Utils;

public class ArticleSearchActivity extends BaseActivity {

    public static final String ARTICLE_KEY = "article";
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private EditText searchText;
    private String partnerId;
    /**
     * Filled on resume from ChannelManager and read by the search callback to filter hits.
     */
    private final List<Integer> premiumChannelIds = new ArrayList<>();

    /**
     * A hit's summary becomes an Article through a JSON round trip, so fields match by their
     * serialized names.
     */
    private final SearchAdapter.SearchItemClickListener clickListener = new SearchAdapter.SearchItemClickListener() {
        @Override
        public void onItemClick(Hit item) {
            Intent intent = new Intent();
            ArticleSummary articleSummary = item.getArticleSummary();
            Gson gson = Utils.getGson();
            Article article = gson.fromJson(gson.toJson(articleSummary), Article.class);
            if (article != null) {
                intent.putExtra(ARTICLE_KEY, (Parcelable) article);
                setResult(RESULT_OK, intent);
            } else {
                // RESULT_FIRST_USER with an extra-less intent tells the caller that the summary
                // could not be converted.
                setResult(RESULT_FIRST_USER, intent);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; every search in this activity uses it.
        partnerId = PropertyManager.getInstance().getPartnerId();
        setContentView(R.layout.activity_articlesearch);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setHasFixedSize(true);
        searchText = (EditText) findViewById(R.id.searchView);
        final View clearIcon = findViewById(R.id.iv_clear);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The key event is null for IME actions, so the null check guards the Enter-key
                // branch.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performSearch(searchText.getText());
                    hideKeyboard(searchText);
                    handled = true;
                }
                return handled;
            }
        });
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
                // Both cached values are nulled so a reopened screen does not restore the cleared
                // search.
                ActiveSearch.getInstance().setCurrentSearchQuery(null);
                ActiveSearch.getInstance().setCurrentSearchResults(null);
                // View.post runs the adapter reset on the UI thread after the current message.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchAdapter.clearSearch();
                    }
                });
                showKeyboard(searchText);
            }
        });
        recyclerView.setAdapter(searchAdapter = new SearchAdapter(clickListener));
        // The query is cached before results arrive, so a search that failed or never returned has
        // a query without results. That case opens empty with the keyboard shown.
        if (ActiveSearch.getInstance().getCurrentSearchQuery() != null && ActiveSearch.getInstance().getCurrentSearchResults() != null) {
            searchText.setText(ActiveSearch.getInstance().getCurrentSearchQuery());
            // Puts the cursor after the restored text.
            searchText.setSelection(searchText.getText().length());
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    searchAdapter.clearSearch();
                    searchAdapter.addSearchResults(ActiveSearch.getInstance().getCurrentSearchResults());
                }
            });
        } else {
            showKeyboard(searchText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while the list is empty, so with no premium channels it retries on every
        // resume.
        if (premiumChannelIds.isEmpty()) {
            fetchPremiumChannelIds();
        }
    }

    private void fetchPremiumChannelIds() {
        premiumChannelIds.clear();
        for (Channel channel : ChannelManager.getInstance().getPremiumChannels()) {
            if (Channel.TYPE_PREMIUM.equals(channel.getType())) {
                // Entity ids go through Integer.valueOf so contains() can match them against the
                // Integer channel ids of hits.
                premiumChannelIds.add(Integer.valueOf(channel.getEntityId()));
            }
        }
    }

    private void performSearch(CharSequence query) {
        // Stored before the request, so the cache holds this query even if the request fails.
        ActiveSearch.getInstance().setCurrentSearchQuery(query.toString());
        ApiHelper.getApi().getArticleSearch(partnerId, query.toString(), new ApiCallback<ArticleSearchResults>() {
            @Override
            public void onSuccess(final ArticleSearchResults response) {
                //Exclude premium articles from search.
                final List<Hit> hits = response.getResponse().getHits().getHits();
                List<Hit> invalidHits = new ArrayList<>();
                for (Hit hit : hits) {
                    List<Integer> channelIds = hit.getArticleSummary().getChannelIds();
                    if (channelIds != null && !channelIds.isEmpty()) {
                        // Only the first channel id of each hit is checked; hits with a null or
                        // empty id list are kept.
                        Integer id = channelIds.get(0);
                        if (premiumChannelIds.contains(id)) {
                            invalidHits.add(hit);
                        }
                    }
                }
                // Hits are gathered first and removed afterwards, because removing them inside the
                // for-each loop would throw ConcurrentModificationException; this changes the
                // response's own list.
                hits.removeAll(invalidHits);

                ActiveSearch.getInstance().setCurrentSearchResults(hits);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding replaces the old results instead of adding to
                        // them.
                        searchAdapter.clearSearch();
                        searchAdapter.addSearchResults(hits);
                    }
                });
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the previous results stay on screen and only the error message is
                // shown.
                Toast.makeText(ArticleSearchActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when finish()
        // follows a tap.
        hideKeyboard(searchText);
    }

}
