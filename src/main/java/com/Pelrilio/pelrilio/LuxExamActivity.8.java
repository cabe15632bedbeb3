package com.Pelrilio.pelrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Exam screen. In spelling mode the user taps letters into slots, a blinking caret marks the
 * current slot, and a full word is graded right or wrong before the pronunciation plays.
 */
public class LuxExamActivity extends Activity {

    private DBHelper dbHelper;

    private boolean isFinishedCanChoice;//是否播放完音乐之前不能使参数isFinishedCanChoice发生改变
    private boolean isAlwaysFinishedCanChoice;//该参数在当正确时为true用于控制newExamChoice 不会被取消

    private RelativeLayout examViewSpellCharBGView;

    private RelativeLayout examViewCLabelBGView;
    private ImageView examViewSpellCharFImage;
    private ImageView examViewSpellCharSpeakerImage;

    private RelativeLayout examViewSpellCharCBGView;
    private Word examRightWord;

    private ImageView examSpeakerImageViewTop;
    private ImageView examLookLanguageSelectedPictureSpeakerImage;

    MediaPlayer mediaPlayer;

    private MediaPlayer mediaPlayer1;
    private int musicSpellInput;
    private int musicSpellDelete;
    private int musicSpellRight;
    private int musicSpellWrong;
    private SoundPool sp;

    /**
     * Entry i is the index in spellCharArray of the letter expected at slot i.
     */
    private ArrayList array1;
    private ArrayList selectChars;

    private ArrayList selectCharsiIsTrueOrFalse;
    private ArrayList spellRightHideArray;//错误单词的最终效果被加载到这儿
    private ArrayList spellCharArray;
    private ArrayList spellSpaceImageArray;//存放光标图片ImageView
    private ArrayList spellHideArray;//隐藏的选中cTextview集合

    private Timer spaceTimer;
    private TimerTask task;

    AnimatorSet spellCharBGViewAnimation;//标签背景视图左右移动的动画对象

    private int testLevel = 0;//测试模式

    private boolean canRorLAnimation = true;


    /**
     * Index of the slot the caret sits on. It is kept within 0..spellHideArray.size()-1 by the
     * clamps in spellCharImage and deleteCharImage.
     */
    private int nowSpellCount = 0;
    private int labelCount = 0;


    private Thread thread3;
    private Thread thread4;

    private long mExitTime;
    /**
     * Message 0 is the only code handled. Each message swaps one caret frame, and it is posted
     * from timer threads through test().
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
     * Picks which of the two caret frames is shown next.
     */
    boolean spaceFlag = true;

    public void spellCharBGViewAnimationRtL(final int leftX, final int labelWidth) {
        ObjectAnimator anim = null;


        // Slides from +20 to -(leftX - labelWidth + 20) over 5000 ms. For leftX 500 and labelWidth
        // 300 that is 20 to -220, so the label strip scrolls by its overflow plus 20 px on each
        // side.
        anim = ObjectAnimator.ofFloat(examViewCLabelBGView, "translationX", 20, -(leftX - labelWidth + 20));
        anim.setDuration(5000);

        spellCharBGViewAnimation = new AnimatorSet();

        spellCharBGViewAnimation.play(anim);
        spellCharBGViewAnimation.start();
        // The listener is added after start(), but it still receives the end event because the
        // 5000 ms run has not finished.
        spellCharBGViewAnimation.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The ping-pong goes on only while canRorLAnimation is true. Clearing it stops the
                // loop at the end of the current leg, not at once.
                if (canRorLAnimation) {

                    spellCharBGViewAnimationLtR(leftX, labelWidth);
                }
            }
        });
    }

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
        playSound(musicSpellInput);
        if (nowSpellCount < spellHideArray.size()) {
            labelCount = nowSpellCount;
            selectChars.add(((TextView) view).getText());
            // The typeface is read from assets again on every tap.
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


            // Cancel the old blink timer before scheduling a new one, so only one timer posts
            // caret frames.
            if (spaceTimer != null) {
                spaceTimer.cancel();
                spaceTimer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
            ((ImageView) spellSpaceImageArray.get(nowSpellCount)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
            nowSpellCount++;
            // Clamp so the caret never passes the last slot. For a 4-letter word, nowSpellCount is
            // 3 after the fourth tap, not 4.
            if (nowSpellCount >= spellHideArray.size()) {
                nowSpellCount = spellHideArray.size() - 1;
            }
            spaceTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // Each tick starts a new thread only to post message 0. The caret image itself
                    // changes in handleMessage.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            test();
                        }
                    }).start();
                }
            };
            // Delay 0, period 500 ms: the first frame shows at once, then the frames swap every
            // half second.
            spaceTimer.schedule(task, 0, 500);


            // Grading starts only when every slot has a letter. selectChars counts chosen letters,
            // not the caret position.
            if (selectChars.size() == spellHideArray.size()) {
                boolean flag = true;

                for (int i = 0; i < selectChars.size(); i++) {
                    if (selectChars.get(i).equals(spellCharArray.get((int) (array1.get(i))))) {
                        selectCharsiIsTrueOrFalse.add("true");

                    } else {
                        selectCharsiIsTrueOrFalse.add("false");
                    }
                }
                // A single "false" fails the whole word.
                for (int j = 0; j < selectCharsiIsTrueOrFalse.size(); j++) {
                    if (selectCharsiIsTrueOrFalse.get(j).equals("false")) {
                        flag = false;
                    }
                }
                for (int j = 0; j < selectCharsiIsTrueOrFalse.size(); j++) {
                    System.out.println(selectCharsiIsTrueOrFalse.get(j));
                }
                // The 1000 ms delay lets the 300 ms slide-in of the last letter finish before the
                // result effect starts.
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
        examViewSpellCharCBGView.setVisibility(View.VISIBLE);
        examViewSpellCharSpeakerImage.setVisibility(View.INVISIBLE);
        examViewSpellCharFImage.setVisibility(View.VISIBLE);
        examViewSpellCharFImage.setImageResource(getResources().getIdentifier("half_bottom", "drawable", "com.Pelrilio.pelrilio"));
    }

    public void spellWrong(ArrayList array) {
        // A wrong answer also sets isFinishedCanChoice, so newExamChoice() runs once the
        // pronunciation started by spellHideAndClear() ends.
        isFinishedCanChoice = true;
        if (isAlwaysFinishedCanChoice) {
            isFinishedCanChoice = true;
        }
        // Levels 6 and 8 share the half_bottom block image. A single | evaluates both comparisons
        // and gives the same result as ||.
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
        examViewSpellCharBGView.setVisibility(View.INVISIBLE);
        // Records the miss for this word at this test level.
        dbHelper.memoryCurveIsWrong(examRightWord, testLevel);//更新数据
        // Wrong slots turn red before they shake.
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
            // For each wrong slot, the correct letter drops in from -120 px and fades in, while
            // the typed letter falls 200 px. Both take 500 ms.
            if (array.get(k).equals("false")) {
                ((TextView) spellRightHideArray.get(k)).setTextColor(Color.rgb(243, 107, 100));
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

        // Hides the background and plays the word. The end of playback decides whether the next
        // question follows.
        spellHideAndClear();
    }


    public void spellHideAndClear() {
        hideBGView();

        initSound(examRightWord.soundPath);
    }

    public void spellRight(ArrayList array) {

        isFinishedCanChoice = true;
        // Stays true after a correct answer, as the field comment describes.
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
        dbHelper.memoryCurveIsTrue(examRightWord, testLevel);
        spellHideAndClear();
    }

    public void test() {
        myHandler.obtainMessage(0).sendToTarget();
    }

    public void spellSpaceAnimation() {

        // The caret blinks only while its index is inside spellSpaceImageArray. Otherwise the
        // timer stops itself.
        if (nowSpellCount < spellSpaceImageArray.size()) {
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
            if (selectChars.size() > 0) {
                selectChars.remove(selectChars.size() - 1);
            }
            System.out.println("nowSpellCount is " + nowSpellCount);
            nowSpellCount--;
            // Clamp at 0. Deleting at the first slot clears slot 0 again and leaves the caret
            // there.
            if (nowSpellCount <= 0) {
                nowSpellCount = 0;
            }

            Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");

            ((TextView) spellHideArray.get(nowSpellCount)).setTypeface(foreginType);
            ((TextView) spellHideArray.get(nowSpellCount)).setText("");
            ((TextView) spellHideArray.get(nowSpellCount)).setTextSize(29);
            ((TextView) spellHideArray.get(nowSpellCount)).setTextColor(Color.rgb(0, 125, 247));

            ObjectAnimator anim = ObjectAnimator.ofFloat((TextView) spellHideArray.get(nowSpellCount), "translationX", 10, 60);
            anim.setDuration(100);
            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(anim);
            bouncer.start();
            ((TextView) spellHideArray.get(nowSpellCount)).setVisibility(View.INVISIBLE);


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

            // Turns off the caret image on the slot right after the new caret position.
            if (nowSpellCount + 1 < spellSpaceImageArray.size()) {
                ((ImageView) spellSpaceImageArray.get(nowSpellCount + 1)).setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));

            }
        }
    }


    public void initSound(final String path) {
        thread3 = new Thread() {
            public void run() {
                // For path "p" and a language value "L", this reads <external
                // storage>/.PelrilioWord/p_L.mp3.
                String strPath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + path + "_" + dbHelper.selectBookIsLearnLanguage() + ".mp3";//设置音频文件到path路径
                mediaPlayer = new MediaPlayer();
                try {


                    mediaPlayer.setDataSource(strPath);
                    mediaPlayer.prepare();// 准备播放(缓冲)
                    mediaPlayer.start();// 开始播放
                    mediaPlayer.setVolume(10, 10);//音量设置

                    // When the word finishes playing, the speaker icon for level 1, 7 or 6 returns
                    // to speaker_serial_2. The next question follows only if isFinishedCanChoice
                    // is set.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            System.out.println("MediaPlayer mp is " + mp);
                            mp.release();
                            mediaPlayer.release();


                            if (testLevel == 1) {
                                examSpeakerImageViewTop.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            } else if (testLevel == 7) {
                                examLookLanguageSelectedPictureSpeakerImage.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            } else if (testLevel == 6) {
                                examViewSpellCharSpeakerImage.setImageResource(getResources().getIdentifier("speaker_serial_2", "drawable", "com.Pelrilio.pelrilio"));

                            }

                            System.out.println("播放结束了");
                            if (isFinishedCanChoice) {
                                System.out.println("应该进入调度了");
                                newExamChoice();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException, such as a missing file, still calls newExamChoice().
                    // The other exceptions below do not.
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
        // Calling run() instead of start() runs this body on the calling thread, so
        // setDataSource() and prepare() block the caller. No new thread is started.
        thread3.run();

    }

    /**
     * 第一次发音，播放结束（或失败）后打开speaker点击功能
     */

    public void firstInitSound(final String path) {

        thread4 = new Thread() {
            public void run() {
                String strPath = Environment.getExternalStorageDirectory() + "/.PelrilioWord/" + path + "_" + dbHelper.selectBookIsLearnLanguage() + ".mp3";//设置音频文件到path路径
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
                    openSpeakerTap();
                }
            }
        };
        // As with thread3, run() executes on the calling thread.
        thread4.run();

    }


    public void playSound(int soundName) {
        // Full volume on both channels, priority 0, no loop, normal rate.
        sp.play(soundName, 1, 1, 0, 0, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first Back press always shows the hint. A second press
            // within 2000 ms exits the app.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(LuxExamActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                //两次按键小于2秒时，退出
                ExitApplication.getInstance().exit();
            }
            // Consuming Back keeps the default handling from finishing this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showBookFinishAlertView() {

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


        // This blocks outside taps only. The Back key can still cancel a Dialog unless
        // setCancelable(false) is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示

    }
}
