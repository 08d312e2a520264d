/*
 * Callback contract that receives image lists, folder lists with a flag, and a page-end signal,
 * each tagged with a page number.
 */
package com.yuyh.library.imgsel.common

import com.yuyh.library.imgsel.bean.Folder
import com.yuyh.library.imgsel.bean.Image

interface OnPhotoReadListener {
  /**
   * Both the list and its entries are nullable, so implementations must handle null.
   */
  fun onPhotoRead(currentPage: Int, list: List<Image?>?)

  /**
   * 所有文件夹读取完毕回调
   */
  fun onAllFolderRead(currentPage: Int, list: List<Folder?>?, hasFolderGened: Boolean)
  fun onPhotoReadEnd(currentPage: Int)
}
