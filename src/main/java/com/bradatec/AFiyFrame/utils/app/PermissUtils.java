/*
 * Requests Android runtime permissions through the XXPermissions library and reports success by
 * handing an opaque data object back to a caller-supplied listener. applyStoragePermiss and
 * applyMorePermiss first decide whether to show a SimpleDialog prompt, then call
 * grantStoragePermiss or grantMorePermiss to run the actual request. A full grant passes the data
 * to the listener and a partial grant shows the hint as a toast. A permanent denial leads to
 * checkIsNeverRefusePermiss, which offers the app's settings page unless the user opted out, a
 * choice kept in SpfUtils under PermissStatus.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.util.List;

public class PermissUtils {


    public interface OnPermissListener<T> {
        /**
         * Called with the data object given to the apply method, and only once every requested
         * permission is granted.
         */
        void onPermissResult(T object);
    }

    public static void applyStoragePermiss(Context context, String hintStr, Object data, final OnPermissListener onPermissListener) {
        // Prefers the top activity tracked by ActivityManageUtil so the dialog and the request run
        // against an Activity, falling back to the passed context when none is tracked.
        Context topActivity = ActivityManageUtil.getInstance().getTopActivity();
        if (topActivity != null) {
            context = topActivity;
        }
        // The dialog path runs only when isOApi returns true and the device is on API 30 (Android
        // 11) or newer; otherwise the request starts at once.
        if (isOApi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE)) {
                if (onPermissListener != null) {
                    onPermissListener.onPermissResult(data);
                    return;
                }
            }
            SimpleDialog simpleDialog = new SimpleDialog(context);
            simpleDialog.setContextTex(context.getString(R.string.app_permiss_setting_title))
                    .setContextTexColor(Color.parseColor("#333333"))
                    .setTopVisibility(false)
                    .setLeftBtnStr(context.getString(R.string.refuse))
                    .setRightBtnStr(context.getString(R.string.start_setup))
                    .setLeftBtnStrColor(Color.parseColor("#999999"))
                    .setRightBtnStrColor(Color.parseColor("#0086FF"))
                    .setCallBack(new BaseDialog.ExDialogCallBack() {
                        @Override
                        public void OnExitClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnBottomBtnClick(BaseDialog dialog, int position, View view) {
                            dialog.dismiss();
                            // Position 1 only shows the hint as a toast; position 2 starts the
                            // real request; any other position just leaves the dialog closed.
                            switch (position) {
                                case 1:
                                    Toast.makeText(dialog.getContext(), hintStr, Toast.LENGTH_LONG).show();
                                    break;
                                case 2:
                                    grantStoragePermiss(dialog.getContext(), hintStr, onPermissListener, data);
                                    break;
                            }
                        }
                    });
            simpleDialog.show();
        } else {
            grantStoragePermiss(context, hintStr, onPermissListener, data);
        }

    }

    private static void grantStoragePermiss(Context context, String hintStr, OnPermissListener onPermissListener, Object data) {
        // Requests the set from getStoragePermissList; the callback methods below run when the
        // library reports the outcome.
        XXPermissions.with(context)
                .permission(getStoragePermissList())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some of the requested permissions were granted;
                        // the listener then hears nothing and only the hint toast appears, shown
                        // with the context from AFiyFrame.$().
                        if (!all) {
                            Toast.makeText(AFiyFrame.$(), hintStr, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // AFiyFrame.initFile runs only after the full storage grant and before the
                        // listener, so it has finished by the time the listener is called.
                        AFiyFrame.initFile();
                        if (onPermissListener != null) {
                            onPermissListener.onPermissResult(data);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // The settings hint is considered only when the library passes never as
                        // true.
                        if (never) {
                            PermissUtils.checkIsNeverRefusePermiss(permissions);
                        }
                    }
                });
    }

    public static void applyStoragePermiss(final Context context, Object data, final OnPermissListener onPermissListener) {
        // Same as the four-argument version, with the default refusal hint string resource as the
        // toast text.
        applyStoragePermiss(context, context.getString(R.string.refuse_permiss_hint), data, onPermissListener);
    }


    /**
     * True only if every permission in the array is currently granted.
     */
    public static boolean isGrantPermiss(Context context, String[] permiss) {
        return XXPermissions.isGranted(context, permiss);
    }

    /**
     * 申请多个权限
     */
    public static void applyMorePermiss(Context context, String hintStr, String[] permissList, Object data, final OnPermissListener onPermissListener) {
        // Same gate as applyStoragePermiss: the dialog logic applies only when isOApi is true on
        // API 30 or newer.
        if (isOApi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isAllGroundPermiss = XXPermissions.isGranted(context, permissList);
            if (isAllGroundPermiss) {
                if (onPermissListener != null) {
                    onPermissListener.onPermissResult(data);
                    return;
                }
            }
            // isStorage stays true unless the list holds MANAGE_EXTERNAL_STORAGE and it is not yet
            // granted; so {CAMERA} goes straight to the request, while {MANAGE_EXTERNAL_STORAGE,
            // CAMERA} without storage granted shows the dialog first.
            boolean isStorage = true;
            for (int i = 0; i < permissList.length; i++) {
                if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permissList[i])) {
                    isStorage = XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE);
                    // Only the first MANAGE_EXTERNAL_STORAGE entry is checked; a duplicate would
                    // give the same answer.
                    break;
                }
            }
            if (isStorage) {
                grantMorePermiss(context, hintStr, permissList, onPermissListener, data);
            } else {
                SimpleDialog simpleDialog = new SimpleDialog(context);
                simpleDialog.setContextTex(context.getString(R.string.app_permiss_setting_title))
                        .setContextTexColor(Color.parseColor("#333333"))
                        .setTopVisibility(false)
                        .setLeftBtnStr(context.getString(R.string.refuse))
                        .setRightBtnStr(context.getString(R.string.start_setup))
                        .setLeftBtnStrColor(Color.parseColor("#999999"))
                        .setRightBtnStrColor(Color.parseColor("#0086FF"))
                        .setCallBack(new BaseDialog.ExDialogCallBack() {
                            @Override
                            public void OnExitClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void OnBottomBtnClick(BaseDialog dialog, int position, View view) {
                                dialog.dismiss();
                                switch (position) {
                                    case 1:
                                        // Unlike the storage variant, this toast uses the context
                                        // passed in rather than the dialog's context.
                                        Toast.makeText(context, hintStr, Toast.LENGTH_LONG).show();
                                        break;
                                    case 2:
                                        grantMorePermiss(context, hintStr, permissList, onPermissListener, data);
                                        break;
                                }
                            }
                        });
                simpleDialog.show();
            }
        } else {
            grantMorePermiss(context, hintStr, permissList, onPermissListener, data);
        }
    }

    private static void grantMorePermiss(Context context, String hintStr, String[] permissList, OnPermissListener onPermissListener, Object data) {
        // Requests exactly the caller's list; unlike grantStoragePermiss it does not call
        // AFiyFrame.initFile on success.
        XXPermissions.with(context)
                .permission(permissList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            Toast.makeText(AFiyFrame.$(), hintStr, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (onPermissListener != null) {
                            onPermissListener.onPermissResult(data);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        if (never) {
                            PermissUtils.checkIsNeverRefusePermiss(permissions);
                        }
                    }
                });
    }

    public static void checkIsNeverRefusePermiss(List<String> permissions) {
        // A stored 0, also the default when nothing is saved, means hints are still wanted;
        // position 1 of the dialog below stores 1, which silences this hint from then on.
        boolean isShowHint = SpfUtils.getInstance().ReadInt("PermissStatus", 0) == 0;
        if (!isShowHint) {
            //您已设置了始终拒绝提示框
            return;
        }
        // A null or empty list ends here, before the top activity is read.
        if (permissions == null || permissions.size() <= 0) {
            return;
        }
        // Uses the tracked top activity, not a passed context, both to test permanent denial and
        // to build the dialog.
        Activity activity = ActivityManageUtil.getInstance().getTopActivity();
        boolean hasPermiss = false;
        String refusePermiss = "";
        boolean hasStoragePermiss = false;
        // Builds a comma-joined list of labels for the permanently denied entries. Permissions
        // with no case here still set hasPermiss but add no label, and the two legacy storage
        // permissions share one storage label through hasStoragePermiss.
        for (int i = 0; i < permissions.size(); i++) {
            if (XXPermissions.isPermanentDenied(activity, permissions.get(i))) {
                hasPermiss = true;
                switch (permissions.get(i)) {
                    case Permission.CAMERA:
                        refusePermiss += "相机,";
                        break;
                    case Permission.CALL_PHONE:
                        refusePermiss += "拨打电话,";
                        break;
                    case Permission.RECORD_AUDIO:
                        refusePermiss += "麦克风,";
                        break;
                    case Permission.MANAGE_EXTERNAL_STORAGE:
                        refusePermiss += "存储,";
                        break;
                    case Permission.WRITE_EXTERNAL_STORAGE:
                    case Permission.READ_EXTERNAL_STORAGE:
                        if (!hasStoragePermiss) {
                            refusePermiss += "存储,";
                            hasStoragePermiss = true;
                        }
                        break;
                }
            }
        }
        // Strips the trailing commas; for example, CAMERA, WRITE and READ all denied give 相机,存储,
        // which becomes 相机,存储 here.
        while (refusePermiss.endsWith(",")) {
            refusePermiss = refusePermiss.substring(0, refusePermiss.length() - 1);
        }
        // hasPermiss can be true with an empty label list when only unlisted permissions were
        // permanently denied; the dialog still shows in that case.
        if (hasPermiss) {
            SimpleDialog simpleDialog = new SimpleDialog(activity);
            // The message lists the labels and says they must be enabled by hand on the app
            // settings page; the buttons read 不再提醒 (do not remind again) and 去设置 (go to settings).
            simpleDialog.setContextTex("您之前已多次拒绝以下权限：\n" + refusePermiss + "权限\n如需使用需要进入应用设置页面手动开启")
                    .setContextTexColor(Color.parseColor("#333333"))
                    .setTopVisibility(true)
                    .setTitle("提示")
                    .setLeftBtnStr("不再提醒")
                    .setRightBtnStr("去设置")
                    .setLeftBtnStrColor(Color.parseColor("#999999"))
                    .setRightBtnStrColor(Color.parseColor("#0086FF"))
                    .setCallBack(new BaseDialog.ExDialogCallBack() {
                        @Override
                        public void OnExitClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnBottomBtnClick(BaseDialog dialog, int position, View view) {
                            dialog.dismiss();
                            switch (position) {
                                case 1:
                                    // Persists the opt-out read at the top of this method, so no
                                    // later permanent-denial hint appears.
                                    SpfUtils.getInstance().SaveInt("PermissStatus", 1);
                                    break;
                                case 2:
                                    Intent intent = new Intent();
                                    // NEW_TASK lets startActivity work even when the dialog's
                                    // context is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens the system details page for the package id from
                                    // FileUtils.getApplicationId, where permissions can be
                                    // switched on by hand.
                                    Uri uri = Uri.fromParts("package", FileUtils.getApplicationId(dialog.getContext()), null);
                                    intent.setData(uri);
                                    dialog.getContext().startActivity(intent);
                                    break;
                            }
                        }
                    });
            simpleDialog.show();
        }
    }

    /***********************************************************
     * 以下为部分权限列表
     * **********************************************************
     */


    public static boolean isOApi() {
        // Returns false, so each storage list helper below returns its READ and
        // WRITE_EXTERNAL_STORAGE form.
        return false;
    }

    /**
     * The set requested by grantStoragePermiss; each call builds a new array, so a caller may
     * change it freely.
     */
    public static String[] getStoragePermissList() {
        if (isOApi()) {
            return new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
        }
        return new String[]{
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE,
        };
    }

    public static String[] getCameraPermissList() {
        return new String[]{
                Permission.CAMERA,
        };
    }

    /**
     * Storage plus camera, with the same isOApi switch for the storage part.
     */
    public static String[] getStorageCameraPermissList() {
        if (isOApi()) {
            return new String[]{Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA};
        }
        return new String[]{
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.CAMERA,
        };
    }

    /**
     * Storage, camera and microphone together, suited to one applyMorePermiss call.
     */
    public static String[] getStorageCameraAudioPermissList() {
        if (isOApi()) {
            return new String[]{Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.RECORD_AUDIO};
        }
        return new String[]{
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.CAMERA,
                Permission.RECORD_AUDIO,
        };
    }

}
