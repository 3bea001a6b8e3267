/*
 * Holds one shared static callback used to request another random bet.
 */
package com.soldaro.pay.view.k3;

public class K3BetAddRandomNumHelper {
    public static K3AddRandomNumListener doRandomListener;
    public interface K3AddRandomNumListener{
        void doRandom();
    }
}
