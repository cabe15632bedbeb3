/*
 * Binds a list of Book rows into a list view. A book with id 1000 shows the add layout, and every
 * other book shows a card filled from DBHelper queries: its name, downloaded lessons, learned and
 * total words, words due for review, a percent bar and a marker on the book being studied. Each
 * bind also starts an ImageDownloadTask, which fetches the cover over HTTP and sets it on the card
 * when it finishes. Tapping a card stores its book in selectBook and opens a dialog. Confirming
 * the dialog writes that book as the current one through the dbHelper set by the latest bind, then
 * starts LuxLessonActivity.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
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
import com.Pelrilio.pelrilio.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class BooksListAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to Book by position; its size is the row count.
     */
    private ArrayList list;

    public BooksListAdapter(Context context,ArrayList l) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.list = l;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // The add row and the book rows have layouts of their own, so a view is only recycled for a
    // row of its own kind.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is given only to book id 1000, matching the check in getView, so a recycled view
        // passed back always has the layout that check expects.
        return ((Book)list.get(position)).getBookId() == 1000 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("进来了几次？");

        ViewHolder viewHolder = null;

        // A new view is inflated only when none is recycled; the card keeps its looked-up children
        // in a ViewHolder tag so later binds skip findViewById.
        if(convertView==null && ((Book)list.get(position)).getBookId() != 1000 )
        {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.book_list_item_test, null);

            viewHolder.img = (ImageView) convertView.findViewById(R.id.booksViewImg);
            viewHolder.eimg = (ImageView) convertView.findViewById(R.id.booksViewEImg);
            viewHolder.booksViewBookName = (TextView) convertView.findViewById(R.id.booksViewBookName);
            viewHolder.booksViewDownNum = (TextView) convertView.findViewById(R.id.booksViewDownNum);
            viewHolder.booksViewWordSum = (TextView) convertView.findViewById(R.id.booksViewWordSum);
            viewHolder.booksViewLearn = (TextView) convertView.findViewById(R.id.booksViewLearn);
            viewHolder.progressViewLable = (TextView) convertView.findViewById(R.id.progressViewLable);
            viewHolder.booksViewProgressBar = (ProgressBar) convertView.findViewById(R.id.booksViewProgressBar);
            viewHolder.booksTouchView = (RelativeLayout) convertView.findViewById(R.id.booksTouchView);
            viewHolder.booksViewSutdyImageView = (ImageView) convertView.findViewById(R.id.booksViewSutdyImageView);

            convertView.setTag(viewHolder);
        }else if(convertView==null && ((Book)list.get(position)).getBookId() == 1000){
            convertView = inflater.inflate(R.layout.book_list_add_item, null);
        }
        else
        {
            // Reached for every recycled view. The add row never gets a tag, so for it viewHolder
            // comes back null; that does no harm because the fill block below runs only for books
            // whose id is not 1000.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ArrayList bookWordCountArray = new ArrayList();

        Book book = (Book) list.get(position);


        if(((Book)list.get(position)).getBookId() != 1000){
            // A new DBHelper is stored in the field on each bind; the dialog's confirm button
            // later uses whichever one was set last.
            dbHelper = new DBHelper(mContext);

            bookWordCountArray = dbHelper.selectWordNumberWithBookInfo(mContext, book);

            int studyBook = dbHelper.selectWitchBookToLearn();

            viewHolder.booksViewBookName.setText(((Book)list.get(position)).getChineseName());
            viewHolder.booksViewBookName.setTextColor(Color.rgb(118, 118, 118));
            // The font is loaded from assets again on every bind.
            Typeface chinesetypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZLTHJW.TTF");
            viewHolder.booksViewBookName.setTypeface(chinesetypeFace);

            int maxLesson = dbHelper.selectLearningBooksMaxLessonsWhitBookId(book.getBookId());
            int minLesson = dbHelper.selectLearningBooksMinLessonsWhitBookId(book.getBookId());

            int nowDownloadCount = 0;

            // Index 10 of the count array is combined with the lesson range to get the downloaded
            // count. If X is that value, minLesson 0 gives X + 1, minLesson 1 gives X, and any
            // other minLesson gives X - minLesson + 2; for example min 3, max 10 and X 6 give 8 -
            // 3 = 5. Integer.parseInt on the element's text throws NumberFormatException if it is
            // not a whole number.
            if(minLesson == 0){
                nowDownloadCount = (Integer.parseInt("" + bookWordCountArray.get(10))) + 1;
            }else if(minLesson == 1){
                nowDownloadCount = ((Integer.parseInt("" + bookWordCountArray.get(10))));
            }else{
                nowDownloadCount = (maxLesson - minLesson) + 1 - (maxLesson - ((Integer.parseInt("" + bookWordCountArray.get(10))) + 1));
            }

            final String imageUrl = "http://"+AppDelegate.host("203.0.113.52")+"/lecibupi/book!downLoadTest?path="+((Book)list.get(position)).getPackName()+"";

            // Each bind starts its own download with no cache, so scrolling back to a row fetches
            // its cover again.
            setViewImage(viewHolder.img, imageUrl);

            // The total is maxLesson - minLesson + 1, so lessons 3 to 10 with 5 downloaded show as
            // 5/8.
            final String booksViewDownNumStr = "已下载：" + nowDownloadCount + "/" + ((Integer.parseInt(""+ (maxLesson-minLesson))) + 1) + "课";

            viewHolder.booksViewDownNum.setText(booksViewDownNumStr);
            viewHolder.booksViewDownNum.setTextColor(Color.rgb(118, 118, 118));
            viewHolder.booksViewDownNum.setTypeface(chinesetypeFace);

            // Index 1 holds the learned word count and index 0 the total word count.
            final String booksViewWordSumStr = "已学" + bookWordCountArray.get(1) + "/" + bookWordCountArray.get(0);

            viewHolder.booksViewWordSum.setText(booksViewWordSumStr);
            viewHolder.booksViewWordSum.setTextColor(Color.rgb(118, 118, 118));
            viewHolder.booksViewWordSum.setTypeface(chinesetypeFace);

            final String booksViewLearnStr = "需复习" + dbHelper.selectMemoryCurveWord(book.getBookId()).size();

            viewHolder.booksViewLearn.setText(booksViewLearnStr);
            viewHolder.booksViewLearn.setTextColor(Color.rgb(118, 118, 118));
            viewHolder.booksViewLearn.setTypeface(chinesetypeFace);


            // The casts require both elements to be Integer objects. Adding 0.0 forces a double
            // division, so 30 learned of 120 gives 25.0 and shows 25%; 0 of 0 gives NaN, and
            // intValue turns that into 0.
            Double value = (Integer) bookWordCountArray.get(1) / ((((Integer) bookWordCountArray.get(0))+0.0)) * 100;

            viewHolder.booksViewProgressBar.setProgress(value.intValue());

            final String progressViewLableStr = value.intValue() + "%";

            viewHolder.progressViewLable.setText(progressViewLableStr);
            viewHolder.progressViewLable.setTextColor(Color.rgb(118, 118, 118));

            // Only the book whose id matches selectWitchBookToLearn shows the study marker. The
            // else branch is needed because a recycled card may still show the marker from an
            // earlier book.
            if (studyBook == ((Book)list.get(position)).getBookId()) {
                viewHolder.booksViewSutdyImageView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.booksViewSutdyImageView.setVisibility(View.INVISIBLE);
            }

            // The position is read back from the tag at click time, and the listener is set again
            // on each bind, so a recycled card opens the book it now shows.
            viewHolder.booksTouchView.setTag(position);
            viewHolder.booksViewSutdyImageView.setTag(position + 1000);

            viewHolder.booksTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tag is " + v.getTag());
                    // selectBook must be set before the dialog opens, because its confirm button
                    // reads this field rather than the book passed in.
                    selectBook = (Book) list.get((int) v.getTag());
                    showChoiceTestAlertView(selectBook);
                }
            });

        }

        return convertView;
    }

    private DBHelper dbHelper;
    private Dialog dialog;
    private Book selectBook;

    class ViewHolder
    {
        ImageView img;
        ImageView eimg;
        ImageView fimg;
        TextView booksViewBookName;
        TextView booksViewDownNum;
        TextView booksViewWordSum;
        TextView booksViewLearn;
        TextView progressViewLable;
        ProgressBar booksViewProgressBar;
        RelativeLayout booksTouchView;
        ImageView booksViewSutdyImageView;
    }

    public void setViewImage(ImageView v, String value) {
        // The URL and the target view are passed as params 0 and 1, the order doInBackground reads
        // them in.
        new ImageDownloadTask().execute(value,v);
    }

    private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs on the UI
         * thread after doInBackground returns.
         */
        private ImageView imageView = null;
        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bmp = null;
            imageView = (ImageView) params[1];
            // try-with-resources closes the stream whether decoding succeeds or fails; on any
            // caught error bmp stays null.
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
            // A null result from a failed fetch or decode clears the image.
            imageView.setImageBitmap(result);
        }
    }

    public void showChoiceTestAlertView(Book book){
        // This local dialog, not the dialog field, is the one shown and dismissed.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        TextView dialogText = (TextView)dialog.findViewById(R.id.dialogText);
        dialogText.setText("开始学习《" + book.getChineseName() + "》?");
        final Typeface chinesetypeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZLTXHJW.TTF");
        dialogText.setTypeface(chinesetypeFace);

        dialogText.setTextSize(16);
        dialogText.setTextColor(Color.rgb(75,75,75));

        TextView leftButton = (TextView)dialog.findViewById(R.id.leftButton);
        leftButton.setTypeface(chinesetypeFace);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView rightButton = (TextView)dialog.findViewById(R.id.rightButton);
        rightButton.setTypeface(chinesetypeFace);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores selectBook as the book being learned, records the feedback
                // value "lesson", closes the dialog and starts LuxLessonActivity from the
                // adapter's context.
                dbHelper.updateNowLearnBook(selectBook);
                dbHelper.userIsNotFirstLogin(selectBook);
                dbHelper.setFeedBack("lesson");
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, LuxLessonActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
