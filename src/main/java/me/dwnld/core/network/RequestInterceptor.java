/*
 * OkHttp interceptor that forwards each request unchanged. It also has a helper that rebuilds a
 * request with signing query parameters derived from the stored preview info.
 */
package me.dwnld.core.network;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.utils.Utils;

public class RequestInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Sends the original request down the chain and returns its response untouched.
        Response response = chain.proceed(chain.request());
        return response;
    }

    /**
     * Rebuilds the URL from scheme, host and path segments, then re-adds the original query and
     * appends the signing parameters. Headers, cache control, method and body are copied.
     */
    private static Request signRequest(Request request) {
        HttpUrl oldUrl = request.httpUrl();
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.host(oldUrl.host());
        builder.scheme(oldUrl.scheme());

        for(String ps:oldUrl.pathSegments()) {
            builder.addPathSegment(ps);
        }

        String urlForSign;
        // For GET, the signed string has no query because it is built before the query parameters
        // are re-added. Other methods sign the full original URL, query included.
        if(request.method().equals("GET"))
            urlForSign = builder.build().toString();
        else
            urlForSign = request.urlString();

        for(int i=0;i<oldUrl.querySize();i++) {
            builder.addQueryParameter(oldUrl.queryParameterName(i), oldUrl.queryParameterValue(i));
        }

        PreviewInfo previewInfo = Gateway.getPreviewInfo();
        // Without preview info, no signing parameters are added.
        if(previewInfo!=null) {
            Map<String, String> signingParams = Utils.signingParameters(urlForSign, previewInfo.getUserApiId());
            for(String key: signingParams.keySet()) {
                builder.addQueryParameter(key, signingParams.get(key));
            }
        }

        Request newReq = new Request.Builder().url(builder.build()).headers(request.headers())
                .cacheControl(request.cacheControl())
                .method(request.method(), request.body()).build();
        return newReq;
    }
}
