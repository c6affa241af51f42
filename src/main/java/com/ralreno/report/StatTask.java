/*
 * A TimerTask with an empty run body, so every scheduled execution does nothing.
 */
package com.ralreno.report;

import java.util.TimerTask;

/**
 * 定时任务
 */

public class StatTask extends TimerTask {

  public StatTask() {

  }
  public static void main(String[] args) {

  }
/**
 *定时器调用的任务体，目前为空
 */
  public void run() {

  }
}
