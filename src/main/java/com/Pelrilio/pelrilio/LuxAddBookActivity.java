/*
 * Lists the server's book catalogue so the user can add a book. onCreate sets up the title and
 * back button, then starts runnable on a new thread. runnable fetches the catalogue, parses it
 * into Book objects and posts the list through handler. handler then gives add_booksListView an
 * AddBooksListadapter on the main thread. The ListView has no adapter until that message arrives.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.AddBooksListadapter;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加词书：从服务器获取书目，点击一本书后由AddBooksListadapter下载单词并开始学习
 */
public class LuxAddBookActivity extends Activity {

	/**
	 * The only message what-code runnable sends and handler acts on.
	 */
	private static final int MSG_BOOKS = 0;
	private ListView add_booksListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_add_book);
		ExitApplication.getInstance().addActivity(this);

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
		TextView addbooksViewTitle1 = (TextView) findViewById(R.id.addbooksViewTitle1);
		addbooksViewTitle1.setTypeface(chinesetypeFace);
		addbooksViewTitle1.setTextSize(16);

		ImageView addbooksViewBackButton = (ImageView) findViewById(R.id.addbooksViewBackButton);
		addbooksViewBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		add_booksListView = (ListView) findViewById(R.id.add_booksListView);
		// The fetch runs off the main thread because Android refuses network calls there; the list
		// stays empty until handler receives the result.
		new Thread(runnable).start();
	}

	//获取书目
	Runnable runnable = new Runnable() {
		public void run() {
			// page.maxRecords=10000 asks for the whole catalogue as one page, so no paging is done
			// here.
			String strUrl = "http://" + AppDelegate.host("203.0.113.10") + "/lecibupi/lcbp/book!query4page?page.maxRecords=10000";
			ArrayList booksArray = new ArrayList();
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(strUrl).openConnection();
				con.setRequestMethod("POST");
				// Connecting and each read may each wait up to 20 s before an exception ends the
				// fetch.
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
				String line;
				StringBuilder result = new StringBuilder();
				while ((line = bufferReader.readLine()) != null) {
					// Lines are joined without separators, which JSON parsing does not need.
					result.append(line);
				}
				bufferReader.close();
				con.disconnect();

				// The books are read from page.itemsMap.items. For example, an item with id "1",
				// num "24" and lession "3" becomes Book(1, …, path "24", downLoad 0, lesson 3),
				// which the test shows as "3课" and "24词".
				JSONArray items = new JSONObject(result.toString()).getJSONObject("page")
						.getJSONObject("itemsMap").getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					//path为单词数，lesson为课数
					booksArray.add(new Book(Integer.parseInt(item.getString("id")), item.getString("name"),
							item.getString("chineseName"), item.getString("packName"), item.getString("num"), 0,
							Integer.parseInt(item.getString("lession"))));
				}
			} catch (Exception e) {
				// On any failure (network, timeout, bad JSON or a non-numeric id) the books parsed
				// so far, possibly none, are still posted below, so the list gets an adapter
				// either way.
				e.printStackTrace();
			}
			handler.obtainMessage(MSG_BOOKS, booksArray).sendToTarget();
		}
	};

	/**
	 * Created as a field while the activity is constructed on the main thread, so it is bound to
	 * the main looper and handleMessage may touch the ListView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_BOOKS) {
				add_booksListView.setAdapter(new AddBooksListadapter(LuxAddBookActivity.this, (ArrayList) msg.obj));
			}
		}
	};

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
