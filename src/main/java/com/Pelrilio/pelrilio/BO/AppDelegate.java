package com.Pelrilio.pelrilio.BO;

import android.app.NotificationManager;

import java.util.ArrayList;

/**
 * Mutable state shared between screens through static fields. Nothing is synchronised, and every
 * value is lost when Android recreates the process.
 */
public class AppDelegate {
    public  static NotificationManager mNotificationManager;
    public  static int screenWidth;
    public  static int screenHeight;
    /**
     * Holds the lesson number as a decimal string, set by LuxWordLockList.tapLessonImage.
     */
    public  static String selectWordListLesson;
    public  static String canDownload;
    public  static String goToWhichPage;//表明出现的窗口
    public  static String examViewADViewCopy;
    public  static String studyViewADViewCopy;
    public  static String studyLesson;
    public  static String witchWordToLearn;
    public  static String isFirstUseToday;
    /**
     * The study group's words, read back as Word by LuxStudyActivity.
     */
    public  static ArrayList<com.Pelrilio.pelrilio.Word> studyWords;
    public  static String examOrMemory;//为复习或记忆单词标志,值为exam或者memory
    public  static String webStatus;
    public  static String diviceModel;//机型
    public  static String deviceModelVer;//机器版本
    public  static String deviceToken;
    public  static String userDevice;
    public  static String wbtoken;
    
    public  static String languageName;//语言登录名，包括’zh’和‘en’
    
    public static String userIp;//用户ip
    public static String hostReach;//网络类型

    /**
     * The host of every server URL: the one the code names, unless the system property
     * pelrilio.host points them all at one server (host or host:port).
     */
    public static String host(String namedHost) {
        return System.getProperty("pelrilio.host", namedHost);
    }

    
   
}
