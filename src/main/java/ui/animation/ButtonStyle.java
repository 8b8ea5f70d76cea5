package ui.animation;

/**
 * Colours and icon of the payment sheet's pay button.
 */
public class ButtonStyle {
}
