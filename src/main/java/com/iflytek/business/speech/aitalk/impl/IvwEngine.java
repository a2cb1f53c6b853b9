/*
 * Wraps the Ivw wake-word engine for one app. Construction, or a later start, creates the engine
 * from resource offsets in the app's assets, sets a score threshold and copies the keyword files
 * into the app data directory when a version marker differs. start then runs the blocking
 * detection on a new thread, which holds mRunlock for the whole run and reports either a wake or
 * an error code to the listener. appendData, endData, stop and isRuning treat "mRunlock is held"
 * as "running", so audio is forwarded only while a detection thread is active. stop and release
 * ask the engine to stop, then poll that lock for about half a second.
 */
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.util.log.Logging;
import com.iflytek.util.system.FileManager;

import java.io.File;
import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能：回调方式的实现
 *
 */
public class IvwEngine {
    private static final String TAG = "SPEECH_IvwEngine";
    
    /**
     * Asset subdirectory holding every resource and keyword file, so each asset path has the form
     * "ivw/<name>".
     */
    private static final String SRCFILES = "ivw";
    private static final String DEVIDER ="/";
    /**
     * Combined with the package name to form the grammar directory. For example, package
     * "com.example" gives "/data/data/com.example/".
     */
    private static final String APPDATA ="/data/data/";
    /**
     * These two names serve both as asset names under ivw/ and as the copied file names in the
     * grammar directory, which JniStart later reads.
     */
    public static final String KEYWORD_FILE ="keyword";
    public static final String KEYWORD_CMD_FILE ="cmd";

    /* 唤醒词打分门限指标参数ID */
    public static int KEY_PARAM_CM = 1281;
    /**
     * Sent under KEY_PARAM_CM through JniSetParam after every initialization.
     */
    private static final int DEF_MIN_CM = 500;//唤醒词打分门限参数
    
    /**
     * With WAIT_DELAY, the stop and release loops run 20, 40 … 500 ms, log each time, and break on
     * the 26th sleep (520 ms) if the lock is still held.
     */
    private static final int WAIT_TIMEOUT=500;//ms
    private static final long WAIT_DELAY=20L;//ms
    private Context mContext;
    
    /**
     * Taken only by IvwRunnable for the length of JniStart. Every other method just checks
     * isLocked(), which is true while any thread holds it.
     */
    final ReentrantLock mRunlock = new ReentrantLock();
    private String mGrammarPath;
    
    //当增加新r的时候增加此处列表即可，无需修改文件
    private final String[] RESOURCES = {
            "ivCMNParam.jet",
            "ivModel.jet"
    };
    
    private static final int TIMEOUT_WAIT_QUEUE = 2000;// ms
    
    /**
     * Static, so it serializes initEngine across all IvwEngine instances, not just within one.
     */
    private static final Object INIT_LOCK = new Object();
    /**
     * Set from JniCreate's result and cleared by release. start re-runs initEngine while it is
     * false.
     */
    private Boolean isInited = false;
    
    public IvwEngine(Context context) {
        mContext = context;
        initEngine();
    }
    /**
     * Deletes any existing destination first, so the copy starts from no file. It returns
     * FileManager's result for the caller's all-or-nothing check.
     */
    private boolean copyAssetToData(Context context,String dstfile,String scrfile){
        File file =  new File(dstfile);
        if(file.exists()){
            file.delete();
        }
        boolean ret = FileManager.copyAssetFile(context,  dstfile,  scrfile);
        Logging.d(TAG, "copy "+dstfile+" ret="+ret);
        return ret;
    }
    /**
     * A marker file in the grammar directory. When its content is not IVE_VERSION, the keyword
     * files are copied again.
     */
    private static final String IVE_VER_FILE = "ivw_version";
    private static final String IVE_VERSION = "1.2";
    private void initEngine() {
        // One native engine per process: initializations run one at a time, whichever engine asks.
        synchronized (INIT_LOCK) {
            mGrammarPath = APPDATA + mContext.getPackageName() + DEVIDER;
            long[] offsets = new long[RESOURCES.length];
            try {
                int i = 0;
                // 读取assets下ivw目录中各资源文件的偏移量
                for (i = 0; i < RESOURCES.length; i++) {
                    // openFd works only for assets stored uncompressed in the APK. It throws
                    // otherwise, and the catch below then ends the initialization.
                    AssetFileDescriptor afd = mContext.getResources().getAssets()
                            .openFd(SRCFILES + "/" + RESOURCES[i]);
                    offsets[i] = afd.getStartOffset();
                    afd.close();
                }
                // 仅需设置资源文件所在assets目录下的大包文件的fd，和所有偏移量
                FileDescriptor resFd = mContext.getResources().getAssets()
                        .openFd(SRCFILES + "/" + RESOURCES[0])
                        .getFileDescriptor();
                Logging.e(TAG, "JniCreate mGrammarPath="+mGrammarPath +" resFd="+resFd);
                int ret = Ivw.JniCreate(mGrammarPath, resFd, offsets);
                // A non-zero result leaves the engine uninitialized, yet the threshold and file
                // copying below still run.
                if(ret != 0){
                    Logging.e(TAG, "JniCreate error="+ret);
                    isInited = false;
                }else{
                    isInited = true;
                }
                //设置唤醒词打分门限
                ret = Ivw.JniSetParam(KEY_PARAM_CM,DEF_MIN_CM);
                Logging.i(TAG, "JniSetParam ret="+ret);
                
                String ver = FileManager.readString(mGrammarPath+IVE_VER_FILE);
                Logging.i(TAG, "initEngine old_ver="+ver);
                // The marker is written only when both copies succeed. A partial failure therefore
                // leaves the old marker and retries the copy on the next initialization.
                if((IVE_VERSION.equals(ver) == false)){
                    boolean ret1,ret2;
                    ret1 = copyAssetToData(mContext,mGrammarPath+KEYWORD_FILE,SRCFILES+DEVIDER+KEYWORD_FILE);
                    ret2 = copyAssetToData(mContext,mGrammarPath+KEYWORD_CMD_FILE,SRCFILES+DEVIDER+KEYWORD_CMD_FILE);
                    if(ret1 && ret2){
                        FileManager.writeString(mGrammarPath+IVE_VER_FILE, IVE_VERSION, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    private void startRunThread(IIvwListener callback,String keyword_file,String cmd_file) {
        // 下面这段代码放到线程里执行
        Thread t = null;
        final IvwRunnable runnable = new IvwRunnable(this,callback,keyword_file,cmd_file);
        t = new Thread(runnable);
        // Set before start(), so the new thread sees the name. It is used only in its log lines.
        runnable.threadName = TAG+"(Thread_"+t.getId()+")";
        t.start();
    }
    /**
     * Data goes to the engine only while a detection thread holds mRunlock. Otherwise it is
     * dropped and 0 is returned, the same value as a call that reached the engine and returned 0.
     */
    public int appendData(byte[] data,int size){
        int ret =0;
        if(mRunlock.isLocked()){
            ret = Ivw.JniAppendData(data, size);
        }else{
            ret = 0;
            Logging.i(TAG, "Ivw.appendData not runing. ");
        }
        return ret;
    }
    
    public int endData(){
        int ret=0;
        if(mRunlock.isLocked()){
            ret = Ivw.JniEndData();
        }else{
            ret = 0;
            Logging.i(TAG, "Ivw.endData not runing. ");
        }
        return ret;
    }
    public boolean isRuning(){
        return mRunlock.isLocked();
    }
    /**
     * Does nothing unless initialized. After the stop request, the wait ends either when the lock
     * is freed or after about 520 ms, and JniDestroy runs in both cases.
     */
    public void release(){
        if(isInited){
            int wait=0;
            int ret = Ivw.JniStop();
            Logging.i(TAG, "release Ivw.JniStop ret="+ret);
            while(mRunlock.isLocked()){
                try {
                    Thread.sleep(WAIT_DELAY);
                    wait+=WAIT_DELAY;
                    if(wait <=WAIT_TIMEOUT){
                        Logging.i(TAG, "Ivw.Destroy wait.... ");
                    }else{
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ret = Ivw.JniDestroy();
            isInited = false;
            Logging.i(TAG, "Ivw.JniDestroy ret="+ret);
            
        }
    }
    /**
     * A failed re-initialization reports error 800031 to the callback and starts no thread.
     */
    public void start(IIvwListener callback) {
        if(isInited == false){
            Logging.d(TAG, "start but not init ->reinit");
            initEngine();
        }
        if(isInited){
           startRunThread(callback,KEYWORD_FILE,KEYWORD_CMD_FILE);
        }else{
            if(callback != null){
                callback.onIvwError(800031);
            }
        }
    }
    /**
     * Unlike release, stop leaves the engine created, so start can run again without
     * re-initializing. It returns nothing, and JniStop's result is only logged.
     */
    public void stop(){
        int ret = 0,wait=0;
        if(mRunlock.isLocked()){
            Logging.i(TAG, "Ivw.stop ");
            ret = Ivw.JniStop();
            while(mRunlock.isLocked()){
                try {
                    Thread.sleep(WAIT_DELAY);
                    wait+=WAIT_DELAY;
                    if(wait <=WAIT_TIMEOUT){
                        Logging.i(TAG, "Ivw.stop wait.... ");
                    }else{
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logging.i(TAG, "Ivw.stop ret"+ret);
        }else{
            Logging.i(TAG, "Ivw.stop not runing.");
        }
    }
    
    /**
     * 唤醒线程：持有运行锁，在本线程上运行唤醒检测直到唤醒、停止或出错
     */
    static class IvwRunnable implements Runnable {
        private final IvwEngine engine;
        private final IIvwListener callback;
        private final String keywordFile;
        private final String cmdFile;
        String threadName;

        IvwRunnable(IvwEngine engine, IIvwListener callback, String keywordFile, String cmdFile) {
            this.engine = engine;
            this.callback = callback;
            this.keywordFile = keywordFile;
            this.cmdFile = cmdFile;
        }

        @Override
        public void run() {
            // The lock is taken on the new thread, so between t.start() and this line isRuning
            // still reports false and appendData drops audio.
            engine.mRunlock.lock();
            try {
                Logging.i(TAG, threadName + " start");
                int ret = Ivw.JniStart(engine.mGrammarPath + keywordFile, engine.mGrammarPath + cmdFile);
                Logging.i(TAG, threadName + " end ret=" + ret);
                if (callback != null) {
                    // Any result other than RESULT_WAKE, including an ending caused by JniStop,
                    // reaches the listener as onIvwError with that code.
                    if (ret == Ivw.RESULT_WAKE) {
                        callback.onIvwResult();
                    } else {
                        callback.onIvwError(ret);
                    }
                }
            } finally {
                // Released in finally, so the lock is freed even if a callback throws, and stop
                // and release stop waiting.
                engine.mRunlock.unlock();
            }
        }
    }
}
