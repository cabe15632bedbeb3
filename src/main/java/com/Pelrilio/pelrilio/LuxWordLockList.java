/*
 * Shows the lessons of the book being learned as a grid of icons, from the lowest lesson the
 * database reports up to the book's lesson count, placed by absolute margins inside one
 * RelativeLayout. A lesson whose DBHelper count exceeds 10000 gets a lock icon and no tap handler,
 * and every other lesson gets a bookmark, its number and a tap handler. A tap stores the lesson
 * number in the static AppDelegate.selectWordListLesson and opens LuxWordList, so the lesson
 * travels through that field rather than the intent.
 */
package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;

public class LuxWordLockList extends Activity {
	private ImageView wordLockViewBackButton;
	private DBHelper dbHelper;
	private long mExitTime;
	private RelativeLayout wordLockViewLayout;
	private TextView wordLockViewTitle;
	private ScrollView wordLockViewScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_word_lock_list);
		// Registered with the same ExitApplication singleton whose exit() the back-key handler
		// calls.
		ExitApplication.getInstance().addActivity(this);
		
		dbHelper=new DBHelper(this);
		// book.getLesson() is used as the last lesson number and minLesson as the first, so if
		// minLesson is larger the loop draws nothing.
		Book book=dbHelper.selectLearningBooksLessons();
		int minLesson=dbHelper.selectLearningBooksMinLessons();
		
		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),  
			    "fonts/FZLTXHJW.TTF"); 
		
		this.wordLockViewTitle=(TextView)findViewById(R.id.wordLockViewTitle);
		wordLockViewTitle.setTypeface(chinesetypeFace);
		wordLockViewTitle.setTextSize(16);
		this.wordLockViewBackButton=(ImageView)findViewById(R.id.wordLockViewBackButton);
		wordLockViewBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LuxWordLockList.this.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		  this.wordLockViewLayout=(RelativeLayout)findViewById(R.id.wordLockViewLayout);
		  
		  // lessons are laid out three per row
		  int x_line=50,y_line=26;
		  // Columns sit at x 50, 280 and 510, and rows step 230 down from y 26: a lesson divisible
		  // by 3 starts a new row, any other lesson shifts right, and lesson 0 keeps the start
		  // point. With minLesson 1, lesson 1 lands at (280,26), 2 at (510,26), 3 at (50,256) and
		  // 4 at (280,256).
		  for(int i=minLesson;i<=book.getLesson();i++){
			  if((i%3)==0&&i!=0){
				  x_line=50;y_line=y_line+230;
			  }else if(i!=0){
				  x_line=x_line+230;
			  }
			  RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			  mp.setMargins(x_line, y_line, 0, 0);
			
				ImageView lessonImage=new ImageView(this);
				// The tag stores 8000 plus the lesson number, and tapLessonImage subtracts 8000 to
				// get it back, so both constants must change together.
				lessonImage.setTag(8000+i);
				lessonImage.setLayoutParams(mp);
				lessonImage.setMaxHeight(70);
				lessonImage.setMinimumHeight(70);
				lessonImage.setMaxWidth(50);
				lessonImage.setMinimumWidth(50);
				lessonImage.setImageResource(getResources().getIdentifier("lesson_list_book_icon", "drawable", "com.Pelrilio.pelrilio"));
				wordLockViewLayout.addView(lessonImage);
				
			int count=dbHelper.selectLessonIsLearned(i);
			// Above 10000 only the lock overlay is added and no listener is set, so tapping that
			// lesson does nothing.
			if(count>10000){
				RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				mp1.setMargins(x_line+40, y_line+60, 0, 0);
				ImageView lockImage=new ImageView(this);
				lockImage.setLayoutParams(mp1);
				lockImage.setImageResource(getResources().getIdentifier("lesson_list_lock_icon", "drawable", "com.Pelrilio.pelrilio"));
				wordLockViewLayout.addView(lockImage);
				}else{
				RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				mp1.setMargins(x_line+20, y_line+20, 0, 0);
				ImageView bookMarkImage=new ImageView(this);
				bookMarkImage.setLayoutParams(mp1);
				bookMarkImage.setImageResource(getResources().getIdentifier("lesson_list_bookmark_icon", "drawable", "com.Pelrilio.pelrilio"));
				wordLockViewLayout.addView(bookMarkImage);
				
				 RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	   		 	 lp.setMargins(x_line+40, y_line+60, 0, 0);
	   		 	 TextView lessonLabel=new TextView(this);
	   		 	 lessonLabel.setText(i+"");
	   		 	 Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),  
	 	 				    "fonts/FZLTXHJW.TTF"); 
	   		 	 lessonLabel.setTypeface(foreginTypeFace); 
	   		 	 lessonLabel.setTextSize(40);
	   		 	 lessonLabel.setTextColor(Color.rgb(0,124, 247));
	   		 	 lessonLabel.setLayoutParams(lp);
	   		 	wordLockViewLayout.addView(lessonLabel);
	   		 	
				lessonImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tapLessonImage(v);
					}});
				}
		  }  
		// y_line is the top margin of the last row, so that row's icons reach below this minimum
		// height.
		wordLockViewLayout.setMinimumHeight(y_line);
	}
		 public void tapLessonImage(View view){
			    // Strips the 8000 offset from the tag and stores the lesson as a string for the
			    // next screen.
			    AppDelegate.selectWordListLesson=((Integer)view.getTag()-8000)+"";
			    System.out.println(AppDelegate.selectWordListLesson);
				
				Intent intent=new Intent();
				intent.setClass(LuxWordLockList.this, LuxWordList.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		   }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.lux_word_lock_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            // mExitTime starts at 0, so the first back press always shows the toast and
	            // records the time, and only a second press within 2000 ms exits.
	            if ((System.currentTimeMillis() - mExitTime) > 2000) {  
	                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)  
	                        .show();  
	                mExitTime = System.currentTimeMillis();  
	            } else {  
	            	  ExitApplication.getInstance().exit();
	            }  
	            return true;  
	        }  
	        return super.onKeyDown(keyCode, event);  
	    }
	 @Override
	 public void onResume(){
			super.onResume();
			// The MobclickAgent onResume and onPause calls form a pair for Umeng session tracking,
			// so keep both.
			MobclickAgent.onResume(this);
		}

		 @Override
		 public void onPause(){
			super.onPause();
			MobclickAgent.onPause(this);
		}
}
