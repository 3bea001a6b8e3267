/*
 * Holds a success flag and five strings: link, word, two top texts and a QR code picture address.
 * All are exposed through getters only.
 */
package com.telsaren.lottery.dialog;

/**
 * The share-the-app page's data: link, QR code picture and texts.
 */
public class ShareAppBean {
    private boolean success;
    private String link;
    private String word;
    private String top1;
    private String top2;
    private String qrCodePhoto;

    public boolean isSuccess() {
        return success;
    }

    public String getLink() {
        return link;
    }

    public String getWord() {
        return word;
    }

    public String getTop1() {
        return top1;
    }

    public String getTop2() {
        return top2;
    }

    public String getQrCodePhoto() {
        return qrCodePhoto;
    }
}
