/*
 * Abstract base that adds Cloneable to e8.e_2 and declares no members.
 */
package ui.bottombar;

public abstract class ActionBase extends e8.e_2 implements Cloneable {
}
