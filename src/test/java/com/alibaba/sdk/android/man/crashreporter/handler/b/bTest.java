/*
 * Checks how b reports on a main looper that is never idled and on one that is. Every callback is
 * recorded in thread-safe lists, and the tests assert on those lists.
 */
package com.alibaba.sdk.android.man.crashreporter.handler.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {
	/**
	 * CopyOnWriteArrayList is used because the callbacks may add from another thread while the
	 * test thread reads.
	 */
	private final List<String> reports = new CopyOnWriteArrayList<String>();
	private final List<InterruptedException> interrupts = new CopyOnWriteArrayList<InterruptedException>();

	private b watchdog(int timeoutMs) {
		return new b(timeoutMs).a(new b.a() {
			@Override
			public void a(String message, int count) {
				reports.add("a " + message + " " + count);
			}

			@Override
			public void c(String message) {
				reports.add("c " + message);
			}
		}).a(new b.b_2() {
			@Override
			public void a(InterruptedException exception) {
				interrupts.add(exception);
			}
		});
	}

	@Test
	public void aStalledMainLooperIsReportedAndEndsTheWatchdog() throws Exception {
		// Nothing idles the main looper here. The test expects the thread to end within 5 s with
		// one c report and no interrupt.
		b stalled = watchdog(1000).a("main thread blocked");
		stalled.start();
		stalled.join(5000);
		assertFalse(stalled.isAlive());
		assertEquals(List.of("c main thread blocked"), reports);
		assertEquals(0, interrupts.size());
	}

	@Test
	public void aResponsiveMainLooperIsReportedEachRoundUntilInterrupted() throws Exception {
		b responsive = watchdog(2000);
		responsive.start();
		long end = System.currentTimeMillis() + 5000;
		// Idles every 20 ms until the first report arrives or 5 s pass. The expected result is the
		// report a 1 1, then exactly one InterruptedException after interrupt.
		while (reports.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		responsive.interrupt();
		responsive.join(5000);
		assertFalse(responsive.isAlive());
		assertEquals(List.of("a 1 1"), reports);
		assertEquals(1, interrupts.size());
	}
}
