/*
 * Holds the constants for a third-party sign-in: the app key, the redirect address the
 * authorization returns to, and the comma-separated permission scopes it asks for.
 */
package com.Pelrilio.pelrilio.thirdParty;

public interface Contans {

    /**
     * 微博开放平台上申请的应用 App Key
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * 应用授权作用域
     */

    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";


}
