/*
 * Fetches remote content over HTTP. downFile(String) returns a text body as one string, while
 * downFile with three arguments and downFileJpg save a file under the .PelrilioWord folder through
 * FileUtil unless one with that name is already there. Both saving methods open the stream with
 * getInputStreamFormUrl and close it once FileUtil returns. The bitmap field keeps the last
 * decoded image between downFileJpg calls.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloadUtil {

    private Bitmap bitmap;

    public HttpDownloadUtil() {

    }

    /**
     * 根据URL下载文件,前提是这个文件当中的内容是文本,函数的返回值就是文件当中的内容
     */
    public String downFile(String urlstr) {
        StringBuffer sb = new StringBuffer();
        String line = null;
        BufferedReader buffer=null;
        try {
            URL url = new URL(urlstr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            // readLine drops line terminators, so the lines are joined with no breaks; the reader
            // uses the platform default charset.
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After an error the text read so far is returned, which may be empty.
        return sb.toString();
    }


    /**
     * Returns 1 if the file exists, 0 after a download, and -1 for a null file. The existence
     * check uses only fileName under .PelrilioWord, not path.
     */
    public int downFile(String urlstr, String path, String fileName) throws Exception {
        FileUtil fileUtils = new FileUtil();
        // Any file with this name counts as downloaded. A copy that fails with an IOException
        // deletes its file, so the next call tries again.
        if (fileUtils.isFileExist(fileName)) {
            System.out.println("已存在文件");
            return 1;
        } else {
            System.out.println("不存在文件");
            try {
                InputStream inputStream = getInputStreamFormUrl(urlstr);
                File resultFile = fileUtils.writeToSDfromInput(path, fileName, inputStream);
                inputStream.close();
                if (resultFile == null) {
                    return -1;
                }
            } catch (Exception e) {
                // Errors reach the caller unchanged.
                throw e;
            }
        }
        return 0;
    }

    /**
     * 根据URL得到输入流
     */
    public InputStream getInputStreamFormUrl(String urlstr) throws java.io.IOException {
        InputStream inputStream = null;
        try {
            URL url = new URL(urlstr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            inputStream = urlConn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw e;
        }
        return inputStream;
    }

    /**
     * 根据URL下载图片并保存到SD卡
     * @throws Exception
     */
    public int downFileJpg(String urlstr,String path,String fileName) throws Exception{
        FileUtil fileUtils = new FileUtil();
        if(fileUtils.isFileExist(fileName)){
            System.out.println("已存在文件");
            return 1;
        }else{
            System.out.println("不存在文件");
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();

                InputStream inputStream = getInputStreamFormUrl(urlstr);    //根据URL得到输入流
                // Default options decode the full image into memory, and decoding reads from the
                // stream before it is passed on.
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);

                File resultFile = fileUtils.writeToSDfromInputJpg(bitmap,fileName,inputStream);    //将图片输入流存入SD卡
                inputStream.close();
                if(resultFile == null){
                    return -1;
                }else {
                    // writeToSDfromInputJpg already recycles the bitmap after saving it, and this
                    // check keeps it from being recycled twice.
                    if(bitmap != null && !bitmap.isRecycled()){
                        bitmap.recycle();
                        System.gc();
                    }
                }
            } catch (Exception e) {
                throw e;
            }
            return 0;
        }
    }

}
