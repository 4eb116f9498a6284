package me.dwnld.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.newrelic.agent.android.NewRelic;
import com.segment.analytics.Analytics;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.dwnld.App;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.Partner;
import me.dwnld.core.models.article_elements.AudioElement;
import me.dwnld.core.models.article_elements.deprecated.ImageGalleryBlock;
import me.dwnld.core.models.article_elements.deprecated.RelatedArticleItem;
import me.dwnld.core.models.article_elements.deprecated.RelatedItemWeb;
import me.dwnld.core.view.article.VideoBlock;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

/**
 * Base Analytics logic, all Analytics business methods are implemented here.
 */
public class AnalyticsApp {
    private static final String TAG = Utils.createLogTag(AnalyticsApp.class);

    /**
     * Unknown string value.
     */
    public static final String UNKNOWN_VALUE = "unknown";

    public static final String TWITTER_SHARE_ARTICLE_ID = "ArticleIDShare for Analytics";
    public static final int TWITTER_SHARE_CODE = 1;

    /**
     * Name of the current fragment, used as the source view name of tracked events.
     */
    private volatile String mCurrentFragmentName = UNKNOWN_VALUE;

    private interface NEW_RELIC_TOKENS {
        String DEVELOPMENT = "YOUR_NEW_RELIC_DEVELOPMENT_TOKEN";
        String PRODUCTION = "YOUR_NEW_RELIC_PRODUCTION_TOKEN";
    }

    private interface PROPERTY {
        String EMAIL = "email";
        String NAME = "name";
        String SOURCE = "source";
        String URL = "url";
        String SOURCE_APPLICATION = "sourceApplication";
        String OPEN_URL = "openUrl";
        String VALUE_UNKNOWN = UNKNOWN_VALUE;
        String PRESENTED_VIEW_NAME = "presentedViewName";
        String SOURCE_VIEW_NAME = "sourceViewName";
        String SOURCE_PUSH_NOTIFICATION = "sourcePushNotification";
        String ARTICLE_ID = "articleId";
        String INVITE_CODE = "inviteCode";
        String COMPLETED = "completed";
        String TYPE = "type";
        String ACTION = "action";
        String REDIRECT_TO = "redirectTo";
        String ID = "id";
        String RESULT = "result";
        String VALUE_PASSWORD = "password";
        String VALUE_COUNT = "count";
        String REASON = "reason";
        String CONTEXT = "context";
        String DISPLAY_STYLE = "displayStyle";
        String LEAVE_APPLICATION = "leaveApplication";
        String ERROR_TYPE = "errorType";
        String SUCCESS = "success";
        String ACTIVE = "active";
    }

    /**
     * Events that may be forwarded to HubSpot and Mixpanel.
     */
    private final Set<String> mHubSpotEvents;
    private final Set<String> mMixpanelEvents;

    private interface EVENT_SESSION {
        String BEGIN = "Session.Begin";
        String END = "Session.End";
    }

    private interface EVENT_APPLICATION {
        String NAME = "App.Started";
        String DID_BECOME_ACTIVE = "App.DidBecomeActive";
        String WILL_RESIGN_ACTIVE = "App.WillResignActive";
        String STARTED = "App.Started";
        String MEMORY_WARNING = "App.MemoryWarning";
        String WILL_TERMINATE = "App.WillTerminate";
        String OPEN_URL = "App.OpenUrl";
    }

    private interface EVENT_ACTION {
        // Articles.
        String ARTICLE_TAP = "Action.Article.Tap";
        String ARTICLE_SHARE = "Action.Article.Share";
        String ARTICLE_OPEN_URL = "Action.Article.OpenURL";
        String ARTICLE_FAVORITED = "Action.Article.Favorited";

        // Audio
        String AUDIO_PLAY = "Action.Audio.Play";
        String AUDIO_OPENED_WEB_URL = "Action.Audio.OpenedWebURL";

        // partner
        String PARTENR_UPDTAE_ACCOUNT = "Action.PartnerAccount.Update";
        String PARTNER_APP_CUSTOMIZE = "Action.PartnerApp.Customize";
        String PARTNER_APP_CUSTOMIZATION_PUBLISHED = "Action.PartnerApp.Publish";
        String PARTNER_INVITE_RECEIVED = "Action.PartnerInvite.Received";
        String PARTNER_LOGIN = "Action.PartnerLogin.Login";
        String PARTNER_LOGOUT = "Action.PartnerLogin.Logout";
        String PARTNER_PLAN_PURCHASE = "Action.PartnerPlan.Purchase";
        String PARTNER_PLAN_SELECT = "Action.PartnerPlan.Select";
        String PARTNER_APP_WIZARD = "Action.PartnerApp.Welcome";

        // App Copromotion
        String COPROMOTE_TAP_PARTNER = "Action.Copromote.TapPartner";

        // All Issues
        String ALL_ISSUES_SELECT_ISSUE = "Action.AllIssues.SelectIssue";
    }

    private interface EVENT_RATING {
        String USER_ACTION = "Rating.UserAction";
        String PROMPTED = "Rating.Prompted";
        String CONNECTION_FAILURE = "Rating.ConnectionFailure";
    }

    private interface EVENT_PUSH_NOTIFICATION {
        String APP_DID_BECOME_ACTIVE = "PushNotification.AppDidBecomeActive";
        String RECEIVED = "PushNotification.Received";
        String APP_LAUNCH = "PushNotification.AppLaunch";
    }

    private interface EVENT_AD {
        String PRESENTED = "Ad.Presented";
        String TAPPED = "Ad.Tapped";
    }

    private interface EVENT_VIEW {
        String PRESENTED = "View.Presented";
    }

    private interface EVENT_ARTICLE {
        String LAYOUT_FAILURE = "Article.Layout.Failure";
    }

    private interface GLOBAL_OPTION_INTEGRATION {
        String ALL = "All";
        String HUB_SPOT = "HubSpot";
        String MIXPANEL = "Mixpanel";
    }

    private interface SHARE_TYPES {
        String FACEBOOK = "facebook";
        String TWITTER = "twitter";
        String EMAIL = "email";
        String MESSAGE = "message";
        String SHARESHEET = "sharesheet";
    }

    private interface BOOKMARK_OUTCOME {
        String ADD_SUCCEEDED = "AddSucceeded";
        String REMOVE_SUCCEEDED = "RemoveSucceeded";
    }

    private interface GlobalProperty {
        String IS_TESTER_APP = "tester_app";
        String USER_ID = "userId";
        String SESSION_ID = "session_id";
        String APP_VERSION = "app_version";
        String APP_BUILD = "app_build";
        String COUNTRY_CODE = "country_code";
        String LANGUAGE_CODE = "language_code";
        String DEVICE = "device";
        String PARTNER_API_ID = "partner_api_id";
        String EMAIL = "email";
        String API_ID = "api_id";
        String DEVICE_OS = "device_os";
        String SESSION_LENGTH = "session_length";
        String NETWORK = "network";
        String DEVICE_ID = "device_id";
        String IP_ADDRESS = "ip_address";
    }

    private interface GlobalPropertyDevice {
        String MANUFACTURER = "device_manufacturer";
        String MODEL = "device_model";
        String OS = "device_os";
        String RETINA = "device_retina";
        String DPI = "device_dpi";
        String FAMILY = "device_family";
        String DEVICE = "device";
    }

    public static final String DYNAMIC_PLACEHOLDER_IP_ADDRESS = "${keen.ip}";

    private static Analytics analytics;

    private static volatile AnalyticsApp instance;

    private final Map<String, Object> mGlobalEventProperties;

    private final PropertyManager mProperties;

    private String mDeviceUUID;

    /**
     * Null is stored as "unknown", so getCurrentFragmentName() never returns null.
     */
    public void setCurrentFragmentName(String currentFragmentName) {
        mCurrentFragmentName = currentFragmentName == null ? UNKNOWN_VALUE : currentFragmentName;
    }

    public String getCurrentFragmentName() {
        return mCurrentFragmentName;
    }

    public interface PLAN_PURCHASE_ACTION {
        String PRESENTED = "presented";
        String PURCHASED = "purchased";
        String FAILED = "failed";
        String CANCELLED = "cancelled";
        String DEFERRED = "deferred";
    }

    public interface PLAN_SELECTION_ACTION {
        String SELECTED = "selected";
        String PRESENTED = "presented";
        String CANCELLED = "cancelled";
        String SKIPPED = "skipped";
    }

    public interface WIZARD_ACTION {
        String PRESENTED = "presented";
        String COMPLETED = "completed";
    }

    public interface CUSTOMIZATION_ACTION {
        String PRESENTED = "presented";
        String CHANGED = "changed";
    }

    private AnalyticsApp(final Context context) {
        mProperties = PropertyManager.getInstance(context);

        mGlobalEventProperties = new HashMap<>();

        // Must be set before init(), which stores it as the userId global property.
        mDeviceUUID = new AnalyticsDeviceUUID(context).getString();

        // Events listed here are only forwarded when they also carry success == true.
        mHubSpotEvents = new HashSet<>();
        mHubSpotEvents.add(EVENT_ACTION.PARTNER_LOGIN);
        mHubSpotEvents.add(EVENT_ACTION.PARTNER_LOGOUT);
        mHubSpotEvents.add(EVENT_ACTION.PARTNER_INVITE_RECEIVED);
        mHubSpotEvents.add(EVENT_ACTION.PARTNER_PLAN_SELECT);

        mMixpanelEvents = new HashSet<>();
        mMixpanelEvents.add(EVENT_ACTION.PARTENR_UPDTAE_ACCOUNT);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_APP_CUSTOMIZE);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_APP_CUSTOMIZATION_PUBLISHED);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_APP_WIZARD);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_INVITE_RECEIVED);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_LOGIN);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_PLAN_PURCHASE);
        mMixpanelEvents.add(EVENT_ACTION.PARTNER_PLAN_SELECT);

        init(context);
    }

    /**
     * Initializes analytics at the singleton. Does not reinitialize thereafter.
     */
    public static synchronized AnalyticsApp initSingleton(final Context context) {
        if (instance == null) {
            // Must run before the constructor, because init() reads
            // AnalyticsSession.getInstance().getSessionId().
            AnalyticsSession.initSingleton(context);

            instance = new AnalyticsApp(context);

            analytics = new Analytics.Builder(context,"YOUR_SEGMENT_WRITE_KEY").build();
            Analytics.setSingletonInstance(analytics);
        }

        return instance;
    }

    /**
     * Throws IllegalStateException until initSingleton() has been called.
     */
    public static AnalyticsApp getInstance() {
        if (instance == null)
            throw new IllegalStateException(AnalyticsApp.class.getSimpleName()
                    + " is not initialized, call initSingleton(..) method first.");

        return instance;
    }

    private void init(final Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Init all global properties

        mGlobalEventProperties.put(GlobalProperty.USER_ID, mDeviceUUID);

        mGlobalEventProperties.put(GlobalPropertyDevice.MANUFACTURER, Build.MANUFACTURER);
        mGlobalEventProperties.put(GlobalPropertyDevice.FAMILY, Build.MODEL);
        mGlobalEventProperties.put(GlobalPropertyDevice.OS, Build.VERSION.RELEASE);
        // Stored as the density with an "x" prefix, e.g. a density of 2.0 becomes "x2.0".
        mGlobalEventProperties.put(GlobalPropertyDevice.DPI, "x" + metrics.density);
        // A placeholder string, not an address; it is sent as the literal value.
        mGlobalEventProperties.put(GlobalProperty.IP_ADDRESS, DYNAMIC_PLACEHOLDER_IP_ADDRESS);
        mGlobalEventProperties.put(GlobalProperty.IS_TESTER_APP, 0);
        // Reads PropertyManager's no-argument getInstance(), which relies on the context-based
        // getInstance() having already run in the constructor.
        mGlobalEventProperties.put(GlobalProperty.API_ID, PropertyManager.getInstance().getPartnerId());
        mGlobalEventProperties.put(GlobalProperty.SESSION_ID, AnalyticsSession.getInstance().getSessionId());
        mGlobalEventProperties.put(GlobalProperty.COUNTRY_CODE, Locale.getDefault().getCountry());
        mGlobalEventProperties.put(GlobalProperty.LANGUAGE_CODE, Locale.getDefault().getLanguage());
        mGlobalEventProperties.put(GlobalPropertyDevice.DEVICE, Build.MODEL);
        mGlobalEventProperties.put(GlobalProperty.DEVICE_OS, Build.VERSION.RELEASE);
        try {
            PackageInfo pInfo = App.getInstance().getPackageManager().
                    getPackageInfo(App.getInstance().getPackageName(), 0);
            String version = pInfo.versionName;
            mGlobalEventProperties.put(GlobalProperty.APP_VERSION, version);
            mGlobalEventProperties.put(GlobalProperty.APP_BUILD, pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            mGlobalEventProperties.put(GlobalProperty.APP_VERSION, UNKNOWN_VALUE);
            mGlobalEventProperties.put(GlobalProperty.APP_BUILD, UNKNOWN_VALUE);
        }
        String deviceUUID = Utils.getDeviceUniqueId();
        mGlobalEventProperties.put(GlobalProperty.DEVICE_ID, deviceUUID);

        DLog.i(TAG, "Global properties inited: " + mGlobalEventProperties.toString());
    }

    public static void initNewRelic(Context ctx) {
        DLog.i(TAG, "initNewRelic");

        NewRelic.withApplicationToken(
                NEW_RELIC_TOKENS.DEVELOPMENT
        ).start(ctx);
    }

    /**
     * Identifies the partner by id, with the email as a trait.
     */
    private void identifyWithPartnerIdEmail(final String partnerId,
                                           final String partnerEmail) {
        DLog.i(TAG, "identifyWithPartnerIdEmail");

        // An empty id is rejected as well as null, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(partnerId)) {
            throw new IllegalArgumentException(AnalyticsApp.class.getSimpleName()
                    + " Partner ID can't be null");
        }

        Traits traits = new Traits();
        traits.put("email", partnerEmail);
        traits.put("partner_api_id", partnerId);
        analytics.identify(partnerId, traits, null);
    }

    /**
     * Logs the app start.
     */
    public void start() {
        DLog.i(TAG, "start");
    }

    /**
     * Saves the analytics session to shared preferences.
     */
    public void pause() {
        DLog.i(TAG, "pause");

        AnalyticsSession.getInstance().saveToSharedPreferences();
    }

    /**
     * Restores the analytics session from shared preferences.
     */
    public void resume() {
        DLog.i(TAG, "resume");

        AnalyticsSession.getInstance().restoreFromSharedPreferences();
    }

    /**
     * Clear all known traits and reset device id.
     */
    private void resetIdentity() {
        DLog.i(TAG, "resetIdentity");

        // Clears the identity set by identify(); partnerLogout() calls this after tracking, so the
        // logout event is still sent under the old identity.
        analytics.reset();
    }

    /**
     * Merge the event properties with all global properties.
     * @return a new properties object
     */
    private Properties mergeEventPropertiesWithGlobalProperties(final Properties properties) {
        Properties actionProperties = new Properties();
        // Global properties go in first so that per-event properties with the same key override
        // them; the partner email, API id and session id below then override both.
        actionProperties.putAll(mGlobalEventProperties);
        if (properties != null) {
            actionProperties.putAll(properties);
        }

        // Partner email and id are re-read from PropertyManager on each event, so a login after
        // startup shows up without rebuilding the global map.
        if (!TextUtils.isEmpty(mProperties.getPartnerEmail())) {
            actionProperties.put(GlobalProperty.EMAIL, mProperties.getPartnerEmail());
        }
        if (!TextUtils.isEmpty(mProperties.getPartnerId())) {
            actionProperties.put(GlobalProperty.API_ID, mProperties.getPartnerId());
        }

        // Re-read on every event because the session id captured in init() goes stale once
        // renewSession() starts a new session.
        actionProperties.put(GlobalProperty.SESSION_ID, AnalyticsSession.getInstance().getSessionId());

        return actionProperties;
    }

    private boolean isMixpanelEnabled(final String event, final Properties actionProperties) {
        return isAnalyticsServiceEnabled(mMixpanelEvents, event, actionProperties);
    }

    private boolean isHubSpotEnabled(final String event, final Properties actionProperties) {
        return isAnalyticsServiceEnabled(mHubSpotEvents, event, actionProperties);
    }

    /**
     * Check that analytics service should receive event info.
     * @return true if the event is in the set and its properties report success
     */
    private boolean isAnalyticsServiceEnabled(final Set trackedEvents,
                                              final String event,
                                              final Properties actionProperties) {
        // An event reaches a service only if it is in that service's set and its properties carry
        // success == true; a missing "success" key counts as false, so events never sent with it
        // are never forwarded.
        boolean isIncluded =
                trackedEvents.contains(event)
                        && actionProperties.getBoolean(PROPERTY.SUCCESS, false);

        return isIncluded;
    }

    /**
     * Publish event to all analytics services (mixpanel, hubspot) if it necessary.
     */
    private void trackEvent(final String eventName,
                            final Properties actionProperties,
                            final Options options) {

        // Track event
        analytics.track(eventName, actionProperties, options);
    }

    /**
     * Track the event with global properties and integrations set.
     */
    private void trackEvent(final String action, final Properties event) {
        DLog.i(TAG, "trackEvent with name: " + action);

        AnalyticsSession session = AnalyticsSession.getInstance();
        AnalyticsApp analytics = getInstance();

        // Runs before the merge and the track call, so an expired session's Session.End event is
        // sent before this event, and this event carries the new session's id.
        renewSession(session);

        Properties actionProperties = analytics.mergeEventPropertiesWithGlobalProperties(event);

        // Set integrations
        Options options = new Options();
        // "All" enables every integration, and the HubSpot and Mixpanel flags below then override
        // it per event.
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.ALL, true);   // enable by default
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.HUB_SPOT,
                analytics.isHubSpotEnabled(action, actionProperties));
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.MIXPANEL,
                analytics.isMixpanelEnabled(action, actionProperties));

        DLog.i(TAG, "Track event: " + action + ", with properties: " + actionProperties.toString());
        trackEvent(action, actionProperties, options);
    }

    /**
     * Track session end event and start a new session if the session is expired.
     */
    private void renewSession(final AnalyticsSession session) {
        // end the expired session and track its end event
        if (session.isSessionExpired()) {
            // Must come before startNewCurrentSession() so that the session length and id reported
            // belong to the session that is ending.
            trackEventSessionExpired();

            // init new session
            session.startNewCurrentSession();
        } else {
            session.touch();
        }
    }


    /**
     * Track screen event in analytics service.
     */
    public void screenEventEventWithProperties(final String screenName, final Properties event) {
        DLog.i(TAG, "screenEventEventWithProperties: " + screenName);

        AnalyticsSession session = AnalyticsSession.getInstance();
        AnalyticsApp analytics = getInstance();

        Properties actionProperties = analytics.mergeEventPropertiesWithGlobalProperties(event);

        renewSession(session);

        // Set integrations
        Options options = new Options();
        // No Mixpanel flag is set, so Mixpanel follows the "All" default for screen events.
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.ALL, true);   // enable by default
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.HUB_SPOT,
                analytics.isHubSpotEnabled(screenName, actionProperties));

        // The raw event properties are passed here, not actionProperties, so screen calls carry no
        // global properties; the merged copy is used only to decide the HubSpot flag.
        AnalyticsApp.analytics.screen(screenName, screenName, event, options);
    }

    /**
     * Track session end event.
     */
    private void trackEventSessionExpired() {
        DLog.i(TAG, "trackEventSessionExpired");

        AnalyticsSession session = AnalyticsSession.getInstance();

        Properties event = new Properties();
        event.put(GlobalProperty.SESSION_LENGTH, session.getSessionIntervalInSeconds());

        AnalyticsApp analytics = getInstance();

        Properties actionProperties = analytics.mergeEventPropertiesWithGlobalProperties(event);
        // Set integrations
        Options options = new Options();
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.ALL, true);   // allow all
        // HubSpot is always excluded for session end, whatever the event sets contain.
        options.setIntegration(GLOBAL_OPTION_INTEGRATION.HUB_SPOT, false); // exclude specific

        trackEvent(EVENT_SESSION.END, actionProperties, options);
    }

    /**
     * Track the event with given action.
     */
    public void trackEvent(final String action) {
        trackEvent(action, new Properties());
    }

    /**
     * Track session begin.
     */
    public void sessionBegin() {
        DLog.i(TAG, "sessionBegin");

        trackEvent(EVENT_SESSION.BEGIN);
    }

    /**
     * Session is resumed.
     */
    public void sessionResume() {
        DLog.i(TAG, "sessionResume");

        trackEvent(EVENT_SESSION.BEGIN);
    }

    /**
     * Application launched.
     */
    public void applicationEventStarted() {
        DLog.i(TAG, "applicationEventStarted");

        trackEvent(EVENT_APPLICATION.NAME);
    }

    /**
     * Application receives memory warning
     */
    public void applicationEventMemoryWarning() {
        // report the current fragment as the source view
        final Properties event = new Properties();
        String currentViewName = getCurrentFragmentName();
        event.put(PROPERTY.SOURCE_VIEW_NAME, currentViewName);
        trackEvent(EVENT_APPLICATION.MEMORY_WARNING, event);
    }

    /**
     * Application will enter the background.
     */
    public void applicationEventWillResignActive() {

        // The event is tracked before pause() so that the touched session is the one saved to
        // shared preferences.
        trackEvent(EVENT_APPLICATION.WILL_RESIGN_ACTIVE);

        pause();
    }

    /**
     * Application will enter the foreground.
     */
    public void applicationEventDidBecomeActive() {

        // The session is restored from preferences first, so sessionBegin() judges expiry against
        // the saved session.
        resume();

        // Begin (restore) the current session.
        getInstance().sessionBegin();

        trackEvent(EVENT_APPLICATION.DID_BECOME_ACTIVE);
    }

    /**
     * Application will terminate.
     */
    public void applicationEventWillTerminate() {

        trackEvent(EVENT_APPLICATION.WILL_TERMINATE);

        // Sends Session.End without starting a new session.
        trackEventSessionExpired();
    }

    // Events - URL Opening
    /**
     * Treatment of data detected URL - application launched from data detected URL
     * @param dataDetectedUrl the opened URL
     * @param sourceApplicationAppleId if launching application is unknown set to null
     */
    public void applicationEventAppOpenWithUrl(final URL dataDetectedUrl, final String sourceApplicationAppleId) {
        final Properties event = new Properties();
        // Throws NullPointerException if dataDetectedUrl is null; toString() itself does not
        // return null here.
        event.put(PROPERTY.OPEN_URL, (dataDetectedUrl.toString() != null ? dataDetectedUrl.toString() : PROPERTY.VALUE_UNKNOWN));
        event.put(PROPERTY.SOURCE_APPLICATION, sourceApplicationAppleId == null ? PROPERTY.VALUE_UNKNOWN : sourceApplicationAppleId);
        trackEvent(EVENT_APPLICATION.OPEN_URL, event);
    }

    /**
     * Any view received appear event
     * @param newFragmentName the view that was presented and is in focus
     * @param sourceViewName the view that was previously in focus
     * @param sourcePushNotification did this presentation come from a push notification
     * @param properties eventData to pass to service (Can be null)
     */
    public void trackViewEvent(final String newFragmentName, final String sourceViewName,
                               final boolean sourcePushNotification, final Properties properties) {

        // Null view names are reported as "unknown".
        String mNewFragmentName = newFragmentName != null ? newFragmentName : UNKNOWN_VALUE;
        String mSourceViewName = sourceViewName != null ? sourceViewName : UNKNOWN_VALUE;
        // A caller-supplied Properties is changed in place; the view keys below are added to it.
        Properties eventProperties = properties == null ? new Properties() : properties;

        eventProperties.put(PROPERTY.PRESENTED_VIEW_NAME, mNewFragmentName);
        eventProperties.put(PROPERTY.SOURCE_VIEW_NAME, mSourceViewName);
        eventProperties.put(PROPERTY.SOURCE_PUSH_NOTIFICATION, sourcePushNotification);

        trackEvent(EVENT_VIEW.PRESENTED, eventProperties);
    }

    private void trackViewEvent(final String newFragmentName) {
        trackViewEvent(newFragmentName, null, false, null);
    }

    /**
     * Track view event with the article id; a null source view falls back to the current fragment.
     */
    public void trackViewEventWithArticle(final String sourceViewName, final String newFragmentName,
                                          final Article article) {
        Properties eventData = new Properties();
        eventData.put(PROPERTY.ARTICLE_ID, article.getEntityId());
        // A null source view falls back to the current fragment name, which is "unknown" when no
        // fragment has been set.
        trackViewEvent(newFragmentName, (sourceViewName == null ? mCurrentFragmentName : sourceViewName), false, eventData);
    }

    public void trackViewEvent(final String sourceViewName, final String newFragmentName) {
        trackViewEvent(newFragmentName, (sourceViewName == null ? mCurrentFragmentName : sourceViewName), false, null);
    }

    /**
     * Partner login event
     * @param partnerId the partner id
     * @param isLogin true if the login succeeded
     * @param email Email for login
     */
    private void partnerLogin(final String partnerId, final boolean isLogin, final String email) {
        // A null email is sent as an empty string, both in the traits and in the event.
        String emailTmp = email == null ? "" : email;

        // identify runs only for a successful login with a known id; a failed login is still
        // tracked, with success false.
        if (partnerId != null && isLogin) {
            Traits traits = new Traits();
            traits.put(PROPERTY.EMAIL, emailTmp);
            traits.put(GlobalProperty.PARTNER_API_ID, partnerId);
            analytics.identify(partnerId, traits, null);
        }

        final Properties event = new Properties();

        event.put(PROPERTY.SUCCESS, isLogin);
        event.put(PROPERTY.EMAIL, emailTmp);
        trackEvent(EVENT_ACTION.PARTNER_LOGIN, event);
    }

    /**
     * Partner logout event / clear identity
     */
    private void partnerLogout() {
        trackEvent(EVENT_ACTION.PARTNER_LOGOUT);
        resetIdentity();
    }

    public void partnerUpdatePassword(final boolean isCompleted) {
        Properties event = new Properties();
        event.put(PROPERTY.TYPE, PROPERTY.VALUE_PASSWORD);
        event.put(PROPERTY.COMPLETED, isCompleted);
        event.put(PROPERTY.SUCCESS, isCompleted);

        trackEvent(EVENT_ACTION.PARTENR_UPDTAE_ACCOUNT, event);
    }

    /**
     * Partner app customize event
     */
    public void partnerAppCustomize(final String action) {
        Properties event = new Properties();
        event.put(PROPERTY.ACTION, action);

        trackEvent(EVENT_ACTION.PARTNER_APP_CUSTOMIZE, event);
    }

    /**
     * Partner App changes published event
     */
    public void partnerAppChangesPublished(final boolean isChangesPublished) {
        Properties event = new Properties();
        event.put(PROPERTY.SUCCESS, isChangesPublished);
        trackEvent(EVENT_ACTION.PARTNER_APP_CUSTOMIZATION_PUBLISHED, event);
    }

    /**
     * Partner App wizard user actions
     */
    public void partnerAppWizardAction(final String action) {
        final Properties event = new Properties();
        event.put(PROPERTY.ACTION, action);

        trackEvent(EVENT_ACTION.PARTNER_APP_WIZARD, event);
    }

    /**
     * Partner invite code acceptance event
     * @param inviteCode the invite code
     * @param isCompleted whether the invite was accepted
     */
    public void partnerInviteReceived(final String inviteCode, final boolean isCompleted) {
        Properties event = new Properties();
        event.put(PROPERTY.INVITE_CODE, inviteCode);
        event.put(PROPERTY.COMPLETED, isCompleted);
        event.put(PROPERTY.SUCCESS, isCompleted);

        trackEvent(EVENT_ACTION.PARTNER_INVITE_RECEIVED, event);
    }

    /**
     * Partner purchase flow
     * @param planType the plan type
     * @param planAction = [ui: presented, cancelled] [action: purchased,deferred][execption: deferred, failed]
     */
    public void partnerPlanPurchase(final String planType, final String planAction) {
        final Properties event = new Properties();
        event.put(PROPERTY.TYPE, planType);
        event.put(PROPERTY.ACTION, planAction);

        // Only "purchased" and "failed" set success; every other action leaves it unset, so
        // isAnalyticsServiceEnabled treats it as false and the event is not forwarded to Mixpanel.
        switch (planAction) {
            case PLAN_PURCHASE_ACTION.PURCHASED:
                event.put(PROPERTY.SUCCESS, true);
                break;
            case PLAN_PURCHASE_ACTION.FAILED:
                event.put(PROPERTY.SUCCESS, false);
                break;
        }

        trackEvent(EVENT_ACTION.PARTNER_PLAN_PURCHASE, event);
    }

    /**
     * Partner puchase plan selection
     * @param planType the plan type
     * @param planAction =[ui: presented, cancelled] [action: selected]
     */
    public void partnerPlanSelect(final String planType, final String planAction) {
        final Properties event = new Properties();
        event.put(PROPERTY.TYPE, planType);
        event.put(PROPERTY.ACTION, planAction);

        // Only "selected" sets success, so only a completed selection is forwarded to HubSpot and
        // Mixpanel.
        switch (planAction) {
            case PLAN_SELECTION_ACTION.SELECTED:
                event.put(PROPERTY.SUCCESS, true);
                break;
        }

        trackEvent(EVENT_ACTION.PARTNER_PLAN_SELECT, event);
    }

// Copromotion Support

    public void copromoteDidTapPartner(final Partner partner, final boolean isTapApp) {
        final Properties event = new Properties();
        event.put(PROPERTY.ID, partner.getApiName());
        event.put(PROPERTY.REDIRECT_TO, isTapApp ? "app" : "GooglePlay");

        trackEvent(EVENT_ACTION.COPROMOTE_TAP_PARTNER, event);
    }

// All Issues
    public void allIssuesDidSelectIssue(final Issue issue) {
        final Properties event = new Properties();
        event.put(PROPERTY.ID, issue.getUrl() != null ? issue.getUrl() : PROPERTY.VALUE_UNKNOWN);

        trackEvent(EVENT_ACTION.ALL_ISSUES_SELECT_ISSUE, event);
    }

// Article View

    /**
     * User tapped on an element within an article
     * @param articleTapType the type of tap (image, audio etc)
     * @param dataPath url for the element if available
     * @param completed the result of the action
     */
    private void trackArticle(final Article article, final String articleTapType,
                                 final String dataPath, final int completed) {
        Properties properties = new Properties();

        properties.put(PROPERTY.ARTICLE_ID, article.getEntityId());
        properties.put(PROPERTY.TYPE, articleTapType == null ? PROPERTY.VALUE_UNKNOWN : articleTapType);
        properties.put(PROPERTY.URL, dataPath == null ? PROPERTY.VALUE_UNKNOWN : dataPath);
        // "completed" is only added when it equals 1, so a value of 0 leaves the key out instead
        // of sending 0.
        if (completed == 1) {
            properties.put(PROPERTY.COMPLETED, completed);
        }

        trackEvent(EVENT_ACTION.ARTICLE_TAP, properties);
    }

    /**
     * trackArticle with no dataPath and completed = 0
     *
     * @param articleTapType the type of tap
     */
    private void trackArticle(final Article article, final String articleTapType) {
        // Passes 0 for completed, so these taps never carry the "completed" key.
        trackArticle(article, articleTapType, null, 0);
    }

    /**
     *  internal convenience method from ArticleClickHandler to track article action
     * @param dataPath url for the button
     * @param completed the result of the action
     */
    public void trackArticleClickArticleButton(final Article article, final String dataPath,
                                                final int completed) {
        trackArticle(article, "button", dataPath, completed);
    }

    /**
     *  internal convenience method from ArticleClickHandler to track article action
     * @param dataDetectedUrl the detected url
     * @param completed the result of the action
     */
    private void trackArticle(final Article article, URL dataDetectedUrl, int completed) {
        trackArticle(article, "dataDetectedUrl", dataDetectedUrl.toString(), completed);
    }

    public void trackArticle(final Article article, final ImageGalleryBlock imageBlock) {
        trackArticle(article, "image");
    }

    public void trackArticle(final Article article, final AudioElement audioResource) {
        trackArticle(article, "audio", audioResource.getSoundPageUrl(), 1);
    }

    public void trackArticle(final Article article, final VideoBlock videoBlock) {
        trackArticle(article, "video");
    }

    public void trackArticle(final Article article, final RelatedItemWeb webItem) {
        trackArticle(article, "webRelatedItem");
    }

    public void trackArticle(final Article article, final RelatedArticleItem articleRelatedItem,
                                boolean completed) {
        // Maps true to 1 and false to 0, so only a completed related-article tap gets the
        // "completed" key.
        trackArticle(article, "articleRelatedItem", articleRelatedItem.getDataPath(), completed ? 1 : 0);
    }

    private void trackArticle(final Article article, final String viewName, final URL dataPath,
                                 final boolean completed) {
        Properties properties = new Properties();

        properties.put(PROPERTY.ARTICLE_ID, article.getEntityId());
        properties.put(PROPERTY.TYPE,  viewName);
        properties.put(PROPERTY.URL, dataPath != null ? dataPath.toString() : PROPERTY.VALUE_UNKNOWN);
        properties.put(PROPERTY.COMPLETED, completed ? 1 : 0);
    }

// Article Sharing
    /**
     * track both article share opened and cancelled/failed or completed events
     * @param article the article
     * @param shareType facebook, twitter, email, message or sharesheet
     * @param completed did share complete
     */
    private void trackArticle(final Article article, final String shareType, final boolean completed) {
        Properties properties = new Properties();
        properties.put(PROPERTY.ARTICLE_ID, article.getEntityId());
        properties.put(PROPERTY.TYPE, shareType);
        // Stored as 1 or 0 rather than a boolean.
        properties.put(PROPERTY.COMPLETED, completed ? 1 : 0);

        trackEvent(EVENT_ACTION.ARTICLE_SHARE, properties);
    }

// Article Related

    /**
     * User has tapped bookmark for an article
     * @param article the article
     * @param outcome true for AddSucceeded, false for RemoveSucceeded
     */
    public void articleFavorited(final Article article, final boolean outcome) {
        final Properties properties = new Properties();
        properties.put(PROPERTY.ARTICLE_ID, article.getEntityId());
        properties.put(PROPERTY.TYPE, outcome ? BOOKMARK_OUTCOME.ADD_SUCCEEDED :
                BOOKMARK_OUTCOME.REMOVE_SUCCEEDED);

        trackEvent(EVENT_ACTION.ARTICLE_FAVORITED, properties);
    }

// Audio Player

    public void audioPlayerDidPlayResource(final AudioElement audioElement) {
        final Properties properties = new Properties();
        String streamingUrl = audioElement.getSoundStreamingUrl();
        // Null audio fields are sent as empty strings, not as "unknown".
        if (streamingUrl == null)
            streamingUrl = "";
        String title = audioElement.getSoundTitle();
        if (title == null)
            title = "";
        String soundPageUrl = audioElement.getSoundPageUrl();
        if (soundPageUrl == null)
            soundPageUrl = "";
        properties.put("streaming_url", streamingUrl);
        properties.put("title", title);
        properties.put("web_url", soundPageUrl);

        trackEvent(EVENT_ACTION.AUDIO_PLAY, properties);
    }

    public void audioPlayerViewDidTapAudioResourceWebLink(final AudioElement audioResource) {
        final Properties properties = new Properties();

        String streamingUrl = audioResource.soundStreamingUrl;
        if (streamingUrl == null)
            streamingUrl = "";
        String title = audioResource.soundTitle;
        if (title == null)
            title = "";
        String soundPageUrl = audioResource.soundPageUrl;
        if (soundPageUrl == null)
            soundPageUrl = "";
        properties.put("streaming_url", streamingUrl);
        properties.put("title", title);
        properties.put("web_url", soundPageUrl);

        trackEvent(EVENT_ACTION.AUDIO_OPENED_WEB_URL, properties);
    }

// Article Share
    /**
     * User completed or canceled the share action by tapping in the twitter-compose-controller
     * @param articleId the article id
     * @param completed sharing result, false for cancelled or unsuccefull, true for success
     */
    public void articleDidTapShareViaTwitter(final String articleId, final boolean completed) {
        // A placeholder Article holding only the id is built, since the share callback has only
        // the article id.
        final Article article = new Article();
        article.setEntityId(articleId);

        trackArticle(article, SHARE_TYPES.TWITTER, completed);
    }

    /**
     * User completed or canceled the share action by tapping in the facebook-compose-controller
     * @param article the article
     * @param completed did share complete
     */
    public void articleDidTapShareViaFacebook(final Article article, final boolean completed) {
        trackArticle(article, SHARE_TYPES.FACEBOOK, completed);
    }

    /**
     * User has completed or canceled the share action by using specific type of share
     * @param article the article
     * @param completed did share complete
     * @param shareType the specific type of share
     */
    public void articleDidTapShareVia(final Article article, final boolean completed,
                                         final String shareType) {
        trackArticle(article, shareType, completed);
    }

    /**
     * User completed or canceled the share action using their default email client
     * @param article the article
     * @param completed did share complete
     */
    public void articleDidTapShareViaEmail(final Article article, final boolean completed) {
        trackArticle(article, SHARE_TYPES.EMAIL, completed);
    }

    /**
     * User completed or canceled the share action using their default messaging client
     * @param article the article
     * @param completed did share complete
     */
    public void articleDidTapShareViaMessage(final Article article, final boolean completed) {
        trackArticle(article, SHARE_TYPES.MESSAGE, completed);
    }

    /**
     * User completed or canceled the share action using share sheet
     * @param article the article
     * @param completed did share complete
     */
    public void articleDidTapShareViaShareSheet(final Article article, final boolean completed) {
        trackArticle(article, SHARE_TYPES.SHARESHEET, completed);
    }

// Rating/Review Prompt
    public void appRatingConnectionFailure() {
        trackEvent(EVENT_RATING.CONNECTION_FAILURE);
    }

    public void appRatingPrompted() {
        trackEvent(EVENT_RATING.PROMPTED);
    }

    /**
     * User attempted (clicked yes to) go to the store to rate, action = active
     */
    public void appRatingUserAttempted() {
        Properties properties = new Properties();
        properties.put(PROPERTY.ACTION, PROPERTY.ACTIVE);

        trackEvent(EVENT_RATING.USER_ACTION, properties);
    }

    /**
     * User declined (clicked no to) go to the store to rate
     */
    public void appRatingUserDeclined() {
        Properties properties = new Properties();
        properties.put(PROPERTY.ACTION, "declined");

        trackEvent(EVENT_RATING.USER_ACTION, properties);
    }

    /**
     * User requested to be prompted at a later time / deffered
     */
    public void appRatingUserDeferred() {
        Properties properties = new Properties();
        properties.put(PROPERTY.ACTION, "deferred");

        trackEvent(EVENT_RATING.USER_ACTION, properties);
    }

// Push Notification
    /**
     * App opened with push notification event
     */
    public void pushNotificationAppLaunchedWithPush() {
        trackEvent(EVENT_PUSH_NOTIFICATION.APP_LAUNCH);
    }

    /**
     * @param identifier push notifications identifier
     * @param active whether the app was active
     */
    public void pushNotificationAppReceivedPush(String identifier, boolean active) {
        Properties properties = new Properties();
        properties.put(PROPERTY.ID, identifier);
        // Sent as 1 or 0 rather than a boolean.
        properties.put(PROPERTY.ACTIVE, active ? 1 : 0);

        trackEvent(EVENT_PUSH_NOTIFICATION.RECEIVED, properties);
    }

    public void pushNotificationAppDidBecomeActive() {
        trackEvent(EVENT_PUSH_NOTIFICATION.APP_DID_BECOME_ACTIVE);
    }

// Errors

    /**
     * Article detail webview failed to render article json
     * @param reason reason to return
     */
    public void articleLayoutFailedWithReason(final String reason) {
        Properties properties = new Properties();
        properties.put(PROPERTY.REASON, reason == null ? PROPERTY.VALUE_UNKNOWN : reason);

        trackEvent(EVENT_ARTICLE.LAYOUT_FAILURE, properties);
    }

// Advertising
    /**
     * Banner ad presented; the current fragment name is reported as the context.
     */
    public void presentedAdInContext(final String context) {
        Properties properties = new Properties();
        // The context argument is not used; the current fragment name is reported instead.
        properties.put(PROPERTY.CONTEXT, mCurrentFragmentName);
        properties.put(PROPERTY.TYPE, "BANNER");

        trackEvent(EVENT_AD.PRESENTED, properties);
    }

    public void presentedAdInContextFail(final String context, final int errorType) {
        Properties properties = new Properties();
        properties.put(PROPERTY.CONTEXT, mCurrentFragmentName);
        properties.put(PROPERTY.TYPE, "BANNER");
        properties.put(PROPERTY.ERROR_TYPE, errorType);

        // Failures are sent under Ad.Presented, told apart only by the errorType property.
        trackEvent(EVENT_AD.PRESENTED, properties);
    }

    /**
     * User tapped the advertising
     * @param willLeaveApplication will leave the app and go out of app
     */
    public void tappedAdInContext(final String context, final boolean willLeaveApplication) {
        Properties properties = new Properties();
        properties.put(PROPERTY.CONTEXT, mCurrentFragmentName);
        properties.put(PROPERTY.TYPE, "BANNER");
        properties.put(PROPERTY.LEAVE_APPLICATION, willLeaveApplication ? 1 : 0);

        trackEvent(EVENT_AD.TAPPED, properties);
    }
}
