/*
 * Carries download progress from the thread calling onDownProgress to the main thread, where the
 * subclass's onResponseProgress receives it. Each update becomes one ProgresModel in one Message,
 * queued on a handler bound to the main Looper.
 */
package com.http.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.http.ProgresModel;

import java.lang.ref.WeakReference;

public abstract class DownListener {
    private static final int RESPONSE_UPDATE = 6;
    /**
     * The latest update; each message carries its own instance, so a queued update keeps its values.
     */
    private ProgresModel progress = new ProgresModel(0,0,false);
    /**
     * Can be called from a worker thread; it only queues the update, so onResponseProgress runs
     * later, in order, on the main thread.
     */
    public void onDownProgress(long currentBytes, long contentLength, boolean done) {
        Message message = Message.obtain();
        progress = new ProgresModel(currentBytes, contentLength, done);
        message.obj = progress;
        message.what=RESPONSE_UPDATE;
        mHandler.sendMessage(message);
    }
    public abstract void onResponseProgress(long currentBytes, long contentLength, boolean done);
    private final Handler mHandler =
            new UIHandler(this);
//静态内部类 + 弱引用 避免内存泄漏
    private static class UIHandler extends Handler {
        /**
         * Weak so queued updates don't hold the listener; once it is collected, the remaining
         * updates are dropped.
         */
        private final  WeakReference<DownListener> mWeakReference;

        private UIHandler(DownListener listener) {
            /**关联主线程的 Looper*/
            super(Looper.getMainLooper());
            /**必须通过 mWeakReference.get()才能得到 DownListener 引用然后才能操作 **/
            mWeakReference = new WeakReference<DownListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_UPDATE:
                    DownListener downListener = mWeakReference.get();
                    if(downListener!=null){
                        ProgresModel progres= (ProgresModel) msg.obj;
                        downListener.onResponseProgress(progres.currentBytes,progres.contentLength,progres.done);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
