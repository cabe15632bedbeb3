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
import com.lidroid.xutils.BitmapUtils;
import java.util.ArrayList;
import java.util.Random;

public class LuxExamActivity extends Activity {

    // 全局变量
    private DBHelper dbHelper;
    private Word examRightWord;
    private String reactionTime;

    // 测试等级
    private int testLevel = 0;

    //配置参数
    private boolean isFinishedCanChoice, isChineseToForeign, isAlwaysFinishedCanChoice, _questionIsChinese;
    private int foreginTypeFaceNum, chinesetypeFaceNum;

    // 图片加载类
    private static BitmapUtils bitmapUtils;

    /**
     ***************************
     * 视觉检测，看组图选词界面
     ***************************
     */

    //看觉正式测试界面用的上的变量
    //考试用的单词数组

    //需要考试的完整的单词组，包括正确单词和三个错误单词
    private ArrayList examWordToSelectArray;
    //考试单词组顺序
    private ArrayList examWordOrderArray;
    //随机挑取单词
    private Word toSelectWord;


    //外图
    private RelativeLayout examLookLanguageSelectedPictureBG;
    private ImageView examLookLanguageSelectedPictureSpeakerImage;
    //答对的时候的图
    private TextView examLookLanguageSelectedPictureRightLabel;

    //选项文字
    private ArrayList examtips4Select1LabelArray;
    private TextView examLookLanguageSelectedPictureLabelA, examLookLanguageSelectedPictureLabelB, examLookLanguageSelectedPictureLabelC, examLookLanguageSelectedPictureLabelD;
    //选项图
    private ArrayList examtips4Select1LabelViewArray;
    //图背景
    private ImageView examLookLanguageSelectedPictureA, examLookLanguageSelectedPictureB, examLookLanguageSelectedPictureC, examLookLanguageSelectedPictureD;
    //图遮罩
    private ImageView examLookLanguageSelectedPictureATop, examLookLanguageSelectedPictureBTop, examLookLanguageSelectedPictureCTop, examLookLanguageSelectedPictureDTop;

    //音频
    private int musicAnswerRight, musicAnswerWrong;

    // 图片听觉点击时动画
    public void tapSpeakerImage(ImageView currentImageView) {
        AnimationDrawable _animationDrawable;
        _animationDrawable = new AnimationDrawable();
        // Frames run 0-1-2-3-2-1-0-1 at 150 ms each, about 1.2 s per loop. The animation never
        // stops itself on this path.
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
        // The right word's sound plays whichever speaker view was passed in.
        firstInitSound(examRightWord.soundPath);

    }

    // 看觉图-文，选词界面 创建方法
    public void lookLWSelectPic4Select1(Word rightWord, Word wrongWordA, Word wrongWordB, Word wrongWordC, boolean questionIsChinese) {

        // Both choice flags are reset for each new question. Without this, a right answer on the
        // previous question would carry over into this one.
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;
        examRightWord = rightWord;
        _questionIsChinese = questionIsChinese;

        // 用来放置乱序的单词组
        examWordOrderArray = new ArrayList();
        //需要考试的完整的单词组，包括正确单词和三个错误单词
        examWordToSelectArray = new ArrayList();
        // The right word starts at index 0, but the shuffle below decides its shown slot.
        examWordToSelectArray.add(rightWord);
        examWordToSelectArray.add(wrongWordA);
        examWordToSelectArray.add(wrongWordB);
        examWordToSelectArray.add(wrongWordC);

        examLookLanguageSelectedPictureBG = (RelativeLayout) findViewById(R.id.examLookLanguageSelectedPictureBG);
        examLookLanguageSelectedPictureBG.setVisibility(View.VISIBLE);
        examLookLanguageSelectedPictureBG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                allExamBGViewAnimation(view, motionEvent);
                // Returning true consumes the touch, and allExamBGViewAnimation receives every
                // motion event.
                return true;
            }
        });

        // 等级2只显示文字，等级7显示喇叭并播放声音
        if (testLevel == 2) {
            examLookLanguageSelectedPictureSpeakerImage = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureSpeakerImage);
            examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
            examLookLanguageSelectedPictureRightLabel = (TextView) findViewById(R.id.examLookLanguageSelectedPictureRightLabel);
            examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);

        } else if (testLevel == 7) {
            // At level 7 the speaker replaces the answer label, and the right word's sound plays
            // as soon as the question is built.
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
        // The screen is split into a 2x2 grid of quarter cells. On a 1080-wide screen each column
        // is 540 wide.
        int featureHeight = AppDelegate.screenHeight / 2;

        // Font sizes are set only for these widths. On any other width they keep their previous
        // values, which are 0 if no earlier question set them.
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
        // Each cell stacks three views on the same params: the cover, the picture and the label.
        // Margins place A at (0,0), B at (w,0), C at (0,h) and D at (w,h).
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


        ImageView examLookLanguageSelectedPictureRightImage = (ImageView) findViewById(R.id.examLookLanguageSelectedPictureRightImage);
        // The answer image spans the whole grid. With an odd screen width the integer halving
        // loses a pixel, for example 1081 / 2 * 2 = 1080.
        mp = new RelativeLayout.LayoutParams(featureWidth * 2, featureHeight * 2);
        mp.setMargins(0, 0, 0, 0);
        examLookLanguageSelectedPictureRightImage.setLayoutParams(mp);


        // This local shadows the field of the same name and looks up the same view id. The field
        // itself is assigned only for levels 2 and 7.
        TextView examLookLanguageSelectedPictureRightLabel = (TextView) findViewById(R.id.examLookLanguageSelectedPictureRightLabel);
        mp = new RelativeLayout.LayoutParams(featureWidth * 2, featureHeight * 2);
        mp.setMargins(0, 0, 0, 0);
        examLookLanguageSelectedPictureRightLabel.setLayoutParams(mp);

        //把参数给顶字号
        if (questionIsChinese) {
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
            // Shuffle by drawing without replacement. Index x is picked from the words still left,
            // and the same x is removed at the end of this pass. After four passes
            // examWordOrderArray holds all four words in random order, and slot i shows
            // examWordOrderArray.get(i).
            toSelectWord = (Word) examWordToSelectArray.get(x);
            examWordOrderArray.add(toSelectWord);

            // Pictures are read from a hidden folder on external storage, named by the word's
            // image path plus ".jpg".
            String filePath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + toSelectWord.getImagePath() + ".jpg";

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 2;
            bitmapUtils = new BitmapUtils(this);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
            // Slot i of the picture list is paired with slot i of the label list, and both hold
            // the word drawn in this pass.
            bitmapUtils.display((ImageView) examtips4Select1LabelViewArray.get(i), filePath);

            if (questionIsChinese) {
                ((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord.getForeignWord());
                Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                ((TextView) examtips4Select1LabelArray.get(i)).setTypeface(foreginTypeFace);
                ((TextView) examtips4Select1LabelArray.get(i)).setTextSize(foreginTypeFaceNum);
            } else {
                ((TextView) examtips4Select1LabelArray.get(i)).setText(toSelectWord.getChineseWord());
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
                    // The background and the pictures share one handler, which must tell them
                    // apart by the view passed in.
                    allExamBGViewAnimation(view, motionEvent);
                    return true;
                }
            });


            // Removing only after the word has been placed keeps index x valid for this pass. The
            // next nextInt(4 - i) bound then matches the shrunken list, for example sizes 4, 3, 2,
            // 1.
            examWordToSelectArray.remove(x);
        }

    }

    // 看觉图-听音，选词界面 点击事件的判定

    public void tapLookLWSelectPic4Select1ExamTranslationImage(View currentView) {

        // The options are shown in the language opposite the question, so the expected text is the
        // right word in the other language.
        String tempWord;
        if (_questionIsChinese) {
            tempWord = examRightWord.getForeignWord();
        } else {
            tempWord = examRightWord.getChineseWord();
        }

        // Tags 1001 to 1004 were set as i + 1001 in the build loop, so a tag maps back to slot A
        // to D. A slot counts as right when its label text equals the right word's text, not when
        // its word object matches. Two options with the same text would both count as right.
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

        // Both flags are set before the database update, so they hold even when testIsTrue returns
        // false.
        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;

        playSound(musicAnswerRight);

        //这是修改数据库的操作，升级
        if (testLevel <= 3) {
            // Levels up to 3 are recorded as challenge or test results. Higher levels go to the
            // memory curve instead.
            if (AppDelegate.examOrMemory.equals("challenge")) {
                dbHelper.challengeIsTrue(rightWord, testLevel, reactionTime);
                examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);
                examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // getIdentifier returns 0 when no drawable has that name, so a wrong cover name
                // shows nothing.
                imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
                lookLWSelectPic4Select1ExamTranslationHideAndClear();
            } else {
                // 此处执行dbhelper。
                if (dbHelper.testIsTrue(rightWord, testLevel, LuxExamActivity.this)) {
                    // Outside challenge mode the green cover and answer label appear only when
                    // testIsTrue returns true. Otherwise the right sound has played and the flags
                    // are set, but nothing changes on screen.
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
            examLookLanguageSelectedPictureRightLabel.setVisibility(View.VISIBLE);
            examLookLanguageSelectedPictureSpeakerImage.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));
            lookLWSelectPic4Select1ExamTranslationHideAndClear();
        }

    }

    //重新加载正确单词的声音
    public void lookLWSelectPic4Select1ExamTranslationHideAndClear() {
        // The right word's sound is reloaded after a correct answer, so the speaker can play it
        // again.
        initSound(examRightWord.soundPath);
    }

    //看觉界面选择错误
    public void lookLWSelectPic4Select1ExamTranslationWrong(TextView selectLabel, ImageView imageView, String imageName, int tag, Word rightWord) {

        // Once a right answer has set isAlwaysFinishedCanChoice, later wrong taps leave
        // isFinishedCanChoice true. Before that, a wrong tap leaves it false.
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


        // Option labels start at alpha 0 and become visible only after a wrong tap on their slot.
        selectLabel.setAlpha(1);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));

        // 不正确时,把文字转换语言显示，有个很麻烦的问题，就是在数组时0-3，tag是1001-1004，解决办法是直接减去tag中的千位数字。
        Word toSelectWord = (Word) examWordOrderArray.get(tag - 1001);

        // isChineseToForeign is one flag shared by all four slots and is never reset when a
        // question is built. Each wrong tap flips it, so the language a label switches to depends
        // on earlier wrong taps, including taps on other slots.
        if (isChineseToForeign) {
            selectLabel.setText(toSelectWord.getChineseWord());
            Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
            selectLabel.setTypeface(chinesetypeFace);
            selectLabel.setTextSize(chinesetypeFaceNum);
            isChineseToForeign = false;
        } else {
            selectLabel.setText(toSelectWord.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
            selectLabel.setTypeface(foreginTypeFace);
            selectLabel.setTextSize(foreginTypeFaceNum);
            isChineseToForeign = true;
        }


        // The light text color marks a revealed wrong option against the dark 75,75,75 used
        // elsewhere.
        selectLabel.setTextColor(Color.rgb(235, 235, 235));

    }

}
