/*
 * Watches the main thread for stalls from a background thread. Each round snapshots a counter,
 * posts a runnable that bumps it on the main looper, then sleeps one second at a time for up to
 * timeoutMs / 1000 seconds, checking whether the counter moved. If it moved, listener.a() gets the
 * seconds waited and the thread sleeps out the rest of the window, or 60 seconds on every third
 * such round. If it never moved and the crash reporter state is -1, listener.c() gets the message
 * and the loop ends. An interrupt goes to the interrupt handler and ends the thread.
 */
package com.alibaba.sdk.android.man.crashreporter.handler.b;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.man.crashreporter.MotuCrashReporter;

public class b extends Thread {
    private final int timeoutMs;
    private a listener;
    private b_2 interruptHandler;
    private final Handler mainHandler;
    private String message;
    private boolean enabled;
    /**
     * Volatile because the main thread writes it and the watchdog thread reads it; values stay in
     * 0..9.
     */
    private volatile int tick;

    // Posted to the main thread; if the value does not change, the main thread is blocked.
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            b.this.tick = (b.this.tick + 1) % 10;
        }
    };

    private static final int DEFAULT_TIMEOUT_MS = 5000;

    private static final a DEFAULT_LISTENER = new a() {

        @Override
        public void a(String message, int count) {
        }

        @Override
        public void c(String message) {
        }
    };

    private static final b_2 DEFAULT_INTERRUPT_HANDLER = new b_2() {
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
        this(DEFAULT_TIMEOUT_MS);
    }

    public b(int timeoutMs) {
        listener = DEFAULT_LISTENER;
        interruptHandler = DEFAULT_INTERRUPT_HANDLER;
        mainHandler = new Handler(Looper.getMainLooper());
        message = "";
        enabled = false;
        tick = 0;
        this.timeoutMs = timeoutMs;
    }

    public b a(a listener) {
        if (listener == null) {
            this.listener = DEFAULT_LISTENER;
        } else {
            this.listener = listener;
        }
        return this;
    }

    public b a(b_2 interruptHandler) {
        if (interruptHandler == null) {
            this.interruptHandler = DEFAULT_INTERRUPT_HANDLER;
        } else {
            this.interruptHandler = interruptHandler;
        }
        return this;
    }

    public b a(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    /**
     * Unlike a(String), which turns null into "", this leaves the message null, so c() would
     * receive null.
     */
    public b a() {
        this.message = null;
        return this;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        setName("ANR-WatchDog");
        int count = 1;
        while (!isInterrupted()) {
            // The snapshot is taken before posting, so any later difference means the posted
            // runnable has run.
            int lastTick = tick;
            mainHandler.post(tickRunnable);
            try {
                // Integer division: 5000 ms gives 5 checks and 2500 ms gives 2.
                int sec = timeoutMs / 1000;
                for(int i = 1; i <= sec; i++) {
                    Thread.sleep(1000);
                    if(tick != lastTick) {
                        // Passes the number of seconds waited, e.g. "2" if the counter moved
                        // during the second sleep.
                        listener.a(String.valueOf(i), 1);
                        count++;
                        // count starts at 1 and rises on each responsive round, so the third one
                        // reaches 4 and triggers the long pause.
                        if(count > 3) {
                            Thread.sleep(60000);
                            count = 1;
                        }else{
                            // Sleeps out the rest of the window so each round spans about the full
                            // timeout, e.g. sec 5 and i 2 sleep 3000 ms.
                            Thread.sleep((sec - i) * 1000);
                        }
                        break;
                    }
                }
            }catch (InterruptedException e) {
                interruptHandler.a(e);
                return;
            }
            // A stall with any other reporter state is not reported, and the next round starts.
            if (tick == lastTick && MotuCrashReporter.getInstance().getCrashReporterState() == -1) {
                listener.c(message);
                break;
            }
        }
    }
}
