/*
 * Shows the user's own books from the local database, with a row whose book id is 1000 opening the
 * add-a-book screen. onResume reads the books and rebuilds the adapter each time, so a book added
 * on LuxAddBookActivity appears on return. The item click listener reads booksArray, which
 * onResume fills before the user can tap.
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

import com.Pelrilio.pelrilio.thirdParty.BooksListAdapter;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的词书：已添加的书，最后一行（id为1000）打开添加词书
 */
public class LuxBooksActivity extends Activity {

	private DBHelper dbHelper;
	private ListView booksListView;
	/**
	 * The rows as returned by selectAllBooksInfo; a list position indexes straight into it.
	 */
	private ArrayList booksArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_books);
		ExitApplication.getInstance().addActivity(this);
		dbHelper = new DBHelper(this);

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
		TextView booksViewTitle = (TextView) findViewById(R.id.booksViewTitle);
		booksViewTitle.setTypeface(chinesetypeFace);
		booksViewTitle.setTextSize(16);

		ImageView booksViewBackButton = (ImageView) findViewById(R.id.booksViewBackButton);
		booksViewBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		booksListView = (ListView) findViewById(R.id.booksListView);
		booksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//添加词书
				if (((Book) booksArray.get(position)).getBookId() == 1000) {
					Intent intent = new Intent();
					intent.setClass(LuxBooksActivity.this, LuxAddBookActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloaded on each resume rather than once in onCreate, so coming back from the add-a-book
		// screen shows the new book.
		booksArray = dbHelper.selectAllBooksInfo();
		booksListView.setAdapter(new BooksListAdapter(this, booksArray));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
