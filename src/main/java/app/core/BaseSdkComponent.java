/*
 * An empty abstract base that combines the DatabaseComponent and SdkComponent interfaces.
 */
package app.core;

import sqlite.DatabaseComponent;

public abstract class BaseSdkComponent implements DatabaseComponent, SdkComponent {
}
