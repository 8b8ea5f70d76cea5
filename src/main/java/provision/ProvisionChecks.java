package provision;

/**
 * Check the pay sheet's providers run on each instance they hand out.
 */
public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    /**
     * Throws NullPointerException when a provider came up with null.
     */
    public static void checkNotNull(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
