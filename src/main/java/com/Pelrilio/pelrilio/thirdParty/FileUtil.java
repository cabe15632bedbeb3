/*
 * Writes downloaded files and images into a .PelrilioWord folder under the external storage root,
 * and checks whether a file is already there. writeToSDfromInput copies a stream as it is, while
 * writeToSDfromInputJpg scales a Bitmap and saves it as JPEG. Both create the folder and the empty
 * file first, and delete the file when an IOException occurs. calculateInSampleSize is a separate
 * static helper that picks a decode sample size.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.Pelrilio.pelrilio.BO.AppDelegate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Ends with a separator; the methods append the .PelrilioWord paths to it.
     */
    private String SDPath;
    public FileUtil() {
        //得到当前外部存储设备的目录
         SDPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
    }

    /**
     * 在SD卡上创建文件
     */
    public File createSDFile(String fileName){
        File file = new File(SDPath +"/.PelrilioWord/"+ fileName);
        try {
            // createNewFile leaves an existing file untouched and only reports false; if the
            // folder is missing, the IOException is printed and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName){
        File dir = new File(SDPath + dirName);
        // mkdir makes one level only and does nothing if the folder already exists.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public boolean isFileExist(String fileName){
       File file = new File(SDPath +"/.PelrilioWord/"+ fileName);
        return file.exists();
    }


    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeToSDfromInput(String path,String fileName,InputStream input){
        // The folder must exist before createSDFile runs, or createNewFile fails.
        createSDDir(".PelrilioWord");
        File file = createSDFile(fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte buffer [] = new byte[1024];
            int temp;
            // read returns -1 at the end of the stream. The input stream is left open for the
            // caller to close.
            while((temp=input.read(buffer))>0){
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file would pass for a finished download, so none is left.
            file.delete();
        }finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The returned File is never null, even when the file was deleted after an error.
        return file;
    }

    /**
     * 保存图片文件，其中bm为图片
     * @throws NullPointerException
     */
    public File writeToSDfromInputJpg(Bitmap bm,String fileName,InputStream is) throws NullPointerException{
        createSDDir(".PelrilioWord");
        File file = createSDFile(fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            int width = bm.getWidth();
            int height = bm.getHeight();
            System.out.println("width is " + width);
            float scaleWidth = 1;
            // Images wider than 640 are scaled down to 640 wide, but on screens 640 wide or
            // narrower the screen width decides. A 1280-wide image gives 0.5, or 0.375 on a 480
            // screen. Height uses the same factor, so the aspect ratio holds.
            if(width > 640){
                scaleWidth = 640 / ((float)width);
            }
            if(AppDelegate.screenWidth <= 640){
                scaleWidth = AppDelegate.screenWidth / (float)width;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth,scaleWidth);
            Bitmap newbm = Bitmap.createBitmap(bm,0,0,width,height,matrix,true);
            newbm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Both bitmaps are recycled, including the caller's bm, so it cannot be drawn after
            // this returns.
            if(!newbm.isRecycled()){
                newbm.recycle();
            }
            if(!bm.isRecycled()){
                bm.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    /**
     * 计算图片的缩放值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Steps by one, not by powers of two, until the width fits. For example, 1000x3000 with a
        // 300x300 target stops at 4 for width (250), then grows to 10 for height (300). The
        // targets must not be negative, since the quotient never goes below 0.
        while (width / inSampleSize > reqWidth){
            inSampleSize++;
        }
        while (height / inSampleSize > reqHeight){
            inSampleSize++;
        }
        return inSampleSize;
    }
}
