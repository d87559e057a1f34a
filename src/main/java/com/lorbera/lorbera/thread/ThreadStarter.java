/*
 * Runs each given task on a new thread, without waiting for it.
 */
package com.lorbera.lorbera.thread;

public class ThreadStarter {

    public static void start(Runnable runnable) {
        new Thread(runnable).start();
    }
}
