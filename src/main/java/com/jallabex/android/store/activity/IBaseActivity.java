/*
 * Declares exit and service start/stop hooks for activities.
 */
package com.jallabex.android.store.activity;

public interface IBaseActivity {
	
  public void isExit();

  /** 启动服务 */
  public void startService();

  /** 关闭服务 */
  public void stopService();
  


}
