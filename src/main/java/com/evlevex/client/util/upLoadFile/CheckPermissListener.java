/*
 * Same callback shape, but receiving a GridImgUtil.
 */
package com.evlevex.client.util.upLoadFile;

public interface CheckPermissListener {
    void onCheckPermiss(GridImgUtil ch_BitmapUtil , boolean isCanNext);
}
