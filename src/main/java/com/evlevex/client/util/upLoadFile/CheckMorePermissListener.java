/*
 * Callback taking a GridMoreImgUtil and a flag for whether the next step may proceed.
 */
package com.evlevex.client.util.upLoadFile;

public interface CheckMorePermissListener {
    void onCheckPermiss(GridMoreImgUtil ch_BitmapUtil , boolean isCanNext);
}
