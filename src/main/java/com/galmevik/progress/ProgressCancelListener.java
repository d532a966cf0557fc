/*
 * Callback contract invoked when a network request's progress is cancelled.
 */
package com.galmevik.progress;

public interface ProgressCancelListener {

  /**
   * 取消网络请求是的回调
   */
  void onCancelProgress();

}
