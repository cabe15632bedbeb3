/*
 * Word list for one lesson, with a button that challenges that lesson. The lesson number is read
 * once in onCreate from AppDelegate. onResume rebuilds the list from selectLessonWords. The
 * challenge button copies the lesson's words into the challenge table and opens the exam in
 * challenge mode.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.Pelrilio.pelrilio.thirdParty.WordListAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 一课的单词列表，可以对这一课发起挑战。课号来自AppDelegate.selectWordListLesson
 */
public class LuxWordList extends Activity {

	private DBHelper dbHelper;
	private int lesson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_word_list);
		ExitApplication.getInstance().addActivity(this);
		dbHelper = new DBHelper(this);
		// AppDelegate.selectWordListLesson must hold a decimal number before this screen starts;
		// parseInt throws otherwise.
		lesson = Integer.parseInt(AppDelegate.selectWordListLesson);

		ImageView wordListViewBackButton = (ImageView) findViewById(R.id.wordListViewBackButton);
		wordListViewBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		//挑战：本课单词进入挑战表，以挑战模式考试
		TextView wordListViewChallengeButton = (TextView) findViewById(R.id.wordListViewChallengeButton);
		wordListViewChallengeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dbHelper.insertIntoChallenge(lesson);
				// Set before startActivity so the exam screen finds "challenge" already in place
				// when it starts.
				AppDelegate.examOrMemory = "challenge";
				Intent intent = new Intent();
				intent.setClass(LuxWordList.this, LuxExamActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ListView wordListView = (ListView) findViewById(R.id.WordListView);
		// Rebuilt on each resume so the words are read again after returning from a challenge.
		wordListView.setAdapter(new WordListAdapter(this, dbHelper.selectLessonWords(lesson)));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
