/*
 * Runs repeating timers, each on its own thread, that post a Message with a caller-chosen what
 * code to a Handler after every delay. A shared Hashtable maps each timer's random key to a
 * running flag. addTimer registers the key and starts the thread; stopTimer and onDestory set
 * flags to false; the thread removes its own key once it sees false. Callers get a lazily built
 * shared object from getInstance.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.os.Handler;
import android.os.Message;

import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;

import java.util.Hashtable;
import java.util.Map;

public class TimerUtil {
    protected static TimerUtil Instance;
    protected Hashtable<String,Boolean> ThreadStateMap=new Hashtable<String, Boolean>();
    /**
     * 获取实例对象
     * @return
     */
    public static TimerUtil getInstance(){
        // The unsynchronized check skips locking once the instance exists; createObj checks again
        // under the class lock so concurrent first calls build only one object.
        if(Instance==null)
            createObj();
        return Instance;
    }
    protected static synchronized void createObj(){
        if(Instance==null)
            Instance=new TimerUtil();
    }
    protected TimerUtil(){

    }
    /**
     * 添加一个定时器
     * @param handler
     * @param delayed
     * @return 返回一个标志，用于停止定时器
     */
    public String addTimer(final Handler handler, final int delayed, final int MsgCode){
        String cache=RandomUtil.getRandomNumbersAndLetters(6);
        // Keys already in the map are drawn again, so every registered timer has a distinct key.
        while (ThreadStateMap.containsKey(cache))
            cache=RandomUtil.getRandomNumbersAndLetters(6);
        final String cv=cache;
        ThreadStateMap.put(cache,true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is read on every pass, so stopTimer or onDestory setting it to false
                // ends the loop after the current sleep.
                while (ThreadStateMap.get(cv)){
                    try {
                        // Sleeps this timer thread for delayed milliseconds; an interrupt is
                        // printed and the loop carries on.
                        Thread.currentThread().sleep(delayed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked again after sleeping so a timer stopped during the sleep sends no
                    // further message; obj carries the key so one Handler can tell timers apart.
                    if(handler!=null&&ThreadStateMap.get(cv)) {
                        Message message=handler.obtainMessage();
                        message.what=MsgCode;
                        message.obj=cv;
                        handler.sendMessage(message);
                    }
                }
                // Once removed, stopTimer returns false for this key.
                ThreadStateMap.remove(cv);
            }
        }).start();
        return cv;
    }
    /**
     * 停止一个定时器并移除定时器对象
     * 重复移除不会出错
     * @param key
     */
    public boolean stopTimer(String key){
        // Returns false for an unknown or already removed key; a second call made before the
        // thread exits still returns true.
        boolean IsOk=ThreadStateMap.containsKey(key);
        if(IsOk){
            ThreadStateMap.put(key,false);
        }
        return IsOk;
    }
    @Override
    protected void finalize() throws Throwable {
        if(ThreadStateMap!=null){
            for (Map.Entry<String,Boolean> item:ThreadStateMap.entrySet())
                ThreadStateMap.put(item.getKey(),false);
            if(ThreadStateMap.size()==0)
                ThreadStateMap=null;
        }
        super.finalize();
    }
    /**
     * After this every running timer is flagged to stop and exits after its current sleep.
     */
    public void onDestory(){
        synchronized (ThreadStateMap) {
            for (Map.Entry<String,Boolean> item:ThreadStateMap.entrySet())
                item.setValue(false);
        }
        // The next getInstance builds a new object with an empty map, while flagged threads finish
        // against the old map.
        Instance=null;
    }
}
