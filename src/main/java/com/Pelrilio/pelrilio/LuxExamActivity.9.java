package com.Pelrilio.pelrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;

public class LuxExamActivity extends Activity {
	private DBHelper dbHelper;
   private EffectInVisiableHandler mtimeHandler;
	private RelativeLayout examViewADView;
   private RelativeLayout examViewAllBGView;
	//抬起判断
	private boolean isPanFlag = true;
	
	private float panNum = 90;
	private int newWordCount = 0;
	 private int mCount = 0;
     
    float mDensity = 9.0f;
    
   
   public void showLessonFinishAlertView(){
		int bookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(bookId);
		String bookname = book.getChineseName();
		
		ArrayList alertArray = new ArrayList();
		alertArray=dbHelper.selectWordNumberWithBookInfo(this,book);
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        
        TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
        
        int lessonnum = 0;
        // Index 5 of alertArray holds the current lesson number. If that lesson reports 0 from
        // lessonIsLearning, the dialog names the previous lesson instead. A lesson number of 0
        // that is still learning leaves lessonnum at 0. parseInt throws on a non-numeric entry.
        if (dbHelper.lessonIsLearning(Integer.parseInt(""+alertArray.get(5))) == 0) {
            lessonnum = Integer.parseInt(""+alertArray.get(5)) - 1;
        }else if(Integer.parseInt(""+alertArray.get(5)) != 0){
            lessonnum = Integer.parseInt(""+alertArray.get(5));
        }
        dialogText.setText("您已经完成了第"+lessonnum+"课的"+dbHelper.selectWordIsLearnedNum(lessonnum)+"个单词记忆，立即开始之后的单词学习吧？");
        
        Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        
        dialogText.setTextSize(16);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        
        
        
        TextView leftButton = (TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setText("休息一下");
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	dialog.dismiss();
            	dbHelper.setFeedBack("main");
            	Intent intent = new Intent();
		        intent.setClass(LuxExamActivity.this, PelrilioActivity.class);
		        startActivity(intent);
		        // Must follow startActivity directly to replace the default transition with a
		        // fade.
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        finish();
            }
        });
        
        TextView rightButton = (TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setText("立即开始");
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	dialog.dismiss();
            	
            	// Set before startActivity so the lesson screen can read where it was opened from.
            	AppDelegate.goToWhichPage = "examPage";
            	Intent intent = new Intent();
		        intent.setClass(LuxExamActivity.this, LuxLessonActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        finish();
            }
        });
        // Only outside taps are blocked. The back key still cancels the dialog, which then runs
        // none of the button handlers and leaves this activity open.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
   	
   
   public void showMemoryFinishAlertView(){
		int bookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(bookId);
		String bookname = book.getChineseName();
		
		ArrayList alertArray = new ArrayList();
		alertArray=dbHelper.selectWordNumberWithBookInfo(this,book);
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
        dialogText.setText("您已经完成了单词记忆曲线，立即开始之后的单词学习吧？");
        
        Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        
        dialogText.setTextSize(16);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        
        TextView leftButton = (TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setText("休息一下");
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	dialog.dismiss();
            	dbHelper.setFeedBack("main");
            	Intent intent = new Intent();
		        intent.setClass(LuxExamActivity.this, PelrilioActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        finish();
            }
        });
        
        TextView rightButton = (TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setText("立即开始");
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	dialog.dismiss();
            	
            	AppDelegate.goToWhichPage = "examPage";
            	Intent intent = new Intent();
		        intent.setClass(LuxExamActivity.this, LuxLessonActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
   
   public void showFirstExamFinishedAlertView(){
		ArrayList alertArray = new ArrayList();
		
		int BookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(BookId);
		alertArray=dbHelper.selectWordNumberWithBookInfo(this,book);
		String bookname = book.getChineseName();
		//剩余单词数
		int normalCount = newWordCount;
		// Caps the offered count at index 8 minus index 9, shown in the finish dialog as
		// done/total. Example: newWordCount 20, total 50, done 40 gives 10. If done exceeds total,
		// the result is negative.
		if (normalCount>(Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9)))) {
			normalCount = Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9));;
		}
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText("您已经完成了本组测试，每组错词将重新进入下组测试。并且所有通过测试的单词，将根据艾宾浩斯记忆曲线原理在随后的测试中出现");
        
        Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        
        dialogSingleText.setTextSize(16);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        
        TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            	// The first-exam notice always chains into the exam-finish dialog. Dismissing
            	// first keeps two dialogs from being stacked.
            	showExamFinishAlertView();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
   
   
   public void showOutOfMemoryErrorView(){
       final Dialog dialog = new Dialog(this);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setContentView(R.layout.customdialogsingle);
       TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
       dialogSingleText.setText("休息一下吧");
       Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
       dialogSingleText.setTypeface(chinesetypeFace);
       
       dialogSingleText.setTextSize(16);
       dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
       
       TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
       centerButton.setTypeface(chinesetypeFace);
       centerButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        	   
        	   
        	// This dialog's only action closes the whole application through ExitApplication, not
        	// just this screen.
        	resetAllcWlW4Select1Param();
           	dialog.dismiss();
               ExitApplication.getInstance().exit();
           }
       });

       dialog.setCanceledOnTouchOutside(false);
       dialog.show();
	}
   
   
	
	public void showExamFinishAlertView(){
		ArrayList alertArray = new ArrayList();
		
		int BookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(BookId);
		alertArray=dbHelper.selectWordNumberWithBookInfo(this,book);
		String bookname = book.getChineseName();
		//剩余单词数
		int normalCount = newWordCount;
		if (normalCount>(Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9)))) {
			normalCount = Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9));;
		}
		
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText("恭喜您获得了"+normalCount+"个新单词的学习机会！"+"\n"+"《"+bookname+"》"+"第"+alertArray.get(5)+"课已完成 "+alertArray.get(9)+"/"+alertArray.get(8));
        
        Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        
        dialogSingleText.setTextSize(16);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        
        TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	
            	int bookId = dbHelper.selectWitchBookToLearn();
        		Book book = dbHelper.selectBookInfo(bookId);
        		ArrayList numberArray = new ArrayList();
        		numberArray = dbHelper.selectWordNumberWithBookInfo(LuxExamActivity.this,book);
        		// The lesson is read again from the database at click time. Both AppDelegate
        		// fields must be filled before the study activity starts.
        		AppDelegate.studyLesson = ""+(numberArray.get(5));
            	dbHelper.setFeedBack("study");
            	AppDelegate.studyWords = 
            			dbHelper.selectToLearnWord(newWordCount,AppDelegate.studyLesson,bookId);//选择学习单词
            	dialog.dismiss();
            	Intent intent = new Intent();
		        intent.setClass(LuxExamActivity.this, LuxStudyActivity.class);
		        startActivity(intent);
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		        finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
	
		
		

	//以某个点为中心左右摇摆
	private void imageViewShakeAnimation(View v){
		float rotate;
		// c cycles 0..4, and c == 4 swings the same as c == 0. If mCount overflows, the remainder
		// goes negative, and every nonzero c falls to the else branch (10 degrees).
		int c = mCount++ % 5;
        
        if(c == 0)
            rotate = 10;
        else if(c == 1)
            rotate = -15;
        else if(c == 2)
            rotate = 15;
        else if(c == 3)
            rotate = -10;
        else 
            rotate = 10;
        
        
        
        // The pivot is (mDensity * 10, mDensity * 15). With the default 9.0 this is (90, 135) px.
        RotateAnimation mra = new RotateAnimation(rotate, -rotate, mDensity*20.0f/2, mDensity*30.0f/2);
        RotateAnimation mrb = new RotateAnimation(-rotate, rotate, mDensity*20.0f/2, mDensity*30.0f/2);
        mra.setDuration(50);
        mrb.setDuration(50);
        
        v.startAnimation(mrb);
        v.startAnimation(mra);
	}
      
     public void examViewADViewAnimation(){
     	// isPanFlag is shared with imageViewAnimation. Clearing it here means the next pan
     	// animates the background back from panNum to 0.
     	isPanFlag = false;
     	dbHelper.setFeedBack("ad");
     	examViewADView.setVisibility(View.VISIBLE);
     	ObjectAnimator anim =ObjectAnimator.ofFloat(examViewADView,"translationY",-2000,0).setDuration(500);
         //动画的集合
         AnimatorSet bouncer =new AnimatorSet();
         bouncer.play(anim);
         bouncer.start();    
     	
     }
     public void examViewADViewCloseAnimation(){
     	isPanFlag = true;
     	dbHelper.setFeedBack("adclose");
     	// The view is left VISIBLE but moved 2000 px down, off screen. Closing restarts the idle
     	// timer, so the ad returns after another 30 s with no reset.
     	examViewADView.setVisibility(View.VISIBLE);
     	ObjectAnimator anim =ObjectAnimator.ofFloat(examViewADView,"translationY",0,2000).setDuration(500);
         //动画的集合
         AnimatorSet bouncer =new AnimatorSet();
         bouncer.play(anim);
         bouncer.start();    
         resetIdleTimer();
     }
     
     /**
      * Restarts the 30-second idle countdown (30 * 1000 = 30000 ms). Any pending message 3 is
      * removed first, so only one countdown is ever queued. If it runs out, the handler slides the
      * ad view in.
      */
     public void resetIdleTimer() {
     	mtimeHandler.removeMessages(3);
     	Message msg = mtimeHandler.obtainMessage(3);
     	mtimeHandler.sendMessageDelayed(msg, 30 * 1000);
         
     }  
    

     
     public void  imageViewAnimation(){
       	// Toggles the background between its rest position and panNum (90) px lower. isPanFlag
       	// records which way the next call moves it.
       	if (isPanFlag) {
   			
   			ObjectAnimator anim =ObjectAnimator.ofFloat(examViewAllBGView,"translationY",0,panNum).setDuration(200);
   		
   			//动画的集合
   			AnimatorSet bouncer =new AnimatorSet();
   			bouncer.play(anim);
   			bouncer.start(); 
   			
   			
   			isPanFlag = false;
   		} else {
   		
   			
   			ObjectAnimator anim =ObjectAnimator.ofFloat(examViewAllBGView,"translationY",panNum,0).setDuration(200);
   		
   			//动画的集合
   			AnimatorSet bouncer =new AnimatorSet();
   			bouncer.play(anim);
   			bouncer.start(); 
   			
   			isPanFlag = true;
   		}
       }
     
     
  	//第三方统计
	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired with the pause here, after the framework call.
		MobclickAgent.onPause(this);
	}
     

	/**
	 * Handles only what == 3, which is posted by resetIdleTimer and shows the ad view. Other codes
	 * are ignored. It runs on the looper of the thread that created it.
	 */
	private class EffectInVisiableHandler extends Handler {
     	@Override
     	public void handleMessage(Message msg) {
     		switch (msg.what) {
     		case 3: {
  
     			examViewADViewAnimation();
  
     			break;
     		}
     		default:break;
     		}
     	}
     }

}
