/*
 * Stand-in for Weibo's sign-in (an outside sign-in service): the answer of WeiboAuth.authorize.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);
}
