package com.peldevik.sdk.standard.exit;

import android.content.DialogInterface;

import com.peldevik.sdk.standard.ISDKKitCallBack;
import com.peldevik.sdk.standard.beans.ResponseBody;
import com.peldevik.sdk.standard.beans.ResponseHead;
import com.peldevik.sdk.standard.beans.SDKKitResponse;

/**
 * Same shape as the confirm listener, but with status 0. Status is the only field that tells the
 * two code 8 answers apart.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(ISDKKitCallBack callback) {
        this.callback = callback;
    }

    private final ISDKKitCallBack callback;

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        SDKKitResponse localSDKKitResponse = new SDKKitResponse();
        ResponseHead localResponseHead = new ResponseHead();
        ResponseBody localResponseBody = new ResponseBody();
        // errorMsg carries the button label here, not an error.
        localResponseHead.setErrorMsg("取消");
        localResponseHead.setStatus(0);
        localSDKKitResponse.setHead(localResponseHead);
        localSDKKitResponse.setBody(localResponseBody);
        this.callback
                .onResponse(localSDKKitResponse, 8);
        paramDialogInterface.dismiss();
    }

}
