package com.Pelrilio.pelrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Exam screen that runs several question types, picked by testLevel. resetAllcWlW4Select1Param
 * clears per-question state between questions, and setAllParameterNull does a fuller teardown that
 * also covers the whole-screen fields.
 */
public class LuxExamActivity extends Activity {

    private ImageView examViewBlurBGView;
    private ImageView examViewBackgroundImageView;
    private ImageView examSpeakerImageViewTop;

    private RelativeLayout exam4Select1BGView;

    private RelativeLayout examViewAllBGView;

    private RelativeLayout examViewSpellBGView;
    private RelativeLayout examViewSpellCharCBGView;
    private RelativeLayout examViewSpellCharBGView;

    private RelativeLayout examViewCLabelBGView;
    private ImageView examViewSpellCharSpeakerImage;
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
    private ImageView examViewSpellCharFImage;
    private MarqueeText examViewSpellFLabel;
    private ImageView examViewSpellCharLabelDelete;

    private TextView examViewSettingButton;
    private TextView examViewWordListButton;

    private ImageView examViewBackButton;

    private RelativeLayout examTranslationQueaBGView;
    private RelativeLayout examTranslationSelectBGView;

    private ImageView examTranslationImageView;
    private MarqueeText examTranslationLabel;

    private RelativeLayout examLookLanguageSelectedPictureBG;
    private TextView examLookLanguageSelectedPictureRightLabel;
    private ImageView examLookLanguageSelectedPictureSpeakerImage;
    private TextView examLookLanguageSelectedPictureLabelA;
    private TextView examLookLanguageSelectedPictureLabelB;
    private TextView examLookLanguageSelectedPictureLabelC;
    private TextView examLookLanguageSelectedPictureLabelD;
    private ImageView examLookLanguageSelectedPictureATop;
    private ImageView examLookLanguageSelectedPictureBTop;
    private ImageView examLookLanguageSelectedPictureCTop;
    private ImageView examLookLanguageSelectedPictureDTop;
    private ImageView examLookLanguageSelectedPictureA;
    private ImageView examLookLanguageSelectedPictureB;
    private ImageView examLookLanguageSelectedPictureC;
    private ImageView examLookLanguageSelectedPictureD;

    private MarqueeText examTranslationSelectLabelA;
    private MarqueeText examTranslationSelectLabelB;
    private MarqueeText examTranslationSelectLabelC;
    private MarqueeText examTranslationSelectLabelD;

    private ImageView examTranslationSelectLabelViewA;
    private ImageView examTranslationSelectLabelViewB;
    private ImageView examTranslationSelectLabelViewC;
    private ImageView examTranslationSelectLabelViewD;

    private boolean speakerFlag;
    private boolean isFinishedCanChoice;
    private boolean isAlwaysFinishedCanChoice;

    private Timer spaceTimer;

    private AnimatorSet bghideAnim;
    private DBHelper dbHelper;

    MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer1;

    private float mPosX;
    private float mPosY;
    /**
     * True while examViewAllBGView sits at its resting position. Taps on the exam content are
     * handled only in that state, and a downward swipe clears it.
     */
    private boolean isPanFlag = true;
    /**
     * Distance in pixels the whole exam view slides down on a downward swipe and back up on an
     * upward one.
     */
    private float panNum = 90;

    private ArrayList wordPostion;

    private ArrayList array1;
    private ArrayList tempAppDelegateNoExamWordOrderArray;
    private Word toExamWord;
    private Word pptoExamWord;
    private Word toSelectWord;
    private Word examRightWord;
    private ArrayList tempWrongWordArray;
    private ArrayList examWordToSelectArray;
    private ArrayList examWordOrderArray;
    private ArrayList examtips4Select1LabelArray;
    private ArrayList examtips4Select1LabelViewArray;
    private String reactionTime;
    private ArrayList appDelegateExamWordArray;
    private ArrayList charSetArray;
    private ArrayList spellCharArray;
    private ArrayList spellCharLabelArray;
    private ArrayList selectCharArray;
    private ArrayList spellHideArray;
    private ArrayList spellRightHideArray;
    private ArrayList spellSpaceImageArray;
    private ArrayList selectChars;
    private ArrayList selectCharsNumberArray;
    private ArrayList selectCharsiIsTrueOrFalse;

    /**
     * Chooses the tap handler in allExamBGViewAnimation: 0 and 5, 1, 2 and 7, and 4, 6 and 8 each
     * have their own handler. Any other value makes a tap do nothing.
     */
    private int testLevel = 0;
    private boolean canRorLAnimation = true;
    private int nowSpellCount = 0;
    private int labelCount = 0;

    private Bitmap bitmap;
    private Bitmap bm;
    private Bitmap bmTemp;
    private int musicAnswerRight;
    private Thread thread3;
    private Thread thread4;

    AnimatorSet spellCharBGViewAnimation;
    private TimerTask task;

    /**
     * Handles a correct choice. Both choice flags are set before anything else, the sound plays,
     * the image named imageName is shown, the label is dimmed, and the result is recorded. The
     * question view returns after 100 ms.
     */
    public void SdCW4Select1ExamTranslationRight(TextView selectLabel, ImageView imageView, String imageName, Word rightWord) {

        // Both flags stay set until resetAllcWlW4Select1Param or setAllParameterNull clears them.
        isFinishedCanChoice = true;
        isAlwaysFinishedCanChoice = true;
        speakerFlag = false;

        playSound(musicAnswerRight);

        // The drawable is looked up by name in package com.Pelrilio.pelrilio. getIdentifier returns 0
        // when no drawable has that name, and setImageResource(0) then leaves the view empty.
        imageView.setImageResource(this.getResources().getIdentifier(imageName, "drawable", "com.Pelrilio.pelrilio"));

        selectLabel.setTextColor(Color.rgb(235, 235, 235));

        // In challenge mode the result is always recorded with reactionTime and the view is always
        // hidden. In other modes the hide is scheduled only when testIsTrue returns true, so on
        // false the selection stays on screen.
        if (AppDelegate.examOrMemory.equals("challenge")) {

            dbHelper.challengeIsTrue(rightWord,testLevel,reactionTime);

            // new Handler() binds to the calling thread's Looper. This must run on a thread that
            // has one, normally the UI thread, or the constructor throws.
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

    /**
     * Precondition: examRightWord must be non-null when this runs, because its soundPath is read.
     * resetAllcWlW4Select1Param sets it to null, so a reset during the 100 ms delay leaves this
     * runnable with no word.
     */
    public void SdCW4Select1ExamTranslationHideAndClear()
    {
        examTranslationSelectBGView.setVisibility(View.INVISIBLE);
        examTranslationQueaBGView.setVisibility(View.VISIBLE);
        examSpeakerImageViewTop.setVisibility(View.INVISIBLE);
        hideBGView();
        initSound(examRightWord.soundPath);
    }

    /**
     * Every touch event, including moves, resets the idle timer. Only ACTION_DOWN and ACTION_UP
     * change state, and only the Y coordinate decides the outcome.
     */
    public void allExamBGViewAnimation(View V,MotionEvent event) {
        System.out.println("滑动了吗？？？？？？");
        resetIdleTimer();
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
                        if (isPanFlag) {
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
                        // Vertical movement from 6 to 60 pixels is neither a tap nor a swipe and
                        // is ignored. For example, down at y=100 and up at y=170 gives 70 pixels
                        // downward, which slides the view from 0 to panNum. Down at y=100 and up
                        // at y=130 gives 30 pixels, and nothing happens.
                        if (Math.abs(mPosY - mCurrentPosY) > 60) {
                            if ((mCurrentPosY - mPosY) > 0) {
                                // The flag is cleared when the slide starts, not when it finishes,
                                // so taps are refused from this moment.
                                isPanFlag = false;
                                // Starts from 0 regardless of the current offset, so a second
                                // downward swipe replays the slide from the top.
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
     * Clears the image from the view, recycles the bitmap of any BitmapDrawable still attached,
     * and asks for a garbage collection. A drawable that is neither null nor a BitmapDrawable
     * makes the cast throw.
     */
    private void destoryMemoryOOM(ImageView view){
        view.setImageResource(0);
        BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
        if(bitmapDrawable != null){
            Bitmap hisBitmap = bitmapDrawable.getBitmap();
            if(hisBitmap != null && !hisBitmap.isRecycled()){
                System.out.println("销毁了");
                hisBitmap.recycle();
            }
        }
        // Only a request; the VM may ignore it.
        System.gc();
    }
    /**
     * Per-question reset. It cancels animations and timers, recycles bitmaps, clears flags and
     * arrays, hides the question containers and drops their references. Views needed by the next
     * question must be found again by id. Unlike setAllParameterNull, it leaves array1,
     * spellRightHideArray, selectCharsNumberArray and the whole-screen views untouched.
     */
    public void resetAllcWlW4Select1Param()
    {
        // Calls the activity's own trim-memory callback directly; the system does not send this
        // call.
        onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        new BlurTest().bitmapRecycle();

        if (bghideAnim != null) {
            bghideAnim.cancel();
            bghideAnim.end();
        }
        if (bm != null && !bm.isRecycled())
        {
            bm.recycle();
        }
        if (bmTemp != null && !bmTemp.isRecycled())
        {
            bmTemp.recycle();
        }
        if (spellCharBGViewAnimation != null) {

            // canRorLAnimation is only cleared when an animation exists. If none exists, its value
            // carries over unchanged.
            canRorLAnimation = false;
            spellCharBGViewAnimation.cancel();
            spellCharBGViewAnimation = null;
        } else {
            spellCharBGViewAnimation = null;
        }
        // A cancelled Timer cannot schedule again, so the field is nulled and a new Timer must be
        // created before the next use.
        if (spaceTimer != null) {
            spaceTimer.cancel();
            spaceTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Recycled bitmaps cannot be drawn again, so the references are dropped right after
        // recycling.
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

        // The container is hidden either way. If the field was already null, it is looked up by id
        // first so the hide still happens, then the reference is dropped again.
        if (exam4Select1BGView != null) {
            exam4Select1BGView.setVisibility(View.INVISIBLE);
            exam4Select1BGView = null;
        }else{
            exam4Select1BGView = (RelativeLayout) findViewById(R.id.exam4Select1BGView);
            exam4Select1BGView.setVisibility(View.INVISIBLE);
            exam4Select1BGView = null;
        }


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

        // Same hide-then-drop pattern as exam4Select1BGView, applied to each answer overlay, the
        // picture container and the spell container.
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

        // Removes every child added to this container during the question before dropping the
        // reference.
        if (examViewCLabelBGView != null) {
            examViewCLabelBGView.removeAllViews();
            examViewCLabelBGView = null;
        }

        // The spell counters restart at zero so the next spelling question begins from its first
        // position.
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

    /**
     * Full teardown. It repeats the per-question cleanup and also releases the whole-screen
     * fields, the database helper and the media players. It does not call onTrimMemory, BlurTest
     * or destoryMemoryOOM as the per-question reset does.
     */
    public void setAllParameterNull()
    {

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

        // The settings item is reported as handled without doing anything. Every other item goes
        // to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Attaches tap handling only to speaker views that are non-null at call time. Call this again
     * after the views are looked up once more, or the speakers stay unresponsive.
     */
    public void openSpeakerTap(){
        if (examSpeakerImageViewTop != null) {
            examSpeakerImageViewTop.setClickable(true);
            examSpeakerImageViewTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击喇叭了");
                    resetIdleTimer();
                    // The field is read when the click happens, not when the listener is attached,
                    // so its current value at click time is passed.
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
}
