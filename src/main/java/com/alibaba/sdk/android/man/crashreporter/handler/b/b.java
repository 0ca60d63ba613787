package com.alibaba.sdk.android.man.crashreporter.handler.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.man.crashreporter.MotuCrashReporter;

/**
 * Watchdog: posts a tick to the main looper, then checks once a second whether it ran.
 */
public class b extends Thread {
    private final int z;
    private a b_3;
    private b_2 b_4;
    private final Handler a_5;
    private String s;
    private boolean b_5;
    private volatile int A;

    // Posted to the main thread; if the value does not change, the main thread is blocked.
    private final Runnable a_6 = new Runnable() {
        @Override
        public void run() {
            b.this.A = (b.this.A + 1) % 10;
        }
    };

    private static final int y = 5000;

    private static final a a = new a() {

        @Override
        public void a(String s, int i) {
        }

        @Override
        public void c(String s) {
        }
    };

    private static final b_2 a_4 = new b_2() {
        @Override
        public void a(InterruptedException e) {
            Log.w("ANRWatchdog", "Interrupted: " + e.getMessage());
        }
    };

    public interface b_2 {
        void a(InterruptedException exception);
    }

    public interface a {
        void a(String message, int count);

        void c(String message);
    }

    public b() {
        this(y);
    }

    public b(int timeoutMs) {
        b_3 = a;
        b_4 = a_4;
        a_5 = new Handler(Looper.getMainLooper());
        s = "";
        b_5 = false;
        A = 0;
        this.z = timeoutMs;
    }

    public b a(a listener) {
        if (listener == null) {
            this.b_3 = a;
        } else {
            this.b_3 = listener;
        }
        return this;
    }

    public b a(b_2 interruptHandler) {
        if (interruptHandler == null) {
            this.b_4 = a_4;
        } else {
            this.b_4 = interruptHandler;
        }
        return this;
    }

    public b a(String message) {
        this.s = message == null ? "" : message;
        return this;
    }

    /**
     * Unlike a(String), this leaves the message null when passed to c.
     */
    public b a() {
        this.s = null;
        return this;
    }

    public void a(boolean enabled) {
        this.b_5 = enabled;
    }

    @Override
    public void run() {
        setName("ANR-WatchDog");
        int count = 1;
        while (!isInterrupted()) {
            // Read before posting, so a later change proves the main thread ran the post.
            int lastTick = A;
            a_5.post(a_6);
            try {
                // Rounded down: 5000 ms gives five one-second checks, 2500 ms gives two.
                int sec = z / 1000;
                for(int i = 1; i <= sec; i++) {
                    Thread.sleep(1000);
                    if(A != lastTick) {
                        b_3.a(String.valueOf(i), 1);
                        count++;
                        // After every third responsive round, pause 60 s instead.
                        if(count > 3) {
                            Thread.sleep(60000);
                            count = 1;
                        }else{
                            // Sleep out the rest of the window so each round lasts about sec
                            // seconds.
                            Thread.sleep((sec - i) * 1000);
                        }
                        break;
                    }
                }
            }catch (InterruptedException e) {
                b_4.a(e);
                return;
            }
            // Only a stalled tick with reporter state -1 notifies and stops the thread.
            if (A == lastTick && MotuCrashReporter.getInstance().getCrashReporterState() == -1) {
                b_3.c(s);
                break;
            }
        }
    }
}
