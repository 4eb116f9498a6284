/*
 * Shows the push notification screen. onCreate decides from the current preview plan whether
 * pushes are allowed. onCreateView binds the layout, tints the icons, sets up the list and
 * requests push info for the partner; the callback stores the result and, when isPresent holds,
 * switches the flipper and calls updateView. updateView picks one of three states: the history
 * list with its remaining count, a first-push prompt, or a plan prompt. onClickNewNotification is
 * reached from both the layout button and the action bar's right button, and it relies on the
 * shared allowPush and pushInfo fields.
 */
package me.dwnld.push;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.ActivityMain;
import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.push.PushInfo;
import me.dwnld.core.network.objects.push.PushInfoResponse;
import me.dwnld.push.notification_list.NotificationHistoryAdapter;
import me.dwnld.utils.UIHelper;
import me.dwnld.view.SpacingDecoration;

public class PushNotificationFragment extends FragmentPush
{
    @Bind(R.id.tv_push_desc)
    TextView    tvPushDesc;
    @Bind(R.id.tv_send_push)
    TextView    tvSendPush;

    @Bind(R.id.tv_notificationsHeader)
    TextView    tvNotificationsHeader;
    @Bind(R.id.tv_notificationsSubHeader)
    TextView    tvNotificationsSubHeader;
    @Bind(R.id.buttonNewNotif)
    Button      newNotificationButton;

    @Bind(R.id.flipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.ll_push)
    LinearLayout    firstPushHolder;
    @Bind(R.id.recyclerView)
    RecyclerView    pushRecyclerView;

    @Bind(R.id.iv_notif_title_icon)
    ImageView   ivNotificationTitleIcon;
    @Bind(R.id.iv_notification_phone)
    ImageView   ivPhoneNotification;

    /**
     * Null until getPushInfo succeeds. While it is null and allowPush is true, a click on new
     * notification does nothing.
     */
    private PushInfo pushInfo;
    /**
     * Set once in onCreate, true only for the Basic or Pro plan.
     */
    private boolean allowPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other plan leaves pushes off, which makes updateView show the plan prompt and makes
        // the button open the plans screen.
        allowPush = PreviewInfo.Plan.Basic.isEquals(Gateway.content().previewInfoGet().getCurrentPlan()) ||
                PreviewInfo.Plan.Pro.isEquals(Gateway.content().previewInfoGet().getCurrentPlan());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_push, container, false);

        // Must come before any field use below, because the bound fields stay null until this call
        // fills them.
        ButterKnife.bind(this, view);

        ivNotificationTitleIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        // SRC_ATOP tints only the icon's opaque pixels, so its shape is kept and only its color
        // changes.
        ivPhoneNotification.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));

        pushRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The 15 dp spacing is converted to pixels for the screen density, e.g. 30 px at a density
        // of 2.0.
        pushRecyclerView.addItemDecoration(new SpacingDecoration(UIHelper.dpToPx(15, App.getInstance())));

        String partnerId = PropertyManager.getInstance().getPartnerId();
        // The request completes later through the callback, so the view is returned first and
        // filled in only once the response arrives.
        ApiHelper.getApi().getPushInfo(partnerId, new ApiCallback<PushInfoResponse>() {
            @Override
            public void onSuccess(PushInfoResponse response) {
                // pushInfo is stored even when isPresent is false, so a later click can still use
                // it. The view work below runs only when isPresent is true.
                pushInfo = response.push_info;
                if (isPresent()) {
                    // A ViewFlipper shows child 0 until told otherwise, so child 0 stays visible
                    // until this switch to child 1.
                    viewFlipper.setDisplayedChild(1);
                    updateView();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The toast uses the application context rather than the activity, so it does not
                // depend on the fragment still being attached.
                Toast.makeText(App.getInstance(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (isPresent()) {
                    // With no push info there is nothing to show, so a failed load leaves the
                    // screen.
                    getActivity().onBackPressed();
                }
            }
        });

        return view;
    }

    /**
     * Reached only from the success callback, so the branch depends on allowPush and on the loaded
     * history.
     */
    private void updateView() {
        ActionBarController actionBarController = ((ActivityArticleOwner)getActivity()).getActionBarController();
        if (allowPush) {
            actionBarController.getRightButton().setVisibility(View.VISIBLE);
            // For example, a Pro plan with three history entries shows the list, while the same
            // plan with an empty history falls to the first-push prompt.
            if (pushInfo != null && !pushInfo.getHistory().isEmpty()) { // Show the history of sent pushes
                firstPushHolder.setVisibility(View.GONE);
                pushRecyclerView.setVisibility(View.VISIBLE);
                pushRecyclerView.setAdapter(new NotificationHistoryAdapter(pushInfo.getHistory()));
                tvNotificationsHeader.setText(R.string.notifications_overview);
                tvNotificationsHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvNotificationsSubHeader.setVisibility(View.VISIBLE);
                // Fills the string's two placeholders with remaining, then allowed, e.g. 7 and 10.
                tvNotificationsSubHeader.setText(getString(R.string.notifications_remaining,
                        pushInfo.getPushesRemaining(), pushInfo.getPushesAllowed()));
            } else {
                firstPushHolder.setVisibility(View.VISIBLE);
                pushRecyclerView.setVisibility(View.GONE);
                tvPushDesc.setText(R.string.engage_users_in_push);
                tvSendPush.setVisibility(View.VISIBLE);
                newNotificationButton.setText(R.string.new_notification);
                tvNotificationsHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tvNotificationsHeader.setText(R.string.notifications);
                tvNotificationsSubHeader.setVisibility(View.GONE);
            }
        } else {
            // Without a qualifying plan, the button text changes to view plans and the right
            // action-bar button is hidden, matching onClickNewNotification's plans branch.
            firstPushHolder.setVisibility(View.VISIBLE);
            pushRecyclerView.setVisibility(View.GONE);
            actionBarController.getRightButton().setVisibility(View.GONE);
            tvPushDesc.setText(R.string.push_not_available_on_this_plan);
            tvSendPush.setVisibility(View.GONE);
            newNotificationButton.setText(R.string.view_plans);
            tvNotificationsHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvNotificationsHeader.setText(R.string.notifications);
            tvNotificationsSubHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The action bar belongs to the activity, so its listeners and the right button's
        // visibility are set again each time this fragment resumes.
        ActionBarController actionBarController = ((ActivityArticleOwner)getActivity()).getActionBarController();
        actionBarController.initPushNotificationsActionBar();
        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityMain)getActivity()).showLeftMenu();
            }
        });
        // The right button goes through the same method as the layout button, so both follow the
        // same plan and quota checks.
        actionBarController.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNewNotification();
            }
        });
        // Repeats updateView's visibility rule so the button is correct even before the push info
        // has loaded.
        if (allowPush) actionBarController.getRightButton().setVisibility(View.VISIBLE);
        else actionBarController.getRightButton().setVisibility(View.GONE);
    }

    @OnClick(R.id.buttonNewNotif)
    void onClickNewNotification() {
        if (allowPush) {
            // A click before push info has loaded falls through without any action.
            if (pushInfo != null) {
                if (pushInfo.getPushesRemaining() > 0) {
                    ((ActivityMain)getActivity()).newNotification();
                } else if (pushInfo.getPushesRemaining() == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.no_push_available)
                            .setMessage(R.string.used_all_push)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.upgrade_plan, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed first, and then the activity opens
                                    // the plans screen.
                                    dialog.dismiss();
                                    ((ActivityMain)getActivity()).showPlans();
                                }
                            })
                            .show();
                }
            }
        } else {
            ((ActivityMain)getActivity()).showPlans();
        }
    }
}
