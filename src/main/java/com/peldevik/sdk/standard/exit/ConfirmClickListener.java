package com.peldevik.sdk.standard.exit;

import android.content.DialogInterface;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

/**
 * Reports that the player confirmed leaving: status 1 with code 8. The callback is invoked before
 * the dialog is dismissed.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final ISDKKitCallBack callback;

    ConfirmClickListener(ISDKKitCallBack callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        SDKKitResponse localSDKKitResponse = new SDKKitResponse();
        ResponseHead localResponseHead = new ResponseHead();
        ResponseBody localResponseBody = new ResponseBody();
        // errorMsg carries the button label here, not an error.
        localResponseHead.setErrorMsg("确定");
        localResponseHead.setStatus(1);
        localSDKKitResponse.setHead(localResponseHead);
        localSDKKitResponse.setBody(localResponseBody);
        this.callback
                .onResponse(localSDKKitResponse, 8);
        paramDialogInterface.dismiss();
    }

}
