/*
 * Stand-in for ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult of the RuStore SDK
 * core, which Maven Central does not serve: a feature is Available or Unavailable with a cause.
 */
package ru.rustore.sdk.core.feature.model;

import ru.rustore.sdk.core.exception.RuStoreException;

public abstract class FeatureAvailabilityResult {
	public static final class Available extends FeatureAvailabilityResult {
		public static final Available INSTANCE = new Available();
	}

	public static final class Unavailable extends FeatureAvailabilityResult {
		public final RuStoreException cause;

		public Unavailable(RuStoreException cause) {
			this.cause = cause;
		}
	}
}
