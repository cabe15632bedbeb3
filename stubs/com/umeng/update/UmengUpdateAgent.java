/*
 * Stand-in for Umeng's update SDK (an outside update service): the check always finds no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
