package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that presents exam questions. This part builds and scores the four-choice translation
 * question.
 */
public class LuxExamActivity extends Activity {
    private static BitmapUtils bitmapUtils;
	private MarqueeText examTranslationSelectLabelA;
	private MarqueeText examTranslationSelectLabelB;
	private MarqueeText examTranslationSelectLabelC;
	private MarqueeText examTranslationSelectLabelD;
    private ImageView examViewBlurBGView;
    private Bitmap bm;
	private RelativeLayout exam4Select1BGView;
	private ImageView examTranslationSelectLabelViewA;
	private ImageView examTranslationSelectLabelViewB;
	private ImageView examTranslationSelectLabelViewC;
	private ImageView examTranslationSelectLabelViewD;
	private RelativeLayout examTranslationQueaBGView;
    private ImageView examTranslationImageView;
    private Word examRightWord;
    private boolean speakerFlag;
    private ArrayList examWordOrderArray;
    private ArrayList examWordToSelectArray;
    private ArrayList examtips4Select1LabelArray;
    private ArrayList examtips4Select1LabelViewArray;
    private Word toSelectWord;
    private Bitmap bitmap;
    private boolean _questionIsChinese;
    private boolean isFinishedCanChoice;
    private boolean isAlwaysFinishedCanChoice;
    private ImageView examSpeakerImageViewTop;
    private MarqueeText examTranslationLabel;
    //字体大小
    private int foreginTypeFaceNum;
    private int chinesetypeFaceNum;
	/**
	 * Sets up one four-choice question: rightWord and three wrong words are dealt in random order
	 * onto labels A to D. When questionIsChinese is true the question shows the Chinese word and
	 * the answers show foreign words, otherwise the reverse. Each call resets both choice flags
	 * and rebuilds all lists.
	 */
	public void sdCW4Select1(Word rightWord,Word wrongWordA,Word wrongWordB,Word wrongWordC,boolean questionIsChinese) {
		isFinishedCanChoice=false;
		isAlwaysFinishedCanChoice=false;
		examRightWord = rightWord;
		
		_questionIsChinese=questionIsChinese;
		exam4Select1BGView = (RelativeLayout)this.findViewById(R.id.exam4Select1BGView);
		exam4Select1BGView.setVisibility(View.VISIBLE);
		examWordOrderArray = new ArrayList(); 
		examWordToSelectArray = new ArrayList();  
        
        examWordToSelectArray.add(rightWord);
        examWordToSelectArray.add(wrongWordA);
        examWordToSelectArray.add(wrongWordB);
        examWordToSelectArray.add(wrongWordC);
        
        examtips4Select1LabelArray = new ArrayList();
        examTranslationSelectLabelA = (MarqueeText) this.findViewById(R.id.examTranslationSelectLabelA);
        examTranslationSelectLabelB = (MarqueeText) this.findViewById(R.id.examTranslationSelectLabelB);
        examTranslationSelectLabelC = (MarqueeText) this.findViewById(R.id.examTranslationSelectLabelC);
        examTranslationSelectLabelD = (MarqueeText) this.findViewById(R.id.examTranslationSelectLabelD);
        examtips4Select1LabelArray.add(examTranslationSelectLabelA);
        examtips4Select1LabelArray.add(examTranslationSelectLabelB);
        examtips4Select1LabelArray.add(examTranslationSelectLabelC);
        examtips4Select1LabelArray.add(examTranslationSelectLabelD);
        
        examtips4Select1LabelViewArray = new ArrayList();
        examTranslationSelectLabelViewA = (ImageView) this.findViewById(R.id.examTranslationSelectLabelViewA);
        examTranslationSelectLabelViewB = (ImageView) this.findViewById(R.id.examTranslationSelectLabelViewB);
        examTranslationSelectLabelViewC = (ImageView) this.findViewById(R.id.examTranslationSelectLabelViewC);
        examTranslationSelectLabelViewD = (ImageView) this.findViewById(R.id.examTranslationSelectLabelViewD);
        // Top, middle, middle and bottom boards frame the stack. The green and red variants chosen
        // in the tap handler follow the same pattern per label.
        examTranslationSelectLabelViewA.setImageResource(getResources().getIdentifier("glass_board_four_top_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewB.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewC.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewD.setImageResource(getResources().getIdentifier("glass_board_four_bottom_white", "drawable", "com.Pelrilio.pelrilio"));
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewA);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewB);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewC);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewD);
        
        // Only these pixel widths get explicit geometry. For any other width no branch runs: the
        // views keep their inflated layout, and both font sizes keep their previous values, 0 if
        // no branch has ever run.
        if (AppDelegate.screenWidth==1080){
        	// This model gets a wrap-content panel shifted right 128 and down 180. Other 1080-wide
        	// screens get a fixed 850 width with a 115 left margin.
        	if(AppDelegate.diviceModel.equalsIgnoreCase("NX505J")){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        			RelativeLayout.LayoutParams.WRAP_CONTENT);
            	mp.setMargins(128, 180, 0, 0);
                exam4Select1BGView.setLayoutParams(mp);
                foreginTypeFaceNum=33;
                chinesetypeFaceNum=20;
        	}
        	else{
     RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(850,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(115, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            foreginTypeFaceNum=33;
            chinesetypeFaceNum=20;
        	}
        }else if (AppDelegate.screenWidth==720){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(550,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(88, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            RelativeLayout.LayoutParams	mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp1.setMargins(0, 400, 0, 0);
            // The board image and its label share one LayoutParams so the text sits exactly over
            // its board. Rows are 120 high at top margins 400, 520, 640 and 760, so each row
            // starts where the one above ends.
            examTranslationSelectLabelViewA.setLayoutParams(mp1);
            examTranslationSelectLabelA.setLayoutParams(mp1);
            RelativeLayout.LayoutParams	mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp2.setMargins(0, 520, 0, 0);
            examTranslationSelectLabelViewB.setLayoutParams(mp2);
            examTranslationSelectLabelB.setLayoutParams(mp2);
            RelativeLayout.LayoutParams	mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp3.setMargins(0, 640, 0, 0);
            examTranslationSelectLabelViewC.setLayoutParams(mp3);
            examTranslationSelectLabelC.setLayoutParams(mp3);
            RelativeLayout.LayoutParams	mp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp4.setMargins(0, 760, 0, 0);
            examTranslationSelectLabelViewD.setLayoutParams(mp4);
            examTranslationSelectLabelD.setLayoutParams(mp4);
            foreginTypeFaceNum=30;
            chinesetypeFaceNum=18;
        }else if (AppDelegate.screenWidth==768){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(550,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(109, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            RelativeLayout.LayoutParams	mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp1.setMargins(0, 400, 0, 0);
            examTranslationSelectLabelViewA.setLayoutParams(mp1);
            examTranslationSelectLabelA.setLayoutParams(mp1);
            RelativeLayout.LayoutParams	mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp2.setMargins(0, 520, 0, 0);
            examTranslationSelectLabelViewB.setLayoutParams(mp2);
            examTranslationSelectLabelB.setLayoutParams(mp2);
            RelativeLayout.LayoutParams	mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp3.setMargins(0, 640, 0, 0);
            examTranslationSelectLabelViewC.setLayoutParams(mp3);
            examTranslationSelectLabelC.setLayoutParams(mp3);
            RelativeLayout.LayoutParams	mp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp4.setMargins(0, 760, 0, 0);
            examTranslationSelectLabelViewD.setLayoutParams(mp4);
            examTranslationSelectLabelD.setLayoutParams(mp4);
            foreginTypeFaceNum=30;
            chinesetypeFaceNum=18;
        }else if (AppDelegate.screenWidth==800){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(550,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(125, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            RelativeLayout.LayoutParams	mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp1.setMargins(0, 400, 0, 0);
            examTranslationSelectLabelViewA.setLayoutParams(mp1);
            examTranslationSelectLabelA.setLayoutParams(mp1);
            RelativeLayout.LayoutParams	mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp2.setMargins(0, 520, 0, 0);
            examTranslationSelectLabelViewB.setLayoutParams(mp2);
            examTranslationSelectLabelB.setLayoutParams(mp2);
            RelativeLayout.LayoutParams	mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp3.setMargins(0, 640, 0, 0);
            examTranslationSelectLabelViewC.setLayoutParams(mp3);
            examTranslationSelectLabelC.setLayoutParams(mp3);
            RelativeLayout.LayoutParams	mp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,120);
        	mp4.setMargins(0, 760, 0, 0);
            examTranslationSelectLabelViewD.setLayoutParams(mp4);
            examTranslationSelectLabelD.setLayoutParams(mp4);
            foreginTypeFaceNum=30;
            chinesetypeFaceNum=18;
        }else if (AppDelegate.screenWidth==480){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(380,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(50, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            RelativeLayout.LayoutParams	mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,80);
        	mp1.setMargins(0, 300, 0, 0);
            // Same stacking scaled down: 80-high rows at 300, 380, 460 and 540.
            examTranslationSelectLabelViewA.setLayoutParams(mp1);
            examTranslationSelectLabelA.setLayoutParams(mp1);
            RelativeLayout.LayoutParams	mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,80);
        	mp2.setMargins(0, 380, 0, 0);
            examTranslationSelectLabelViewB.setLayoutParams(mp2);
            examTranslationSelectLabelB.setLayoutParams(mp2);
            RelativeLayout.LayoutParams	mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,80);
        	mp3.setMargins(0, 460, 0, 0);
            examTranslationSelectLabelViewC.setLayoutParams(mp3);
            examTranslationSelectLabelC.setLayoutParams(mp3);
            RelativeLayout.LayoutParams	mp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,80);
        	mp4.setMargins(0, 540, 0, 0);
            examTranslationSelectLabelViewD.setLayoutParams(mp4);
            examTranslationSelectLabelD.setLayoutParams(mp4);
            foreginTypeFaceNum=30;
            chinesetypeFaceNum=18;
        }else if (AppDelegate.screenWidth==540){
        	RelativeLayout.LayoutParams	mp = new RelativeLayout.LayoutParams(440,RelativeLayout.LayoutParams.WRAP_CONTENT);
        	mp.setMargins(50, 0, 0, 0);
            exam4Select1BGView.setLayoutParams(mp);
            RelativeLayout.LayoutParams	mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,100);
        	mp1.setMargins(0, 350, 0, 0);
            // 100-high rows at 350, 450, 550 and 650.
            examTranslationSelectLabelViewA.setLayoutParams(mp1);
            examTranslationSelectLabelA.setLayoutParams(mp1);
            RelativeLayout.LayoutParams	mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,100);
        	mp2.setMargins(0, 450, 0, 0);
            examTranslationSelectLabelViewB.setLayoutParams(mp2);
            examTranslationSelectLabelB.setLayoutParams(mp2);
            RelativeLayout.LayoutParams	mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,100);
        	mp3.setMargins(0, 550, 0, 0);
            examTranslationSelectLabelViewC.setLayoutParams(mp3);
            examTranslationSelectLabelC.setLayoutParams(mp3);
            RelativeLayout.LayoutParams	mp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,100);
        	mp4.setMargins(0, 650, 0, 0);
            examTranslationSelectLabelViewD.setLayoutParams(mp4);
            examTranslationSelectLabelD.setLayoutParams(mp4);
            foreginTypeFaceNum=30;
            chinesetypeFaceNum=18;
        }

       
        // The image path is relative to the .PelrilioWord folder on external storage, with .jpg
        // appended.
        String filePath=Environment.getExternalStorageDirectory()+"/.PelrilioWord/"+rightWord.getImagePath()+".jpg"; 
        
        System.out.println("filePath is "+filePath);
        try{
        	
        	// Throwable is caught so an OutOfMemoryError while decoding shows the error view
        	// instead of ending the activity. On a throw, bitmap keeps its value from the previous
        	// question.
        	bitmap = BitmapFactory.decodeFile(filePath);
        }catch(Throwable e){
        	this.showOutOfMemoryErrorView();
        	System.out.println("抓住了 "+e);
        }
        	examTranslationImageView = (ImageView) this.findViewById(R.id.examTranslationImageView);
        	// The same file is displayed through BitmapUtils. The bitmap decoded above only feeds
        	// the blurred background.
        	bitmapUtils = new BitmapUtils(this);
        	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        	bitmapUtils.display(examTranslationImageView, filePath);
                
           
        examViewBlurBGView = (ImageView)this.findViewById(R.id.examViewBlurBGView);
        examViewBlurBGView.setAlpha(1.0f);
        Thread thread1 = new Thread() {
            @Override
            public void run() {
          try{
        	  bm =new BlurTest().BoxBlurFilter(bitmap);
          }catch(Exception e){
        	  System.out.println("try catch BlurTest.BoxBlurFilter(bitmap)");
          }catch(Throwable e){	  
          	  LuxExamActivity.this.showOutOfMemoryErrorView();
          	  System.out.println("抓住了 "+e);
              }
        }
        };
        // run() executes the blur on this thread rather than starting a new one, so bm is already
        // assigned when setImageBitmap reads it below. If the blur throws, bm keeps whatever it
        // held before.
        thread1.run();
        examViewBlurBGView.setAlpha(1f);
        examViewBlurBGView.setImageBitmap(bm);
        speakerFlag=true;
        examSpeakerImageViewTop = (ImageView) this.findViewById(R.id.examSpeakerImageViewTop);
        examSpeakerImageViewTop.setVisibility(View.VISIBLE);
        AnimationDrawable frameAnim = new AnimationDrawable();  
        // Eight frames of 150 ms in the order 0-1-2-3-2-1-0-1 give one 1200 ms cycle.
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_0), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_2), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_3), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_2), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1), 150); 
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_0), 150);  
        frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1), 150); 
        examSpeakerImageViewTop.setImageDrawable(frameAnim);
        frameAnim.start(); 
        this.firstInitSound(rightWord.soundPath);
        examTranslationLabel = (MarqueeText) this.findViewById(R.id.examTranslationLabel);
        if(questionIsChinese){
        	examTranslationLabel.setText(rightWord.getChineseWord());
        	 Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
             examTranslationLabel.setTypeface(chinesetypeFace);
             // setTextSize takes scaled pixels, so the 18 or 20 set above are sp values, not raw
             // pixels.
             examTranslationLabel.setTextSize(chinesetypeFaceNum);
        }else{
        examTranslationLabel.setText(rightWord.getForeignWord());
        Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
        examTranslationLabel.setTypeface(foreginTypeFace);
        examTranslationLabel.setTextSize(foreginTypeFaceNum);
        }
        examTranslationLabel.setTextColor(Color.rgb(75, 75, 75));
       
        
        examTranslationQueaBGView = (RelativeLayout) this.findViewById(R.id.examTranslationQueaBGView);
        examTranslationQueaBGView.setVisibility(View.INVISIBLE);
        // Returning true consumes the whole touch sequence, so the handler sees every event and no
        // default click handling runs.
        examTranslationQueaBGView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

            	LuxExamActivity.this.allExamBGViewAnimation(v,event);
                return true;
            }
        });
   
        // Deal the four words onto the labels in random order
        for (int i = 0;i<4;i++){
        	 Random random = new Random();
        	 // Picking from a list that shrinks by one each pass keeps x in bounds. The first pass
        	 // uses nextInt(4) and the last uses nextInt(1), which always takes the single word
        	 // left. The four words end up in random order across labels A to D.
        	 int x = random.nextInt(4-i);
        	 toSelectWord = (Word) examWordToSelectArray.get(x);
        	 // Entries are added in label order, so entry i is the word shown on label A, B, C or
        	 // D for i = 0 to 3.
        	 examWordOrderArray.add(toSelectWord);  
        	 // Answers are shown in the other language from the question. Each label also gets the
        	 // tag 1001+i (A=1001 through D=1004), and the tap handler switches on those values.
        	 if(questionIsChinese){
        		 ((TextView)examtips4Select1LabelArray.get(i)).setText(toSelectWord.getForeignWord());
        		 Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
        	 }else{
        		 ((TextView)examtips4Select1LabelArray.get(i)).setText(toSelectWord.getChineseWord());
        		 Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTypeface(chinesetypeFace);
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTextSize(chinesetypeFaceNum);
        	 }     			        	
        	 ((TextView)examtips4Select1LabelArray.get(i)).setTextColor(Color.rgb(75, 75, 75));
        	 ((TextView)examtips4Select1LabelArray.get(i)).setClickable(true);
        	 ((TextView)examtips4Select1LabelArray.get(i)).setTag(1001+i);   	
        	 ((TextView)examtips4Select1LabelArray.get(i)).setOnTouchListener(new View.OnTouchListener() {
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {
   
                 	LuxExamActivity.this.allExamBGViewAnimation(v,event);
                     return true;
                 }
             });     
        	 // The removal must come after the get and before the next pass. Without it the same
        	 // word could be dealt twice, and the list would no longer hold 4-i entries.
        	 examWordToSelectArray.remove(x);
      }//end for

	}//end func sdCW4Select1(Word rightWord,Word wrongWordA,Word wrongWordB,Word wrongWordC,boolean questionIsChinese)

	/**
	 * Scores a tap on one answer label. The expected text is the right word in the answer
	 * language, which matches what the deal loop wrote onto the labels.
	 */
	public void tapSdCW4Select1ExamTranslationImage(View view) {
		String toString;
		if(_questionIsChinese){
			toString=examRightWord.getForeignWord();
		}else{
			toString=examRightWord.getChineseWord();
		}
		// The tag must be set and numeric. A missing tag throws a NullPointerException and a
		// non-numeric one a NumberFormatException. Tags outside 1001 to 1004 fall through with no
		// effect.
		if (Integer.parseInt(view.getTag().toString())==1001) {
			// The answer is judged by text, not by which Word was dealt. A wrong word whose text
			// equals the right word's text is also accepted as right.
			if (examTranslationSelectLabelA.getText().equals(toString)) {
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelA, examTranslationSelectLabelViewA,"glass_board_four_top_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelA,
						examTranslationSelectLabelViewA,"glass_board_four_top_red",1001,examRightWord);
			}
		} else if (Integer.parseInt(view.getTag().toString())==1002) {
			if (examTranslationSelectLabelB.getText().equals(toString)){
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelB, examTranslationSelectLabelViewB,"glass_board_four_middle_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelB,
						examTranslationSelectLabelViewB,"glass_board_four_middle_red",1002,examRightWord);
			}
		}else if (Integer.parseInt(view.getTag().toString())==1003) {
			if (examTranslationSelectLabelC.getText().equals(toString)){
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelC, examTranslationSelectLabelViewC,"glass_board_four_middle_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelC,
						examTranslationSelectLabelViewC,"glass_board_four_middle_red",1003,examRightWord);
			}
		}else if (Integer.parseInt(view.getTag().toString())==1004) {
			if (examTranslationSelectLabelD.getText().equals(toString)){	
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelD, examTranslationSelectLabelViewD,"glass_board_four_bottom_green",examRightWord);		
			} else {
				this.examTranslationWrong(examTranslationSelectLabelD,
						examTranslationSelectLabelViewD,"glass_board_four_bottom_red",1004,examRightWord);
			}
		}
	}//end func tapSdCW4Select1ExamTranslationImage(View view)
}//class LuxExamActivity
