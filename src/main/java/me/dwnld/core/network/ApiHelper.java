/*
 * Builds the shared Retrofit client for DwnldApi once, at class load. It also posts an invite
 * request form through Apache HttpClient. The Retrofit path uses an OkHttp client with a
 * RequestInterceptor, a short connect timeout and a long read timeout, and a wrapper that gives
 * body-less POSTs an empty body. The invite path builds form fields, sends them through
 * sendRequest and turns the string result into a boolean.
 */
package me.dwnld.core.network;

import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/**
 * Utility class helps to send specific requests
 * and log them
 */
public class ApiHelper {

    public static final String TAG = "API";

    public static final String SUCCESS = "Success";
    /**
     * ERROR doubles as the failure result of sendRequest, so a 200 response whose body is exactly
     * "Error" is also read as failure.
     */
    public static final String ERROR = "Error";
    public static final String CHECK_CONNECTION = "Error, please check internet connection!";

    /* --------- API HOST ----------- */
    public static final String BASE_URL = System.getProperty("dwnld.server", "https://api.publisher.example/");
    public static final String API_VERSION = "api/v10";
    /* --------- REQUESTS --------------*/
    private static final String REQUEST_INVITE_URL =
            System.getProperty("dwnld.server", "https://forms.hubspot.com/") + "uploads/form/v2/PORTAL_ID/FORM_GUID";

    /**
     * Created in the static block below and shared by every getApi caller; no code here replaces
     * it.
     */
    private static final DwnldApi api;
    static {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.interceptors().add(new RequestInterceptor());
        // Connection setup gives up after 1.5 seconds, while each read may wait up to 20 seconds
        // for a slow response.
        okHttpClient.setConnectTimeout(1500, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        Client client = new OkClient(okHttpClient) {
            // OkHttp refuses a POST without a body, as DwnldApi declares the plan reminder: that
            // one goes out with an empty body.
            @Override
            public Response execute(Request request) throws IOException {
                return super.execute(request.getBody() != null || !"POST".equals(request.getMethod()) ? request
                        : new Request("POST", request.getUrl(), request.getHeaders(), new TypedByteArray(null, new byte[0])));
            }
        };


        // Responses are converted with the shared Gson from Utils, so its configuration applies to
        // every DwnldApi result. HTTP logging is off.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(client)
                .setConverter(new GsonConverter(Utils.getGson()))
                .setEndpoint(BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        api = retrofit.create(DwnldApi.class);
    }




    /**
     * Returns true only when the form post got a 200 response. Any other status, a body equal to
     * ERROR, or any exception (which is logged) yields false.
     */
    public static boolean requestInvite(String name, String email, String publisher, String inviteCode) {
        boolean result = false;

        HttpPost httpPost = new HttpPost(ApiHelper.REQUEST_INVITE_URL);

        try {
            // This context is sent as a JSON string inside the hs_context form field, next to the
            // five plain fields.
            JSONObject hsContext = new JSONObject();
            hsContext.put("pageUrl", "http://www.publisher.example/app/android");
            hsContext.put("pageName", "Sample Android App");

            List<NameValuePair> params = new ArrayList<NameValuePair>(6);
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("website", publisher));
            params.add(new BasicNameValuePair("firstname", name));
            params.add(new BasicNameValuePair("lastname", name));
            params.add(new BasicNameValuePair("invite_code", inviteCode));
            params.add(new BasicNameValuePair("hs_context", hsContext.toString()));

            // Fields are form-encoded as UTF-8, so an email like a+b@x appears in the body as
            // a%2Bb%40x.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            if (!sendRequest(httpPost).equals(ERROR))
                result = true;
        } catch (Exception e) {
            DLog.e(TAG, e.toString());
        }

        return result;
    }

    /**
     * Opens a new DefaultHttpClient on each call and logs the URL and timings. On status 200 it
     * returns the body text, otherwise ERROR. An IOException propagates to the caller.
     */
    private static String sendRequest(HttpRequestBase httpRequest) throws IOException {
        HttpClient client = new DefaultHttpClient();
        StringBuilder builder = new StringBuilder();

        DLog.log(TAG, httpRequest.getURI().toString());
        long time = System.currentTimeMillis();
        HttpResponse response = client.execute(httpRequest);
        DLog.log("timer", "client.execute time "+(System.currentTimeMillis()-time));
        if (response.getStatusLine().getStatusCode() == 200) {
            long responseTime = System.currentTimeMillis();
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            String line;
            // readLine drops line breaks, so a body of "ok\nsent" is returned as "oksent".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String result = builder.toString();
            DLog.log(TAG, result);
            DLog.log("timer", "getContent time " + (System.currentTimeMillis() - responseTime));
            return result;
        } else return ERROR;
    }

    /**
     * Returns the same instance on every call; it is built when ApiHelper is first used.
     */
    public static DwnldApi getApi() {
        return api;
    }
}
