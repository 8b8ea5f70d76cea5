/*
 * Empty abstract base type for model classes, with no state or behaviour.
 */
package app.location.model;

public abstract class BaseModel {
}
