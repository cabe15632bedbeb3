package com.Pelrilio.pelrilio;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LuxExamActivity extends Activity {

	/**
	 * 延时消息3到达时播放广告视图的动画
	 */
	private class EffectInVisiableHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				examViewADViewAnimation();
				break;
			default:
				break;
			}
		}
	}

	private static BitmapUtils bitmapUtils;
	/**
	 * 可以选择的单词
	 */
	private ArrayList appDelegateExamWordArray;
	/**
	 * 最近做过的单词
	 */
	private ArrayList tempAppDelegateNoExamWordOrderArray;
	private ArrayList tempWrongWordArray;
	/**
	 * 需要测的单词显示顺序
	 */
	private ArrayList examWordOrderArray;
	/**
	 * 单词数据库helper
	 */
	private DBHelper dbHelper;
	private Dialog dialog;
	private Bitmap bitmap;
	private Bitmap bm;
	private Bitmap bmTemp;
	/**
	 * 英中形式
	 */
	private boolean isChineseToForeign;
	private boolean isFinishedCanChoice;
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

	MediaPlayer mediaPlayer;
	private MediaPlayer mediaPlayer1;
	private SoundPool soundPool;
	private SoundPool sp;
	private int musicSpellDelete;// 声明声音标记变量
	private int musicSpellInput;// 声明声音标记变量
	private int musicSpellRight;// 声明声音标记变量
	private int musicSpellWrong;// 声明声音标记变量
	private int musicAnswerRight;// 声明声音标记变量
	private int musicAnswerWrong;// 声明声音标记变量

	/**
	 * 需要测试的单词
	 */
	private Word toExamWord;
	/**
	 * 上次测试的单词
	 */
	private Word pptoExamWord;
	private Word toSelectWord;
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
	private int chinesetypeFaceNum;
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
	/**
	 * 4选1汉译英选项
	 */
	private ArrayList examtips4Select1LabelArray;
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

	private int testLevel = 0;

	private boolean canRorLAnimation = true;

	int examRandom = 7;

	int number = -1;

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
	private float mPosY;
	private long mExitTime;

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
	 * 4选1考察英译汉选择题
	 */
	private ArrayList examWordToSelectArray;
	/**
	 * 4选1考察词义背景
	 */
	private RelativeLayout examLookLanguageSelectedPictureBG;
	/**
	 * 4选1考察词义答案
	 */
	private TextView examLookLanguageSelectedPictureRightLabel;

	private ImageView examLookLanguageSelectedPictureATop;
	private ImageView examLookLanguageSelectedPictureBTop;
	private ImageView examLookLanguageSelectedPictureCTop;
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
	/**
	 * 4选1考察词义选择词D
	 */
	private ImageView examLookLanguageSelectedPictureD;
	/**
	 * 4选1考察词义选择词发音
	 */
	private ImageView examLookLanguageSelectedPictureSpeakerImage;

	private TextView examLookLanguageSelectedPictureLabelA;
	private TextView examLookLanguageSelectedPictureLabelB;
	private TextView examLookLanguageSelectedPictureLabelC;
	private TextView examLookLanguageSelectedPictureLabelD;

	/**
	 * 拼写用的字母背景
	 */
	private RelativeLayout examViewSpellBGView;
	private RelativeLayout examViewSpellCharBGView;
	private RelativeLayout examViewSpellCharCBGView;
	/**
	 * 拼写用的字母，A-Z图片
	 */
	private ArrayList spellSpaceImageArray;
	/**
	 * 拼写用的字母，A-Z
	 */
	private ArrayList spellHideArray;
	private ArrayList spellRightHideArray;
	private ArrayList spellCharArray;
	private ArrayList spellCharLabelArray;
	/**
	 * 拼写用的字母，删除
	 */
	private ImageView examViewSpellCharLabelDelete;
	private ImageView examViewSpellCharFImage;
	private ArrayList array1;
	private ArrayList selectCharArray;
	/**
	 * 拼一个单词能选的字母个数
	 */
	private ArrayList selectCharsNumberArray;

	private ArrayList selectChars;
	/**
	 * 拼写完以后每个单词的背景动画
	 */
	AnimatorSet spellCharBGViewAnimation;

	private ArrayList charSetArray;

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

	private ArrayList selectCharsiIsTrueOrFalse;

	private ArrayList wordPostion;

	private int nowSpellCount = 0;

	private int labelCount = 0;

	private Timer spaceTimer;
	private TimerTask task;

	/**
	 * 收到消息0时播放拼写空格动画
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				spellSpaceAnimation();
				break;
			default:
				break;
			}
		}
	};

	boolean spaceFlag = true;
	private boolean mNeedShake = false;
	private boolean mStartShake = false;
	private int mCount = 0;
	float mDensity = 9;

	private Thread thread3;
	private Thread thread4;
	private boolean _questionIsChinese;

	private final int MOBILE_QUERY2;

	public LuxExamActivity() {
		MOBILE_QUERY2 = 3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lux_exam);

		ExitApplication.getInstance().addActivity(this);

		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		AppDelegate.screenHeight = display.getHeight();
		AppDelegate.screenWidth = display.getWidth();

		// On screens 1080 px wide the pull-down distance is 120 instead of 90.
		if (AppDelegate.screenWidth == 1080) {
			panNum = 120;
		}

		if (isPanFlag == false) {
			imageViewAnimation();
		}

		wordPostion = new ArrayList();

		// The pool allows up to 10 streams at once. The IDs returned by load() are the handles
		// used later to play each effect.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		musicSpellDelete = sp.load(this, R.raw.spell_deletechar, 1);
		musicSpellInput = sp.load(this, R.raw.spell_inputchar, 1);
		musicSpellRight = sp.load(this, R.raw.spell_right, 1);
		musicSpellWrong = sp.load(this, R.raw.spell_wrong, 1);
		musicAnswerRight = sp.load(this, R.raw.answer_right, 1);
		musicAnswerWrong = sp.load(this, R.raw.answer_wrong, 1);

		examViewBackgroundImageView = (ImageView) findViewById(R.id.examViewBackgroundImageView);
		// The background starts hidden and is shown only when a round ends in examCanNotContinue.
		examViewBackgroundImageView.setVisibility(View.INVISIBLE);

		examViewAllBGView = (RelativeLayout) findViewById(R.id.examViewAllBGView);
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
					// isPanFlag records which of the two positions is current.
					if (mCurrentPosY - mPosY > 0 && (Math.abs(mCurrentPosX - mPosX) < 30)) {
						isPanFlag = false;
						ObjectAnimator anim = ObjectAnimator.ofFloat(examViewAllBGView, "translationY", 0, panNum);
						anim.setDuration(200);
						AnimatorSet bouncer = new AnimatorSet();
						bouncer.play(anim);
						bouncer.start();
					} else if (mCurrentPosY - mPosY < 0 && (Math.abs(mCurrentPosX - mPosX) < 30)) {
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
				// Returning true for ACTION_DOWN is what lets this view receive the ACTION_MOVE
				// events that follow it.
				return true;
			}
		});

		mtimeHandler = new EffectInVisiableHandler();

		// After 15 s the handler gets what == 3 and runs the ad animation. The handler ignores any
		// other code.
		Message msg = mtimeHandler.obtainMessage(3); // 用一个3标记这个消息，发消息用的
		mtimeHandler.sendMessageDelayed(msg, 15000);

		Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");

		examViewSettingButton = (TextView) findViewById(R.id.examViewSettingButton);
		examViewSettingButton.setTypeface(chinesetypeFace);
		examViewSettingButton.setTextSize(15);
		examViewSettingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The spelling-space timer and its task are cancelled before leaving. Both fields
				// are set to null so that a later start can tell that no timer is running.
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
				if (spaceTimer != null) {
					spaceTimer.cancel();
					spaceTimer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}

				// Fields are cleared before the main screen is started and this activity is
				// finished.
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
		// The ad view is moved 2000 px up with zero duration, so it starts off screen until
		// message 3 brings it in.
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

		appDelegateExamWordArray = new ArrayList();
		tempAppDelegateNoExamWordOrderArray = new ArrayList();

		dbHelper = new DBHelper(LuxExamActivity.this);

		randomToSelectTestWord();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);

		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		AppDelegate.screenHeight = display.getHeight();
		AppDelegate.screenWidth = display.getWidth();

		if (AppDelegate.screenWidth == 1080) {
			panNum = 120;
		}

		// When returning with the content pulled down, imageViewAnimation is run again for that
		// state.
		if (isPanFlag == false) {
			imageViewAnimation();
		}

		super.onResume();
	}

	public void newExamChoice() {
		// Per-question state is reset before the next word is picked.
		resetAllcWlW4Select1Param();
		randomToSelectTestWord();
	}

	@SuppressWarnings("unchecked")
	public void randomToSelectTestWord() {
		// The mode string chooses the word source. "challenge" reads selectChallenge, and every
		// other value, including "", reads selectToExamWord.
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

		// The start time of the question is kept as a string of epoch milliseconds, for example
		// "1700000000000".
		reactionTime = System.currentTimeMillis() + "";

		System.out.println("localeDate:=============" + reactionTime);

		// An empty list always ends the round. With one or two words left, the round goes on only
		// while some word has testLevel 0, or the mode is "memory" or "challenge". With three or
		// more words, it always goes on.
		if (appDelegateExamWordArray.size() > 0) {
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

		// wordPostion grows by one pick per call, so size()-2 is the word before the previous one.
		// For example, with a history of [A,B], pptoExamWord becomes A.
		if (wordPostion.size() >= 2) {
			pptoExamWord = (Word) wordPostion.get(wordPostion.size() - 2);
		}

		// Draws one word at random, then tries once to avoid repeating a recent word. Only one
		// re-draw is made, so the result can still match the word two turns back. With a single
		// candidate, the same word is always returned. The caller must ensure the list is not
		// empty, because nextInt(0) throws; randomToSelectTestWord only calls this when size() >
		// 0.
		Random random = new Random();
		int x = random.nextInt(appDelegateExamWordArray.size());
		nextToSelectWord = (Word) appDelegateExamWordArray.get(x);

		// If the pick equals the current word, it is taken out, a new index is drawn from the
		// rest, and then it is appended at the end. For example, [A,B,C] with B current and x=1
		// becomes [A,C], the pick comes from those two, and the list ends as [A,C,B]. The list
		// order changes on every re-draw.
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

		// Every pick is recorded, even a repeat, so the history used for pptoExamWord always
		// matches the order shown.
		wordPostion.add(nextToSelectWord);

		functionChoice(nextToSelectWord);
	}

	/**
	 * 本轮测试结束：清理已完成的单词，选出新单词并显示相应的结束提示
	 */
	public void examCanNotContinue() {
		examViewBackgroundImageView.setVisibility(View.VISIBLE);

		// Finished words are deleted before new words are chosen, so the new-word count is taken
		// from the remaining state.
		dbHelper.deleteExamAllFinishedWord();

		newWordCount = dbHelper.whenExamfinishSelectNewWord(AppDelegate.studyLesson);
		// This stores the DB count first. Every branch below that does not go through the
		// selectIsFirstStudy() == 9 path overwrites it with 7.
		dbHelper.nextStudyWordCount(newWordCount);
		int count = dbHelper.selectBookIsFinished();
		// A count of 0 from selectBookIsFinished shows the book-finished alert and skips all mode
		// handling. In that case examOrMemory is left unchanged.
		if (count == 0) {
			showBookFinishAlertView();
		} else {
			if (newWordCount == 0) {
				if (AppDelegate.examOrMemory.equals("memory") == true) {
					// The mode is cleared to "" so the next round takes the default path in
					// randomToSelectTestWord and the default alert here.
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
			} else {
				// Only when selectIsFirstStudy returns 9 is the study state moved to 10 and the
				// first-exam alert shown. On this path the new-word count from the DB is kept.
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

}
