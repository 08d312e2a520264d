package com.bradatec.AFiyFrame;

/**
 * Build flags of the framework module (what the Android build would generate).
 */
public final class BuildConfig {
    /** Crashes close the app; also picks MyLoadingDialog over LoadingDialog. */
    public static final boolean CrashIsCloseApp = true;
    /** Dialogs use the gray status-bar theme (GrayDialog) instead of CustomDialog. */
    public static final boolean grayStatusColor = false;
    /** Framework logging (MLog); off in a release build. */
    public static final boolean MLOG = false;
}
