package app.vdr.data;

/**
 * Data a VDR load hands to its listener.
 */
public class VdrData {
}
