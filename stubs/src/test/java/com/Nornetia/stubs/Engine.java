/*
 * Stands in for the Claw engine, libClawNativeApp (C++, not in the sources; an engine is not rebuilt).
 * The shadows of the project's native methods record each call here, with its arguments, and print it;
 * tests read what reached the engine from this list. Renderer events arrive on the GL thread, so the
 * list is synchronized.
 */
package com.Nornetia.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Engine {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private Engine() {
    }

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = call.append(')').toString();
        calls.add(text);
        System.out.println("engine: " + text);
    }

    /** The calls so far, oldest first. */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** Whether the given call arrives within five seconds. */
    public static boolean waitFor(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!calls.contains(call) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return calls.contains(call);
    }

    public static void clear() {
        calls.clear();
    }
}
