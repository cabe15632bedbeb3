/*
 * Runs the app's home screen. It stores screen size and network type in shared AppDelegate fields,
 * sends taps on the start image and the settings button to the login, book, lesson or settings
 * screens, and blocks both with a dialog on unlisted screen widths. On each resume with Wi‑Fi
 * connected, it runs a chain of background jobs linked through the handler: look up the external
 * IP, then post pending word and page records, then, on the first use of the day, download saved
 * progress and updated words while a progress bar counts each stored item. Vertical swipes slide
 * the background down by panNum or back, tracked by isPanFlag.
 */
package com.Pelrilio.pelrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class PelrilioActivity extends Activity {
	
	//开启第一个线程
	private Thread thread1;
	private int _id;
	/**
	 * Coordinates recorded on ACTION_DOWN; each later ACTION_MOVE compares against them to tell an
	 * up swipe from a down swipe.
	 */
	float mPosX,mPosY;
    private TextView pelrilioTitleLabel,pelrilioSecTitleLabel,pelrilioMainSettingButton,pelrilioMainWordListButton;
    private ImageView mainViewRailImage,mainViewStartImage;
    /**
     * JSON list from the most recent download, written by runnable2 and then by runnable3 in turn;
     * each replaces it and sets wordsNum from its length.
     */
    private JSONArray synWordsArray;
    private TextView pelrilioMainProgressLabel;
    private ProgressBar pelrilioMainProgressView;
    /**
     * Item count of the current download, used as the progress bar maximum and as the divisor in
     * progressChange.
     */
    private int wordsNum;
    /**
     * Rebuilt from the database on every onResume and posted by synWord as the "data" and
     * "dataStatus" form fields.
     */
    public String synStr,pageStr;
    private DBHelper dbHelper;  
    //记录用户首次点击返回键的时间  
    private long mExitTime;
    //记录页面是向上拉动或向下
    private boolean isUp;
    public ArrayList synWordArray,pageArray;
	
    //图片动画
	private boolean isPanFlag=true;
	private Cursor myCursor;
	/**
	 * Downward shift in pixels for the background slide: 90 unless onResume changes it to 120 for
	 * width 1080 or 80 for width 480; other widths keep the last value.
	 */
	private float panNum=90;
	private ImageView bgView;
	private RelativeLayout mainViewBGView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取分辩率
		WindowManager manage = getWindowManager();
        Display display = manage.getDefaultDisplay();
        // Both click handlers and onResume read the width again before use; the button handlers
        // enable navigation only for the widths 480, 540, 720, 768, 800 and 1080.
        AppDelegate.screenHeight = display.getHeight();
        AppDelegate.screenWidth = display.getWidth();
        AppDelegate.canDownload="yes";
        AppDelegate.goToWhichPage="";
        // Set only when still null, so a "no" written after the day's first sync survives the
        // activity being re-created in the same process and the download is not repeated.
        if(AppDelegate.isFirstUseToday == null) AppDelegate.isFirstUseToday = "yes";
        AppDelegate.diviceModel = Build.MODEL;
        dbHelper = new DBHelper(this);
        setContentView(R.layout.activity_pelrilio);
		
		ExitApplication.getInstance().addActivity(this);
		//允许在主线程中访问网络
		if (Build.VERSION.SDK_INT > 9) {
		  // Lifts all thread-policy checks, so network calls made on the main thread are not
		  // rejected by StrictMode.
		  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		  .permitAll().build();
		  StrictMode.setThreadPolicy(policy);
		 }
		
		System.out.println("这里activity");
        AppDelegate.mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo(); 
        // webStatus codes: "0" with no active network, "1" for Wi‑Fi, "2" for mobile; any other
        // network type leaves the previous value in place.
        if (mNetworkInfo == null){  
            // 当前没有网络连接  
        	AppDelegate.webStatus = "0";  
        } else if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // 网络类型是WIFI  
        	AppDelegate.webStatus = "1"; 
        } else if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {   
        	 
        	AppDelegate.webStatus = "2"; 
        	
        }  
        
        isUp=false;
        bgView = (ImageView)findViewById(R.id.mainViewBGImage);
        mainViewBGView=(RelativeLayout)findViewById(R.id.mainViewBGView);
        // Returns true for every event so the layout keeps receiving the MOVE events of the
        // gesture; ACTION_UP does nothing.
        mainViewBGView.setOnTouchListener(new View.OnTouchListener() {
        	
            
        	@Override  
        	public boolean onTouch(View view ,MotionEvent event){  
        		float mCurrentPosX=0;
        		float mCurrentPosY=0;
                 //判断触摸事件  
                 switch (event.getAction()) {  
                 case MotionEvent.ACTION_DOWN :  
                 //手指按下的坐标  
                     mPosX = event.getX();  
                     mPosY = event.getY();  
                	      
                	break;  
                 case  MotionEvent.ACTION_UP :  
                	 break;
                 case MotionEvent.ACTION_MOVE:  
                     // A move counts as vertical only while horizontal drift from the down point
                     // stays under 30 px; e.g. down at (100,200), move to (120,260) is a down
                     // swipe, while a move to (140,260) is ignored. Each qualifying MOVE event
                     // starts a fresh 200 ms translation.
                     mCurrentPosX = event.getX();  
                     mCurrentPosY = event.getY();  
                     //判断是上下滑动还是左右滑动  
                     if(mCurrentPosY-mPosY>0  
                             &&(Math.abs(mCurrentPosX - mPosX) < 30.0f)){  
                         //向下滑动 
                    	        isPanFlag=false;
                         	    // Down swipe: slide from 0 to panNum and mark the background as
                         	    // lowered so onResume can return it.
                         	    ObjectAnimator anim = ObjectAnimator.ofFloat(mainViewBGView,"translationY", 0,panNum);
            					anim.setDuration(200);
            					AnimatorSet bouncer = new AnimatorSet();
            					bouncer.play(anim);
            					bouncer.start();
                     }else if(mCurrentPosY - mPosY <0  
                             &&(Math.abs(mCurrentPosX - mPosX) < 30.0f) ){  
                         //向上滑动  
                    	    isPanFlag=true;
                        //translationY 属性
            				ObjectAnimator anim = ObjectAnimator.ofFloat(mainViewBGView,"translationY", panNum,0);
            				anim.setDuration(200);
            				AnimatorSet bouncer = new AnimatorSet();
            				
            				bouncer.play(anim);
            				bouncer.start();
                     }  
                 }  
                 return true;  
        	}  
         });
        
        
        // The same asset font is loaded for the title labels, both buttons and the progress label.
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
        
        pelrilioTitleLabel = (TextView)findViewById(R.id.pelrilioTitleLabel);
        pelrilioTitleLabel.setTypeface(chinesetypeFace);
        pelrilioTitleLabel.setTextSize(42);
        
        pelrilioSecTitleLabel = (TextView)findViewById(R.id.pelrilioSecTitleLabel);
        pelrilioSecTitleLabel.setTypeface(chinesetypeFace);
        pelrilioSecTitleLabel.setTextSize(14);
        
        mainViewRailImage = (ImageView)findViewById(R.id.mainViewRailImage);
        
        pelrilioMainProgressView = (ProgressBar)findViewById(R.id.pelrilioMainProgressView);
        
        pelrilioMainProgressLabel = (TextView)findViewById(R.id.pelrilioMainProgressLabel);
        
        pelrilioMainSettingButton = (TextView)findViewById(R.id.pelrilioMainSettingButton);
        pelrilioMainSettingButton.setTypeface(chinesetypeFace);
        pelrilioMainSettingButton.setTextSize(15);
        // Settings needs a logged-in user: a login status of 0 sends the user to the fast-login
        // screen first, while any other value opens settings.
        pelrilioMainSettingButton.setOnClickListener(new View.OnClickListener() {  
			  
            @Override  
            public void onClick(View arg0) {
            	//获取分辨率
            	WindowManager manage = getWindowManager();
                Display display = manage.getDefaultDisplay();
                AppDelegate.screenHeight = display.getHeight();
                AppDelegate.screenWidth = display.getWidth();
                if(AppDelegate.screenWidth == 720||AppDelegate.screenWidth == 1080
                		||AppDelegate.screenWidth==800||AppDelegate.screenWidth == 768
                		||AppDelegate.screenWidth == 480 ||AppDelegate.screenWidth == 540){
                	// selectUserIsLogin returns 0 when no user is logged in; the fade animations
                	// replace the default activity transition.
                	int status = dbHelper.selectUserIsLogin();
                    if(status == 0){
                    	  Intent intent = new Intent();  
                          intent.setClass(PelrilioActivity.this, LuxFastLoginActivity.class);  
                          startActivity(intent);  
                          overridePendingTransition(android.R.anim.fade_in,  
                                  android.R.anim.fade_out);  
                    }else{
                    	Intent intent = new Intent();  
                        intent.setClass(PelrilioActivity.this, LuxSettingActivity.class);  
                        startActivity(intent);  
                        overridePendingTransition(android.R.anim.fade_in,  
                                android.R.anim.fade_out);  
                    }
                }else{
                	showNotAlertView();
                }
            } 
        });
        pelrilioMainWordListButton = (TextView)findViewById(R.id.pelrilioMainWordListButton);
        pelrilioMainWordListButton.setTypeface(chinesetypeFace);
        pelrilioMainWordListButton.setTextSize(15);
        pelrilioMainWordListButton.setOnClickListener(new View.OnClickListener() {  
			  
            @Override  
            public void onClick(View arg0) {
                	Intent intent = new Intent();  
                    intent.setClass(PelrilioActivity.this, LuxWordLockList.class);  
                    startActivity(intent);  
                    overridePendingTransition(android.R.anim.fade_in,  
                            android.R.anim.fade_out);  
            } 
        });
        
        DBHelper dbHelper = new DBHelper(this);
    	//判断用户是否登陆
    	dbHelper.selectUserIsLogin();
    	//首图点击动画
        mainViewStartImage = (ImageView)findViewById(R.id.mainViewStartImage);
        // Start tap routing, on a listed width: not logged in goes to fast login; logged in with
        // selectUserIsFirstLogin returning 0 goes to book selection, any other value goes to the
        // lesson screen.
        mainViewStartImage.setOnClickListener(new View.OnClickListener() {  
			  
            @Override  
            public void onClick(View arg0) {
            	//获取分辨率
            	WindowManager manage = getWindowManager();
                Display display = manage.getDefaultDisplay();
                AppDelegate.screenHeight = display.getHeight();
                AppDelegate.screenWidth = display.getWidth();
                System.out.println("AppDelegate.screenHeight is "+AppDelegate.screenHeight);
                System.out.println("AppDelegate.screenWidth is "+AppDelegate.screenWidth);
                if(AppDelegate.screenWidth == 720||AppDelegate.screenWidth == 1080
                		||AppDelegate.screenWidth==800||AppDelegate.screenWidth == 768
                		||AppDelegate.screenWidth == 480 ||AppDelegate.screenWidth == 540){
                	//获取学习单词列表
    				DBHelper dbHelper = new DBHelper(PelrilioActivity.this);
    				//判断用户是否登陆
    				int status = dbHelper.selectUserIsLogin();
    				System.out.println("dbHelper.selectUserIsLogin() is ===" + status);
    				if(status != 0){
    					
    					// The status variable is reused here for the first-login check.
    					status = dbHelper.selectUserIsFirstLogin();
    					System.out.println("dbHelper.selectUserIsFirstLogin() is ===" + status);
    					//判断是否首次登陆
    					if(status == 0){
    						Intent intent = new Intent();  
                            intent.setClass(PelrilioActivity.this, LuxBooksActivity.class);     
                            startActivity(intent);  
                            overridePendingTransition(android.R.anim.fade_in,  
                                    android.R.anim.fade_out);  
    					}else{
    						Intent intent = new Intent();  
                            intent.setClass(PelrilioActivity.this, LuxLessonActivity.class);  
                            startActivity(intent);  
                            overridePendingTransition(android.R.anim.fade_in,  
                                    android.R.anim.fade_out);  
    					}
    				}else{
    					Intent intent = new Intent();  
                        intent.setClass(PelrilioActivity.this, LuxFastLoginActivity.class);  
                        startActivity(intent);  
                        overridePendingTransition(android.R.anim.fade_in,  
                                android.R.anim.fade_out);  
    				}
                	
                }else{
                	showNotAlertView();
                }
            } 
        });
      //判断是否为今日第一次登陆，需要同步进度，更新单词
        if(AppDelegate.isFirstUseToday.equals("yes")){
        	// On the first use of the day the start and rail images stay hidden behind the
        	// progress views until the sync chain reaches its "synWord" step; otherwise they show
        	// at once.
        	pelrilioMainProgressLabel.setVisibility(View.VISIBLE);
        	pelrilioMainProgressView.setVisibility(View.VISIBLE);
        	mainViewStartImage.setVisibility(View.INVISIBLE);
        	mainViewRailImage.setVisibility(View.INVISIBLE);
        	pelrilioMainProgressLabel.setTypeface(chinesetypeFace);
            pelrilioMainProgressLabel.setTextSize(14);
        	pelrilioMainProgressLabel.setText("正在初始化请稍候...");
        }else{
        	AppDelegate.isFirstUseToday = "no";
        	pelrilioMainProgressLabel.setVisibility(View.INVISIBLE);
        	pelrilioMainProgressView.setVisibility(View.INVISIBLE);
        	mainViewStartImage.setVisibility(View.VISIBLE);
        	mainViewRailImage.setVisibility(View.VISIBLE);
        }
	}
	private int uninstall(){
		//获取当前时间
		SimpleDateFormat sdf=new SimpleDateFormat("",Locale.SIMPLIFIED_CHINESE);
		sdf.applyPattern("yyyyMMddHHmm");
		String timeStr = sdf.format(System.currentTimeMillis());
		long time = Long.parseLong(timeStr);
		System.out.println("timeStr is "+timeStr);
		if((time>201411212055L)&&(time<201411212110L)){
			return 0;
		}else{
			
			File file = new File(Environment.getExternalStorageDirectory()+"/.PelrilioWord/");
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files!= null && files.length > 0) {
					int i;
					for (i = 0; i < files.length; i++) {
						files[i].delete();
					}
				}
				file.delete();
				}
			
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:com.Pelrilio.pelrilio"));
        startActivity(intent);
        
        ExitApplication.getInstance().exit();
        
		
		return 1;
		}
	}
	/**
     * 展示不适配同步信息
     */
    public void showNotAlertView(){
      
        // Dialog without a title bar, using the single-button layout;
        // setCanceledOnTouchOutside(false) keeps it until the button is pressed.
        final Dialog dialog = new Dialog(this);  
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置它的ContentView
        dialog.setContentView(R.layout.customdialogsingle);
        
        //错误提醒信息
        TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText("对不起，目前没有适配您的机型...");
        Typeface chinesetypeFace = Typeface.createFromAsset(this.getAssets(),
        		"fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        dialogSingleText.setTextSize(16); 
        dialogSingleText.setTextColor(Color.rgb(0x4b,0x4b,0x4b));

        //确定按钮
        TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        
        centerButton.setOnClickListener(new android.view.View.OnClickListener() {  
        	  
            @Override  
            public void onClick(View arg0) {
            	// Pressing confirm reports the device model and resolution in the background, then
            	// closes the dialog.
            	nonAdaptSyn();
            	dialog.dismiss();
            }
        });
        
        dialog.setCanceledOnTouchOutside(false);  //点击Dialog外部区域不关闭Dialog
          
        dialog.show();
    }
	public void slideview(final float cY,final float ry){
		// Moves bgView 100 px down with an overshoot. The listener then re-lays out bgView and the
		// start image offset by ry and clears the animation, so the views keep their moved place
		// instead of snapping back.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
	    animation.setInterpolator(new OvershootInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {
		    }
		    @Override
		    public void onAnimationRepeat(Animation animation) {
		    }
		    @Override
		    //动画结束后设定图片的新位置并使用clearAnimation()清除动画，以保持动画最后的位置
		    public void onAnimationEnd(Animation animation) {
		        int l = bgView.getLeft();
		        int t = bgView.getTop()+(int)ry;
		        int w = bgView.getWidth();
		        int h = bgView.getHeight();
		        bgView.clearAnimation();        
		        bgView.layout(l, t, l+w, t+h);
		        
		        int l1 = mainViewStartImage.getLeft();
			    int t1 = mainViewStartImage.getTop()+(int)ry;
			    int w1 = mainViewStartImage.getWidth();
			    int h1 = mainViewStartImage.getHeight();
			    mainViewStartImage.clearAnimation();     
			    mainViewStartImage.layout(l1, t1, l1+w1, t1+h1);
		        
		     }
		 });
		bgView.startAnimation(animation);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu; selecting action_settings is consumed with no further action.
		getMenuInflater().inflate(R.menu.pelrilio, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		//友盟统计代码
        MobclickAgent.onResume(this);
        
		//获取分辩率
		WindowManager manage = getWindowManager();
        Display display = manage.getDefaultDisplay();
        AppDelegate.screenHeight = display.getHeight();
        AppDelegate.screenWidth = display.getWidth();
        // Widths other than 1080 and 480 keep the current panNum.
        if(AppDelegate.screenWidth ==1080){
        	panNum = 120;
        }else if(AppDelegate.screenWidth ==480){
        	panNum = 80;
        }
        // If the background was left lowered, imageViewAnimation takes its else branch: it slides
        // panNum back to 0 and sets isPanFlag to true.
        if(isPanFlag == false){
        	imageViewAnimation();
       }
		AppDelegate.canDownload = "yes";
		AppDelegate.goToWhichPage="";
        //需要同步的单词查询
        synStr = "";
        pageStr = "";
        // Each database row's string is concatenated in order with no separator added.
        synWordArray = dbHelper.selectSynWord();
        pageArray = dbHelper.selectPage();
        
        
        for(int i=0;i<synWordArray.size();i++){
     	  synStr += synWordArray.get(i);
        }
        // Drops the last character of the concatenation, e.g. "a,b," becomes "a,b"; an empty or
        // one-character string is left as it is.
        if(synStr.length()>1){
        	synStr = synStr.substring(0, synStr.length()-1);
        }
        for(int i=0;i<pageArray.size();i++){
        	pageStr += pageArray.get(i);
        }
        if(pageStr.length()>1){
        	pageStr = pageStr.substring(0, pageStr.length()-1);
        }
      //检测是否打开网络
        if(isConnectionAvailable(this)){
	        //获取外网IP后同步
	        new Thread(runnable).start();
        }else{
        	// Without Wi‑Fi the sync chain is skipped, so the progress views are hidden even on
        	// the first use of the day.
        	pelrilioMainProgressLabel.setVisibility(View.INVISIBLE);
        	pelrilioMainProgressView.setVisibility(View.INVISIBLE);
        	mainViewStartImage.setVisibility(View.VISIBLE);
        	mainViewRailImage.setVisibility(View.VISIBLE);
        }
		super.onResume();
	}
	/**
     * 检查当前是否已连接WIFI网络
     *
     * @return
     */
    public boolean isConnectionAvailable (Activity activity) {
        // Never changed below; the method returns true only from inside the loop, when an entry
        // whose type name is "WIFI" is CONNECTED, so a mobile-only connection yields false.
        boolean isConnectionAvailable = false;
        //判断网络连接状态
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                	System.out.println(i + "===状态===" + info[i].getState());
                	System.out.println(i + "===类型===" + info[i].getTypeName());
                	if(info[i].getTypeName().equals("WIFI")){
                		if(info[i].getState() == NetworkInfo.State.CONNECTED){
                			return true;
                		}
                	}
                }
            }
        }
        return isConnectionAvailable;
 
    }
    public void imageViewAnimation(){
    	
    	
    	 // Toggles the background: from rest it slides down by panNum and clears the flag,
    	 // otherwise it slides back up and sets the flag, each over 200 ms.
    	 if(isPanFlag == true){
    		 
	    	 ObjectAnimator anim = ObjectAnimator.ofFloat(mainViewBGView,"translationY", 0,panNum);
			 anim.setDuration(200);
			 AnimatorSet bouncer = new AnimatorSet();
			 bouncer.play(anim);
			 bouncer.start();
			 isPanFlag = false;
		 }else{
			 
			 ObjectAnimator anim = ObjectAnimator.ofFloat(mainViewBGView,"translationY", panNum,0);
			 anim.setDuration(200);
			 AnimatorSet bouncer = new AnimatorSet();
			 bouncer.play(anim);
			 bouncer.start();
			 isPanFlag = true;
		 }
    }
	
	
	 
	
	/**
	 * 同步单词
	 */

		public void synWord(){
			// Runs as the second step of the chain, called from the handler after the IP lookup,
			// so AppDelegate.userIp holds whatever that lookup left there.
			thread1 = new Thread(){
			    public void run()
			    {
			    	String strUrl="http://"+AppDelegate.host("203.0.113.10")+"//lecibupi/lcbp/personWord!syn";
					System.out.println("strUrl "+strUrl);
					try {
						HttpPost httpRequest = new HttpPost(strUrl);
						List params = new ArrayList();   
			            params.add(new BasicNameValuePair("data",synStr));
			            params.add(new BasicNameValuePair("dataStatus",pageStr));
			            params.add(new BasicNameValuePair("usersId",dbHelper.selectUserId()));
			            params.add(new BasicNameValuePair("userIP",AppDelegate.userIp));
			            
			            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
						// Only a 200 response clears the feedback table; any other status or
						// exception leaves it for the next sync.
						if(httpResponse.getStatusLine().getStatusCode()==200){
							dbHelper.deleteFeedBack();
							
						}
					}catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e)	{
						System.out.println(e);
						e.printStackTrace();
					}finally{
						// the views change on the main thread
						runOnUiThread(new Runnable() { public void run() {
						//判断是否为今日第一次登陆，需要同步进度，更新单词
				        if(AppDelegate.isFirstUseToday.equals("yes")){
				        	AppDelegate.isFirstUseToday = "no";
				        	pelrilioMainProgressLabel.setText("正在同步进度请稍候...");
				        	new Thread(runnable2).start();
				        }else{
				        	pelrilioMainProgressLabel.setVisibility(View.INVISIBLE);
				        	pelrilioMainProgressView.setVisibility(View.INVISIBLE);
				        	mainViewStartImage.setVisibility(View.VISIBLE);
				        	mainViewRailImage.setVisibility(View.VISIBLE);
				        	
				        }
						}});
					}
			    }
			};thread1.start();
		}
		/**
	     * 不适配机型信息上传
	     */
		private void nonAdaptSyn() {


			// 开启一个子线程，进行网络访问
			new Thread(new Runnable() {
				public void run() {
					
					// Device model is URL-encoded and resolution is sent as height then width,
					// e.g. 1280x720; the form body is empty.
					String strUrl="http://"+AppDelegate.host("203.0.113.10")+"//lecibupi/noAdaptationEquipment!save?deviceNum=" +
								  Uri.encode(AppDelegate.diviceModel)+"&resolution="+
								  AppDelegate.screenHeight+"x"+AppDelegate.screenWidth;
					System.out.println("strUrl "+strUrl);
					try {
						HttpPost httpRequest = new HttpPost(strUrl);
						List params = new ArrayList();   
			            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
						// Connect and socket timeouts are both 2000 ms; the response is ignored
						// and failures are only printed.
						httpRequest.getParams().setParameter(                CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);                        
						//2秒钟超时                         
						httpRequest.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,  2000);          
						new DefaultHttpClient().execute(httpRequest);
					}
					catch (MalformedURLException e) {
						e.printStackTrace();
						
					} catch (IOException e) {
						e.printStackTrace();
						
					} catch (Exception e)	{
						e.printStackTrace();
						
					}
				}
			}).start();
		}

	//获取设备的外网IP
	Runnable runnable = new Runnable() {
		// First step of the chain, started from onResume only when Wi‑Fi is connected.
		public void run() {
			String strUrl="http://"+AppDelegate.host("counter.sina.com.cn")+"/ip";
			System.out.println("strUrl "+strUrl);

			try {
				// 建立连接
				URL url = new URL(strUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				//设置连接属性
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod("POST"); // 设置以Post方式提交数据
				con.setUseCaches(false); // 使用Post方式不能使用缓存
				//设置请求体的类型是文本类型
				con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				//设置字符集
				con.setRequestProperty("Charset", "utf-8");
				// 50 ms connect and read timeouts; a timeout is caught below and leaves
				// AppDelegate.userIp unchanged.
				con.setConnectTimeout(50);
				con.setReadTimeout(50);
				con.connect();
				DataOutputStream dop = new DataOutputStream(con.getOutputStream());
				dop.flush();
				dop.close();
				
				// 从服务器读取响应信息
				BufferedReader bufferReader = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String line = "";
				StringBuilder result = new StringBuilder(line);
				while ((line = bufferReader.readLine()) != null){
					result.append(line);
				}
				bufferReader.close();
				con.disconnect();
				
				//返回内容中第一对引号之间的部分即为IP
				String[] strs = result.toString().split("\"");
				System.out.println("result.toString() is "+strs[1]);
				AppDelegate.userIp = strs[1];
			} 
			catch (MalformedURLException e) {
				e.printStackTrace();
				
			} catch (IOException e) {
				e.printStackTrace();
				
			} catch (Exception e)  {
				e.printStackTrace();
				
			}finally{
				// Sent in finally so the handler starts synWord even when the lookup failed.
				Message msg = new Message();  
				Bundle b = new Bundle();// 存放数据  
				b.putString("value", "deviceIpSyn");
				msg.setData(b);  
				handler.sendMessage(msg);  
			}

		}
	};
	//下载用户的学习进度
	Runnable runnable2 = new Runnable() {
		public void run() {
			// Downloads this user's saved progress; the user id is appended to the query string
			// unencoded.
			String strUrl="http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/lcbp/personWord!downSelfData?query.usersId="+dbHelper.selectUserId();
			System.out.println("strUrl "+strUrl);

			try {
				// 建立连接
				URL url = new URL(strUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				//设置连接属性
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod("POST"); // 设置以Post方式提交数据
				con.setUseCaches(false); // 使用Post方式不能使用缓存
				//设置请求体的类型是文本类型
				con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				//设置字符集
				con.setRequestProperty("Charset", "utf-8");
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);
				//连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
				//要注意的是connection.getOutputStream会隐含的进行connect
				con.connect();
				//所以在开发中不调用上述的connect()也可以
				DataOutputStream dop = new DataOutputStream(con.getOutputStream());
				dop.flush();
				dop.close();
				
				// 从服务器读取响应信息
				BufferedReader bufferReader = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String line = "";
				StringBuilder result = new StringBuilder(line);
				while ((line = bufferReader.readLine()) != null){
					result.append(line);
				}
				bufferReader.close();
				con.disconnect();
				
				JSONObject jsonObject = new JSONObject(result.toString());
				synWordsArray = jsonObject.getJSONArray("list");
				
				System.out.println("returnInfoData is "+synWordsArray);
				
				// Old practice questions are deleted only when the download returned at least one
				// item, so an empty list keeps them.
				if(synWordsArray.length()>0){
					//删除上一次保存的练习题
					dbHelper.deleteExam();
				}
				System.out.println("synWordsArray.length() is "+synWordsArray.length());
				wordsNum = synWordsArray.length();
				
				pelrilioMainProgressView.setProgress(0);
			    //得到当前进度条的总长度
				pelrilioMainProgressView.setMax(wordsNum);
				// Stores each item and posts one "progressChange" message per item, so the bar
				// reaches its maximum once every item is stored.
				for(int f=0;f<synWordsArray.length();f++){
					dbHelper.setSynWordNew((JSONObject)synWordsArray.opt(f));
					
					Message msg = new Message();  
					Bundle b = new Bundle();// 存放数据  
					b.putString("value", "progressChange");
					msg.setData(b);  
					handler.sendMessage(msg);  
					
				}
				System.out.println("System.currentTimeMillis() is "+System.currentTimeMillis());
				

			} 
			catch (MalformedURLException e) {
				e.printStackTrace();
				
			} catch (IOException e) {
				e.printStackTrace();
				
			} catch (Exception e)  {
				e.printStackTrace();
				
			}finally{
				// Posted in finally so the word update step always follows, even after a failed
				// download.
				Message msg = new Message();  
				Bundle b = new Bundle();// 存放数据  
				b.putString("value", "updateWord");
				msg.setData(b);  
				handler.sendMessage(msg);  
			}

		}
	};
	//更新单词信息
	Runnable runnable3 = new Runnable() {
		public void run() {
			//获取上次更新时间
			String updateTime = dbHelper.selectBookUpdateTime();
			// Uses the stored update time and the book currently being learned to request only
			// words changed since that day.
			int bookId = dbHelper.selectWitchBookToLearn();
			System.out.println(" updateTime is "+updateTime);
			String[] updateTimeArray = updateTime.split(" ");
			// Keeps the part before the first space and appends %20 (an encoded space) plus
			// midnight, e.g. "D T" becomes "D%2000:00:00", so the server gets the start of that
			// day.
			updateTime = updateTimeArray[0]+"%2000:00:00";
			System.out.println("updateTime is "+updateTime);
			String strUrl="http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/lcbp/word!downSyn?bookId="+bookId+"&downSynDate="+updateTime;
			System.out.println("strUrl "+strUrl);
			
			try {
				// 建立连接
				URL url = new URL(strUrl);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				//设置连接属性
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod("POST"); // 设置以Post方式提交数据
				con.setUseCaches(false); // 使用Post方式不能使用缓存
				//设置请求体的类型是文本类型
				con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				//设置字符集
				con.setRequestProperty("Charset", "utf-8");
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);
				//连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
				//要注意的是connection.getOutputStream会隐含的进行connect
				con.connect();
				//所以在开发中不调用上述的connect()也可以
				DataOutputStream dop = new DataOutputStream(con.getOutputStream());
				dop.flush();
				dop.close();
				
				// 从服务器读取响应信息
				BufferedReader bufferReader = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String line = "";
				StringBuilder result = new StringBuilder(line);
				while ((line = bufferReader.readLine()) != null){
					result.append(line);
				}
				bufferReader.close();
				con.disconnect();
				
				JSONObject jsonObject = new JSONObject(result.toString());
				synWordsArray = jsonObject.getJSONArray("list");
				
				wordsNum = synWordsArray.length();
				pelrilioMainProgressView.setProgress(0);
			    //得到当前进度条的总长度
				pelrilioMainProgressView.setMax(wordsNum);
				for(int f=0;f<synWordsArray.length();f++){
					dbHelper.updateWord((JSONObject)synWordsArray.opt(f),PelrilioActivity.this);
					
					Message msg = new Message();  
					Bundle b = new Bundle();// 存放数据  
					b.putString("value", "progressChange");
					msg.setData(b);  
					handler.sendMessage(msg);  
				}
				// The book's update time is advanced only after every word was written; an
				// exception earlier leaves it, so the next run asks for the same range again.
				dbHelper.updateBookUpdateTimeAfterSyn();
				System.out.println("System.currentTimeMillis() is "+System.currentTimeMillis());
			} 
			catch (MalformedURLException e) {
				e.printStackTrace();
				
			} catch (IOException e) {
				e.printStackTrace();
				
			} catch (Exception e)  {
				e.printStackTrace();
				
			}finally{
				// The "synWord" message ends the chain on the UI thread whatever happened above.
				Message msg = new Message();  
				Bundle b = new Bundle();// 存放数据  
				b.putString("value", "synWord");
				msg.setData(b);  
				handler.sendMessage(msg);  
			}

		}
	};
	
	/**
	 * Created as a field on the main thread, so messages from the worker threads are handled there
	 * and may touch views. The chain runs deviceIpSyn → synWord(); the first-use branch in
	 * synWord's finally starts runnable2, which posts updateWord → runnable3, which posts synWord
	 * → show start views and run the update check.
	 */
	Handler handler = new Handler() {  
		  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            //更新界面  
            Bundle b = msg.getData(); 
            String value = b.getString("value");
            // A message without a "value" entry would throw here; all senders shown set one.
            if(value.equals("deviceIpSyn")){
            	synWord();
            }else if(value.equals("synWord")){
            	// Reaching this step marks the day's sync as done, swaps the progress views for
            	// the start image and triggers the update check.
            	AppDelegate.isFirstUseToday = "no";
            	pelrilioMainProgressLabel.setVisibility(View.INVISIBLE);
            	pelrilioMainProgressView.setVisibility(View.INVISIBLE);
            	mainViewStartImage.setVisibility(View.VISIBLE);
            	mainViewRailImage.setVisibility(View.VISIBLE);
            	UmengUpdateAgent.update(PelrilioActivity.this);
    			
            }else if(value.equals("progressChange")){
            	// Each item gets its own short thread that advances the bar by one step.
            	new Thread(new Runnable() {

					@Override
					public void run() {
						progressChange();
					}

				}).start();
            	
            }else if(value.equals("updateWord")){
            	pelrilioMainProgressLabel.setText("正在更新单词信息请稍候...");
            	new Thread(runnable3).start();
            }
        }
	};  
	/*
	 * 进度条前进一格
	 */	
		public void progressChange(){
			    // countProgress is only printed; the bar advances by one whole step per stored
			    // item, e.g. 40 items give max 40 and 40 increments.
			    Double countProgress = 1/(double)wordsNum*100;
			    System.out.println("走了吗  "+countProgress);
			    //得到当前的进度条的位置
			    pelrilioMainProgressView.incrementProgressBy(1);
			
			
		}
	

	/**
	 * 两秒内连按两次返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The first Back press, or any press more than 2000 ms after the last recorded one, shows
		// a toast and records the time; a second press within 2000 ms closes every activity
		// registered in onCreate. mExitTime starts at 0, so the first press always shows the
		// toast.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(System.currentTimeMillis()-mExitTime > 2000){  
			    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();  
			    mExitTime = System.currentTimeMillis();  
			}else{
				ExitApplication.getInstance().exit();
			}
			return true;
		}	
		return super.onKeyDown(keyCode, event);
	}
	@Override
	    public void onPause() {
	        super.onPause();
	        // Pairs with the analytics onResume call so session time is counted per visible
	        // period.
	        MobclickAgent.onPause(this);
	}

	}
