/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the
 * previous one. On a crash it builds a text report with the time, device model, SDK level and
 * stack trace. It logs the report through MLog and writes it to a timestamped file under the
 * cache's crash folder. Depending on the BuildConfig flag, it then either finishes every tracked
 * Activity through ActivityManageUtil and kills the process, or passes the exception to the
 * previous handler. onDestory puts the previous handler back.
 */
package com.bradatec.AFiyFrame.utils.crashUtil;

import android.app.Application;
import android.os.Build;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理（单例）：异常写入 cache/crash 目录下的日志文件；
 * BuildConfig.CrashIsCloseApp 时结束全部界面并退出进程，否则交给系统原有的处理器
 */
public class CrashCallBack implements Thread.UncaughtExceptionHandler {

    protected static CrashCallBack Instance;

    /**
     * The handler that was in place before init; if there was none, nothing runs after logging
     * when the app is not being closed.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File crashDir;

    protected CrashCallBack() {
    }

    public static CrashCallBack getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new CrashCallBack();
    }

    public CrashCallBack init(Application application) {
        // A null application leaves crashDir unset, so reports are only logged and not saved.
        if (application != null)
            crashDir = new File(application.getCacheDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips re-registration when this is already installed; otherwise it would store itself as
        // the previous handler and uncaughtException would call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return this;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String log = saveCrashLog(e);
        MLog.e("CrashCallBack", log);
        // On this path activities are finished before the process is killed, and the previous
        // handler is never called.
        if (BuildConfig.CrashIsCloseApp) {
            ActivityManageUtil.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    private String saveCrashLog(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        pw.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
        e.printStackTrace(pw);
        pw.flush();
        String log = sw.toString();
        if (crashDir != null) {
            // Write errors are swallowed so that a failing disk cannot stop the crash handling
            // that follows.
            try {
                crashDir.mkdirs();
                // One file per crash, named by epoch milliseconds; mkdirs does no harm when the
                // folder already exists.
                FileWriter fw = new FileWriter(new File(crashDir, "crash_" + System.currentTimeMillis() + ".log"));
                fw.write(log);
                fw.close();
            } catch (Exception ignored) {
            }
        }
        return log;
    }

    /**
     * 恢复原有的异常处理器
     */
    public void onDestory() {
        // Restores only while this is still the default, so a handler installed later by other
        // code is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this)
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        mDefaultHandler = null;
        Instance = null;
    }
}
