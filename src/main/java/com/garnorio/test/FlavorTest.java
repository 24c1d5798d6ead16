/*
 * Writes two fixed debug lines under the FlavorTest tag each time it is called.
 */
package com.garnorio.test;

import android.util.Log;

public class FlavorTest {
    public static void printConsole() {
        Log.d("FlavorTest", "playStore 입니다.");
        Log.d("FlavorTest", "TEST 입니다.");
    }
}
