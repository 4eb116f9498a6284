/*
 * Shows a form for a new discussion topic with a title and a message, and posts it through
 * ParseHelper. The hosting activity must implement DiscussionAddTopicFragmentCallback: onAttach
 * stores it, onResume notifies it, and both cancel and a successful save end in
 * cancelTopicCreation so the host closes the form. The create click shows the spinner and passes
 * this fragment as the SaveCallback, so done(ParseException) gets the result and either hides the
 * spinner with a toast or hands control back to the host.
 */
package me.dwnld.menus;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.SaveCallback;

import me.dwnld.R;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.network.manager.ParseHelper;

public class DiscussionAddTopicFragment extends AbstractNavFragment implements SaveCallback {


    @Bind(R.id.add_topic_fragment_root)
    RelativeLayout mAddTopicFragmentRoot;
    @Bind(R.id.addTopicToolbar)
    Toolbar mAddTopicToolbar;
    @Bind(R.id.topicTitleEditText)
    EditText mTopicTitleEditText;
    @Bind(R.id.topicMessageEditText)
    EditText mTopicMessageEditText;
    @Bind(R.id.postTopicLoading)
    ProgressBar mPostTopicLoading;
    @Bind(R.id.addTopicCreate)
    Button mAddTopic;
    @Bind(R.id.addTopicCancel)
    Button mCancelAddTopic;

    /**
     * Set in onAttach and cleared in onDetach; onResume, both click handlers and done all call
     * through it.
     */
    DiscussionAddTopicFragmentCallback mDiscussionAddTopicFragmentCallback;
    /**
     * Limit given to the title field's watcher.
     */
    private static final int TITLE_MAX_CHARS = 120;
    /**
     * Limit given to the message field's watcher.
     */
    private static final int BODY_MAX_CHARS = 1024;

    /**
     * Takes no arguments and sets no bundle, so every instance starts with empty fields.
     */
    public static DiscussionAddTopicFragment getDiscussionAddTopicFragmentInstance() {
        DiscussionAddTopicFragment discussionAddTopicFragmentInstance = new DiscussionAddTopicFragment();
        return discussionAddTopicFragmentInstance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails when the activity does not implement the callback, and it is rethrown
        // with a message naming the activity.
        try {
            mDiscussionAddTopicFragmentCallback = (DiscussionAddTopicFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DiscussionAddTopicFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDiscussionAddTopicFragmentCallback != null) {
            mDiscussionAddTopicFragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on onAttach having stored the callback and runs on every resume, not only the
        // first.
        mDiscussionAddTopicFragmentCallback.discussionAddTopicFragmentOnResume();
    }

    @Override
    public void onFragmentInit(View rootView, Bundle savedInstanceState) {
        // The toolbar takes the static nav-bar color, while both buttons take the category label
        // color from the gateway's current style info.
        mAddTopicToolbar.setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        mAddTopic.setBackgroundColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
        mCancelAddTopic.setBackgroundColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
        ((AppCompatActivity) getActivity()).setSupportActionBar(mAddTopicToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Each field gets its own watcher: 120 characters for the title and 1024 for the message.
        mTopicTitleEditText.addTextChangedListener(new MultiTextWatcher(TITLE_MAX_CHARS, "Topic body Cannot Exceed"));
        mTopicMessageEditText.addTextChangedListener(new MultiTextWatcher(BODY_MAX_CHARS, "Topic body Cannot Exceed"));
        setBackArrow();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.add_topic_fragment;
    }

    /**
     * The host must implement this: one method is a resume notice and the other is how the form
     * closes.
     */
    public interface DiscussionAddTopicFragmentCallback {
        void discussionAddTopicFragmentOnResume();

        void cancelTopicCreation();
    }

    @OnClick(R.id.addTopicCancel)
    void addTopicCancel() {
        mDiscussionAddTopicFragmentCallback.cancelTopicCreation();
    }

    @OnClick(R.id.addTopicCreate)
    void addTopicCreate() {
        // The spinner is shown here and hidden again in done(ParseException) if the save fails.
        mPostTopicLoading.setVisibility(View.VISIBLE);
        // Reads both fields at click time and passes this fragment as the callback, so the outcome
        // arrives in done.
        ParseHelper.getInstance().addTopicForApp(mTopicTitleEditText.getText().toString(), mTopicMessageEditText.getText().toString(), this);
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            e.printStackTrace();
            // The spinner and toast are touched only when isPresent() returns true.
            if (isPresent()) {
                mPostTopicLoading.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Could not post topic, please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Success takes the same path as cancel, and the spinner is left visible because the
            // host closes the form.
            if (isPresent())
                mDiscussionAddTopicFragmentCallback.cancelTopicCreation();
        }
    }
}
