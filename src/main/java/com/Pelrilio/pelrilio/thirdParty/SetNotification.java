/*
 * Runs as a TimerTask that, when the timer fires, posts a notification that the user cannot clear,
 * for the word it was built with: foreign word as title, Chinese word as text and the given date
 * as its displayed time. The word's id is the notification id, so the same word replaces its own
 * earlier notification.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.Pelrilio.pelrilio.R;
import com.Pelrilio.pelrilio.Word;

import java.util.Date;
import java.util.TimerTask;

public class SetNotification extends TimerTask {
	Context _context;
	Date _date;
	Word _word;

	public SetNotification(Context context, Date date, Word word) {
		super();
		_context = context;
		_date = date;
		_word = word;
	}

	@Override
	public void run() {
		showNotification(_context, _date, _word);
	}

	public void showNotification(Context context, Date date, Word word) {

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "Hello";
		System.out.println("date.getTime() is " + date.getTime());
		// The date only sets the time shown on the notification; when the notification is posted
		// depends on how the timer schedules this task.
		long when = date.getTime();
		Notification notification = new Notification();
		// Keep the notification from being cleared by the user
		notification.flags |= Notification.FLAG_NO_CLEAR;

		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;
		notification.setLatestEventInfo(context, word.getForeignWord(), word.getChineseWord(), null);

		notificationManager.notify(word.getWordId(), notification);
	}

}
