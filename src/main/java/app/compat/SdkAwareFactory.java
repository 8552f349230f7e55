/*
 * Picks the backend by Android API level. Level 34 or above, or no readable level, yields
 * ModernBackend, and anything lower gets the base factory's backend. The level is read once by
 * reflection, and a missing class or a non-positive value counts as unreadable.
 */
package app.compat;

import java.lang.reflect.Field;

import backend.Backend;
import factory.BaseFactory;
import modern.ModernBackend;

public class SdkAwareFactory extends BaseFactory {
	@Override
	public Backend createBackend() {
		return isSdkAtLeast(34)
				? new ModernBackend()
				: super.createBackend();
	}

	private boolean isSdkAtLeast(int api) {
		Integer sdk = SdkVersion.SDK_INT;
		if (sdk == null) return true;
		return sdk >= api;
	}

	private static final class SdkVersion {
		public static final Integer SDK_INT = resolveSdkInt();

		private static Integer resolveSdkInt() {
			try {
				Class<?> build = Class.forName("android.os.Build$VERSION");
				Field f = build.getField("SDK_INT");
				Object v = f.get(null);
				if (v instanceof Integer) {
					Integer n = (Integer) v;
					if (n > 0) return n;
				}
			} catch (Throwable ignored) {
			}
			return null;
		}
	}
}
