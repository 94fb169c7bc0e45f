/*
 * Exit-dialog button handler that reports confirmation: status 1 with an empty body and code 8,
 * sent to the game's callback before the dialog closes. ExitDialog attaches it to the button
 * labelled 确定.
 */
package com.peldevik.sdk.standard.exit;

import android.content.DialogInterface;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final ISDKKitCallBack callback;

    ConfirmClickListener(ISDKKitCallBack callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        ResponseBody body = new ResponseBody();
        head.setErrorMsg("确定");
        head.setStatus(1);
        response.setHead(head);
        response.setBody(body);
        // The dialog doesn't end the activity itself; acting on status 1 is left to the callback.
        this.callback
                .onResponse(response, 8);
        paramDialogInterface.dismiss();
    }

}
