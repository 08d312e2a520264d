/*
 * Callback through which a permission request's code, permissions and grant results reach an
 * implementer.
 */
package com.bradatec.AFiyFrame.base.interFace;

public interface OnPermissionResult {
   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
