package com.Pelrilio.pelrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import java.util.ArrayList;

public class LuxExamActivity extends Activity {
    private RelativeLayout examTranslationSelectBGView;

    private MarqueeText examTranslationLabel, examTranslationSelectLabelA, examTranslationSelectLabelB, examTranslationSelectLabelC, examTranslationSelectLabelD;

    private ImageView examTranslationSelectLabelViewA, examTranslationSelectLabelViewB, examTranslationSelectLabelViewC, examTranslationSelectLabelViewD;

    private ImageView examViewBlurBGView;
    private AnimatorSet bghideAnim;
    private boolean isAlwaysFinishedCanChoice;
    private boolean isFinishedCanChoice;
    private boolean isChineseToForeign;
    private boolean _questionIsChinese;
    private Word examRightWord;
    private int musicAnswerRight, musicAnswerWrong;
    private DBHelper dbHelper;
    private int testLevel = 0;
    private String reactionTime;
    private ArrayList examWordOrderArray;
    private int foreginTypeFaceNum;
    private int chinesetypeFaceNum;

    public void tapExamTranslationImage(View sender) {
        String _exam_word_right;
        // A question shown in Chinese expects the foreign word as its answer, and the reverse.
        if (_questionIsChinese) {
            _exam_word_right = examRightWord.getForeignWord();
        } else {
            _exam_word_right = examRightWord.getChineseWord();
        }

        System.out.println("toString is " + _exam_word_right);

        // 选项标签 1001~1004 对应 A~D
        try {
            // A tag outside 1001 to 1004 matches no branch. A tag that is not numeric throws, and
            // the catch below drops it, so the tap does nothing.
            if (Integer.parseInt(sender.getTag().toString()) == 1001) {
                if (examTranslationSelectLabelA.getText().equals(
                        _exam_word_right)) {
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

    /**
     * Handles a correct pick: plays the right-answer sound, records the result by mode and level,
     * then shows the green board before clearing the question.
     */
    public void examTranslationRight(final TextView label, ImageView imageView,
                                     String imageName, boolean isChinese, Word followComputerWord) {

        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;
        // Read at tap time and captured for the delayed runnable.
        final String foreignWord = examRightWord.getForeignWord();

        playSound(musicAnswerRight);
        // Levels up to 3 are scored as challenge or test; higher levels go to the memory curve
        // instead.
        if (testLevel <= 3) {
            if (AppDelegate.examOrMemory.equals("challenge")) {

                dbHelper.challengeIsTrue(followComputerWord, testLevel,
                        reactionTime);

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
                // The 100 ms delay lets the green board and light text show before the options are
                // hidden.
                handler.postDelayed(runnable, 100);
            } else {

                // 考试模式
                if (dbHelper.testIsTrue(followComputerWord, testLevel, this)) {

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

    /**
     * Handles a wrong pick: plays the wrong-answer sound, records the miss, shows the red board,
     * reveals what the tapped option means and shakes it.
     */
    public void examTranslationWrong(final TextView label, ImageView imageView,
                                     String imageName, int selectType, Word followComputerWord) {
        // Once a right answer has been given, isAlwaysFinishedCanChoice keeps isFinishedCanChoice
        // true even if wrong options are tapped afterwards.
        isFinishedCanChoice = false;
        if (isAlwaysFinishedCanChoice) {
            isFinishedCanChoice = true;
        }

        playSound(musicAnswerWrong);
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
        // Tags 1001 to 1004 map to indexes 0 to 3, so tag 1003 reads the third entry;
        // examWordOrderArray must hold the options in the same A to D order as the labels.
        Word word = (Word) examWordOrderArray.get(selectType - 1001);
        System.out.println(word.toString());

        // The tapped label is rewritten with the chosen word in the other language. The flag flips
        // on every wrong tap, so successive wrong taps alternate between Chinese and foreign text,
        // font and size.
        if (isChineseToForeign) {

            label.setText(word.getChineseWord());
            Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/FZLTXHJW.TTF");
            label.setTypeface(chinesetypeFace);
            label.setTextSize(chinesetypeFaceNum);
            isChineseToForeign = false;
        } else {

            label.setText(word.getForeignWord());
            Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),
                    "fonts/HelveticaNeueUltraLight.ttf");

            label.setTypeface(foreginTypeFace);
            label.setTextSize(foreginTypeFaceNum);

            isChineseToForeign = true;
        }

        label.setTextColor(Color.rgb(235, 235, 235));

        imageViewShakeAnimation(imageView);
    }

    /**
     * Hides the options, fades the blurred background and shows the foreign word on the main label
     * whichever way the question ran, then loads the word's sound.
     */
    public void examTranslationHideAndClear(String foreignWord) {
        // 变成正确的答案

        examTranslationSelectBGView = (RelativeLayout) findViewById(R.id.examTranslationSelectBGView);

        examTranslationSelectBGView.setVisibility(View.INVISIBLE);
        hideBGView();

        examTranslationLabel.setText(foreignWord);
        Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(),
                "fonts/HelveticaNeueUltraLight.ttf");
        examTranslationLabel.setTypeface(foreginTypeFace);
        examTranslationLabel.setTextSize(foreginTypeFaceNum);
        initSound(examRightWord.soundPath);
    }

    public void hideBGView() {
        // BGView 隐去的动画效果
        Handler handler2 = new Handler();
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                // Only alpha changes over 500 ms, so the view keeps its place in the layout.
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
        // A zero delay still runs the fade on a later pass of the main loop, after the options
        // have been hidden.
        handler2.postDelayed(runnable2, 0);

    }

}
