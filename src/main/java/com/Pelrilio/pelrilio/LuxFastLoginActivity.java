/*
 * Weibo login screen. The button starts Weibo authorization with the key, redirect URL and scope
 * from Contans. On completion it creates the local user from the returned uid and userName, then
 * closes the screen.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Pelrilio.pelrilio.thirdParty.Contans;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 微博登录。登录成功后创建用户，回到首页。
 */
public class LuxFastLoginActivity extends Activity {

	private DBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_fast_login);
		ExitApplication.getInstance().addActivity(this);
		// Created in onCreate so the authorization callback can write the user.
		dbHelper = new DBHelper(this);

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
		((TextView) findViewById(R.id.loginTitle)).setTypeface(chinesetypeFace);
		((TextView) findViewById(R.id.loginText)).setTypeface(chinesetypeFace);
		TextView sinaLoginButton = (TextView) findViewById(R.id.sinaLoginButton);
		sinaLoginButton.setTypeface(chinesetypeFace);
		sinaLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new WeiboAuth(LuxFastLoginActivity.this, Contans.APP_KEY, Contans.REDIRECT_URL, Contans.SCOPE)
						.authorize(new WeiboAuthListener() {

							@Override
							public void onComplete(Bundle values) {
								// The uid is stored as text and also passed through
								// Integer.parseInt. So this path reaches finish() only for a
								// decimal uid within int range; parseInt throws for anything else.
								String uid = values.getString("uid");
								//没有注册接口，服务器以微博uid为用户编号
								dbHelper.createUser(uid, 0, Integer.parseInt(uid), values.getString("userName"));
								finish();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}
						});
			}
		});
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
