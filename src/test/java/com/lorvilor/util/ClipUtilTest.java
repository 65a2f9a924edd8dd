/*
 * Writes text to the clipboard through ClipUtil and reads it back unchanged, with both calls made
 * on one thread other than the main thread.
 */
package com.lorvilor.util;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.Test;

public class ClipUtilTest extends AppTestCase {

    @Test
    public void textWrittenIsReadBack() throws Exception {
        // A one-element array lets the Runnable hand back its result. Joining before the assertion
        // ensures the thread's write is visible.
        final String[] read = new String[1];
        // The script calls from the GL thread, where ClipUtil prepares a Looper.
        Thread gl = new Thread(new Runnable() {
            @Override
            public void run() {
                ClipUtil.writeToClipboard("房间号 123456");
                read[0] = ClipUtil.getFromClipboard();
            }
        });
        gl.start();
        gl.join();
        assertEquals("房间号 123456", read[0]);
    }
}
