/*
 * Shows one word at a time from AppDelegate.studyWords as a timed reveal. A blurred picture fades
 * to a clear one, then the foreign word and its sound appear, then the Chinese meaning, and only
 * after that are the three tap zones opened. studyModel starts each reveal, and a chain of delayed
 * Handler posts and animation-end listeners carries it through hideBGView, appendLanguageWord and
 * appendChineseWord; resetAllParam must run between words to free the last blurred bitmap and find
 * the views again. The left, center and right zones step back, replay or step forward, and
 * vertical swipes slide studyBGView down or up by panNum. When selectIsFirstStudy returns 0 a
 * button-driven tutorial walks the same stages by hand, past the last word a dialog offers a
 * restart or the exam screen, and an idle timer slides a panel in after inactivity.
 */
package com.Pelrilio.pelrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the whole study screen. The reveal chain, the gesture listeners and the tutorial buttons
 * share its fields, so most methods read views that an earlier call assigned rather than looking
 * them up themselves.
 */
public class LuxStudyActivity extends Activity {
    private DBHelper dbHelper;
    private Word toStudyWord;
    private SoundPool soundPool;
    private TextView studyViewWordListButton;
    private ImageView studyViewBackButton;
    private ImageView foreignImageView;
    private ImageView chineseImageView;
    private MarqueeText foreginText;
    private MarqueeText chineseText;
    private RelativeLayout foreginLayout;
    private RelativeLayout chineseLayout;
    private RelativeLayout studyImageBGLayout;
    private ImageView clearBGView;
    private ImageView studyImageBGView;
    /**
     * Full decoded picture of the current word and the input to the blur. It is null when the file
     * could not be decoded, and onDestroy recycles it if it is still live.
     */
    private Bitmap bitmap;
    /**
     * Blurred copy that studyModel shows in studyImageBGView. resetAllParam recycles it through
     * that view before the next word is built, and it stays null whenever the blur in studyModel
     * failed.
     */
    private Bitmap bm=null;
    private BitmapUtils bitmapUtils;
    /**
     * Index into AppDelegate.studyWords of the word on screen. The step handlers briefly push it
     * to -1 or to the list size while they test bounds; only the step back restores it when the
     * bound check fails.
     */
    private int studyCount;
    /**
     * Parts of the current word's getYinYang string split on "-", each matched against "m", "f"
     * and "pl". yinyangCount is the index of the next part to show and is reset to 0 for every
     * word.
     */
    private String[] yinyangArray;
    private int yinyangCount;
    private RelativeLayout studyViewTutorialBGLayout;
    private TextView studyViewTutorialLabel;
    private TextView studyViewTutorialButton1;
    private TextView studyViewTutorialButton2;
    private TextView studyViewTutorialButton3;
    private TextView studyViewTutorialButton4;
    private TextView studyViewTutorialButton5;
    private TextView studyViewTutorialButton6;
    private RelativeLayout studyLeftTutorialBGView;
    private RelativeLayout studyRightTutorialBGView;
    private RelativeLayout studyCenterTutorialBGView;
    private TextView studyViewSettingButton;
    private RelativeLayout studyViewADView;
    private TextView studyViewADCloseButton;
    private Bitmap foreginBitmap;
    private Dialog dialog;

    private ImageView studyViewLeftView;
    private ImageView studyViewRightView;
    private ImageView studyViewCenterView;
    private RelativeLayout studyBGView;
    /**
     * Touch-down position shared by every touch handler in this class, zones and background alike.
     * ACTION_UP compares only the Y value against it.
     */
    private float mPosX;
    private float mPosY;
    /**
     * True while studyBGView sits at translation 0, false after a downward swipe has lowered it by
     * panNum. onResume and the upward swipe branches read it.
     */
    private boolean isPanFlag;
    /**
     * Pixel distance of the downward pan. onCreate and onResume set it to 120 at width 1080 and to
     * 80 at width 480; any other width keeps its current value, 90 at start.
     */
    private float panNum=90;
    /**
     * Start offset for the Chinese block in appendChineseWord, so the block slides 200 px down
     * into its laid-out place while it fades in.
     */
    private float apendChineseNum=-200;
    /**
     * Message 1 fades the picture block out, message 2 brings it back to full opacity, and message
     * 3 slides the panel in after inactivity.
     */
    private EffectInVisiableHandler mtimeHandler;
    private ImageView studyViewMImageView;
    private ImageView studyViewFImageView;
    private ImageView studyViewPLImageView;
  
    Timer longTimer;
 

    TimerTask task;

    private SoundPool sp;
    /**
     * Sound IDs that SoundPool.load returns in onCreate. yinyangControl passes them to playSound
     * for the matching marker.
     */
    private int musicm;
    private int musicf;
    private int musicpl;
   
    
    MediaPlayer mediaPlayer;
    /**
     * Set by a long press on the center zone after it fades the picture block out, so the next
     * center click fades the block back in instead of replaying the sound.
     */
    private boolean isLongClick;


	private Thread thread3;

     
    
	/**
	 * Text sizes that studyModel and firstStudyModel choose per screen width. A width that matches
	 * none of their branches keeps the previous values, which are 0 before the first match.
	 */
	private int foreginTypeFaceNum;
	private int chinesetypeFaceNum;


	/**
	 * Time in ms of the last back press that showed the exit toast. onKeyDown compares the next
	 * press against it.
	 */
	private long mExitTime;
  
	private final int MOBILE_QUERY = 1;
	private final int MOBILE_QUERY1 = 2;
	private final int MOBILE_QUERY2 = 3;
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Screen size goes into AppDelegate before any layout code below reads it. onResume
        // refreshes it, and openAllTapGesture sizes the zones from it.
        WindowManager  manage=getWindowManager();     
        Display disPlay=manage.getDefaultDisplay(); 
        AppDelegate.screenHeight=disPlay.getHeight();
        AppDelegate.screenWidth=disPlay.getWidth();
        
      
        // For example, a 1080 px wide screen gets panNum 120, while a 720 px screen keeps the
        // default 90.
        if (AppDelegate.screenWidth == 1080) {
            panNum = 120;

    	} else if (AppDelegate.screenWidth == 480) {
    		panNum = 80;
    	}

        
		// If the first inflate throws, the same layout is inflated once more; a second failure
		// propagates out of onCreate.
		try {
			
			setContentView(R.layout.activity_lux_study);
		} catch (Exception e) {
			setContentView(R.layout.activity_lux_study);
		}

        
        
    		ExitApplication.getInstance().addActivity(this);// 记录退出Activity

        // The background starts at rest, so the first onResume does not slide it.
        isPanFlag = true;
        AppDelegate.witchWordToLearn="0";
        
        dbHelper=new DBHelper(this);
        
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量  
      
       // Each load returns an ID at once while the sound itself loads asynchronously. The IDs are
       // stored and later handed to SoundPool.play.
       musicf=sp.load(this, R.raw.symbol_fr_f, 1);
       musicm= sp.load(this, R.raw.symbol_fr_m, 1);
       musicpl= sp.load(this, R.raw.symbol_fr_pl, 1);
          
       // resetAllParam is what assigns the tutorial hint views and the marker image views. It must
       // run before studyModel or any gesture handler reads them.
       resetAllParam();
       
		System.out.println("这里进入应该");
		
		
		
		studyBGView=(RelativeLayout)findViewById(R.id.studyBGView);
		// Swipes on the background reach bgAnimation even while the tap zones are closed, which is
		// how the background can be raised or lowered between words.
		studyBGView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return bgAnimation(event);
			}
		});

		// The panel is first due 15 s after creation. Each resetIdleTimer call removes that
		// message and posts one due 30 s from then.
		mtimeHandler = new EffectInVisiableHandler();
		Message msg = mtimeHandler.obtainMessage(3);
		mtimeHandler.sendMessageDelayed(msg, 1000 * 15);
		
		
		
		
    studyViewADView=(RelativeLayout)findViewById(R.id.studyViewADView);
    studyViewADView.setVisibility(View.INVISIBLE);
	// A zero-length animation parks the panel 2000 px above its place, so studyViewADViewAnimation
	// can slide it down from there.
	ObjectAnimator anim = ObjectAnimator.ofFloat(studyViewADView, "translationY", 0, -2000);
	anim.setDuration(0);
	AnimatorSet bouncer = new AnimatorSet();
	bouncer.play(anim);
	bouncer.start();
	
	
	studyViewADCloseButton=(TextView)findViewById(R.id.studyViewADCloseButton);
	studyViewADCloseButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			

			studyViewADViewCloseAnimation();
			
		}
	});
	
	
	
        // One asset font is loaded here for the two header buttons; the word texts, tutorial label
        // and dialogs load the same file again where they need it.
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
        studyViewSettingButton=(TextView)findViewById(R.id.studyViewSettingButton);
        studyViewSettingButton.setTypeface(chinesetypeFace);
        studyViewSettingButton.setTextSize(15);
        studyViewSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuxStudyActivity.this, LuxSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
             
            }
        });
        
        
        studyViewWordListButton=(TextView)findViewById(R.id.studyViewWordListButton);
        studyViewWordListButton.setTypeface(chinesetypeFace);
        studyViewWordListButton.setTextSize(15);
        studyViewWordListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuxStudyActivity.this, LuxWordLockList.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        
        // startActivity without finish keeps this activity on the back stack under the main
        // screen.
        studyViewBackButton = (ImageView) findViewById(R.id.studyViewBackButton);
        studyViewBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(LuxStudyActivity.this, PelrilioActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
               
            }
        });
        

       
     
        
        // With an empty word list nothing is shown and no tap zones are opened; only the header
        // buttons and the background swipe work.
        if(AppDelegate.studyWords.size()>0){

            if (AppDelegate.witchWordToLearn.equals("0")) {
                toStudyWord=AppDelegate.studyWords.get(0);
                studyCount=0;
            }else{
              
                toStudyWord=AppDelegate.studyWords.get(Integer.parseInt(AppDelegate.witchWordToLearn));
                studyCount=Integer.parseInt(AppDelegate.witchWordToLearn);
             
            }
             
     

            // A stored value of 0 selects the step-by-step tutorial, and any other value runs the
            // normal timed reveal for the first word.
            int isFirstStudy=dbHelper.selectIsFirstStudy();
            if (isFirstStudy!=0) {
            	
            studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());

			}else{
               // The tutorial layout is made visible here and stays up until tutorial button 6
               // hides it.
               studyViewTutorialBGLayout=(RelativeLayout)findViewById(R.id.studyViewTutorialBGLayout);
               studyViewTutorialBGLayout.setVisibility(View.VISIBLE);
				

            firstStudyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());
           
				
			}
      
        }
    }
    
    /**
     * Starts the reveal for one word. It closes the zones, builds the clear and blurred layers
     * from the word's picture, lays out both word blocks for the screen width, plays the sound and
     * hands off to hideBGView. Timing from this call: sound at once, the blur fade from 2 s to 2.5
     * s, the foreign word fading in from 3.5 s, a second sound at 3.8 s, the Chinese slide at 4.8
     * s and the zones reopened when that slide ends about 0.6 s later.
     */
    public void studyModel(String foreignWord,String chineseWord,String imagePath){
  
    	// The zones stay closed until appendChineseWord's animation ends, so a tap cannot start a
    	// second reveal while this one is still running.
    	closeAllTapGesture();
		 
    	// For imagePath "w1" this gives <external storage>/.PelrilioWord/w1.jpg. The same file feeds
    	// both the blur and the clear layer loaded by BitmapUtils.
    	String filePath= Environment.getExternalStorageDirectory()+"/.PelrilioWord/"+imagePath+".jpg";
    	System.out.println("filePath is "+filePath);
	    isLongClick=false;//长按动画没有执行发音操作的时候

       
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
		// that null is what the blur below receives.
		bitmap=BitmapFactory.decodeFile(filePath);
    	foreignImageView = (ImageView)findViewById(R.id.foreignImageView);
        // The foreign block shows the single-image drawable until appendChineseWord swaps in the
        // half-top drawable.
        foreginBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.single_image);
	    foreignImageView.setImageBitmap(foreginBitmap);

	    foreginLayout=(RelativeLayout)findViewById(R.id.foreginImageBGLayout);
	    // Both word blocks start transparent. appendLanguageWord fades in the foreign one, then
	    // appendChineseWord fades in the Chinese one.
	    foreginLayout.setAlpha(0f);
	    
	    
	    studyImageBGLayout =(RelativeLayout)findViewById(R.id.studyImageBGLayout);
	    
	    chineseLayout=(RelativeLayout)findViewById(R.id.chineseImageBGLayout);
	    
	    chineseLayout.setAlpha(0f);
	    
	    clearBGView = (ImageView)findViewById(R.id.studyClearImageBGView);      
		// A new BitmapUtils is made for every word, and resetAllParam clears the previous
		// instance's caches first. ARGB_8888 decodes the clear image at full colour depth.
		bitmapUtils = new BitmapUtils(LuxStudyActivity.this);
		bitmapUtils.configDefaultBitmapConfig(Config.ARGB_8888);
		bitmapUtils.display(clearBGView, filePath);

		studyImageBGView =(ImageView)findViewById(R.id.studyImageBGView);
		
		 // The blur layer starts fully opaque over the clear copy, and hideBGView later fades it
		 // to 0 to uncover the clear image.
		 studyImageBGView.setAlpha(1f);

		 Thread thread1=new Thread(){
				public void run(){
					
					// Any Exception or Throwable from the blur, OutOfMemoryError included, is
					// swallowed here. bm is then null, so no earlier word's bitmap is shown.
					bm = null;
					try {

						bm = new BlurTest().BoxBlurFilter(bitmap);
						
					} catch(Exception e){

 
						System.out.println(bm);

					}catch (Throwable e) {
						System.out.println("抓住了 "+e);
					}
					
				}
			};
	     // run() executes the body on the calling thread, so bm is already set, or null, when the
	     // next line puts it into the view.
	     thread1.run();
		 studyImageBGView.setImageBitmap(bm);
	

		 
    	 // Margins and widths are fixed pixel values chosen by the exact screen width. A width
    	 // that matches no branch leaves the inflated layout params in place and keeps the
    	 // previous text sizes.
    	 if (AppDelegate.screenWidth == 1080) {

           // One device model string gets its own margins and a fixed 820 by 200 box, at left
           // margin 130, for both text views.
           if (AppDelegate.diviceModel.equalsIgnoreCase("NX505J")) {
        	   
        	   RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               mp.setMargins(0, 340, 0, 0);
               studyImageBGLayout.setLayoutParams(mp);
               
               mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
               mp.setMargins(0, 200, 0, 0);
               chineseLayout.setLayoutParams(mp);
               

               // The same LayoutParams instance is set on both text views, so both get the same
               // size and margins.
               RelativeLayout.LayoutParams cp=new RelativeLayout.LayoutParams(820, 200);
               cp.setMargins(130, 0, 0, 0);
               chineseText=(MarqueeText)findViewById(R.id.chineseTextView);
               chineseText.setLayoutParams(cp);
               
               foreginText=(MarqueeText)findViewById(R.id.foreginTextView);
               foreginText.setLayoutParams(cp);

               foreginTypeFaceNum = 33;
               chinesetypeFaceNum = 20;

			} else {
				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(
						850, RelativeLayout.LayoutParams.WRAP_CONTENT);
				mp.setMargins(115, 184, 0, 0);
				studyImageBGLayout.setLayoutParams(mp);

				mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				mp.setMargins(0, 205, 0, 0);
				chineseLayout.setLayoutParams(mp);

				foreginTypeFaceNum = 33;
				chinesetypeFaceNum = 20;

			} 
     
    	} else if (AppDelegate.screenWidth == 720) {
    		
    		 RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
             mp.setMargins(85, 127, 0, 0);
             studyImageBGLayout.setLayoutParams(mp);
             
             mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
             mp.setMargins(0, 133, 0, 0);
             chineseLayout.setLayoutParams(mp);
             
             foreginTypeFaceNum = 30;
 			 chinesetypeFaceNum = 18;

		} else if (AppDelegate.screenWidth == 768) {
			RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(109, 127, 0, 0);
            studyImageBGLayout.setLayoutParams(mp);
            
            mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(0, 133, 0, 0);
            chineseLayout.setLayoutParams(mp);
            
            foreginTypeFaceNum = 30;
			 chinesetypeFaceNum = 18;

		} else if (AppDelegate.screenWidth == 800) {

			RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(125, 127, 0, 0);
            studyImageBGLayout.setLayoutParams(mp);
            
            mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(0, 133, 0, 0);
            chineseLayout.setLayoutParams(mp);
            
            foreginTypeFaceNum = 30;
			 chinesetypeFaceNum = 18;

			

		} else if (AppDelegate.screenWidth == 480) {

			RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(380, RelativeLayout.LayoutParams.WRAP_CONTENT);
			 mp.setMargins(50, 80, 0, 0);
	          studyImageBGLayout.setLayoutParams(mp);
	          
	          mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	          mp.setMargins(0, 92, 0, 0);
	          chineseLayout.setLayoutParams(mp);
	          
	          foreginTypeFaceNum = 30;
	 		 chinesetypeFaceNum = 18;

		} else if (AppDelegate.screenWidth == 540) {

			RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(440, RelativeLayout.LayoutParams.WRAP_CONTENT);
			 mp.setMargins(50, 80, 0, 0);
	          studyImageBGLayout.setLayoutParams(mp);
	          
	          mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	          mp.setMargins(0, 107, 0, 0);
	          chineseLayout.setLayoutParams(mp);

	          foreginTypeFaceNum = 30;
	 		  chinesetypeFaceNum = 18;


		}

    	
		// The text views are found again here because only one width branch assigns them, and the
		// code below needs them on every width.
		foreginText=(MarqueeText)findViewById(R.id.foreginTextView);
		foreginText.setText(foreignWord);
		Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

		foreginText.setTypeface(foreginTypeFace);
		foreginText.setTextColor(Color.rgb(75, 75, 75));
		foreginText.setTextSize(foreginTypeFaceNum);
	    
		
		chineseText=(MarqueeText)findViewById(R.id.chineseTextView);
		chineseText.setText(chineseWord);
		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
		chineseText.setTypeface(chinesetypeFace);
		chineseText.setTextColor(Color.rgb(75, 75, 75));
		chineseText.setTextSize(chinesetypeFaceNum);
		
		
		
		// First playback of the word's sound, heard while the picture is still blurred.
		initSound(toStudyWord.soundPath);

		hideBGView();
		
    }    
        
	@Override
	protected void onResume() {
		
	    // MobclickAgent.onResume is paired with MobclickAgent.onPause in onPause.
	    MobclickAgent.onResume(this);
	    
	    // The size may change while the activity is paused, so the screen size and panNum are
	    // computed again the same way as in onCreate.
	    WindowManager  manage=getWindowManager();     
        Display disPlay=manage.getDefaultDisplay(); 
        AppDelegate.screenHeight=disPlay.getHeight();
        AppDelegate.screenWidth=disPlay.getWidth();
        
      
        if (AppDelegate.screenWidth == 1080) {
            panNum = 120;

    	} else if (AppDelegate.screenWidth == 480) {
    		panNum = 80;
    	}
        
        // If the user left while the background was lowered, the zones are reopened.
        // imageViewAnimation then sees isPanFlag false, slides the background back up and sets the
        // flag to true.
        if (!isPanFlag) {
        	openAllTapGesture();
        	imageViewAnimation();
        	
		}

		super.onResume();
	}
    
    /**
     * Center-zone click. After a long press it fades the picture block back in and clears the
     * flag; otherwise it hides the center hint and replays the word's sound.
     */
    public OnClickListener toLearnThisWord(){
        OnClickListener toListenListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				if (isLongClick) {
					hideStudyImageBGLayout(0f, 1f);
					isLongClick=false;
					
					
				}else{
					
					// studyCenterTutorialBGView is assigned by resetAllParam, which onCreate runs
					// before any zone gets this listener.
					studyCenterTutorialBGView.setVisibility(View.INVISIBLE);
					initSound(toStudyWord.soundPath);		
		
				}
					
				
			}
		};
		return toListenListener;
    }
    
    
    /**
     * Long press on the center zone fades the picture block out and marks isLongClick. Returning
     * false reports the long click as not consumed.
     */
    public OnLongClickListener centerLongPress(){
    	OnLongClickListener longPressToListenListener=new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				hideStudyImageBGLayout(1f, 0f);
				isLongClick=true;
				return false;
			}
		};
		return longPressToListenListener;
    	
    }
    
    
    
    
    /**
     * Forward step. The same logic sits in toLearnNextWordInAndroid and in the right-zone tap
     * handler: increment, then either show that word or, past the end, open a closing dialog.
     */
    public OnClickListener toLearnNextWord(){
        OnClickListener toLearnNextWordListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				studyCount++;
				closeAllTapGesture();
				// Example: with 5 words and index 4 on screen, studyCount becomes 5, the test 5 <
				// 5 fails and a dialog opens. studyCount stays 5 until the dialog's restart button
				// sets it to 0.
				if(studyCount<AppDelegate.studyWords.size()){

					resetAllParam();
					toStudyWord=AppDelegate.studyWords.get(studyCount);
					studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());

				}else{

					// 8 is the value the center-hint branch of appendChineseWord passes on, so
					// after all three hints this branch is taken. It passes 9 and shows the longer
					// first-exam dialog instead of the short one.
					if(dbHelper.selectIsFirstStudy()==8){
						dbHelper.studyTutrialHalfFinished(9);
						showFirstExamAlertView();
					}else{
						showAlertView();
					}
				}
			}
		};
		return toLearnNextWordListener;
    }
    
    
/**
 * Forward step without a listener. The closing tutorial dialog calls it to move from the tutorial
 * word to the next word.
 */
public void toLearnNextWordInAndroid(){
	studyCount++;
	closeAllTapGesture();
	if(studyCount<AppDelegate.studyWords.size()){
		resetAllParam();
		toStudyWord=AppDelegate.studyWords.get(studyCount);
		studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());
	}else{
		if(dbHelper.selectIsFirstStudy()==8){
			dbHelper.studyTutrialHalfFinished(9);
			showFirstExamAlertView();
		}else{
			showAlertView();
		}
	}
	
	
    
    
}
    /**
     * Backward step. It mirrors the forward step, but the lower bound is 0 and a failed check
     * brings up an error dialog.
     */
    public OnClickListener toLearnPrevWord(){
        OnClickListener toLearnPrevWordListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				studyCount--;
				closeAllTapGesture();
				// Example: on index 0 studyCount becomes -1, the error dialog opens and studyCount
				// goes back to 0. The zones were closed just above, and the dialog's button
				// reopens them.
				if(studyCount>=0){

					resetAllParam();
					toStudyWord=AppDelegate.studyWords.get(studyCount);
					studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());


				}else{
					showErrorView();
					studyCount++;
				}
			}
		};
		return toLearnPrevWordListener;
    }

    
    //关闭手势
    public void closeAllTapGesture(){
    	
    	// Clearing the listeners and clickability makes the zones ignore taps while a reveal or a
    	// dialog is running. openAllTapGesture attaches fresh listeners again.
    	studyViewCenterView=(ImageView)findViewById(R.id.centerTouchImageView);
    	studyViewCenterView.setClickable(false);
    	studyViewCenterView.setOnClickListener(null);

    	studyViewCenterView.setOnLongClickListener(null);
    	studyViewCenterView.setLongClickable(false);
    	
    	studyViewRightView=(ImageView)findViewById(R.id.rightTouchImageView);
    	studyViewRightView.setClickable(false);
    	studyViewRightView.setOnClickListener(null);
    	studyViewRightView.setOnTouchListener(null);
    	
    	studyViewLeftView=(ImageView)findViewById(R.id.leftTouchImageView);
    	studyViewLeftView.setClickable(false);
    	studyViewLeftView.setOnClickListener(null);
    	studyViewLeftView.setOnTouchListener(null);
    }
    //打开手势
    public void openAllTapGesture(){
    
    	// Each call builds new listener objects and sets them, so repeated calls replace the
    	// listeners rather than add more.
    	studyViewCenterView=(ImageView)findViewById(R.id.centerTouchImageView);
    	studyViewCenterView.setClickable(true);
    	studyViewCenterView.setLongClickable(true);
    	studyViewCenterView.setOnClickListener(toLearnThisWord());
    	studyViewCenterView.setOnLongClickListener(centerLongPress());
    	studyViewCenterView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
		        // Returning true on ACTION_DOWN keeps the later MOVE and UP events of the gesture
		        // coming to this listener. A tap sets the value to false on ACTION_UP.
		        boolean bfalag = true; // 这里需要针对不同事件做处理，所以单独标记
		        // Every touch in a zone pushes the panel's appearance 30 s further out.
		        resetIdleTimer();
		        switch (event.getAction()) {

		        case MotionEvent.ACTION_DOWN: {
		            mPosX = event.getX();
		            mPosY = event.getY();

		            // A press schedules a fade of the picture block in 1 s, and EndTime on release
		            // cancels it and restores full opacity. Holding the center zone for over a
		            // second therefore hides the picture until the finger lifts.
		            StartTime();
		            break;

		        }
		        case MotionEvent.ACTION_MOVE: {

		            break;

		        }
		        case MotionEvent.ACTION_UP: {
		            float mCurrentPosX = event.getX();
		            float mCurrentPosY = event.getY();
		            EndTime();
		            // Vertical drift under 6 px counts as a tap and over 60 px as a swipe; drift
		            // in between does nothing. Example: down at y=300 and up at y=303 is a tap,
		            // while up at y=380 is a downward swipe of 80 px.
		            if (Math.abs(mPosY - mCurrentPosY) < 6) {
		            	
                        // A tap fades the picture block in from transparent, hides the center hint
                        // and replays the word's sound.
                        hideStudyImageBGLayout(0f, 1f);
                        studyCenterTutorialBGView.setVisibility(View.INVISIBLE);
                        initSound(toStudyWord.soundPath);		
		                bfalag = false;
		                
		            } else if (Math.abs(mPosY - mCurrentPosY) > 60) {

		                // Finger moved down (Y grew): close the zones and slide studyBGView down
		                // by panNum over 200 ms, with isPanFlag false marking the lowered
		                // position. Moving up reverses both steps while the view is lowered.
		                if (mCurrentPosY - mPosY > 0) {
		                	closeAllTapGesture();		                	
		                    isPanFlag = false;
		                	ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", 0, panNum);
		        			anim.setDuration(200);
		        			AnimatorSet bouncer = new AnimatorSet();
		        			bouncer.play(anim);
		        			bouncer.start();
		        		
		                } else if (mCurrentPosY - mPosY < 0 && !isPanFlag) {
		                	openAllTapGesture();
		                	 isPanFlag = true;
		                     ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", panNum, 0);
		             		anim.setDuration(200);
		             		AnimatorSet bouncer = new AnimatorSet();
		             		bouncer.play(anim);
		             		bouncer.start();
		                }

		            }

		            break;

		        }
		        default:
		        	break;
		        }
            
		        return bfalag;
            }
        });

	    
	    // Left zone. A tap steps back one word with the same bound check and error dialog as
	    // toLearnPrevWord, and swipes move the background as in the center zone.
	    studyViewLeftView=(ImageView)findViewById(R.id.leftTouchImageView);
	    studyViewLeftView.setClickable(true);
	    studyViewLeftView.setOnClickListener(toLearnPrevWord());
	    studyViewLeftView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

		        boolean bfalag = true; // 这里需要针对不同事件做处理，所以单独标记
		        resetIdleTimer();
		        switch (event.getAction()) {

		        // Unlike the center zone, a press here starts no hold timer, so holding the left
		        // or right zone never fades the picture.
		        case MotionEvent.ACTION_DOWN: {
		            mPosX = event.getX();
		            mPosY = event.getY();

		           
		            break;

		        }
		        case MotionEvent.ACTION_MOVE: {

		            break;

		        }

		        case MotionEvent.ACTION_UP: {
		            float mCurrentPosX = event.getX();
		            float mCurrentPosY = event.getY();

		            if (Math.abs(mPosY - mCurrentPosY) < 6) {
		            	  studyCount--;
		  				closeAllTapGesture();
		  				if(studyCount>=0){

		  					resetAllParam();
		  					toStudyWord=AppDelegate.studyWords.get(studyCount);
		  					studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());


		  				}else{
		  					showErrorView();
		  					studyCount++;
		  				}
		  				bfalag = false;
		            } else if (Math.abs(mPosY - mCurrentPosY) > 60) {
		            	System.out.println("大");
		                if (mCurrentPosY - mPosY > 0) {

		                	closeAllTapGesture();
		                    isPanFlag = false;
		                	ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", 0, panNum);
		        			anim.setDuration(200);
		        			AnimatorSet bouncer = new AnimatorSet();
		        			bouncer.play(anim);
		        			bouncer.start();
		                } else if (mCurrentPosY - mPosY < 0) {
		                	openAllTapGesture();
		                 
		                    isPanFlag = true;
		                    ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", panNum, 0);
		             		anim.setDuration(200);
		             		AnimatorSet bouncer = new AnimatorSet();
		             		bouncer.play(anim);
		             		bouncer.start();

		                }

		            }
		            break;
		        }
		        case MotionEvent.ACTION_CANCEL: {


		            break;

		        }
		        default:
		        	break;
		        }
		        return bfalag;
            }
        });

	    
	    // Right zone. A tap steps forward exactly as toLearnNextWord does, including the closing
	    // dialogs past the last word.
	    studyViewRightView=(ImageView)findViewById(R.id.rightTouchImageView);
	    studyViewRightView.setClickable(true);
	    studyViewRightView.setOnClickListener(toLearnNextWord());
	    studyViewRightView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
		        boolean bfalag = true; // 这里需要针对不同事件做处理，所以单独标记
		        resetIdleTimer();
		        switch (event.getAction()) {

		        case MotionEvent.ACTION_DOWN: {
		            mPosX = event.getX();
		            mPosY = event.getY();

		         
		            break;

		        }
		        case MotionEvent.ACTION_MOVE: {

		            break;

		        }

		        case MotionEvent.ACTION_UP: {
		            float mCurrentPosX = event.getX();
		            float mCurrentPosY = event.getY();

		            if (Math.abs(mPosY - mCurrentPosY) < 6) {
		            	
		            	studyCount++;
		            	System.out.println("走这里了");
		  				closeAllTapGesture();
		  				if(studyCount<AppDelegate.studyWords.size()){

		  					resetAllParam();
		  					toStudyWord=AppDelegate.studyWords.get(studyCount);
		  					studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());

		  				}else{

		  					if(dbHelper.selectIsFirstStudy()==8){
		  						dbHelper.studyTutrialHalfFinished(9);
		  						showFirstExamAlertView();
		  					}else{
		  						showAlertView();
		  					}
		  				}
		  				bfalag = false;
		            } else if (Math.abs(mPosY - mCurrentPosY) > 60) {
		            	System.out.println("大");
		                if (mCurrentPosY - mPosY > 0) {

		                	closeAllTapGesture();
		                    isPanFlag = false;
		                	ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", 0, panNum);
		        			anim.setDuration(200);
		        			AnimatorSet bouncer = new AnimatorSet();
		        			bouncer.play(anim);
		        			bouncer.start();
		                } else if (mCurrentPosY - mPosY < 0) {
		                	openAllTapGesture();
		                 
		                    isPanFlag = true;
		                    ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", panNum, 0);
		             		anim.setDuration(200);
		             		AnimatorSet bouncer = new AnimatorSet();
		             		bouncer.play(anim);
		             		bouncer.start();

		                }

		            }


		            break;
		        }
		        case MotionEvent.ACTION_CANCEL: {

		        	break;

		        }
		        default:
		        	break;
		        }
		        return bfalag; 
            }
        });


	    // The three zones split the width into equal thirds, each as tall as the screen. Integer
	    // division drops any remainder: 720 gives 240 px each, while 800 gives 266 px each,
	    // leaving 2 px.
	    int btnWidth=AppDelegate.screenWidth/3;
	    int btnHeight=AppDelegate.screenHeight;

	    // LinearLayout.LayoutParams are used, so the three zones are laid out by a LinearLayout
	    // parent.
	    LinearLayout.LayoutParams mp=new LinearLayout.LayoutParams(btnWidth, btnHeight);
	    studyViewLeftView.setLayoutParams(mp);
	    
	    mp=new LinearLayout.LayoutParams(btnWidth, btnHeight);
	    studyViewCenterView.setLayoutParams(mp);
	    
	    mp=new LinearLayout.LayoutParams(btnWidth, btnHeight);
	    studyViewRightView.setLayoutParams(mp);
	    
	    
        // The background listener is attached again with the same bgAnimation handling that
        // onCreate set.
        studyBGView=(RelativeLayout)findViewById(R.id.studyBGView);
		studyBGView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return bgAnimation(event);
			}
		});
	    
    }
 /**
  * Animates the alpha of the picture block from begin to end over 300 ms: (0, 1) fades it in, (1,
  * 0) fades it out and (1, 1) sets it to full opacity.
  */
 public void hideStudyImageBGLayout(float begin ,float end){

    		ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(studyImageBGLayout, "alpha", begin,end);
    		bgViewAnim.setDuration(300);
    		AnimatorSet bgAnim = new AnimatorSet();
    		bgAnim.play(bgViewAnim);
    		bgAnim.start();
		
	}
    
    /**
     * Waits 2 s so the blurred picture is seen, then fades it out over 500 ms to uncover the clear
     * copy. appendLanguageWord starts from the end of that animation.
     */
    public void hideBGView(){

    	new Handler().postDelayed(new Runnable(){
    		public void run() {
    		
    		ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(studyImageBGView, "alpha", 1f,0f);
    		bgViewAnim.setDuration(500);
    		AnimatorSet bgAnim = new AnimatorSet();
    		bgAnim.play(bgViewAnim);
    		bgAnim.addListener(new AnimatorListenerAdapter() {
    			
    			
    			@Override
    			public void onAnimationEnd(Animator animation) {
    				appendLanguageWord();				
    			}
    			
    		});
    		bgAnim.start();
    		}    	
    	}, 2000);
    	
    }
    /**
     * One second after the picture clears, fades the foreign-word block in over 300 ms. When that
     * ends, the Chinese stage is scheduled and the sound plays a second time.
     */
    public void appendLanguageWord(){

    	new Handler().postDelayed(new Runnable(){
    		public void run() {
    		   System.out.println("动画结束了");
    		   ObjectAnimator foreginViewAnim = ObjectAnimator.ofFloat(foreginLayout, "alpha", 0f,1f);
    		   foreginViewAnim.setDuration(300);
    		   AnimatorSet foreginAnim = new AnimatorSet();
    		   foreginAnim.play(foreginViewAnim);
    		   foreginAnim.addListener(new AnimatorListenerAdapter() {

     			
     			@Override
     			public void onAnimationEnd(Animator animation) {
     				
     				appendChineseWord();
     				
     				initSound(toStudyWord.soundPath);		
     						
     			}   			
     		});
     		foreginAnim.start();
    		}    	
    	}, 1000); 
    	

    	
    }
    /**
     * One second later it swaps the foreign block's image and slides the Chinese block down into
     * place while fading it in. It reopens the zones when both animations have ended, 600 ms in.
     */
    public void appendChineseWord(){
    	
    	new Handler().postDelayed(new Runnable(){
    		public void run() {
    		
    			
    			Bitmap halfTop=BitmapFactory.decodeResource(getResources(), R.drawable.half_top);
    			foreignImageView.setImageBitmap(halfTop);
    		    
    		    ObjectAnimator anim = ObjectAnimator.ofFloat(chineseLayout, "translationY", apendChineseNum, 0);
    		    ObjectAnimator anim2 = ObjectAnimator.ofFloat(chineseLayout, "alpha", 0f,1f);
    		    anim.setDuration(200);
    		    anim2.setDuration(600);

    			AnimatorSet bouncer = new AnimatorSet();
    			// with() starts both animations together, so the set ends with the longer, 600 ms
    			// fade.
    			bouncer.play(anim).with(anim2);
    			bouncer.addListener(new AnimatorListenerAdapter() {		
    				@Override
    				public void onAnimationEnd(Animator animation) {						

    					openAllTapGesture();

    				}					
    			});
    			bouncer.start();
    			
                // The value is used as a step counter. 5 shows the left-zone hint and passes 6, 6
                // shows the right hint and passes 7, 7 shows the center hint and passes 8, so
                // successive words show one hint each. Any other value shows none.
                int selectIsFirstStudyCount=dbHelper.selectIsFirstStudy();

		              if (selectIsFirstStudyCount==5) {

		      		    studyLeftTutorialBGView=(RelativeLayout)findViewById(R.id.studyLeftTutorialBGView);
		      		    studyLeftTutorialBGView.setVisibility(View.VISIBLE);
		                  dbHelper.studyTutrialHalfFinished(6);
		    		    
						
					}else if (selectIsFirstStudyCount==6) {
		               
		            	studyRightTutorialBGView=(RelativeLayout)findViewById(R.id.studyRightTutorialBGView);
		            	studyRightTutorialBGView.setVisibility(View.VISIBLE);
						
		            	dbHelper.studyTutrialHalfFinished(7);
		            
						
					}else if (selectIsFirstStudyCount==7) {
				
						studyCenterTutorialBGView=(RelativeLayout)findViewById(R.id.studyCenterTutorialBGView);
						studyCenterTutorialBGView.setVisibility(View.VISIBLE);
		                
						dbHelper.studyTutrialHalfFinished(8);
					}


				// The word's marker parts are read and the marker index starts again at 0. For
				// example, "m-pl" splits into "m" and "pl", and a null getYinYang would throw
				// here.
				yinyangArray=toStudyWord.getYinYang().split("-");
				yinyangCount=0;
    			
    		}    	
    	}, 1000);
    	

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lux_study, menu);
        return true;
    }

   

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings menu item is consumed with no further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Tutorial version of studyModel. It builds the same picture layers, layout and texts, but
     * plays no sound, starts no hideBGView chain and closes no zones; each stage instead waits for
     * a tutorial button, starting with button 1.
     */
    public void firstStudyModel(String foreignWord,String chineseWord,String imagePath){
    	 
    	String filePath= Environment.getExternalStorageDirectory()+"/.PelrilioWord/"+imagePath+".jpg";
    	System.out.println("filePath is "+chineseWord);
	    isLongClick=false;//长按动画没有执行发音操作的时候

		bitmap=BitmapFactory.decodeFile(filePath);
    	foreignImageView = (ImageView)findViewById(R.id.foreignImageView);
        foreginBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.single_image);
	    foreignImageView.setImageBitmap(foreginBitmap);

	    foreginLayout=(RelativeLayout)findViewById(R.id.foreginImageBGLayout);
	    foreginLayout.setAlpha(0f);
	    
	    
	    studyImageBGLayout =(RelativeLayout)findViewById(R.id.studyImageBGLayout);
	    
	    chineseLayout=(RelativeLayout)findViewById(R.id.chineseImageBGLayout);
	    chineseLayout.setAlpha(0f);
	    
	    clearBGView = (ImageView)findViewById(R.id.studyClearImageBGView);      
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Config.ARGB_8888);
		bitmapUtils.display(clearBGView, filePath);

	 	// The center zone is made clickable but gets no listeners until tutorial step 5 calls
	 	// openAllTapGesture.
	 	studyViewCenterView=(ImageView)findViewById(R.id.centerTouchImageView);
		studyViewCenterView.setClickable(true);
		studyViewCenterView.setLongClickable(true);

		studyImageBGView =(ImageView)findViewById(R.id.studyImageBGView);
		
		 studyImageBGView.setAlpha(1f);

		 // The blur has no try block here, so any Throwable from it propagates out of
		 // firstStudyModel and then out of onCreate.
		 Thread thread1=new Thread(){
				public void run(){
					bm = new BlurTest().BoxBlurFilter(bitmap);
					
				}
			};
     	 // As in studyModel, run() executes on the current thread, so bm is set before the view
     	 // reads it.
     	 thread1.run();

		 studyImageBGView.setImageBitmap(bm);
	

		 
    	 if (AppDelegate.screenWidth == 1080) {


             if (AppDelegate.diviceModel.equalsIgnoreCase("NX505J")) {
          	   
            	   RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                   mp.setMargins(0, 340, 0, 0);
                   studyImageBGLayout.setLayoutParams(mp);
                   
                   mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                   mp.setMargins(0, 200, 0, 0);
                   chineseLayout.setLayoutParams(mp);
                   

                   RelativeLayout.LayoutParams cp=new RelativeLayout.LayoutParams(820, 200);
                   cp.setMargins(130, 0, 0, 0);
                   chineseText=(MarqueeText)findViewById(R.id.chineseTextView);
                   chineseText.setLayoutParams(cp);
                   
                   foreginText=(MarqueeText)findViewById(R.id.foreginTextView);
                   foreginText.setLayoutParams(cp);

                   foreginTypeFaceNum = 33;
                   chinesetypeFaceNum = 20;
	
     			} else {
     				RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(
     						850, RelativeLayout.LayoutParams.WRAP_CONTENT);
     				mp.setMargins(115, 184, 0, 0);
     				studyImageBGLayout.setLayoutParams(mp);

     				mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
     				mp.setMargins(0, 205, 0, 0);
     				chineseLayout.setLayoutParams(mp);

     				foreginTypeFaceNum = 33;
     				chinesetypeFaceNum = 20;

     			} 
          
         	} else if (AppDelegate.screenWidth == 720) {
         		
         		 RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(85, 127, 0, 0);
                  studyImageBGLayout.setLayoutParams(mp);
                  
                  mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(0, 133, 0, 0);
                  chineseLayout.setLayoutParams(mp);
                  
                  foreginTypeFaceNum = 30;
      			  chinesetypeFaceNum = 18;

         	} else if (AppDelegate.screenWidth == 768) {
         		RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(109, 127, 0, 0);
                  studyImageBGLayout.setLayoutParams(mp);
                  
                  mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(0, 133, 0, 0);
                  chineseLayout.setLayoutParams(mp);
                  
                  foreginTypeFaceNum = 30;
      			  chinesetypeFaceNum = 18;

         	} else if (AppDelegate.screenWidth == 800) {

         		RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(125, 127, 0, 0);
                  studyImageBGLayout.setLayoutParams(mp);
                  
                  mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  mp.setMargins(0, 133, 0, 0);
                  chineseLayout.setLayoutParams(mp);
                  
                  foreginTypeFaceNum = 30;
      			  chinesetypeFaceNum = 18;

         	} else if (AppDelegate.screenWidth == 480) {


         		RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(380, RelativeLayout.LayoutParams.WRAP_CONTENT);
         		 mp.setMargins(50, 80, 0, 0);
     	          studyImageBGLayout.setLayoutParams(mp);
     	          
     	          mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
     	          mp.setMargins(0, 92, 0, 0);
     	          chineseLayout.setLayoutParams(mp);
     	          
     	          foreginTypeFaceNum = 30;
     	 		 chinesetypeFaceNum = 18;
         	} else if (AppDelegate.screenWidth == 540) {

     			RelativeLayout.LayoutParams mp=new RelativeLayout.LayoutParams(440, RelativeLayout.LayoutParams.WRAP_CONTENT);
     			 mp.setMargins(50, 80, 0, 0);
     	          studyImageBGLayout.setLayoutParams(mp);
     	          
     	          mp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
     	          mp.setMargins(0, 107, 0, 0);
     	          chineseLayout.setLayoutParams(mp);

     	          foreginTypeFaceNum = 30;
     	 		  chinesetypeFaceNum = 18;


     		}
    	
		foreginText=(MarqueeText)findViewById(R.id.foreginTextView);
		foreginText.setText(foreignWord);
		Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

		foreginText.setTypeface(foreginTypeFace);
		foreginText.setTextColor(Color.rgb(75, 75, 75));
		foreginText.setTextSize(foreginTypeFaceNum);
	    
		
		chineseText=(MarqueeText)findViewById(R.id.chineseTextView);
		chineseText.setText(chineseWord);
		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
		chineseText.setTypeface(chinesetypeFace);
		chineseText.setTextColor(Color.rgb(75, 75, 75));
		chineseText.setTextSize(chinesetypeFaceNum);
		
		chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");

		// The label and button 1 begin the chain. Each button's listener hides its button, shows
		// the next one and attaches that button's listener.
		studyViewTutorialLabel=(TextView)findViewById(R.id.studyViewTutorialLabel);
		studyViewTutorialLabel.setText("童鞋，欢迎学习新单词！请注意听单词发音");
		studyViewTutorialLabel.setTextSize(15);
		studyViewTutorialLabel.setTypeface(chinesetypeFace);
		studyViewTutorialLabel.setGravity(Gravity.CENTER);

		studyViewTutorialButton1=(TextView)findViewById(R.id.studyViewTutorialButton1);
		studyViewTutorialButton1.setClickable(true);
		studyViewTutorialButton1.setOnClickListener(studyViewTutorialButton1TouchUpInisde());

    }
    
  
   
    /**
     * Step 1 shows button 2, changes the label and plays the word's sound for the first time.
     */
    public OnClickListener studyViewTutorialButton1TouchUpInisde() {
		OnClickListener studyViewTutorialButton1TouchUpInsideListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				resetIdleTimer();
				System.out.println("按钮一点击了");
			     studyViewTutorialButton1.setVisibility(View.INVISIBLE);
			     
			     studyViewTutorialButton2=(TextView)findViewById(R.id.studyViewTutorialButton2);
			     studyViewTutorialButton2.setVisibility(View.VISIBLE);
			     studyViewTutorialButton2.setClickable(true);
			     studyViewTutorialButton2.setOnClickListener(studyViewTutorialButton2TouchUpInside());

				studyViewTutorialLabel.setText("有图有真相！接下来将为您展示新单词的形象啦~:)");
				Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
				studyViewTutorialLabel.setTypeface(chinesetypeFace);
				studyViewTutorialLabel.setGravity(Gravity.CENTER);
				
				initSound(toStudyWord.getSoundPath());
		
				
			}
		};
		return studyViewTutorialButton1TouchUpInsideListener;
	}
    /**
     * Step 2 uncovers the clear picture through firstImageToClearDelay; button 3 appears only when
     * that fade ends.
     */
    public OnClickListener studyViewTutorialButton2TouchUpInside() {
		OnClickListener studyViewTutorialButton2TouchUpInsideListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				firstImageToClearDelay();

			

			}
		};
		return studyViewTutorialButton2TouchUpInsideListener;
	}
   
    /**
     * After 100 ms it fades the blur layer out over 500 ms, and once that ends it swaps button 2
     * for button 3.
     */
    public void firstImageToClearDelay() {
 
	    	new Handler().postDelayed(new Runnable(){
	    		public void run() {
	
		    		ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(studyImageBGView, "alpha", 1f,0f);
		    		bgViewAnim.setDuration(500);
		    		AnimatorSet bgAnim = new AnimatorSet();
		    		bgAnim.play(bgViewAnim);
		    		bgAnim.addListener(new AnimatorListenerAdapter() {
		    			
		    			
		    			@Override
		    			public void onAnimationEnd(Animator animation) {
		    				
		    				studyViewTutorialButton2.setVisibility(View.INVISIBLE);
		    				studyViewTutorialButton3=(TextView)findViewById(R.id.studyViewTutorialButton3);
		    				studyViewTutorialButton3.setVisibility(View.VISIBLE);
		    				studyViewTutorialButton3.setClickable(true);
		    				studyViewTutorialButton3.setOnClickListener(studyViewTutorialButton3TouchUpInisde());
		    				
		    							
		    			}
		    			
		    		});
		    		bgAnim.start();
	    		}    	
	    	}, 100);
	    	

    }
  /**
   * Step 3 restarts the idle timer and fades the foreign word in.
   */
  public OnClickListener studyViewTutorialButton3TouchUpInisde() {
			OnClickListener studyViewTutorialButton3TouchUpInsideListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
      
					resetIdleTimer();
					
					 firstAppendLanguageWord();

				}
			};
			return studyViewTutorialButton3TouchUpInsideListener;
	}
  /**
   * After 200 ms it fades the foreign block in over 300 ms, then swaps button 3 for button 4 and
   * sets the label that comes before the second listen.
   */
  public void firstAppendLanguageWord(){
	  
	    	new Handler().postDelayed(new Runnable(){
	    		public void run() {
	    		   System.out.println("动画结束了");
	    		   ObjectAnimator foreginViewAnim = ObjectAnimator.ofFloat(foreginLayout, "alpha", 0f,1f);
	    		   foreginViewAnim.setDuration(300);
	    		   AnimatorSet foreginAnim = new AnimatorSet();
	    		   foreginAnim.play(foreginViewAnim);
	    		   foreginAnim.addListener(new AnimatorListenerAdapter() {

	     			@Override
	     			public void onAnimationEnd(Animator animation) {
	     				
	     				studyViewTutorialButton3.setVisibility(View.INVISIBLE);
	     				studyViewTutorialButton4=(TextView)findViewById(R.id.studyViewTutorialButton4);
	     				studyViewTutorialButton4.setVisibility(View.VISIBLE);
	     				studyViewTutorialButton4.setClickable(true);
	     				studyViewTutorialButton4.setOnClickListener(studyViewTutorialButton4TouchUpInisde());

	     				studyViewTutorialLabel.setText("下面将再次播放单词发音，为了加强学习效果，建议您跟读一遍！");
	     			
	     				Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
	     				studyViewTutorialLabel.setTypeface(chinesetypeFace);
	     				studyViewTutorialLabel.setGravity(Gravity.CENTER);

	     				
	     			}
	     			
	     		});
	     		foreginAnim.start();
	    		}    	
	    	}, 200); 
	  
  } 
  /**
   * Step 4 plays the sound again, swaps in button 5 and sets the label that comes before the
   * Chinese meaning.
   */
  public OnClickListener studyViewTutorialButton4TouchUpInisde() {
		OnClickListener studyViewTutorialButton4TouchUpInsideListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
      
				resetIdleTimer();
				

				initSound(toStudyWord.soundPath);
				
				studyViewTutorialButton4.setVisibility(View.INVISIBLE);
				studyViewTutorialButton5=(TextView)findViewById(R.id.studyViewTutorialButton5);
				studyViewTutorialButton5.setVisibility(View.VISIBLE);
				studyViewTutorialButton5.setClickable(true);
				studyViewTutorialButton5.setOnClickListener(studyViewTutorialButton5TouchUpInisde());
				

				studyViewTutorialLabel.setText("OK，您已经对此单词有了形象和声音上的认识。最后就让我们揭秘它的中文含义吧！");
				Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");
				studyViewTutorialLabel.setTypeface(chinesetypeFace);
				studyViewTutorialLabel.setGravity(Gravity.CENTER);
				
			}
		};
		return studyViewTutorialButton4TouchUpInsideListener;
}

    /**
     * Step 5 runs after 100 ms. It does the same Chinese slide as appendChineseWord with a literal
     * -200 offset, shows button 6, empties the label, prepares the markers and opens the zones.
     */
    public OnClickListener studyViewTutorialButton5TouchUpInisde() {
		OnClickListener studyViewTutorialButton5TouchUpInsideListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
	
				resetIdleTimer();


		    	new Handler().postDelayed(new Runnable(){
		    		public void run() {
		    		
		    			
		    			Bitmap halfTop=BitmapFactory.decodeResource(getResources(), R.drawable.half_top);
		    			foreignImageView.setImageBitmap(halfTop);
		    		    
		    		    ObjectAnimator anim = ObjectAnimator.ofFloat(chineseLayout, "translationY", -200, 0);
		    		    ObjectAnimator anim2 = ObjectAnimator.ofFloat(chineseLayout, "alpha", 0f,1f);
		    		    anim.setDuration(200);
		    		    anim2.setDuration(600);

		    			AnimatorSet bouncer = new AnimatorSet();
		    			bouncer.play(anim).with(anim2);
		    			bouncer.start();	
		    			
		    			studyViewTutorialButton5.setVisibility(View.INVISIBLE);
		    			studyViewTutorialButton6=(TextView)findViewById(R.id.studyViewTutorialButton6);
		    			studyViewTutorialButton6.setVisibility(View.VISIBLE);
		    			studyViewTutorialButton6.setClickable(true);
		    			studyViewTutorialButton6.setOnClickListener(studyViewTutorialButton6TouchUpInisde());

		    			
	    				studyViewTutorialLabel.setText("");
	    				yinyangArray=toStudyWord.getYinYang().split("-");
	    				yinyangCount=0;

		    			openAllTapGesture();
		    			
		    		}    	
		    	}, 100);


			}
		};
		return studyViewTutorialButton5TouchUpInsideListener;
    }

    /**
     * Step 6 ends the tutorial. It hides the tutorial layout, passes 5 to studyTutrialHalfFinished
     * so the next reveal's appendChineseWord takes the left-hint branch, and opens the closing
     * dialog.
     */
    public OnClickListener studyViewTutorialButton6TouchUpInisde() {
		OnClickListener studyViewTutorialButton6TouchUpInsideListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
	
				resetIdleTimer();

			 
				

				studyViewTutorialBGLayout.setVisibility(View.INVISIBLE);
				dbHelper.studyTutrialHalfFinished(5);

				
				showTutorialView();


			}
		};
		return studyViewTutorialButton6TouchUpInsideListener;
    }
    
     /**
      * Shows the marker for the part at yinyangCount, mapping "m", "f" and "pl" to their image and
      * sound. Other text, or an index past the end, does nothing. yinyangArray must already have
      * been set by appendChineseWord or tutorial step 5.
      */
     public void blockYinYangImage(){
 	    if (yinyangCount<yinyangArray.length) {   
	 	    if (yinyangArray[yinyangCount].equals("m")) {
	 	    	yinyangControl(studyViewMImageView,musicm);
	 	    	
			}else if (yinyangArray[yinyangCount].equals("f")) {
				yinyangControl(studyViewFImageView,musicf);
				
			}else if (yinyangArray[yinyangCount].equals("pl")) {
				yinyangControl(studyViewPLImageView,musicpl);

			}
     }
 }
     
    /**
     * Places the marker by its index among the parts, with the right margin shrinking by 50 px for
     * each later index: with 3 parts, indexes 0, 1 and 2 get 110, 60 and 10. It then makes the
     * marker visible at alpha 0, animates it and plays its sound. Combinations not listed, such as
     * 4 parts, keep the current margin.
     */
    public void yinyangControl(ImageView imageView,int soundName){

    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();//取控件当前的布局参数
    
		if (yinyangArray.length==1) {
		
			layoutParams.rightMargin=10;
			imageView.setLayoutParams(layoutParams);
			
		}else if (yinyangArray.length==2&&yinyangCount==0) {   
		 
			layoutParams.rightMargin=60;
			imageView.setLayoutParams(layoutParams);
			
		}else if (yinyangArray.length==2&&yinyangCount==1) {
			
			layoutParams.rightMargin=10;
			imageView.setLayoutParams(layoutParams);
			
		}else if (yinyangArray.length==3&&yinyangCount==0) {
		 
			layoutParams.rightMargin=110;
			imageView.setLayoutParams(layoutParams);
			
		}else if (yinyangArray.length==3&&yinyangCount==1) {
			
			layoutParams.rightMargin=60;
			imageView.setLayoutParams(layoutParams);
			
		}else if (yinyangArray.length==3&&yinyangCount==2) {
			
			layoutParams.rightMargin=10;
			imageView.setLayoutParams(layoutParams);
			
		}

		imageView.setAlpha(0f);
		imageView.setVisibility(View.VISIBLE);
		yinyangAnimation(imageView);
		playSound(soundName);

    }
    
     /**
      * After 100 ms it raises the marker 110 px while fading it in over 200 ms, then settles it to
      * -90 and then -100 in two 100 ms steps. Only when the whole 400 ms set ends does
      * yinyangCount move on, so a second call before then shows the same part again.
      */
     public void yinyangAnimation(ImageView uiView){
  	
		 final ImageView uiImageView=uiView;
		 
		 new Handler().postDelayed(new Runnable(){
		 public void run() {
			        ObjectAnimator anim = ObjectAnimator.ofFloat(uiImageView, "translationY", 0, -110);
	    		    ObjectAnimator anim2 = ObjectAnimator.ofFloat(uiImageView, "alpha", 0f,1f);
	    		    anim.setDuration(200);
	    		    anim2.setDuration(200);
	    		    
	    		    ObjectAnimator anim3 = ObjectAnimator.ofFloat(uiImageView, "translationY", -110, -90);
	    		    anim3.setDuration(100);
	    		    
	    		    ObjectAnimator anim4 = ObjectAnimator.ofFloat(uiImageView, "translationY", -90, -100);
	    		    anim4.setDuration(100);

	    			AnimatorSet bouncer = new AnimatorSet();
	    			
	    			// anim3 starts when the 200 ms rise ends, and anim4 when anim3 ends.
	    			bouncer.play(anim).with(anim2 ).before(anim3);
	    			bouncer.play(anim4).after(anim3);
	    			bouncer.start();
	    			
	    			// The listener is attached right after start() on the same thread, before the
	    			// set can end, so it still receives the end.
	    			bouncer.addListener(new AnimatorListenerAdapter() {
	    			
		    			@Override
		    			public void onAnimationEnd(Animator animation) {
		    				
		    				super.onAnimationEnd(animation);
		    				yinyangCount++;
		    				
	    				}
	    			});
	    			
		 }
	    }, 100);     	
  
     } 
     
    
  
    /**
     * Clears the view, then recycles the bitmap of the BitmapDrawable it held, if not yet
     * recycled. A drawable of another type fails the cast.
     */
    private void destoryMemoryOOM(ImageView view){

        BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
    	// The view drops its drawable before the bitmap is recycled, so it is not left drawing a
    	// recycled bitmap.
    	view.setImageResource(0);

    
        if (bitmapDrawable != null) {
        	
        	
        	    	
    	    Bitmap hisBitmap = bitmapDrawable.getBitmap();
            if (hisBitmap != null && ! hisBitmap.isRecycled()) {
            	
                System.out.println("销毁了");
                hisBitmap.recycle();
            }
        }
        		
        System.gc();
    }
    
    /**
     * Prepares for the next word. It drops the image caches, recycles the blurred bitmap shown in
     * studyImageBGView, closes the zones, hides both word blocks, the markers and the tutorial
     * hints, and finds again every view these steps and later taps use.
     */
    public void resetAllParam(){
    	
    	
    	// bitmapUtils is null before the first studyModel, so the first call from onCreate skips
    	// the cache clearing.
    	if (bitmapUtils!=null) {
			
    	bitmapUtils.clearCache();	
    	bitmapUtils.clearMemoryCache();
    	bitmapUtils.clearDiskCache();
    	}

        BlurTest blurTest = new BlurTest();
        blurTest.bitmapRecycle();
        
        onTrimMemory(TRIM_MEMORY_RUNNING_MODERATE);
    	
    	yinyangCount=0;
   

    	
    	if (foreginLayout!=null) {
    		foreginLayout=null;

		}
    	
    	if (studyImageBGLayout!=null) {
    		studyImageBGLayout=null;
		}

    	if (chineseLayout!=null) {
    		chineseLayout=null;
		}
    	

    	if (clearBGView!=null) {
    		clearBGView=null;
    		
		}
    	

    	if (studyImageBGView!=null) {
    		studyImageBGView=null;
    		
		}
       foreginLayout=(RelativeLayout)findViewById(R.id.foreginImageBGLayout);
     
       foreginLayout.setAlpha(0f);
        closeAllTapGesture();

        studyImageBGLayout =(RelativeLayout)findViewById(R.id.studyImageBGLayout);
      
        chineseLayout=(RelativeLayout)findViewById(R.id.chineseImageBGLayout);
        chineseLayout.setAlpha(0f);
        
        clearBGView = (ImageView)findViewById(R.id.studyClearImageBGView);
     
        studyImageBGView =(ImageView)findViewById(R.id.studyImageBGView);
        // This recycles the bitmap the last studyModel put into the view, which is bm, before a
        // new blur is made.
        destoryMemoryOOM(studyImageBGView);

        
        // The marker and hint views assigned here are the ones blockYinYangImage and the
        // center-zone handlers later use.
        studyViewMImageView=(ImageView)findViewById(R.id.studyViewMImageView);
        studyViewFImageView=(ImageView)findViewById(R.id.studyViewFImageView);
        studyViewPLImageView=(ImageView)findViewById(R.id.studyViewPLImageView);

        studyViewMImageView.setVisibility(View.INVISIBLE);
        studyViewFImageView.setVisibility(View.INVISIBLE);
        studyViewPLImageView.setVisibility(View.INVISIBLE);

        studyLeftTutorialBGView=(RelativeLayout)findViewById(R.id.studyLeftTutorialBGView);
        studyRightTutorialBGView=(RelativeLayout)findViewById(R.id.studyRightTutorialBGView);
        studyCenterTutorialBGView=(RelativeLayout)findViewById(R.id.studyCenterTutorialBGView);

        studyLeftTutorialBGView.setVisibility(View.INVISIBLE);
        studyRightTutorialBGView.setVisibility(View.INVISIBLE);
        studyCenterTutorialBGView.setVisibility(View.INVISIBLE);
   
    }
    
    /**
     * Teardown before leaving for the exam. It clears the image caches, resets the marker index
     * and recycles the blurred bitmap through its view.
     */
    public void setAllParamToNull(){
  
    	if (bitmapUtils!=null) {
			
        	bitmapUtils.clearCache();	
        	bitmapUtils.clearMemoryCache();
        	bitmapUtils.clearDiskCache();
    	}
    	
    	yinyangCount=0;
    	
    
		BlurTest blurTest = new BlurTest();
		blurTest.bitmapRecycle();

    	if (studyImageBGView!=null) {
    		
			destoryMemoryOOM(studyImageBGView);
		}

		
		setViewToNull(mediaPlayer);

		setViewToNull(bitmap);

		setViewToNull(foreginBitmap);

		setViewToNull(bm);

		setViewToNull(studyImageBGView);

		setViewToNull(clearBGView);

		setViewToNull(foreignImageView);

		setViewToNull(chineseImageView);

		setViewToNull(studyBGView);

		setViewToNull(foreginLayout);

		setViewToNull(chineseLayout);

		setViewToNull(studyImageBGLayout);

		setViewToNull(studyViewTutorialBGLayout);

		setViewToNull(studyLeftTutorialBGView);

		setViewToNull(studyRightTutorialBGView);

		setViewToNull(studyCenterTutorialBGView);

		setViewToNull(foreginText);

		setViewToNull(chineseText);

		setViewToNull(dbHelper);
		
		setViewToNull(toStudyWord);

		setViewToNull(studyViewTutorialLabel);

		setViewToNull(studyViewTutorialButton1);

		setViewToNull(studyViewTutorialButton2);

		setViewToNull(studyViewTutorialButton3);

		setViewToNull(studyViewTutorialButton4);

		setViewToNull(studyViewTutorialButton5);
		
		setViewToNull(studyViewTutorialButton6);

		setViewToNull(sp);

		setViewToNull(studyViewSettingButton);

		setViewToNull(studyViewWordListButton);

		setViewToNull(studyViewBackButton);

		setViewToNull(studyViewADCloseButton);

		setViewToNull(studyViewADView);

		setViewToNull(studyViewMImageView);

		setViewToNull(studyViewFImageView);

		setViewToNull(studyViewPLImageView);

		setViewToNull(studyLeftTutorialBGView);
		
		setViewToNull(studyRightTutorialBGView);
		
		setViewToNull(studyCenterTutorialBGView);

	   
	   System.gc();
		
    }
    
 public void setViewToNull(Object obj){
  }

	/**
	 * Closing dialog for the first finished set, with a longer explanation of the exam. Its two
	 * buttons act as in showAlertView.
	 */
	public void showFirstExamAlertView() {
	    
    	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题
    	dialog.setContentView(R.layout.customdialog);
    	
    	TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
    	dialogText.setText("您已经完成了一组单词的学习，立即测试下记忆效果如何？测试的时候，您可以通过一个单词的拼写、中文解释、发音或图像信息来选择与之匹配的选项。");
    	Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
    	dialogText.setTypeface(chinesetypeFace);
    	dialogText.setTextSize(16F);
    	dialogText.setTextColor(Color.rgb(75, 75, 75));

    	TextView leftButton = (TextView)dialog.findViewById(R.id.leftButton);
    	leftButton.setText("再学一遍");
    	leftButton.setTypeface(chinesetypeFace);
    	leftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Restart: reset the screen, go back to index 0 and run a fresh reveal of the
				// first word, which reopens the zones when it ends.
				resetAllParam();
				studyCount=0;
				toStudyWord=AppDelegate.studyWords.get(0);
				studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());		
			}
		});
    	
    	TextView rightButton = (TextView)dialog.findViewById(R.id.rightButton);
    	rightButton.setText("开始测试");
    	rightButton.setTypeface(chinesetypeFace);
    	rightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Exam: free the images, pass the word list to toExamWordInDB, mark exam mode in
				// AppDelegate and report "exam". Then LuxExamActivity opens and this activity
				// finishes.
				setAllParamToNull();
				dbHelper.toExamWordInDB(AppDelegate.studyWords);
				AppDelegate.examOrMemory="exam";
				dbHelper.setFeedBack("exam");
				dialog.dismiss();
	
                Intent intent = new Intent();
                intent.setClass(LuxStudyActivity.this, LuxExamActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                
                finish();
			}
		});
    	// Touches outside the dialog do not dismiss it.
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();

		
	}	
	

	/**
	 * Closing dialog with a short completion message. Its restart and exam buttons behave as in
	 * showFirstExamAlertView.
	 */
	public void showAlertView() {
	
	    
    	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题
    	dialog.setContentView(R.layout.customdialog);
    	
    	TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
    	dialogText.setText("您已经完成本组单词学习");
    	Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
    	dialogText.setTypeface(chinesetypeFace);
    	dialogText.setTextSize(16F);
    	dialogText.setTextColor(Color.rgb(75, 75, 75));
    	
    	TextView leftButton = (TextView)dialog.findViewById(R.id.leftButton);
    	leftButton.setText("再学一遍");
    	leftButton.setTypeface(chinesetypeFace);
    	leftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				resetAllParam();
				studyCount=0;
				toStudyWord=AppDelegate.studyWords.get(0);
				studyModel(toStudyWord.getForeignWord(),toStudyWord.getChineseWord(),toStudyWord.getImagePath());		
			}
		});
    	
    	TextView rightButton = (TextView)dialog.findViewById(R.id.rightButton);
    	rightButton.setText("开始测试");
        rightButton.setTypeface(chinesetypeFace);
		rightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				setAllParamToNull();

				dbHelper.toExamWordInDB(AppDelegate.studyWords);
				AppDelegate.examOrMemory="exam";
				dbHelper.setFeedBack("exam");
				dialog.dismiss();
				
                Intent intent = new Intent();
                intent.setClass(LuxStudyActivity.this, LuxExamActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                
                finish();
			
			}
		});
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();

		
	}  
	
	
	/**
	 * Shown when a step back is tried from the first word. Its button reopens the zones that the
	 * step attempt closed.
	 */
	public void showErrorView(){

    	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题
    	dialog.setContentView(R.layout.customdialogsingle);
    	
    	TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
    	dialogSingleText.setText("这已经是第一个单词了");
    	Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
     	dialogSingleText.setTypeface(chinesetypeFace);
    	dialogSingleText.setTextSize(16F);
    	dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
    	
    	TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
    	centerButton.setTypeface(chinesetypeFace);
    	centerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				openAllTapGesture();
				dialog.dismiss();
			}
		});
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
    	
    }
	
	
/**
 * Last tutorial message. Its button resets the screen and advances from the tutorial word through
 * toLearnNextWordInAndroid, which runs resetAllParam again itself.
 */
public void showTutorialView(){
	
    	final Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题
    	dialog.setContentView(R.layout.customdialogsingle);
    	
    	TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
    	dialogSingleText.setText("怎么样？这样的学习是不是很简单！后面还有更多更好玩的东东在等着你呢，加油吧！");
    	Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
     	dialogSingleText.setTypeface(chinesetypeFace);
    	dialogSingleText.setTextSize(16F);
    	dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
    	
    	TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
    	centerButton.setTypeface(chinesetypeFace);
    	centerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				resetAllParam();
				toLearnNextWordInAndroid();
			
				dialog.dismiss();
			}
		});
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();

    	
    }
	
	/**
	 * Plays the word's sound from external storage with a new MediaPlayer for each call. run()
	 * executes on the caller, so prepare() holds the calling thread until the file is ready. Each
	 * player releases itself when playback completes, and the field keeps only the most recent
	 * one. On any caught error the trace is printed and nothing plays.
	 */
	public void initSound(String path){
		
		 final String soundPath=path;

		    thread3 = new Thread() {
				public void run() {
					
					
					System.out.println("开始读了");
					// With soundPath "w1" and a language value "x", the file read is <external
					// storage>/.PelrilioWord/w1_x.mp3.
					String soundPathSS= Environment.getExternalStorageDirectory()+"/.PelrilioWord/"+soundPath+"_"+dbHelper.selectBookIsLearnLanguage()+".mp3";

				    mediaPlayer = new MediaPlayer();
				    try {

				    	mediaPlayer.setDataSource(soundPathSS);
				  
				    	mediaPlayer.prepare();
				    	mediaPlayer.start();

				    	mediaPlayer.setVolume(10, 10);
				    	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				    		
				    		@Override
				    		public void onCompletion(MediaPlayer mp) {
				    		
				    			System.out.println("MediaPlayer mp is "+mp);
				    			mp.release();
				    		}
				    	});

				    } catch (IOException e) {
				    	e.printStackTrace();
				    }catch (IllegalArgumentException e) {
				    	e.printStackTrace();
				    } catch (SecurityException e) {
				    	e.printStackTrace();
				    } catch (IllegalStateException e) {
				    	e.printStackTrace();
				    }
					
				};
			};
			thread3.run();
	
		
		

	}
	
	/**
	 * Plays a loaded sound once at full left and right volume, with priority 0, no loop and normal
	 * rate.
	 */
	public void playSound(int soundName){
		
		sp.play(soundName, 1, 1, 0, 0, 1);
		
	}
	
	/**
	 * Background version of the swipe logic. A tap under 6 px is reported as not consumed, swipes
	 * over 60 px lower or raise studyBGView by panNum, and drift in between is consumed with no
	 * effect. Unlike the zones, it leaves the idle timer alone.
	 */
	public boolean bgAnimation(MotionEvent event){
		

	        boolean bfalag = true; // 这里需要针对不同事件做处理，所以单独标记
	        switch (event.getAction()) {

	        case MotionEvent.ACTION_DOWN: {
	            mPosX = event.getX();
	            mPosY = event.getY();
	            break;

	        }
	        case MotionEvent.ACTION_MOVE: {

	            break;

	        }
	        case MotionEvent.ACTION_UP: {
	            float mCurrentPosX = event.getX();
	            float mCurrentPosY = event.getY();
	            if (Math.abs(mPosY - mCurrentPosY) < 6) {

	                System.out.println("小");   
	                bfalag = false;


	            } else if (Math.abs(mPosY - mCurrentPosY) > 60) {
	            	System.out.println("大");
	                if (mCurrentPosY - mPosY > 0) {
	                	 
	                	
	                	closeAllTapGesture();
	                    isPanFlag = false;
	                	System.out.println("下来了");
	                	ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", 0, panNum);
	        			anim.setDuration(200);
	        			AnimatorSet bouncer = new AnimatorSet();
	        			bouncer.play(anim);
	        			bouncer.start();
	                } else if (mCurrentPosY - mPosY < 0 && !isPanFlag) {

	                	 
	                	openAllTapGesture();
	                 
	                    isPanFlag = true;
	                    ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", panNum, 0);
	             		anim.setDuration(200);
	             		AnimatorSet bouncer = new AnimatorSet();
	             		bouncer.play(anim);
	             		bouncer.start();
	                }

	            }

	            break;

	        }

	        }

	        return bfalag;
		
	}
	
	/**
	 * Toggles the background. At rest it lowers the background by panNum and clears isPanFlag;
	 * when lowered it raises it back to 0 and sets the flag.
	 */
	public void imageViewAnimation(){
		
        if (isPanFlag) {
			 
    		
        	ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", 0, panNum);
    		anim.setDuration(200);
    		AnimatorSet bouncer = new AnimatorSet();
    		bouncer.play(anim);
    		bouncer.start();
        	isPanFlag = false;
		} else {
		
    		ObjectAnimator anim = ObjectAnimator.ofFloat(studyBGView, "translationY", panNum, 0);
     		anim.setDuration(200);
     		AnimatorSet bouncer = new AnimatorSet();
     		bouncer.play(anim);
     		bouncer.start();
     		isPanFlag = true;
			
		}

	}
	
	/**
	 * Back needs two presses within 2 s to exit through ExitApplication. Example: a press at 5000
	 * ms shows the toast and records 5000, then a press at 6500 ms, 1500 ms later, exits, while
	 * one at 7500 ms only shows the toast again. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isUsed=false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			
			if ((System.currentTimeMillis() - mExitTime) > 2000) { 
	            	
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	            mExitTime = System.currentTimeMillis();
			} else {
	          
				ExitApplication.getInstance().exit();
			}
			isUsed=true;	
		}else{
			isUsed=super.onKeyDown(keyCode, event);
		}
		return isUsed;
		
		
	}
	
	/**
	 * Returns false, so touches that no view took are left unconsumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
			System.out.println("点击了");	
		
		return false;
	}
	
	/**
	 * Reports "ad" to setFeedBack and slides the parked panel from -2000 down to 0 over 500 ms.
	 */
	public void studyViewADViewAnimation(){
	   	dbHelper.setFeedBack("ad");
		studyViewADView.setVisibility(View.VISIBLE);
	     ObjectAnimator anim = ObjectAnimator.ofFloat(studyViewADView, "translationY", -2000, 0);
	     anim.setDuration(500);
	     AnimatorSet bouncer = new AnimatorSet();
	 	 bouncer.play(anim);
	 	 bouncer.start();

	}
	

	/**
	 * Reports "adclose" and slides the panel 2000 px down over 500 ms, then restarts the 30 s idle
	 * timer so the panel can come back.
	 */
	public void studyViewADViewCloseAnimation(){
		dbHelper.setFeedBack("adclose");
		studyViewADView.setVisibility(View.VISIBLE);
		 ObjectAnimator anim = ObjectAnimator.ofFloat(studyViewADView, "translationY", 0,2000);
		 anim.setDuration(500);
	 	 AnimatorSet bouncer = new AnimatorSet();
		 bouncer.play(anim);
		 bouncer.start();
	
		 resetIdleTimer();
	}
	
	
	
	/**
	 * Created on the main thread in onCreate, so handleMessage runs on that thread and may change
	 * views.
	 */
	private class EffectInVisiableHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				hideStudyImageBGLayout(1f, 0f);
				Log.i("", "run**********************");
				break;
			case 2:
				hideStudyImageBGLayout(1f, 1f);
				break;
			case 3:
				studyViewADViewAnimation();
				break;

			default:
				break;
			}
		}

	}
	
	/**
	 * On a center-zone press it cancels any pending restore and schedules the fade-out message 1 s
	 * ahead.
	 */
	public void StartTime() {

		mtimeHandler.removeMessages(2);
		Message msg = mtimeHandler.obtainMessage(1);
		mtimeHandler.sendMessageDelayed(msg, 1000 * 1);
	

	}

	/**
	 * On a center-zone release it cancels the pending fade and posts the restore at once, so a
	 * press shorter than 1 s never fades the block.
	 */
	public void EndTime() {

		mtimeHandler.removeMessages(1);
		Message msg = mtimeHandler.obtainMessage(2);
		mtimeHandler.sendMessageDelayed(msg, 1000 * 0);
		

	}

	/**
	 * Replaces any pending panel message with one 30 s ahead. For example, a touch at 10 s after
	 * creation moves the panel's arrival from 15 s to 40 s.
	 */
	public void resetIdleTimer() {
		mtimeHandler.removeMessages(3);
		Message msg = mtimeHandler.obtainMessage(3);
		mtimeHandler.sendMessageDelayed(msg, 1000 * 30);
	}


	/**
	 * Recycles the decoded and blurred bitmaps if they are still live. The null and isRecycled
	 * checks cover a picture that failed to load and a bitmap resetAllParam already freed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (bitmap != null && !bitmap.isRecycled()) {
			
			
			System.out.println("学习页面 bitmsp 销毁");
			bitmap.recycle();
		}
		if (bm != null && !bm.isRecycled()) {
	
			bm.recycle();
		}

	}
	
	@Override
	public void onPause() {
	    // Ends the MobclickAgent session that onResume started.
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

}
