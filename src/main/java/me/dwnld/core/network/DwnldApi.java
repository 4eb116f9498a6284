/*
 * Retrofit interface for the backend. Each method maps to one HTTP call under the endpoint set in
 * ApiHelper, and results arrive asynchronously through the ApiCallback argument rather than a
 * return value. Most paths are partner-scoped under the versioned prefix. The POSTs that change ad
 * options, passwords, images, styles or billing carry a time string in the path. Every POST except
 * the plan reminder sends a JSON body converted by the shared Gson.
 */
package me.dwnld.core.network;

import com.google.gson.JsonElement;

import java.util.List;

import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.PartnerPair;
import me.dwnld.core.models.PlanDetails;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.network.objects.ChannelsResponse;
import me.dwnld.core.network.objects.ForgotPasswordReq;
import me.dwnld.core.network.objects.ImageUploadReq;
import me.dwnld.core.network.objects.PasswordReq;
import me.dwnld.core.network.objects.PlanSelectionReq;
import me.dwnld.core.network.objects.push.PushBody;
import me.dwnld.core.network.objects.push.PushInfoResponse;
import me.dwnld.core.network.objects.push.PushResult;
import me.dwnld.core.network.objects.search.ArticleSearchResults;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

// CHECKSTYLE:OFF
public interface DwnldApi {

    /**
     * Prepended to most paths; getChannelArticles and postRestorePassword do not use it.
     */
    public static final String API_VERSION_PREFIX = "/api/v10";

    /**
     * partnerId is inserted as a path segment, and Retrofit escapes reserved characters in it.
     */
    @GET(API_VERSION_PREFIX + "/p/{partnerId}/issues")
    void getIssues(@Path("partnerId") String partnerId, ApiCallback<List<Issue>> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/issues/{issueId}/channels")
    void getChannelsForIssue(@Path("partnerId") String partnerId,
                             @Path("issueId") String issueId,
                             ApiCallback<ChannelsResponse> cb);

    /**
     * encode = false inserts the value raw, so a channelUrl such as "a/b" fills the path with its
     * slash intact rather than %2F.
     */
    @GET("/{channelUrl}")
    void getChannelArticles(@Path(value = "channelUrl", encode = false) String channelUrl, ApiCallback<Channel> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/articles/{articleId}")
    void getConstructedArticle(@Path("partnerId") String partnerId,
                                   @Path("articleId") String articleId,
                                   ApiCallback<ConstructedArticle> cb);

    /**
     * Uses the same path as getInviteCodeLogin but adds the partner_api_id query parameter. Both
     * send the given token as the Authorization header.
     */
    @GET(API_VERSION_PREFIX + "/preview_info")
    void getPreviewInfo(@Query("partner_api_id") String partnerApiId, @Header("Authorization") String authToken, ApiCallback<PreviewInfo> cb);

    @GET(API_VERSION_PREFIX + "/preview_info")
    void getInviteCodeLogin(@Header("Authorization") String authToken, ApiCallback<PreviewInfo> cb);

    /**
     * The time string goes straight into the path, and the PushBody is serialized as the JSON
     * body.
     */
    @POST(API_VERSION_PREFIX +  "/p/{partnerId}/send_push_notification/{time}")
    void postPushNotification(@Path("partnerId") String partnerId, @Path("time") String timestamp, @Body PushBody pushRequestBody, ApiCallback<PushResult> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/push_info")
    void getPushInfo(@Path("partnerId") String partnerId, ApiCallback<PushInfoResponse> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/ad_options")
    void getAdSettings(@Path("partnerId") String partnerId, ApiCallback<AdDisplayOptions> cb);

    @POST(API_VERSION_PREFIX + "/p/{partnerId}/ad_options/{timeSeconds}")
    void postAdSettingsChanged(@Path("partnerId") String partnerId,
                             @Path("timeSeconds") String timeSeconds,
                             @Body AdDisplayOptions adOptions,
                             ApiCallback<JsonElement> cb);

    @POST(API_VERSION_PREFIX + "/p/{partnerId}/account/{timeSeconds}")
    void postPassword(@Path("partnerId") String partnerId,
                      @Path("timeSeconds") String timeSeconds,
                      @Body PasswordReq changePassword,
                      ApiCallback<JsonElement> cb);

    @POST(API_VERSION_PREFIX + "/p/{partnerId}/upload_app_image/{timeSeconds}")
    void postImage(@Path("partnerId") String partnerId,
                   @Path("timeSeconds") String timeSeconds,
                   @Body ImageUploadReq img,
                   ApiCallback<JsonElement> cb);

    @POST(API_VERSION_PREFIX + "/p/{partnerId}/style_info/{timeSeconds}")
    void postPublish(@Path("partnerId") String partnerId,
                     @Path("timeSeconds") String timeSeconds,
                     @Body StyleInfo printReq,
                     ApiCallback<JsonElement> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/style_info")
    void getStyleInfo(@Path("partnerId") String partnerId,
                        ApiCallback<StyleInfo> cb);

    @GET(API_VERSION_PREFIX + "/displayee_partners_for/{partnerId}")
    void getSimilarPartners(@Path("partnerId") String partnerId,
                      ApiCallback<List<PartnerPair>> cb);

    /**
     * The search text travels as the q query parameter, URL-encoded by Retrofit. A null query
     * omits the parameter.
     */
    @GET(API_VERSION_PREFIX + "/p/{partnerId}/article_search")
    void getArticleSearch(@Path("partnerId") String partnerId,
                          @Query("q") String query,
                          ApiCallback<ArticleSearchResults> cb);

    /**
     * Not under the versioned prefix, so this request goes to /users/password on the endpoint
     * host.
     */
    @POST("/users/password")
    void postRestorePassword(@Body ForgotPasswordReq pwdRequest, ApiCallback<JsonElement> cb);

    @GET(API_VERSION_PREFIX + "/p/{partnerId}/charges/plans")
    void getPlanInfo(@Path("partnerId") String partnerId, ApiCallback<PlanDetails> cb);

    /**
     * timeSeconds is supplied by the caller as text; nothing here checks its format.
     */
    @POST(API_VERSION_PREFIX + "/p/{partnerId}/billing/{timeSeconds}")
    void postPlanSelection(@Path("partnerId") String partnerId,
                           @Path("timeSeconds") String timeSeconds,
                           @Body PlanSelectionReq selection,
                           ApiCallback<JsonElement> cb);

    /**
     * Declares no body, so the OkClient wrapper in ApiHelper adds an empty one before sending.
     */
    @POST(API_VERSION_PREFIX + "/p/{partnerId}/billing_reminder/{timeSeconds}")
    void postSubscriptionPlanReminder(@Path("partnerId") String partnerId,
                           @Path("timeSeconds") String timeSeconds,
                           ApiCallback<JsonElement> cb);
}
