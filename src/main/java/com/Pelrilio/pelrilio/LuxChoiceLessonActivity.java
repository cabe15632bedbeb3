/*
 * Draws one tappable tile per lesson of the book being learned, from the lowest lesson that
 * selectLearningBooksMinLessons returns up to the book's lesson count. A tap prepares the choice
 * test for that lesson and opens LuxChoiceTestActivity. The book and the lowest lesson are read
 * once in onCreate, and tapLesson reuses that same book.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 选课测验：选择想开始学习的课，测验这一课之前的各课
 */
public class LuxChoiceLessonActivity extends Activity {

	private DBHelper dbHelper;
	private Book book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_choice_lesson);
		ExitApplication.getInstance().addActivity(this);

		dbHelper = new DBHelper(this);
		book = dbHelper.selectLearningBooksLessons();
		int minLesson = dbHelper.selectLearningBooksMinLessons();

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
		TextView choiceLessonViewTitle = (TextView) findViewById(R.id.choiceLessonViewTitle);
		choiceLessonViewTitle.setTypeface(chinesetypeFace);
		choiceLessonViewTitle.setTextSize(16);

		// 每行三课，排列与单词列表的课程表相同
		RelativeLayout choiceLessonViewLayout = (RelativeLayout) findViewById(R.id.choiceLessonViewLayout);
		// A tile's column is fixed by i % 3. With minLesson 0, lesson 0 stays at (50,26), lesson 1
		// goes to (280,26), lesson 2 to (510,26) and lesson 3 starts a new row at (50,256). With
		// minLesson 1, the first tile goes to the second column.
		int x_line = 50, y_line = 26;
		for (int i = minLesson; i <= book.getLesson(); i++) {
			if ((i % 3) == 0 && i != 0) {
				x_line = 50;
				y_line = y_line + 230;
			} else if (i != 0) {
				x_line = x_line + 230;
			}
			// Tiles are 140 px square on a 230 px step, leaving 90 px between tiles.
			RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(140, 140);
			mp.setMargins(x_line, y_line, 0, 0);
			TextView lessonLabel = new TextView(this);
			lessonLabel.setLayoutParams(mp);
			lessonLabel.setBackgroundResource(getResources().getIdentifier("lesson_list_book_icon", "drawable", "com.Pelrilio.pelrilio"));
			lessonLabel.setGravity(Gravity.CENTER);
			lessonLabel.setText(i + "");
			lessonLabel.setTypeface(chinesetypeFace);
			lessonLabel.setTextSize(30);
			lessonLabel.setTextColor(Color.WHITE);
			// The tag carries the lesson number to the shared click listener.
			lessonLabel.setTag(i);
			lessonLabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tapLesson((Integer) v.getTag());
				}
			});
			choiceLessonViewLayout.addView(lessonLabel);
		}
		// One step past the last row's top, so the last row of 140 px tiles fits within the
		// layout's height.
		choiceLessonViewLayout.setMinimumHeight(y_line + 230);
	}

	/**
	 * 测验所选课之前的各课的单词
	 */
	public void tapLesson(int lesson) {
		dbHelper.selectChoiceTestWord("" + lesson, book);
		Intent intent = new Intent();
		intent.setClass(LuxChoiceLessonActivity.this, LuxChoiceTestActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// finish() removes the lesson picker, so leaving the test does not come back to it.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lux_choice_lesson, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
