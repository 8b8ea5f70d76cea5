package info;

/**
 * The platform the SDK runs on; the device values (Build) are read where they are needed.
 */
public final class PlatformInfo {
}
