/*
 * Writes the stack trace of an uncaught exception, followed by each chained cause, to a crash file
 * on external storage. It then passes the exception to the handler that was installed before. init
 * must be called, as BaseApplication.onCreate does, to save the previous default handler and
 * install the single shared instance in its place.
 */
package com.pelvavel.lqshop.base;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.pelvavel.lqshop.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 程序崩溃后日志捕获辅助类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 采用单例模式,只有一个实例
	private static CrashHandler instance = new CrashHandler();
	// 程序的Context对象
	private Context context;

	// 保证只有一个CrashHandler实例
	private CrashHandler() {
	}

	/**
	 * 捕获异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler gets the exception only after the log is written. For a null
		// exception, or with no previous handler, nothing more happens here.
		if (handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Read before the replacement, so uncaughtException can still reach the earlier handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 
	 * 自定义错误处理,收集错误信息
	 * 
	 */
	public boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// 保存日志文件
		saveCrashLog(ex);
		return true;
	}

	/**
	 * 
	 * 保存错误信息到文件中
	 * 
	 * 
	 * 
	 * @param ex
	 * 
	 * @return 返回文件名称
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		// Each cause is printed in turn; for example, a wrapper around an IOException writes both
		// traces one after the other.
		Throwable cause = ex.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();// 记得关闭
		sb.append(sw.toString());// 存入StringBuffer中
		String name = null;
		// 保存文件
		try {
			name = "crash.txt";
			// The file is written only when external storage is mounted.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Every crash overwrites the same file, so only the latest trace is kept.
				FileOutputStream fos = new FileOutputStream(path + name);
				fos.write(sb.toString().getBytes());
				fos.close();
				Log.e("tag", sb.toString());
			}
		} catch (Exception e) {
			Logger.error("tag", "an error occured while writing file...", e);
			// A null return marks a failed write. handleException does not look at the return
			// value.
			name = null;
		}
		return name;
	}
}
