/*
 * Stores and queries the local learning data for the current user in one SQLite database, and
 * keeps per-word media download flags in a second database opened through DBDownHelper. Most reads
 * are scoped to the book id held in the NowLearn row and to the User, Setting and Language rows
 * with Id 1 that createUser writes. A word is copied from Word into Exam (by toExamWordInDB or by
 * a sync), climbs TestLevel 0 to 2 through testIsTrue, and at level 3 is marked learned in Word
 * and added to MemoryCurve. There selectMemoryCurveWord and selectToExamWord release it again
 * after 5 minutes, or 1, 4, 7 or 15 days, for levels 4 to 8. Challenge and ChoiceTest are rebuilt
 * from Word for their own quizzes, and some answers schedule a reminder alarm through
 * AlarmManager. Nearly every public method opens its own handle and closes it before returning,
 * while the helpers that take an SQLiteDatabase argument reuse the caller's open handle.
 */
package com.Pelrilio.pelrilio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.thirdParty.DBDownHelper;
import com.Pelrilio.pelrilio.thirdParty.HttpDownloadUtil;
import com.Pelrilio.pelrilio.thirdParty.MyReceiver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are found by value rather than by key. No table declares a primary key, so insert paths
 * first run a COUNT(*) lookup to avoid duplicate Ids. Readers that loop with moveToNext keep the
 * values of the last matching row, so a duplicated row silently wins over earlier ones.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Column names used by delete and update on the User table; every other query spells its
     * column names inline.
     */
    public static final String FIELD_ID = "Id";
    public static final String FIELD_LOGIN_ID = "LoginId";
    /**
     * Only version 1 exists and onUpgrade has an empty body, so SQLiteOpenHelper runs onCreate on
     * a fresh install and nothing in this class alters an existing schema.
     */
    private static final int    DATABASE_VERSION = 1;
    private static final String DATABASE_NAME    = "Pelrilio_db";
    /**
     * Assigned a new list on each selectWordNumberWithBookInfo call and returned to the caller, so
     * a list that was already handed out is not changed by later calls.
     */
    private ArrayList  numberArray;
    /**
     * Scratch total of Exam rows, written and read only inside whenExamfinishSelectNewWord; it is
     * reset to 0 before each count, so nothing carries over between calls.
     */
    private int newExamsum;
    /**
     * Number of Exam rows whose WrongCount is below 1, recomputed on every
     * whenExamfinishSelectNewWord call before its branch logic reads it.
     */
    private int canStudyCount;

    /**
     * Every instance opens the same Pelrilio_db file. The WordDown rows these methods read and
     * write live in the separate database that DBDownHelper opens, not in this one.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds all tables in one pass. Exam, Challenge and MemoryCurve share one column layout up to
     * OldExam at index 16; MemoryCurve then adds timeStamp at 17 and BookId at 18. That is why
     * MemoryCurve reads take BookId from getInt(18) while Exam and Challenge reads take it from
     * getInt(17).
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        System.out.println("这里");
        // User column indexes used by the readers below: 0 Id, 1 LoginId, 2 LearnBookId, 3
        // IsFirstStudy, 4 UserId, 5 DeviceToken, 6 UserDevice, 7 UserName.
        String sql = "Create table User (Id  integer, LoginId text , LearnBookId integer , IsFirstStudy integer , UserId integer,DeviceToken text ,UserDevice text,UserName text);";
        db.execSQL(sql);

        // Setting indexes: 0 Id, 1 LearnCall, 2 Number, 3 Download, 4 Syn. LearnCall equal to 1 is
        // what lets testIsTrue and testIsWrong schedule reminders.
        sql = "Create table Setting (Id  integer, LearnCall integer , Number integer , Download integer , Syn integer);";
        db.execSQL(sql);

        // Book indexes: 0 Id, 1 ForeignName, 2 ChineseName, 3 DownLoad, 4 Lesson, 5 PackName, 6
        // path, 7 NextStudyCount, 8 LanguageName, 9 UpdateTime.
        sql = "CREATE TABLE Book (Id integer,ForeignName text,ChineseName text,DownLoad integer,Lesson integer,PackName text,path text,NextStudyCount integer,LanguageName text,UpdateTime text)";
        db.execSQL(sql);

        // NowLearn holds the book currently being studied in column 1; selectWitchBookToLearn and
        // its WithoutOpEd variant read it to scope most other queries.
        sql = "Create table NowLearn (Id  integer, BookId integer);";
        db.execSQL(sql);

        // FeedBack rows are two text columns, page name and formatted time, written by setFeedBack
        // and read back by selectPage.
        sql = "CREATE TABLE FeedBack (Page text,Time text);";
        db.execSQL(sql);

        // Language keeps one row with Id 1; its LanguageName selects the Letter row and is copied
        // into each Book row that addBookToLearn inserts.
        sql = "CREATE TABLE Language (Id integer,LanguageName text);";
        db.execSQL(sql);

        // Letters is declared integer, but SQLite stores a non-numeric string such as a
        // comma-separated letter list as text under integer affinity, so getString reads it back
        // intact.
        sql = "CREATE TABLE Letter (Id integer,Letters integer,LanguageName text);";
        db.execSQL(sql);

        // Word indexes: 0 Id, 1 ForeignWord, 2 ChineseWord, 3 ImagePath, 4 SoundPath, 5 WordClass,
        // 6 YinYang, 7 Thesaurus, 8 IsLearn, 9 TestLevel, 10 RightCount, 11 WrongCount, 12
        // ReactionTime, 13 Lesson, 14 HaveImage, 15 BookId, 16 NotifiTime, 17 Abbreviation. Most
        // queries only consider rows with HaveImage = 2.
        sql = "Create table Word (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,YinYang text,Thesaurus text,IsLearn integer,TestLevel integer,RightCount integer,WrongCount integer,ReactionTime integer,Lesson integer,HaveImage integer,BookId integer,NotifiTime text,Abbreviation text)";
        db.execSQL(sql);

        // WordDown layout: ImageDownLoad is index 10, SoundDownLoad 11 and Abbreviation 12. The
        // flags run 0 for new or reset, 1 for failed and 2 for done; the download queries treat
        // anything below 2 as still pending.
        sql = "CREATE TABLE WordDown (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,Thesaurus text,Lesson integer,HaveImage integer,BookId integer,ImageDownLoad integer,SoundDownLoad integer,Abbreviation text)";
        db.execSQL(sql);

        // Exam indexes: 8 IsFirst, 9 TestLevel, 13 WrongCount, 15 Lesson, 16 OldExam, 17 BookId.
        // IsFirst is 0 until a wrong answer sets it to 2; testIsTrue advances the level only while
        // it is 0.
        sql = "CREATE TABLE Exam (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,YinYang text,Thesaurus text,IsFirst integer,TestLevel integer,CurveLevel integer,CurveTime integer,RightCount integer,WrongCount integer,ReactionTime integer,Lesson integer,OldExam integer,BookId integer)";
        db.execSQL(sql);

        // Challenge holds three rows per word, one each for TestLevel 0, 1 and 2, so
        // challengeIsTrue and challengeIsWrong match on both Id and TestLevel.
        sql = "CREATE TABLE Challenge (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,YinYang text,Thesaurus text,IsFirst integer,TestLevel integer,CurveLevel integer,CurveTime integer,RightCount integer,WrongCount integer,ReactionTime integer,Lesson integer,OldExam integer,BookId integer)";
        db.execSQL(sql);

        // timeStamp is an epoch-millisecond count stored as text and parsed with Long.parseLong by
        // the due-date checks. TestLevel 4 to 8 picks the review interval.
        sql = "CREATE TABLE MemoryCurve (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,YinYang text,Thesaurus text,IsFirst integer,TestLevel integer,CurveLevel integer,CurveTime integer,RightCount integer,WrongCount integer,ReactionTime integer,Lesson integer,OldExam integer,timeStamp text,BookId integer);";
        db.execSQL(sql);

        // ChoiceTest mirrors the Word layout without Abbreviation. RightCount and WrongCount at 10
        // and 11 are 0/1 answer flags for the current quiz round.
        sql = "CREATE TABLE ChoiceTest (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,YinYang text,Thesaurus text,IsLearn integer,TestLevel integer,RightCount integer,WrongCount integer,ReactionTime integer,Lesson integer,HaveImage integer,BookId integer,NotifiTime text);";
        db.execSQL(sql);
    }

    /**
     * Empty body: with the version fixed at 1 this is never called, and a schema change here would
     * not reach installed databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the live cursor without closing it, so the caller owns it and must close it; rows
     * come back in descending Id order.
     */
    public Cursor select(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("User", null, null, null, null, null, " Id desc");
        return cursor;
    }

    /**
     * Writes only LoginId, leaving every other User column NULL. SQLiteDatabase.insert returns the
     * new row id, or -1 if the insert fails.
     */
    public long insert(String loginId){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("LoginId", loginId);
        long row = db.insert("User", null, cv);
        return row;
    }

    /**
     * Deletes every User row with that Id, since Id is not unique.
     */
    public void delete(int id){
        SQLiteDatabase db = getWritableDatabase();

        String where = FIELD_ID + "=?";
        String[] whereValue ={ Integer.toString(id) };
        db.delete("User", where, whereValue);
    }

    /**
     * Rewrites LoginId on every User row whose Id matches; no row is created if none matches.
     */
    public void update(int id, String loginId){
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_ID + "=?";
        String[] whereValue = { Integer.toString(id) };

        ContentValues cv = new ContentValues();
        cv.put(FIELD_LOGIN_ID, loginId);
        db.update("User", cv, where, whereValue);
    }

    /**
     * Seeds the single-user state that most queries expect: a User row with Id 1 (LearnBookId
     * takes firstLogin and IsFirstStudy starts at 0), a NowLearn row pointing at book 0, default
     * settings (LearnCall 1, Number 1, Download 0, Syn 1), language "fra", and its letter list.
     * Each insert is unconditional, so calling it twice adds a second Id 1 row to each table.
     */
    public void createUser(String loginId ,int firstLogin,int userId,String userName){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT INTO User(Id,LoginId,LearnBookId,IsFirstStudy,UserId,DeviceToken,UserDevice,UserName) values (?,?,?,?,?,?,?,?)", new Object[] { 1,loginId,firstLogin,0,userId,"","",userName});
        db.execSQL("INSERT INTO NowLearn (Id,BookId) VALUES (?,?)", new Object[]{1,0});
        db.execSQL("INSERT INTO Setting (Id,LearnCall,Number,Download,Syn) VALUES (?,?,?,?,?)", new Object[]{1,1,1,0,1});

        db.execSQL("INSERT INTO Language (Id,LanguageName) VALUES (?,?)", new Object[]{1,"fra"});
        // The letter list is one comma-separated string; selectLetters splits it on commas to
        // rebuild the individual letters.
        db.execSQL("INSERT INTO Letter (Id,Letters,LanguageName) VALUES (?,?,?)", new Object[]{1,"a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,é,è,à,â,ê,û,î,ô,ù,ë,ç,œ","fra"});
        db.close();
    }

    /**
     * Reads column 7 (UserName) of the Id 1 user; returns an empty string when no such row exists.
     */
    public String selectUserName(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM User WHERE Id = 1",null);
        String userName = "";
        while(cursor.moveToNext()){
            userName = cursor.getString(7);
        }
        cursor.close();
        db.close();
        return userName;
    }

    /**
     * Upserts one word into two databases. In Word, a row with the same Id is only refreshed. A
     * new Id whose foreign and Chinese text matches an existing row gets a new row under that
     * older Id, with its IsLearn kept and the new BookId. Otherwise a fresh unlearned row is
     * added. WordDown in the DBDownHelper database is then upserted by Id. The shared-Id rows are
     * why several queries below use GROUP BY Id or exclude Ids present in other books.
     */
    public void addWords(Context context,Word word){

        System.out.println("word is "+word.toString());
        int ids = 0;
        int islearn = 0;
        //存入学习的数据库
        SQLiteDatabase db = getReadableDatabase();
        // First lookup: does this exact Id already exist in Word? If it does, only the text
        // columns are updated further down.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE Id=?",new String[]{""+word.getWordId()});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        if (count == 0){
            // Second lookup by text pair: the same foreign/Chinese word may already be stored
            // under another Id, typically from another book.
            cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE ForeignWord=? AND ChineseWord=?",new String[]{word.getForeignWord(),word.getChineseWord()});
            while(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
            cursor.close();
            if (count == 0){
                System.out.println("单词");
                cursor.close();
                db.close();
                db = getWritableDatabase();
                // Fresh word: learning counters start at 0 and IsLearn at 0. getRepeated() is
                // stored in HaveImage and getExamNo() in Abbreviation, the column used later to
                // build the sound file name.
                db.execSQL("INSERT INTO Word(Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsLearn,TestLevel,RightCount,WrongCount,ReactionTime,Lesson,HaveImage,BookId,NotifiTime,Abbreviation) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",0,0,0,0,0,word.getLesson(),word.getRepeated(),word.getBookId(),"",word.getExamNo()});
            }else {
                // Reuses the matching row's Id and IsLearn (the last match wins when there are
                // several). A word already learned in one book therefore shows as learned in the
                // new book as well.
                cursor = db.rawQuery("SELECT * FROM Word WHERE ForeignWord=? AND ChineseWord=?",new String[]{word.getForeignWord(),word.getChineseWord()});
                while(cursor.moveToNext()){
                    ids = cursor.getInt(0);
                    islearn = cursor.getInt(8);
                }
                cursor.close();
                db.close();
                db = getWritableDatabase();
                db.execSQL("INSERT INTO Word(Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsLearn,TestLevel,RightCount,WrongCount,ReactionTime,Lesson,HaveImage,BookId,NotifiTime,Abbreviation) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[] { ids,word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",islearn,0,0,0,0,word.getLesson(),word.getRepeated(),word.getBookId(),"",word.getExamNo()});

            }
        } else {
            System.out.println("update word");
            // An existing Id keeps its learning state; only the display text, media paths,
            // WordClass, YinYang and HaveImage are rewritten, and Thesaurus is blanked.
            db.execSQL("UPDATE Word SET ForeignWord=?,ChineseWord=?,ImagePath=?,SoundPath=?,WordClass=?,YinYang=?,Thesaurus=?,HaveImage=? WHERE Id=?",
                    new Object[] { word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",word.getRepeated(),word.getWordId()});
        }

        cursor.close();
        db.close();

        //存入下载的数据库
        DBDownHelper dbd = new DBDownHelper(context);
        // WordDown lives in the DBDownHelper database, so a separate handle is opened here after
        // the Word handle is closed.
        db = dbd.getWritableDatabase();
        cursor = db.rawQuery("SELECT COUNT(*) FROM WordDown WHERE Id=?",new String[]{""+word.getWordId()});
        count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        if (count == 0){
            // New WordDown rows start with both download flags at 0, which places them in the
            // pending set of downloadWords, downloadAllWords and downloadWordToLearn.
            db.execSQL("INSERT INTO WordDown(Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,Thesaurus,Lesson,HaveImage,BookId,ImageDownLoad,SoundDownLoad,Abbreviation) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),"",word.getLesson(),word.getRepeated(),word.getBookId(),0,0,word.getExamNo()});
        }else {
            System.out.println("update WordDown");
            // Updating an existing WordDown row leaves ImageDownLoad and SoundDownLoad as they
            // were, so already downloaded media are not fetched again.
            db.execSQL("UPDATE WordDown SET ForeignWord=?,ChineseWord=?,ImagePath=?,SoundPath=?,WordClass=?,Thesaurus=?,HaveImage=? WHERE Id=?",
                    new Object[] { word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),"",word.getRepeated(),word.getWordId()});
        }
        cursor.close();
        db.close();
    }

    /**
     * Adds the book only if no Book row has its Id yet; an existing row is left unchanged,
     * including its NextStudyCount and UpdateTime.
     */
    public void addBookToLearn(Book book){
        System.out.println("添加书方法");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Book WHERE Id=?",new String[]{""+book.getBookId()});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }

        // The pattern keeps only the day: "00:00:00" is literal text, so every timestamp written
        // on the same day produces the same string. updateBookUpdateTimeAfterSyn uses the same
        // format.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy-MM-dd 00:00:00");
        String timeStr = sdf.format(System.currentTimeMillis());
        System.out.println("timeStr is "+timeStr);
        System.out.println("添加书方法 toString is "+book);
        if (count == 0){
            System.out.println("添加书");
            db = getWritableDatabase();
            // NextStudyCount starts at 7. LanguageName is copied from the current Language row
            // using the already open handle, so the book remembers the language selected when it
            // was added.
            db.execSQL("INSERT INTO Book (Id,ForeignName,ChineseName,DownLoad,Lesson,PackName,Path,NextStudyCount,LanguageName,UpdateTime) VALUES (?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { book.getBookId(),book.getForeignName(),book.getChineseName(),book.getDownLoad(),book.getLesson(),book.getPackName(),book.getPath(),7,selectLanguageWithOutDB(db),timeStr});
        }

        cursor.close();
        db.close();
    }

    /**
     * Returns UpdateTime (column 9) of the book in NowLearn, or an empty string when that book has
     * no Book row.
     */
    public String selectBookUpdateTime(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Book WHERE Id= ?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        String updateTime = "";
        while(cursor.moveToNext()){
            updateTime =  cursor.getString(9);
            System.out.println("cursor.getString(9) is "+cursor.getString(9));
        }
        cursor.close();
        db.close();
        return updateTime;
    }



    /**
     * Points the single NowLearn row (Id 1) at the given book; every query scoped by
     * selectWitchBookToLearnWithoutOpEd follows this value from then on.
     */
    public void updateNowLearnBook(Book book){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE NowLearn SET BookId = ? WHERE Id = ?", new Object[] {book.getBookId(),1});
        db.close();
    }

    /**
     * Returns the last Book row with this Id, or null when none exists. The Book is built from
     * columns Id, ForeignName, ChineseName, PackName, path, DownLoad and Lesson, in that order.
     */
    public Book selectBookInfo(int bookId){
        Book book = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Book WHERE Id=?",new String[]{""+bookId});
        int resultCounts = cursor.getCount();
        System.out.println("resultCounts is "+resultCounts);
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {

                book = new Book(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(5),
                        cursor.getString(6),cursor.getInt(3),cursor.getInt(4));
                System.out.println("book is "+book);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();

        }
        return book;
    }

    /**
     * Returns BookId (column 1) of the last NowLearn row, or 0 when the table is empty, and closes
     * its own handle.
     */
    public int  selectWitchBookToLearn(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM NowLearn",null);
        int count = 0;
        while(cursor.moveToNext()){
            count =  cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return count;
    }
    /**
     * Same lookup as selectWitchBookToLearn but on the caller's handle, which it leaves open. This
     * lets other methods call it in the middle of their own queries without the handle being
     * closed under them.
     */
    public int  selectWitchBookToLearnWithoutOpEd(SQLiteDatabase db){

        Cursor cursor = db.rawQuery("SELECT * FROM NowLearn",null);
        int count = 0;
        while(cursor.moveToNext()){
            count =  cursor.getInt(1);
        }
        System.out.println("selectWitchBookToLearnWithoutOpEd is "+count);

        return count;
    }

    /**
     * Collects eleven statistics in a fixed order. Index 0 is the distinct words in the book, 1
     * the learned ones, 2 the highest learned lesson, 3 and 4 that lesson's total and learned
     * counts, 5 the lowest unlearned lesson, 6 distinct MemoryCurve words, 7 the highest lesson, 8
     * and 9 totals for lesson 5's value, and 10 the highest fully downloaded lesson. Every query
     * is an aggregate returning one row, so the indexes stay fixed.
     */
    public ArrayList selectWordNumberWithBookInfo(Context context,Book book){

        numberArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        // GROUP BY Id counts a word once even when addWords stored it more than once under the
        // same Id.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM (SELECT Id FROM Word WHERE BookId = ? and HaveImage = 2 GROUP BY Id)",new String[]{""+book.getBookId()});
        int count;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();
        //已学数目
        cursor = db.rawQuery("SELECT COUNT(*) FROM (SELECT Id FROM Word WHERE BookId = ? and HaveImage = 2 and IsLearn=1 GROUP BY Id)",new String[]{""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //正在学习的课
        cursor = db.rawQuery("SELECT MAX(Lesson) FROM Word WHERE BookId = ? and HaveImage = 2 and IsLearn=1 and Id NOT IN (SELECT Id FROM Word   WHERE  BookId<>?)",new String[]{""+book.getBookId(),""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //正在学习课的总数
        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE BookId = ? and HaveImage = 2 and Lesson = ? ",new String[]{""+book.getBookId(),""+numberArray.get(2)});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //正在学习课的已学
        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE BookId = ? and HaveImage = 2 and Lesson = ? and IsLearn=1",new String[]{""+book.getBookId(),""+numberArray.get(2)});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //下一门课
        cursor = db.rawQuery("SELECT MIN(Lesson) FROM Word WHERE BookId = ? and HaveImage = 2 and IsLearn=0",new String[]{""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //总复习卡片总数
        cursor = db.rawQuery("SELECT COUNT(*) FROM (SELECT Id FROM MemoryCurve WHERE BookId = ? GROUP BY Id)",new String[]{""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //最后一门课
        cursor = db.rawQuery("SELECT MAX(Lesson) FROM Word WHERE BookId = ?",new String[]{""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //下一门课的总数
        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE BookId = ? and HaveImage = 2 and Lesson = ? ",new String[]{""+book.getBookId(),""+numberArray.get(5)});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();

        //下一门课的已学
        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE BookId = ? and HaveImage = 2 and Lesson = ? and IsLearn=1",new String[]{""+book.getBookId(),""+numberArray.get(5)});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();
        db.close();

        //已下载的最大课
        DBDownHelper dbd = new DBDownHelper(context);
        // The last entry comes from the DBDownHelper database: a lesson counts as downloaded only
        // where both ImageDownLoad and SoundDownLoad have reached 2.
        db = dbd.getWritableDatabase();
        cursor = db.rawQuery("SELECT MAX(Lesson) FROM WordDown WHERE  ImageDownLoad=2 AND SoundDownLoad=2 AND BookId = ?",new String[]{""+book.getBookId()});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
            numberArray.add(count);
        }
        cursor.close();
        db.close();

        return numberArray;
    }

    /**
     * Returns the ChoiceTest rows not yet answered in either direction, that is, where neither
     * choiceTestRight nor choiceTestWrong has set a flag.
     */
    public ArrayList selectChoiceTestWord(){
        ArrayList selectChoiceArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ChoiceTest WHERE RightCount<1  and WrongCount<1",null);
        int resultCounts = cursor.getCount();
        System.out.println("resultCounts is "+resultCounts);
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {

                // ChoiceTest uses the Word column order, so BookId (15) and Lesson (13) go into
                // the seventh and eighth arguments just as in the Word-table reads.
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                        cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                        cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                        0,0,0,"0",cursor.getString(6));

                selectChoiceArray.add(word);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
        }
        return selectChoiceArray;
    }

    /**
     * Returns the number of Exam rows belonging to the current book; the count over all books is
     * only printed.
     */
    public int selectHaveExam(){
        System.out.println("selectHaveExam start");
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Exam WHERE BookId=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        cursor = db.rawQuery("SELECT COUNT(*) FROM Exam ",null);
        int allCount = 0;
        while(cursor.moveToNext()){
            allCount = cursor.getInt(0);
        }
        System.out.println("selectHaveExam num is "+allCount);
        cursor.close();
        db.close();

        System.out.println("selectHaveExam end");
        return count;
    }

    /**
     * Counts image words of one lesson whose image or sound is still pending; 0 means the lesson
     * can be studied offline.
     */
    public int selectToLearnWordIsDownload(Context context,int lessonNum,Book book) {
        DBDownHelper dbd = new DBDownHelper(context);
        SQLiteDatabase db = dbd.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM WordDown WHERE (ImageDownLoad<2 or SoundDownLoad<2) and HaveImage=2 and BookId=? and Lesson = ?",new String[]{""+book.getBookId(),""+lessonNum});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns 10 as soon as any given word has a pending image or sound flag, and 0 otherwise. A
     * word with no WordDown row has nothing pending and counts as ready.
     */
    public int selectToExamWordIsDownload(Context context,ArrayList wordArray){

        DBDownHelper dbd = new DBDownHelper(context);
        SQLiteDatabase db = dbd.getReadableDatabase();
        for (int i = 0; i < wordArray.size(); i++){
            Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE Id=?",new String[]{""+((Word) wordArray.get(i)).getWordId()});
            while(cursor.moveToNext()){
                // Columns 10 and 11 of WordDown are ImageDownLoad and SoundDownLoad; both must
                // reach 2 for a word to count as downloaded.
                int imageCount = cursor.getInt(10);
                int soundCount = cursor.getInt(11);
                if (imageCount < 2 || soundCount < 2){
                    return 10;
                } else
                    continue;
            }
            cursor.close();
        }
        db.close();
        return 0 ;
    }

    /**
     * Lists the pending image words of one lesson for the download screens. Only columns 0 to 5
     * carry data; the remaining Word arguments are fixed 1s and empty strings.
     */
    public ArrayList downloadWords(Context context,int lessonNum,Book book) {

        DBDownHelper dbd = new DBDownHelper(context);
        ArrayList wordsArray = new ArrayList();
        SQLiteDatabase db = dbd.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE (ImageDownLoad<2 or SoundDownLoad<2) and HaveImage=2 and BookId=?  and Lesson = ?",new String[]{""+book.getBookId(),""+lessonNum});

        int resultCounts = cursor.getCount();
        System.out.println("resultCounts size is ===="+resultCounts);
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                // Only Id, text, ImagePath, SoundPath and WordClass are copied; the downloader
                // builds file names from these fields.
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),1,1,1,
                        1,1,1,1,1,1,
                        1,"","");

                wordsArray.add(word);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
            System.out.println("该下载的单词数量 是  wordsArray====="+wordsArray.size());
        }

        return wordsArray;

    }

    /**
     * Same as downloadWords but without the pending filter, so it returns every image word of the
     * lesson whatever its download state.
     */
    public ArrayList downloadWords2(Context context,int lessonNum,Book book) {

        DBDownHelper dbd = new DBDownHelper(context);
        ArrayList wordsArray = new ArrayList();
        SQLiteDatabase db = dbd.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE BookId=?  and Lesson = ? and HaveImage=2",new String[]{""+book.getBookId(),""+lessonNum});

        int resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),1,1,1,
                        1,1,1,1,1,1,
                        1,"","");

                wordsArray.add(word);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();
            System.out.println("该下载的单词数量 是  wordsArray====="+wordsArray.size());
        }

        return wordsArray;

    }

    /**
     * Returns every pending image word across all books, ordered by Lesson so earlier lessons are
     * fetched first.
     */
    public ArrayList downloadAllWords(Context context) {

        ArrayList wordsArray = new ArrayList();
        DBDownHelper dbd = new DBDownHelper(context);
        SQLiteDatabase db = dbd.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE (ImageDownLoad<2 or SoundDownLoad<2) and HaveImage=2 ORDER BY Lesson",null);
        int resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),1,1,1,
                        1,1,1,1,1,1,
                        1,"","");

                wordsArray.add(word);
                cursor.moveToNext();
            }

            cursor.close();
            db.close();

        }
        return wordsArray;
    }

    /**
     * Downloads the image and then the sound for one word, but only if WordDown still has a
     * pending flag for it. Each file sets its flag to 2, then checkFile confirms the file is in
     * external storage. A missing file or an exception sets the flag to 1 and returns false at
     * once. It returns true when both files are present or when nothing was pending.
     */
    public boolean downloadWordToLearn(Context context, int lessonNum, Book book, Word word) {
        System.out.println("走了 下载了");
        DBDownHelper dbd = new DBDownHelper(context);

        SQLiteDatabase db = dbd.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE (ImageDownLoad<2 or SoundDownLoad<2) and Id=?",new String[]{""+word.getWordId()});
        int resultCounts = cursor.getCount();
        System.out.println("为什么错了  ========"+resultCounts);

        while(cursor.moveToNext()) {

            //下载图片
            try {
                HttpDownloadUtil httpDownloadUtil = new HttpDownloadUtil();
                // The image name is built from SoundPath (column 4). ImagePath holds the same
                // code, so both give the same file; code "k7" gives "k7.jpg".
                String str = "http://"+AppDelegate.host("word-assets.example")+"/"+cursor.getString(4)+".jpg";
                System.out.println("str is "+str);
                int index = str.lastIndexOf("/");//查找最后一个 / 的位置。
                str.substring(index+1);
                String filename = cursor.getString(4)+".jpg";
                // The image is saved under the name code plus ".jpg"; checkFile looks for that
                // exact name, so the two must stay in step.
                int result = httpDownloadUtil.downFileJpg(str, "photo", filename);
                System.out.println(result);
                // The flag is raised to 2 before the file is verified; the check below lowers it
                // back to 1 if the file is absent.
                db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[] {2,cursor.getString(0)});
                int fileExist = checkFile(str,"photo",filename);

                if (fileExist == 0){
                    // Lowering the flag to 1 keeps the word in the pending queries, so a later
                    // call retries it.
                    db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[] {1,cursor.getString(0)});
                    cursor.close();
                    db.close();
                    return false;
                }

            } catch (Exception e) {
                // Any exception from the download or the check also marks the image as failed and
                // stops; the sound is not attempted for this word.
                db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[] {1,cursor.getString(0)});
                System.out.println("是这个  没有这个图片");
                cursor.close();
                db.close();
                return false;
            }

            //下载声音
            try {
                HttpDownloadUtil httpDownloadUtil = new HttpDownloadUtil();
                // The sound name joins SoundPath and Abbreviation (column 12): SoundPath "k7" with
                // Abbreviation "m" gives "k7_m.mp3".
                String str = "http://"+AppDelegate.host("word-assets.example")+"/"+cursor.getString(4)+"_"+cursor.getString(12)+".mp3";
                System.out.println("str is "+str);
                str.substring(str.lastIndexOf("/")+1);
                String filename = cursor.getString(4)+"_"+cursor.getString(12)+".mp3";
                int result = httpDownloadUtil.downFile(str, "photo", filename);
                System.out.println(result);

                db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[] {2,cursor.getString(0)});

                // Same confirm-after-write rule as for the image: the flag stays 2 only if the
                // file now exists.
                int fileExist = checkFile(str,"photo",filename);
                if (fileExist != 0){
                    // Both files are present, so the loop moves on to any further matching row.
                    continue;
                }else {
                    db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[] {1,cursor.getString(0)});
                    cursor.close();
                    db.close();
                    return false;
                }

            } catch (Exception e) {
                db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[] {1,cursor.getString(0)});
                cursor.close();
                db.close();
                return false;
            }
        }
        // Reached when the query found no pending row or every row succeeded, so true means the
        // word's media are available.
        cursor.close();
        db.close();
        return true;
    }

    /**
     * Only fileName is used. The file is looked up in the .PelrilioWord folder at the root of
     * external storage, whatever urlstr and path say. Returns 1 if it exists and 0 otherwise.
     */
    public int checkFile(String urlstr, String path, String fileName)
            throws Exception {
        String absPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/.PelrilioWord/" + fileName;
        File f = new File(absPath);
        if (f.exists()) {
            System.out.println("已存在文件1");
            return 1;
        }
        System.out.println("不存在文件1");
        return 0;
    }

    /**
     * Bulk variant for one word of a given book. It does nothing and returns false when
     * AppDelegate.canDownload is "no". Otherwise it downloads both files without checking them on
     * disk, so a flag is set to 1 only when the download throws. It returns true whatever the
     * individual outcomes were.
     */
    public boolean downloadAllWordToLearn(Context context, Book book,Word word) {

        DBDownHelper dbd = new DBDownHelper(context);
        SQLiteDatabase db = dbd.getReadableDatabase();
        // Checked before any query, so a disabled download setting never touches WordDown.
        if (AppDelegate.canDownload.equals("no")){

            db.close();
            return false;
        }else {
            Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE (ImageDownLoad<2 or SoundDownLoad<2) and BookId=? and Id=?", new String[]{"" + book.getBookId(), "" + word.getWordId()});
            int resultCounts = cursor.getCount();
            System.out.println("为什么错了  ========" + resultCounts);

            while (cursor.moveToNext()) {

                //下载图片
                try {
                    HttpDownloadUtil httpDownloadUtil = new HttpDownloadUtil();
                    String str = "http://"+AppDelegate.host("word-assets.example")+"/" + cursor.getString(4) + ".jpg";
                    System.out.println("str is " + str);
                    int index = str.lastIndexOf("/");//查找最后一个 / 的位置。
                    str.substring(index + 1);
                    String filename = cursor.getString(4) + ".jpg";
                    int result = httpDownloadUtil.downFileJpg(str, "photo", filename);
                    System.out.println(result);

                    // No checkFile here: any download that returns without throwing marks the
                    // image as done.
                    db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[]{2, cursor.getString(0)});

                } catch (Exception e) {
                    // A failed image is recorded as 1 and the sound download still runs for the
                    // same word.
                    db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[]{1, cursor.getString(0)});
                    System.out.println("没有这个图片");
                }

                //下载声音
                try {
                    HttpDownloadUtil httpDownloadUtil = new HttpDownloadUtil();
                    String str = "http://"+AppDelegate.host("word-assets.example")+"/" + cursor.getString(4) + "_" + cursor.getString(12) + ".mp3";
                    System.out.println("str is " + str);
                    int index = str.lastIndexOf("/");
                    str.substring(index + 1);
                    String filename = cursor.getString(4) + "_" + cursor.getString(12) + ".mp3";
                    int result = httpDownloadUtil.downFile(str, "photo", filename);
                    System.out.println(result);

                    db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[]{2, cursor.getString(0)});

                } catch (Exception e) {
                    db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[]{1, cursor.getString(0)});
                }
            }

            cursor.close();
            db.close();
            return true;
        }
    }

    /**
     * Returns [LearnCall, Download, Syn] from Setting row 1 as list indexes 0, 1 and 2; Number
     * (column 2) is not included.
     */
    public ArrayList selectSettings(){
        ArrayList settingArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Setting WHERE  Id=1",null);
        while(cursor.moveToNext()) {

            settingArray.add(cursor.getInt(1));
            settingArray.add(cursor.getInt(3));
            settingArray.add(cursor.getInt(4));
        }
        cursor.close();
        db.close();
        return settingArray;
    }

    /**
     * Returns every Exam row followed by every MemoryCurve row, for all books, with most Word
     * arguments zeroed; it serves as the list of words whose media are needed for tests.
     */
    public ArrayList downloadExamWords(){

        ArrayList wordsArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Exam",null);
        int resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),cursor.getInt(13),0,
                        0,0,0,0,0,0,
                        0,"","");

                wordsArray.add(word);
                cursor.moveToNext();
            }
        }
        // MemoryCurve rows are appended after the Exam rows without de-duplication, so a word
        // present in both tables appears twice.
        cursor = db.rawQuery("SELECT * FROM MemoryCurve",null);
        resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),cursor.getInt(13),0,
                        0,0,0,0,0,0,
                        0,"","");

                wordsArray.add(word);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return wordsArray;
    }

    /**
     * Returns 1 when any word of the lesson in the current book is learned and 0 when none is or
     * the lesson is empty. Word Ids shared with other books are ignored, matching
     * selectWordNumberWithBookInfo.
     */
    public int lessonIsLearning(int lessonNum){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(IsLearn) FROM Word WHERE Lesson = ? AND BookId = ? AND Id NOT IN (SELECT Id FROM Word  WHERE BookId<> ?)",new String[]{""+lessonNum,""+selectWitchBookToLearnWithoutOpEd(db),""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        System.out.println("lessonIsLearning is "+count);
        cursor.close();
        db.close();

        return count;
    }

    /**
     * Returns the MemoryCurve words of the current book that are due for review. For TestLevel 4
     * to 8 the time since timeStamp must reach 5 minutes, 1 day, 4 days, 7 days or 15 days; rows
     * at any other level are never returned. Example: a level 5 row stamped 90,000,000 ms ago is
     * due, because 90,000,000 is at least 86,400,000.
     */
    public ArrayList selectMemoryCurveWord(){

        ArrayList selectMemoryCurveWordArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE BookId=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        String timeSp = ""+System.currentTimeMillis();
        while(cursor.moveToNext()) {
            System.out.println("cursor is testLevet==="+cursor.getInt(9));
            // Level 4 needs 5 * 60 * 1000 = 300,000 ms; testIsTrue inserts new curve rows at this
            // level, so a just-learned word is due again after five minutes.
            if (cursor.getInt(9) == 4){
                // Both values are epoch milliseconds; timeStamp text that is not a number makes
                // Long.parseLong throw NumberFormatException.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >= 5 * 60 * 1000){
                    System.out.println("大于了");

                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 5){
                // Level 5 waits 86,400,000 ms, one day.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 6){
                // Level 6 waits 4 days, 345,600,000 ms.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  4 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 7){
                // Level 7 waits 7 days, 604,800,000 ms.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  7 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 8){
                // Level 8 waits 15 days: 1,296,000,000 ms, still below the int limit of
                // 2,147,483,647, so the int product does not overflow before the long comparison.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  15 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }
        }
        cursor.close();
        db.close();
        return selectMemoryCurveWordArray;
    }

    /**
     * Counts the unlearned image words left in the current book; 0 means every word has been
     * learned.
     */
    public int selectBookIsFinished(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE IsLearn=0 AND HaveImage = 2 AND BookId = ?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        System.out.println("count 是 0？？？？？======="+count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns NextStudyCount (column 7) of the current book: 7 after addBookToLearn until
     * nextStudyWordCount changes it, or 0 when the book has no row.
     */
    public int selectNextStudyWordCount(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Book WHERE Id=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(7);
        }
        System.out.println("selectNextStudyWordCount ======="+count);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Picks up to number unlearned image words from one lesson of one book, taking the lowest Ids
     * first, and returns them in random order. An empty lesson gives an empty list.
     */
    public ArrayList selectToLearnWord(int number,String lesson,int bookId){
        //得到该课的单词数量
        ArrayList returnWordArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE IsLearn = 0 and HaveImage = 2 and Lesson = ? and BookId=? ORDER BY Id",new String[]{""+lesson,""+bookId});
        while(cursor.moveToNext()){
            cursor.getInt(0);
        }
        System.out.println("number is "+number);
        // ORDER BY Id fixes which words are taken when the lesson has more than number of them:
        // the lowest Ids come first.
        cursor = db.rawQuery("SELECT * FROM Word WHERE IsLearn = 0 and  HaveImage = 2 and Lesson = ? and BookId=? ORDER BY Id",new String[]{""+lesson,""+bookId});
        int resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {

            // Clamps the request to what exists: asking for 7 from a lesson with 4 unlearned words
            // reads 4.
            if (resultCounts < number){
                number = resultCounts;
            }
            for (int i = 0; i < number; i++) {

                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                        cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                        cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                        0,0,
                        0,"0",cursor.getString(6));
                returnWordArray.add(word);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            System.out.println("count<4 || number>=count returnWordArray is %i"+returnWordArray.size());

            //单词顺序打乱输出
            ArrayList randomWord = new ArrayList();
            int randomNumber = returnWordArray.size();
            Random random = new Random();
            // Draws a random index and removes that element each time, so every word appears
            // exactly once. From [a, b, c], drawing 1 takes b, leaving [a, c] for the next draw.
            for (int i = 0; i < randomNumber;i++) {
                int x = random.nextInt(returnWordArray.size());
                randomWord.add(returnWordArray.get(x));
                returnWordArray.remove(x);
            }
            returnWordArray = randomWord;

        }

        return returnWordArray;

    }

    /**
     * Returns the foreign text (column 1) of every image word in one lesson from WordDown,
     * whatever its download state.
     */
    public ArrayList selectToLearnWordIsDownloadText(Context context,int lessonNum,Book book){

        DBDownHelper dbd = new DBDownHelper(context);
        ArrayList textArray = new ArrayList();
        SQLiteDatabase db = dbd.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM WordDown WHERE HaveImage=2 and BookId=? and Lesson = ?",new String[]{""+book.getBookId(), ""+lessonNum});
        while (cursor.moveToNext()) {
            textArray.add(cursor.getString(1));
        }

        cursor.close();
        db.close();

        return textArray;
    }
    /**
     * Returns IsFirstStudy (column 3) of the Id 1 user: 0 after createUser until
     * studyTutrialHalfFinished stores another value.
     */
    public int selectIsFirstStudy(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM User WHERE Id=1",null);
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(3);
        }
        System.out.println("selectIsFirstStudy ======="+count);
        cursor.close();
        db.close();
        return count;

    }

    /**
     * Stores the given number in IsFirstStudy; selectIsFirstStudy reads it back.
     */
    public void studyTutrialHalfFinished(int number){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE User SET IsFirstStudy= ? WHERE Id=1", new Object[] {number});
        db.close();
    }

    /**
     * Copies each word into Exam unless an Exam row with its Id already exists, so repeated calls
     * do not duplicate words.
     */
    public void toExamWordInDB(ArrayList wordArray){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        for (int i = 0;i < wordArray.size();i++){

            Word word = (Word)wordArray.get(i);
            System.out.println("insert exam word book id is "+word.getBookId());
            cursor = db.rawQuery("SELECT COUNT(*) FROM Exam WHERE Id = ?",new String[]{""+word.getWordId()});
            int count = 0;
            while(cursor.moveToNext()){
                count = cursor.getInt(0);
            }

            if (count == 0){
                // New exam entries start at TestLevel 0 with IsFirst 0, which testIsTrue needs in
                // order to advance them.
                db.execSQL("INSERT INTO Exam (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",0,0,0,0,0,0,0,word.getLesson(),0,word.getBookId()});
            }
        }
        if (cursor != null){
            cursor.close();
        }
        db.close();

    }

    /**
     * Returns Challenge rows not yet answered correctly; challengeIsTrue sets OldExam to 1, which
     * removes a row from this list.
     */
    public ArrayList selectChallenge(){
        ArrayList challengeArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Challenge WHERE OldExam=0",null);
        int resultCounts = cursor.getCount();
        if ((resultCounts != 0) && (cursor.moveToFirst())) {
            for (int i = 0; i < resultCounts; i++) {
                System.out.println("cursor.getInt(0)======="+cursor.getInt(0));
                // Challenge uses the Exam layout, so BookId comes from column 17 and Lesson from
                // 15, and the TestLevel (column 9) goes into the fifteenth argument.
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(17),
                        cursor.getInt(15),cursor.getInt(12),cursor.getInt(13),
                        cursor.getInt(11),cursor.getInt(12),cursor.getInt(16),
                        0,cursor.getInt(9),
                        0,"0",cursor.getString(6));

                challengeArray.add(word);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        return challengeArray;
    }

    /**
     * Builds the test queue: Exam rows of the current book below level 3, lowest level first, then
     * due MemoryCurve rows using the same schedule as selectMemoryCurveWord. Curve rows are only
     * added while the list holds at most 20 entries.
     */
    public ArrayList selectToExamWord(){
        ArrayList selectToExamWordArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Exam WHERE TestLevel < 3 and BookId = ? ORDER BY TestLevel",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        while(cursor.moveToNext()) {
            System.out.println("cursor.getInt(0)======="+cursor.getInt(0));
            Word word = new Word(cursor.getInt(0),
                    cursor.getString(1),cursor.getString(2),cursor.getString(3),
                    cursor.getString(4),cursor.getString(5),cursor.getInt(17),
                    cursor.getInt(15),cursor.getInt(12),cursor.getInt(13),
                    cursor.getInt(14),cursor.getInt(14),cursor.getInt(14),
                    cursor.getInt(9),cursor.getInt(9),
                    0,"0",cursor.getString(6));
            selectToExamWordArray.add(word);
        }
        System.out.println("走了bookid=======");
        cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE BookId=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        String timeSp = ""+System.currentTimeMillis();
        // The size check runs before each row, so the list ends with at most 21 entries once curve
        // rows are added. With 19 Exam rows, two curve rows fit (19 to 20 to 21). With more than
        // 20 Exam rows, no curve rows are added.
        while(cursor.moveToNext() && selectToExamWordArray.size() <= 20) {

            if (cursor.getInt(9) == 4){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >= 5 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectToExamWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 5){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectToExamWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 6){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  4 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectToExamWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 7){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  7 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectToExamWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 8){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  15 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectToExamWordArray.add(word);
                }

            }
        }
        cursor.close();
        db.close();
        return selectToExamWordArray;
    }

    /**
     * Collects wrong-answer options for rightWord in widening tiers, keeping earlier picks and
     * skipping duplicate Ids. It returns as soon as four or more candidates exist, so the list can
     * hold more than four. Tiers are same class and lesson, then same class, then previously
     * missed words, then any learned word, then the first eight learned words of its book and
     * lesson.
     */
    public ArrayList selectOption(Word rightWord){

        System.out.println("rightWord getBookId is ========"+rightWord.getBookId());
        ArrayList selectOptionArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        // Counts learned image words across every book; fewer than four sends the method to the
        // book-and-lesson fallback in the else branch.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE isLearn = 1 and HaveImage = 2",null);
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        if (count >= 4){
            //还是要一个一个添加 如果不够就下一个条件
            //词性 && 课 && id != id
            System.out.println("Lesson is ========"+rightWord.getLesson());
            // First tier: learned words with the same WordClass and Lesson as the right word,
            // excluding the right word itself.
            cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and WordClass=? and Lesson=? and Id != ?",new String[]{""+rightWord.getWordClass(),""+rightWord.getLesson(),""+rightWord.getWordId()});
            while(cursor.moveToNext()) {
                boolean isHave = false;
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                        cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                        cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                        0,0,
                        0,"0",cursor.getString(6));

                // Linear duplicate check by Id, so a word found by several tiers is added only
                // once.
                for (int i = 0; i < selectOptionArray.size();i++){
                    if (((Word)selectOptionArray.get(i)).getWordId() == word.getWordId()){
                        isHave = true;
                    }
                }
                if (!isHave){
                    selectOptionArray.add(word);
                }
            }
            // Four options found; otherwise the next query drops the lesson condition and keeps
            // only the word class.
            if (selectOptionArray.size() >= 4){
                cursor.close();
                db.close();
                System.out.println("哪里return的 2");
                return selectOptionArray;
            }else {
                //词性 && id != id
                cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and WordClass=? and Id != ?",new String[]{""+rightWord.getWordClass(),""+rightWord.getWordId()});
                while(cursor.moveToNext()) {
                    boolean isHave = false;

                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                            cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,0,
                            0,"0",cursor.getString(6));
                    for (int i = 0; i < selectOptionArray.size();i++){
                        if (((Word)selectOptionArray.get(i)).getWordId() == word.getWordId()){
                            isHave = true;
                        }
                    }
                    if (!isHave){
                        selectOptionArray.add(word);
                    }
                }
                // Still short of four, so the next query takes any learned word with WrongCount
                // above 0, other than the right word.
                if (selectOptionArray.size() >= 4){
                    cursor.close();
                    db.close();
                    System.out.println("哪里return的 3");
                    return selectOptionArray;
                }else {

                    //id != id && wrongcount > 0
                    cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and WrongCount>0 and Id != ?",new String[]{""+rightWord.getWordId()});
                    while(cursor.moveToNext()) {
                        boolean isHave = false;

                        Word word = new Word(cursor.getInt(0),
                                cursor.getString(1),cursor.getString(2),cursor.getString(3),
                                cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                                cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                                cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                                0,0,
                                0,"0",cursor.getString(6));
                        for (int i = 0; i < selectOptionArray.size();i++){
                            if (((Word)selectOptionArray.get(i)).getWordId() == word.getWordId()){
                                isHave = true;
                            } }
                        if (!isHave){
                            selectOptionArray.add(word);
                        }
                    }
                    // Still short, so the next query takes any learned image word except the right
                    // word.
                    if (selectOptionArray.size() >= 4){
                        cursor.close();
                        db.close();
                        System.out.println("哪里return的 4");
                        return selectOptionArray;
                    }else {
                        //id != id
                        cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and Id != ?",new String[]{""+rightWord.getWordId()});
                        while(cursor.moveToNext()) {
                            boolean isHave = false;
                            Word word = new Word(cursor.getInt(0),
                                    cursor.getString(1),cursor.getString(2),cursor.getString(3),
                                    cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                                    cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                                    cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                                    0,0,
                                    0,"0",cursor.getString(6));
                            for (int i = 0; i < selectOptionArray.size();i++){
                                if (((Word)selectOptionArray.get(i)).getWordId() == word.getWordId()){
                                    isHave = true;
                                } }
                            if (!isHave){
                                selectOptionArray.add(word);
                            }
                        }

                        // Last tier: learned words of the right word's book and lesson, the first
                        // eight by Id. Unlike the earlier tiers, this query does not filter out
                        // rightWord's Id.
                        if (selectOptionArray.size() >= 4){
                            cursor.close();
                            db.close();
                            System.out.println("哪里return的 5");
                            return selectOptionArray;
                        }else {
                            //bookid课
                            System.out.println("rightWord.getBookId() is ======"+rightWord.getBookId());
                            cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and BookId = ? and Lesson=? ORDER BY Id",new String[]{""+rightWord.getBookId(),""+rightWord.getLesson()});
                            System.out.println("cursor.getCount()====="+cursor.getCount() );
                            // The bound i <= 7 reads at most eight rows.
                            for (int i = 0 ;i <= 7;i++) {
                                if (cursor.moveToNext()) {
                                    boolean isHave = false;

                                    Word word = new Word(cursor.getInt(0),
                                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                                            cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                                            cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                                            0,0,
                                            0,"0",cursor.getString(6));

                                    for (int j = 0; j < selectOptionArray.size();j++){
                                        if (((Word)selectOptionArray.get(j)).getWordId() == word.getWordId()){
                                            isHave = true;
                                        } }
                                    if (!isHave){
                                        selectOptionArray.add(word);
                                    }

                                }
                            }
                            if (selectOptionArray.size() >= 4){
                                cursor.close();
                                db.close();
                                return selectOptionArray;
                            }else {
                                cursor.close();
                                db.close();
                                System.out.println("哪里return的 7");
                                return selectOptionArray;
                            }
                        }
                    }
                }
            }

        }else{
            //bookid课
            cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 1 and HaveImage = 2 and BookId = ? and Lesson=? ORDER BY Id",new String[]{""+rightWord.getBookId(),""+rightWord.getLesson()});
            // Fewer than four learned words in total: candidates come from the right word's book
            // and lesson, first up to eight learned words, then up to eight unlearned ones.
            // Neither query filters out rightWord's Id.
            System.out.println("cursor.getCount()====="+cursor.getCount() );
            for (int i = 0 ;i <= 7;i++) {
                if (cursor.moveToNext()) {
                    boolean isHave = false;

                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                            cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,0,
                            0,"0",cursor.getString(6));

                    for (int j = 0; j < selectOptionArray.size();j++){
                        if (((Word)selectOptionArray.get(j)).getWordId() == word.getWordId()){
                            isHave = true;
                        } }
                    if (!isHave){
                        selectOptionArray.add(word);
                    }

                }
            }
            if (selectOptionArray.size() >= 4){
                cursor.close();
                db.close();
                return selectOptionArray;
            }else {
                System.out.println("rightWord.getBookId() is ======"+rightWord.getBookId());
                System.out.println("rightWord.getLesson() is ======"+rightWord.getLesson());
                cursor = db.rawQuery("SELECT * FROM Word WHERE isLearn = 0 and HaveImage = 2 and BookId = ? and Lesson = ? ORDER BY Id",new String[]{""+rightWord.getBookId(),""+rightWord.getLesson()});
                // Unlearned words of the same lesson fill the gap, so a new learner still gets
                // options; the returned list may still hold fewer than four.
                System.out.println("cursor.getCount()====="+cursor.getCount() );
                for (int i = 0 ;i <= 7;i++) {
                    if (cursor.moveToNext()) {
                        boolean isHave = false;
                        Word word = new Word(cursor.getInt(0),
                                cursor.getString(1),cursor.getString(2),cursor.getString(3),
                                cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                                cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                                cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                                0,0,
                                0,"0",cursor.getString(6));
                        System.out.println("rightWord.getId() is ======"+word.getWordId());
                        for (int j = 0; j < selectOptionArray.size(); j++){
                            if (((Word)selectOptionArray.get(j)).getWordId() == word.getWordId()){
                                isHave = true;
                            }
                        }
                        if (!isHave){
                            selectOptionArray.add(word);
                        }
                    }
                }

                cursor.close();
                db.close();
                System.out.println("哪里return的 6");
                System.out.println("selectOptionArray is "+selectOptionArray.size());
                return selectOptionArray;
            }
        }

    }

    /**
     * Records a correct challenge answer. reactionTime is the epoch-millisecond string taken when
     * the question was shown; the elapsed time is stored on the Challenge row. Only an answer with
     * no earlier miss (IsFirst 0) advances the matching Exam row to testLevel + 1. Reaching level
     * 3 marks the word learned, adds or refreshes its MemoryCurve row, and clears Exam rows at
     * level 3.
     */
    public void challengeIsTrue(Word word, int testLevel,String reactionTime){
        String timeSp = ""+System.currentTimeMillis();
        // Elapsed milliseconds: shown at 1,000,000 and answered at 1,004,500 gives 4,500.
        long time = Long.parseLong(timeSp) - Long.parseLong(reactionTime);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Challenge WHERE Id = ? AND TestLevel=? ORDER BY Id",new String[]{""+word.getWordId(),""+testLevel});
        while(cursor.moveToNext()) {

            // IsFirst 0 means no wrong answer on this challenge row yet; challengeIsWrong sets it
            // to 2.
            if (cursor.getInt(8) == 0){
                db.execSQL("UPDATE Challenge SET IsFirst = ?,OldExam=1,ReactionTime=? WHERE TestLevel=? AND Id = ?", new Object[] {0,time,testLevel,word.getWordId()});

                // Moves the word's Exam row to the next level; rows already at level 4 or higher
                // are left alone.
                db.execSQL("UPDATE Exam SET IsFirst = ?,TestLevel=? WHERE Id = ? AND TestLevel<4", new Object[] {0,testLevel+1,word.getWordId()});

                // Only an answer at testLevel 2 reaches level 3, the point where a word counts as
                // learned.
                if (testLevel+1 == 3){
                    // The TestLevel < testLevel condition limits this to Word rows still below
                    // level 2.
                    db.execSQL("UPDATE Word SET IsLearn = ?,TestLevel=? WHERE Id = ? AND TestLevel < ?", new Object[] {1,testLevel+1,word.getWordId(),testLevel});

                    cursor = db.rawQuery("SELECT COUNT(*) FROM MemoryCurve WHERE Id = ?",new String[]{""+word.getWordId()});
                    int count = 0;
                    while(cursor.moveToNext()){
                        count = cursor.getInt(0);
                    }
                    // A word already on the curve only gets a fresh timeStamp, which restarts its
                    // current review interval.
                    if (count > 0){
                        timeSp = ""+System.currentTimeMillis();
                        db.execSQL("UPDATE MemoryCurve SET timeStamp = ?  WHERE Id = ?", new Object[] {timeSp,word.getWordId()});
                    } else {
                        cursor = db.rawQuery("SELECT * FROM Word WHERE Id = ?",new String[]{""+word.getWordId()});
                        count = 0;
                        while(cursor.moveToNext()){
                            count = cursor.getInt(9);
                        }
                        timeSp = ""+System.currentTimeMillis();
                        // A new curve row takes its TestLevel from Word column 9 (read into count
                        // above), with CurveLevel 1, CurveTime 5 and the current time as
                        // timeStamp.
                        db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",0,count,1,5,0,0,0,word.getLesson(),0,timeSp,word.getBookId()});
                    }
                    // Removes every Exam row at level 3, across all words and books, now that the
                    // word has moved to MemoryCurve.
                    db.execSQL("Delete FROM Exam WHERE TestLevel=3");
                }
            } else{
                // The word was missed earlier in this challenge: the correct answer only clears
                // IsFirst, so a later correct answer can advance it.
                db.execSQL("UPDATE Challenge SET IsFirst = ? WHERE TestLevel=? AND Id = ?", new Object[] {0,testLevel,word.getWordId()});
            }
        }
        cursor.close();
        db.close();

    }

    /**
     * Records a correct Exam answer and always returns true. With no earlier miss, the word moves
     * to testLevel + 1. On reaching 3 it is marked learned and added to MemoryCurve at level 4. A
     * reminder is then scheduled when Setting.LearnCall is 1. A word missed earlier only has
     * IsFirst cleared and keeps its level.
     */
    public boolean testIsTrue(Word word,int testLevel,Context context){
        System.out.println("testIsTrue Word is "+word.toString());
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Exam WHERE Id = ? ORDER BY Id",new String[]{""+word.getWordId()});
        while(cursor.moveToNext()) {


            // IsFirst 0 means this word has not been answered wrongly since it was last advanced.
            if (cursor.getInt(8) == 0){
                db = getWritableDatabase();
                db.execSQL("UPDATE Exam SET IsFirst = ? , TestLevel= ? WHERE Id = ?", new Object[] {0,testLevel+1,word.getWordId()});

                // Answering level 2 correctly finishes the Exam stage for this word.
                if (testLevel+1 == 3){
                    System.out.println("testLevel  is "+testLevel+1);

                    db.execSQL("UPDATE Word SET IsLearn = ? , TestLevel= ? WHERE Id = ?", new Object[] {1,testLevel+1,word.getWordId()});

                    cursor = db.rawQuery("SELECT COUNT(*) FROM MemoryCurve WHERE Id = ?",new String[]{""+word.getWordId()});
                    int count = 0;
                    String timeSp;
                    while(cursor.moveToNext()){
                        count = cursor.getInt(0);
                    }
                    if (count > 0){
                        timeSp = ""+System.currentTimeMillis();
                        db.execSQL("UPDATE MemoryCurve SET timeStamp = ?  WHERE Id = ?", new Object[] {timeSp,word.getWordId()});
                        // A word already on the curve only gets its timeStamp refreshed; continue
                        // skips the reminder scheduling below for this row.
                        continue;
                    } else {
                        timeSp = ""+System.currentTimeMillis();
                        // New curve rows start at TestLevel 4 with the current time, so
                        // selectMemoryCurveWord offers the word again five minutes later.
                        db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),word.getImagePath(),word.getSoundPath(),word.getWordClass(),word.getYinYang(),"",0,4,0,5,0,0,0,word.getLesson(),0,timeSp,word.getBookId()});
                    }

                    // Setting column 1 is LearnCall; reminders are scheduled only when it equals
                    // 1, which createUser sets by default.
                    cursor = db.rawQuery("SELECT * FROM Setting WHERE  Id=1",null);
                    count = 0;
                    while(cursor.moveToNext()) {
                        count = cursor.getInt(1);
                    }

                    System.out.println("Setting count is "+count);
                    if (count == 1){
                        // The next reminder is one hour after the latest NotifiTime stored on any
                        // word, so repeated calls push it later hour by hour.
                        cursor = db.rawQuery("SELECT MAX(NotifiTime) FROM Word",null);
                        String notifiTimeStr = "";
                        while(cursor.moveToNext()){
                            notifiTimeStr = cursor.getString(0);
                        }
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH");
                        Date date = new Date();
                        if ((!notifiTimeStr.equals("")) && (notifiTimeStr != "") ){
                            System.out.println(" 这里 is =======");
                            try {
                                // NotifiTime holds epoch milliseconds; formatting with "yyyy-MM-dd
                                // HH" keeps only the day and hour, for example "… 14".
                                notifiTimeStr = sf.format(Long.parseLong(notifiTimeStr));
                                String[] list = notifiTimeStr.split(" ");
                                System.out.println(" 这里来notifiTimeStr is ======="+Integer.parseInt(list[1]));
                                // From hour 21 the reminder moves to 09 the next day: the day's
                                // 09:00 is parsed, then 86,400,000 ms are added. A latest time at
                                // 22 therefore becomes 09 the following morning.
                                if (Integer.parseInt(list[1]) >= 21){
                                    System.out.println(" 大于了？？ is =======");
                                    notifiTimeStr = list[0]+" 09";
                                    date = sf.parse(notifiTimeStr.trim());

                                    long secondsPerDay = 1000 * 60 * 60 * 24;
                                    long now = date.getTime() + secondsPerDay;
                                    notifiTimeStr = sf.format(now);
                                    date = sf.parse(notifiTimeStr.trim());
                                }else {
                                    // Before hour 21 the reminder is one hour later on the same
                                    // day: hour 14 becomes 15.
                                    notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                                    date = sf.parse(notifiTimeStr.trim());
                                }
                            } catch (ParseException e) {}
                        }else {
                            // No earlier reminder is stored, so the same hour rule starts from the
                            // current time.
                            try {
                                long when = System.currentTimeMillis();
                                notifiTimeStr = sf.format(when);
                                String[] list = notifiTimeStr.split(" ");
                                if (Integer.parseInt(list[1]) >= 21){
                                    notifiTimeStr = list[0]+" 09";
                                    date = sf.parse(notifiTimeStr.trim());
                                    long secondsPerDay = 1000 * 60 * 60 * 24;
                                    long now = date.getTime() + secondsPerDay;
                                    notifiTimeStr = sf.format(now);
                                    date = sf.parse(notifiTimeStr.trim());
                                }else {
                                    notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                                    date = sf.parse(notifiTimeStr.trim());
                                }
                            } catch (ParseException e) {}
                        }
                        System.out.println("notifiTimeStr is ======="+notifiTimeStr);

                        db = getWritableDatabase();
                        // Stores the chosen reminder time in epoch milliseconds on this word,
                        // which makes it the new MAX for the next calculation.
                        db.execSQL("UPDATE Word SET NotifiTime = ? WHERE Id = ?", new Object[] {date.getTime(),word.getWordId()});
                        Date nowDate = new Date();
                        // A reminder that already lies in the past, such as one derived from an
                        // old NotifiTime, is stored but not scheduled.
                        if (nowDate.getTime() < date.getTime()){
                            setNotification(true,context,date,word);
                        }
                    }
                }
            } else{

                // The word was missed earlier: IsFirst is cleared and TestLevel is rewritten with
                // the same level, so the word stays where it was.
                db.execSQL("UPDATE Exam SET IsFirst = ?,TestLevel=? WHERE Id = ?", new Object[] {0,testLevel,word.getWordId()});
            }
        }
        cursor.close();
        db.close();

        return true;
    }

    /**
     * Records a correct review. A clean answer (IsFirst 0) moves the word to testLevel + 1,
     * restamps it and zeroes CurveLevel, and Word.TestLevel follows. After an earlier miss, levels
     * 4, 6 and 8 still advance, while other levels only clear IsFirst and keep their old
     * timeStamp, so the word stays due. Level 8 becomes 9, which no review query picks up.
     */
    public void memoryCurveIsTrue(Word word,int testLevel){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE Id = ? ORDER BY Id",new String[]{""+word.getWordId()});
        while(cursor.moveToNext()) {
            System.out.println("cursor.getInt(8) is "+cursor.getInt(8));
            if (cursor.getInt(8) != 0){
                // Levels other than 4, 6 and 8 keep their level and timeStamp after a miss, so the
                // word comes straight back into the due list.
                if (testLevel != 4 && testLevel != 6 && testLevel != 8){
                    db.execSQL("UPDATE MemoryCurve SET IsFirst = ?,TestLevel=? WHERE Id = ?", new Object[] {0,testLevel,word.getWordId()});
                    db.execSQL("UPDATE Word SET TestLevel=? WHERE Id = ?", new Object[] {testLevel,word.getWordId()});
                }else{
                    // Restamping with the current time restarts the wait for the new level; for
                    // example level 4 becomes 5 and is due again one day later.
                    String timeSp = ""+System.currentTimeMillis();
                    db.execSQL("UPDATE MemoryCurve SET IsFirst = ?,TestLevel=?,timeStamp=?,CurveLevel=? WHERE Id = ?", new Object[] {0,testLevel+1,timeSp,0,word.getWordId()});
                    db.execSQL("UPDATE Word SET TestLevel=? WHERE Id = ?", new Object[] {testLevel+1,word.getWordId()});
                }
            } else{
                // Clean answer: for example level 6 becomes 7, and the word is due again seven
                // days from now.
                String timeSp = ""+System.currentTimeMillis();
                db.execSQL("UPDATE MemoryCurve SET IsFirst = ?,TestLevel=?,timeStamp=?,CurveLevel=? WHERE Id = ?", new Object[] {0,testLevel+1,timeSp,0,word.getWordId()});
                db.execSQL("UPDATE Word SET TestLevel=? WHERE Id = ?", new Object[] {testLevel+1,word.getWordId()});
            }
        }
        cursor.close();
        db.close();
    }

    /**
     * Marks one challenge row (Id plus TestLevel) as missed and then schedules the next hourly
     * reminder. Unlike testIsWrong, it does not check Setting.LearnCall first.
     */
    public void challengeIsWrong(Word word,int testLevel,Context context){

        SQLiteDatabase db = getWritableDatabase();
        // IsFirst 2 stops challengeIsTrue from advancing this row on a later correct answer until
        // that answer clears it; WrongCount is set to 1, not incremented.
        db.execSQL("UPDATE Challenge SET IsFirst = ? ,WrongCount=1 WHERE Id = ? AND TestLevel=?", new Object[] {2,word.getWordId(), testLevel});

        db = getReadableDatabase();
        // Same reminder calculation as in testIsTrue: one hour after the latest stored NotifiTime,
        // or the next day at 09 from hour 21 on.
        Cursor cursor = db.rawQuery("SELECT MAX(NotifiTime) FROM Word",null);
        String notifiTimeStr = "";
        while(cursor.moveToNext()){
            notifiTimeStr = cursor.getString(0);
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH");
        Date date = new Date();
        if ((!notifiTimeStr.equals("")) && (notifiTimeStr != "") ){
            System.out.println(" 这里 is =======");
            try {
                notifiTimeStr = sf.format(Long.parseLong(notifiTimeStr));
                String[] list = notifiTimeStr.split(" ");
                System.out.println(" 这里来notifiTimeStr is ======="+Integer.parseInt(list[1]));
                if (Integer.parseInt(list[1]) >= 21){
                    System.out.println(" 大于了？？ is =======");
                    notifiTimeStr = list[0]+" 09";
                    date = sf.parse(notifiTimeStr.trim());

                    long secondsPerDay = 1000 * 60 * 60 * 24;
                    long now = date.getTime() + secondsPerDay;
                    notifiTimeStr = sf.format(now);
                    date = sf.parse(notifiTimeStr.trim());
                }else {
                    notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                    date = sf.parse(notifiTimeStr.trim());
                }
            } catch (ParseException e) {}
        }else {
            try {
                long when = System.currentTimeMillis();
                notifiTimeStr = sf.format(when);
                String[] list = notifiTimeStr.split(" ");
                if (Integer.parseInt(list[1]) >= 21){
                    notifiTimeStr = list[0]+" 09";
                    date = sf.parse(notifiTimeStr.trim());
                    long secondsPerDay = 1000 * 60 * 60 * 24;
                    long now = date.getTime() + secondsPerDay;
                    notifiTimeStr = sf.format(now);
                    date = sf.parse(notifiTimeStr.trim());
                }else {
                    notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                    date = sf.parse(notifiTimeStr.trim());
                }
            } catch (ParseException e) {}
        }
        System.out.println("notifiTimeStr is ======="+notifiTimeStr);

        db = getWritableDatabase();
        db.execSQL("UPDATE Word SET NotifiTime = ? WHERE Id = ?", new Object[] {date.getTime(),word.getWordId()});
        Date nowDate = new Date();
        if (nowDate.getTime() < date.getTime()){
            setNotification(true,context,date,word);
        }
        cursor.close();
        db.close();
    }

    /**
     * Records a wrong Exam answer by setting IsFirst to 2 and adding 1 to WrongCount. If
     * Setting.LearnCall is 1, it then schedules the next hourly reminder with the same rule as
     * testIsTrue.
     */
    public void testIsWrong(Word word,int testLevel,Context context){

        SQLiteDatabase db = getWritableDatabase();
        // The subquery reads the current WrongCount of this Id, so a row at 2 becomes 3.
        db.execSQL("UPDATE Exam SET IsFirst = ? ,WrongCount=(SELECT WrongCount FROM Exam WHERE Id = ?)+1 WHERE Id = ?", new Object[] {2,word.getWordId(), word.getWordId()});

        int count = 0;
        Cursor cursor = db.rawQuery("SELECT * FROM Setting WHERE  Id=1",null);

        while(cursor.moveToNext()) {
            count = cursor.getInt(1);
        }

        System.out.println("Setting count is "+count);
        // Column 1 of Setting is LearnCall; with 0 the wrong answer is recorded but no reminder is
        // set.
        if (count == 1){
            cursor = db.rawQuery("SELECT MAX(NotifiTime) FROM Word",null);
            String notifiTimeStr = "";
            while(cursor.moveToNext()){
                notifiTimeStr = cursor.getString(0);
            }
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH");
            Date date = new Date();
            if ((!notifiTimeStr.equals("")) && (notifiTimeStr != "") ){
                System.out.println(" 这里 is =======");
                try {
                    notifiTimeStr = sf.format(Long.parseLong(notifiTimeStr));
                    String[] list = notifiTimeStr.split(" ");
                    System.out.println(" 这里来notifiTimeStr is ======="+Integer.parseInt(list[1]));
                    if (Integer.parseInt(list[1]) >= 21){
                        System.out.println(" 大于了？？ is =======");
                        notifiTimeStr = list[0]+" 09";
                        date = sf.parse(notifiTimeStr.trim());

                        long secondsPerDay = 1000 * 60 * 60 * 24;
                        long now = date.getTime() + secondsPerDay;
                        notifiTimeStr = sf.format(now);
                        date = sf.parse(notifiTimeStr.trim());
                    }else {
                        notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                        date = sf.parse(notifiTimeStr.trim());
                    }
                } catch (ParseException e) {}
            }else {
                try {
                    long when = System.currentTimeMillis();
                    notifiTimeStr = sf.format(when);
                    String[] list = notifiTimeStr.split(" ");
                    if (Integer.parseInt(list[1]) >= 21){
                        notifiTimeStr = list[0]+" 09";
                        date = sf.parse(notifiTimeStr.trim());
                        long secondsPerDay = 1000 * 60 * 60 * 24;
                        long now = date.getTime() + secondsPerDay;
                        notifiTimeStr = sf.format(now);
                        date = sf.parse(notifiTimeStr.trim());
                    }else {
                        notifiTimeStr = list[0]+" "+(Integer.parseInt(list[1])+1);
                        date = sf.parse(notifiTimeStr.trim());
                    }
                } catch (ParseException e) {}
            }
            System.out.println("notifiTimeStr is ======="+notifiTimeStr);

            db = getWritableDatabase();
            db.execSQL("UPDATE Word SET NotifiTime = ? WHERE Id = ?", new Object[] {date.getTime(),word.getWordId()});
            Date nowDate = new Date();
            if (nowDate.getTime() < date.getTime()){
                setNotification(true,context,date,word);
            }
        }
        cursor.close();
        db.close();
    }

    /**
     * Picks the words a reminder can draw on. With MemoryCurve empty for every book, it returns
     * the learned image words of the current book; otherwise it returns the current book's
     * MemoryCurve rows. If that yields nothing, it falls back to the current book's Exam rows.
     */
    public ArrayList selectNotificationWord(){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM MemoryCurve ",null);
        int count = 0;
        ArrayList wordsArray = new ArrayList();
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }

        // The emptiness test counts MemoryCurve over all books, while the rows read afterwards are
        // limited to the current book.
        if (count == 0){
            //填充学了 没背的单词
            cursor = db.rawQuery("SELECT * FROM Word WHERE BookId = ? and HaveImage = 2 and IsLearn = 1",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
            while(cursor.moveToNext()) {

                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                        cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                        cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                        0,0,
                        0,"0",cursor.getString(6));

                wordsArray.add(word);

            }
        }else {
            cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE BookId = ? ",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
            while(cursor.moveToNext()) {
                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                        cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                        cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                        0,0,
                        0,"0",cursor.getString(6));
                wordsArray.add(word);

            }
        }
        // Exam rows are read only when neither earlier query produced a word.
        if (wordsArray.size() < 1){
            cursor = db.rawQuery("SELECT * FROM Exam WHERE BookId = ? ",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
            while(cursor.moveToNext()) {

                Word word = new Word(cursor.getInt(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getInt(17),
                        cursor.getInt(15),cursor.getInt(12),cursor.getInt(13),
                        cursor.getInt(14),cursor.getInt(14),cursor.getInt(14),
                        cursor.getInt(9),cursor.getInt(9),
                        0,"0",cursor.getString(6));
                wordsArray.add(word);

            }
        }
        cursor.close();
        db.close();
        return wordsArray;
    }

    /**
     * Records a wrong review: IsFirst becomes 2 and WrongCount rises by one on the curve row.
     * Word.WrongCount is then set from the curve count.
     */
    public void memoryCurveIsWrong(Word word,int testLevel){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE MemoryCurve SET IsFirst = ? ,WrongCount=(SELECT WrongCount FROM MemoryCurve WHERE Id = ?)+1 WHERE Id = ?", new Object[] {2,word.getWordId(), word.getWordId()});
        // Runs after the MemoryCurve update, so it reads the already-raised count: a curve count
        // going from 2 to 3 gives Word a WrongCount of 4.
        db.execSQL("UPDATE Word SET WrongCount=(SELECT WrongCount FROM MemoryCurve WHERE Id = ?)+1 WHERE Id = ?", new Object[] {word.getWordId(), word.getWordId()});
        db.close();
    }

    /**
     * Returns the letters for the language in the Language row as separate strings: "a,b,c" gives
     * [a, b, c]. Without a matching Letter row the empty string splits into a single empty
     * element.
     */
    public ArrayList selectLetters(){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Letter WHERE languageName=?",new String[]{""+selectLanguageWithOutDB(db)});
        String lettersStr = "";
        while(cursor.moveToNext()){
            lettersStr = cursor.getString(1);
        }
        System.out.println("lettersStr is "+lettersStr);
        String[] strs = lettersStr.split(",");
        ArrayList array = new ArrayList();
        for (int i = 0; i < strs.length; i++) {
            array.add(strs[i]);
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Returns the Language row's name, or "fra" when the row is missing.
     */
    public String selectLanguage(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Language WHERE Id=1",null);
        String languageName = "fra";
        while(cursor.moveToNext()){
            languageName = cursor.getString(1);
        }
        cursor.close();
        db.close();

        return languageName;

    }

    /**
     * Changes the current language; books added later record it, and selectLetters uses it to
     * choose the Letter row.
     */
    public void updateLanguage(String LanguageName){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Language SET LanguageName= ? WHERE Id=1 ", new Object[] {LanguageName});
        db.close();
    }

    /**
     * Same lookup on the caller's handle; it closes its own cursor but leaves the handle open for
     * the caller.
     */
    public String selectLanguageWithOutDB(SQLiteDatabase db){

        Cursor cursor = db.rawQuery("SELECT * FROM Language WHERE Id=1",null);
        String languageName = "fra";
        while(cursor.moveToNext()){
            languageName = cursor.getString(1);
        }
        cursor.close();
        return languageName;

    }

    /**
     * Returns the LanguageName stored on the current book, or "fra" when that book has no row.
     */
    public String selectBookIsLearnLanguage(){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT LanguageName FROM Book WHERE Id=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        String languageName = "fra";
        while(cursor.moveToNext()){
            languageName = cursor.getString(0);
        }
        cursor.close();
        db.close();

        return languageName;

    }

    /**
     * Returns the Book for the NowLearn book id (the last row if duplicated), or null when none
     * exists.
     */
    public Book selectLearningBooksLessons(){

        Book book = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Book WHERE Id=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        while(cursor.moveToNext()){
            book = new Book(cursor.getInt(0),
                    cursor.getString(1),cursor.getString(2),cursor.getString(5),
                    cursor.getString(6),cursor.getInt(3),cursor.getInt(4));
        }
        cursor.close();
        db.close();
        return book;
    }

    /**
     * Lowest Lesson number in Word for the current book; it counts every row, not only image
     * words.
     */
    public int selectLearningBooksMinLessons(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MIN(Lesson) FROM Word WHERE BookId=?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns the number of unlearned image words in a lesson of the current book, so 0 means the
     * lesson is finished. A lesson with no image words returns 1 and is treated as unfinished. For
     * example, 10 words with 3 unlearned returns 3.
     */
    public int selectLessonIsLearned(int lesson){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE HaveImage = 2 and Lesson =? and BookId=?",new String[]{""+lesson,""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        if (count != 0) {
            cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE IsLearn=0 and HaveImage = 2 and Lesson =? and BookId=?",new String[]{""+lesson,""+selectWitchBookToLearnWithoutOpEd(db)});
            count = 0;
            while(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
            cursor.close();
            db.close();
            return count;
        }
        return 1;
    }

    /**
     * Returns every image word of one lesson in the current book, learned or not, with TestLevel
     * passed as the fifteenth argument.
     */
    public ArrayList selectLessonWords(int lesson){
        ArrayList wordListArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Word WHERE BookId=? and Lesson=? and HaveImage=2",new String[]{""+selectWitchBookToLearnWithoutOpEd(db),""+lesson});
        while(cursor.moveToNext()) {
            Word word = new Word(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(15),cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),0,cursor.getInt(9),0,"0",cursor.getString(6));
            wordListArray.add(word);
        }
        cursor.close();
        db.close();
        return wordListArray;
    }

    /**
     * Rebuilds Challenge for one lesson of the current book: the table is emptied, then each image
     * word is inserted three times with TestLevel 0, 1 and 2. It returns the words once each,
     * without the extra copies.
     */
    public ArrayList insertIntoChallenge(int lesson){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("Delete FROM Challenge");
        ArrayList challengeArray = new ArrayList();
        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Word WHERE BookId=? and Lesson=? and HaveImage=2",new String[]{""+selectWitchBookToLearnWithoutOpEd(db),""+lesson});
        while(cursor.moveToNext()) {
            Word word = new Word(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(15),cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),0,0,0,"0",cursor.getString(6));
            System.out.println("word is "+word.toString());
            challengeArray.add(word);
        }
        // The three rows per word are what challengeIsTrue and challengeIsWrong address by Id plus
        // TestLevel; all start with IsFirst 0 and OldExam 0.
        for (int i = 0; i < challengeArray .size();i++){
            Word wordCopy = (Word)challengeArray.get(i);
            db.execSQL("INSERT INTO Challenge (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { wordCopy.getWordId(),wordCopy.getForeignWord(),wordCopy.getChineseWord(),wordCopy.getImagePath(),wordCopy.getSoundPath(),wordCopy.getWordClass(),wordCopy.getYinYang(),"",0,0,0,0,0,0,0,wordCopy.getLesson(),0,wordCopy.getBookId()});
            db.execSQL("INSERT INTO Challenge (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { wordCopy.getWordId(),wordCopy.getForeignWord(),wordCopy.getChineseWord(),wordCopy.getImagePath(),wordCopy.getSoundPath(),wordCopy.getWordClass(),wordCopy.getYinYang(),"",0,1,0,0,0,0,0,wordCopy.getLesson(),0,wordCopy.getBookId()});
            db.execSQL("INSERT INTO Challenge (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { wordCopy.getWordId(),wordCopy.getForeignWord(),wordCopy.getChineseWord(),wordCopy.getImagePath(),wordCopy.getSoundPath(),wordCopy.getWordClass(),wordCopy.getYinYang(),"",0,2,0,0,0,0,0,wordCopy.getLesson(),0,wordCopy.getBookId()});
        }
        cursor.close();
        db.close();
        return challengeArray;
    }

    /**
     * Logs one page visit with a timestamp formatted as "yyyy-MM-dd HH-mm-ss"; selectPage reads
     * the log back and deleteFeedBack clears it.
     */
    public void setFeedBack(String witchPage){
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy-MM-dd HH-mm-ss");
        System.out.println("witchPage is "+witchPage);
        String timeStr = sdf.format(System.currentTimeMillis());
        System.out.println("timeStr is "+timeStr);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT INTO FeedBack (Page,Time) VALUES (?,?)",new Object[]{witchPage,timeStr});
        db.close();

    }

    /**
     * Returns every MemoryCurve row for all books, whatever its due time.
     */
    public ArrayList downloadMemoryCurveWords(){
        ArrayList wordsArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM MemoryCurve",null);
        while(cursor.moveToNext()) {
            Word word = new Word(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getInt(15),cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),0,0,0,"0",cursor.getString(6));
            wordsArray.add(word);
        }
        cursor.close();
        db.close();
        return wordsArray;
    }

    /**
     * Sets LearnCall; the value 1 enables reminder scheduling in testIsTrue and testIsWrong.
     */
    public void settingLearnCall(int number){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Setting SET LearnCall= ? WHERE Id=1", new Object[] {number});
        db.close();
    }

    /**
     * Sets Number on Setting row 1; selectSettings does not return this column.
     */
    public void settingNumber(int number){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Setting SET Number= ? WHERE Id=1", new Object[] {number});
        db.close();
    }

    /**
     * Sets Download; selectSettings returns it at index 1.
     */
    public void settingDownload(int number){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Setting SET Download= ? WHERE Id=1", new Object[] {number});
        db.close();
    }

    /**
     * Sets Syn; selectSettings returns it at index 2.
     */
    public void settingSyn(int number){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Setting SET Syn= ?  WHERE Id=1", new Object[] {number});
        db.close();
    }

    /**
     * For each Exam row, marks the Word learned and copies the exam's WrongCount into Word. Rows
     * not at level 3 then get OldExam set to 1. The updates run on the same handle while the Exam
     * cursor is open.
     */
    public void deleteExamAllFinishedWord(){
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Exam",null);
        while(cursor.moveToNext()){
            // Column 13 of Exam is WrongCount and column 0 is Id; both are bound as strings.
            db.execSQL("UPDATE Word SET IsLearn = ?,WrongCount = ? WHERE Id = ?", new Object[]{1,cursor.getString(13),cursor.getString(0)});
            db.execSQL("UPDATE Exam SET OldExam = ? WHERE Id = ? and TestLevel!=3", new Object[]{1,cursor.getString(0)});
        }
        cursor.close();
        db.close();

    }

    /**
     * Suggests how many new words to study next, from Exam and the given lesson (counted across
     * all books). Exam rows at level 3 are deleted only after counting. Examples: 10 exam rows
     * with 8 clean and 12 unlearned words give 7 - (10 - 8) = 5. An empty Exam and a partly
     * learned lesson give 7. Six exam rows with 4 clean give 4. When unlearned words do not exceed
     * the clean count, the unlearned count is returned.
     */
    public int whenExamfinishSelectNewWord(String lesson){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Exam",null);
        newExamsum = 0;
        while(cursor.moveToNext()){
            newExamsum = cursor.getInt(0);
        }
        cursor = db.rawQuery("SELECT COUNT(*) FROM Exam WHERE WrongCount < 1",null);
        canStudyCount = 0;
        while(cursor.moveToNext()){
            canStudyCount = cursor.getInt(0);
        }

        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE IsLearn = 0 and Lesson = ? and HaveImage = 2",new String[]{""+lesson});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE Lesson = ? and HaveImage = 2",new String[]{""+lesson});
        int sum = 0;
        while(cursor.moveToNext()){
            sum = cursor.getInt(0);
        }
        db = getWritableDatabase();
        // The counts above still include level-3 rows; the deletion only affects later calls.
        db.execSQL("Delete FROM Exam WHERE TestLevel=3");
        if (count > canStudyCount){
            if (canStudyCount == 0){
                // No clean exam rows and nothing in the lesson learned yet: returns 0.
                if (sum == count){
                    cursor.close();
                    db.close();
                    return canStudyCount;
                }else {
                    if (newExamsum == 0 && canStudyCount == 0){
                        cursor.close();
                        db.close();

                        return 7;
                    }else {
                        cursor.close();
                        db.close();
                        return 1;
                    }

                }
            }else {
                // Every exam row is clean, so a full set of 7 is offered.
                if (newExamsum == canStudyCount){
                    cursor.close();
                    db.close();
                    return 7;
                }else {
                    cursor.close();
                    db.close();
                    if (canStudyCount >= 7){
                        // Each exam row with a wrong answer takes one place from the seven: 2
                        // wrong rows leave 5.
                        return 7 - (newExamsum - canStudyCount);
                    }else {
                        return canStudyCount;
                    }
                }
            }
        } else {
            // Both branches return the unlearned count, so with few words left the whole remainder
            // of the lesson is offered.
            if (count > 3){
                cursor.close();
                db.close();
                return count;
            }else {
                cursor.close();
                db.close();
                return count;
            }
        }
    }

    /**
     * Writes NextStudyCount for the NowLearn book; selectNextStudyWordCount reads it back.
     */
    public void nextStudyWordCount(int count){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE Book SET NextStudyCount= ? WHERE Id=?", new Object[] {count,selectWitchBookToLearnWithoutOpEd(db)});
        db.close();
    }

    /**
     * Returns the number of User rows with Id 1: 0 before createUser and 1 after it.
     */
    public int selectUserIsLogin(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM User WHERE Id = 1",null);
        int count = 0;
        while(cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns LearnBookId (column 2) of the Id 1 user; createUser stores the firstLogin value
     * there and userIsNotFirstLogin overwrites it with a book id.
     */
    public int selectUserIsFirstLogin(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM User WHERE Id = 1",null);
        int count = 0;
        while(cursor.moveToNext()) {
            count = cursor.getInt(2);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Stores the book's id in LearnBookId of the Id 1 user, the value selectUserIsFirstLogin
     * returns.
     */
    public void userIsNotFirstLogin(Book book){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE User SET LearnBookId= ? WHERE Id=1", new Object[] {book.getBookId()});
        db.close();
    }

    /**
     * Returns every Book row and then one extra Book whose fields are all 1000 or "1000", so the
     * list always has one more entry than the table.
     */
    public ArrayList selectAllBooksInfo(){

        ArrayList booksInfoArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Book",null);
        while(cursor.moveToNext()) {
            Book book = new Book(cursor.getInt(0),
                    cursor.getString(1),cursor.getString(2),cursor.getString(5),
                    cursor.getString(6),cursor.getInt(3),cursor.getInt(4));

            booksInfoArray.add(book);
        }
        Book book = new Book(1000,"1000","1000","1000","1000",1000,1000);
        booksInfoArray.add(book);
        cursor.close();
        db.close();

        return booksInfoArray;
    }

    /**
     * Returns UserId (column 4) of the Id 1 user as a string, or an empty string when no user
     * exists.
     */
    public String selectUserId(){

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM User WHERE Id = 1",null);
        String userId = "";
        while(cursor.moveToNext()) {
            userId = cursor.getString(4);
        }
        cursor.close();
        db.close();

        return userId;
    }

    /**
     * Rebuilds ChoiceTest as a quiz over the lessons before selectLesson. Starting at the book's
     * lowest lesson, each lesson contributes all its image words when it has at most 15, or 15
     * distinct random ones otherwise. It returns the inserted words; it returns an empty list when
     * selectLesson is below 1 or equals the lowest lesson.
     */
    public ArrayList selectChoiceTestWord(String selectLesson,Book book){

        ArrayList selectChoiceArray = new ArrayList();

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("Delete FROM ChoiceTest");

        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MIN(Lesson) FROM Word WHERE BookId = ? and HaveImage = 2",new String[]{""+book.getBookId()});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }

        // With a lowest lesson of 2 and selectLesson "5", lessons 2, 3 and 4 are loaded. A
        // non-numeric selectLesson makes Integer.parseInt throw NumberFormatException after the
        // table is already cleared.
        if ((Integer.parseInt(selectLesson) -1 >= 0) && ((Integer.parseInt(selectLesson) - count)) != 0){
            for (int i = count; i < Integer.parseInt(selectLesson);i++){
                ArrayList wordTemp = new ArrayList();
                cursor = db.rawQuery("SELECT * FROM Word WHERE BookId = ? and HaveImage = 2 and Lesson = ?",new String[]{""+book.getBookId(),""+i});
                while (cursor.moveToNext()){
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                            cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,0,0,"0",cursor.getString(6));
                    System.out.println("word is "+word.toString());
                    wordTemp.add(word);
                }

                // Small lessons go in whole. Image, sound and class are stored blank, and
                // HaveImage is fixed at 2.
                if (wordTemp.size() <= 15){

                    for (int z = 0; z < wordTemp.size();z++ ){
                        Word word = (Word)wordTemp.get(z);
                        db.execSQL("INSERT INTO ChoiceTest (id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsLearn,TestLevel,RightCount,WrongCount,ReactionTime,Lesson,HaveImage,BookId,NotifiTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),"","","",word.getYinYang(),"",0,0,0,0,0,word.getLesson(),2,word.getBookId(),""});
                        selectChoiceArray.add(wordTemp.get(z));
                    }
                }else {
                    //随机选15个单词
                    for (int j = 0; j < 15;j++){

                        // Each pick removes the chosen word from wordTemp, so the 15 are distinct:
                        // 20 words yield 15 and leave 5 out.
                        Random random = new Random();
                        int x = random.nextInt(wordTemp.size());
                        Word word = (Word)wordTemp.get(x);
                        db.execSQL("INSERT INTO ChoiceTest (id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsLearn,TestLevel,RightCount,WrongCount,ReactionTime,Lesson,HaveImage,BookId,NotifiTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { word.getWordId(),word.getForeignWord(),word.getChineseWord(),"","","",word.getYinYang(),"",0,0,0,0,0,word.getLesson(),2,word.getBookId(),""});
                        selectChoiceArray.add(word);
                        wordTemp.remove(x);
                    }
                }
            }
            cursor.close();
            db.close();
        }
        return selectChoiceArray;
    }

    /**
     * Same unanswered-row query as selectChoiceTestWord(), built with a simple cursor loop.
     */
    public ArrayList selectChoiceTestWord1(){
        ArrayList selectChoiceArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ChoiceTest WHERE RightCount<1  and WrongCount<1",null);
        while (cursor.moveToNext()){
            Word word = new Word(cursor.getInt(0),
                    cursor.getString(1),cursor.getString(2),cursor.getString(3),
                    cursor.getString(4),cursor.getString(5),cursor.getInt(15),
                    cursor.getInt(13),cursor.getInt(10),cursor.getInt(11),
                    cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                    0,0,0,"0",cursor.getString(6));
            System.out.println("word is "+word.toString());
            selectChoiceArray.add(word);
        }
        cursor.close();
        db.close();
        return selectChoiceArray;
    }

    /**
     * Returns the first ChoiceTest lesson, from lowest to highest, with more than one wrong
     * answer, or the highest lesson plus 1 when none has. Wrong counts of 1, 3 and 0 for lessons 1
     * to 3 give 2; all below 2 give 4.
     */
    public int choiceTestWitchLessonIsStudy(){
        ArrayList selectChoiceArray = new ArrayList();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT MAX(Lesson) FROM ChoiceTest",null);
        int maxLesson = 0;
        while (cursor.moveToNext()) {
            maxLesson = cursor.getInt(0);
        }

        cursor = db.rawQuery("SELECT MIN(Lesson) FROM ChoiceTest",null);
        int minLesson = 0;
        while (cursor.moveToNext()) {
            minLesson = cursor.getInt(0);
        }

        for (int i = minLesson; i <= maxLesson; i++){
            cursor = db.rawQuery("SELECT COUNT(*) FROM ChoiceTest WHERE WrongCount = 1 and Lesson = ?",new String[]{""+i});
            int count = 0;
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

            // A single wrong answer is tolerated; two or more mark this lesson as the place to
            // start.
            if (count > 1){
                return i;
            }else {
                continue;
            }
        }
        cursor.close();
        db.close();
        return maxLesson + 1;
    }

    /**
     * Marks every ChoiceTest row with this Id as answered correctly, removing it from the
     * unanswered queries.
     */
    public void choiceTestRight(Word word){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE ChoiceTest SET RightCount = 1 WHERE Id= ? ", new Object[] {word.getWordId()});
        db.close();
    }

    /**
     * Marks the word as missed; choiceTestWitchLessonIsStudy counts these flags per lesson.
     */
    public void choiceTestWrong(Word word){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE ChoiceTest SET WrongCount = 1 WHERE Id= ?", new Object[] {word.getWordId()});
        db.close();
    }

    /**
     * Treats every image word of the current book in lessons below the given one as learned and
     * clears the placement quiz.
     */
    public void updateToLearnLessonWord(int lesson){

        SQLiteDatabase db = getWritableDatabase();
        // TestLevel 9 lies above the 4 to 8 range that the review schedule handles.
        db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=9 WHERE BookId = ? and Lesson < ? and HaveImage = 2", new Object[] {selectWitchBookToLearnWithoutOpEd(db),lesson});
        db.execSQL("Delete FROM ChoiceTest");
        db.close();
    }

    /**
     * Clears both answer flags on every ChoiceTest row so the same quiz can be taken again.
     */
    public void choiceTestBackZero(){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE ChoiceTest SET RightCount=0,WrongCount=0 ");
        db.close();

    }

    /**
     * Diagnostic only: prints the number of Book rows and returns nothing.
     */
    public void selectBookTest(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Book",new String[]{});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        System.out.println("book is "+count);

        cursor.close();
        db.close();
    }

    /**
     * Diagnostic only: prints the number of NowLearn rows.
     */
    public void selectNowLearnTest(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM NowLearn",new String[]{});
        int count = 0;
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        System.out.println("NowLearn is "+count);

        cursor.close();
        db.close();
    }

    /**
     * Reads column 0 of the last Letter row, which is its Id, and splits that on commas.
     */
    public ArrayList selectLettersTest(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Letter ",null);
        String lettersStr = "";
        while(cursor.moveToNext()){
            lettersStr = cursor.getString(0);
        }
        System.out.println("lettersStr is "+lettersStr);
        String[] strs = lettersStr.split(",");
        ArrayList array = new ArrayList();
        for (int i = 0; i < strs.length; i++) {
            array.add(strs[i]);
        }

        cursor.close();
        db.close();
        return array;
    }

    /**
     * Highest Lesson in Word for the given book, counting every row; 0 when the book has none.
     */
    public int selectLearningBooksMaxLessonsWhitBookId(int bookId){
        SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("SELECT MAX(Lesson) FROM Word WHERE BookId=?",new String[]{""+bookId});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Lowest Lesson in Word for the given book, counting every row.
     */
    public int selectLearningBooksMinLessonsWhitBookId(int bookId){
        SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("SELECT MIN(Lesson) FROM Word WHERE BookId=?",new String[]{""+bookId});
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Removes the user and the study data (Book, Word, Exam, MemoryCurve). Setting, NowLearn,
     * Language, Letter, FeedBack, Challenge, ChoiceTest and the WordDown database keep their rows.
     */
    public void deleteUser(Context context){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("Delete FROM User");
        db.execSQL("Delete FROM Book");
        db.execSQL("Delete FROM Word");
        db.execSQL("Delete FROM Exam");
        db.execSQL("Delete FROM MemoryCurve");

        db.close();
    }

    /**
     * Empties the page-visit log once it has been read with selectPage.
     */
    public void deleteFeedBack(){

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("Delete FROM FeedBack");
        db.close();

    }

    /**
     * Serialises the current book's progress for sync as "id,testLevel,wrongCount,time:" strings.
     * Exam rows use 0 as the time, for example Id 12 at level 1 with 2 misses gives "12,1,2,0:".
     * MemoryCurve rows with CurveLevel 0 send their timeStamp.
     */
    public ArrayList selectSynWord(){
        SQLiteDatabase db = getReadableDatabase();

        ArrayList synArray = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT * FROM Exam WHERE BookId = ? ORDER BY Id",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        while(cursor.moveToNext()) {
            String str = cursor.getInt(0)+","+cursor.getInt(9)+","+cursor.getInt(13)+","+"0"+":";
            synArray.add(str);
        }
        cursor.close();
        // Only curve rows with CurveLevel 0 are sent; memoryCurveIsTrue sets that value whenever
        // it restamps a row.
        cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE CurveLevel = 0 AND BookId = ?",new String[]{""+selectWitchBookToLearnWithoutOpEd(db)});
        while(cursor.moveToNext()) {
            String str = cursor.getInt(0)+","+cursor.getInt(9)+","+cursor.getInt(13)+","+cursor.getString(17)+":";
            synArray.add(str);
        }
        cursor.close();
        db.close();
        return synArray;
    }

    /**
     * Serialises the FeedBack log as "page,time:" strings, one per row.
     */
    public ArrayList selectPage(){
        SQLiteDatabase db = getReadableDatabase();

        ArrayList pageArray = new ArrayList();
        Cursor cursor = db.rawQuery("SELECT * FROM FeedBack",null);
        while(cursor.moveToNext()) {
            String str = cursor.getString(0)+","+cursor.getString(1)+":";
            pageArray.add(str);
        }
        cursor.close();
        db.close();
        return pageArray;
    }

    /**
     * Applies one sync record to the current book and always returns true. A memoryCurveTime of
     * "0" puts the word in Exam at the server's testLevel; any other value puts it in MemoryCurve
     * with that time. Either way Word is marked learned at that level. Inserts copy text from the
     * word's Word row, so a word absent from the current book is not inserted.
     */
    public boolean setSynWordNew(JSONObject jsonObject2){

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;

        int nowLearnBookId = selectWitchBookToLearnWithoutOpEd(db);

        try{
            System.out.println("jsonObject2.getString(id) is "+jsonObject2.getString("wordId")+"   "+jsonObject2.getString("memoryCurveTime")+"   "+jsonObject2.getString("bookId"));
            // The string "0" matches the time field that selectSynWord sends for Exam rows.
            if (jsonObject2.getString("memoryCurveTime").equals("0")){

                int count = 0;
                cursor = db.rawQuery("SELECT COUNT(*) FROM Exam WHERE Id=? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                while(cursor.moveToNext()){
                    count = cursor.getInt(0);
                }
                cursor.close();

                if (count == 0){
                    cursor = db.rawQuery("SELECT * FROM Word WHERE Id = ? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                    while(cursor.moveToNext()) {
                        System.out.println("insert exam");
                        System.out.println("jsonObject2.getInt(testLevel)"+jsonObject2.getInt("testLevel"));

                        // The Exam row copies text, Lesson (13) and BookId (15) from Word, while
                        // TestLevel comes from the server.
                        db.execSQL("INSERT INTO Exam (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { jsonObject2.getInt("wordId"),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),"",0,jsonObject2.getInt("testLevel"),0,0,0,0,0,cursor.getInt(13),0,cursor.getInt(15)});
                        db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});

                    }
                    cursor.close();
                }else {
                    // Existing rows are matched by Id only, so every Exam row with this Id takes
                    // the server level, whichever book it belongs to.
                    db.execSQL("UPDATE Exam SET TestLevel = ? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                    db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                }

            } else {
                int count = 0;
                cursor = db.rawQuery("SELECT COUNT(*) FROM MemoryCurve WHERE Id=? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                System.out.println("MemoryCurve count is"+count);
                cursor.close();

                if (count == 0){
                    cursor = db.rawQuery("SELECT * FROM Word WHERE Id = ? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                    while(cursor.moveToNext()) {

                        String timeSp = ""+System.currentTimeMillis();
                        System.out.println("insert MemoryCurve "+cursor.getInt(15));
                        System.out.println("timeSp is "+timeSp+"jsonObject2.getString(\"memoryCurveTime\")+\"000\" is "+jsonObject2.getString("memoryCurveTime")+"000");
                        // Appending "000" turns the server's seconds into the milliseconds that
                        // the due checks compare: "12345" becomes "12345000".
                        db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] { jsonObject2.getInt("wordId"),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),"",0,jsonObject2.getInt("testLevel"),0,0,0,0,0,cursor.getInt(13),0,jsonObject2.getString("memoryCurveTime")+"000",cursor.getInt(15)});
                        db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});

                    }
                    cursor.close();
                }else {
                    // Refreshes both the level and the time, so the review interval counts from
                    // the server's time, not from now.
                    db.execSQL("UPDATE MemoryCurve SET TestLevel = ?,timeStamp=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getString("memoryCurveTime")+"000",jsonObject2.getInt("wordId")});
                    db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }finally{
            cursor.close();
        }
        db.close();
        return true;
    }

    public void deleteExam(){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("Delete FROM Exam");
        db.close();
    }

    /**
     * Replaces local progress with a server list: all Exam rows are deleted first. Each record is
     * then applied with the same rules as setSynWordNew, and MemoryCurve rows not named in the
     * list are kept. A record missing a key throws JSONException, which is printed, and the loop
     * continues with the next record. It always returns true.
     */
    public boolean setSynWord(JSONArray itemArray){

        SQLiteDatabase db = getWritableDatabase();
        // Clearing Exam before the loop means the existence check below finds nothing unless the
        // list repeats an Id.
        db.execSQL("Delete FROM Exam");
        db.close();

        db = getReadableDatabase();

        Cursor cursor = null;

        // Read once before the loop, so every record is matched against the same current book.
        int nowLearnBookId = selectWitchBookToLearnWithoutOpEd(db);

        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject jsonObject2 = (JSONObject) itemArray.opt(i);
            try{
                System.out.println("jsonObject2.getString(id) is "+jsonObject2.getString("wordId")+"   "+jsonObject2.getString("memoryCurveTime")+"   "+jsonObject2.getString("bookId"));
                // Each record is an Exam entry when memoryCurveTime is "0" and a MemoryCurve entry
                // otherwise.
                if (jsonObject2.getString("memoryCurveTime").equals("0")){

                    int count = 0;
                    cursor = db.rawQuery("SELECT COUNT(*) FROM Exam WHERE Id=? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                    while(cursor.moveToNext()){
                        count = cursor.getInt(0);
                    }
                    cursor.close();

                    if (count == 0){
                        cursor = db.rawQuery("SELECT * FROM Word WHERE Id = ? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                        while(cursor.moveToNext()) {
                            System.out.println("insert exam");
                            System.out.println("jsonObject2.getInt(testLevel)"+jsonObject2.getInt("testLevel"));

                            db.execSQL("INSERT INTO Exam (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[] { jsonObject2.getInt("wordId"),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),"",0,jsonObject2.getInt("testLevel"),0,0,0,0,0,cursor.getInt(13),0,cursor.getInt(15)});
                            db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});

                        }
                        cursor.close();
                    }else {
                        db.execSQL("UPDATE Exam SET TestLevel = ? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                        db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                    }

                } else {
                    int count = 0;
                    cursor = db.rawQuery("SELECT COUNT(*) FROM MemoryCurve WHERE Id=? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                    while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                    }
                    System.out.println("MemoryCurve count is"+count);
                    cursor.close();

                    if (count == 0){
                        cursor = db.rawQuery("SELECT * FROM Word WHERE Id = ? and BookId = ?",new String[]{jsonObject2.getString("wordId"),""+nowLearnBookId});
                        while(cursor.moveToNext()) {

                            String timeSp = ""+System.currentTimeMillis();
                            System.out.println("insert MemoryCurve "+cursor.getInt(15));
                            System.out.println("timeSp is "+timeSp+"jsonObject2.getString(\"memoryCurveTime\")+\"000\" is "+jsonObject2.getString("memoryCurveTime")+"000");
                            db.execSQL("INSERT INTO MemoryCurve (Id,ForeignWord,ChineseWord,ImagePath,SoundPath,WordClass,YinYang,Thesaurus,IsFirst,TestLevel,CurveLevel,CurveTime,RightCount,WrongCount,ReactionTime,Lesson,OldExam,timeStamp,BookId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[] { jsonObject2.getInt("wordId"),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),"",0,jsonObject2.getInt("testLevel"),0,0,0,0,0,cursor.getInt(13),0,jsonObject2.getString("memoryCurveTime")+"000",cursor.getInt(15)});
                            db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});

                        }
                        cursor.close();
                    }else {
                        // The timeStamp is rewritten with the server value plus "000", the same
                        // millisecond conversion as the insert branch.
                        db.execSQL("UPDATE MemoryCurve SET TestLevel = ?,timeStamp=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getString("memoryCurveTime")+"000",jsonObject2.getInt("wordId")});
                        db.execSQL("UPDATE Word SET IsLearn = 1,TestLevel=? WHERE Id = ?", new Object[] {jsonObject2.getInt("testLevel"),jsonObject2.getInt("wordId")});
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }finally{
                cursor.close();
            }
        }
        db.close();
        return true;
    }

    /**
     * Schedules, or with b false cancels, a broadcast to MyReceiver at the given time. The alarm
     * uses RTC_WAKEUP, so it fires by wall-clock time and can wake the device.
     */
    private void setNotification(boolean b,Context context,Date date, Word word) {
        AlarmManager am = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);

        // The request code is the time divided by 100,000. Reminder times fall on whole hours, so
        // each hour gets its own code and codes for neighbouring hours differ by 36. Scheduling
        // the same hour again yields an equal PendingIntent, and set then replaces that alarm
        // instead of adding one.
        PendingIntent pi= PendingIntent.getBroadcast(context, (int)(date.getTime()/100000), new Intent(context, MyReceiver.class), 0);
        if(b){
            am.set(AlarmManager.RTC_WAKEUP,date.getTime(), pi);
        }else{
            am.cancel(pi);
        }
    }

    /**
     * Counts the learned image words in one lesson of the current book; with selectLessonIsLearned
     * this gives a lesson's learned and remaining words.
     */
    public int selectWordIsLearnedNum(int lesson){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Word WHERE IsLearn=1 and HaveImage = 2 and Lesson =? and BookId=?",new String[]{""+lesson,""+selectWitchBookToLearnWithoutOpEd(db)});
        int count = 0;
        while(cursor.moveToNext()){
            count = cursor.getInt(0);
        }

        cursor.close();
        db.close();
        return count;
    }

    /**
     * Same due-review selection as selectMemoryCurveWord() for an explicit book id instead of the
     * NowLearn book.
     */
    public ArrayList selectMemoryCurveWord(int bookId){

        ArrayList selectMemoryCurveWordArray = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM MemoryCurve WHERE BookId=?",new String[]{""+bookId});
        String timeSp = ""+System.currentTimeMillis();
        while(cursor.moveToNext()) {
            System.out.println("cursor is testLevet==="+cursor.getInt(9));
            if (cursor.getInt(9) == 4){
                // The same thresholds apply: 300,000 ms for level 4, then 1, 4, 7 and 15 days for
                // levels 5 to 8.
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >= 5 * 60 * 1000){
                    System.out.println("大于了");

                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 5){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 6){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  4 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 7){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  7 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }else if (cursor.getInt(9) == 8){
                if (Long.parseLong(timeSp) - Long.parseLong(cursor.getString(17)) >=  15 * 24 * 60 * 60 * 1000){
                    System.out.println("大于了");
                    Word word = new Word(cursor.getInt(0),
                            cursor.getString(1),cursor.getString(2),cursor.getString(3),
                            cursor.getString(4),cursor.getString(5),cursor.getInt(18),
                            cursor.getInt(15),cursor.getInt(10),cursor.getInt(11),
                            cursor.getInt(12),cursor.getInt(12),cursor.getInt(16),
                            0,cursor.getInt(9),
                            0,"0",cursor.getString(6));
                    selectMemoryCurveWordArray.add(word);
                }

            }
        }
        cursor.close();
        db.close();
        return selectMemoryCurveWordArray;

    }

    /**
     * Applies one server change record to WordDown and Word and always returns true. "Y" in
     * audUpdateStatus or picUpdateStatus resets that flag to 0, which puts the word back into the
     * download queries. "Y" in basicUpdateStatus rewrites the text: code becomes ImagePath and
     * SoundPath, as addWords stores them, and num becomes HaveImage.
     */
    public boolean updateWord(JSONObject jsonObject2,Context context){


        DBDownHelper dbd = new DBDownHelper(context);
        SQLiteDatabase db = dbd.getWritableDatabase();
        // Each update is applied only when its status string is "Y". A missing key throws
        // JSONException, which skips the rest of this block, but the Word update below still runs.
        try{
            if (jsonObject2.getString("audUpdateStatus").equals("Y")){
                db.execSQL("UPDATE WordDown SET SoundDownLoad= ? WHERE Id=?", new Object[] {0,jsonObject2.getInt("id")});
            }
            if (jsonObject2.getString("picUpdateStatus").equals("Y")){
                db.execSQL("UPDATE WordDown SET ImageDownLoad= ? WHERE Id=?", new Object[] {0,jsonObject2.getInt("id")});
            }
            if (jsonObject2.getString("basicUpdateStatus").equals("Y")){

                db.execSQL("UPDATE WordDown SET ForeignWord=?,ChineseWord=?,ImagePath=?,SoundPath=?,WordClass=?,Thesaurus=?,HaveImage=? WHERE Id=?",
                        new Object[] { jsonObject2.getString("name"),jsonObject2.getString("translation"),jsonObject2.getString("code"),jsonObject2.getString("code"),jsonObject2.getString("speech"),"",jsonObject2.getInt("num"),jsonObject2.getInt("id")});
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        db.close();

        // Word lives in this class's own database, so the text changes are repeated here after the
        // WordDown handle is closed; YinYang is updated only on this side.
        db = getWritableDatabase();
        try{
            if (jsonObject2.getString("basicUpdateStatus").equals("Y")){
                db.execSQL("UPDATE Word SET ForeignWord=?,ChineseWord=?,ImagePath=?,SoundPath=?,WordClass=?,YinYang=?,Thesaurus=?,HaveImage=? WHERE Id=?",
                        new Object[] { jsonObject2.getString("name"),jsonObject2.getString("translation"),jsonObject2.getString("code"),jsonObject2.getString("code"),jsonObject2.getString("speech"),jsonObject2.getString("yinyang"),"",jsonObject2.getInt("num"),jsonObject2.getInt("id")});
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        db.close();

        return true;
    }

    /**
     * Restamps the current book's UpdateTime with today's date at literal "00:00:00", the same
     * format addBookToLearn writes and selectBookUpdateTime returns.
     */
    public void updateBookUpdateTimeAfterSyn(){
        SQLiteDatabase db = getReadableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        sdf.applyPattern("yyyy-MM-dd 00:00:00");
        String fixString = sdf.format(System.currentTimeMillis());
        System.out.println("timeStr is "+fixString);
        db.execSQL("UPDATE Book SET UpdateTime = ? WHERE Id = ?", new Object[] {fixString,selectWitchBookToLearnWithoutOpEd(db)});
        db.close();
    }
}
