/*
 * Finds a download's file name by opening a connection to the URL. The filename parameter of
 * Content-Disposition is used first, otherwise the path of the final URL after any redirect.
 * Either is cut to the part after its last slash. A null or empty URL gives null.
 */
package com.http.fileutils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class URLFileName {
        public static String getFileName(String url) {
            String      result   = null;
            URL         Url      = null;
            HttpURLConnection conn     = null;// 创建连接对象
            String      filename="";// 文件头名称
            if (url != null && url.length() >= 1) {
                try {

                    //创建连接对象
                    Url = new URL(url);
                    //打开链接
                    // java.net.HttpURLConnection 特殊 协议(http://)
                    conn = (HttpURLConnection) Url.openConnection();
                    conn.connect();
                    //得到链接是否成功
                    conn.getResponseCode();
                    // Read after the response code, so it reflects redirects that
                    // HttpURLConnection followed.
                    URL redirectedUrl = conn.getURL();
                    filename = conn.getHeaderField("Content-Disposition");
                    // "attachment; filename="a.apk"" names the file after its filename parameter.
                    if (filename != null && filename.contains("filename=")) {
                        filename = filename.substring(filename.indexOf("filename=") + 9).split(";")[0].replace("\"", "").trim();
                    }
                    if (filename == null || filename.length() < 1)  {
                        // getFile keeps any query, so "/dl/app.apk?v=2" ends as "app.apk?v=2".
                        filename = redirectedUrl.getFile();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
                // After a connection error filename is still empty, so the result is an empty
                // string.
                result = splitFileName(filename);
            }
            return result;
        }
    /**
     * Example: "/a/b/c.apk" has its last slash at index 4, giving "c.apk"; a name with no slash is
     * returned unchanged.
     */
    private static String splitFileName(String FileName) {
        /**吧得到的FILENAME 的前面路径切割掉**/
        /**最后一个 / 的位置*/
        int lastslash = FileName.lastIndexOf("/");
        /**lastslash>=0去前面留下后面的为真正的文件名
         * -1 无效
         * */
        if (lastslash >= 0) {
            return FileName.substring(lastslash + 1 ,FileName.length());
        }
        return FileName;
    }
}
