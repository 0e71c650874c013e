package com.zentaro.yxtools;

/** Test helper: waits for the ad-flag fetch that App starts, so it cannot overwrite a test's flag. */
final class AdFlag {

    static void awaitFetch() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ad-flag")) {
                thread.join();
            }
        }
    }
}
