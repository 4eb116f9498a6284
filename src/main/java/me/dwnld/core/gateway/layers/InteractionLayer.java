/*
 * Saves ad settings remotely and translates the API callback into the interaction callback.
 */
package me.dwnld.core.gateway.layers;

import com.google.gson.JsonElement;

import java.util.Date;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.gateway.interaction.InteractionWithModelCallback;
import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.network.ApiCallback;

public class InteractionLayer {

    public void adSettingsSave(AdDisplayOptions model, InteractionWithModelCallback<JsonElement> callback) {
        // Preview info must already be stored; if it is null, the next line throws a
        // NullPointerException.
        PreviewInfo pInfo = Gateway.content().previewInfoGet();
        // The current time in whole seconds, rounded: 12,345,678 ms becomes 12,345.678 and rounds
        // to 12346.
        Gateway.api().adSettingsChanged(model, pInfo.getPartnerApiId(), pInfo.getUserApiId(), Math.round(new Date().getTime() / 1000d), new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response) {
                callback.onRespond();

                callback.ifSuccess(response);
            }

            @Override
            public void onFailure(Throwable error) {
                // onRespond runs first on both paths. On failure the Throwable is dropped and
                // ifError receives null.
                callback.onRespond();

                callback.ifError(null);
            }
        });
    }
}
