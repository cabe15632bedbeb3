package com.Pelrilio.pelrilio;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.BlurTest;
import com.Pelrilio.pelrilio.thirdParty.MarqueeText;
import com.lidroid.xutils.BitmapUtils;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LuxExamActivity extends Activity {
    private ArrayList selectCharArray;
    private ArrayList selectCharsNumberArray;
    private ArrayList selectCharsiIsTrueOrFalse;
    private ArrayList spellSpaceImageArray;
    private Timer spaceTimer;
    private TimerTask task;
    private Word examRightWord;
    private ArrayList spellHideArray;
    private ArrayList spellRightHideArray;
    private ArrayList array1;
    private Bitmap bitmap;
    private static BitmapUtils bitmapUtils;
    private Bitmap bm;

    private RelativeLayout examViewSpellBGView;
    private RelativeLayout examViewSpellCharBGView;
    private RelativeLayout examViewSpellCharCBGView;
    private ImageView examViewSpellCharFImage;
    private ImageView examViewSpellCharSpeakerImage;
    private ArrayList charSetArray;
    private ArrayList selectChars;
    private ArrayList spellCharArray;
    private ArrayList spellCharLabelArray;
    private boolean isFinishedCanChoice, isAlwaysFinishedCanChoice;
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

    private ImageView examViewSpellCharLabelDelete;

    private RelativeLayout examViewCLabelBGView;
    private MarqueeText examViewSpellFLabel;
    private int chinesetypeFaceNum;
    private int foreginTypeFaceNum;
    AnimatorSet spellCharBGViewAnimation;
    private boolean canRorLAnimation = true;
    private ImageView examViewBlurBGView;

    private ImageView examTranslationImageView;
    private DBHelper dbHelper;

    /**
     * Sets up one spelling question for rightWord: some letters of its foreign word are hidden
     * behind blanks, and 11 letter tiles are offered to fill them. Levels 4 and 8 show
     * examViewSpellCharCBGView with the half_bottom image. Level 6 hides that view, shows the
     * animated speaker and passes the word's sound path to firstInitSound.
     */
    public void spellExam(Word rightWord, int testLevel) {


        // Both choice flags are cleared for every new question.
        isFinishedCanChoice = false;
        isAlwaysFinishedCanChoice = false;

        examRightWord = rightWord;

        examViewSpellBGView = (RelativeLayout) findViewById(R.id.examViewSpellBGView);
        examViewSpellBGView.setVisibility(View.VISIBLE);


        examViewSpellCharBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharBGView);

        examViewSpellCharBGView.setVisibility(View.VISIBLE);

        spellCharArray = new ArrayList();

        charSetArray = new ArrayList();
        // The letter set comes from the database and replaces the empty list from the line above;
        // the candidate draw below removes entries from it.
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


        // This order fixes each label's index and therefore its tag.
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


        // Pixel defaults, overridden per screen width below. Widths not matched keep these values
        // and the XML layout, and the two text-size fields keep whatever values they already had.
        int spellHigh = 20;
        int spaceHigh = 18;
        int spaceCharWidth = 50;
        float spellRightHideLabelHigh = -120;
        int spellCharHeigh = 100;
        int labelWidth = 550;

        // layout adjustments per screen width / device model
        if (AppDelegate.screenWidth == 1080) {
            // This model gets its own margins at 1080 width; the name is matched ignoring case.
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


            ImageView examViewImageView9 = (ImageView) findViewById(R.id.imageView9);
            RelativeLayout.LayoutParams mp3 = new RelativeLayout.LayoutParams(100, 100);
            mp3.setMargins(10, 0, 0, 0);
            examViewImageView9.setLayoutParams(mp3);
            // At 480 width each letter label reuses its tile's LayoutParams, so it lies exactly
            // over the tile. The grid uses 100x100 cells, with columns at 10, 130, 250 and 370 and
            // rows at 0, 110 and 220.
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
            // The delete button takes the fourth cell of the top row, so 11 letters plus delete
            // fill the 12 cells.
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
            // decodeFile returns null when the file is missing or cannot be decoded. Catching
            // Throwable also catches an OutOfMemoryError from a large image.
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Throwable e) {
            showOutOfMemoryErrorView();
            System.out.println("抓住了 " + e);
        }

        examTranslationImageView =
                (ImageView) findViewById(R.id.examTranslationImageView);

        bitmapUtils = new BitmapUtils(LuxExamActivity.this);
        // ARGB_8888 keeps full colour at four bytes per pixel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        bitmapUtils.display(examTranslationImageView, filePath);

        examViewBlurBGView = (ImageView) findViewById(R.id.examViewBlurBGView);
        examViewBlurBGView.setAlpha(1);

        // run() is called directly, so the blur is computed synchronously on this thread
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    bm = new BlurTest().BoxBlurFilter(bitmap);

                } catch (Exception e) {
                } catch (Throwable e) {
                    // An ordinary Exception leaves bm unchanged; only Errors such as
                    // OutOfMemoryError reach the error view.
                    showOutOfMemoryErrorView();
                    System.out.println("抓住了 " + e);

                }
            }
        };

        t.run();

        examViewBlurBGView.setAlpha(1);
        examViewBlurBGView.setImageBitmap(bm);


        String spellStr = rightWord.getForeignWord();

        // One single-character string per char, so indexes here match indexes in spellStr.
        for (int sN = 0; sN < spellStr.length(); sN++) {
            String charTemp = spellStr.substring(sN, sN + 1);
            spellCharArray.add(charTemp);

        }
        int count = 0;
        if (testLevel == 4 || testLevel == 8) {
            if (testLevel == 4) {
                // About a quarter of the characters are hidden, rounded up: a 5-character word
                // gives (5 + 3) / 4 = 2.
                count = (spellCharArray.size() + 4 - 1) / 4;
            } else {
                // Level 8 hides everything except that quarter: for 5 characters, 5 - 2 = 3.
                count = spellCharArray.size() - (spellCharArray.size() + 4 - 1) / 4;
            }


            examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            examViewSpellCharCBGView.setVisibility(View.VISIBLE);

            examViewSpellCharSpeakerImage = (ImageView) findViewById(R.id.examViewSpellCharSpeakerImage);
            examViewSpellCharSpeakerImage.setVisibility(View.INVISIBLE);


            examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
            examViewSpellCharFImage.setImageResource(getResources().getIdentifier("half_bottom", "drawable", "com.Pelrilio.pelrilio"));

        } else if (testLevel == 6) {

            // Half the characters, rounded up: 5 characters give (5 + 1) / 2 = 3.
            count = (spellCharArray.size() + 2 - 1) / 2;

            examViewSpellCharFImage = (ImageView) findViewById(R.id.examViewSpellCharFImage);
            examViewSpellCharFImage.setImageResource(getResources().getIdentifier("single_image", "drawable", "com.Pelrilio.pelrilio"));

            examViewSpellCharCBGView = (RelativeLayout) findViewById(R.id.examViewSpellCharCBGView);
            examViewSpellCharCBGView.setVisibility(View.INVISIBLE);//sound

            examViewSpellCharSpeakerImage = (ImageView) findViewById(R.id.examViewSpellCharSpeakerImage);
            examViewSpellCharSpeakerImage.setVisibility(View.VISIBLE);//sound

            // Eight frames of 150 ms each make a 1200 ms cycle, stepping through images 0, 1, 2,
            // 3, 2, 1, 0, 1.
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
        // - 1 = 0.
        if (count < 1) {
            count = 1;
        }


        // pick random letters to hide, replacing each with '_' in spellStr
        for (int m = 0; m < count; m++) {

            Random random = new Random();
            int x = random.nextInt(spellCharArray.size());

            if (spellCharArray.get(x).equals(",") || spellCharArray.get(x).equals(" ") || spellCharArray.get(x).equals("-") || spellCharArray.get(x).equals("") || spellCharArray.get(x).equals("!") || spellCharArray.get(x).equals("?") || spellCharArray.get(x).equals("'") || spellCharArray.get(x).equals(".")) {
                // Punctuation and spaces are never hidden; the pick is retried without counting.
                m--;
                continue;
            }
            boolean isHaveStr = true;

            // A letter already in selectCharArray is not hidden again, but the pick still uses up
            // one of the count iterations. A word with repeated letters can therefore end up with
            // fewer than count blanks. The same check stops one position from being hidden twice.
            for (int k = 0; k < selectCharArray.size(); k++) {
                if (selectCharArray.get(k).equals(spellCharArray.get(x))) {
                    isHaveStr = false;
                }

            }
            if (isHaveStr) {
                selectCharArray.add(spellCharArray.get(x));
                selectCharsNumberArray.add(x);

                // One character is replaced by one "_", so spellStr keeps its length and index x
                // still lines up with spellCharArray on later picks.
                String str1 = spellStr.substring(0, x);
                String str2 = spellStr.substring(x + 1);
                str1 += "_";
                str1 += str2;
                spellStr = str1;

            }

        }


        // sort the hidden positions in ascending order
        for (int k = 0; k < selectCharsNumberArray.size(); k++) {
            for (int j = k; j < selectCharsNumberArray.size(); j++) {
                int a = (Integer) selectCharsNumberArray.get(k);
                int b = (Integer) selectCharsNumberArray.get(j);
                if (a > b) {
                    int temp = (Integer) selectCharsNumberArray.get(k);
                    selectCharsNumberArray.set(k, (Integer) selectCharsNumberArray.get(j));
                    selectCharsNumberArray.set(j, temp);

                }
            }

        }
        array1 = new ArrayList();
        // array1 now refers to the same list object as selectCharsNumberArray. The list created on
        // the line above is dropped, and a later change made through either name is seen by both.
        array1 = selectCharsNumberArray;

        // Each "_" is padded with spaces so the first and last segments are never empty. The split
        // then yields exactly one more segment than there are blanks, even when the first or last
        // letter is hidden. Example: "a_p_e" becomes "a _ p _ e" and splits into "a ", " p ", "
        // e".
        spellStr = spellStr.replace("_", " _ ");
        String[] array = spellStr.split("_");
        int leftX = 0;
        int rightCharCount = 0;
        float width = 0;

        examViewCLabelBGView = (RelativeLayout) findViewById(R.id.examViewCLabelBGView);
        for (int k = 0; k < array.length; k++) {
            System.out.println("leftX is " + leftX);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(leftX, spellHigh, 0, 0);

            TextView SpellCLabel = new TextView(this);
            // The replace above adds one padding space next to each blank. Two leading or trailing
            // spaces therefore mean the word itself had a space there, and one of them is kept.
            // Example: "ice cream" with index 4 hidden gives the segment "ice  ", shown as "ice ".
            // A segment between two adjacent blanks is just "  " and trims to empty.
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

            Paint paint = new Paint();
            paint.setTypeface(foreginTypeFace);
            paint.setTextSize(SpellCLabel.getTextSize());
            // Measures the rendered width in pixels with the same typeface and size, so leftX
            // moves exactly past this segment. Every child is placed by an absolute left margin.
            float linesSz = paint.measureText(SpellCLabel.getText().toString());
            System.out.println("linesSz is " + linesSz);
            leftX += linesSz;
            examViewCLabelBGView.addView(SpellCLabel);
            width = (250 - leftX) / 2.0F;
            examViewCLabelBGView.setMinimumWidth((int) width);


            if (k + 1 < array.length) {
                System.out.println("leftX is " + leftX);
                // The caret image and the typed-letter label share these params, so an entered
                // letter sits on top of its caret. The answer label uses an identical copy.
                RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(spaceCharWidth, spellCharHeigh);
                mp.setMargins(leftX, spaceHigh, 0, 0);

                ImageView spellImage = new ImageView(this);
                spellImage.setLayoutParams(mp);
                spellImage.setImageResource(getResources().getIdentifier("char_caret_off", "drawable", "com.Pelrilio.pelrilio"));
                examViewCLabelBGView.addView(spellImage);

                RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(spaceCharWidth, spellCharHeigh);
                cp.setMargins(leftX, spaceHigh, 0, 0);

                TextView spellRightHideLabel = new TextView(this);

                Typeface foreginType = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                spellRightHideLabel.setTypeface(foreginType);

                spellRightHideLabel.setTextSize(29);
                spellRightHideLabel.setGravity(Gravity.CENTER);
                spellRightHideLabel.setTextColor(Color.rgb(243, 107, 100));
                spellRightHideLabel.setLayoutParams(cp);

                // The k-th gap from the left takes the k-th smallest hidden index, which is why
                // the positions were sorted. The list holds one index per "_" in spellStr, so
                // rightCharCount never runs past its end.
                Integer num = (Integer) array1.get(rightCharCount);


                spellRightHideLabel.setText(((String) spellCharArray.get(num)).trim());
                examViewCLabelBGView.addView(spellRightHideLabel);
                spellRightHideLabel.setAlpha(0.0f);

                // A zero-length animation moves the answer label up by spellRightHideLabelHigh
                // pixels at once. The label stays fully transparent until its alpha is changed.
                ObjectAnimator anim = ObjectAnimator.ofFloat(spellRightHideLabel, "translationY", 0f, spellRightHideLabelHigh);
                anim.setDuration(0);
                AnimatorSet bouncer = new AnimatorSet();
                bouncer.play(anim);
                bouncer.start();

                // Moves past the gap, which is spaceCharWidth pixels wide.
                leftX += spaceCharWidth;

                TextView spellHideLabel = new TextView(this);
                spellHideLabel.setLayoutParams(mp);

                spellHideLabel.setTypeface(foreginType);
                spellHideLabel.setGravity(Gravity.CENTER);
                spellHideLabel.setTextSize(29);
                spellHideLabel.setTextColor(Color.rgb(0, 107, 247));

                spellHideLabel.setVisibility(View.INVISIBLE);

                examViewCLabelBGView.addView(spellHideLabel);

                // spellSpaceImageArray, spellHideArray and spellRightHideArray grow together, so
                // index i in each refers to the i-th gap from the left.
                spellSpaceImageArray.add(spellImage);

                spellHideArray.add(spellHideLabel);

                spellRightHideArray.add(spellRightHideLabel);


                rightCharCount++;

            }

            // The value from the last pass is what sizes the container when the text is too wide
            // to center.
            width = (250 - leftX) / 2.0F;
            examViewCLabelBGView.setMinimumWidth((int) width);
        }

        System.out.println("examViewCLabelBGView is " + examViewCLabelBGView.getLayoutParams().width);
        System.out.println("leftX is " + leftX);

        int width1 = examViewCLabelBGView.getLayoutParams().width;
        // Text that fits is centered. With labelWidth 550 and leftX 350, the left margin is (550 -
        // 350) / 2 = 100, and any running scroll animation is stopped. Wider text starts the
        // right-to-left animation only if none is running.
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
            LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT);
            ap.setMargins(0, 0, 0, 0);
            examViewCLabelBGView.setLayoutParams(ap);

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

            boolean isHaveStr = true;
            Random random = new Random();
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

        // Deals the candidates to the 11 labels in random order. Each pick is removed, so with
        // exactly 11 candidates every one is shown once. Each label is tagged 9000 plus its index,
        // giving 9000 to 9010 in spellCharLabelArray order.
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
                    // Returning true consumes the gesture, so the move and up events keep reaching
                    // this listener after the down event.
                    allExamBGViewAnimation(v, event);

                    return true;
                }
            });

            selectCharArray.remove(x);

        }


        examViewSpellCharLabelDelete = (ImageView) findViewById(R.id.examViewSpellCharLabelDelete);
        examViewSpellCharLabelDelete.setClickable(true);
        examViewSpellCharLabelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every delete tap restarts the idle timer before a letter is removed.
                resetIdleTimer();
                deleteCharImage(v);
            }
        });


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
            // test() first runs at once and then every 500 ms, each time on a new thread away from
            // the UI thread. Runs can overlap if one takes longer than 500 ms.
            spaceTimer.schedule(task, 0, 500);



    }



}
