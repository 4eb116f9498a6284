/*
 * Form for composing a push notification from message text, an optional linked article and an
 * optional send time, then posting it through the API. The article link starts
 * ArticleSearchActivity for a result. onActivityResult stores the returned article's id and shows
 * its title. The send-time link opens DateTimePickerDialogFragment, whose listener stores the
 * picked time and shows it formatted. Create checks the message and asks for confirmation;
 * sendNotification then builds a PushBody from the stored state and posts it, going back on
 * success.
 */
package me.dwnld.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.articles.ArticleSearchActivity;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.Article;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.push.PushBody;
import me.dwnld.core.network.objects.push.PushResult;
import me.dwnld.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NewNotificationFragment extends FragmentPush {

    /**
     * Matches the article search result to this fragment's request in onActivityResult.
     */
    private static final int ARTICLE_REQ_CODE = 824;

    @Bind(R.id.et_messageText)
    EditText messageText;
    @Bind(R.id.tv_textCount)
    TextView textCount;
    @Bind(R.id.tv_linkToArticle)
    TextView linkToArticle;
    @Bind(R.id.tv_sendTime)
    TextView sendTime;

    /**
     * Null until a time is picked; a null or past value means no scheduled time is sent.
     */
    private DateTime pushNotificationTime;
    /**
     * Null until the article search returns an article.
     */
    private String articleId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_notification, container, false);
        ButterKnife.bind(this, view);

        // Index 0 is the left drawable; tinting it with the text colour makes the icon match its
        // label.
        sendTime.getCompoundDrawables()[0].setColorFilter(
                new PorterDuffColorFilter(sendTime.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP));
        linkToArticle.getCompoundDrawables()[0].setColorFilter(
                new PorterDuffColorFilter(linkToArticle.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP));

        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 120, e.g. 37 characters give "37/120".
                String countText = s.length() + "/" + 120;
                textCount.setText(countText);
            }
        });

        // Sets the view's height to the full screen height.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, App.getInstance().getScreenHeight()));

        return view;
    }



    @OnClick(R.id.tv_linkToArticle)
    void onClickLinkToArticle(){
        startActivityForResult(new Intent(getActivity(), ArticleSearchActivity.class), ARTICLE_REQ_CODE);
    }

    @OnClick(R.id.tv_sendTime)
    void onClickSendTime(){
        // A new dialog is made on each tap; the stored time changes only when the user confirms in
        // it.
        DateTimePickerDialogFragment dateTimePickerDialogFragment = new DateTimePickerDialogFragment();
        dateTimePickerDialogFragment.setOnDateTimePickedListener(new DateTimePickerDialogFragment.OnDateTimePickedListener() {
            @Override
            public void onDateTimePicked(DateTime dateTime) {
                NewNotificationFragment.this.pushNotificationTime = dateTime;
                // Stores the time and shows it through the UI formatter.
                NewNotificationFragment.this.sendTime.setText(Utils.UI_DATE_FORMATTER.print(dateTime));
            }
        });
        dateTimePickerDialogFragment.show(getFragmentManager(), dateTimePickerDialogFragment.getClass().getName());
    }

    @OnClick(R.id.createButton)
    void onClickCreate(){
        // Only the message is required; the article and send time are optional.
        if (isComplete()){
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.schedule_this_notification)
                    .setMessage(R.string.not_cancel_notification_scheduling)
                    .setPositiveButton(R.string.schedule_notification, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Posting happens only through the positive button; cancel just closes
                            // the dialog.
                            sendNotification();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.notification_is_incomplete)
                    .setMessage(R.string.must_enter_message_notification_schedule)
                    .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host activity is an ActivityArticleOwner; this runs on every resume, so the
        // close button is set up again after returning from the article search.
        ActionBarController actionBarController = ((ActivityArticleOwner) getActivity()).getActionBarController();
        actionBarController.getRightButton().setImageResource(R.drawable.ic_menu_close);
        actionBarController.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private boolean isComplete(){
        // TextUtils.isEmpty checks length only, so a message of only spaces counts as complete.
        return !TextUtils.isEmpty(messageText.getText());
    }

    private void sendNotification(){
        PushBody pushBody = new PushBody(messageText.getText().toString());
        // The time is checked again when sending: a time picked as 10:05 but confirmed at 10:06 is
        // no longer after now, so the body carries no scheduled time. A time that is still ahead
        // is converted to UTC before formatting.
        if (pushNotificationTime != null && pushNotificationTime.isAfter(DateTime.now())){
            pushBody.setScheduledTime(Utils.API_DATE_FORMATTER.print(pushNotificationTime.withZone(DateTimeZone.UTC)));
        }
        if (articleId != null){
            pushBody.setArticleId(articleId);
        }
        String partnerId = PropertyManager.getInstance().getPartnerId();
        // Seconds since the epoch as text, e.g. 1000000000123 ms gives "1000000000".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        ApiHelper.getApi().postPushNotification(partnerId, timestamp, pushBody, new ApiCallback<PushResult>() {
            @Override
            public void onSuccess(PushResult response) {
                // Uses the application context, so the toast can show even if the fragment is
                // gone.
                Toast.makeText(App.getInstance(), R.string.notification_scheduled_successfully, Toast.LENGTH_SHORT).show();
                // Goes back only when isPresent returns true, since the reply can arrive after the
                // screen is left.
                if (isPresent()){
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Toast.makeText(App.getInstance(), R.string.error_sending_push, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedData) {
        super.onActivityResult(requestCode, resultCode, returnedData);

        // A result code of 1 is reported as a failed search; other codes, such as a cancel, are
        // ignored.
        if (requestCode == ARTICLE_REQ_CODE) { // Came back from article search activity
            if (resultCode == Activity.RESULT_OK) {
                // Under RESULT_OK the returned intent is used without a null check and must carry
                // the "article" extra.
                Article article = returnedData.getParcelableExtra("article");
                if (article != null) {
                    articleId = article.getEntityId();
                    linkToArticle.setText(article.getTitle());
                } else {
                    Toast.makeText(App.getInstance(), R.string.cannot_retrieve_article, Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 1) {
                Toast.makeText(App.getInstance(), R.string.cannot_retrieve_article, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
