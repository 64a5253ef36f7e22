/*
 * Declares callback contracts: a general object observer and player click and playback-end hooks.
 */
package com.garsalin.foryou.DMInterface;

public interface CallBacks {
    void callbackObserver(Object object);

    public interface playerCallBack {
        void onItemClickOnItem(Integer num);

        void onPlayingEnd();
    }
}
