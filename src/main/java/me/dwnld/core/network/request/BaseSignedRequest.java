/*
 * Signs the URL before handing it to BaseRequest, using the user API id read from Gateway's
 * preview info at construction. A request built earlier keeps the id that was current when it was
 * built.
 */
package me.dwnld.core.network.request;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.utils.Utils;

/**
 * Request to the Dwnld API whose URL is signed with the current user's API id.
 */
public abstract class BaseSignedRequest<T> extends BaseRequest<T> {

    public BaseSignedRequest(int method, String url, VolleyResponseListener<T> listener) {
        super(method, Utils.signUrlWithoutActivity(url, Gateway.content().previewInfoGet().getUserApiId()), listener);
    }
}
