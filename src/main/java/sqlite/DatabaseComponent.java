package sqlite;

/**
 * Marker contract of the database component.
 */
public interface DatabaseComponent {
}
