/*
 * Decides, each time the screen comes to the foreground, where the learner goes next in the book
 * marked for study: a choice test, an exam, a memory-curve review, a new lesson, or out of the
 * screen when the book is finished or missing. onResume records the network type in
 * AppDelegate.webStatus, loads the book, its word-number list and the settings from DBHelper, and
 * picks exactly one branch. Branches that need resources show a progress bar under falling word
 * labels and start a worker thread that walks wordsArray word by word. Worker threads never open
 * dialogs themselves; they post message codes to myHandler, whose main-thread handler stops the
 * falling text and opens the next dialog, and dialog buttons then start the study, exam,
 * choice-test or main activity. Fields such as book, lessonNum, settingArray, wordsArray, task and
 * fallingViews are written in onResume and read later by the workers and dialogs, so onResume must
 * run before any of those methods.
 */
package com.Pelrilio.pelrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.ExitApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with ExitApplication's instance in onCreate; a second back press within two
 * seconds calls that instance's exit() instead of finishing only this screen.
 */
public class LuxLessonActivity extends Activity {
    /**
     * Source of every book, word, setting and download call here; built once in onCreate and used
     * from both the main thread and the worker threads.
     */
    private DBHelper dbHelper;
    /**
     * Word-number list for the current book from selectWordNumberWithBookInfo. Entry 5 is the
     * lesson number, and entries 8 and 9 are shown in showAlertView as the lesson's word count and
     * the number already learned.
     */
    private ArrayList numberArray;
    /**
     * List the running download loop walks. It is reassigned before each worker thread starts, and
     * downloadWordInOtherThread and downloadWordInOtherThread2 replace it with the whole-book list
     * once their own loop ends.
     */
    private ArrayList wordsArray;
    /**
     * Settings list. Entry 1 equal to 0 on a mobile connection ("2") holds back lesson, exam and
     * whole-book downloads; downloadWordInOtherThread checks entry 2 the same way before its
     * whole-book download.
     */
    private ArrayList settingArray;
    /**
     * Falling-text timer task, or null when none runs. Every place that stops it cancels and then
     * nulls it, so a non-null value means the timer is still ticking.
     */
    private TimerTask task;
    private Book book;
    private  Dialog downloadDialog;
    /**
     * Set only by showChoiceTestAlertView; the MSG_EXAM case dismisses it, so that message must
     * arrive after the dialog was shown.
     */
    private Dialog choiceTestDialog;
    /**
     * Copy of numberArray entry 5, read by the download loops, the retry button and the
     * CREATENEWFALL refill.
     */
    private int lessonNum;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always passes the 2000 ms test and shows the toast.
     */
    private long mExitTime;
    private ProgressBar luxLessonDownloadProgressView;
    private TextView luxLessonDownloadLabel;
    /**
     * Message codes for myHandler. The first four come from download completion or dialogs,
     * TEXTFALL from each timer tick, CREATENEWFALL when the falling queue runs dry, and DOWNERROR
     * when a word fails to download.
     */
    private static final int MSG_STUDY = 0;
    private static final int MSG_EXAM = 1;
    private static final int MSG_TOEXAM = 2;
    private static final int MSG_TOMEMORY = 3;
    private static final int TEXTFALL = 4;
    private static final int CREATENEWFALL = 5;
    private static final int DOWNERROR = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lux_lesson);
        // Registration lets the double back press in onKeyDown close this screen together with the
        // others held by ExitApplication.
        ExitApplication.getInstance().addActivity(this);
        downloadDialog=null;
        // A fresh word list is fetched again in onResume, so this empty list only covers the time
        // before the first resume.
        dbHelper=new DBHelper(this);
        numberArray=new ArrayList();
        luxLessonDownloadProgressView=(ProgressBar)findViewById(R.id.luxLessonDownloadProgressView);
        luxLessonDownloadLabel=(TextView)findViewById(R.id.luxLessonDownloadLabel);
        // Bar and label stay hidden until a download branch calls showDownloadAlertView or
        // showDownloadAlertView1; the branches that go straight to a dialog never show them.
        luxLessonDownloadProgressView.setVisibility(View.INVISIBLE);
        luxLessonDownloadLabel.setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause for the analytics session.
        MobclickAgent.onResume(this);
        // The network state is read again on every resume, so webStatus reflects the connection at
        // the moment of the decision below. A network of any type other than Wi-Fi or mobile
        // leaves the previous value in place.
        ConnectivityManager connectMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) { //AppDelegate.webStatus= "0" 代表无连接设备
           AppDelegate.webStatus = "0";

        } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {//AppDelegate.webStatus= "1" 代表Wifi连接
            AppDelegate.webStatus = "1";
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {//AppDelegate.webStatus= "2" 代表3G连接
            AppDelegate.webStatus = "2";
        }
        int bookId=dbHelper.selectWitchBookToLearn();//找到用户设置为学习的书
        book=dbHelper.selectBookInfo(bookId);//根据学习的书id查到book的基本信息（属性）
        numberArray=dbHelper.selectWordNumberWithBookInfo(this,book);//获取该书的单词信息
        // This get(1) runs outside the try block, so the settings list must hold at least two
        // entries or the screen fails before any branch is chosen.
        settingArray=dbHelper.selectSettings();
        System.out.println("settingArray[1] is "+settingArray.get(1));
        try {
            // A missing book or an empty word-number list skips all branches and closes the screen
            // with a fade.
            if (book!=null&&numberArray!=null&&numberArray.size()>0) {
                // The cast needs entry 5 to be an Integer; the dialogs and labels read the same
                // entry by string conversion.
                lessonNum=(int) numberArray.get(5);
                System.out.println("lessonNum  is ==="+lessonNum);
                dbHelper.downloadWords(this,lessonNum, book);
                // Branch order sets priority: a pending choice test comes before exams, exams
                // before the book-finished check, and that check before a new lesson. The exam
                // branch needs selectHaveExam() above 2, so a value of 3 enters it and 2 does not,
                // and it is skipped while goToWhichPage is "examPage".
                if(dbHelper.selectChoiceTestWord().size()>0){//处理选课测试的情况
                    showChoiceTestAlertView();
                    System.out.println("哪里return了==================1");
                }else if(dbHelper.selectHaveExam()
                        >2&&!AppDelegate.goToWhichPage.equals("examPage")){//=============考试的情况
                    ArrayList wordArray=dbHelper.downloadExamWords();//获取所有已学而未考的单词，做一个判断的依据
                    // A positive count means some exam words still lack resources, so they are
                    // downloaded first under the falling-text screen; with a count of 0 the exam
                    // dialog opens at once and the whole-book download runs in the background.
                    if(dbHelper.selectToExamWordIsDownload(this, wordArray)>0){
                        // With no connection the error dialog's only button closes this screen, so
                        // nothing is downloaded and no exam dialog appears.
                        if(!AppDelegate.webStatus.equals("0")){
                            settingArray=dbHelper.selectSettings();
                            // Settings entry 1 equal to 0 on a mobile connection blocks the
                            // download and shows a message instead.
                            if(settingArray.get(1).equals(0)&&AppDelegate.webStatus.equals("2")){
                                showErrorAlertView("当前网络为3G,请在WIFI环境下载");
                            }else{
                                // The falling labels come from the current lesson's to-learn words
                                // even though this branch downloads exam words.
                                fallWordText(dbHelper.selectToLearnWordIsDownloadText(this,lessonNum, book));//文字下落的下载画面
                                showDownloadAlertView();
                                // The loop in downloadWordInOtherThread passes lessonNum and book
                                // together with each of these exam words to downloadWordToLearn.
                                wordsArray=dbHelper.downloadExamWords();
                                // The download runs off the main thread; when it finishes it posts
                                // MSG_TOEXAM, MSG_TOMEMORY or MSG_STUDY to myHandler, which opens
                                // the matching dialog.
                                new Thread(new Runnable(){
                                    public void run(){
                                        downloadWordInOtherThread();
                                    }
                                }).start();
                            }
                            System.out.println("哪里return了==================2");
                        }else{
                            showErrorAlertView("您有资源需要下载，请您连接网络！");
                            System.out.println("哪里return了==================3");
                        }
                    }else{
                        showExamAlertView();
                        // The empty branch means that with settings entry 1 at 0 on a mobile
                        // connection the whole-book download is not started, while the exam dialog
                        // above still shows.
                        if(settingArray.get(1).equals(0)&&AppDelegate.webStatus.equals("2")){//=========3G条件下限制了自动下载后，会不执行剩余的下载
                        }else{
                            wordsArray=dbHelper.downloadAllWords(this);
                            new Thread(new Runnable(){//整本书下载，另开线程
                                public void run(){
                                    AppDelegate.canDownload="yes";
                                    downloadAllWordInOtherThread();
                                }
                            }).start();
                        }
                        System.out.println("哪里return了==================4");
                    }
                }else{//====================看看整本书是否已经学完
                    // A result of 0 leads to the book-finished dialog, whose button closes the
                    // screen; any other value continues to the lesson checks.
                    if(dbHelper.selectBookIsFinished()==0){
                        showBookFinishAlertView();
                        System.out.println("哪里return了==================5");

                    }else{
                        ArrayList wordArray=dbHelper.downloadExamWords();
                        // Either unloaded words of the current lesson or unloaded exam words put
                        // the screen into the download state; both counts are checked, but only
                        // the lesson words are put into wordsArray below.
                        if(dbHelper.selectToLearnWordIsDownload(this, lessonNum, book)>0||dbHelper.selectToExamWordIsDownload(this,wordArray)>0){//===========有正在学习中的新单词需要下载，进入下载状态
                            // Clearing the page marker lets the exam branch be chosen on a later
                            // resume even if it was set to "examPage".
                            AppDelegate.goToWhichPage="";
                            if(!AppDelegate.webStatus.equals("0")){
                                settingArray=dbHelper.selectSettings();
                                if(settingArray.get(1).equals(0)&&AppDelegate.webStatus.equals("2")){
                                    showErrorAlertView("当前网络为3G,请在WIFI环境下载");
                                }else{
                                    fallWordText(dbHelper.selectToLearnWordIsDownloadText(this,lessonNum, book));//文字下落的下载画面
                                    showDownloadAlertView();
                                    wordsArray=dbHelper.downloadWords(this, lessonNum, book);
                                    new Thread(new Runnable(){
                                        public void run(){
                                            downloadWordInOtherThread();
                                        }
                                    }).start();
                                }
                                System.out.println("哪里return了==================6");
                            }else{
                                showErrorAlertView("您有资源需要下载，请您连接网络！");
                                System.out.println("哪里return了==================7");
                            }
                        }else{//======================走正常的新单词和整本书单词下载
                            // A result of 0 shows the loading screen, and
                            // downloadWordInOtherThread2 only advances the progress bar once a
                            // second per word before choosing the next dialog. Any other value
                            // opens the lesson dialog at once without a progress bar.
                            if(dbHelper.lessonIsLearning(lessonNum)==0){
                                fallWordText(dbHelper.selectToLearnWordIsDownloadText(this,lessonNum, book));
                                showDownloadAlertView1();//显示加载词汇进度
                                wordsArray=dbHelper.downloadWords2(this, lessonNum, book);
                                new Thread(new Runnable(){
                                    public void run(){
                                        downloadWordInOtherThread2();
                                    }
                                }).start();
                            }else{
                                // The whole-book download starts in the background unless settings
                                // entry 1 is 0 on a mobile connection; the lesson dialog below
                                // opens either way.
                                if(!settingArray.get(1).equals(0)||!AppDelegate.webStatus.equals("2")){
                                    wordsArray=dbHelper.downloadAllWords(this);
                                    new Thread(new Runnable(){
                                        public void run(){
                                            AppDelegate.canDownload="yes";
                                            downloadAllWordInOtherThread();
                                        }
                                    }).start();
                                }
                                showAlertView(book, numberArray);
                            }
                        }
                    }



                }
            } else {
                // Reached when the book or its word numbers are missing; the screen closes with a
                // fade and no dialog is shown.
                finish();
                overridePendingTransition
                        (android.R.anim.fade_in,android.R.anim.fade_out);
            }


        }catch (Exception ex){
            // Any exception in the branch logic is only printed, leaving the screen as far as it
            // got, possibly with a half-started progress view.
            ex.printStackTrace();
        }



    }
    //******************************下载和选课开始*******************************/
    ArrayList fallingViews;
    /**
     * Built as a field while the activity is created on the main thread, so handleMessage runs
     * there; the worker threads post to it because only the main thread may change views and open
     * dialogs.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STUDY://弹出学习提示
                    // Cancelling also stops the timer thread through the overridden cancel in
                    // fallWordText; labels already dropped keep animating.
                    if(task!=null){
                        task.cancel();
                        task=null;//字体下落停止
                    }
                    // Setting 100 covers the remainder lost when progressChange truncates each
                    // per-word step.
                    luxLessonDownloadProgressView.setProgress(100);//进度条满
                    showAlertView(book, numberArray);
                    break;
                case MSG_EXAM://关闭选课测试对话框
                    choiceTestDialog.dismiss();
                    break;
                case MSG_TOEXAM://从这里到考试页面
                    luxLessonDownloadProgressView.setProgress(100);//进度条满
                    showExamAlertView();
                    break;
                case MSG_TOMEMORY://从这里到复习页面
                    luxLessonDownloadProgressView.setProgress(100);//进度条满
                    showMemoryCurveAlertView();
                    break;
                // One timer tick: drop the next queued label, or do nothing when the queue is
                // empty.
                case TEXTFALL:
                    makeText();
                    break;
                // Posted by the download loops once every queued label has dropped; it builds a
                // new batch from the same lesson words and starts a new timer.
                case CREATENEWFALL:
                    fallWordText(dbHelper.selectToLearnWordIsDownloadText(LuxLessonActivity.this,lessonNum,book));
                    break;
                case DOWNERROR:
                    showDownloadErrorAlertView();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static, so the count carries across instances of this screen; it grows by one on every tick
     * handled by makeText and is stored as the tag of the label dropped on that tick.
     */
    static int fallCount=0;
    /**
     * Builds two labels per word, e.g. 5 words give 10 labels, places them above the visible area,
     * queues them in fallingViews and starts a timer that drops one every 300 ms, so 10 labels are
     * all released after about 3 seconds. Must be called on the main thread, since it adds views.
     */
    public void fallWordText(ArrayList textArray) {
        // The queue is replaced, but labels from an earlier batch stay in the layout.
        fallingViews=new ArrayList();
        RelativeLayout insertLayout = (RelativeLayout)findViewById(R.id.screen);
        for(int k=0;k<2;k++){
            for (int i=0;i<textArray.size();i++) {
                TextView labelView = new TextView(this);
                System.out.println(textArray.get(i));
                labelView.setText(textArray.get(i)+"");
                Random random =new Random();
                // Text size is 20 to 59; alpha below is 0.0 to 0.9 in tenths, so some labels start
                // fully transparent.
                float textSize=random.nextInt(40)+20;
                Typeface foreginTypeFace = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueUltraLight.ttf");
                labelView.setTypeface(foreginTypeFace);
                labelView.setTextSize(textSize);
                labelView.setAlpha(random.nextInt(10)/10f);
                labelView.setSingleLine(true);
                // nextInt(2) gives 0 or 1, so about half the labels are blue and half black.
                if(random.nextInt(2)==1f){
                    labelView.setTextColor(Color.rgb(51, 180, 229));
                }else{
                    labelView.setTextColor(Color.rgb(0, 0, 0));
                }
                // A 1000 by 1000 box with a top margin of -300 starts each label above the top
                // edge; the left margin 0 to 499 spreads labels across the screen.
                RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(1000,1000);
                layoutParams.topMargin=-300;
                layoutParams.leftMargin=random.nextInt(500);
                layoutParams.rightMargin=0;
                layoutParams.bottomMargin=0;
                insertLayout.addView(labelView, layoutParams);
                fallingViews.add(labelView);
            }
        }


        final Timer makeTextTimer = new Timer();
        // The timer runs on its own thread and only starts another thread that calls test(). The
        // view work happens in makeText on the main thread, reached through myHandler. Cancelling
        // the task also ends its timer's thread.
        task = new TimerTask() {
            public boolean cancel() {
                makeTextTimer.cancel();
                return super.cancel();
            }
            public void run() {
                new Thread(new Runnable () {
                    public void run () {
                        test();  //调用下面写的handler test
                    }
                }).start();
            }
        };

        // First tick fires at once, then one every 300 ms until the task is cancelled.
        makeTextTimer.schedule(task,0, 300);



    }


    /**
     * Runs on the main thread through TEXTFALL. It removes the head of the queue and starts its
     * fall; on an empty queue only fallCount changes.
     */
    public void makeText(){
        TextView imageView;
        fallCount++;
        if(fallingViews.size()>0){  //集合中还有view时，取出第一个让它下落
            imageView =(TextView) fallingViews.get(0);
            imageView.setTag(fallCount);
            fallingViews.remove(0);
            textFall(imageView);
        }
    }
    // 通过handler触发下落
    public void test() {
        // TEXTFALL brings the tick from the timer's helper thread over to the main thread, where
        // makeText may touch views.
        myHandler.obtainMessage(TEXTFALL).sendToTarget();
    }

    // 物体掉落动画实现方法
    public void textFall(final TextView labelView) {

        // Moves the label from its laid-out place 3000 pixels down over 5.5 seconds; the label
        // stays in the layout after the animation ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(labelView, "translationY",0,3000.f);
        anim.setDuration(5500);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(anim);
        bouncer.start();

    }
    /**
     * Loading path for a lesson already in progress: nothing is downloaded per word, the bar just
     * advances one step a second per word, e.g. 7 words take about 7 seconds, then the same
     * next-page choice as downloadWordInOtherThread is made.
     */
    public  void downloadWordInOtherThread2(){
        System.out.println("进入方法2了");
        for(int i=0;i<wordsArray.size();i++){
            new Thread(new Runnable(){
                public void run(){
                    // Each step runs on its own short thread and adds the per-word share computed
                    // in progressChange.
                    progressChange();
                }
            }).start();
            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            // Checked after each step: once every queued label has dropped, the timer is stopped
            // and the main thread is asked to build a new batch.
            if(fallingViews.size()<1){
                if(task!=null){
                    task.cancel();
                    task=null;
                }
                myHandler.obtainMessage(CREATENEWFALL).sendToTarget();
            }


        }


        // Gives this worker thread a looper; Looper.prepare throws when the thread already has
        // one, so the method needs a new thread for each call, as every caller here does.
        Looper.prepare();

        if(task!=null){
            task.cancel();
            task=null;
        }

        // Replacing wordsArray here starts the whole-book download over the full list, unless
        // settings entry 1 is 0 on a mobile connection.
        if(!settingArray.get(1).equals(0)||!AppDelegate.webStatus.equals("2")){
            wordsArray=dbHelper.downloadAllWords(LuxLessonActivity.this);
            new Thread(new Runnable(){
                public void run(){
                    AppDelegate.canDownload="yes";
                    downloadAllWordInOtherThread();
                }
            }).start();
        }

        // More than two exam entries lead to the exam dialog, otherwise any memory-curve word
        // leads to the review dialog, otherwise the lesson dialog.
        if(dbHelper.selectHaveExam()>2){
            myHandler.obtainMessage(MSG_TOEXAM).sendToTarget();
        }else if(dbHelper.selectMemoryCurveWord().size()>0){
            myHandler.obtainMessage(MSG_TOMEMORY).sendToTarget();
        }else{
            System.out.println("应该学习了");
            myHandler.obtainMessage(MSG_STUDY).sendToTarget();


        }



    }
    /**
     * Each call adds 100 divided by the list size, truncated, e.g. 3 words add 33 each for 99 in
     * total, and the handlers then set the bar to 100. It is only called inside the download
     * loops, so the list holds at least one word.
     */
    public void progressChange(){
        Double value=1d/wordsArray.size()*100;
        luxLessonDownloadProgressView.setProgress(luxLessonDownloadProgressView.getProgress()+value.intValue());
    }
    /**
     * Downloads each word of wordsArray in order through downloadWordToLearn. On the first failure
     * it posts DOWNERROR and returns, so the remaining words, the whole-book download and the
     * next-page choice are all skipped.
     */
    public void downloadWordInOtherThread(){
        for(int i=0;i<wordsArray.size();i++){
            if(!dbHelper.downloadWordToLearn(this, lessonNum, book, (Word) wordsArray.get(i))){
                System.out.println("应该显示对话框");
                myHandler.obtainMessage(DOWNERROR).sendToTarget();
                return;
            }
            // The progress step runs only after the word downloaded successfully.
            new Thread(new Runnable(){
                public void run(){
                    progressChange();
                }
            }).start();
            // Once every queued label has dropped, the timer is stopped and the main thread
            // refills the falling text from the lesson words.
            if(fallingViews.size()<1){
                if(task!=null){
                    task.cancel();
                    task=null;
                }
                myHandler.obtainMessage(CREATENEWFALL).sendToTarget();

            }

        }
        System.out.print("下载完了吗");
        // downloadDialog is dismissed only if it was set.
        if(downloadDialog!=null){
            downloadDialog.dismiss();
        }
        // Same one-looper-per-thread rule as in downloadWordInOtherThread2; each caller runs this
        // method on a new thread.
        Looper.prepare();

        if(task!=null){
            task.cancel();
            task=null;
        }
        // This check uses settings entry 2. With the value 0 on a mobile connection, the
        // whole-book download is not started.
        if(settingArray.get(2).equals(0)&&AppDelegate.webStatus.equals("2")){

        }else{
            wordsArray=dbHelper.downloadAllWords(LuxLessonActivity.this);
            new Thread(new Runnable(){
                public void run(){
                    AppDelegate.canDownload="yes";
                    downloadAllWordInOtherThread();
                }
            }).start();
        }
        // Same three-way choice as in downloadWordInOtherThread2, posted to the main thread so the
        // dialog is opened there.
        if(dbHelper.selectHaveExam()>2){
            myHandler.obtainMessage(MSG_TOEXAM).sendToTarget();
        }else if(dbHelper.selectMemoryCurveWord().size()>0){
            myHandler.obtainMessage(MSG_TOMEMORY).sendToTarget();
        }else{
            System.out.println("应该学习了");
            myHandler.obtainMessage(MSG_STUDY).sendToTarget();


        }


    }
    /**
     * Background download of the whole book through downloadAllWordToLearn. It stops silently on
     * the first failed word, with no dialog and no message. The loop reads the wordsArray field on
     * every pass, so a reassignment by another thread changes the list it walks.
     */
    public  void downloadAllWordInOtherThread(){
        for(int i=0;i<wordsArray.size();i++){
            if(!dbHelper.downloadAllWordToLearn(this, book, (Word) wordsArray.get(i))){
                return;
            }
        }
    }



    //******************************下载和选课结束*******************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lux_lesson, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without any action; other items go to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //*******************************************UIAlert提示************************************************************************************
    public void showChoiceTestAlertView(){
        // The dialog cannot be cancelled with back. The positive button opens
        // LuxChoiceTestActivity; the negative button only closes the dialog, leaving this screen
        // as it is.
        AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
        builder.setMessage("您已进入选课测验模式，完成测验后开始学习新词汇");
        builder.setPositiveButton("好的",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, LuxChoiceTestActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        builder.setNegativeButton("取消",null);
        builder.setCancelable(false);
        choiceTestDialog=builder.show();
    }
    /**
     * Shown through DOWNERROR after a failed word in downloadWordInOtherThread.
     */
    public void showDownloadErrorAlertView(){
        // Left button goes back to PelrilioActivity. Right button gets the lesson word list again and
        // restarts the download from the first word.
        final Dialog dialog = new Dialog(this);
        // No title bar, so the custom layout's text and two buttons make up the whole dialog; the
        // same setup is used by the other custom dialogs here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView dialogText=(TextView)dialog.findViewById(R.id.dialogText);
        dialogText.setText("下载资源失败，请确保您的网络连接通畅！");
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        dialogText.setTextSize(16.0f);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        TextView leftButton=(TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new OnClickListener(){

            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, PelrilioActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        TextView rightButton=(TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setText("重试");
        rightButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                dialog.dismiss();
                // Retry always reloads the lesson word list from downloadWords and walks it from
                // the first word again, even when the failed run was over exam words.
                wordsArray=dbHelper.downloadWords(LuxLessonActivity.this, lessonNum, book);
                new Thread(new Runnable(){
                    public void run(){
                        downloadWordInOtherThread();
                    }
                }).start();


            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Single-button dialog whose button closes this screen, used for no-network and mobile-network
     * messages.
     */
    public void showErrorAlertView(String errorString){

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText=(TextView)dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText(errorString);
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        dialogSingleText.setTextSize(16.0f);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        TextView centerButton=(TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        centerButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // The screen is finished before the dialog is dismissed, so the user returns to
                // the previous screen.
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                dialog.dismiss();
            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }
    /**
     * Reads the book and its word numbers again from the database instead of using the fields,
     * then reports how many new words this round offers and how far the lesson has come.
     */
    public void showStudyWordCountAlertView(){

        ArrayList alertArray=new ArrayList();
        int BookId=dbHelper.selectWitchBookToLearn();//找到用户设置为学习的书
        Book book=dbHelper.selectBookInfo(BookId);//根据学习的书id查到book的基本信息（属性）
        alertArray=dbHelper.selectWordNumberWithBookInfo(this, book);
        String bookName=book.getChineseName();//获得书的名字
        int normalCount=dbHelper.selectNextStudyWordCount();
        // Caps the offer at the words left in the lesson, e.g. entry 8 = 20, entry 9 = 15 and a
        // next count of 10 give 5. Both entries are parsed from their string form, so Integer or
        // String values both work.
        if(normalCount>Integer.parseInt(""+alertArray.get(8))-Integer.parseInt(""+alertArray.get(9))){		//处理当用户单词所剩不多时，不满量的单词的个数
            normalCount=Integer.parseInt(""+alertArray.get(8))-Integer.parseInt(""+alertArray.get(9));
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText=(TextView)dialog.findViewById(R.id.dialogSingleText);
        // AppDelegate.studyLesson was set by showAlertView, the only caller shown.
        dialogSingleText.setText("恭喜您获得了"+normalCount+"个新单词的学习机会！\n"+"《"+bookName+"》"+"第"+AppDelegate.studyLesson+"课已完成 "+alertArray.get(9)+"/"+alertArray.get(8));
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        dialogSingleText.setTextSize(16.0f);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        TextView centerButton=(TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        centerButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                dialog.dismiss();
                // The study screen is opened only from this button, after the dialog is closed.
                AppDelegate.canDownload="yes";
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, LuxStudyActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Lesson-start dialog. AppDelegate.studyLesson is set from entry 5 first, so the study-word
     * query and the count dialog use the same lesson.
     */
    public void showAlertView(final Book book, ArrayList array) {
        AppDelegate.studyLesson=""+array.get(5);
        AlertDialog.Builder dialog=new android.app.AlertDialog.Builder(this);
        String bookName=book.getChineseName();
        final Dialog dialog1= new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        TextView dialogText=(TextView)dialog1.findViewById(R.id.dialogText);
        dialogText.setText("您即将开始"+"《"+bookName+"》"+"第"+array.get(5)+"课的学习\n"+"包含单词："+array.get(8)+"\n"+"已学："+array.get(9));
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        dialogText.setTextSize(16.0f);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        TextView leftButton=(TextView)dialog1.findViewById(R.id.leftButton);
        leftButton.setTypeface(chinesetypeFace);
        // The left button goes back to PelrilioActivity without changing any study state.
        leftButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                dialog1.dismiss();
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, PelrilioActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        TextView rightButton=(TextView)dialog1.findViewById(R.id.rightButton);
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                AppDelegate.canDownload="yes";
                int number=dbHelper.selectNextStudyWordCount();
                int bookId=dbHelper.selectWitchBookToLearn();
                // A next-study count of 0 falls back to 7 words; the chosen words go into
                // AppDelegate.studyWords for the study screen.
                AppDelegate.studyWords = dbHelper.selectToLearnWord(number==0?7:number,AppDelegate.studyLesson, bookId);
                System.out.println("AppDelegate.studyWords is ======="+AppDelegate.studyWords);
                dialog1.dismiss();
                // An empty word list closes this screen without opening the study screen;
                // otherwise the word-count dialog follows.
                if(AppDelegate.studyWords.size()==0){
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }else{
                    showStudyWordCountAlertView();
                }

            }});
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }
    /**
     * Loading variant of showDownloadAlertView with a different label text. It resets the bar to 0
     * before the loop adds its per-word steps, and needs book and numberArray to be set.
     */
    public void showDownloadAlertView1(){
        luxLessonDownloadProgressView.setProgress(0);
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        luxLessonDownloadLabel.setTypeface(chinesetypeFace);
        luxLessonDownloadLabel.setTextSize(13.0f);
        luxLessonDownloadLabel.setText("正在加载"+"《"+book.getChineseName()+"》"+"第"+numberArray.get(5)+"课词汇");
        luxLessonDownloadProgressView.setVisibility(View.VISIBLE);
        luxLessonDownloadLabel.setVisibility(View.VISIBLE);
    }
    /**
     * Download variant, used on the exam-word and lesson-word download paths; same reset to 0 and
     * the same need for book and numberArray.
     */
    public void showDownloadAlertView(){
        luxLessonDownloadProgressView.setProgress(0);
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        luxLessonDownloadLabel.setTypeface(chinesetypeFace);
        luxLessonDownloadLabel.setTextSize(13.0f);
        luxLessonDownloadLabel.setText("正在下载"+"《"+book.getChineseName()+"》"+"第"+numberArray.get(5)+"课词汇");
        luxLessonDownloadProgressView.setVisibility(View.VISIBLE);
        luxLessonDownloadLabel.setVisibility(View.VISIBLE);
    }
    /**
     * Left button closes this screen. The right button records "exam" in AppDelegate.examOrMemory
     * and through setFeedBack, then opens LuxExamActivity.
     */
    public void showExamAlertView(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView dialogText=(TextView)dialog.findViewById(R.id.dialogText);
        dialogText.setText("您有已学习的单词进入测验模式，完成测验后开始学习新词汇");
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        dialogText.setTextSize(16.0f);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        TextView leftButton=(TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                dialog.dismiss();
            }});
        TextView rightButton=(TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                AppDelegate.canDownload="yes";
                AppDelegate.examOrMemory="exam";
                dbHelper.setFeedBack("exam");
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, LuxExamActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Same layout and buttons as showExamAlertView, but it records "memory" instead; both dialogs
     * open LuxExamActivity, which is told the mode only through these values.
     */
    public void showMemoryCurveAlertView(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        TextView dialogText=(TextView)dialog.findViewById(R.id.dialogText);
        dialogText.setText("您有已学习的单词进入记忆曲线模式，完成复习后开始学习新词汇");
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);
        dialogText.setTextSize(16.0f);
        dialogText.setTextColor(Color.rgb(75, 75, 75));
        TextView leftButton=(TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                dialog.dismiss();
            }});
        TextView rightButton=(TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                AppDelegate.canDownload="yes";
                AppDelegate.examOrMemory="memory";
                dbHelper.setFeedBack("memory");
                dialog.dismiss();
                Intent intent=new Intent();
                intent.setClass(LuxLessonActivity.this, LuxExamActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Loads the book name again from the database; the single button closes this screen.
     */
    public void showBookFinishAlertView(){
        int bookId=dbHelper.selectWitchBookToLearn();//找到用户设置为学习的书
        Book book=dbHelper.selectBookInfo(bookId);//根据学习的书id查到book的基本信息（属性）
        String bookName=book.getChineseName();//获得书的名字

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialogsingle);
        TextView dialogSingleText=(TextView)dialog.findViewById(R.id.dialogSingleText);
        dialogSingleText.setText("恭喜您已经学习完了"+"《"+bookName+"》"+"的所有单词！请选择其他教材开始学习");
        Typeface chinesetypeFace = Typeface.createFromAsset(getAssets(), "fonts/FZLTXHJW.TTF");
        dialogSingleText.setTypeface(chinesetypeFace);
        dialogSingleText.setTextSize(16.0f);
        dialogSingleText.setTextColor(Color.rgb(75, 75, 75));
        TextView centerButton=(TextView)dialog.findViewById(R.id.centerButton);
        centerButton.setTypeface(chinesetypeFace);
        centerButton.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                dialog.dismiss();
            }});
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics session begun by MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }
}
