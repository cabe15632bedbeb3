/*
 * Builds the stored state the tests start from. learningOnThisDevice prepares the device and the
 * ContentServer stub, sets the screen size and page values that the main screen would leave, then
 * calls signedInWithSampleBook. That creates user 7, reads the first book of
 * stubs/server/data.json, registers it as the book being learned and stores each of its words
 * through DBHelper. sql runs one statement on the app's database with a connection it opens and
 * closes.
 */
package com.Pelrilio.pelrilio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.Pelrilio.pelrilio.BO.AppDelegate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

/** A signed-in user learning the stub's sample book, stored as the add-a-book screen stores it. */
final class Fixtures {

    private Fixtures() {
    }

    /**
     * The device and the content server ready, a user learning the sample book, and the screen
     * state that the main screen leaves for the later screens.
     */
    static Book learningOnThisDevice() throws Exception {
        Device.prepare();
        ContentServer.start();
        // 720 by 1280 pixels is the test qualifier's 360 by 640 dp at xhdpi's factor of two.
        AppDelegate.screenWidth = 720;
        AppDelegate.screenHeight = 1280;
        AppDelegate.goToWhichPage = "";
        return signedInWithSampleBook();
    }

    static void sql(String statement) {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL(statement);
        db.close();
    }

    static Book signedInWithSampleBook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(context);
        // User id 7, the key under which the stub's state holds this user.
        dbHelper.createUser("7", 0, 7, "tester");
        // The path is resolved against the working directory.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("books").getJSONObject(0);
        JSONArray words = json.getJSONArray("words");
        Book book = new Book(json.getInt("id"), json.getString("name"), json.getString("chineseName"),
                json.getString("packName"), "" + words.length(), 0, 3);
        dbHelper.addBookToLearn(book);
        dbHelper.updateNowLearnBook(book);
        dbHelper.userIsNotFirstLogin(book);
        for (int i = 0; i < words.length(); i++) {
            JSONObject w = words.getJSONObject(i);
            // The word's code is passed twice, as both its image path and its sound path.
            dbHelper.addWords(context, new Word(w.getInt("id"), w.getString("name"), w.getString("translation"),
                    w.getString("code"), w.getString("code"), w.getString("type"), book.getBookId(),
                    w.getInt("lession"), 0, 0, 0, w.getInt("num"), 0, 0, 0, 0, w.getString("abbreviation"),
                    w.getString("yinyang")));
        }
        return book;
    }
}
