/*
 * Holds the single static random-pick callback that K3BaseBetView replaces.
 */
package com.telsaren.lottery.view.k3;

public class K3BetAddRandomNumHelper
{
  public static K3AddRandomNumListener doRandomListener = null;

  public static abstract interface K3AddRandomNumListener
  {
    public abstract void doRandom();
  }
}
