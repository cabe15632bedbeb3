/*
 * Handles a broadcast by picking one word at random from the words DBHelper selects for
 * notification, then posting it with a custom sound, the foreign word as title and the Chinese
 * word as text. The word's id is used as the notification id, so posting the same word again
 * replaces its earlier notification instead of adding a second one.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Pelrilio.pelrilio.DBHelper;
import com.Pelrilio.pelrilio.R;
import com.Pelrilio.pelrilio.Word;

import java.util.ArrayList;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DBHelper dbHelper = new DBHelper(context);
			ArrayList targetWordsList = dbHelper.selectNotificationWord();
			Random random = new Random();
			// An empty list makes nextInt(0) throw IllegalArgumentException; the catch below
			// absorbs it, so no notification appears.
			int r = random.nextInt(targetWordsList.size());
			
			System.out.println("接收到提醒了");
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);	
			int icon = R.drawable.ic_launcher;
			CharSequence tickerText = "乐词不疲";
			CharSequence contentTitle = ((Word)targetWordsList.get(r)).getForeignWord();
			CharSequence contentText =  ((Word)targetWordsList.get(r)).getChineseWord();
			
			Notification notification = new Notification();
			notification.icon = icon;
			notification.tickerText = tickerText;
			notification.when = System.currentTimeMillis();
			notification.sound = Uri.parse("android.resource://com.Pelrilio.pelrilio/" + R.raw.alert);
			notification.setLatestEventInfo(context, contentTitle, contentText, null);
			
			notificationManager.notify(((Word)targetWordsList.get(r)).getWordId(), notification);
		} catch (Exception e) {
		}
		
	}

}
