/*
 * Keeps one shared list of SkinInterface listeners and calls refreshSkin on each when
 * notifyLocalModelChange runs. addSkinChangeListener ignores null and duplicates; the list holds
 * its listeners until removeSkinChangeListener is called.
 */
package com.telsaren.newlottery.util;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {

    private List<SkinInterface> mSkinInterfaceList = new ArrayList<SkinInterface>();

    private static SkinManager instance;


    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                instance = new SkinManager();
            }
        }
        return instance;
    }


    public void addSkinChangeListener(SkinInterface skinInterface) {
        if (skinInterface != null && !mSkinInterfaceList.contains(skinInterface)) {
            mSkinInterfaceList.add(skinInterface);
        }
    }

    public void removeSkinChangeListener(SkinInterface skinInterface) {
        if (skinInterface != null && mSkinInterfaceList.contains(skinInterface)) {
            mSkinInterfaceList.remove(skinInterface);
        }
    }

    public void notifyLocalModelChange() {
        // The live ArrayList is iterated directly, so adding or removing listeners from inside
        // refreshSkin would throw ConcurrentModificationException.
        for (SkinInterface skinInterface : mSkinInterfaceList) {
            if (skinInterface != null) {
                skinInterface.refreshSkin();
            }
        }
    }
}
