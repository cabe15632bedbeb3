package com.Pelrilio.pelrilio;

/**
 * Plain data holder for one book, built by DBHelper from a Book row. In the add-a-book catalogue
 * path carries the word count and lesson the number of lessons.
 */
public class Book {
	int bookId;
	String foreignName;
	String chineseName;
	String packName;
	String path;
	int downLoad;
	int lesson;

	public Book(int bookId, String foreignName, String chineseName,
			String packName, String path, int downLoad, int lesson) {
		super();
		this.bookId = bookId;
		this.foreignName = foreignName;
		this.chineseName = chineseName;
		this.packName = packName;
		this.path = path;
		this.downLoad = downLoad;
		this.lesson = lesson;
	}
	public int getBookId() {
		return bookId;
	}
	public String getForeignName() {
		return foreignName;
	}
	public String getChineseName() {
		return chineseName;
	}
	public String getPackName() {
		return packName;
	}
	public String getPath() {
		return path;
	}
	public int getDownLoad() {
		return downLoad;
	}
	public int getLesson() {
		return lesson;
	}

	@Override
	public String toString() {
		return "Book [bookId=" + bookId + ", foreignName=" + foreignName
				+ ", chineseName=" + chineseName + ", packName=" + packName
				+ ", path=" + path + ", downLoad=" + downLoad + ", lesson="
				+ lesson + "]";
	}

}
