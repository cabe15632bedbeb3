package com.Pelrilio.pelrilio;

import android.content.Context;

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

    static Book signedInWithSampleBook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.createUser("7", 0, 7, "tester");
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
            dbHelper.addWords(context, new Word(w.getInt("id"), w.getString("name"), w.getString("translation"),
                    w.getString("code"), w.getString("code"), w.getString("type"), book.getBookId(),
                    w.getInt("lession"), 0, 0, 0, w.getInt("num"), 0, 0, 0, 0, w.getString("abbreviation"),
                    w.getString("yinyang")));
        }
        return book;
    }
}
