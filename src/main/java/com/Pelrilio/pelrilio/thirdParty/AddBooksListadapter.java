/*
 * Shows a list of Book objects as rows with a cover image, name, lesson count and word count, and
 * starts the download and sync chain for a book when its row is tapped. A tap records the book in
 * the local database through DBHelper. getWords then downloads and stores the book's words,
 * synBookSyn saves the user–book link on the server, and synWordSyn fetches the user's word data.
 * Each step runs on its own thread and starts the next only after it succeeds. Worker threads
 * report to myHandler, which shows the progress dialog or the start-learning prompt. The fields
 * selectBook, BookId, dbHelper, dialog and progressBar are shared by all these steps, and the
 * progress dialog must exist before progressChange or showIsChoiceLessonAlertView use it.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Pelrilio.pelrilio.BO.AppDelegate;
import com.Pelrilio.pelrilio.Book;
import com.Pelrilio.pelrilio.DBHelper;
import com.Pelrilio.pelrilio.LuxLessonActivity;
import com.Pelrilio.pelrilio.PelrilioActivity;
import com.Pelrilio.pelrilio.R;
import com.Pelrilio.pelrilio.Word;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBooksListadapter extends BaseAdapter {

	/**
	 * Each element is cast to Book when read, so the list must hold only Book objects; getCount
	 * reports its size.
	 */
	private ArrayList list;

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated; the
	 * holder is kept as the row view's tag.
	 */
	class ViewHolder {
		TextView booksViewBookName;
		TextView booksViewWordSum;
		TextView booksViewLearn;
		ImageView img;
		ImageView eimg;
		RelativeLayout booksTouchView;
	}

	/**
	 * Set again on each getView call for a book whose id is not 1000, and read later by the sync
	 * threads and the dialog buttons.
	 */
	private DBHelper dbHelper;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The book last tapped; the download, sync and dialog steps all read this field, so a second
	 * tap before the chain ends replaces it for them.
	 */
	private Book selectBook;
	/**
	 * Assigned by dialog() when MSG_SUCCESS is handled; progressChange adds to it.
	 */
	private ProgressBar progressBar;
	/**
	 * The progress dialog built by dialog(); showIsChoiceLessonAlertView dismisses it before
	 * showing its own prompt.
	 */
	private Dialog dialog;
	/**
	 * Message codes for myHandler: 0 shows the progress dialog, 1 and 2 both show the
	 * start-learning prompt, 3 calls setImage.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;
	private static final int MSG_CHOICE = 2;
    private static final int MSG_IMAGE_OK = 3;
    /**
     * Id of the tapped book, copied at tap time; synBookSyn sends it as entity.bookId.
     */
    private int BookId;

	public AddBooksListadapter(Context context, ArrayList dataList) {

		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = dataList;

	}

	public int getCount() {

		return this.list.size(); // 返回数组的长度
	}

	/**
	 * Returns null here and 0 from getItemId for every position; getView and the click listener
	 * read rows straight from list instead.
	 */
	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	// 书本信息
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when convertView is given, otherwise inflates one and tags it with
		// a new holder.
		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();

			// 获得容器
			convertView = inflater.inflate(R.layout.add_book_list_item, null);

			// 初始化组件
			holder.img = (ImageView) convertView
					.findViewById(R.id.addBooksViewImg);
			holder.eimg = (ImageView) convertView.findViewById(R.id.addBooksViewEImg);
			
			holder.booksViewBookName = (TextView) convertView
					.findViewById(R.id.addBooksViewBookName);
			holder.booksViewWordSum = (TextView) convertView
					.findViewById(R.id.addBooksViewWordSum);
			holder.booksViewLearn = (TextView) convertView
					.findViewById(R.id.addBooksViewLearn);
			holder.booksTouchView = (RelativeLayout) convertView
					.findViewById(R.id.addBooksTouchView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Book book = null;

		book = (Book) (list.get(position));
		
		// Rows for book id 1000 get no text, image or listener, so a recycled view keeps whatever
		// it showed before.
		if (book.getBookId() != 1000) {
			
			dbHelper = new DBHelper(mContext);
			// 查找得到当前书本的单词数
			dbHelper.selectWordNumberWithBookInfo(mContext, book);
			// 单词
			holder.booksViewBookName.setText(((Book) (list.get(position)))
					.getChineseName());
			holder.booksViewBookName.setTextColor(Color.rgb(118, 118, 118));
			// 给中文设置汉字代码文件的字体
			AssetManager mgr = mContext.getAssets();
			// The typeface is loaded from assets on every bind and shared by the three text views
			// below.
			Typeface chinesetypeFace = Typeface.createFromAsset(mgr,
					"fonts/FZLTHJW.TTF");

			holder.booksViewBookName.setTypeface(chinesetypeFace);

			// 书本图片
			String getStrViewImg = "http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/book!downLoadTest?path="
					+ ((Book) (list.get(position))).getPackName();
			setViewImage(holder.img, getStrViewImg);
	
			// 总课程数

			String getStrWordSum = ((Book) (list.get(position))).getLesson() + "课";

			holder.booksViewWordSum.setText(getStrWordSum);
			holder.booksViewWordSum.setTextColor(Color.rgb(118, 118, 118));

			holder.booksViewWordSum.setTypeface(chinesetypeFace);

			// 单词数
			String getStrLearn = ((Book) (list.get(position))).getPath() + "词";

			holder.booksViewLearn.setText(getStrLearn);
			holder.booksViewLearn.setTextColor(Color.rgb(118, 118, 118));

			holder.booksViewLearn.setTypeface(chinesetypeFace);
			// The position is stored on the touch view at each bind, so after the row is recycled
			// the listener reads the row's current position.
			holder.booksTouchView.setTag(position);

			holder.booksTouchView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// 触摸打开
					System.out.println("tag is " + v.getTag());
					DBHelper dbHelper = new DBHelper(mContext);

					// Order: add the book to the learning list, make it the current book, mark the
					// user as not first login, then start the word download.
					selectBook = (Book) list.get((Integer) v.getTag());
					BookId = selectBook.getBookId();
					System.out.println("selectBook toString is " + selectBook.toString());
					dbHelper.addBookToLearn(selectBook);
					dbHelper.updateNowLearnBook(selectBook);
					dbHelper.userIsNotFirstLogin(selectBook);
					getWords(selectBook.getBookId());
				}
			});
		}
		return convertView;
	}
	/**
     * Loads the image at the given url into the view in the background.
     * 
     * @param v
     *            target image view
     * @param value
     *            image url
     */
    public void setViewImage(ImageView v, String value) {
        // Each call starts a new task with no caching, so every bind downloads the image again;
        // the URL and view are passed in the order doInBackground reads them.
        ImageDownloadTask task = new ImageDownloadTask();
        task.execute(value, v);
    }

    private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {

        private ImageView imageView = null;

        @Override
        protected Bitmap doInBackground(Object... params) {

            Bitmap bmp = null;
            // Kept so onPostExecute, which runs on the UI thread, can set the bitmap.
            imageView = (ImageView) params[1];

            // The stream is closed by try-with-resources; on a bad URL or an I/O error bmp stays
            // null and the view is given a null bitmap.
            try (InputStream in = new URL((String) params[0]).openStream()) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }

    }

	/**
	 * Empty; MSG_IMAGE_OK is routed here.
	 */
	private void setImage() {

	}

	// 下载单词
	private void getWords(final int bookId) {
		// The whole download runs on a new thread; MSG_SUCCESS is sent first so the handler builds
		// the progress dialog on its own thread before any progressChange call.
		new Thread(new Runnable() {
			public void run() {
				// Asks for up to 10000 words of the given book in a single page.
				final String strWordsUrl = "http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/lcbp/word!query4page?page.maxRecords=10000" + "&query.bookId=" + bookId;

				System.out.println("下载单词");
				myHandler.obtainMessage(MSG_SUCCESS).sendToTarget();
				System.out.println("strUrl " + strWordsUrl);
				try {
					URL getWordURL = new URL(strWordsUrl);
					HttpURLConnection getWordUrlConn = (HttpURLConnection) getWordURL
							.openConnection();
					getWordUrlConn.setDoInput(true);
					// The request is a GET with output enabled; the output stream is opened and
					// closed empty before the response is read.
					getWordUrlConn.setDoOutput(true);
					getWordUrlConn.setRequestMethod("GET");
					getWordUrlConn.setUseCaches(false);
					getWordUrlConn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					// 设置为UTF-8格式
					getWordUrlConn.setRequestProperty("Charset", "utf-8");
					getWordUrlConn.connect();
					DataOutputStream getWordDos = new DataOutputStream(
							getWordUrlConn.getOutputStream());
					getWordDos.flush();
					getWordDos.close();

					// 响应返回值
					BufferedReader getWordBufferReader = new BufferedReader(
							new InputStreamReader(getWordUrlConn
									.getInputStream()));

					String getWordInfo;
					String result = "";

					// Lines are joined without their line breaks, which the JSON parser does not
					// need.
					while ((getWordInfo = getWordBufferReader.readLine()) != null) {
						result += getWordInfo;
					}
					getWordBufferReader.close();
					getWordUrlConn.disconnect();

					// JSON解析
					DBHelper dbhelper = new DBHelper(mContext);
					// Expects {"page":{"itemsMap":{"items":[...]}}}; a missing key throws
					// JSONException, which sends MSG_FAILURE.
					JSONObject wordObject = new JSONObject(result.toString())
							.getJSONObject("page");
					wordObject = wordObject.getJSONObject("itemsMap");

					JSONArray wordArray = wordObject.getJSONArray("items");
					// Progress rises 30 points after parsing, again after the inserts, and once
					// more in synWordSyn, so a full run reaches 90; each step runs on its own
					// thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							progressChange();
						}
					}).start();
					
					Word word;

					for (int i = 0; i < wordArray.length(); i++) {
						// id, bookId and lession arrive as strings and are parsed with
						// Integer.parseInt, num is read as an int, and the code field is passed
						// twice; a NumberFormatException is not among the caught types and ends
						// the thread without a message.
						JSONObject returnInfo = (JSONObject) wordArray.opt(i);
						word = new Word(
								Integer.parseInt(returnInfo.getString("id")),
								returnInfo.getString("name"),
								returnInfo.getString("translation"),
								returnInfo.getString("code"),
								returnInfo.getString("code"),
								returnInfo.getString("type"),
								Integer.parseInt(returnInfo.getString("bookId")),
								Integer.parseInt(returnInfo
										.getString("lession")), 0, 0, 0,
								returnInfo.getInt("num"), 0, 0, 0, 0,
								returnInfo.getString("abbreviation"),
								returnInfo.getString("yinyang"));
						
						// Words are inserted one at a time into the local database.
						dbhelper.addWords(mContext, word);
						
					}
					new Thread(new Runnable() {
						@Override
						public void run() {
							progressChange();
						}
					}).start();
					// 同步
					synBookSyn();

				} catch (MalformedURLException e) {
					e.printStackTrace();
					// Each failure sends MSG_FAILURE, which shows the same start-learning prompt
					// as MSG_CHOICE.
					myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				} catch (IOException e) {
					e.printStackTrace();
					myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * Saves the user–book link on the server using the user id from the local database and the
	 * BookId field. The response is read and not used, and no JSON is parsed, so only URL and I/O
	 * errors are caught here.
	 */
	private void synBookSyn() {
		new Thread(new Runnable() {
            public void run() {
                System.out.println("同步书");

                String strUserId = dbHelper.selectUserId();
                String strSynWordUrl = "http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/lcbp/personBook!save" + "?"
                        + "entity.usersId=" + strUserId + "&"
                        + "entity.bookId=" + BookId;
                System.out.println("strUrl " + strSynWordUrl);
                try {
                    URL synUrl = new URL(strSynWordUrl);
                    HttpURLConnection synUrlConn = (HttpURLConnection) synUrl.openConnection();
                    synUrlConn.setDoInput(true);
                    synUrlConn.setDoOutput(true);
                    synUrlConn.setRequestMethod("GET");
                    synUrlConn.setUseCaches(false);
                    synUrlConn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    synUrlConn.setRequestProperty("Charset", "utf-8");
                    synUrlConn.connect();

                    DataOutputStream synDos = new DataOutputStream(synUrlConn.getOutputStream());
                    synDos.flush();
                    synDos.close();

                    // 得到响应返回值
                    BufferedReader synBufferReader = new BufferedReader(new InputStreamReader(
                            synUrlConn.getInputStream()));

                    String synWordInfo;
                    String result = "";

                    while ((synWordInfo = synBufferReader.readLine()) != null) {
                        result += synWordInfo;
                    }
                    synBufferReader.close();
                    synUrlConn.disconnect();
                    
                    // Started from inside this thread, so the word sync begins only after the
                    // book-save response has been fully read.
                    synWordSyn();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                }
            }
        }).start();
	}
	
	// 同步单词
	private void synWordSyn() {
		// Downloads the user's saved word data, expected as {"list":[...]}, and decides whether to
		// prompt the user or open the lesson screen.
		new Thread(new Runnable() {
            public void run() {
                System.out.println("同步单词");

                String strUserId = dbHelper.selectUserId();
                String strSynWordUrl = "http://"+AppDelegate.host("203.0.113.10")+"/lecibupi/lcbp/personWord!downSelfData" + "?"
                        + "query.usersId=" + strUserId;
                System.out.println("strUrl " + strSynWordUrl);
                try {
                    URL synUrl = new URL(strSynWordUrl);
                    HttpURLConnection synUrlConn = (HttpURLConnection) synUrl.openConnection();
                    synUrlConn.setDoInput(true);
                    synUrlConn.setDoOutput(true);
                    synUrlConn.setRequestMethod("GET");
                    synUrlConn.setUseCaches(false);
                    synUrlConn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    synUrlConn.setRequestProperty("Charset", "utf-8");
                    synUrlConn.connect();

                    DataOutputStream synDos = new DataOutputStream(synUrlConn.getOutputStream());
                    synDos.flush();
                    synDos.close();

                    // 得到响应返回值
                    BufferedReader synBufferReader = new BufferedReader(new InputStreamReader(
                            synUrlConn.getInputStream()));

                    String synWordInfo;
                    String result = "";

                    while ((synWordInfo = synBufferReader.readLine()) != null) {
                        result += synWordInfo;
                    }
                    synBufferReader.close();
                    synUrlConn.disconnect();
                    System.out.println("result.toString() is " + result.toString());
                    JSONArray returnInfoData = new JSONObject(result.toString())
                            .getJSONArray("list");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            progressChange();
                        }
                    }).start();
                    
                    // Both branches store the list with setSynWord and update the current book and
                    // login flag. An empty list sends MSG_CHOICE so the user is asked whether to
                    // start; otherwise feedback is set to "lesson" and LuxLessonActivity opens at
                    // once. The cast of mContext to Activity requires an Activity context.
                    if (returnInfoData.length() == 0) {
                    	dbHelper.setSynWord(returnInfoData);
                        dbHelper.userIsNotFirstLogin(selectBook);
                        dbHelper.updateNowLearnBook(selectBook);
                        myHandler.obtainMessage(MSG_CHOICE).sendToTarget();
                    } else {
                    	dbHelper.setSynWord(returnInfoData);
                        dbHelper.userIsNotFirstLogin(selectBook);
                        dbHelper.updateNowLearnBook(selectBook);
                        
                        dbHelper.setFeedBack("lesson");
                        
                        Intent intent = new Intent();
    					intent.setClass(mContext, LuxLessonActivity.class);
    					mContext.startActivity(intent);
    					((Activity) mContext).overridePendingTransition(
    							android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    myHandler.obtainMessage(MSG_FAILURE).sendToTarget();
                }
            }
        }).start();
	}

	/**
	 * Built with the no-argument Handler constructor, so messages are handled on the thread that
	 * created the adapter, which must have a Looper.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case MSG_SUCCESS:

				dialog();
				break;
			case MSG_FAILURE:
				showIsChoiceLessonAlertView();
				break;
			case MSG_CHOICE:
				showIsChoiceLessonAlertView();
				break;
			case MSG_IMAGE_OK:
				setImage();
				break;
			}

		}
	};

	// 单词开始学习对话框
	public void showChoiceTestAlertView(Book book) {

		// The book parameter only sets the prompt text; the right button acts on the selectBook
		// and dbHelper fields.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		// 提示文字
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		dialogText.setText("开始学习《" + book.getChineseName() + "》?");
		AssetManager mgr = mContext.getAssets();
		Typeface chinesetypeFace = Typeface.createFromAsset(mgr,
				"fonts/FZLTXHJW.TTF");
		dialogText.setTypeface(chinesetypeFace);
		dialogText.setTextSize(16);
		dialogText.setTextColor(Color.rgb(75, 75, 75));
		// 左按钮
		TextView leftButton = (TextView) dialog.findViewById(R.id.leftButton);
		leftButton.setTypeface(chinesetypeFace);
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
			}
		});
		// 右按钮
		TextView rightButton = (TextView) dialog.findViewById(R.id.rightButton);
		rightButton.setTypeface(chinesetypeFace);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dbHelper.updateNowLearnBook(selectBook);
				dbHelper.userIsNotFirstLogin(selectBook);

				dbHelper.setFeedBack("lesson");
				dialog.dismiss();

				// 打开Lesson
				Intent intent = new Intent();
				intent.setClass(mContext, LuxLessonActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		// Touching outside does not close the dialog, so only the two buttons dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void progressChange() {
		// Adds 30 on each call (100 * 0.3 truncated to an int), e.g. 0 to 30 to 60 to 90 over the
		// three calls in one run.
		int s = progressBar.getProgress();
		Double x = 100 * 0.3;
		int y = x.intValue();
		s = s + y;
		progressBar.setProgress(s);
	}

	private void dialog() {
		// Replaces the dialog field and takes progressBar from this layout, so later
		// progressChange calls move this dialog's bar.
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialognobuttonprogress);

		TextView dialogText = (TextView) dialog
				.findViewById(R.id.noButtonProgressDialogText);
		dialogText.setText("正在同步词汇请稍后...");
		AssetManager mgr = mContext.getAssets();
		Typeface chinesetypeFace = Typeface.createFromAsset(mgr,
				"fonts/FZLTXHJW.TTF");
		dialogText.setTypeface(chinesetypeFace);
		dialogText.setTextSize(16);
		dialogText.setTextColor(Color.rgb(75, 75, 75));
		// 初始化进度条
		progressBar = (ProgressBar) dialog
				.findViewById(R.id.noButtonProgressBar);
		
		progressBar.setProgress(0);

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showIsChoiceLessonAlertView() {
		// Dismisses the progress dialog from dialog(). From here on the local dialog shadows the
		// field, so the button listeners close the new prompt.
		dialog.dismiss();
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		// 提示文字
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialogText);
		dialogText.setText("是否立即开始学习?");
		AssetManager mgr = mContext.getAssets();
		Typeface chinesetypeFace = Typeface.createFromAsset(mgr,
				"fonts/FZLTXHJW.TTF");
		dialogText.setTypeface(chinesetypeFace);
		dialogText.setTextSize(16);
		dialogText.setTextColor(Color.rgb(75, 75, 75));
		// 左按钮
		TextView leftButton = (TextView) dialog.findViewById(R.id.leftButton);
		leftButton.setTypeface(chinesetypeFace);
		// The left button returns to PelrilioActivity without further database changes; the right
		// button repeats the right-button steps of showChoiceTestAlertView.
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(mContext, PelrilioActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		// 右按钮
		TextView rightButton = (TextView) dialog.findViewById(R.id.rightButton);
		rightButton.setTypeface(chinesetypeFace);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				dbHelper.updateNowLearnBook(selectBook);
				dbHelper.userIsNotFirstLogin(selectBook);

				dbHelper.setFeedBack("lesson");
				dialog.dismiss();

				// 打开Lesson
				Intent intent = new Intent();
				intent.setClass(mContext, LuxLessonActivity.class);
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
