/*
 * Moves work onto the main thread, either right away or after a delay, by posting to a Handler
 * bound to the main Looper.
 */
package com.zalsaren.smartone.smartone;

import android.os.Handler;
import android.os.Looper;

public class AsyncUtility {

    public interface Block {
        void execute();
    }

    /**
     * Runs the block on the main thread: at once when called there, else posted to the main
     * looper.
     */
    public static void doOnMainThread(final Block block) {
        // Running inline on the main thread finishes the block before the caller goes on; posting
        // would defer it until the current message is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.execute();
        } else {
            new Handler(Looper.getMainLooper()).post(block::execute);
        }
    }

    // Runs the block on the main thread after ms milliseconds.
    public static void doAfterDelay(long ms, final Block block) {
        // Always posted, even from the main thread, so the block runs no earlier than ms later.
        new Handler(Looper.getMainLooper()).postDelayed(block::execute, ms);
    }
}
