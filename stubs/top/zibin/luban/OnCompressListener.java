package top.zibin.luban;

import java.io.File;

/**
 * Replacement for Luban's compression callback: onStart before a file is handled, then
 * onSuccess with the resulting file or onError with the failure. All run on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
