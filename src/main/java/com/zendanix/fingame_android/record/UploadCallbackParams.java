/*
 * Builds the three callback entries sent with an upload: the callback URL, its body type, and a
 * JSON body naming the uploaded object. The constructor fills the map at once from the owner's
 * activity and the current user ticket, so it is complete as soon as it exists.
 */
package com.zendanix.fingame_android.record;

import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.model.crfa.CallbackBodyModel;
import com.google.gson.Gson;

import java.util.HashMap;

class UploadCallbackParams extends HashMap<String, String>{

    final ConfigRequester owner;
    final String callbackUrl;
    final String objectKey;

    UploadCallbackParams(ConfigRequester owner, final String objectKey, final String callbackUrl) {
        super();
        this.owner = owner;
        this.objectKey = objectKey;
        this.callbackUrl = callbackUrl;

        final CallbackBodyModel body = new CallbackBodyModel();
        body.uuid = owner.activity.uuid;
        // The ticket is read straight off getUserTicket()'s result, so a ticket object must exist
        // before this constructor runs.
        body.ticket = UserApi.getUserTicket().ticket;
        body.newFileName = objectKey;
        body.originalFileName = owner.activity.videoFile.getFile().getName();

        Gson gson = new Gson();
        // Gson leaves null fields out by default, so a null uuid is simply missing from the JSON
        // body.
        String bodyString = gson.toJson(body);
        put("callbackUrl", callbackUrl);
        put("callbackBodyType", "application/json");
        put("callbackBody", bodyString);
    }
}
