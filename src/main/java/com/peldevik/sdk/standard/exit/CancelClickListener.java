/*
 * Exit-dialog button handler that reports a cancel to the game: status 0 with an empty body and
 * code 8, sent before the dialog is dismissed. ExitDialog attaches it to the button labelled 取消.
 */
package com.peldevik.sdk.standard.exit;

import android.content.DialogInterface;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(ISDKKitCallBack callback) {
        this.callback = callback;
    }

    private final ISDKKitCallBack callback;

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        SDKKitResponse response = new SDKKitResponse();
        ResponseHead head = new ResponseHead();
        ResponseBody body = new ResponseBody();
        head.setErrorMsg("取消");
        head.setStatus(0);
        response.setHead(head);
        response.setBody(body);
        // Code 8 is shared with ConfirmClickListener; the game tells the two apart by status 0
        // here against 1 there.
        this.callback
                .onResponse(response, 8);
        paramDialogInterface.dismiss();
    }

}
