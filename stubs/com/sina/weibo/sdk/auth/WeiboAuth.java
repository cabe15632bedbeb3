/*
 * Stand-in for Weibo's sign-in (an outside sign-in service): authorize() answers at once with the
 * account named by the system properties weibo.uid and weibo.name, or a default account where
 * they are unset. It reaches no server.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    /** Answers listener with "uid" and "userName". */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", System.getProperty("weibo.uid", "1000001"));
        values.putString("userName", System.getProperty("weibo.name", "微博用户"));
        listener.onComplete(values);
    }
}
