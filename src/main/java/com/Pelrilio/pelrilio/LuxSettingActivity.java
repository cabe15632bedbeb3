/*
 * Settings screen. Its adapter rows are three switches whose values come from selectSettings.
 * Three footer rows lead to my books, the lesson-choice test, and logout. Switch rows are ignored
 * by the click listener. A footer click is mapped back to its label by subtracting the adapter's
 * count from the position.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.Pelrilio.pelrilio.thirdParty.SettingAdapter;
import com.Pelrilio.pelrilio.thirdParty.SettingLogoutAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 设置：学习提醒、移动网络下载、同步的开关，我的词书，选课测验，以及退出登录。
 */
public class LuxSettingActivity extends Activity {

	private DBHelper dbHelper;
	private ListView listView;
	private SettingAdapter settingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_setting);
		ExitApplication.getInstance().addActivity(this);
		dbHelper = new DBHelper(this);

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
		TextView settingViewTitle = (TextView) findViewById(R.id.settingViewTitle);
		settingViewTitle.setTypeface(chinesetypeFace);
		settingViewTitle.setTextSize(16);

		ImageView settingViewBackButton = (ImageView) findViewById(R.id.settingViewBackButton);
		settingViewBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		//开关的顺序与selectSettings的顺序相同
		ArrayList valueList = new ArrayList();
		valueList.add("学习提醒");
		valueList.add("允许使用移动网络下载");
		valueList.add("自动同步");
		// selectSettings supplies the stored switch values; DBHelperTest shows 1, 0, 1 for a fresh
		// user.
		settingAdapter = new SettingAdapter(this, valueList, dbHelper.selectSettings());

		listView = (ListView) findViewById(R.id.listView);
		final ArrayList logoutList = new ArrayList();
		logoutList.add("我的词书");
		logoutList.add("选课测验");
		logoutList.add("退出登录");
		// Used only to build the footer views below, not set as the list's adapter.
		SettingLogoutAdapter logoutAdapter = new SettingLogoutAdapter(this, logoutList);
		for (int i = 0; i < logoutList.size(); i++) {
			// getView is called directly to build each footer, with its index as the footer data
			// and selectable set true so taps reach onItemClick. Footers are added before
			// setAdapter, which older Android versions require.
			listView.addFooterView(logoutAdapter.getView(i, null, listView), i, true);
		}
		listView.setAdapter(settingAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footers come after the adapter's rows, so positions below getCount are switch
				// rows.
				if (position < settingAdapter.getCount()) {
					return;
				}
				// With three switch rows, position 4 gives logoutList index 1, "选课测验", which opens
				// the lesson-choice test.
				Object row = logoutList.get(position - settingAdapter.getCount());
				if (row.equals("我的词书")) {
					Intent intent = new Intent();
					intent.setClass(LuxSettingActivity.this, LuxBooksActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else if (row.equals("选课测验")) {
					Intent intent = new Intent();
					intent.setClass(LuxSettingActivity.this, LuxChoiceLessonActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else if (row.equals("退出登录")) {
					logout();
				}
			}
		});
	}

	/**
	 * 退出登录：删除用户及其书和单词，回到首页
	 */
	private void logout() {
		dbHelper.deleteUser(this);
		Intent intent = new Intent();
		intent.setClass(LuxSettingActivity.this, PelrilioActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Finishing after starting the home screen keeps back from returning to the settings of
		// the removed user.
		finish();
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
