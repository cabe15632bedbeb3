/*
 * Holds one word record: its foreign and Chinese text, media paths, word class, book and lesson,
 * answer tallies and the numbers used to schedule study. Each field has a getter and a setter, and
 * toString lists every field. The fields are package-private, so classes in this package can also
 * read and write them directly without the accessors. No setter checks its value, so negative ints
 * and null strings are stored just as given.
 */
package com.Pelrilio.pelrilio;

public class Word {
	int wordId;
	String foreignWord;
	String chineseWord;
	String imagePath;
	String soundPath;
	String wordClass;
	int bookId;
	int lesson;
	/**
	 * The class never changes these tallies itself, so callers update them by reading with the
	 * getter and writing back with the setter.
	 */
	int rightCount;
	int wrongCount;
	int timer;
	int repeated;
	int priority;
	int examCount;//拼写周期
	int testLevel;//记忆周期
	int firstRight;
	String examNo;
	String yinYang;
	
	
	/**
	 * The arguments follow field declaration order, and many neighbours share type int or String.
	 * Swapping two of them, such as examCount and testLevel, still compiles and silently stores
	 * each value in the wrong field.
	 */
	public Word(int wordId, String foreignWord, String chineseWord,
			String imagePath, String soundPath, String wordClass, int bookId,
			int lesson, int rightCount, int wrongCount, int timer,
			int repeated, int priority,int examCount,int testLevel,int firstRight,String examNo,String yinYang) {
		super();
		this.wordId = wordId;
		this.foreignWord = foreignWord;
		this.chineseWord = chineseWord;
		this.imagePath = imagePath;
		this.soundPath = soundPath;
		this.wordClass = wordClass;
		this.bookId = bookId;
		this.lesson = lesson;
		this.rightCount = rightCount;
		this.wrongCount = wrongCount;
		this.timer = timer;
		this.repeated = repeated;
		this.priority = priority;
		this.examCount=examCount;
		this.testLevel=testLevel;
		this.firstRight=firstRight;
		this.examNo=examNo;
		this.yinYang=yinYang;
		
	}
	public int getWordId() {
		return wordId;
	}
	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	public String getForeignWord() {
		return foreignWord;
	}
	public void setForeignWord(String foreignWord) {
		this.foreignWord = foreignWord;
	}
	public String getChineseWord() {
		return chineseWord;
	}
	public void setChineseWord(String chineseWord) {
		this.chineseWord = chineseWord;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getSoundPath() {
		return soundPath;
	}
	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}
	public String getWordClass() {
		return wordClass;
	}
	public void setWordClass(String wordClass) {
		this.wordClass = wordClass;
	}
	public int getBookId() {
		return bookId;
	}
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	public int getLesson() {
		return lesson;
	}
	public void setLesson(int lesson) {
		this.lesson = lesson;
	}
	public int getRightCount() {
		return rightCount;
	}
	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;

	}
	public int getWrongCount() {
		return wrongCount;
	}
	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}
	public int getTimer() {

		return timer;
	
	}
	public void setTimer(int timer) {
		this.timer = timer;
	}
	public int getRepeated() {
		return repeated;
	}
	public void setRepeated(int repeated) {
		this.repeated = repeated;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getExamCount() {
		return examCount;
	}
	public void setExamCount(int examCount) {
		this.examCount = examCount;
	}
	public int getTestLevel() {
		return testLevel;
	}
	public void setTestLevel(int testLevel) {
		this.testLevel = testLevel;
	}
	public int getFirstRight() {
		return firstRight;
	}
	public void setFirstRight(int firstRight) {
		this.firstRight = firstRight;
	}
	public String getExamNo() {
		return examNo;
	}
	public void setExamNo(String examNo) {
		this.examNo = examNo;
	}
	public String getYinYang() {
		return yinYang;
	}
	public void setYinYang(String yinYang) {
		this.yinYang = yinYang;
	}
	

	@Override
	public String toString() {
		// Every field is joined as name=value with no escaping, so null strings print as the text
		// null. A comma or bracket inside foreignWord or chineseWord makes the output ambiguous to
		// split.
		return "Word [wordId=" + wordId + ", foreignWord=" + foreignWord
				+ ", chineseWord=" + chineseWord + ", imagePath=" + imagePath
				+ ", soundPath=" + soundPath + ", wordClass=" + wordClass
				+ ", bookId=" + bookId + ", lesson=" + lesson + ", rightCount="
				+ rightCount + ", wrongCount=" + wrongCount + ", timer="
				+ timer + ", repeated=" + repeated + ", priority=" + priority
				+ ", examCount=" + examCount + ", testLevel=" + testLevel
				+ ", firstRight=" + firstRight + ", examNo=" + examNo
				+ ", yinYang=" + yinYang + "]";
	}
	
}
