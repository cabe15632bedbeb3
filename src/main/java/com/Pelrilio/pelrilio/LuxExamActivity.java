package com.Pelrilio.pelrilio;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;


public class LuxExamActivity extends Activity {

	/**
	 * Built in onCreate, so it handles messages on the main thread's looper. Only what 3 does
	 * anything: it calls examViewADViewAnimation. onCreate sends that message with a 15 s delay,
	 * and resetIdleTimer re-arms it at 30 s. Every other value falls through to the empty default.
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

	// 图片加载类
	private BitmapUtils bitmapUtils;
	/**
	 * 可以选择的单词
	 */
	private ArrayList appDelegateExamWordArray;
	/**
	 * 最近做过的单词
	 */
	private ArrayList tempAppDelegateNoExamWordOrderArray;
	/**
	 * Distractors returned by dbHelper.selectOption for the current word. functionChoice drops any
	 * whose Chinese text equals the right word's, then takes up to three at random, removing each
	 * one it takes, so the list shrinks as options are drawn.
	 */
	private ArrayList tempWrongWordArray;
	//考试单词组顺序
	/**
	 * Index i here matches label i in examtips4Select1LabelArray; the shuffle loop below fills it
	 * in screen order.
	 */
	//存放问题的有序数组
	/**
	 * 需要测的单词显示顺序
	 */
	private ArrayList examWordOrderArray;
	// 全局变量
	/**
	 * 单词数据库helper
	 */
	private DBHelper dbHelper;
	private Dialog dialog;
	/**
	 * Decoded from the current question's image file; it is the input the blur step reads, not the
	 * bitmap shown in examTranslationImageView, which BitmapUtils loads on its own.
	 */
	private Bitmap bitmap;
	/**
	 * Blurred copy of bitmap shown in examViewBlurBGView. Each builder sets it to null before
	 * blurring, so a failed blur leaves the view with no image; both reset methods recycle it.
	 */
	private Bitmap bm;
	/**
	 * Recycled and cleared next to bm in resetAllcWlW4Select1Param and setAllParameterNull.
	 */
	private Bitmap bmTemp;
	/**
	 * 英中形式
	 */
	private boolean isChineseToForeign;
	//是否播放完音乐之前不能使参数isFinishedCanChoice发生改变
	private boolean isFinishedCanChoice;
	//该参数在当正确时为true用于控制newExamChoice 不会被取消
	private boolean isAlwaysFinishedCanChoice;
	/**
	 * 作为视图背景的图片
	 */
	private ImageView examViewBackgroundImageView;
	/**
	 * 背景上的其他View的容器
	 */
	private RelativeLayout examViewAllBGView;
	/**
	 * 背景上面的模糊的模糊的背景图片
	 */
	private ImageView examViewBlurBGView;
	/**
	 * 考试页面首页的设置按钮
	 */
	private TextView examViewSettingButton;
	/**
	 * 用于发音的喇叭
	 */
	private ImageView examViewSpellCharSpeakerImage;
	/**
	 * 单词列表按钮
	 */
	private TextView examViewWordListButton;
	/**
	 * 返回按钮
	 */
	private ImageView examViewBackButton;
	/**
	 * 广告
	 */
	private RelativeLayout examViewADView;
	/**
	 * 关闭广告按钮
	 */
	private TextView examViewADCloseButton;

	/**
	 * Created afresh on every initSound call; its completion listener releases it and, when
	 * isFinishedCanChoice is set, moves to the next question.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Player for the first, automatic pronunciation and for replays from the speaker icon;
	 * firstInitSound releases the previous instance before creating a new one, so only one such
	 * player exists at a time.
	 */
	private MediaPlayer mediaPlayer1;
	private SoundPool soundPool;
	/**
	 * Effects pool created in onCreate with room for 10 simultaneous streams on the system stream;
	 * playSound plays from it and onDestroy releases it.
	 */
	private SoundPool sp;
	/**
	 * Sound ids returned by sp.load in onCreate for the six effects; playSound takes one of these
	 * ids. load returns the id at once while loading continues in the background.
	 */
	private int musicSpellDelete;// 声明声音标记变量
	private int musicSpellInput;// 声明声音标记变量
	private int musicSpellRight;// 声明声音标记变量
	private int musicSpellWrong;// 声明声音标记变量
	private int musicAnswerRight;// 声明声音标记变量
	//音频
	private int musicAnswerWrong;// 声明声音标记变量

	/**
	 * 需要测试的单词
	 */
	private Word toExamWord;
	/**
	 * 上次测试的单词
	 */
	private Word pptoExamWord;
	//随机挑取单词
	private Word toSelectWord;
	/**
	 * The word being asked in the current question. Every check method compares an option's text
	 * with this word's foreign or Chinese text, and the right/wrong handlers report it to
	 * DBHelper. resetAllcWlW4Select1Param sets it back to null.
	 */
	private Word examRightWord;
	/**
	 * 开始出题的时间（毫秒）
	 */
	private String reactionTime;
	/**
	 * 发音图片
	 */
	private ImageView examSpeakerImageViewTop;
	/**
	 * 发音标记
	 */
	private boolean speakerFlag;
	/**
	 * Text size for Chinese text. Each question builder sets it by screen width; on a width none
	 * of them lists, it keeps the value from the previous question, or 0 before any branch has
	 * run.
	 */
	private int chinesetypeFaceNum;
	//字体大小
	private int foreginTypeFaceNum;
	/**
	 * 4选1汉译英背景
	 */
	private RelativeLayout examTranslationQueaBGView;
	/**
	 * 4选1汉译英背景
	 */
	private RelativeLayout examTranslationSelectBGView;
	/**
	 * 4选1汉译英，问题汉语
	 */
	private MarqueeText examTranslationLabel;
	/**
	 * 4选1汉译英，选项A
	 */
	private MarqueeText examTranslationSelectLabelA;
	/**
	 * 4选1汉译英，选项A
	 */
	private ImageView examTranslationSelectLabelViewA;
	/**
	 * 4选1汉译英，选项B
	 */
	private MarqueeText examTranslationSelectLabelB;
	/**
	 * 4选1汉译英，选项B
	 */
	private ImageView examTranslationSelectLabelViewB;
	/**
	 * 4选1汉译英，选项C
	 */
	private MarqueeText examTranslationSelectLabelC;
	/**
	 * 4选1汉译英，选项C
	 */
	private ImageView examTranslationSelectLabelViewC;
	/**
	 * 4选1汉译英，选项D
	 */
	private MarqueeText examTranslationSelectLabelD;
	/**
	 * 4选1汉译英，选项D
	 */
	private ImageView examTranslationSelectLabelViewD;
	//选项文字
	/**
	 * 4选1汉译英选项
	 */
	private ArrayList examtips4Select1LabelArray;
	//选项图
	/**
	 * 4选1汉译英选项
	 */
	private ArrayList examtips4Select1LabelViewArray;
	/**
	 * 4选1汉译英
	 */
	private ImageView examTranslationImageView;

	// 定义角度
	private static final float DEGREE_0 = 10;
	/**
	 * imageViewShakeAnimation writes the same five angles, the 50 ms step and the 20 by 30 pivot
	 * base as literals in its own body.
	 */
	private static final float DEGREE_1 = -15;
	private static final float DEGREE_2 = 15;
	private static final float DEGREE_3 = -10;
	private static final float DEGREE_4 = 10;
	private AnimatorSet bghideAnim;
	private static final int ANIMATION_DURATION = 50;
	private static final int ICON_HEIGHT = 30;
	private static final int ICON_WIDTH = 20;
	private static final int SPACE = 0;
	/**
	 * 需要用户选择的新单词个数
	 */
	private int newWordCount = 0;

	//测试模式
	// 测试等级
	/**
     * Chooses the tap handler in allExamBGViewAnimation: 0 and 5, 1, 2 and 7, and 4, 6 and 8 each
     * have their own handler. Any other value makes a tap do nothing.
     */
	//test level is 0,1,2,4,5,6,7,8
	private int testLevel = 0;

	/**
	 * Gate for the back-and-forth scroll of a spelling row wider than its box. Each end listener
	 * starts the opposite pass only while this is true, so it is cleared before the animation is
	 * cancelled.
	 */
	private boolean canRorLAnimation = true;

	int examRandom = 7;

	int number = -1;

	//抬起判断
	/**
	 * 背景是否处于未下拉的位置
	 */
	private boolean isPanFlag = true;
	/**
	 * 背景下拉的距离
	 */
	private float panNum = 90;
	/**
	 * 按下时的坐标
	 */
	private float mPosX;
	/**
	 * Together with mPosX, holds where the current touch went down. The root view's listener and
	 * allExamBGViewAnimation both overwrite it on ACTION_DOWN and measure the drag against it.
	 */
	private float mPosY;
	/**
	 * Time of the last back press; onKeyDown exits the app when the next press comes within 2000
	 * ms of it.
	 */
	private long mExitTime;

	/**
	 * Delivers the delayed what-3 message that shows the ad panel; onDestroy removes any pending
	 * one.
	 */
	private EffectInVisiableHandler mtimeHandler;

	/**
	 * 4选1考察英译汉单词整体背景
	 */
	private RelativeLayout exam4Select1BGView;
	/**
	 * 4选1考察英译汉，问题英语单词
	 */
	private MarqueeText examViewSpellFLabel;
	/**
	 * 4选1考察英译汉，选择题背景
	 */
	private RelativeLayout examViewCLabelBGView;
	/**
     ***************************
     * 视觉检测，看组图选词界面
     ***************************
     */
	//看觉正式测试界面用的上的变量
	//考试用的单词数组
	//需要考试的完整的单词组，包括正确单词和三个错误单词
	/**
	 * The right word always goes in first, at index 0. The shuffle loop then empties this list, so
	 * it holds nothing once setup ends.
	 */
	//存放参与选择的word的有序数组
	/**
	 * 4选1考察英译汉选择题
	 */
	private ArrayList examWordToSelectArray;
	//外图
	/**
	 * 4选1考察词义背景
	 */
	private RelativeLayout examLookLanguageSelectedPictureBG;
	//答对的时候的图
	/**
	 * 4选1考察词义答案
	 */
	private TextView examLookLanguageSelectedPictureRightLabel;

	/**
	 * A, B and C (with DTop below) are the cover images laid over the four pictures; a tap's
	 * result turns the tapped one into a green or red cover.
	 */
	private ImageView examLookLanguageSelectedPictureATop;
	private ImageView examLookLanguageSelectedPictureBTop;
	private ImageView examLookLanguageSelectedPictureCTop;
	//图遮罩
	private ImageView examLookLanguageSelectedPictureDTop;

	/**
	 * 4选1考察词义选择词A
	 */
	private ImageView examLookLanguageSelectedPictureA;
	/**
	 * 4选1考察词义选择词B
	 */
	private ImageView examLookLanguageSelectedPictureB;
	/**
	 * 4选1考察词义选择词C
	 */
	private ImageView examLookLanguageSelectedPictureC;
	//图背景
	/**
	 * 4选1考察词义选择词D
	 */
	private ImageView examLookLanguageSelectedPictureD;
	/**
	 * 4选1考察词义选择词发音
	 */
	private ImageView examLookLanguageSelectedPictureSpeakerImage;

	/**
	 * Text for the four pictures. They are dealt with alpha 0, so only the pictures show until a
	 * wrong tap sets one to alpha 1.
	 */
	private TextView examLookLanguageSelectedPictureLabelA;
	private TextView examLookLanguageSelectedPictureLabelB;
	private TextView examLookLanguageSelectedPictureLabelC;
	private TextView examLookLanguageSelectedPictureLabelD;

	/**
	 * 拼写用的字母背景
	 */
	private RelativeLayout examViewSpellBGView;
	/**
	 * Container of the whole spelling question; made visible by spellExam and hidden again by
	 * resetAllcWlW4Select1Param.
	 */
	private RelativeLayout examViewSpellCharBGView;
	/**
	 * Holds the row with the blanks. It is visible at levels 4 and 8 and hidden at level 6 until
	 * spellLevel6HideAndBlock shows it after the answer.
	 */
	private RelativeLayout examViewSpellCharCBGView;
	//存放光标图片ImageView
	/**
	 * 拼写用的字母，A-Z图片
	 */
	private ArrayList spellSpaceImageArray;
	//隐藏的选中cTextview集合
	/**
	 * 拼写用的字母，A-Z
	 */
	private ArrayList spellHideArray;
	//错误单词的最终效果被加载到这儿
	private ArrayList spellRightHideArray;
	/**
	 * The foreign word split into one-character strings; selectCharsNumberArray and array1 hold
	 * indexes into it, so the letter for a blank is spellCharArray.get(array1.get(blank)).
	 */
	private ArrayList spellCharArray;
	/**
	 * The eleven letter tiles in order; spellExam deals one candidate letter onto each and tags
	 * them 9000 to 9010.
	 */
	private ArrayList spellCharLabelArray;
	/**
	 * 拼写用的字母，删除
	 */
	private ImageView examViewSpellCharLabelDelete;
	/**
	 * Top picture of the spelling question; the shown drawable switches between two images,
	 * depending on the level and on whether the answer has been given.
	 */
	private ImageView examViewSpellCharFImage;
	/**
	 * After spellExam it is the same list object as selectCharsNumberArray, already sorted, so
	 * blank k's letter index is array1.get(k).
	 */
	private ArrayList array1;
	/**
	 * First holds the distinct letters that were blanked out, then is topped up to 11 with
	 * distractor letters, then is emptied again as the letters are dealt onto the tiles.
	 */
	private ArrayList selectCharArray;
	/**
	 * 拼一个单词能选的字母个数
	 */
	private ArrayList selectCharsNumberArray;

	/**
	 * Letters the user has tapped, in order. When its size equals the number of blanks,
	 * spellCharImage grades each entry against the hidden letter at the same position.
	 */
	private ArrayList selectChars;
	//标签背景视图左右移动的动画对象
	/**
	 * 拼写完以后每个单词的背景动画
	 */
	AnimatorSet spellCharBGViewAnimation;

	/**
	 * Letter set from dbHelper.selectLetters that distractors are drawn from. A draw that repeats
	 * a letter already chosen (ignoring case) is removed from this list, so it cannot be drawn
	 * again.
	 */
	private ArrayList charSetArray;

	/**
	 * One of the eleven tiles, labels 1 to 11, filled by spellExam. At width 480 each tile is
	 * given a 100 by 100 spot in a four-column grid.
	 */
	private TextView examViewSpellCharLabel1;
	private TextView examViewSpellCharLabel2;
	private TextView examViewSpellCharLabel3;
	private TextView examViewSpellCharLabel4;
	private TextView examViewSpellCharLabel5;
	private TextView examViewSpellCharLabel6;
	private TextView examViewSpellCharLabel7;
	private TextView examViewSpellCharLabel8;
	private TextView examViewSpellCharLabel9;
	private TextView examViewSpellCharLabel10;
	private TextView examViewSpellCharLabel11;

	/**
	 * One "true" or "false" string per blank, filled when the last blank is typed. spellWrong uses
	 * it to pick which blanks turn red and which correct letters drop in.
	 */
	private ArrayList selectCharsiIsTrueOrFalse;

	/**
	 * Every word examCanContinue has chosen, in order. The second-to-last entry becomes
	 * pptoExamWord, so the next pick avoids the two most recent words.
	 */
	private ArrayList wordPostion;

	/**
	 * Index of the blank that receives the next typed letter and shows the blinking caret.
	 * spellCharImage keeps it no higher than the last blank, and deleteCharImage keeps it at 0 or
	 * above.
	 */
	private int nowSpellCount = 0;

	/**
	 * Set to the blank index on every typed letter and back to 0 by both reset methods.
	 */
	private int labelCount = 0;

	/**
	 * The Timer and TimerTask that drive the caret blink every 500 ms. Each typed or deleted
	 * letter cancels both and schedules new ones, so the blink restarts on the blank that is now
	 * current.
	 */
	private Timer spaceTimer;
	private TimerTask task;

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so it
     * handles messages there. Timer worker threads post what 0 to it through test(), and the caret
     * images are changed on the UI thread.
     */
    private Handler myHandler = new Handler() {
        //处理光标闪烁消息

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    spellSpaceAnimation();
                    break;

            }
        }
    };

	/**
	 * Alternates on every caret tick to pick between the two caret-on images, which gives one
	 * blink per two 500 ms ticks.
	 */
	boolean spaceFlag = true;
	private boolean mNeedShake = false;
	private boolean mStartShake = false;
	/**
	 * Grows by one on each shake; taken modulo 5 it picks the swing angle.
	 */
	private int mCount = 0;
	/**
	 * Scales the shake pivot: 9 * 20 / 2 = 90 px right and 9 * 30 / 2 = 135 px down from the
	 * view's top-left corner.
	 */
	float mDensity = 9;

	/**
	 * Thread objects for initSound and firstInitSound. Their run() is called directly, so the
	 * playback setup happens on the thread that called those methods.
	 */
	private Thread thread3;
	private Thread thread4;
	//配置参数
	private boolean _questionIsChinese;

	private final int MOBILE_QUERY2;

	/**
	 * Only assigns the final field MOBILE_QUERY2; all view and database setup waits for onCreate.
	 */
	public LuxExamActivity() {
		MOBILE_QUERY2 = 3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById below, or they would find nothing.
		setContentView(R.layout.activity_lux_exam);

		// Registers this screen so that ExitApplication.exit(), used by the double back press and
		// the memory dialog, can close it with the rest of the app.
		ExitApplication.getInstance().addActivity(this);

		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		// Screen size is stored in AppDelegate because every question builder reads it from there
		// to choose its layout.
		AppDelegate.screenHeight = display.getHeight();
		AppDelegate.screenWidth = display.getWidth();

		// On a 1080 px wide screen the pull-down distance grows from 90 to 120 px.
		if (AppDelegate.screenWidth == 1080) {
			panNum = 120;
		}

		// isPanFlag starts as true, so in onCreate this branch never runs; onResume makes the same
		// check when the screen returns.
		if (isPanFlag == false) {
			imageViewAnimation();
		}

		wordPostion = new ArrayList();

		// Six short effects are loaded at priority 1; playSound uses the ids returned here.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		musicSpellDelete = sp.load(this, R.raw.spell_deletechar, 1);
		musicSpellInput = sp.load(this, R.raw.spell_inputchar, 1);
		musicSpellRight = sp.load(this, R.raw.spell_right, 1);
		musicSpellWrong = sp.load(this, R.raw.spell_wrong, 1);
		musicAnswerRight = sp.load(this, R.raw.answer_right, 1);
		musicAnswerWrong = sp.load(this, R.raw.answer_wrong, 1);

		examViewBackgroundImageView = (ImageView) findViewById(R.id.examViewBackgroundImageView);
		// The background image stays hidden until examCanNotContinue shows it at the end of a
		// round.
		examViewBackgroundImageView.setVisibility(View.INVISIBLE);

		examViewAllBGView = (RelativeLayout) findViewById(R.id.examViewAllBGView);
		// Returning true from onTouch claims the gesture, which is what lets this listener go on
		// receiving ACTION_MOVE events after ACTION_DOWN.
		examViewAllBGView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float mCurrentPosX = event.getX();
					float mCurrentPosY = event.getY();
					// A downward drag with less than 30 px of sideways drift pulls the content
					// down by panNum. An upward drag under the same limit moves it back to 0.
					// isPanFlag records which of the two positions is current, so a drag toward
					// the position already held starts nothing.
					if (mCurrentPosY - mPosY > 0 && (Math.abs(mCurrentPosX - mPosX) < 30) && isPanFlag) {
						isPanFlag = false;
						ObjectAnimator anim = ObjectAnimator.ofFloat(examViewAllBGView, "translationY", 0, panNum);
						anim.setDuration(200);
						AnimatorSet bouncer = new AnimatorSet();
						bouncer.play(anim);
						bouncer.start();
					} else if (mCurrentPosY - mPosY < 0 && (Math.abs(mCurrentPosX - mPosX) < 30) && !isPanFlag) {
						isPanFlag = true;
						ObjectAnimator anim = ObjectAnimator.ofFloat(examViewAllBGView, "translationY", panNum, 0);
						anim.setDuration(200);
						AnimatorSet bouncer = new AnimatorSet();
						bouncer.play(anim);
						bouncer.start();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Posts what 3 with a 15000 ms delay. With no touch that resets the idle timer in the
		// meantime, the ad panel slides in 15 s after the screen opens.
		mtimeHandler = new EffectInVisiableHandler();

		Message msg = mtimeHandler.obtainMessage(3); // 用一个3标记这个消息，发消息用的
		mtimeHandler.sendMessageDelayed(msg, 15000);

		// Font asset shared by the three top-bar buttons; every later Chinese label loads the same
		// file again by name.
		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");

		examViewSettingButton = (TextView) findViewById(R.id.examViewSettingButton);
		examViewSettingButton.setTypeface(chinesetypeFace);
		examViewSettingButton.setTextSize(15);
		examViewSettingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caret timer is stopped before leaving for settings. This screen is not
				// finished, so it stays behind the new one.
				if (spaceTimer != null) {
					spaceTimer.cancel();
					spaceTimer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				Intent intent = new Intent();
				intent.setClass(LuxExamActivity.this, LuxSettingActivity.class);
				LuxExamActivity.this.startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		});

		examViewWordListButton = (TextView) findViewById(R.id.examViewWordListButton);
		examViewWordListButton.setTypeface(chinesetypeFace);
		examViewWordListButton.setTextSize(15);
		examViewWordListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same timer shutdown as the settings button. The word list opens over this
				// screen, which stays alive.
				if (spaceTimer != null) {
					spaceTimer.cancel();
					spaceTimer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				Intent intent = new Intent();
				intent.setClass(LuxExamActivity.this, LuxWordLockList.class);
				LuxExamActivity.this.startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		});

		examViewBackButton = (ImageView) findViewById(R.id.examViewBackButton);
		examViewBackButton.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button stops the caret timer, clears state through setAllParameterNull,
				// opens the main screen and finishes this one.
				if (spaceTimer != null) {
					spaceTimer.cancel();
					spaceTimer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				setAllParameterNull();

				Intent intent = new Intent();
				intent.setClass(LuxExamActivity.this, PelrilioActivity.class);
				LuxExamActivity.this.startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				finish();
			}

		});

		examViewADView = (RelativeLayout) findViewById(R.id.examViewADView);
		examViewADView.setVisibility(View.INVISIBLE);
		// A 0 ms animation moves the hidden ad panel 2000 px up at once, so the slide from -2000
		// to 0 in examViewADViewAnimation starts off screen.
		ObjectAnimator anim = ObjectAnimator.ofFloat(examViewADView, "translationY", 0, -2000);
		anim.setDuration(0);
		AnimatorSet bouncer = new AnimatorSet();
		bouncer.play(anim);
		bouncer.start();

		examViewADCloseButton = (TextView) findViewById(R.id.examViewADCloseButton);
		examViewADCloseButton.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View v) {
				examViewADViewCloseAnimation();
			}
		});

		// Both lists are replaced inside randomToSelectTestWord before being read.
		appDelegateExamWordArray = new ArrayList();
		tempAppDelegateNoExamWordOrderArray = new ArrayList();

		// dbHelper has to exist before randomToSelectTestWord, which queries it at once to build
		// the first question.
		dbHelper = new DBHelper(LuxExamActivity.this);

		randomToSelectTestWord();
	}

	@Override
	protected void onResume() {
		// Analytics resume call, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);

		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		AppDelegate.screenHeight = display.getHeight();
		AppDelegate.screenWidth = display.getWidth();

		if (AppDelegate.screenWidth == 1080) {
			panNum = 120;
		}

		// If the content was left pulled down (by a drag or by the ad panel, which also clears
		// isPanFlag), imageViewAnimation moves it back up and sets isPanFlag to true again.
		if (isPanFlag == false) {
			imageViewAnimation();
		}

		super.onResume();
	}

	/**
	 * Called from initSound's completion or failure path. State has to be cleared before the next
	 * word is drawn, because the builders reuse the same fields and views.
	 */
	public void newExamChoice() {
		resetAllcWlW4Select1Param();
		randomToSelectTestWord();
	}

	@SuppressWarnings("unchecked")
	public void randomToSelectTestWord() {
		// In challenge mode candidates come from selectChallenge; in every other mode they come
		// from selectToExamWord.
		if (AppDelegate.examOrMemory.equals("challenge") == true) {
			System.out.println("走的true");
			appDelegateExamWordArray = dbHelper.selectChallenge();
		} else {
			System.out.println("走的false");
			appDelegateExamWordArray = dbHelper.selectToExamWord();
		}
		System.out.println("appDelegateExamWordArray.size():=============" + appDelegateExamWordArray.size());

		for (int i = 0; i < appDelegateExamWordArray.size(); i++) {
			System.out.println("appDelegateExamWordArray:=============" + appDelegateExamWordArray.get(i).toString());
		}

		// Epoch milliseconds as a string; the right-answer handlers pass it to
		// dbHelper.challengeIsTrue.
		reactionTime = System.currentTimeMillis() + "";

		System.out.println("localeDate:=============" + reactionTime);

		// Whether another question is asked depends on how many candidates are left. An empty list
		// always ends the round; three or more always continue.
		if (appDelegateExamWordArray.size() > 0) {
			// With a single candidate: a level-0 word continues. At level 1 or higher it continues
			// only in memory or challenge mode; in exam mode, for example, a single level-2 word
			// ends the round.
			if (appDelegateExamWordArray.size() == 1) {
				Word word1 = (Word) appDelegateExamWordArray.get(0);
				if (word1.getTestLevel() >= 1) {
					if (AppDelegate.examOrMemory.equals("memory") == true || AppDelegate.examOrMemory.equals("challenge") == true) {
						examCanContinue();
					} else {
						examCanNotContinue();
					}
				} else {
					examCanContinue();
				}
			} else if (appDelegateExamWordArray.size() == 2) {
				Word word1 = (Word) appDelegateExamWordArray.get(0);
				Word word2 = (Word) appDelegateExamWordArray.get(1);
				if (word1.getTestLevel() == 0 || word2.getTestLevel() == 0) {
					examCanContinue();
				} else {
					if (AppDelegate.examOrMemory.equals("memory") == true || AppDelegate.examOrMemory.equals("challenge") == true) {
						examCanContinue();
					} else {
						examCanNotContinue();
					}
				}
			} else {
				examCanContinue();
			}
		} else {
			examCanNotContinue();
		}
	}

	/**
	 * 随机选出下一个要测试的单词，尽量避开前两次测过的单词
	 */
	public void examCanContinue() {
		Word nextToSelectWord = null;

		// wordPostion still ends with the current word at this point, so its second-to-last entry
		// is the word asked before that.
		if (wordPostion.size() >= 2) {
			pptoExamWord = (Word) wordPostion.get(wordPostion.size() - 2);
		}

		Random random = new Random();
		// Draws uniformly over all candidates; randomToSelectTestWord has already checked that the
		// list is not empty.
		int x = random.nextInt(appDelegateExamWordArray.size());
		nextToSelectWord = (Word) appDelegateExamWordArray.get(x);

		// A draw that repeats the current word is redrawn once without it. For example, with pool
		// [A, B, C] and A current: x = 0 picks A, A is removed, the draw is made again from [B,
		// C], and A is appended to give [B, C, A]. A one-word pool repeats the word.
		if (toExamWord != null && toExamWord.getWordId() == nextToSelectWord.getWordId()) {
			if (appDelegateExamWordArray.size() >= 2) {
				Word word1 = nextToSelectWord;
				appDelegateExamWordArray.remove(x);
				x = random.nextInt(appDelegateExamWordArray.size());
				nextToSelectWord = (Word) appDelegateExamWordArray.get(x);
				appDelegateExamWordArray.add(word1);
			}
		} else if (pptoExamWord != null && pptoExamWord.getWordId() == nextToSelectWord.getWordId()) {
			if (appDelegateExamWordArray.size() >= 2) {
				Word word1 = nextToSelectWord;
				appDelegateExamWordArray.remove(x);
				x = random.nextInt(appDelegateExamWordArray.size());
				nextToSelectWord = (Word) appDelegateExamWordArray.get(x);
				appDelegateExamWordArray.add(word1);
			}
		} else if (toExamWord != null && toExamWord.getWordId() == nextToSelectWord.getWordId() && appDelegateExamWordArray.size() >= 2) {
			Word word1 = nextToSelectWord;
			appDelegateExamWordArray.remove(x);
			x = random.nextInt(appDelegateExamWordArray.size());
			nextToSelectWord = (Word) appDelegateExamWordArray.get(x);
			appDelegateExamWordArray.add(word1);
		}

		// Appending here is what makes this word the current one and the previous word the
		// second-to-last for the next call.
		wordPostion.add(nextToSelectWord);

		functionChoice(nextToSelectWord);
	}

	/**
	 * 本轮测试结束：清理已完成的单词，选出新单词并显示相应的结束提示
	 */
	public void examCanNotContinue() {
		// The background image is made visible as the question views go away at the end of the
		// round.
		examViewBackgroundImageView.setVisibility(View.VISIBLE);

		// The finished words are removed from the exam set before new ones are chosen, so the
		// count below reflects what is left.
		dbHelper.deleteExamAllFinishedWord();

		// Chooses the new words for the current lesson; the count returned here is kept only on
		// the first-study path. Every other path that does not end the book replaces it with 7
		// before the dialog.
		newWordCount = dbHelper.whenExamfinishSelectNewWord(AppDelegate.studyLesson);
		dbHelper.nextStudyWordCount(newWordCount);
		int count = dbHelper.selectBookIsFinished();
		// A count of 0 from selectBookIsFinished means the book is done: the book-finished dialog
		// is shown and the mode is left as it is.
		if (count == 0) {
			showBookFinishAlertView();
		} else {
			// The two arms below run the same mode switch and differ only in that a non-zero count
			// first looks at the first-study state.
			if (newWordCount == 0) {
				if (AppDelegate.examOrMemory.equals("memory") == true) {
					AppDelegate.examOrMemory = "";
					// Memory, exam and challenge mode each clear examOrMemory and store 7 as the
					// next study count. Memory shows the memory dialog, exam the lesson dialog,
					// challenge no dialog at all; an empty or other mode keeps its value and shows
					// the exam-finished dialog.
					newWordCount = 7;
					dbHelper.nextStudyWordCount(newWordCount);
					showMemoryFinishAlertView();
				} else if (AppDelegate.examOrMemory.equals("exam") == true) {
					AppDelegate.examOrMemory = "";
					newWordCount = 7;
					dbHelper.nextStudyWordCount(newWordCount);
					showLessonFinishAlertView();
				} else if (AppDelegate.examOrMemory.equals("challenge") == true) {
					AppDelegate.examOrMemory = "";
					newWordCount = 7;
					dbHelper.nextStudyWordCount(newWordCount);
				} else {
					newWordCount = 7;
					dbHelper.nextStudyWordCount(newWordCount);
					showExamFinishAlertView();
				}
			} else {
				// A first-study value of 9 is moved to 10 and the tutorial dialog is shown, which
				// leads on to showExamFinishAlertView with the new-word count from the database.
				if (dbHelper.selectIsFirstStudy() == 9) {
					dbHelper.studyTutrialHalfFinished(10);
					showFirstExamFinishedAlertView();
				} else {
					if (AppDelegate.examOrMemory.equals("memory") == true) {
						AppDelegate.examOrMemory = "";
						newWordCount = 7;
						dbHelper.nextStudyWordCount(newWordCount);
						showMemoryFinishAlertView();
					} else if (AppDelegate.examOrMemory.equals("exam") == true) {
						AppDelegate.examOrMemory = "";
						newWordCount = 7;
						dbHelper.nextStudyWordCount(newWordCount);
						showLessonFinishAlertView();
					} else if (AppDelegate.examOrMemory.equals("challenge") == true) {
						AppDelegate.examOrMemory = "";
						newWordCount = 7;
						dbHelper.nextStudyWordCount(newWordCount);
					} else {
						newWordCount = 7;
						dbHelper.nextStudyWordCount(newWordCount);
						showExamFinishAlertView();
					}
				}
			}
		}

	}

	
	
	
    
	public void functionChoice(Word examWord){//选择函数，根据examWord的TestLevel值确定使用怎样的方式示例
		System.out.println("examWord is "+examWord.toString());
		//获取生词对应的错误选项
		tempWrongWordArray = dbHelper.selectOption(examWord);
		System.out.println("tempWrongWordArray.size() is "+tempWrongWordArray.size());
		
		// Set before the view is built, so the next examCanContinue compares its draw against this
		// word.
		toExamWord = examWord;
		// Drops any distractor that shares the right word's Chinese text, so no two options have
		// the same Chinese text at levels 0 and 1.
		for(int i =0;i<tempWrongWordArray.size();i++){
			Word temp = (Word)tempWrongWordArray.get(i);
			if(temp.getChineseWord().equals(toExamWord.getChineseWord())){//如果正确选项存于tempWrongWordArray中，则删除
				// i-- undoes the loop's i++ after the shift, so the element that slides into slot
				// i is checked too. With [X, Y] and X matching, X is removed, i goes back to 0,
				// and Y is checked next.
				tempWrongWordArray.remove(i--);
			}
		}
		
		Random random = new Random();
		// nextInt needs a positive bound, so an empty list draws from 1; the size checks then leave
		// the missing wrong options null, and their slots show no text.
		int wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
		// The three distractors stay null when the list runs out; the builders then show an empty
		// label for those slots. With five candidates the draws are made from 5, then 4, then 3.
		Word wrongWord1 = null;
		Word wrongWord2 = null;
		Word wrongWord3 = null;
		if(tempWrongWordArray.size()>0){
			wrongWord1 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		
		wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
		if(tempWrongWordArray.size()>0){
			wrongWord2 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		
		wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
		if(tempWrongWordArray.size()>0){
			wrongWord3 = (Word)tempWrongWordArray.get(wrongRandom);
			tempWrongWordArray.remove(wrongRandom);
		}
		System.out.println("toString is ==" + wrongWord1);
		System.out.println("toString is ==" + wrongWord2);
		System.out.println("toString is ==" + wrongWord3);	

		// Runs again here (newExamChoice already called it) so that the first question, which
		// onCreate builds directly, starts from the same hidden and empty state.
		resetAllcWlW4Select1Param();//重置选择参数
		
		// The word's stored test level picks the question kind. testLevel is assigned before each
		// builder runs because the builders and the later tap routing read the field.
		int x = examWord.getTestLevel();
		// Level 0 shows the foreign word and four Chinese options. isChineseToForeign is false, so
		// a wrong tap rewrites the tapped label in the foreign language.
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
			// lookLWSelectPic4Select1 reads the field to decide whether to show the word (2) or
			// play its sound (7), so it must be set first.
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
		// Kept for tapExamTranslationImage, which checks against this word and this question side
		// after the layout has been built.
		examRightWord = rightWord;
		_questionIsChinese = questionIsChinese;
		// A new question starts with both answer flags false, so the sound-completion callback
		// does not move on until a right answer sets them.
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
    	// Holds the four words in a fixed order before the shuffle loop deals them out.
    	examWordToSelectArray = new ArrayList();
    	//存入word
    	examWordToSelectArray.add(rightWord);
    	examWordToSelectArray.add(wrongWordA);
    	examWordToSelectArray.add(wrongWordB);
    	examWordToSelectArray.add(wrongWordC);
    	
    	//设置选择框的数组，并设置各自无文字时的图片样式
    	examtips4Select1LabelArray = new ArrayList();
    	// The four labels are collected in screen order A to D; the shuffle loop's index i names
    	// both the label and its tag, 1001 + i.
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
    	
    	
    	// Every option board is set back to its white image, which removes the green or red left
    	// by the previous question.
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
    	// This kind of question is read, not heard, so the top speaker stays hidden.
    	examSpeakerImageViewTop.setVisibility(ImageView.INVISIBLE);
    	
    	//适配屏幕，进行样式修改
    	if(screenWidth==1080){//NX505J 机型有做特殊处理
    		// A single device model, compared ignoring case, gets its own margins; other 1080 px
    		// screens use an 850 px box with a 115 px left margin. In both cases the option rows
    		// keep their layout-file positions.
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
    		// On 720 px the box is 550 px wide. Each option row is 120 px high at tops 400, 520,
    		// 640 and 760, so the rows touch; each board and its label share one params object and
    		// overlap exactly.
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(88, 0, 0, 0);//左  上  右  底   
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
        	// Sizes used by the label setup below and by the right and wrong handlers later.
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
    		// On 480 px the box is 380 px wide and each row is 80 px high at tops 300, 380, 460
    		// and 540; the 540 px branch uses 100 px rows from 350 to 650.
    		RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(380, LayoutParams.WRAP_CONTENT);//宽 高     
        	mp.setMargins(50, 0, 0, 0);//左  上  右  底   
        	exam4Select1BGView.setLayoutParams(mp); 
        	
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
    	
		 // The image lives at <external storage>/.PelrilioWord/<image path>.jpg. decodeFile
		 // returns null for a file it cannot read, and the catch of Throwable also takes in
		 // OutOfMemoryError, which then opens the rest dialog.
		 try
		{
			 bitmap = BitmapFactory.decodeFile(filePath);
		}catch(Throwable e){
			showOutOfMemoryErrorView();
			System.out.println("抓住了 " + e);
		}
		 // The same file is shown in examTranslationImageView through BitmapUtils, independent of
		 // the bitmap decoded above.
		 examTranslationImageView = (ImageView)findViewById(R.id.examTranslationImageView);
		 bitmapUtils = new BitmapUtils(this);
		 bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
	     bitmapUtils.display(examTranslationImageView, filePath);
		
		 
		 examViewBlurBGView = (ImageView)findViewById(R.id.examViewBlurBGView);
		 examViewBlurBGView.setAlpha(1.0f);
		 // The blur result goes into bm and is null when BoxBlurFilter throws; an ordinary
		 // Exception is swallowed without a message.
		 Thread thread1 = new Thread(){
				public void run(){
					bm = null;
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
			// Called through run(), not start(), so the blur is done on the calling thread and bm
			// is ready by the next line.
			thread1.run();
		 examViewBlurBGView.setAlpha(1.0f);
		 // A null bm sets no bitmap on the blur view.
		 examViewBlurBGView.setImageBitmap(bm); 
		 //设置题目框内文字

    	 examTranslationLabel = (MarqueeText)findViewById(R.id.examTranslationLabel);
		// The question side and the option side always use opposite languages: a Chinese question
		// gets foreign options, and a foreign question gets Chinese options.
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
    	
    	// Each pass picks one of the 4 - i words left and removes it, which shuffles the options.
    	// For example, i = 0 with x = 2 puts wrongB on label A and leaves [right, A, C]; i = 1
    	// with x = 0 puts the right word on label B.
    	for(int i =0;i<4;i++){    
	     	Random random = new Random();
			int x = random.nextInt(4-i);//从剩余的选项中随机取一个
			
			// A null distractor is dealt like any other word; its label gets empty text and can
			// never match the answer.
			toSelectWord = (Word) examWordToSelectArray.get(x);
			examWordOrderArray.add(toSelectWord);//从随机取出数，并加入到待考数组中
			// Labels take the language opposite to the question label, and sizes from the width
			// branch above.
			if(questionIsChinese){
				((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getForeignWord());
				Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
				((TextView) examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);//细字体
				((TextView) examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
				
			}else {
				((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getChineseWord());
				Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
				((TextView) examtips4Select1LabelArray.get(i)).setTypeface(chinesetypeFace);
				((TextView) examtips4Select1LabelArray.get(i)).setTextSize(chinesetypeFaceNum);
				
			}
			((TextView) examtips4Select1LabelArray.get(i)).setTextColor(Color.rgb(75,75,75));
			((TextView) examtips4Select1LabelArray.get(i)).setClickable(true);
			((TextView) examtips4Select1LabelArray.get(i)).setTag(i+1001);   
			((TextView) examtips4Select1LabelArray.get(i)).setOnTouchListener(new View.OnTouchListener() {
				// Touch goes through allExamBGViewAnimation rather than a click listener, so a
				// vertical drag on an option pulls the screen instead of answering.
				@Override
				public boolean onTouch(View v, MotionEvent event) {//触摸动画
					allExamBGViewAnimation(v,event);
					return true;
				}
			});
			 				
			// The chosen word is removed so the next pass draws from the 4 - (i + 1) words left.
			examWordToSelectArray.remove(x);//删除随机数放入待考数组的选项数据
    	}
	 
	}


    public void tapExamTranslationImage(View sender) {
        // The expected text is in the options' language: foreign when the question is Chinese
        // (level 5), Chinese otherwise (level 0).
        String _exam_word_right;
        if (_questionIsChinese) {
            _exam_word_right = examRightWord.getForeignWord();
        } else {
            _exam_word_right = examRightWord.getChineseWord();
        }

        System.out.println("toString is " + _exam_word_right);

        // 选项标签 1001~1004 对应 A~D
        try {
            // Tag 1001 to 1004 identifies label A to D, as set in the dealing loop. A tag that
            // does not parse falls into the catch at the end and the tap is ignored.
            if (Integer.parseInt(sender.getTag().toString()) == 1001) {
                if (examTranslationSelectLabelA.getText().equals(
                        _exam_word_right)) {
                    // Each label has its board in the same position, and the drawable name changes
                    // with it: top for A, middle for B and C, bottom for D.
                    examTranslationRight(examTranslationSelectLabelA,
                            examTranslationSelectLabelViewA,
                            "glass_board_four_top_green", _questionIsChinese,
                            examRightWord);

                } else {
                    examTranslationWrong(examTranslationSelectLabelA,
                            examTranslationSelectLabelViewA,
                            "glass_board_four_top_red", 1001, examRightWord);
                }
            } else if (Integer.parseInt(sender.getTag().toString()) == 1002) {
                if (examTranslationSelectLabelB.getText().equals(
                        _exam_word_right)) {
                    examTranslationRight(examTranslationSelectLabelB,
                            examTranslationSelectLabelViewB,
                            "glass_board_four_middle_green", _questionIsChinese,
                            examRightWord);
                } else {
                    examTranslationWrong(examTranslationSelectLabelB,
                            examTranslationSelectLabelViewB,
                            "glass_board_four_middle_red", 1002, examRightWord);
                }
            } else if (Integer.parseInt(sender.getTag().toString()) == 1003) {
                if (examTranslationSelectLabelC.getText().equals(
                        _exam_word_right)) {
                    examTranslationRight(examTranslationSelectLabelC,
                            examTranslationSelectLabelViewC,
                            "glass_board_four_middle_green", _questionIsChinese,
                            examRightWord);
                } else {
                    examTranslationWrong(examTranslationSelectLabelC,
                            examTranslationSelectLabelViewC,
                            "glass_board_four_middle_red", 1003, examRightWord);
                }
            } else if (Integer.parseInt(sender.getTag().toString()) == 1004) {
                if (examTranslationSelectLabelD.getText().equals(
                        _exam_word_right)) {
                    examTranslationRight(examTranslationSelectLabelD,
                            examTranslationSelectLabelViewD,
                            "glass_board_four_bottom_green",
                            _questionIsChinese, examRightWord);
                } else {
                    examTranslationWrong(examTranslationSelectLabelD,
                            examTranslationSelectLabelViewD,
                            "glass_board_four_bottom_red", 1004, examRightWord);
                }
            }

        } catch (Exception e) {
        }
    }

    public void examTranslationRight(final TextView label, ImageView imageView,
                                     String imageName, boolean isChinese, Word followComputerWord) {

        // Both flags are set before any recording, so a wrong tap that follows does not undo the
        // move to the next question.
        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;
        // Kept so the delayed step can show the foreign word even though examRightWord may be
        // changed by the time the 100 ms delay runs.
        final String foreignWord = examRightWord.getForeignWord();

        playSound(musicAnswerRight);
        // Levels 0 to 3 are graded through the test or challenge records; level 5 goes to the
        // memory-curve branch below.
        if (testLevel <= 3) {
            if (AppDelegate.examOrMemory.equals("challenge")) {

                // In challenge mode the answer is recorded with the time the question was drawn,
                // and the screen moves on whatever the record returns.
                dbHelper.challengeIsTrue(followComputerWord, testLevel,
                        reactionTime);

                imageView.setImageResource(getResources().getIdentifier(
                        imageName, "drawable", "com.Pelrilio.pelrilio"));
                label.setTextColor(Color.rgb(235, 235, 235));
                // 100 ms after the board turns green, examTranslationHideAndClear shows the
                // foreign word and plays it, and the end of that sound leads to the next question.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        examTranslationHideAndClear(foreignWord);
                    }
                };
                handler.postDelayed(runnable, 100);
            } else {

                // 考试模式
                if (dbHelper.testIsTrue(followComputerWord, testLevel, this)) {

                    // In exam mode the board turns green and the question moves on only when
                    // testIsTrue returns true; otherwise the right-answer sound plays, the flags
                    // are set, and the screen stays as it is.
                    imageView.setImageResource(getResources().getIdentifier(
                            imageName, "drawable", "com.Pelrilio.pelrilio"));
                    label.setTextColor(Color.rgb(235, 235, 235));
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            examTranslationHideAndClear(foreignWord);
                        }
                    };
                    handler.postDelayed(runnable, 100);

                }
            }

        } else {
            // Level 5 updates the memory-curve record instead and always moves on.
            dbHelper.memoryCurveIsTrue(examRightWord, testLevel);
            imageView.setImageResource(getResources().getIdentifier(imageName,
                    "drawable", "com.Pelrilio.pelrilio"));
            label.setTextColor(Color.rgb(235, 235, 235));
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    examTranslationHideAndClear(foreignWord);
                }
            };
            handler.postDelayed(runnable, 100);
        }

    }

    public void examTranslationWrong(final TextView label, ImageView imageView,
                                     String imageName, int selectType, Word followComputerWord) {
        // A wrong tap moves on only if this question was already answered right. Before that,
        // isFinishedCanChoice stays false and no pronunciation is started here, so the question
        // stays up for another try.
        isFinishedCanChoice = false;
        if (isAlwaysFinishedCanChoice) {
            isFinishedCanChoice = true;
        }

        playSound(musicAnswerWrong);
        // The record kind follows the same split as in examTranslationRight: test or challenge for
        // levels up to 3, memory curve above.
        if (testLevel <= 3) {
            if (AppDelegate.examOrMemory.equals("challenge")) {

                dbHelper.challengeIsWrong(followComputerWord, testLevel, this);
            } else {
                // 考试模式
                dbHelper.testIsWrong(followComputerWord, testLevel, this);
            }
        } else {
            dbHelper.memoryCurveIsWrong(examRightWord, testLevel);
        }
        imageView.setImageResource(getResources().getIdentifier(imageName,
                "drawable", "com.Pelrilio.pelrilio"));
        // Tags start at 1001, so tag - 1001 is the position in the dealt order. For example, tag
        // 1003 is index 2, the word on label C.
        Word word = (Word) examWordOrderArray.get(selectType - 1001);
        System.out.println(word);

        // The tapped label is rewritten with the chosen word in the other language, the one that
        // functionChoice set for this question, whichever wrong option is tapped.
        if (isChineseToForeign) {

            label.setText(word == null ? "" : word.getChineseWord());
            Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/FZLTXHJW.TTF");
            label.setTypeface(chinesetypeFace);
            label.setTextSize(chinesetypeFaceNum);
        } else {

            label.setText(word == null ? "" : word.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/HelveticaNeueUltraLight.ttf");

            label.setTypeface(foreginTypeFace);
            label.setTextSize(foreginTypeFaceNum);
        }

        label.setTextColor(Color.rgb(235, 235, 235));

        // The shake is on the board image; the label keeps its place and shows the new text.
        imageViewShakeAnimation(imageView);
    }

    public void examTranslationHideAndClear(String foreignWord) {
        // 变成正确的答案

        examTranslationSelectBGView = (RelativeLayout) findViewById(R.id.examTranslationSelectBGView);

        // The options are hidden before the question label is changed to the answer.
        examTranslationSelectBGView.setVisibility(View.INVISIBLE);
        hideBGView();

        // The question label shows the right word's foreign text whichever side the question was
        // on.
        examTranslationLabel.setText(foreignWord);
        Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),
                "fonts/HelveticaNeueUltraLight.ttf");
        examTranslationLabel.setTypeface(foreginTypeFace);
        examTranslationLabel.setTextSize(foreginTypeFaceNum);
        // Playing the pronunciation is also the hand-off: with isFinishedCanChoice set, its
        // completion calls newExamChoice.
        initSound(examRightWord.soundPath);
    }

    public void hideBGView() {
        // BGView 隐去的动画效果
        Handler handler2 = new Handler();
        // Stored in bghideAnim so resetAllcWlW4Select1Param can stop a fade still in progress when
        // the next question starts.
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(
                        examViewBlurBGView, "alpha", 1f, 0f);
                bgViewAnim.setDuration(500);
                bghideAnim = new AnimatorSet();
                bghideAnim.play(bgViewAnim);
                bghideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                });
                bghideAnim.start();
            }
        };
        // A 0 ms post runs the fade after the work now under way on the main thread, not inside
        // this call.
        handler2.postDelayed(runnable2, 0);

    }

	public void sdCW4Select1(Word rightWord,Word wrongWordA,Word wrongWordB,Word wrongWordC,boolean questionIsChinese) {
		// Same opening steps as tips4Select1. functionChoice only calls this for level 1 and
		// always passes false for questionIsChinese.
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
        examTranslationSelectLabelViewA.setImageResource(getResources().getIdentifier("glass_board_four_top_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewB.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewC.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        examTranslationSelectLabelViewD.setImageResource(getResources().getIdentifier("glass_board_four_bottom_white", "drawable", "com.Pelrilio.pelrilio"));
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewA);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewB);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewC);
        examtips4Select1LabelViewArray.add(examTranslationSelectLabelViewD);
        
        // Same width and device-model layout table as in tips4Select1; unlisted widths keep the
        // layout-file positions and the previous text sizes.
        if (AppDelegate.screenWidth==1080){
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
        // A failed decode leaves bitmap with its old value, or null when the file cannot be read;
        // Throwable also covers OutOfMemoryError and opens the rest dialog.
        try{
        	
        	bitmap = BitmapFactory.decodeFile(filePath);
        }catch(Throwable e){
        	this.showOutOfMemoryErrorView();
        	System.out.println("抓住了 "+e);
        }
        	examTranslationImageView = (ImageView) this.findViewById(R.id.examTranslationImageView);
        	bitmapUtils = new BitmapUtils(this);
        	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        	bitmapUtils.display(examTranslationImageView, filePath);
                
           
        examViewBlurBGView = (ImageView)this.findViewById(R.id.examViewBlurBGView);
        examViewBlurBGView.setAlpha(1.0f);
        // Here an ordinary Exception prints a message and leaves bm as it was before; this version
        // does not clear bm first.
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
        // run() executes the blur on the calling thread, so bm is set before setImageBitmap.
        thread1.run();
        examViewBlurBGView.setAlpha(1f);
        examViewBlurBGView.setImageBitmap(bm);
        // speakerFlag goes false again as soon as the right answer is chosen.
        speakerFlag=true;
        examSpeakerImageViewTop = (ImageView) this.findViewById(R.id.examSpeakerImageViewTop);
        examSpeakerImageViewTop.setVisibility(View.VISIBLE);
        // Eight frames of 150 ms, 1200 ms per cycle. An AnimationDrawable repeats by default, so
        // the speaker stays animated until the completion listener in initSound swaps in a still
        // frame.
        AnimationDrawable frameAnim = new AnimationDrawable();  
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
        // The word is heard at once. Its finally step calls openSpeakerTap, so the speaker can be
        // tapped to replay it, whether or not playback succeeded.
        this.firstInitSound(rightWord.soundPath);
        examTranslationLabel = (MarqueeText) this.findViewById(R.id.examTranslationLabel);
        if(questionIsChinese){
        	examTranslationLabel.setText(rightWord.getChineseWord());
        	 Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),"fonts/FZLTXHJW.TTF");  
             examTranslationLabel.setTypeface(chinesetypeFace);
             examTranslationLabel.setTextSize(chinesetypeFaceNum);
        }else{
        examTranslationLabel.setText(rightWord.getForeignWord());
        Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
        examTranslationLabel.setTypeface(foreginTypeFace);
        examTranslationLabel.setTextSize(foreginTypeFaceNum);
        }
        examTranslationLabel.setTextColor(Color.rgb(75, 75, 75));
       
        
        examTranslationQueaBGView = (RelativeLayout) this.findViewById(R.id.examTranslationQueaBGView);
        // The question area stays hidden during a listening question;
        // SdCW4Select1ExamTranslationHideAndClear shows it once the answer is right.
        examTranslationQueaBGView.setVisibility(View.INVISIBLE);
        // Touches here go through the same tap-or-drag split as the options.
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
        	 // Same shuffle as tips4Select1: draw one of the 4 - i words left, put it on label i
        	 // with tag 1001 + i, then remove it.
        	 int x = random.nextInt(4-i);
        	 toSelectWord = (Word) examWordToSelectArray.get(x);
        	 examWordOrderArray.add(toSelectWord);  
        	 if(questionIsChinese){
        		 ((TextView)examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getForeignWord());
        		 Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");  
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);
        		 ((TextView)examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
        	 }else{
        		 ((TextView)examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getChineseWord());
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
        	 examWordToSelectArray.remove(x);
      }//end for

	}//end func sdCW4Select1(Word rightWord,Word wrongWordA,Word wrongWordB,Word wrongWordC,boolean questionIsChinese)

	public void tapSdCW4Select1ExamTranslationImage(View view) {
		String rightText;
		if(_questionIsChinese){
			rightText=examRightWord.getForeignWord();
		}else{
			rightText=examRightWord.getChineseWord();
		}
		// Unlike tapExamTranslationImage there is no try block, so a tag that is not a number
		// throws out of this call.
		if (Integer.parseInt(view.getTag().toString())==1001) {
			if (examTranslationSelectLabelA.getText().equals(rightText)) {
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelA, examTranslationSelectLabelViewA,"glass_board_four_top_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelA,
						examTranslationSelectLabelViewA,"glass_board_four_top_red",1001,examRightWord);
			}
		} else if (Integer.parseInt(view.getTag().toString())==1002) {
			if (examTranslationSelectLabelB.getText().equals(rightText)){
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelB, examTranslationSelectLabelViewB,"glass_board_four_middle_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelB,
						examTranslationSelectLabelViewB,"glass_board_four_middle_red",1002,examRightWord);
			}
		}else if (Integer.parseInt(view.getTag().toString())==1003) {
			if (examTranslationSelectLabelC.getText().equals(rightText)){
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelC, examTranslationSelectLabelViewC,"glass_board_four_middle_green",examRightWord);
			} else {
				this.examTranslationWrong(examTranslationSelectLabelC,
						examTranslationSelectLabelViewC,"glass_board_four_middle_red",1003,examRightWord);
			}
		}else if (Integer.parseInt(view.getTag().toString())==1004) {
			if (examTranslationSelectLabelD.getText().equals(rightText)){	
				this.SdCW4Select1ExamTranslationRight(
						examTranslationSelectLabelD, examTranslationSelectLabelViewD,"glass_board_four_bottom_green",examRightWord);		
			} else {
				this.examTranslationWrong(examTranslationSelectLabelD,
						examTranslationSelectLabelViewD,"glass_board_four_bottom_red",1004,examRightWord);
			}
		}
	}//end func tapSdCW4Select1ExamTranslationImage(View view)


    /**
     * Grades a right answer in the listening question. Level 1 is always at most 3, so there is no
     * memory-curve branch; in exam mode the question moves on only when testIsTrue returns true.
     */
    public void SdCW4Select1ExamTranslationRight(TextView selectLabel, ImageView imageView, String imageName, Word rightWord) {

        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;
        // Marks the listening speaker as done for this question.
        speakerFlag = false;

        playSound(musicAnswerRight);

        // The drawable is looked up by name in package com.Pelrilio.pelrilio. getIdentifier returns 0
        // when no drawable has that name, and setImageResource(0) then leaves the view empty.
        imageView.setImageResource(this.getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));

        selectLabel.setTextColor(Color.rgb(235, 235, 235));

        // Challenge mode records the answer with the draw time and always moves on after 100 ms.
        if (AppDelegate.examOrMemory.equals("challenge")) {

            dbHelper.challengeIsTrue(rightWord,testLevel,reactionTime);

            Handler handler6 = new Handler();
            handler6.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    SdCW4Select1ExamTranslationHideAndClear();
                }
            }, 100);
        }
        else
        {
            // In exam mode the board has already turned green and the sound has played, but the
            // move to the next question waits for testIsTrue to return true.
            if (dbHelper.testIsTrue(rightWord,testLevel,this)) {
                Handler handler6 = new Handler();
                handler6.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SdCW4Select1ExamTranslationHideAndClear();
                    }
                }, 100);
            }
        }
    }

    public void SdCW4Select1ExamTranslationHideAndClear()
    {
        // Hides the options, shows the question area with the word and hides the speaker, so the
        // answer replaces the listening prompt.
        examTranslationSelectBGView.setVisibility(View.INVISIBLE);
        examTranslationQueaBGView.setVisibility(View.VISIBLE);
        examSpeakerImageViewTop.setVisibility(View.INVISIBLE);
        hideBGView();
        // With isFinishedCanChoice already true, the end of this sound calls newExamChoice.
        initSound(examRightWord.soundPath);
    }

    public void allExamBGViewAnimation(View V,MotionEvent event) {
        System.out.println("滑动了吗？？？？？？");
        // Every touch event on a question view re-arms the 30 s idle timer, which keeps the ad
        // panel away while the user is active.
        resetIdleTimer();
            // Only ACTION_DOWN and ACTION_UP matter; the decision is made on release by comparing
            // the vertical distance.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    float mCurrentPosY = event.getY();
                    // A short vertical movement counts as a tap, a long one slides the view
                    if (Math.abs(mPosY - mCurrentPosY) < 6) {
                        // Taps count only while the content is at its top position; a pulled-down
                        // screen, or a shown ad panel (which clears isPanFlag), ignores taps.
                        if (isPanFlag) {
                            // Routes by the level functionChoice stored. Any other level, such as
                            // 3, makes a tap do nothing.
                            if (testLevel == 0 || testLevel == 5) {
                                tapExamTranslationImage(V);
                            } else if (testLevel == 1) {
                                tapSdCW4Select1ExamTranslationImage(V);
                            } else if (testLevel == 2 || testLevel == 7) {
                                tapLookLWSelectPic4Select1ExamTranslationImage(V);
                            } else if (testLevel == 4 || testLevel == 6 || testLevel == 8) {
                                spellCharImage(V);
                            }
                        }
                    } else {
                        // Between 6 and 60 px nothing happens. Above 60 px, for example down at y
                        // = 300 and up at y = 380, a downward drag pulls the content down by
                        // panNum and an upward one moves it back to 0.
                        if (Math.abs(mPosY - mCurrentPosY) > 60) {
                            if ((mCurrentPosY - mPosY) > 0) {
                                isPanFlag = false;
                                ObjectAnimator anim = ObjectAnimator.ofFloat(examViewAllBGView, "translationY", 0f, panNum);
                                anim.setDuration(200);
                                AnimatorSet bouncer = new AnimatorSet();
                                bouncer.play(anim);
                                bouncer.start();
                            } else if ((mCurrentPosY - mPosY) < 0) {
                                isPanFlag = true;
                                ObjectAnimator anim = ObjectAnimator.ofFloat(examViewAllBGView, "translationY", panNum, 0f);
                                anim.setDuration(200);
                                AnimatorSet bouncer = new AnimatorSet();
                                bouncer.play(anim);
                                bouncer.start();
                            }
                        }
                    }
                    break;
            }
    }
    /**
     * Clears the image from the view, recycles the bitmap of the BitmapDrawable it held, and asks
     * for a garbage collection. A drawable that is neither null nor a BitmapDrawable makes the
     * cast throw.
     */
    private void destoryMemoryOOM(ImageView view){
        BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
        // The view drops the drawable before its bitmap is recycled, so nothing is left drawing a
        // recycled bitmap.
        view.setImageResource(0);
        if(bitmapDrawable != null){
            Bitmap hisBitmap = bitmapDrawable.getBitmap();
            if(hisBitmap != null && !hisBitmap.isRecycled()){
                System.out.println("销毁了");
                hisBitmap.recycle();
            }
        }
        System.gc();
    }
    public void resetAllcWlW4Select1Param()
    {
        // Calls this activity's own onTrimMemory with the moderate level before the bitmaps are
        // released.
        onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        new BlurTest().bitmapRecycle();

        // Stops a blur fade that may still be running from the previous answer.
        if (bghideAnim != null) {
            bghideAnim.cancel();
            bghideAnim.end();
        }
        // bm is recycled before destoryMemoryOOM runs on the blur view; that method's isRecycled
        // check then skips the same bitmap.
        if (bm != null && !bm.isRecycled())
        {
            bm.recycle();
        }
        if (bmTemp != null && !bmTemp.isRecycled())
        {
            bmTemp.recycle();
        }
        // canRorLAnimation is cleared before cancel, because cancelling fires the end listener,
        // which would otherwise start the opposite scroll pass.
        if (spellCharBGViewAnimation != null) {

            canRorLAnimation = false;
            spellCharBGViewAnimation.cancel();
            spellCharBGViewAnimation = null;
        } else {
            spellCharBGViewAnimation = null;
        }
        // Stops the caret blink; nothing posts caret messages after this.
        if (spaceTimer != null) {
            spaceTimer.cancel();
            spaceTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Clears every piece of state the check methods read, so a stale tap cannot grade against
        // the next word.
        bm = null;
        bmTemp = null;
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;
        examRightWord = null;
        toSelectWord = null;
        examWordToSelectArray = null;
        examtips4Select1LabelArray = null;
        examtips4Select1LabelViewArray = null;
        examWordOrderArray = null;

        // Each question container is hidden whether or not this question used it; if the field is
        // null the view is looked up by id first. The field is then set to null so the next
        // builder looks it up again.
        if (exam4Select1BGView != null) {
            exam4Select1BGView.setVisibility(View.INVISIBLE);
            exam4Select1BGView = null;
        }else{
            exam4Select1BGView = (RelativeLayout) findViewById(R.id.exam4Select1BGView);
            exam4Select1BGView.setVisibility(View.INVISIBLE);
            exam4Select1BGView = null;
        }


        // Clears the blurred background image before the next question draws a new one.
        if (examViewBlurBGView != null) {
            destoryMemoryOOM(examViewBlurBGView);
        }

        setViewToNull(examTranslationSelectLabelViewA);
        setViewToNull(examTranslationSelectLabelViewB);
        setViewToNull(examTranslationSelectLabelViewC);
        setViewToNull(examTranslationSelectLabelViewD);
        setViewToNull(examTranslationSelectLabelA);
        setViewToNull(examTranslationSelectLabelB);
        setViewToNull(examTranslationSelectLabelC);
        setViewToNull(examTranslationSelectLabelD);
        setViewToNull(examTranslationQueaBGView);
        setViewToNull(examSpeakerImageViewTop);
        setViewToNull(examLookLanguageSelectedPictureA);
        setViewToNull(examLookLanguageSelectedPictureB);
        setViewToNull(examLookLanguageSelectedPictureC);
        setViewToNull(examLookLanguageSelectedPictureD);

        // The four picture covers are hidden so a green or red cover does not carry over to the
        // next picture question.
        if (examLookLanguageSelectedPictureATop != null) {
            examLookLanguageSelectedPictureATop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureATop = null;
        }else{
            examLookLanguageSelectedPictureATop = (ImageView)findViewById(R.id.examLookLanguageSelectedPictureATop);
            examLookLanguageSelectedPictureATop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureATop = null;
        }
        if (examLookLanguageSelectedPictureBTop != null) {
            examLookLanguageSelectedPictureBTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureBTop = null;
        }else{
            examLookLanguageSelectedPictureBTop = (ImageView)findViewById(R.id.examLookLanguageSelectedPictureBTop);
            examLookLanguageSelectedPictureBTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureBTop = null;
        }
        if (examLookLanguageSelectedPictureCTop != null) {
            examLookLanguageSelectedPictureCTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureCTop = null;
        }else{
            examLookLanguageSelectedPictureCTop = (ImageView)findViewById(R.id.examLookLanguageSelectedPictureCTop);
            examLookLanguageSelectedPictureCTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureCTop = null;
        }
        if (examLookLanguageSelectedPictureDTop != null) {
            examLookLanguageSelectedPictureDTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureDTop = null;
        }else{
            examLookLanguageSelectedPictureDTop = (ImageView)findViewById(R.id.examLookLanguageSelectedPictureDTop);
            examLookLanguageSelectedPictureDTop.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureDTop = null;
        }
        if (examLookLanguageSelectedPictureBG != null) {
            examLookLanguageSelectedPictureBG.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureBG = null;
        }else{
            examLookLanguageSelectedPictureBG = (RelativeLayout) findViewById(R.id.examLookLanguageSelectedPictureBG);
            examLookLanguageSelectedPictureBG.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureBG = null;
        }
        if (examViewSpellBGView != null) {
            examViewSpellBGView.setVisibility(View.INVISIBLE);
            examViewSpellBGView = null;
        }else{
            examViewSpellBGView = (RelativeLayout) findViewById(R.id.examViewSpellBGView);
            examViewSpellBGView.setVisibility(View.INVISIBLE);
            examViewSpellBGView = null;
        }
        setViewToNull(examViewSpellCharLabel1);
        setViewToNull(examViewSpellCharLabel2);
        setViewToNull(examViewSpellCharLabel3);
        setViewToNull(examViewSpellCharLabel4);
        setViewToNull(examViewSpellCharLabel5);
        setViewToNull(examViewSpellCharLabel6);
        setViewToNull(examViewSpellCharLabel7);
        setViewToNull(examViewSpellCharLabel8);
        setViewToNull(examViewSpellCharLabel9);
        setViewToNull(examViewSpellCharLabel10);
        setViewToNull(examViewSpellCharLabel11);

        // Removes the blanks, carets and letter labels spellExam added, so the next spelling row
        // starts empty.
        if (examViewCLabelBGView != null) {
            examViewCLabelBGView.removeAllViews();
            examViewCLabelBGView = null;
        }

        // Spelling starts again at the first blank; the lists are rebuilt by spellExam.
        nowSpellCount = 0;
        labelCount = 0;
        charSetArray = null;
        spellCharArray = null;
        spellCharLabelArray = null;
        selectCharArray = null;
        spellHideArray = null;
        spellSpaceImageArray = null;
        selectChars = null;
        selectCharsiIsTrueOrFalse = null;
        System.gc();
    }

    public void setAllParameterNull()
    {

        // Run just before leaving this screen. It stops the same bitmaps, animation and caret
        // timer as resetAllcWlW4Select1Param but does not hide any view.
        if (bm != null && !bm.isRecycled())
        {
            bm.recycle();
        }
        if (bmTemp != null && !bmTemp.isRecycled())
        {
            bmTemp.recycle();
        }
        if (spellCharBGViewAnimation != null) {

            canRorLAnimation = false;
            spellCharBGViewAnimation.cancel();
            spellCharBGViewAnimation = null;
        } else {
            spellCharBGViewAnimation = null;
        }
        if (spaceTimer != null) {
            spaceTimer.cancel();
            spaceTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        bm = null;
        bmTemp = null;
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;
        examRightWord = null;
        toSelectWord = null;
        examWordToSelectArray = null;
        examtips4Select1LabelArray = null;
        examtips4Select1LabelViewArray = null;
        examWordOrderArray = null;
        setViewToNull(tempWrongWordArray);
        setViewToNull(wordPostion);

        setViewToNull(pptoExamWord);
        setViewToNull(bitmap);
        setViewToNull(bm);
        setViewToNull(toSelectWord);
        setViewToNull(examRightWord);
        setViewToNull(examWordToSelectArray);
        setViewToNull(examWordOrderArray);
        setViewToNull(examtips4Select1LabelArray);
        setViewToNull(examTranslationLabel);
        setViewToNull(examTranslationImageView);
        setViewToNull(examViewBlurBGView);
        setViewToNull(examSpeakerImageViewTop);
        setViewToNull(examtips4Select1LabelViewArray);

        setViewToNull(exam4Select1BGView);

        setViewToNull(examTranslationSelectLabelViewA);
        setViewToNull(examTranslationSelectLabelViewB);
        setViewToNull(examTranslationSelectLabelViewC);
        setViewToNull(examTranslationSelectLabelViewD);
        setViewToNull(examTranslationSelectLabelA);
        setViewToNull(examTranslationSelectLabelB);
        setViewToNull(examTranslationSelectLabelC);
        setViewToNull(examTranslationSelectLabelD);
        setViewToNull(examTranslationQueaBGView);
        setViewToNull(examSpeakerImageViewTop);
        setViewToNull(examLookLanguageSelectedPictureBG);
        setViewToNull(examLookLanguageSelectedPictureSpeakerImage);
        setViewToNull(examLookLanguageSelectedPictureRightLabel);
        setViewToNull(examLookLanguageSelectedPictureLabelA);
        setViewToNull(examLookLanguageSelectedPictureLabelB);
        setViewToNull(examLookLanguageSelectedPictureLabelC);
        setViewToNull(examLookLanguageSelectedPictureLabelD);
        setViewToNull(bmTemp);
        setViewToNull(examViewBlurBGView);
        setViewToNull(thread3);
        setViewToNull(thread4);
        setViewToNull(examLookLanguageSelectedPictureATop);
        setViewToNull(examLookLanguageSelectedPictureA);
        setViewToNull(examLookLanguageSelectedPictureBTop);
        setViewToNull(examLookLanguageSelectedPictureB);
        setViewToNull(examLookLanguageSelectedPictureCTop);
        setViewToNull(examLookLanguageSelectedPictureC);
        setViewToNull(examLookLanguageSelectedPictureDTop);
        setViewToNull(examLookLanguageSelectedPictureD);
        setViewToNull(examLookLanguageSelectedPictureBG);
        setViewToNull(examViewSpellBGView);
        setViewToNull(examViewSpellCharLabel1);
        setViewToNull(examViewSpellCharLabel2);
        setViewToNull(examViewSpellCharLabel3);
        setViewToNull(examViewSpellCharLabel4);
        setViewToNull(examViewSpellCharLabel5);
        setViewToNull(examViewSpellCharLabel6);
        setViewToNull(examViewSpellCharLabel7);
        setViewToNull(examViewSpellCharLabel8);
        setViewToNull(examViewSpellCharLabel9);
        setViewToNull(examViewSpellCharLabel10);
        setViewToNull(examViewSpellCharLabel11);

        // Spelling and option lists are dropped so no callback left behind can grade against them.
        array1 = null;
        charSetArray = null;
        spellCharArray = null;
        spellCharLabelArray = null;
        selectCharArray = null;
        spellHideArray = null;
        spellRightHideArray = null;
        spellSpaceImageArray = null;
        selectChars = null;
        selectCharsNumberArray = null;
        selectCharsiIsTrueOrFalse = null;

        setViewToNull(examViewBackgroundImageView);
        setViewToNull(appDelegateExamWordArray);
        setViewToNull(tempAppDelegateNoExamWordOrderArray);
        setViewToNull(dbHelper);
        setViewToNull(toExamWord);
        setViewToNull(examTranslationQueaBGView);
        setViewToNull(examViewAllBGView);
        setViewToNull(examViewSettingButton);
        setViewToNull(examViewWordListButton);
        setViewToNull(examViewBackButton);
        setViewToNull(examViewSpellBGView);
        setViewToNull(examViewSpellCharBGView);
        setViewToNull(examViewSpellCharCBGView);
        setViewToNull(examViewCLabelBGView);
        setViewToNull(examViewSpellCharSpeakerImage);
        setViewToNull(examViewSpellCharFImage);
        setViewToNull(examViewSpellFLabel);
        setViewToNull(examViewSpellCharLabelDelete);
        setViewToNull(spaceTimer);

        setViewToNull(mediaPlayer);
        setViewToNull(mediaPlayer1);
        setViewToNull(examViewCLabelBGView);
        nowSpellCount = 0;
        labelCount = 0;
        charSetArray = null;
        spellCharArray = null;
        spellCharLabelArray = null;
        selectCharArray = null;
        spellHideArray = null;
        spellSpaceImageArray = null;
        selectChars = null;
        selectCharsiIsTrueOrFalse = null;
        System.gc();
    }

    public void setViewToNull(Object obj)
    {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lux_exam, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings menu item is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void openSpeakerTap(){
        // Each speaker that has been looked up gets a click listener that re-arms the idle timer
        // and replays the word. Registering again replaces the earlier listener, since a view
        // holds one click listener.
        if (examSpeakerImageViewTop != null) {
            examSpeakerImageViewTop.setClickable(true);
            examSpeakerImageViewTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击喇叭了");
                    resetIdleTimer();
                    tapSpeakerImage(examSpeakerImageViewTop);
                }
            });
        }
        if(examViewSpellCharSpeakerImage != null){
            examViewSpellCharSpeakerImage.setClickable(true);
            examViewSpellCharSpeakerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击喇叭了");
                    resetIdleTimer();
                    tapSpeakerImage(examViewSpellCharSpeakerImage);
                }
            });
        }
    }


    // 图片听觉点击时动画
    public void tapSpeakerImage(ImageView currentImageView) {
        // Restarts the same eight-frame speaker cycle as the question builders.
        AnimationDrawable _animationDrawable;
        _animationDrawable = new AnimationDrawable();
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_0), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_2), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_3), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_2), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_0), 150);
        _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
        currentImageView.setImageDrawable(_animationDrawable);
        _animationDrawable.start();
        // Replays through firstInitSound, which does not move on to the next question and wires
        // the speakers again when it finishes.
        firstInitSound(examRightWord.soundPath);

    }

    // 看觉图-文，选词界面 创建方法
    public void lookLWSelectPic4Select1(Word rightWord, Word wrongWordA, Word wrongWordB, Word wrongWordC, boolean questionIsChinese) {

        // functionChoice always passes false for questionIsChinese here, so the answer label shows
        // the foreign word and the picture labels hold Chinese text.
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;
        examRightWord = rightWord;
        _questionIsChinese = questionIsChinese;

        // 用来放置乱序的单词组
        examWordOrderArray = new ArrayList();
        //需要考试的完整的单词组，包括正确单词和三个错误单词
        examWordToSelectArray = new ArrayList();
        examWordToSelectArray.add(rightWord);
        examWordToSelectArray.add(wrongWordA);
        examWordToSelectArray.add(wrongWordB);
        examWordToSelectArray.add(wrongWordC);

        // The whole picture area takes touches through the same tap-or-drag split.
        examLookLanguageSelectedPictureBG = (RelativeLayout) findViewById(R.id.examLookLanguageSelectedPictureBG);
        examLookLanguageSelectedPictureBG.setVisibility(View.VISIBLE);
        examLookLanguageSelectedPictureBG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                allExamBGViewAnimation(view, motionEvent);
                return true;
            }
        });

        // 等级2只显示文字，等级7显示喇叭并播放声音
        if (testLevel == 2) {
            // Level 2 shows the word and hides the speaker.
            examLookLanguageSelectedPictureSpeakerImage = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureSpeakerImage);
            examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureRightLabel = (TextView) findViewById(R.id.examLookLanguageSelectedPictureRightLabel);
            examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);

        } else if (testLevel == 7) {
            // Level 7 hides the word and shows an animated speaker, and the word's sound plays at
            // once; the word label is shown only after a right answer.
            examLookLanguageSelectedPictureSpeakerImage = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureSpeakerImage);
            examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.VISIBLE);
            examLookLanguageSelectedPictureRightLabel = (TextView) findViewById(R.id.examLookLanguageSelectedPictureRightLabel);
            examLookLanguageSelectedPictureRightLabel.setVisibility(View.INVISIBLE);

            AnimationDrawable _animationDrawable;
            _animationDrawable = new AnimationDrawable();
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_0), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_2), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_3), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_2), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_0), 150);
            _animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.speaker_serial_1), 150);
            examLookLanguageSelectedPictureSpeakerImage.setImageDrawable(_animationDrawable);
            _animationDrawable.start();

            // 播放声音
            firstInitSound(examRightWord.soundPath);
        }


        // Labels A to D are kept in the same order as their pictures so index i names both.
        examtips4Select1LabelArray = new ArrayList();
        examLookLanguageSelectedPictureLabelA = (TextView) findViewById(R.id.examLookLanguageSelectedPictureLabelA);
        examLookLanguageSelectedPictureLabelB = (TextView) findViewById(R.id.examLookLanguageSelectedPictureLabelB);
        examLookLanguageSelectedPictureLabelC = (TextView) findViewById(R.id.examLookLanguageSelectedPictureLabelC);
        examLookLanguageSelectedPictureLabelD = (TextView) findViewById(R.id.examLookLanguageSelectedPictureLabelD);
        examtips4Select1LabelArray.add(examLookLanguageSelectedPictureLabelA);
        examtips4Select1LabelArray.add(examLookLanguageSelectedPictureLabelB);
        examtips4Select1LabelArray.add(examLookLanguageSelectedPictureLabelC);
        examtips4Select1LabelArray.add(examLookLanguageSelectedPictureLabelD);

        // 放置图片
        examtips4Select1LabelViewArray = new ArrayList();
        examLookLanguageSelectedPictureA = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureA);
        examLookLanguageSelectedPictureB = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureB);
        examLookLanguageSelectedPictureC = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureC);
        examLookLanguageSelectedPictureD = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureD);
        examtips4Select1LabelViewArray.add(examLookLanguageSelectedPictureA);
        examtips4Select1LabelViewArray.add(examLookLanguageSelectedPictureB);
        examtips4Select1LabelViewArray.add(examLookLanguageSelectedPictureC);
        examtips4Select1LabelViewArray.add(examLookLanguageSelectedPictureD);

        //放置遮罩图片,用于处理点击后的显示
        examLookLanguageSelectedPictureATop = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureATop);
        examLookLanguageSelectedPictureBTop = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureBTop);
        examLookLanguageSelectedPictureCTop = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureCTop);
        examLookLanguageSelectedPictureDTop = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureDTop);


        //把图装进去之前，按屏幕宽度设定尺寸和字号
        int featureWidth = AppDelegate.screenWidth / 2;
        // The screen is split into a 2 by 2 grid. On 720 x 1280, for example, each cell is 360 x
        // 640, with A at (0, 0), B at (360, 0), C at (0, 640) and D at (360, 640).
        int featureHeight = AppDelegate.screenHeight / 2;

        // Only text sizes change by width here; the grid comes from the screen size.
        if (AppDelegate.screenWidth == 1080) {
            foreginTypeFaceNum = 33;
            chinesetypeFaceNum = 20;
        } else if (AppDelegate.screenWidth == 720) {
            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
        } else if (AppDelegate.screenWidth == 768) {
            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
        } else if (AppDelegate.screenWidth == 800) {
            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
        } else if (AppDelegate.screenWidth == 480) {
            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
        } else if (AppDelegate.screenWidth == 540) {
            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
        }

        //放置背景图
        RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(featureWidth, featureHeight);
        // Cover, picture and label of a cell share one params object, so the three views lie
        // exactly on top of one another.
        mp.setMargins(0, 0, 0, 0);
        examLookLanguageSelectedPictureATop.setLayoutParams(mp);
        examLookLanguageSelectedPictureA.setLayoutParams(mp);
        examLookLanguageSelectedPictureLabelA.setLayoutParams(mp);

        mp = new RelativeLayout.LayoutParams(featureWidth, featureHeight);
        mp.setMargins(featureWidth, 0, 0, 0);
        examLookLanguageSelectedPictureBTop.setLayoutParams(mp);
        examLookLanguageSelectedPictureB.setLayoutParams(mp);
        examLookLanguageSelectedPictureLabelB.setLayoutParams(mp);

        mp = new RelativeLayout.LayoutParams(featureWidth, featureHeight);
        mp.setMargins(0, featureHeight, 0, 0);
        examLookLanguageSelectedPictureCTop.setLayoutParams(mp);
        examLookLanguageSelectedPictureC.setLayoutParams(mp);
        examLookLanguageSelectedPictureLabelC.setLayoutParams(mp);

        mp = new RelativeLayout.LayoutParams(featureWidth, featureHeight);
        mp.setMargins(featureWidth, featureHeight, 0, 0);
        examLookLanguageSelectedPictureDTop.setLayoutParams(mp);
        examLookLanguageSelectedPictureD.setLayoutParams(mp);
        examLookLanguageSelectedPictureLabelD.setLayoutParams(mp);


        // The answer image and label span the full two-by-two area.
        ImageView examLookLanguageSelectedPictureRightImage = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureRightImage);
        mp = new RelativeLayout.LayoutParams(featureWidth * 2, featureHeight * 2);
        mp.setMargins(0, 0, 0, 0);
        examLookLanguageSelectedPictureRightImage.setLayoutParams(mp);


        // This local is looked up with the same id as the field set above, so both names refer to
        // the same view.
        TextView examLookLanguageSelectedPictureRightLabel = (TextView) findViewById(R.id.examLookLanguageSelectedPictureRightLabel);
        mp = new RelativeLayout.LayoutParams(featureWidth * 2, featureHeight * 2);
        mp.setMargins(0, 0, 0, 0);
        examLookLanguageSelectedPictureRightLabel.setLayoutParams(mp);

        //把参数给顶字号
        if (questionIsChinese) {
            // Only the foreign branch is reached from functionChoice; the Chinese branch is kept
            // for a true questionIsChinese.
            examLookLanguageSelectedPictureRightLabel.setText(rightWord.getChineseWord());
            Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
            examLookLanguageSelectedPictureRightLabel.setTypeface(chinesetypeFace);
            examLookLanguageSelectedPictureRightLabel.setTextSize(chinesetypeFaceNum);
        } else {
            examLookLanguageSelectedPictureRightLabel.setText(rightWord.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            examLookLanguageSelectedPictureRightLabel.setTypeface(foreginTypeFace);
            examLookLanguageSelectedPictureRightLabel.setTextSize(foreginTypeFaceNum);
        }

        examLookLanguageSelectedPictureRightLabel.setTextColor(Color.rgb(75, 75, 75));


        //把图装进去，顺便设定默认透明度
        for (int i = 0; i < 4; i++) {
            //从剩下的单词中随机挑取一个
            Random generator = new Random();
            //先放在一个临时变量
            int x = generator.nextInt(4 - i);
            // Same draw-and-remove shuffle as the other builders; a null distractor shows no
            // picture text and its image path becomes just ".jpg".
            toSelectWord = (Word) examWordToSelectArray.get(x);
            examWordOrderArray.add(toSelectWord);

            // Each picture is loaded from <external storage>/.PelrilioWord/<image path>.jpg of the
            // word dealt into that cell.
            String filePath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + (toSelectWord == null ? "" : toSelectWord.getImagePath()) + ".jpg";

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            bitmapUtils = new BitmapUtils(this);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
            // The BitmapFactory options above are not handed to this call; BitmapUtils loads the
            // picture with its own configuration.
            bitmapUtils.display((ImageView) examtips4Select1LabelViewArray.get(i), filePath);

            if (questionIsChinese) {
                ((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getForeignWord());
                Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                ((TextView) examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);
                ((TextView) examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
            } else {
                ((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getChineseWord());
                Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
                ((TextView) examtips4Select1LabelArray.get(i)).setTypeface(chinesetypeFace);
                ((TextView) examtips4Select1LabelArray.get(i)).setTextSize(chinesetypeFaceNum);
            }

            ((TextView) examtips4Select1LabelArray.get(i)).setAlpha(0);
            ((TextView) examtips4Select1LabelArray.get(i)).setTextColor(Color.rgb(75, 75, 75));


            ((ImageView) examtips4Select1LabelViewArray.get(i)).setClickable(true);
            ((ImageView) examtips4Select1LabelViewArray.get(i)).setTag(i + 1001);
            ((ImageView) examtips4Select1LabelViewArray.get(i)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    allExamBGViewAnimation(view, motionEvent);
                    return true;
                }
            });


            // Removing the dealt word leaves 4 - (i + 1) for the next pass.
            examWordToSelectArray.remove(x);
        }

    }

    // 看觉图-听音，选词界面 点击事件的判定

    public void tapLookLWSelectPic4Select1ExamTranslationImage(View currentView) {

        String tempWord;
        if (_questionIsChinese) {
            tempWord = examRightWord.getForeignWord();
        } else {
            tempWord = examRightWord.getChineseWord();
        }

        // The tag (1001 to 1004) set on the picture identifies the cell; the label of that cell
        // holds the dealt word's text, which is compared with the answer text.
        if (Integer.parseInt(currentView.getTag().toString()) == 1001) {
            if (examLookLanguageSelectedPictureLabelA.getText().equals(tempWord)) {
                lookLWSelectPic4Select1ExamTranslationRight(examLookLanguageSelectedPictureLabelA, examLookLanguageSelectedPictureATop, "green_cover", examRightWord);
            } else {
                lookLWSelectPic4Select1ExamTranslationWrong(examLookLanguageSelectedPictureLabelA, examLookLanguageSelectedPictureATop, "red_cover", 1001, examRightWord);
            }
        } else if (Integer.parseInt(currentView.getTag().toString()) == 1002) {
            if (examLookLanguageSelectedPictureLabelB.getText().equals(tempWord)) {
                lookLWSelectPic4Select1ExamTranslationRight(examLookLanguageSelectedPictureLabelB, examLookLanguageSelectedPictureBTop, "green_cover", examRightWord);
            } else {
                lookLWSelectPic4Select1ExamTranslationWrong(examLookLanguageSelectedPictureLabelB, examLookLanguageSelectedPictureBTop, "red_cover", 1002, examRightWord);
            }
        } else if (Integer.parseInt(currentView.getTag().toString()) == 1003) {
            if (examLookLanguageSelectedPictureLabelC.getText().equals(tempWord)) {
                lookLWSelectPic4Select1ExamTranslationRight(examLookLanguageSelectedPictureLabelC, examLookLanguageSelectedPictureCTop, "green_cover", examRightWord);
            } else {
                lookLWSelectPic4Select1ExamTranslationWrong(examLookLanguageSelectedPictureLabelC, examLookLanguageSelectedPictureCTop, "red_cover", 1003, examRightWord);
            }
        } else if (Integer.parseInt(currentView.getTag().toString()) == 1004) {
            if (examLookLanguageSelectedPictureLabelD.getText().equals(tempWord)) {
                lookLWSelectPic4Select1ExamTranslationRight(examLookLanguageSelectedPictureLabelD, examLookLanguageSelectedPictureDTop, "green_cover", examRightWord);
            } else {
                lookLWSelectPic4Select1ExamTranslationWrong(examLookLanguageSelectedPictureLabelD, examLookLanguageSelectedPictureDTop, "red_cover", 1004, examRightWord);
            }
        }
    }

    //看觉界面选择正确时的处理
    public void lookLWSelectPic4Select1ExamTranslationRight(TextView selectLabel, ImageView imageView, String imageName, Word rightWord) {

        // Same flag handling as the other right-answer methods: a later wrong tap still moves on
        // after the sound.
        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;

        playSound(musicAnswerRight);

        //这是修改数据库的操作，升级
        if (testLevel <= 3) {
            // Level 2 is graded through the challenge or test records, and level 7 through the
            // memory curve below.
            if (AppDelegate.examOrMemory.equals("challenge")) {
                dbHelper.challengeIsTrue(rightWord, testLevel, reactionTime);
                examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);
                examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
                lookLWSelectPic4Select1ExamTranslationHideAndClear();
            } else {
                // 此处执行dbhelper。
                if (dbHelper.testIsTrue(rightWord, testLevel, LuxExamActivity.this)) {
                    // In exam mode the word label, green cover and sound appear only when
                    // testIsTrue returns true.
                    examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);
                    examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
                    lookLWSelectPic4Select1ExamTranslationHideAndClear();
                }
            }
        } else {
            // 记忆曲线
            dbHelper.memoryCurveIsTrue(examRightWord, testLevel);
            // Level 7 always moves on after updating the memory-curve record.
            examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);
            examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
            lookLWSelectPic4Select1ExamTranslationHideAndClear();
        }

    }

    //重新加载正确单词的声音
    public void lookLWSelectPic4Select1ExamTranslationHideAndClear() {
        // With isFinishedCanChoice set, the end of this sound calls newExamChoice.
        initSound(examRightWord.soundPath);
    }

    //看觉界面选择错误
    public void lookLWSelectPic4Select1ExamTranslationWrong(TextView selectLabel, ImageView imageView, String imageName, int tag, Word rightWord) {

        // As in examTranslationWrong, a wrong tap moves on only after a right answer has been
        // given.
        isFinishedCanChoice = false;
        if (isAlwaysFinishedCanChoice) {
            isFinishedCanChoice = true;
        }

        playSound(musicAnswerWrong);

        //这是修改数据库的操作，答错
        if (testLevel <= 3) {
            if (AppDelegate.examOrMemory.equals("challenge")) {
                dbHelper.challengeIsWrong(rightWord, testLevel, LuxExamActivity.this);
            } else {
                dbHelper.testIsWrong(rightWord, testLevel, LuxExamActivity.this);
            }
        } else {
            dbHelper.memoryCurveIsWrong(examRightWord, testLevel);
        }


        // Reveals the label that was dealt at alpha 0, so the wrong choice's word is shown on its
        // picture with the red cover.
        selectLabel.setAlpha(1);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));

        // 不正确时,把文字转换语言显示，有个很麻烦的问题，就是在数组时0-3，tag是1001-1004，解决办法是直接减去tag中的千位数字。
        Word toSelectWord = (Word) examWordOrderArray.get(tag - 1001);

        // The label switches to the language other than the one its options are dealt in, which
        // follows this question's side.
        if (_questionIsChinese) {
            selectLabel.setText(toSelectWord == null ? "" : toSelectWord.getChineseWord());
            Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
            selectLabel.setTypeface(chinesetypeFace);
            selectLabel.setTextSize(chinesetypeFaceNum);
        } else {
            selectLabel.setText(toSelectWord == null ? "" : toSelectWord.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            selectLabel.setTypeface(foreginTypeFace);
            selectLabel.setTextSize(foreginTypeFaceNum);
        }


        selectLabel.setTextColor(Color.rgb(235, 235, 235));

    }


    public void spellExam(Word rightWord, int testLevel) {


        // This parameter hides the testLevel field; the blank count below is taken from the
        // parameter, which functionChoice passes with the same value.
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;

        // Set before anything else because the completion of the pronunciation and the graders
        // read it.
        examRightWord = rightWord;

        examViewSpellBGView = (RelativeLayout) findViewById(R.id.examViewSpellBGView);
        examViewSpellBGView.setVisibility(View.VISIBLE);


        examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);

        examViewSpellCharBGView.setVisibility(View.VISIBLE);

        // Every list used by the graders is replaced with a new empty one, so nothing from an
        // earlier spelling question is counted.
        spellCharArray = new ArrayList();

        charSetArray = new ArrayList();
        // The letter set comes from the database and distractor letters are drawn from it below.
        charSetArray = dbHelper.selectLetters();
        selectCharArray = new ArrayList();
        selectChars = new ArrayList();

        selectCharsiIsTrueOrFalse = new ArrayList();
        selectCharsNumberArray = new ArrayList();
        spellHideArray = new ArrayList();
        spellRightHideArray = new ArrayList();
        spellSpaceImageArray = new ArrayList();
        spellCharLabelArray = new ArrayList();


        examViewSpellCharLabel1 = (TextView) findViewById(R.id.examViewSpellCharLabel1);

        examViewSpellCharLabel2 = (TextView) findViewById(R.id.examViewSpellCharLabel2);

        examViewSpellCharLabel3 = (TextView) findViewById(R.id.examViewSpellCharLabel3);

        examViewSpellCharLabel4 = (TextView) findViewById(R.id.examViewSpellCharLabel4);

        examViewSpellCharLabel5 = (TextView) findViewById(R.id.examViewSpellCharLabel5);

        examViewSpellCharLabel6 = (TextView) findViewById(R.id.examViewSpellCharLabel6);

        examViewSpellCharLabel7 = (TextView) findViewById(R.id.examViewSpellCharLabel7);

        examViewSpellCharLabel8 = (TextView) findViewById(R.id.examViewSpellCharLabel8);

        examViewSpellCharLabel9 = (TextView) findViewById(R.id.examViewSpellCharLabel9);

        examViewSpellCharLabel10 = (TextView) findViewById(R.id.examViewSpellCharLabel10);

        examViewSpellCharLabel11 = (TextView) findViewById(R.id.examViewSpellCharLabel11);


        spellCharLabelArray.add(examViewSpellCharLabel1);
        spellCharLabelArray.add(examViewSpellCharLabel2);
        spellCharLabelArray.add(examViewSpellCharLabel3);
        spellCharLabelArray.add(examViewSpellCharLabel4);
        spellCharLabelArray.add(examViewSpellCharLabel5);
        spellCharLabelArray.add(examViewSpellCharLabel6);
        spellCharLabelArray.add(examViewSpellCharLabel7);
        spellCharLabelArray.add(examViewSpellCharLabel8);
        spellCharLabelArray.add(examViewSpellCharLabel9);
        spellCharLabelArray.add(examViewSpellCharLabel10);
        spellCharLabelArray.add(examViewSpellCharLabel11);


        // Defaults for the dynamic row: spellHigh is the text's top margin, spaceHigh the blank's
        // top margin, spaceCharWidth a blank's width and spellCharHeigh its height, while
        // labelWidth is the box the row is centered in.
        int spellHigh = 20;
        int spaceHigh = 18;
        int spaceCharWidth = 50;
        float spellRightHideLabelHigh = -120;
        int spellCharHeigh = 100;
        int labelWidth = 550;

        // layout adjustments per screen width / device model
        if (AppDelegate.screenWidth == 1080) {
            // One device model string, compared ignoring case, gets its own positions and a larger
            // row; other 1080 px screens get an 850 px box.
            if (AppDelegate.diviceModel.equalsIgnoreCase("NX505J")) {
                RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
                RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp.setMargins(0, 340, 0, 0);
                examViewSpellCharCBGView.setLayoutParams(mp);

                ImageView examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
                RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp1.setMargins(128, 215, 0, 0);
                examViewSpellCharFImage.setLayoutParams(mp1);

                RelativeLayout examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);
                RelativeLayout.LayoutParams mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp2.setMargins(90, 1040, 0, 0);
                examViewSpellCharBGView.setLayoutParams(mp2);

                examViewSpellCharSpeakerImage = (ImageView) findViewById(R.id.examViewSpellCharSpeakerImage);
                RelativeLayout.LayoutParams mp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp3.setMargins(470, 350, 0, 0);
                examViewSpellCharSpeakerImage.setLayoutParams(mp3);


                RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(820, 200);
                cp.setMargins(130, 0, 0, 0);

                examViewSpellFLabel = (MarqueeText) findViewById(R.id.examViewSpellFLabel);
                examViewSpellFLabel.setLayoutParams(cp);

                ScrollView examViewSpellScrollView = (ScrollView) findViewById(R.id.examViewSpellScrollView);
                RelativeLayout.LayoutParams cp1 = new RelativeLayout.LayoutParams(820, RelativeLayout.LayoutParams.WRAP_CONTENT);
                cp1.setMargins(130, 0, 0, 0);
                examViewSpellScrollView.setLayoutParams(cp1);

                spellHigh = 240;
                spaceHigh = 250;
                spaceCharWidth = 60;
                spellRightHideLabelHigh = -120;

                foreginTypeFaceNum = 33;
                chinesetypeFaceNum = 20;
                labelWidth = 820;

            } else {

                RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
                RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(850, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp.setMargins(115, 184, 0, 0);
                examViewSpellCharCBGView.setLayoutParams(mp);

                ImageView examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
                RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(850, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp1.setMargins(0, 0, 0, 0);
                examViewSpellCharFImage.setLayoutParams(mp1);

                RelativeLayout examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);
                RelativeLayout.LayoutParams mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mp2.setMargins(0, 1040, 0, 0);
                examViewSpellCharBGView.setLayoutParams(mp2);


                spellHigh = 40;
                spaceHigh = 20;
                spaceCharWidth = 60;
                spellCharHeigh = 200;
                spellRightHideLabelHigh = -120;

                foreginTypeFaceNum = 33;
                chinesetypeFaceNum = 20;
                labelWidth = 850;

            }


        } else if (AppDelegate.screenWidth == 720) {

            // 720 px only moves the row box; the tile grid keeps its layout-file positions.
            RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(85, 127, 0, 0);
            examViewSpellCharCBGView.setLayoutParams(mp);


            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
            labelWidth = 550;
        } else if (AppDelegate.screenWidth == 540) {

            RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(440, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(50, 88, 0, 0);
            examViewSpellCharCBGView.setLayoutParams(mp);



            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
            spellHigh = 20;
            spaceHigh = 5;

            labelWidth = 440;

        } else if (AppDelegate.screenWidth == 768) {

            RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(109, 127, 0, 0);
            examViewSpellCharCBGView.setLayoutParams(mp);

            RelativeLayout examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);
            RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp1.setMargins(24, 650, 0, 0);
            examViewSpellCharBGView.setLayoutParams(mp1);


            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
            labelWidth = 550;

        } else if (AppDelegate.screenWidth == 800) {

            RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(550, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(125, 127, 0, 0);
            examViewSpellCharCBGView.setLayoutParams(mp);

            RelativeLayout examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);
            RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp1.setMargins(40, 650, 0, 0);
            examViewSpellCharBGView.setLayoutParams(mp1);


            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
            labelWidth = 550;

        } else if (AppDelegate.screenWidth == 480) {

            RelativeLayout examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(380, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp.setMargins(50, 103, 0, 0);
            examViewSpellCharCBGView.setLayoutParams(mp);

            ImageView examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
            RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(380, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp1.setMargins(0, 0, 0, 0);
            examViewSpellCharFImage.setLayoutParams(mp1);

            RelativeLayout examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);
            RelativeLayout.LayoutParams mp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mp2.setMargins(0, 460, 0, 0);
            examViewSpellCharBGView.setLayoutParams(mp2);


            foreginTypeFaceNum = 30;
            chinesetypeFaceNum = 18;
            spellHigh = 20;
            spaceHigh = 5;
            labelWidth = 380;


            // On 480 px the eleven tiles and the delete key are placed on a grid of 100 px cells:
            // columns at 10, 130, 250 and 370, rows at 0, 110 and 220; the delete key takes the
            // fourth spot of the first row.
            ImageView examViewImageView9 = (ImageView) findViewById(R.id.imageView9);
            RelativeLayout.LayoutParams mp3 = new RelativeLayout.LayoutParams(100, 100);
            mp3.setMargins(10, 0, 0, 0);
            examViewImageView9.setLayoutParams(mp3);
            examViewSpellCharLabel1.setLayoutParams(mp3);

            ImageView examViewImageView1 = (ImageView) findViewById(R.id.imageView);
            RelativeLayout.LayoutParams mp4 = new RelativeLayout.LayoutParams(100, 100);
            mp4.setMargins(130, 0, 0, 0);
            examViewImageView1.setLayoutParams(mp4);
            examViewSpellCharLabel2.setLayoutParams(mp4);


            ImageView examViewImageView2 = (ImageView) findViewById(R.id.imageView2);
            RelativeLayout.LayoutParams mp5 = new RelativeLayout.LayoutParams(100, 100);
            mp5.setMargins(250, 0, 0, 0);
            examViewImageView2.setLayoutParams(mp5);
            examViewSpellCharLabel3.setLayoutParams(mp5);

            ImageView examViewImageView3 = (ImageView) findViewById(R.id.examViewSpellCharLabelDelete);
            RelativeLayout.LayoutParams mp6 = new RelativeLayout.LayoutParams(100, 100);
            mp6.setMargins(370, 0, 0, 0);
            examViewImageView3.setLayoutParams(mp6);


            ImageView examViewImageView4 = (ImageView) findViewById(R.id.imageView4);
            RelativeLayout.LayoutParams mp7 = new RelativeLayout.LayoutParams(100, 100);
            mp7.setMargins(10, 110, 0, 0);
            examViewImageView4.setLayoutParams(mp7);
            examViewSpellCharLabel4.setLayoutParams(mp7);


            ImageView examViewImageView6 = (ImageView) findViewById(R.id.imageView6);
            RelativeLayout.LayoutParams mp8 = new RelativeLayout.LayoutParams(100, 100);
            mp8.setMargins(130, 110, 0, 0);
            examViewImageView6.setLayoutParams(mp8);
            examViewSpellCharLabel5.setLayoutParams(mp8);


            ImageView examViewImageView7 = (ImageView) findViewById(R.id.imageView7);
            RelativeLayout.LayoutParams mp9 = new RelativeLayout.LayoutParams(100, 100);
            mp9.setMargins(250, 110, 0, 0);
            examViewImageView7.setLayoutParams(mp9);
            examViewSpellCharLabel6.setLayoutParams(mp9);


            ImageView examViewImageView8 = (ImageView) findViewById(R.id.imageView8);
            RelativeLayout.LayoutParams mp10 = new RelativeLayout.LayoutParams(100, 100);
            mp10.setMargins(370, 110, 0, 0);
            examViewImageView8.setLayoutParams(mp10);
            examViewSpellCharLabel7.setLayoutParams(mp10);


            ImageView examViewImageView5 = (ImageView) findViewById(R.id.imageView5);
            RelativeLayout.LayoutParams mp11 = new RelativeLayout.LayoutParams(100, 100);
            mp11.setMargins(10, 220, 0, 0);
            examViewImageView5.setLayoutParams(mp11);
            examViewSpellCharLabel8.setLayoutParams(mp11);


            ImageView examViewImageView10 = (ImageView) findViewById(R.id.imageView10);
            RelativeLayout.LayoutParams mp12 = new RelativeLayout.LayoutParams(100, 100);
            mp12.setMargins(130, 220, 0, 0);
            examViewImageView10.setLayoutParams(mp12);
            examViewSpellCharLabel9.setLayoutParams(mp12);


            ImageView examViewImageView11 = (ImageView) findViewById(R.id.imageView11);
            RelativeLayout.LayoutParams mp13 = new RelativeLayout.LayoutParams(100, 100);
            mp13.setMargins(250, 220, 0, 0);
            examViewImageView11.setLayoutParams(mp13);
            examViewSpellCharLabel10.setLayoutParams(mp13);


            ImageView examViewImageView12 = (ImageView) findViewById(R.id.imageView12);
            RelativeLayout.LayoutParams mp14 = new RelativeLayout.LayoutParams(100, 100);
            mp14.setMargins(370, 220, 0, 0);
            examViewImageView12.setLayoutParams(mp14);
            examViewSpellCharLabel11.setLayoutParams(mp14);

        }


        // The image sits in the hidden .PelrilioWord folder on external storage, named by the word's
        // image path plus ".jpg".
        String filePath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + rightWord.getImagePath() + ".jpg";
        System.out.println("filePath is " + filePath);
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Throwable e) {
            showOutOfMemoryErrorView();
            System.out.println("抓住了 " + e);
        }

        examTranslationImageView =
                (ImageView) findViewById(R.id.examTranslationImageView);

        bitmapUtils = new BitmapUtils(LuxExamActivity.this);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        bitmapUtils.display(examTranslationImageView, filePath);

        examViewBlurBGView = (ImageView) findViewById(R.id.examViewBlurBGView);
        examViewBlurBGView.setAlpha(1);

        // run() is called directly, so the blur is computed synchronously on this thread
        Thread t = new Thread() {
            @Override
            public void run() {
                bm = null;
                try {
                    bm = new BlurTest().BoxBlurFilter(bitmap);

                } catch (Exception e) {
                } catch (Throwable e) {
                    // An ordinary Exception leaves bm null; only Errors such as
                    // OutOfMemoryError reach the error view.
                    showOutOfMemoryErrorView();
                    System.out.println("抓住了 " + e);

                }
            }
        };

        t.run();

        examViewBlurBGView.setAlpha(1);
        examViewBlurBGView.setImageBitmap(bm);


        // The foreign word is the one spelled; the Chinese text is shown as the clue below.
        String spellStr = rightWord.getForeignWord();

        // Each character, spaces and punctuation included, becomes one entry, so indexes here
        // match positions in spellStr.
        for (int sN = 0; sN < spellStr.length(); sN++) {
            String charTemp = spellStr.substring(sN, sN + 1);
            spellCharArray.add(charTemp);

        }
        int count = 0;
        if (testLevel == 4 || testLevel == 8) {
            if (testLevel == 4) {
                // Level 4 blanks ceil(n / 4) letters: "apple" (n = 5) gives (5 + 3) / 4 = 2.
                count = (spellCharArray.size() + 4 - 1) / 4;
            } else {
                // Level 8 blanks all but a quarter: "apple" gives 5 - 2 = 3.
                count = spellCharArray.size() - (spellCharArray.size() + 4 - 1) / 4;
            }


            examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            examViewSpellCharCBGView.setVisibility(View.VISIBLE);

            examViewSpellCharSpeakerImage = (ImageView) findViewById(R.id.examViewSpellCharSpeakerImage);
            examViewSpellCharSpeakerImage.setVisibility(View.INVISIBLE);


            examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
            examViewSpellCharFImage.setImageResource(getResources().getIdentifier("half_bottom", "drawable", "com.Pelrilio.pelrilio"));

        } else if (testLevel == 6) {

            // Level 6 blanks half, rounded up: "apple" gives (5 + 1) / 2 = 3. The word row is
            // hidden and the word is heard instead.
            count = (spellCharArray.size() + 2 - 1) / 2;

            examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
            examViewSpellCharFImage.setImageResource(getResources().getIdentifier("single_image", "drawable", "com.Pelrilio.pelrilio"));

            examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            // At level 6 the word row stays hidden until spellLevel6HideAndBlock shows it after
            // the answer.
            examViewSpellCharCBGView.setVisibility(View.INVISIBLE);//sound

            examViewSpellCharSpeakerImage = (ImageView) findViewById(R.id.examViewSpellCharSpeakerImage);
            examViewSpellCharSpeakerImage.setVisibility(View.VISIBLE);//sound

            AnimationDrawable frameAnim = new AnimationDrawable();
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_0),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_2),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_3),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_2),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_0),150);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.speaker_serial_1),150);
            examViewSpellCharSpeakerImage.setImageDrawable(frameAnim);

            frameAnim.start();


            firstInitSound(rightWord.soundPath);



        }

        // At least one letter is always attempted. This covers testLevel values other than 4, 6
        // and 8, where count stays 0, and very short words at level 8: a 1-character word gives 1
        // - 1 = 0. At most 11 are, as only 11 letter tiles are dealt.
        if (count < 1) {
            count = 1;
        }
        if (count > 11) {
            count = 11;
        }


        // pick random letters to hide, replacing each with '_' in spellStr
        for (int m = 0; m < count; m++) {

            // Each pass draws a position. A space or punctuation character does not count and is
            // drawn again, which also means a word with no such letter loops here.
            Random random = new Random();
            int x = random.nextInt(spellCharArray.size());

            if (spellCharArray.get(x).equals(",") || spellCharArray.get(x).equals(" ") || spellCharArray.get(x).equals("-") || spellCharArray.get(x).equals("") || spellCharArray.get(x).equals("!") || spellCharArray.get(x).equals("?") || spellCharArray.get(x).equals("'") || spellCharArray.get(x).equals(".")) {
                m--;
                continue;
            }
            // A letter already blanked is not blanked again, even at another position, and the
            // pass still counts. For "apple" with count 2: x = 1 blanks the first 'p', and a later
            // x = 2 finds 'p' taken, so only one blank is left. Each blank therefore has a letter
            // different from every other blank.
            boolean isHaveStr = true;

            for (int k = 0; k < selectCharArray.size(); k++) {
                if (selectCharArray.get(k).equals(spellCharArray.get(x))) {
                    isHaveStr = false;
                }

            }
            if (isHaveStr) {
                selectCharArray.add(spellCharArray.get(x));
                selectCharsNumberArray.add(x);

                // The letter at x becomes "_" in spellStr, keeping the string's length, so later
                // indexes still line up.
                spellStr = spellStr.substring(0, x) + "_" + spellStr.substring(x + 1);

            }

        }


        // sort the hidden positions in ascending order
        for (int k = 0; k < selectCharsNumberArray.size(); k++) {
            // Puts the hidden positions in ascending order so that blank k, counted from the left,
            // matches entry k. For example, [4, 1] becomes [1, 4].
            for (int j = k; j < selectCharsNumberArray.size(); j++) {
                int a = (Integer) selectCharsNumberArray.get(k);
                int b = (Integer) selectCharsNumberArray.get(j);
                if (a > b) {
                    int temp = (Integer) selectCharsNumberArray.get(k);
                    selectCharsNumberArray.set(k, selectCharsNumberArray.get(j));
                    selectCharsNumberArray.set(j, temp);

                }
            }

        }
        array1 = new ArrayList();
        // array1 now refers to the same sorted list, not a copy.
        array1 = selectCharsNumberArray;

        // Padding each "_" with spaces leaves a space on either side, so a trailing blank still
        // yields a final " " piece and a leading one a first " ". Otherwise split would drop
        // trailing empty strings and the number of pieces would no longer be blanks + 1.
        spellStr = spellStr.replace("_", " _ ");
        // For "apple" with blanks at 1 and 4: "a_pl_" becomes "a _ pl _ ", which splits into ["a
        // ", " pl ", " "]: three text pieces and two blanks between them.
        String[] array = spellStr.split("_");
        // leftX is the running x position in pixels where the next piece or blank is placed.
        int leftX = 0;
        int rightCharCount = 0;
        float width = 0;

        examViewCLabelBGView = (RelativeLayout) findViewById(R.id.examViewCLabelBGView);
        // Each piece is placed at leftX, then, except after the last piece, a blank follows: caret
        // image, hidden correct letter and input label.
        for (int k = 0; k < array.length; k++) {
            System.out.println("leftX is " + leftX);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(leftX, spellHigh, 0, 0);

            TextView SpellCLabel = new TextView(this);
            // A piece next to a blank can hold the word's own space plus the padding. "ice cream"
            // with a blank at 'c' of cream gives "ice  " then " ream"; the first keeps one
            // trailing space ("ice ") so the gap between words stays visible.
            if (array[k].startsWith("  ")&&array[k].length()>2) {
                SpellCLabel.setText(" "+array[k].trim());
            } else if (array[k].endsWith("  ")&&array[k].length()>2) {

                SpellCLabel.setText(array[k].trim()+" ");

            } else {
                SpellCLabel.setText(array[k].trim());
            }

            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            SpellCLabel.setTypeface(foreginTypeFace);
            SpellCLabel.setTextSize(foreginTypeFaceNum);
            SpellCLabel.setTextColor(Color.rgb(75, 75, 75));
            SpellCLabel.setLayoutParams(lp);

            // The label's text is measured with a Paint using the same typeface and size, to know
            // how far to move leftX.
            Paint paint = new Paint();
            paint.setTypeface(foreginTypeFace);
            paint.setTextSize(SpellCLabel.getTextSize());
            float linesSz = paint.measureText(SpellCLabel.getText().toString());
            System.out.println("linesSz is " + linesSz);
            // The float width is added to the int leftX, which drops the fraction at each step.
            leftX += linesSz;
            examViewCLabelBGView.addView(SpellCLabel);
            width = leftX;
            examViewCLabelBGView.setMinimumWidth((int) width);


            // k + 1 < array.length holds for every piece but the last, so the number of blanks
            // equals the number of underscores.
            if (k + 1 < array.length) {
                System.out.println("leftX is " + leftX);
                RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(spaceCharWidth, spellCharHeigh);
                mp.setMargins(leftX, spaceHigh, 0, 0);

                // The caret image starts in its off state; spellSpaceAnimation switches the
                // current one on and off.
                ImageView spellImage = new ImageView(this);
                spellImage.setLayoutParams(mp);
                spellImage.setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
                examViewCLabelBGView.addView(spellImage);

                RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(spaceCharWidth, spellCharHeigh);
                cp.setMargins(leftX, spaceHigh, 0, 0);

                // Holds the correct letter in red, invisible at first and raised by
                // spellRightHideLabelHigh; spellWrong drops it from -120 to 0 while fading it in.
                TextView spellRightHideLabel = new TextView(this);

                Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                spellRightHideLabel.setTypeface(foreginType);

                spellRightHideLabel.setTextSize(29);
                spellRightHideLabel.setGravity(Gravity.CENTER);
                spellRightHideLabel.setTextColor(Color.rgb(243, 107, 100));
                spellRightHideLabel.setLayoutParams(cp);

                // rightCharCount counts blanks placed so far, so it indexes the sorted position
                // list: blank 0 shows spellCharArray.get(array1.get(0)).
                Integer num = (Integer) array1.get(rightCharCount);


                spellRightHideLabel.setText(((String) spellCharArray.get(num)).trim());
                examViewCLabelBGView.addView(spellRightHideLabel);
                // Alpha 0 plus a 0 ms move upwards leaves the correct letter in place but hidden
                // until spellWrong animates it.
                spellRightHideLabel.setAlpha(0.0f);

                ObjectAnimator anim = ObjectAnimator.ofFloat(spellRightHideLabel, "translationY", 0f, spellRightHideLabelHigh);
                anim.setDuration(0);
                AnimatorSet bouncer = new AnimatorSet();
                bouncer.play(anim);
                bouncer.start();

                // Each blank takes spaceCharWidth pixels before the next piece starts.
                leftX += spaceCharWidth;

                // The input label uses the caret's params object, so it sits right over the caret
                // and is invisible until a letter is typed.
                TextView spellHideLabel = new TextView(this);
                spellHideLabel.setLayoutParams(mp);

                spellHideLabel.setTypeface(foreginType);
                spellHideLabel.setGravity(Gravity.CENTER);
                spellHideLabel.setTextSize(29);
                spellHideLabel.setTextColor(Color.rgb(0, 107, 247));

                // Lists are added to in blank order, so index k in all three refers to the same
                // blank.
                spellHideLabel.setVisibility(View.INVISIBLE);

                examViewCLabelBGView.addView(spellHideLabel);

                spellSpaceImageArray.add(spellImage);

                spellHideArray.add(spellHideLabel);

                spellRightHideArray.add(spellRightHideLabel);


                rightCharCount++;

            }

            width = leftX;
            examViewCLabelBGView.setMinimumWidth((int) width);
        }

        System.out.println("examViewCLabelBGView is " + examViewCLabelBGView.getLayoutParams().width);
        System.out.println("leftX is " + leftX);

        int width1 = examViewCLabelBGView.getLayoutParams().width;
        // A row that fits is centered: with labelWidth 550 and leftX 310 the left margin is (550 -
        // 310) / 2 = 120, and any running scroll is stopped.
        if (leftX <= labelWidth) {

            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            ap.setMargins((labelWidth - leftX) / 2, 0, 0, 0);
            examViewCLabelBGView.setLayoutParams(ap);

            canRorLAnimation = false;
            if (spellCharBGViewAnimation != null) {
                spellCharBGViewAnimation.cancel();
                spellCharBGViewAnimation = null;
            }
        } else {
            // A row wider than its box takes its full width and scrolls back and forth instead.
            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);
            ap.setMargins(0, 0, 0, 0);
            examViewCLabelBGView.setLayoutParams(ap);

            // Started only if no scroll is running, so a second call cannot start a second chain.
            if (spellCharBGViewAnimation == null) {
                canRorLAnimation = true;
                spellCharBGViewAnimationRtL(leftX, labelWidth);
            }

        }

        examViewSpellFLabel = (MarqueeText) findViewById(R.id.examViewSpellFLabel);
        examViewSpellFLabel.setText(rightWord.getChineseWord());

        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        examViewSpellFLabel.setTypeface(chinesetypeFace);
        examViewSpellFLabel.setTextSize(chinesetypeFaceNum);
        examViewSpellFLabel.setTextColor(Color.rgb(75, 75, 75));


        // fill up to 11 candidate letters with random distinct letters from the letter set
        while (selectCharArray.size() < 11) {

            // Tops up the candidates to eleven letters, one for each tile. A letter that matches
            // one already chosen, ignoring case, is removed from charSetArray and another is
            // drawn, so the eleven are distinct.
            boolean isHaveStr = true;
            Random random = new Random();
            // charSetArray must still hold enough distinct letters for the loop to reach eleven.
            int x = random.nextInt(charSetArray.size());
            String tempStr = "";
            tempStr = (String) charSetArray.get(x);

            for (int k = 0; k < selectCharArray.size(); k++) {

                if (tempStr.equalsIgnoreCase((String) selectCharArray.get(k))) {
                    charSetArray.remove(x);


                    isHaveStr = false;
                    break;
                }
            }

            if (isHaveStr) {
                selectCharArray.add(tempStr);
            }

        }

        // Deals the eleven candidates onto the eleven tiles in random order; each dealt letter is
        // removed, so each candidate lands on exactly one tile, the blanked letters among them.
        for (int j = 0; j < spellCharLabelArray.size(); j++) {

            Random random = new Random();
            int x = random.nextInt(selectCharArray.size());

            ((TextView) spellCharLabelArray.get(j)).setText("" + selectCharArray.get(x));
            Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            ((TextView) spellCharLabelArray.get(j)).setTextColor(Color.rgb(75, 75, 75));
            ((TextView) spellCharLabelArray.get(j)).setTypeface(foreginType);
            ((TextView) spellCharLabelArray.get(j)).setTextSize(29);

            ((TextView) spellCharLabelArray.get(j)).setTag(j + 9000);

            ((TextView) spellCharLabelArray.get(j)).setClickable(true);
            ((TextView) spellCharLabelArray.get(j)).setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    allExamBGViewAnimation(v, event);

                    return true;
                }
            });

            selectCharArray.remove(x);

        }


        // Delete uses a click listener and so needs no tap-or-drag check; it also re-arms the idle
        // timer.
        examViewSpellCharLabelDelete = (ImageView) findViewById(R.id.examViewSpellCharLabelDelete);
        examViewSpellCharLabelDelete.setClickable(true);
        examViewSpellCharLabelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIdleTimer();
                deleteCharImage(v);
            }
        });


            // The caret starts blinking at once: the first tick is at 0 ms, then every 500 ms.
            // Each tick starts a thread that only calls test(), which hands the work to myHandler.
            spaceTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            test();
                        }
                    }).start();

                }
            };
            spaceTimer.schedule(task, 0, 500);



    }


    public void spellCharBGViewAnimationRtL(final int leftX, final int labelWidth) {
        ObjectAnimator anim = null;


        // Scrolls from 20 px to -(leftX - labelWidth + 20) over 5 s. With leftX 700 and labelWidth
        // 550 that is 20 to -170, which brings the right end of the row 20 px inside the box.
        anim = ObjectAnimator.ofFloat(examViewCLabelBGView, "translationX", 20, -(leftX - labelWidth + 20));
        anim.setDuration(5000);

        spellCharBGViewAnimation = new AnimatorSet();

        spellCharBGViewAnimation.play(anim);
        spellCharBGViewAnimation.start();
        // When the pass ends, and only while canRorLAnimation is true, the opposite pass starts,
        // so the row moves back and forth until the flag is cleared.
        spellCharBGViewAnimation.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (canRorLAnimation) {

                    spellCharBGViewAnimationLtR(leftX, labelWidth);
                }
            }
        });
    }

    /**
     * The mirror pass, from the far left position back to 20 px, chained back to
     * spellCharBGViewAnimationRtL the same way.
     */
    public void spellCharBGViewAnimationLtR(final int leftX, final int labelWidth) {
        ObjectAnimator anim = null;


        anim = ObjectAnimator.ofFloat(examViewCLabelBGView, "translationX", -(leftX - labelWidth + 20), 20);
        anim.setDuration(5000);

        spellCharBGViewAnimation = new AnimatorSet();

        spellCharBGViewAnimation.play(anim);
        spellCharBGViewAnimation.start();
        spellCharBGViewAnimation.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (canRorLAnimation) {

                    spellCharBGViewAnimationRtL(leftX, labelWidth);
                }
            }
        });
    }

    public void spellCharImage(View view) {
        // The input sound plays on every tap, even when no blank is left to fill.
        playSound(musicSpellInput);
        if (nowSpellCount < spellHideArray.size()) {
            labelCount = nowSpellCount;
            // Records the tile's text for grading and shows it on the current blank, sliding in
            // from 60 px to the right over 300 ms.
            selectChars.add(((TextView) view).getText());
            Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

            ((TextView) spellHideArray.get(nowSpellCount)).setTypeface(foreginType);
            ((TextView) spellHideArray.get(nowSpellCount)).setText(((TextView) view).getText());
            ((TextView) spellHideArray.get(nowSpellCount)).setTextSize(29);
            ((TextView) spellHideArray.get(nowSpellCount)).setTextColor(Color.rgb(0, 125, 247));
            ((TextView) spellHideArray.get(nowSpellCount)).setVisibility(View.VISIBLE);


            ObjectAnimator anim = ObjectAnimator.ofFloat((TextView) spellHideArray.get(nowSpellCount), "translationX", 60, 0);
            anim.setDuration(300);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(anim);
            bouncer.start();


            // The caret timer is stopped before the caret moves, then started again on the new
            // blank.
            if (spaceTimer != null) {
                spaceTimer.cancel();
                spaceTimer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
            ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
            // Moves to the next blank but never past the last one. With three blanks, the third
            // letter makes it 3, which is set back to 2.
            nowSpellCount++;
            if (nowSpellCount >= spellHideArray.size()) {
                nowSpellCount = spellHideArray.size() - 1;
            }
            spaceTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            test();
                        }
                    }).start();
                }
            };
            spaceTimer.schedule(task, 0, 500);


            // Grading starts only once one letter has been typed per blank.
            if (selectChars.size() == spellHideArray.size()) {
                boolean flag = true;

                for (int i = 0; i < selectChars.size(); i++) {
                    // Typed letter i is compared with the hidden letter at sorted position i. For
                    // "apple" with blanks [1, 4], typing "p" then "a" gives ["true", "false"].
                    if (selectChars.get(i).equals(spellCharArray.get((int) (array1.get(i))))) {
                        selectCharsiIsTrueOrFalse.add("true");

                    } else {
                        selectCharsiIsTrueOrFalse.add("false");
                    }
                }
                for (int j = 0; j < selectCharsiIsTrueOrFalse.size(); j++) {
                    if (selectCharsiIsTrueOrFalse.get(j).equals("false")) {
                        flag = false;
                    }
                }
                for (int j = 0; j < selectCharsiIsTrueOrFalse.size(); j++) {
                    System.out.println(selectCharsiIsTrueOrFalse.get(j));
                }
                // The result is shown after a 1000 ms delay, which leaves time for the last
                // letter's slide-in.
                if (flag) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            spellRight(selectCharsiIsTrueOrFalse);
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            spellWrong(selectCharsiIsTrueOrFalse);
                        }
                    }, 1000);
                }
            }
        }
    }

    public void spellLevel6HideAndBlock() {
        // Shows the word row and the half-size picture that replaced the level-6 speaker layout,
        // so the spelled word can be seen next to the answer.
        examViewSpellCharCBGView.setVisibility(View.VISIBLE);
        examViewSpellCharSpeakerImage.setVisibility(View.INVISIBLE);
        examViewSpellCharFImage.setVisibility(View.VISIBLE);
        examViewSpellCharFImage.setImageResource(getResources().getIdentifier("half_bottom", "drawable", "com.Pelrilio.pelrilio"));
    }

    public void spellWrong(ArrayList array) {
        // Unlike the option questions, a wrong spelling still moves to the next question once the
        // sound has ended.
        isFinishedCanChoice = true;
        if (isAlwaysFinishedCanChoice) {
            isFinishedCanChoice = true;
        }
        // Levels 6 and 8 show the word row; the bitwise | evaluates both comparisons and gives the
        // same result as ||.
        if (testLevel == 6 | testLevel == 8) {
            spellLevel6HideAndBlock();
        }
        playSound(musicSpellWrong);
        if (spaceTimer != null) {
            spaceTimer.cancel();
            spaceTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
        // The letter tiles are hidden so nothing more can be typed for this word.
        examViewSpellCharBGView.setVisibility(View.INVISIBLE);
        // Spelling results always go to the memory-curve record, whatever the mode.
        dbHelper.memoryCurveIsWrong(examRightWord, testLevel);//更新数据
        for (int j = 0; j < array.size(); j++) {
            if (array.get(j).equals("false")) {
                ((TextView) spellHideArray.get(j)).setTextColor(Color.rgb(243, 107, 100));

            }
        }

        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).equals("false")) {
                imageViewShakeAnimation((TextView) spellHideArray.get(i));
            }
        }

        for (int k = 0; k < array.size(); k++) {
            if (array.get(k).equals("false")) {
                ((TextView) spellRightHideArray.get(k)).setTextColor(Color.rgb(243, 107, 100));
                // Each wrong blank's correct letter drops from -120 to its place and fades in over
                // 500 ms, matching the offset set in spellExam, while the typed letter moves 200
                // px down.
                ObjectAnimator anim = ObjectAnimator.ofFloat((TextView) spellRightHideArray.get(k), "translationY", -120, 0);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat((TextView) spellRightHideArray.get(k), "alpha", 0, 1);

                anim.setDuration(500);
                anim2.setDuration(500);


                AnimatorSet bouncer = new AnimatorSet();
                bouncer.play(anim).with(anim2);
                bouncer.start();

                anim = ObjectAnimator.ofFloat((TextView) spellHideArray.get(k), "translationY", 0, 200);
                anim.setDuration(500);

                bouncer = new AnimatorSet();
                bouncer.play(anim);
                bouncer.start();


            }
        }

        // Fades the background and plays the word; with isFinishedCanChoice true its end calls
        // newExamChoice.
        spellHideAndClear();
    }


    public void spellHideAndClear() {
        hideBGView();

        initSound(examRightWord.soundPath);
    }

    public void spellRight(ArrayList array) {

        // Both flags are set so the end of the sound moves on.
        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;
        if (testLevel == 6 | testLevel == 8) {
            spellLevel6HideAndBlock();
        }
        playSound(musicSpellRight);
        if (spaceTimer != null) {
            spaceTimer.cancel();
            spaceTimer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
        ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
        examViewSpellCharBGView.setVisibility(View.INVISIBLE);
        // A right spelling raises the memory-curve record for this level.
        dbHelper.memoryCurveIsTrue(examRightWord, testLevel);
        spellHideAndClear();
    }

    public void test() {
        // Called on a worker thread from the caret timer; sending what 0 to myHandler carries the
        // caret change onto the main thread.
        myHandler.obtainMessage(0).sendToTarget();
    }

    public void spellSpaceAnimation() {

        // Stops the timer when the index is out of range. The first valid draw in spellExam always
        // finds the chosen list empty, so a spelling question has at least one blank.
        if (nowSpellCount < spellSpaceImageArray.size()) {
            // Switches between the two caret-on images on each tick, so one full blink takes two
            // 500 ms ticks.
            if (spaceFlag) {
                ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_on_1", "drawable", "com.Pelrilio.pelrilio"));
                spaceFlag = false;
            } else {
                ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_on_0", "drawable", "com.Pelrilio.pelrilio"));
                spaceFlag = true;

            }
        } else {
            if (spaceTimer != null) {
                spaceTimer.cancel();
                spaceTimer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
        }

    }

    public void deleteCharImage(View view) {
        // The delete sound plays on every press.
        playSound(musicSpellDelete);
        if (nowSpellCount >= 0) {
            if (spaceTimer != null) {
                spaceTimer.cancel();
                spaceTimer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            // Removes the last typed letter; with nothing typed it removes nothing.
            if (selectChars.size() > 0) {
                selectChars.remove(selectChars.size() - 1);
            }
            System.out.println("nowSpellCount is " + nowSpellCount);
            // The blank index goes back by one but not below 0. With three blanks and two letters
            // typed (index 2), a delete moves to index 1 and clears blank 1.
            nowSpellCount--;
            if (nowSpellCount <= 0) {
                nowSpellCount = 0;
            }

            Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

            ((TextView) spellHideArray.get(nowSpellCount)).setTypeface(foreginType);
            ((TextView) spellHideArray.get(nowSpellCount)).setText("");
            ((TextView) spellHideArray.get(nowSpellCount)).setTextSize(29);
            ((TextView) spellHideArray.get(nowSpellCount)).setTextColor(Color.rgb(0, 125, 247));

            // The cleared blank slides from 10 to 60 px to the right over 100 ms and is hidden,
            // matching the 60 px start of the slide-in used when typing.
            ObjectAnimator anim = ObjectAnimator.ofFloat((TextView) spellHideArray.get(nowSpellCount), "translationX", 10, 60);
            anim.setDuration(100);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(anim);
            bouncer.start();
            ((TextView) spellHideArray.get(nowSpellCount)).setVisibility(View.INVISIBLE);


            // Restarts the caret blink on the blank that is now current.
            spaceTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            test();
                        }
                    }).start();
                }
            };
            spaceTimer.schedule(task, 0, 500);

            // The caret that was current turns off, since the blink has moved back one blank.
            if (nowSpellCount + 1 < spellSpaceImageArray.size()) {
                ((ImageView) spellSpaceImageArray.get(nowSpellCount + 1)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));

            }
        }
    }


    public void initSound(final String path) {
        // run() is called directly, so the file is opened, prepared and started on the calling
        // thread before initSound returns.
        thread3 = new Thread() {
            public void run() {
                // For path "p" and a language value "L", this reads <external
                // storage>/.PelrilioWord/p_L.mp3.
                String strPath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + path + "_" + dbHelper.selectBookIsLearnLanguage() + ".mp3";//设置音频文件到path路径
                // A new player per call; its own completion listener releases it.
                mediaPlayer = new MediaPlayer();
                try {


                    // A missing or unreadable file throws IOException here; that branch still
                    // calls newExamChoice when the question is done, so a missing sound does not
                    // block the quiz.
                    mediaPlayer.setDataSource(strPath);
                    mediaPlayer.prepare();// 准备播放(缓冲)
                    mediaPlayer.start();// 开始播放
                    mediaPlayer.setVolume(10, 10);//音量设置

                    // Runs when the sound ends. The player is released first, then the speaker for
                    // the current level is set to a still frame, and the next question follows if
                    // the answer has been given.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            System.out.println("MediaPlayer mp is " + mp);
                            mp.release();


                            // Only levels 1, 7 and 6 have an animated speaker to stop; the other
                            // levels change no image here.
                            if (testLevel == 1) {
                                examSpeakerImageViewTop.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            } else if (testLevel == 7) {
                                examLookLanguageSelectedPictureSpeakerImage.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            } else if (testLevel == 6) {
                                examViewSpellCharSpeakerImage.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            }

                            System.out.println("播放结束了");
                            // This is the point where the quiz advances: isFinishedCanChoice is
                            // true after a right answer (or after any spelling result), so the
                            // next question starts as soon as the pronunciation ends.
                            if (isFinishedCanChoice) {
                                System.out.println("应该进入调度了");
                                newExamChoice();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    if (isFinishedCanChoice) {
                        System.out.println("应该进入调度了");
                        newExamChoice();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs on the calling thread because run() is called directly.
        thread3.run();

    }

    /**
     * 第一次发音，播放结束（或失败）后打开speaker点击功能
     */

    public void firstInitSound(final String path) {

        // Same file as initSound, with the book's learning-language value appended before .mp3;
        // this one has no completion listener and never moves to the next question.
        thread4 = new Thread() {
            public void run() {
                String strPath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + path + "_" + dbHelper.selectBookIsLearnLanguage() + ".mp3";//设置音频文件到path路径
                // Releases the previous replay player first, so repeated taps on the speaker do
                // not pile up players.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.release();
                }
                mediaPlayer1 = new MediaPlayer();
                try {
                    mediaPlayer1.setDataSource(strPath);
                    mediaPlayer1.prepare();// 准备播放(缓冲)
                    mediaPlayer1.start();// 开始播放
                    mediaPlayer1.setVolume(10, 10);//音量设置

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    System.out.println("finally sound");
                    // In finally, so the speaker becomes tappable whether playback worked or
                    // failed.
                    openSpeakerTap();
                }
            }
        };
        thread4.run();

    }


    public void playSound(int soundName) {
        // Left and right volume 1, priority 0, loop 0 (play once), rate 1.
        sp.play(soundName, 1, 1, 0, 0, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or one more than 2000 ms after the last, only shows a hint. A
            // second press within 2000 ms exits the whole app; for example, presses at t and t +
            // 1500 exit, while t + 2500 shows the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(LuxExamActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                //两次按键小于2秒时，退出
                ExitApplication.getInstance().exit();
            }
            // Returning true consumes the key, so back never just finishes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showBookFinishAlertView() {

        // The book currently being learned is looked up by id to show its Chinese name in the
        // message.
        int bookId = dbHelper.selectWitchBookToLearn();
        Book book = dbHelper.selectBookInfo(bookId);
        String string = book.getChineseName();
        final Dialog dialog = new Dialog(LuxExamActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);//注册布局
        TextView dialogSingleText = (TextView) dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText("恭喜您已经学习完了《" + string + "》的所有单词！请选择其他教材开始学习");
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        dialogSingleText.setTextSize(16);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));

        TextView centerButton = (TextView) dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        // The only button clears state and returns to the main screen, finishing this one.
        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Parameters are cleared before this screen moves to PelrilioActivity and finishes.
                setAllParameterNull();
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(LuxExamActivity.this, PelrilioActivity.class);

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                LuxExamActivity.this.finish();
            }
        });


        // Only touches outside are blocked; a Dialog stays cancelable by the back key unless told
        // otherwise.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示

    }

    
   
   public void showLessonFinishAlertView(){
		int bookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(bookId);
		String bookname = book.getChineseName();
		
		ArrayList alertArray = dbHelper.selectWordNumberWithBookInfo(this,book);
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        
        TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
        
        int lessonnum = 0;
        // alertArray index 5 is the value the dialogs print as the lesson number. If
        // lessonIsLearning(n) returns 0 the previous lesson is shown: n = 4 gives 3. Otherwise n
        // is shown when it is not 0, and 0 when it is.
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
        // Rest: clear state, store feedback "main" and go to the main screen.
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
        // Continue: clear state, set goToWhichPage to "examPage" and open the lesson screen.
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
   	
   
   public void showMemoryFinishAlertView(){
		int bookId = dbHelper.selectWitchBookToLearn();
		Book book = dbHelper.selectBookInfo(bookId);
		String bookname = book.getChineseName();
		
		ArrayList alertArray = dbHelper.selectWordNumberWithBookInfo(this,book);
		
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
        // Same two buttons as the lesson dialog with a fixed message; the book lookup above does
        // not change the text.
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
        // The single button leads straight on to the exam-finished dialog, which offers the new
        // words.
        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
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
       // Rest dialog shown when decoding or blurring throws an Error; its button clears the
       // question and exits the whole app.
       centerButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
        	   
        	   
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
		// Offers at most the words still left in the lesson: with newWordCount 7, index 8 at 20
		// and index 9 at 16, it shows 20 - 16 = 4.
		if (normalCount>(Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9)))) {
			normalCount = Integer.parseInt(""+alertArray.get(8)) - Integer.parseInt(""+alertArray.get(9));;
		}
		
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText = (TextView)dialog.findViewById(R.id.dialogSingleText);
        // Shows the offered count, the book and lesson, and the progress as index 9 over index 8.
        dialogSingleText.setText("恭喜您获得了"+normalCount+"个新单词的学习机会！"+"\n"+"《"+bookname+"》"+"第"+alertArray.get(5)+"课已完成 "+alertArray.get(9)+"/"+alertArray.get(8));
        
        Typeface chinesetypeFace =Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        
        dialogSingleText.setTextSize(16);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        
        TextView centerButton = (TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        // Clears state, sets the study lesson from index 5, stores feedback "study", loads
        // newWordCount words to learn into AppDelegate.studyWords and opens the study screen.
        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	setAllParameterNull();
            	
            	int bookId = dbHelper.selectWitchBookToLearn();
        		Book book = dbHelper.selectBookInfo(bookId);
        		ArrayList numberArray = dbHelper.selectWordNumberWithBookInfo(LuxExamActivity.this,book);
        		// Read again here, as the lesson may have changed since the dialog was built.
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
	private void imageViewShakeAnimation(final View v){
		float rotate;
		// Cycles through five angles: c = 0 gives 10, 1 gives -15, 2 gives 15, 3 gives -10 and 4
		// gives 10. For example, mCount 7 gives c = 2 and a ±15 degree swing.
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
        
        
        
        // Float pivots in RotateAnimation are pixels from the view's top-left corner: 9 * 20 / 2 =
        // 90 across and 9 * 30 / 2 = 135 down.
        final RotateAnimation mra = new RotateAnimation(rotate, -rotate, mDensity*20.0f/2, mDensity*30.0f/2);
        RotateAnimation mrb = new RotateAnimation(-rotate, rotate, mDensity*20.0f/2, mDensity*30.0f/2);
        mra.setDuration(50);
        mrb.setDuration(50);
        
        // mra starts when mrb's 50 ms have run, so the whole swing plays.
        v.startAnimation(mrb);
        v.postDelayed(new Runnable() {
            public void run() {
                v.startAnimation(mra);
            }
        }, 50);
	}
      
     public void examViewADViewAnimation(){
     	// Clearing isPanFlag makes allExamBGViewAnimation ignore taps while the panel is shown.
     	isPanFlag = false;
     	dbHelper.setFeedBack("ad");
     	examViewADView.setVisibility(View.VISIBLE);
     	// Slides in from 2000 px above to 0 over 500 ms; onCreate placed it at -2000.
     	ObjectAnimator anim =ObjectAnimator.ofFloat(examViewADView,"translationY",-2000,0).setDuration(500);
         //动画的集合
         AnimatorSet bouncer =new AnimatorSet();
         bouncer.play(anim);
         bouncer.start();    
     	
     }
     public void examViewADViewCloseAnimation(){
     	// Taps work again once the panel closes.
     	isPanFlag = true;
     	dbHelper.setFeedBack("adclose");
     	examViewADView.setVisibility(View.VISIBLE);
     	// Closing slides it 2000 px down. The next open starts again from -2000, so it always
     	// enters from the top.
     	ObjectAnimator anim =ObjectAnimator.ofFloat(examViewADView,"translationY",0,2000).setDuration(500);
         //动画的集合
         AnimatorSet bouncer =new AnimatorSet();
         bouncer.play(anim);
         bouncer.start();    
         // The panel comes back after another 30 s with no touch on a question view.
         resetIdleTimer();
     }
     
     public void resetIdleTimer() {
     	// Removing any pending what 3 first keeps a single ad timer; otherwise an older 15 s
     	// message could still fire early.
     	mtimeHandler.removeMessages(3);
     	Message msg = mtimeHandler.obtainMessage(3);
     	mtimeHandler.sendMessageDelayed(msg, 30 * 1000);
         
     }  
    

     
     public void  imageViewAnimation(){
       	// Switches between the top position and the pulled-down one: from the top it moves down by
       	// panNum, from down it moves back to 0, over 200 ms each.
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
		// Analytics pause call, paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes a pending ad message so the panel cannot be animated after the screen is gone.
		mtimeHandler.removeMessages(3);
		// Frees the loaded effects; playSound cannot be used after this.
		sp.release();
		super.onDestroy();
	}

}
