/*
 * Uses reflection to check the int-coded constant holders nested in EVEngine, along with VideoSize
 * equality and validity. Every nested class with a public static fromInt(int) must map the mValue
 * of each of its public static constants back to that same instance. Unknown numbers throw for
 * some holders and are accepted by others.
 */
package ev.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class EVEngineCodesTest {
	/**
	 * Unwraps InvocationTargetException so the caller sees the exception that fromInt itself
	 * threw.
	 */
	private static Object fromInt(Class<?> holder, int value) throws Exception {
		try {
			return holder.getMethod("fromInt", int.class).invoke(null, value);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	@Test
	public void everyConstantComesBackFromItsOwnHolderByItsNumber() throws Exception {
		int holders = 0;
		// A holder is any nested class with a public fromInt(int); other nested classes are
		// skipped, and exactly 16 holders must be found.
		for (Class<?> holder : EVEngine.class.getDeclaredClasses()) {
			Method lookup;
			try {
				lookup = holder.getMethod("fromInt", int.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			holders++;
			Field number = holder.getDeclaredField("mValue");
			for (Field constant : holder.getDeclaredFields()) {
				if (!Modifier.isStatic(constant.getModifiers()) || !Modifier.isPublic(constant.getModifiers())) {
					continue;
				}
				Object value = constant.get(null);
				// Each constant must be of its holder's own class and must come back identical,
				// not merely equal.
				assertSame(holder.getSimpleName() + "." + constant.getName(), holder, value.getClass());
				assertSame(holder.getSimpleName() + "." + constant.getName(), value, lookup.invoke(null, number.getInt(value)));
			}
		}
		assertEquals(16, holders);
	}

	@Test
	public void anUnknownNumberThrows() throws Exception {
		// These two accept unknown numbers without throwing; any exception here would fail the
		// test.
		EVEngine.ServerError.fromInt(1000);
		EVEngine.CallError.fromInt(2001);
		for (Object[] unknown : new Object[][] { { EVEngine.LayoutType.class, 1000 }, { EVEngine.RecordingState.class, 2001 },
				{ EVEngine.ErrorCode.class, 8 }, { EVEngine.LocateError.class, -1 } }) {
			try {
				fromInt((Class<?>) unknown[0], (Integer) unknown[1]);
				fail(unknown[0] + " " + unknown[1]);
			} catch (RuntimeException e) {
				// The message must end with the rejected number in brackets.
				assertTrue(e.getMessage(), e.getMessage().endsWith("not found [" + unknown[1] + "]"));
			}
		}
	}

	@Test
	public void videoSizesAreEqualByWidthAndHeightAndValidWhenBothArePositive() {
		assertEquals(EVEngine.VideoSize.VIDEO_SIZE_720P, new EVEngine.VideoSize(1280, 720));
		assertEquals(EVEngine.VideoSize.VIDEO_SIZE_720P.hashCode(), new EVEngine.VideoSize(1280, 720).hashCode());
		assertNotEquals(EVEngine.VideoSize.VIDEO_SIZE_720P, new EVEngine.VideoSize(720, 1280));
		// An anonymous subclass of the same size is unequal, so equality also compares classes.
		assertNotEquals(new EVEngine.VideoSize(1, 1), new EVEngine.VideoSize(1, 1) { });
		// The no-argument constructor gives the unknown size.
		assertEquals(EVEngine.VideoSize.VIDEO_SIZE_UNKNOWN, new EVEngine.VideoSize());
		assertTrue(EVEngine.VideoSize.VIDEO_SIZE_QCIF.isValid());
		assertFalse(new EVEngine.VideoSize(0, 480).isValid());
		assertFalse(new EVEngine.VideoSize(640, -1).isValid());
	}
}
