package app.compat2;

/**
 * The one shared instance that Shared creates; callers read no members of it.
 */
public final class SharedState {
}
