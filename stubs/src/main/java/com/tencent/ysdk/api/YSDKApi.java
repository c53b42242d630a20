// Stand-in for the Tencent YSDK (game sign-in and payment SDK): plain stand-in, no sign-in or payment flow answers here.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.util.Log;

public class YSDKApi {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("YSDKApi", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + ": nothing pending");
    }
}
