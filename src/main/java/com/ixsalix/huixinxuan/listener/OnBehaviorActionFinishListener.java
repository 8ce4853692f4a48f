/*
 * Callback with no arguments, invoked when a behavior action finishes.
 */
package com.ixsalix.huixinxuan.listener;

public interface OnBehaviorActionFinishListener {

     void onBehaviorFinish();
}
