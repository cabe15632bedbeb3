/*
 * Runs a four-option vocabulary quiz. Each round, choiceTestWord asks DBHelper for the words still
 * to be tested. It picks one at random, gathers up to three distractors whose Chinese meaning
 * differs from it, and tips4Select1 shows the Chinese prompt with the four options shuffled into
 * labels tagged 1001 to 1004. A tap compares the tapped label's text with the right word's foreign
 * spelling, colours that slot green or red, plays a sound and records the result through DBHelper;
 * choiceTestTranslationHideAndClear then shows the foreign answer and starts the next round 100 ms
 * later. When the database returns no words, a dialog suggests a lesson and opens the lesson
 * screen. Three touch listeners share one start point (mPosX/mPosY) to slide the page with
 * vertical swipes, and the back key needs two presses within 2 seconds to exit.
 */
package com.Pelrilio.pelrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;

import java.util.ArrayList;
import java.util.Random;

public class LuxChoiceTestActivity extends Activity {

    private ImageView choiceTestViewBackButton;
    private ImageView choiceTestViewBackgroundImageView;
    private RelativeLayout choiceTestViewAllBGView ;
    private RelativeLayout choiceTestTranslationQueaBGView;

    private RelativeLayout choiceTest4Select1BGView;
    private TextView choiceTestTranslationLabel;
    private ImageView choiceTestTranslationSelectLabelViewA;
    private ImageView choiceTestTranslationSelectLabelViewB;
    private ImageView choiceTestTranslationSelectLabelViewC;
    private ImageView choiceTestTranslationSelectLabelViewD;
    private TextView choiceTestTranslationSelectLabelA;
    private TextView choiceTestTranslationSelectLabelB;
    private TextView choiceTestTranslationSelectLabelC;
    private TextView choiceTestTranslationSelectLabelD;

    //视图控制
    private RelativeLayout choiceTestTranslationSelectBGView;

    private Dialog dialog;
    private Dialog downloadDialog;

    //通过点击按键的2秒之内点击两次。进行退出
    private long mExitTime;
    private Bitmap bm,bitmap;

    private DBHelper dbHelper;
    /**
     * Pool of the current question's candidates in the order [right, distractor A, B, C]; the
     * shuffle in tips4Select1 removes one entry per slot, so it is empty once a question is shown.
     */
    private ArrayList choiceTestWordToSelectArray;
    /**
     * Words in on-screen order: index i belongs to the label tagged 1001 + i, which is how
     * choiceTestTranslationWrong finds the word behind a tapped slot; entries are null when fewer
     * than three distractors were found.
     */
    private ArrayList choiceTestWordOrderArray;
    /**
     * Words returned by dbHelper for the current round; its size decides whether another question
     * is asked, and examCanContinue draws the tested word from it.
     */
    private ArrayList testArray;
    private boolean isChineseToForeign;//YES中译：单词是中文；NO外译：单词是外文
    private ArrayList tempWrongWordArray;//获得用以选择的单词的集合
    private ArrayList tempAppDelegateNochoiceTestWordOrderArray;

    private Word toTestWord;//由考试得来的单词
    /**
     * Set by tips4Select1 and read both when a tap is judged and when the answer is revealed
     * afterwards.
     */
    private Word choiceTestRightWord;//正确的单词
    private Word tochoiceTestWord;//练习的单词
    /**
     * Scratch reference, refilled on every pass of the shuffle loop in tips4Select1.
     */
    private Word toSelectWord;

    private ArrayList appDelegatechoiceTestWordArray;

    private SoundPool soundPool;
    private ArrayList choiceTesttips4Select1LabelArray;
    private ArrayList choiceTesttips4Select1LabelViewArray;
    /**
     * Cleared each time a question is loaded and set when a correct option is tapped.
     */
    private boolean isFinishedCanChoice;
    /**
     * Chooses which side of the right word a tap is compared with: true compares foreign
     * spellings, false Chinese meanings; functionChoice always passes true.
     */
    private boolean _questionIsChinese;
    int lessonNum;
    private int testLevel = 0;
    //声音
    private SoundPool sp;
    /**
     * Sound IDs returned by SoundPool.load and passed to playSound.
     */
    private int musicSpellDelete;
    private int musicSpellInput;
    private int musicSpellRight;
    private int musicSpellWrong;
    private int musicAnswerRight;
    private int musicAnswerWrong;

    /**
     * Touch start point shared by all three swipe listeners; every ACTION_DOWN overwrites it and
     * later ACTION_MOVE deltas are measured from it.
     */
    private float mPosX, mPosY;

    private boolean mNeedShake = false;// 是否需要加速
    private boolean mStartShake = false;// true:开始加速；false:加速结束

    /**
     * Five tilt angles in degrees, chosen in turn by imageViewShakeAnimation through mCount % 5.
     */
    private final static float DEGREE_0 = 1.8f;// 摇晃角度
    private final static float DEGREE_1 = -2f;
    private final static float DEGREE_2 = 2f;
    private final static float DEGREE_3 = -1.5f;// 摇晃角度
    private final static float DEGREE_4 = 1.5f;

    /**
     * Together with mDensity these give the shake pivot: 10 * 80 / 2 = 400 and 10 * 94 / 2 = 470.
     */
    private final static int ICON_HEIGHT = 94;// 图标高度
    private final static int ICON_WIDTH = 80;// 图标宽度
    /**
     * Incremented by each shake call; only its remainder modulo 5 is used.
     */
    private int mCount = 0;// 图标序号

    private final static int ANIMATION_DURATION = 80;// 动画持续时间

    float mDensity = 10;// 分辨率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lux_choice_test);

        // Up to 10 simultaneous streams on the system audio stream; the last argument is
        // SoundPool's sample-rate quality value.
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        musicSpellDelete = sp.load(this, R.raw.spell_deletechar, 1);
        musicSpellInput = sp.load(this, R.raw.spell_inputchar, 1);
        musicSpellRight = sp.load(this, R.raw.spell_right, 1);
        musicSpellWrong = sp.load(this, R.raw.spell_wrong, 1);
        musicAnswerRight = sp.load(this, R.raw.answer_right, 1);
        musicAnswerWrong = sp.load(this, R.raw.answer_wrong, 1);

        choiceTestViewBackgroundImageView = (ImageView) this.findViewById(R.id.choiceTestViewBackgroundImageView);
        choiceTestViewBackgroundImageView.setVisibility(View.VISIBLE);
        choiceTestViewAllBGView = (RelativeLayout) this.findViewById(R.id.choiceTestViewAllBGView);
        // Vertical swipes slide the whole page: for example, down at (100, 200) then a move to
        // (110, 260) gives dy = 60 and dx = 10, so the page slides down; a move to (150, 260) has
        // dx = 50, so nothing happens.
        choiceTestViewAllBGView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {// 当一个 View 被触摸时调用
                switch (event.getAction()) {// 取得按下动作的标志位,
                    case MotionEvent.ACTION_DOWN:// 当初次触摸到 View 时调用;
                        mPosX = event.getX();
                        mPosY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:// 当触摸点在类似于 View 边界的范围内移动时调用;
                        // Deltas are taken from the ACTION_DOWN point, not from the previous move,
                        // so every move event while the finger stays below the start point starts
                        // the slide again.
                        float mCurrentPosX = event.getX();
                        float mCurrentPosY = event.getY();
                        // 向下滑动时下移，向上滑动时复位
                        if (mCurrentPosY - mPosY > 0
                                && (Math.abs(mCurrentPosX - mPosX) < 30)){
                            // Moves the page from 0 to 90 px down over 200 ms.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         0, 90);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }
                        else if(mCurrentPosY - mPosY < 0
                                && Math.abs(mCurrentPosX - mPosX) < 30){
                            // Returns the page from 90 px to its resting place over 200 ms.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         90, 0);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // 当触摸结束时调用.
                        break;
                    default:
                        break;
                }
                // Returning true keeps this view receiving the move and up events of the same
                // gesture.
                return true;// 返回值代表该方法是否消耗该事件（是否将该事件向下传递），
            }
        });
        choiceTestViewBackButton = (ImageView) this.findViewById(R.id.choiceTestViewBackButton);
        choiceTestViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the choice-test state in the database and stores "main" before opening
                // PelrilioActivity with a fade.
                dbHelper.choiceTestBackZero();
                dbHelper.setFeedBack("main");
                Intent intent = new Intent();
                intent.setClass(LuxChoiceTestActivity.this, PelrilioActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        appDelegatechoiceTestWordArray = new ArrayList();
        tempAppDelegateNochoiceTestWordOrderArray = new ArrayList();
        dbHelper = new DBHelper(this);
        choiceTestWord();
    }

    @Override
    protected void onDestroy() {
        // The SoundPool is released before the superclass tears the activity down.
        sp.release();
        super.onDestroy();
    }

    /**
     * Starts one quiz round; it also runs again after every answer through the delayed post in
     * choiceTestTranslationHideAndClear.
     */
    public void choiceTestWord() {
        //抽词
        testArray = new ArrayList();

        testArray = dbHelper.selectChoiceTestWord1();//单词

        // Option boards return to white and the question panel is hidden before anything new is
        // shown.
        resetAllcWlW4Select1Param();//重置小闪卡背景
        // An empty result means nothing is left to test, so the lesson suggestion replaces the
        // question.
        if(testArray.size() > 0)
            examCanContinue();
        else
            examCanNotContinue();
    }

    public void examCanContinue() {
        System.out.println("can continue");
        Random random = new Random();
        // nextInt(size) yields 0 to size - 1, for example 0 to 4 for five words; the caller has
        // already checked size > 0, so the bound is never zero.
        int x = random.nextInt(testArray.size());
        Word word = (Word) testArray.get(x);
        functionChoice(word);//选择题方法调用
    }

    public void examCanNotContinue() {
        // The lesson number chosen by the database is shown in showAlertView and written back only
        // when its OK button is pressed.
        lessonNum = dbHelper.choiceTestWitchLessonIsStudy();
        showAlertView(lessonNum);
    }
    //函数:选择题
    public void functionChoice(Word choiceTestWord) {
        // Builds one question for the given word: distractors come from dbHelper, are filtered and
        // drawn at random, then passed to tips4Select1 with a Chinese prompt.
        System.out.println("choiceTestWord is " + choiceTestWord.toString());

        //获得用以选择的单词的集合
        tempWrongWordArray = new ArrayList();

        tempWrongWordArray = dbHelper.selectOption(choiceTestWord);//除去正确选项的其他单词
        System.out.println("tempWrongWordArray.size() is " + tempWrongWordArray.size());

        tochoiceTestWord = choiceTestWord;
        // Drops distractors that share the right word's Chinese meaning; i-- re-checks the index
        // the next element shifted into, e.g. removing index 2 of 5 moves the old index 3 to 2,
        // which is examined next.
        for (int i=0;i<tempWrongWordArray.size();i++) {
            Word temp = (Word) tempWrongWordArray.get(i);
            if (temp.getChineseWord().equals(tochoiceTestWord.getChineseWord())){
                tempWrongWordArray.remove(i--);
            }
        }
        Random random = new Random();
        // Math.max(1, size) keeps nextInt's bound positive for an empty list (nextInt(0) throws),
        // and the size check then leaves the word null; with two distractors the draws are
        // nextInt(2), nextInt(1) and nextInt(1) on an empty list, so wrongWord3 stays null.
        int wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
        Word wrongWord1 = null;
        Word wrongWord2 = null;
        Word wrongWord3 = null;
        if (tempWrongWordArray.size() > 0) {
            wrongWord1 = (Word) tempWrongWordArray.get(wrongRandom);
            // Removing each drawn word keeps the three distractors distinct.
            tempWrongWordArray.remove(wrongRandom);
        }
        wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
        if (tempWrongWordArray.size() > 0) {
            wrongWord2 = (Word) tempWrongWordArray.get(wrongRandom);
            tempWrongWordArray.remove(wrongRandom);
        }
        wrongRandom = random.nextInt(Math.max(1, tempWrongWordArray.size()));
        if (tempWrongWordArray.size() > 0) {
            wrongWord3 = (Word) tempWrongWordArray.get(wrongRandom);
            tempWrongWordArray.remove(wrongRandom);
        }

        // Resets the boards again right before the new question is drawn; the prompt side is
        // always Chinese from this path.
        resetAllcWlW4Select1Param();//重置选项显示颜色
        tips4Select1(choiceTestWord, wrongWord1, wrongWord2, wrongWord3, true);

    }

    // 题目加载
    public void tips4Select1(Word rightWord, Word wrongWordA, Word wrongWordB,Word wrongWordC, boolean questionIsChinese) {

        // Stores the right word and prompt side, shows the question and option panels, fills the
        // prompt label, then shuffles the four candidates into the four labels and attaches tap
        // handlers.
        choiceTestRightWord = rightWord;
        _questionIsChinese = questionIsChinese;

        // 背景
        choiceTest4Select1BGView = (RelativeLayout) this.findViewById(R.id.choiceTest4Select1BGView);
        choiceTest4Select1BGView.setVisibility(View.VISIBLE);

        //选择题按钮
            choiceTestTranslationSelectBGView = (RelativeLayout) this.findViewById(R.id.choiceTestTranslationSelectBGView);
            choiceTestTranslationSelectBGView.setVisibility(View.VISIBLE);

        // A new question starts with no correct answer recorded yet.
        isFinishedCanChoice = false;

        choiceTestWordOrderArray = new ArrayList();
        choiceTestWordToSelectArray = new ArrayList();

        // This order is only the shuffle pool; the loop below decides which slot each word takes.
        choiceTestWordToSelectArray.add(rightWord);
        choiceTestWordToSelectArray.add(wrongWordA);
        choiceTestWordToSelectArray.add(wrongWordB);
        choiceTestWordToSelectArray.add(wrongWordC);


        // Labels and their board images are collected in A-to-D order, so list index i, tag 1001 +
        // i and slot letter all match.
        choiceTesttips4Select1LabelArray = new ArrayList();
        // 分别给每个选项插入数据->标签
        choiceTestTranslationSelectLabelA = (TextView) this.findViewById(R.id.choiceTestTranslationSelectLabelA);
        choiceTestTranslationSelectLabelB = (TextView) this.findViewById(R.id.choiceTestTranslationSelectLabelB);
        choiceTestTranslationSelectLabelC = (TextView) this.findViewById(R.id.choiceTestTranslationSelectLabelC);
        choiceTestTranslationSelectLabelD = (TextView) this.findViewById(R.id.choiceTestTranslationSelectLabelD);
        choiceTesttips4Select1LabelArray.add(choiceTestTranslationSelectLabelA);
        choiceTesttips4Select1LabelArray.add(choiceTestTranslationSelectLabelB);
        choiceTesttips4Select1LabelArray.add(choiceTestTranslationSelectLabelC);
        choiceTesttips4Select1LabelArray.add(choiceTestTranslationSelectLabelD);

        choiceTesttips4Select1LabelViewArray = new ArrayList();
        // 分别给每个选项插入数据->背景
        choiceTestTranslationSelectLabelViewA = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewA);
        choiceTestTranslationSelectLabelViewB = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewB);
        choiceTestTranslationSelectLabelViewC = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewC);
        choiceTestTranslationSelectLabelViewD = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewD);
        choiceTesttips4Select1LabelViewArray.add(choiceTestTranslationSelectLabelViewA);
        choiceTesttips4Select1LabelViewArray.add(choiceTestTranslationSelectLabelViewB);
        choiceTesttips4Select1LabelViewArray.add(choiceTestTranslationSelectLabelViewC);
        choiceTesttips4Select1LabelViewArray.add(choiceTestTranslationSelectLabelViewD);

        // 翻译
        choiceTestTranslationLabel = (TextView) this.findViewById(R.id.choiceTestTranslationLabel);
        // 字体
        if (questionIsChinese == true) {
            // Chinese prompts use the FZLTHJW font at size 20; foreign prompts use
            // HelveticaNeueUltraLight at size 33, the same pairing the options use.
            choiceTestTranslationLabel.setText(rightWord.getChineseWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTHJW.TTF");
            choiceTestTranslationLabel.setTypeface(foreginTypeFace);
            choiceTestTranslationLabel.setTextSize(20);
        } else {
            choiceTestTranslationLabel.setText(rightWord.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            choiceTestTranslationLabel.setTypeface(foreginTypeFace);
            choiceTestTranslationLabel.setTextSize(33);
        }

        choiceTestTranslationLabel.setTextColor(Color.rgb(75, 75, 75));

        // Shuffle without repeats: pass i draws x from 0 to 3 - i, the current pool size, appends
        // that word to the slot order and removes it at the end of the pass; from [R, A, B, C]
        // with x = 2, B takes slot 0 and the pool becomes [R, A, C].
        for (int i=0; i<4; i++) {
            //顺序安排
            Random random = new Random();
            int x = random.nextInt(4-i);
            toSelectWord = (Word) choiceTestWordToSelectArray.get(x);
            choiceTestWordOrderArray.add(toSelectWord);

            if (questionIsChinese ==true) {
                // 字体
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getForeignWord());
                Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTextSize(33);
            } else {
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setText(toSelectWord == null ? "" : toSelectWord.getChineseWord());
                Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTHJW.TTF");
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTypeface(chinesetypeFace);
                ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTextSize(20);
            }
            ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTextColor(Color.rgb(75, 75, 75));
            ((TextView) choiceTesttips4Select1LabelArray.get(i)).setClickable(true);

            ((TextView) choiceTesttips4Select1LabelArray.get(i)).setTag(1001 + i);
            ((TextView) choiceTesttips4Select1LabelArray.get(i)).setOnClickListener(new View.OnClickListener() {
                // Each label's tag, 1001 + i, tells the handler which slot was tapped.
                public void onClick(View v) {
                    tapchoiceTestTranslationImage(v);
                }
            });
            // 分别给每个选项插入数据->归栈
            choiceTestWordToSelectArray.remove(x);
        }
    }
    //方法:测试题目-点击选项结果显示
    public void tapchoiceTestTranslationImage(View view){
        // The expected text is the side of the right word that the options display, so it can be
        // compared directly with a label's text.
        String rightText;
        if (_questionIsChinese  == true)
            rightText = choiceTestRightWord.getForeignWord();
        else
            rightText = choiceTestRightWord.getChineseWord();
        // Tags map to slots A to D and to the top, middle or bottom board images; any other tag
        // does nothing. The answer is judged by the tapped label's displayed text equalling
        // rightText, not by which Word object sits in that slot.
        if(Integer.parseInt(view.getTag().toString()) == 1001){
            if (choiceTestTranslationSelectLabelA.getText().equals(rightText)) {
                choiceTestTranslationRight(choiceTestTranslationSelectLabelA,
                                           choiceTestTranslationSelectLabelViewA,
                                           "glass_board_four_top_green",
                                           _questionIsChinese,
                                           choiceTestRightWord);
            } else {
                choiceTestTranslationWrong(choiceTestTranslationSelectLabelA,
                                           choiceTestTranslationSelectLabelViewA,
                                           "glass_board_four_top_red", 1001,
                                           choiceTestRightWord);
            }
        }else if(Integer.parseInt(view.getTag().toString()) == 1002) {
            // Slots B and C share the middle board image in both green and red.
            if (choiceTestTranslationSelectLabelB.getText().equals(rightText)) {
                choiceTestTranslationRight(choiceTestTranslationSelectLabelB,
                                           choiceTestTranslationSelectLabelViewB,
                                           "glass_board_four_middle_green",
                                           _questionIsChinese,
                                           choiceTestRightWord);
            } else {
                choiceTestTranslationWrong(choiceTestTranslationSelectLabelB,
                                           choiceTestTranslationSelectLabelViewB,
                                           "glass_board_four_middle_red", 1002,
                                           choiceTestRightWord);
            }
        }else if(Integer.parseInt(view.getTag().toString()) == 1003) {
            if (choiceTestTranslationSelectLabelC.getText().equals(rightText)) {
                choiceTestTranslationRight(choiceTestTranslationSelectLabelC,
                                           choiceTestTranslationSelectLabelViewC,
                                           "glass_board_four_middle_green",
                                           _questionIsChinese,
                                           choiceTestRightWord);
            } else {
                choiceTestTranslationWrong(choiceTestTranslationSelectLabelC,
                                           choiceTestTranslationSelectLabelViewC,
                                           "glass_board_four_middle_red", 1003,
                                           choiceTestRightWord);
            }
        }else if(Integer.parseInt(view.getTag().toString()) == 1004) {
            if (choiceTestTranslationSelectLabelD.getText().equals(rightText)) {
                choiceTestTranslationRight(choiceTestTranslationSelectLabelD,
                                           choiceTestTranslationSelectLabelViewD,
                                           "glass_board_four_bottom_green",
                                           _questionIsChinese,
                                           choiceTestRightWord);
            } else {
                choiceTestTranslationWrong(choiceTestTranslationSelectLabelD,
                                           choiceTestTranslationSelectLabelViewD,
                                           "glass_board_four_bottom_red", 1004,
                                           choiceTestRightWord);
            }
        }
    }
    // 处理正确情况
    public void choiceTestTranslationRight(TextView selectLabel,
                                           ImageView imageView,
                                           String imageName,
                                           boolean questionIsChinese,
                                           Word rightWord) {
        // Marks the question answered, plays the right-answer sound and turns the tapped board
        // green, before revealing the answer and recording the hit.
        isFinishedCanChoice = true;
        playSound(musicAnswerRight);
        // getIdentifier looks up the drawable by name in this package at runtime instead of
        // through a generated R constant.
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
        // The reveal also schedules the next round, so the database update below runs before that
        // round starts.
        choiceTestTranslationHideAndClear(choiceTestRightWord.getForeignWord());
        dbHelper.choiceTestRight(rightWord);
    }
    // 处理错误情况
    public void choiceTestTranslationWrong(TextView selectLabel,
                                           ImageView imageView,
                                           String imageName,
                                           int tag, Word rightWord) {
        // Plays the wrong-answer sound, turns the tapped board red and rewrites the tapped label
        // to show what the chosen option actually means.
        playSound(musicAnswerWrong);
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
        // tag - 1001 gives the slot index, e.g. 1003 gives 2, the third word placed by
        // tips4Select1; this word may be null for an empty slot.
        Word word = (Word)choiceTestWordOrderArray.get(tag - 1001);
        System.out.println(word);
        // 字体
        selectLabel.setText(word == null ? "" : word.getChineseWord());
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTHJW.TTF");
        selectLabel.setTypeface(chinesetypeFace);
        selectLabel.setTextSize(20);

        selectLabel.setTextColor(Color.rgb(235, 235, 235));
        choiceTestTranslationHideAndClear(choiceTestRightWord.getForeignWord());
        // The miss is recorded against the correct word, not against the option that was tapped.
        dbHelper.choiceTestWrong(rightWord);
    }

    /**
     * Hides the option panel, shows the given foreign word as the answer in the prompt label, then
     * posts the next round.
     */
    public void choiceTestTranslationHideAndClear(String foreignWord){
        // 背景
        choiceTestTranslationSelectBGView = (RelativeLayout)this.findViewById(R.id.choiceTestTranslationSelectBGView);
        // Hiding the options keeps further taps off them until tips4Select1 shows the panel again.
        choiceTestTranslationSelectBGView.setVisibility(View.INVISIBLE);

        choiceTestTranslationLabel.setText(foreignWord);
        // 字体
        Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueUltraLight.ttf");
        choiceTestTranslationLabel.setTypeface(foreginTypeFace);
        choiceTestTranslationLabel.setTextSize(33);

        // The Handler posts to the looper of the thread that creates it, here the UI thread; after
        // 100 ms choiceTestWord resets the boards to white, so the green or red feedback shows
        // only for that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                choiceTestWord();
            }
        }, 100);
    }

    // 选项是否被选择标识重置
    public void resetAllcWlW4Select1Param() {
        // Puts the quiz screen into its neutral state: question panel hidden, all four option
        // boards white, prompt background visible, and swipe listeners installed on both panels.
        choiceTest4Select1BGView = (RelativeLayout) this.findViewById(R.id.choiceTest4Select1BGView);
        choiceTest4Select1BGView.setVisibility(View.INVISIBLE);
        // setOnTouchListener replaces any earlier listener, so the two calls per round do not
        // stack handlers.
        choiceTest4Select1BGView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {// 当一个 View 被触摸时调用
                switch (event.getAction()) {// 取得按下动作的标志位,
                    case MotionEvent.ACTION_DOWN:// 当初次触摸到 View 时调用;
                        mPosX = event.getX();
                        mPosY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:// 当触摸点在类似于 View 边界的范围内移动时调用;
                        float mCurrentPosX = event.getX();
                        float mCurrentPosY = event.getY();
                        // 向下滑动时下移，向上滑动时复位
                        if (mCurrentPosY - mPosY > 0
                                && (Math.abs(mCurrentPosX - mPosX) < 30)){
                            // This listener, like the one in onCreate, moves the whole page
                            // container, not the view that was touched.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         0, 90);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }
                        else if(mCurrentPosY - mPosY < 0
                                && Math.abs(mCurrentPosX - mPosX) < 30){
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         90, 0);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // 当触摸结束时调用.
                        break;
                    default:
                        break;
                }
                return true;// 返回值代表该方法是否消耗该事件（是否将该事件向下传递），
            }
        });

        // 选择题图像
        // 分别给每个选项插入数据->背景
        choiceTestTranslationSelectLabelViewA = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewA);
        choiceTestTranslationSelectLabelViewB = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewB);
        choiceTestTranslationSelectLabelViewC = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewC);
        choiceTestTranslationSelectLabelViewD = (ImageView) this.findViewById(R.id.choiceTestTranslationSelectLabelViewD);
        // White boards clear the green or red left by the previous answer; A uses the top image, B
        // and C the middle, D the bottom.
        choiceTestTranslationSelectLabelViewA.setImageResource(getResources().getIdentifier("glass_board_four_top_white", "drawable", "com.Pelrilio.pelrilio"));
        choiceTestTranslationSelectLabelViewB.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        choiceTestTranslationSelectLabelViewC.setImageResource(getResources().getIdentifier("glass_board_four_middle_white", "drawable", "com.Pelrilio.pelrilio"));
        choiceTestTranslationSelectLabelViewD.setImageResource(getResources().getIdentifier("glass_board_four_bottom_white", "drawable", "com.Pelrilio.pelrilio"));
        // 背景
        choiceTestTranslationQueaBGView= (RelativeLayout)this.findViewById(R.id.choiceTestTranslationQueaBGView);
        // The prompt background stays visible while the option panel is hidden.
        choiceTestTranslationQueaBGView.setVisibility(View.VISIBLE);
        // A third copy of the same swipe handling, so a swipe that starts on the prompt area also
        // slides the page.
        choiceTestTranslationQueaBGView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {// 当一个 View 被触摸时调用
                switch (event.getAction()) {// 取得按下动作的标志位,
                    case MotionEvent.ACTION_DOWN:// 当初次触摸到 View 时调用;
                        mPosX = event.getX();
                        mPosY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:// 当触摸点在类似于 View 边界的范围内移动时调用;
                        float mCurrentPosX = event.getX();
                        float mCurrentPosY = event.getY();
                        // 向下滑动时下移，向上滑动时复位
                        if (mCurrentPosY - mPosY > 0
                                && (Math.abs(mCurrentPosX - mPosX) < 30)){
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         0, 90);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }
                        else if(mCurrentPosY - mPosY < 0
                                && Math.abs(mCurrentPosX - mPosX) < 30){
                            ObjectAnimator anim = ObjectAnimator.ofFloat(choiceTestViewAllBGView, "translationY",
                                                                         90, 0);
                            anim.setDuration(200);
                            AnimatorSet bouncer = new AnimatorSet();
                            bouncer.play(anim);
                            bouncer.start();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // 当触摸结束时调用.
                        break;
                    default:
                        break;
                }
                return true;// 返回值代表该方法是否消耗该事件（是否将该事件向下传递），
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lux_choice_test, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action.
            return true;
        }

        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plays a loaded sound once at full left and right volume, priority 0, normal rate.
     */
    public void playSound(int soundName) {
        //播放	后台播放 	SoundPool.stop()后无法继续播放；按键声不需要循环播放，0表示不循环，-1表示永远循环
        sp.play(soundName, 1, 1, 0, 0, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mExitTime starts at 0, so the first back press always shows the toast; a second press
        // 1500 ms later exits, while one 2500 ms later shows the toast again and restarts the
        // 2-second window.
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // here.
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    public void showBookFinishAlertView() {
        // Shows the current book's Chinese name in a completion message; OK returns to
        // PelrilioActivity.
        int bookId = dbHelper.selectWitchBookToLearn();
        Book book = dbHelper.selectBookInfo(bookId);
        String string = book.getChineseName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("恭喜您已经学习完了《"+string+ "》的所有单词！请选择其他教材开始学习");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setClass(LuxChoiceTestActivity.this,PelrilioActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Not cancelable, so OK is the only way out of the dialog; the shown dialog is kept in the
        // dialog field.
        builder.setCancelable(false);
        dialog = builder.show();
    }

    public void showchoiceTestFinishAlertView() {
        // Builds a completion message from the next study word count, AppDelegate.studyLesson and
        // the book's word statistics; OK opens LuxStudyActivity.
        ArrayList alertArray = new ArrayList();
        int BookId = dbHelper.selectWitchBookToLearn();
        Book book = dbHelper.selectBookInfo(BookId);
        alertArray = dbHelper.selectWordNumberWithBookInfo(this, book);
        String string = book.getChineseName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog = new Dialog(LuxChoiceTestActivity.this,R.style.Theme_dialog);
        // The progress is shown as element 9 over element 8 of the list from
        // selectWordNumberWithBookInfo, so that list needs at least ten entries.
        builder.setMessage("恭喜您获得了"+dbHelper.selectNextStudyWordCount()+"个新单词的学习机\n                          会！\n《"+ string+"》第" + AppDelegate.studyLesson +"课已完成 "+alertArray.get(9)+"/"+alertArray.get(8)+"");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setClass(LuxChoiceTestActivity.this,LuxStudyActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void imageViewShakeAnimation(View v) {
        // The counter is taken before it grows, cycling c through 0, 1, 2, 3, 4, 0, 1… for calls 1
        // to 7, which picks DEGREE_0 to DEGREE_4 in turn.
        int c = mCount++ % 5;
        float rotate;
        if (c == 0)
            rotate = DEGREE_0;
        else if (c == 1)
            rotate = DEGREE_1;
        else if (c == 2)
            rotate = DEGREE_2;
        else if (c == 3)
            rotate = DEGREE_3;
        else
            rotate = DEGREE_4;

        // Rotations swing between +rotate and -rotate about the pivot (400, 470) at mDensity 10;
        // for c = 0, mra goes from 1.8 to -1.8 degrees and mrb the other way.
        RotateAnimation mra = new RotateAnimation(rotate, -rotate, mDensity
                * ICON_WIDTH / 2, mDensity * ICON_HEIGHT / 2);
        RotateAnimation mrb = new RotateAnimation(-rotate, rotate, mDensity
                * ICON_WIDTH / 2, mDensity * ICON_HEIGHT / 2);
        // Each swing lasts ANIMATION_DURATION, 80 ms.
        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);
        v.startAnimation(mrb);
        v.startAnimation(mra);
    }

    /**
     * The lesson number is final so the OK listener can use it after the dialog is shown.
     */
    public void showAlertView(final int lessonNum) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("经过测试建议您从第" + lessonNum +"课开始学习");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The suggested lesson is saved before LuxLessonActivity opens, so it applies only
                // if OK is pressed.
                dbHelper.updateToLearnLessonWord(lessonNum);
                Intent intent = new Intent();
                intent.setClass(LuxChoiceTestActivity.this,LuxLessonActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        builder.setCancelable(false);
        // Not cancelable, so OK is the only way out; the shown dialog is kept in the dialog field.
        dialog = builder.show();
    }
}
