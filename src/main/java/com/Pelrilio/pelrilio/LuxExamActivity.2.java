package com.Pelrilio.pelrilio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import java.util.ArrayList;
import java.util.Random;

public class LuxExamActivity extends Activity{

	private int testLevel = 0;//test level is 0,1,2,4,5,6,7,8
	
	private DBHelper dbHelper;
	private ArrayList tempWrongWordArray;
	private Word toExamWord;
	private Word toSelectWord;
	
	private Word examRightWord;
	private boolean isChineseToForeign;
	
	private boolean _questionIsChinese;
	private RelativeLayout exam4Select1BGView;
	
	private boolean isFinishedCanChoice;
	private boolean isAlwaysFinishedCanChoice;
	
	/**
	 * Index i here matches label i in examtips4Select1LabelArray; the shuffle loop below fills it
	 * in screen order.
	 */
	private ArrayList examWordOrderArray;//存放问题的有序数组
	/**
	 * The right word always goes in first, at index 0. The shuffle loop then empties this list, so
	 * it holds nothing once setup ends.
	 */
	private ArrayList examWordToSelectArray;//存放参与选择的word的有序数组
	
	private MarqueeText examTranslationSelectLabelA;
	private MarqueeText examTranslationSelectLabelB;
	private MarqueeText examTranslationSelectLabelC;
	private MarqueeText examTranslationSelectLabelD;
	
	private ArrayList examtips4Select1LabelArray;
	private ImageView examTranslationSelectLabelViewA;
	private ImageView examTranslationSelectLabelViewB;
	private ImageView examTranslationSelectLabelViewC;
	private ImageView examTranslationSelectLabelViewD;
	
	private ArrayList examtips4Select1LabelViewArray;
	
	private RelativeLayout examTranslationSelectBGView;
	
	private ImageView examViewBlurBGView;
	private Bitmap bm;
    private Bitmap bitmap;
	private int foreginTypeFaceNum;
	private int chinesetypeFaceNum;
	private MarqueeText examTranslationLabel;
	private ImageView examTranslationImageView;
	private ImageView examSpeakerImageViewTop;
	private static  BitmapUtils bitmapUtils;
	
	
	
    
	public void functionChoice(Word examWord){//选择函数，根据examWord的TestLevel值确定使用怎样的方式示例
		System.out.println("examWord is "+examWord.toString());
		//获取生词对应的错误选项
		tempWrongWordArray = new ArrayList();
		tempWrongWordArray = dbHelper.selectOption(examWord);
		System.out.println("tempWrongWordArray.size() is "+tempWrongWordArray.size());
		
		toExamWord = examWord;
		for(int i =0;i<tempWrongWordArray.size();i++){
			Word temp = (Word)tempWrongWordArray.get(i);
			// Drops any option whose Chinese text matches the word being tested, so the correct
			// meaning cannot also show up as a wrong choice.
			if(temp.getChineseWord().equals(toExamWord.getChineseWord())){//如果正确选项存于tempWrongWordArray中，则删除
				tempWrongWordArray.remove(i);
			}
		}
		
		Random random = new Random();
		// nextInt needs a positive bound, so the list must still hold at least one entry at each
		// of the three draws. That means at least three wrong options after filtering.
		int wrongRandom = random.nextInt(tempWrongWordArray.size());
		Word wrongWord1 = null;
		Word wrongWord2 = null;
		Word wrongWord3 = null;
		if(tempWrongWordArray.size()>0){
			wrongWord1 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		
		wrongRandom = random.nextInt(tempWrongWordArray.size());
		if(tempWrongWordArray.size()>0){
			wrongWord2 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		
		wrongRandom = random.nextInt(tempWrongWordArray.size());
		if(tempWrongWordArray.size()>0){
			wrongWord3 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		System.out.println("toString is ==" + wrongWord1.toString());
		System.out.println("toString is ==" + wrongWord2.toString());
		System.out.println("toString is ==" + wrongWord3.toString());	

		resetAllcWlW4Select1Param();//重置选择参数
		
		// Levels 0, 1 and 5 show the shared selection panel. Level 5 asks from Chinese and 0 asks
		// from the foreign word. Levels 2 and 7 both use the picture exam, and 4, 6 and 8 use
		// spelling. Any other level leaves testLevel and the views as they were, after the reset
		// above has already run.
		int x = examWord.getTestLevel();
		if(x == 0){
			isChineseToForeign = false;
			examTranslationSelectBGView = (RelativeLayout)(findViewById(R.id.examTranslationSelectBGView));
			examTranslationSelectBGView.setVisibility(View.VISIBLE);
			testLevel = 0;
			tips4Select1(examWord, wrongWord1,wrongWord2,wrongWord3,false);//选择单词（一个正确3个错误）
		}else if(x == 1){
			isChineseToForeign = false;
			examTranslationSelectBGView = (RelativeLayout)(findViewById(R.id.examTranslationSelectBGView));
			examTranslationSelectBGView.setVisibility(View.VISIBLE);
			testLevel = 1;
			sdCW4Select1(examWord, wrongWord1, wrongWord2, wrongWord3, false);
		}else if (x == 2){
			testLevel = 2;
		    lookLWSelectPic4Select1(examWord, wrongWord1, wrongWord2, wrongWord3,false);
		}else if (x ==4){
			testLevel = 4;
			spellExam(examWord,4);
		}else if(x ==5){
			isChineseToForeign = true;
			examTranslationSelectBGView = (RelativeLayout)(findViewById(R.id.examTranslationSelectBGView));
			examTranslationSelectBGView.setVisibility(View.VISIBLE);
			testLevel = 5;
			tips4Select1(examWord, wrongWord1,wrongWord2,wrongWord3,true);//选择单词（一个正确3个错误）
		}else if(x == 6){
			testLevel = 6;
			spellExam(examWord,6);
		}else if(x==7){
			testLevel = 7;
			lookLWSelectPic4Select1(examWord, wrongWord1, wrongWord2, wrongWord3,false);
		}else if(x==8){
			testLevel = 8;
			spellExam(examWord,8);
		}
		
	}
	
	/** 1个正确的，3个错误的. */
	public void tips4Select1(Word rightWord,Word wrongWordA,Word wrongWordB,Word wrongWordC,boolean questionIsChinese){
		// Sets up a four-choice question for rightWord: it resets the choice flags, builds the
		// option lists, lays out the rows for the screen width, and shows the question with its
		// picture.
		examRightWord = rightWord;
		_questionIsChinese = questionIsChinese;
		isAlwaysFinishedCanChoice = false;
    	exam4Select1BGView = (RelativeLayout)findViewById(R.id.exam4Select1BGView);
    	int	screenWidth = AppDelegate.screenWidth;
    	int screenHeight = AppDelegate.screenHeight;
    	System.out.println("屏幕宽度 is "+screenWidth);
    	System.out.println("屏幕高度 is "+screenHeight);
    	exam4Select1BGView.setVisibility(View.VISIBLE);
    	isFinishedCanChoice = false;
    	
    	//设置数组
    	examWordOrderArray = new ArrayList();
    	examWordToSelectArray = new ArrayList();
    	//存入word
    	examWordToSelectArray.add(rightWord);
    	examWordToSelectArray.add(wrongWordA);
    	examWordToSelectArray.add(wrongWordB);
    	examWordToSelectArray.add(wrongWordC);
    	
    	//设置选择框的数组，并设置各自无文字时的图片样式
    	examtips4Select1LabelArray = new ArrayList();
    	examTranslationSelectLabelA = (MarqueeText)findViewById(R.id.examTranslationSelectLabelA);
    	examTranslationSelectLabelB = (MarqueeText)findViewById(R.id.examTranslationSelectLabelB);
    	examTranslationSelectLabelC = (MarqueeText)findViewById(R.id.examTranslationSelectLabelC);
    	examTranslationSelectLabelD = (MarqueeText)findViewById(R.id.examTranslationSelectLabelD);
    	examtips4Select1LabelArray.add(examTranslationSelectLabelA);
    	examtips4Select1LabelArray.add(examTranslationSelectLabelB);
    	examtips4Select1LabelArray.add(examTranslationSelectLabelC);
    	examtips4Select1LabelArray.add(examTranslationSelectLabelD);
    	//设置选择框的图片数组
    	examtips4Select1LabelViewArray = new ArrayList();
    	examTranslationSelectLabelViewA = (ImageView)findViewById(R.id.examTranslationSelectLabelViewA);
    	examTranslationSelectLabelViewB =(ImageView)findViewById(R.id.examTranslationSelectLabelViewB);
    	examTranslationSelectLabelViewC =(ImageView)findViewById(R.id.examTranslationSelectLabelViewC);
    	examTranslationSelectLabelViewD = (ImageView)findViewById(R.id.examTranslationSelectLabelViewD);
    	
    	
    	// The top, middle, middle and bottom board images let the four option rows read as one
    	// stacked panel. They are looked up by name in this app's package.
    	examTranslationSelectLabelViewA.setImageResource(this.getResources().getIdentifier("glass_board_four_top_white","drawable", "com.Pelrilio.pelrilio"));  
    	examTranslationSelectLabelViewB.setImageResource(this.getResources().getIdentifier("glass_board_four_middle_white","drawable", "com.Pelrilio.pelrilio"));  
    	examTranslationSelectLabelViewC.setImageResource(this.getResources().getIdentifier("glass_board_four_middle_white","drawable", "com.Pelrilio.pelrilio"));  
    	examTranslationSelectLabelViewD.setImageResource(this.getResources().getIdentifier("glass_board_four_bottom_white","drawable", "com.Pelrilio.pelrilio"));  
       	
    	examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewA);
    	examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewB);
    	examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewC);
    	examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewD);
    	
    	
    	//隐藏语音按钮
    	examSpeakerImageViewTop = (ImageView)findViewById(R.id.examSpeakerImageViewTop);
    	// The speaker button stays hidden while this selection layout is on screen.
    	examSpeakerImageViewTop.setVisibility(ImageView.INVISIBLE);
    	
    	//适配屏幕，进行样式修改
    	if(screenWidth==1080){//NX505J 机型有做特殊处理
    		if(AppDelegate.diviceModel.equalsIgnoreCase("NX505J")){
    			RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽 高     
            	mp.setMargins(128, 180, 0, 0);//左  上  右  底   
            	exam4Select1BGView.setLayoutParams(mp);  
            	foreginTypeFaceNum = 33;
            	chinesetypeFaceNum =20;
    		}else{
    			RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(850, ViewGroup.LayoutParams.WRAP_CONTENT);//宽 高     
            	mp.setMargins(115, 0, 0, 0);//左  上  右  底   
            	exam4Select1BGView.setLayoutParams(mp);  
            	foreginTypeFaceNum = 33;
            	chinesetypeFaceNum =20;
    		}
    		
    	}else if(screenWidth == 720){
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(88, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
        	// Rows are 120 px tall and their top margins step by 120 (400, 520, 640, 760), so the
        	// four boards touch with no gap. The same LayoutParams goes to each board image and
        	// its label, so the text sits over its board.
        	RelativeLayout.LayoutParams mpA = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpA.setMargins(0, 400, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewA.setLayoutParams(mpA); 
        	examTranslationSelectLabelA.setLayoutParams(mpA); 
        	
        	RelativeLayout.LayoutParams mpB = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpB.setMargins(0, 520, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewB.setLayoutParams(mpB); 
        	examTranslationSelectLabelB.setLayoutParams(mpB); 
        	
        	RelativeLayout.LayoutParams mpC = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpC.setMargins(0, 640, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewC.setLayoutParams(mpC); 
        	examTranslationSelectLabelC.setLayoutParams(mpC); 
        	
        	RelativeLayout.LayoutParams mpD = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpD.setMargins(0, 760, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewD.setLayoutParams(mpD); 
        	examTranslationSelectLabelD.setLayoutParams(mpD); 
        	foreginTypeFaceNum = 30;
        	chinesetypeFaceNum =18;
    	}else if(screenWidth == 768){
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(109, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
        	RelativeLayout.LayoutParams mpA = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpA.setMargins(0, 400, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewA.setLayoutParams(mpA); 
        	examTranslationSelectLabelA.setLayoutParams(mpA); 
        	
        	RelativeLayout.LayoutParams mpB = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpB.setMargins(0, 520, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewB.setLayoutParams(mpB); 
        	examTranslationSelectLabelB.setLayoutParams(mpB); 
        	
        	RelativeLayout.LayoutParams mpC = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpC.setMargins(0, 640, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewC.setLayoutParams(mpC); 
        	examTranslationSelectLabelC.setLayoutParams(mpC); 
        	
        	RelativeLayout.LayoutParams mpD = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpD.setMargins(0, 760, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewD.setLayoutParams(mpD); 
        	examTranslationSelectLabelD.setLayoutParams(mpD); 
        	foreginTypeFaceNum = 30;
        	chinesetypeFaceNum =18;
    	}else if(screenWidth == 800){
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(125, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
        	RelativeLayout.LayoutParams mpA = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpA.setMargins(0, 400, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewA.setLayoutParams(mpA); 
        	examTranslationSelectLabelA.setLayoutParams(mpA); 
        	
        	RelativeLayout.LayoutParams mpB = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpB.setMargins(0, 520, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewB.setLayoutParams(mpB); 
        	examTranslationSelectLabelB.setLayoutParams(mpB); 
        	
        	RelativeLayout.LayoutParams mpC = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpC.setMargins(0, 640, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewC.setLayoutParams(mpC); 
        	examTranslationSelectLabelC.setLayoutParams(mpC); 
        	
        	RelativeLayout.LayoutParams mpD = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);//宽 高     
        	mpD.setMargins(0, 760, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewD.setLayoutParams(mpD); 
        	examTranslationSelectLabelD.setLayoutParams(mpD); 
        	foreginTypeFaceNum = 30;
        	chinesetypeFaceNum =18;
    	}else if (screenWidth == 480){
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(380, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(50, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
        	// Same stacking with 80 px rows: 300, 380, 460, 540.
        	RelativeLayout.LayoutParams mpA = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80);//宽 高     
        	mpA.setMargins(0, 300, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewA.setLayoutParams(mpA); 
        	examTranslationSelectLabelA.setLayoutParams(mpA); 
        	
        	RelativeLayout.LayoutParams mpB = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80);//宽 高     
        	mpB.setMargins(0, 380, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewB.setLayoutParams(mpB); 
        	examTranslationSelectLabelB.setLayoutParams(mpB); 
        	
        	RelativeLayout.LayoutParams mpC = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80);//宽 高     
        	mpC.setMargins(0, 460, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewC.setLayoutParams(mpC); 
        	examTranslationSelectLabelC.setLayoutParams(mpC); 
        	
        	RelativeLayout.LayoutParams mpD = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80);//宽 高     
        	mpD.setMargins(0, 540, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewD.setLayoutParams(mpD); 
        	examTranslationSelectLabelD.setLayoutParams(mpD); 
        	foreginTypeFaceNum = 30;
        	chinesetypeFaceNum =18;
    	}else if(screenWidth == 540){
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(440, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(50, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
        	// Same stacking with 100 px rows: 350, 450, 550, 650.
        	RelativeLayout.LayoutParams mpA = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100);//宽 高     
        	mpA.setMargins(0, 350, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewA.setLayoutParams(mpA); 
        	examTranslationSelectLabelA.setLayoutParams(mpA); 
        	
        	RelativeLayout.LayoutParams mpB = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100);//宽 高     
        	mpB.setMargins(0, 450, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewB.setLayoutParams(mpB); 
        	examTranslationSelectLabelB.setLayoutParams(mpB); 
        	
        	RelativeLayout.LayoutParams mpC = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100);//宽 高     
        	mpC.setMargins(0, 550, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewC.setLayoutParams(mpC); 
        	examTranslationSelectLabelC.setLayoutParams(mpC); 
        	
        	RelativeLayout.LayoutParams mpD = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 100);//宽 高     
        	mpD.setMargins(0, 650, 0, 0);//左  上  右  底   
        	examTranslationSelectLabelViewD.setLayoutParams(mpD); 
        	examTranslationSelectLabelD.setLayoutParams(mpD); 
        	foreginTypeFaceNum = 30;
        	chinesetypeFaceNum =18;
    	}
    	
    	//取图片添加背景
    	String filePath = Environment.getExternalStorageDirectory()+"/.PelrilioWord/"+rightWord.getImagePath()+".jpg";
    	System.out.println("filePath is "+filePath);
    	
		 // Catching Throwable also covers OutOfMemoryError from decoding a large file. If decoding
		 // fails, bitmap keeps whatever the previous question left in it.
		 try
		{
			 bitmap = BitmapFactory.decodeFile(filePath);
		}catch(Throwable e){
			showOutOfMemoryErrorView();
			System.out.println("抓住了 " + e);
		}
		 examTranslationImageView = (ImageView)findViewById(R.id.examTranslationImageView);
		 bitmapUtils = new BitmapUtils(this);
		 bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
	     // The sharp picture is loaded by BitmapUtils straight from the path. The bitmap decoded
	     // above feeds only the blurred background.
	     bitmapUtils.display(examTranslationImageView, filePath);
		
		 
		 examViewBlurBGView = (ImageView)findViewById(R.id.examViewBlurBGView);
		 examViewBlurBGView.setAlpha(1.0f);
		 Thread thread1 = new Thread(){
				public void run(){
					try{
						 bm = (new BlurTest()).BoxBlurFilter(bitmap);
					 }
					 catch(Exception e){
					 }catch(Throwable e){
							showOutOfMemoryErrorView();
							System.out.println("抓住了 " + e);
						}
				}
			};
			thread1.run();
		 examViewBlurBGView.setAlpha(1.0f);
		 examViewBlurBGView.setImageBitmap(bm); 
		 //设置题目框内文字

    	 examTranslationLabel = (MarqueeText)findViewById(R.id.examTranslationLabel);
		// The question is shown in one language and the options in the other, each with its own
		// asset font. Chinese text uses FZLTXHJW and foreign text uses the light Helvetica face.
		if(questionIsChinese){
			examTranslationLabel.setText(rightWord.getChineseWord());
			Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
			examTranslationLabel.setTypeface(chinesetypeFace);
			examTranslationLabel.setTextSize(chinesetypeFaceNum);
			
		}else {
			examTranslationLabel.setText(rightWord.getForeignWord());
			Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
			examTranslationLabel.setTypeface(foreginTypeFace);//细字体
			examTranslationLabel.setTextSize(foreginTypeFaceNum);
		}
    	examTranslationLabel.setTextColor(Color.rgb(75,75,75));
    	
    	for(int i =0;i<4;i++){    
	     	Random random = new Random();
			int x = random.nextInt(4-i);//从剩余的选项中随机取一个
			
			// After the loop, toSelectWord holds the word placed on label D.
			toSelectWord = (Word) examWordToSelectArray.get(x);
			examWordOrderArray.add(toSelectWord);//从随机取出数，并加入到待考数组中
			// This is the reverse of the question label: a Chinese question gets foreign-word
			// options, and a foreign question gets Chinese options.
			if(questionIsChinese){
				((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord.getForeignWord());
				Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
				((TextView) examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);//细字体
				((TextView) examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
				
			}else {
				((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord.getChineseWord());
				Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
				((TextView) examtips4Select1LabelArray.get(i)).setTypeface(chinesetypeFace);
				((TextView) examtips4Select1LabelArray.get(i)).setTextSize(chinesetypeFaceNum);
				
			}
			((TextView) examtips4Select1LabelArray.get(i)).setTextColor(Color.rgb(75,75,75));
			((TextView) examtips4Select1LabelArray.get(i)).setClickable(true);
			((TextView) examtips4Select1LabelArray.get(i)).setTag(i+1001);   
			((TextView) examtips4Select1LabelArray.get(i)).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {//触摸动画
					allExamBGViewAnimation(v,event);
					// Returning true consumes the touch, so no click listener on the label fires.
					// Handling a choice is left to allExamBGViewAnimation.
					return true;
				}
			});
			 				
			examWordToSelectArray.remove(x);//删除随机数放入待考数组的选项数据
    	}
	 
	}
	
}
