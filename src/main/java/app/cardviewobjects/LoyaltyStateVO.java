package app.cardviewobjects;

/**
 * What the card widget's loyalty block shows: the loading label, the caption, the toggle and the
 * description.
 */
public final class LoyaltyStateVO {
    public final boolean isLoading;
    public final boolean isCaptionVisible;
    public final Integer captionResId;
    public final boolean isToggleVisible;
    public final String description;
    public final Boolean isToggleChecked;

    public LoyaltyStateVO(boolean isLoading, boolean isCaptionVisible, Integer captionResId,
            boolean isToggleVisible, String description, Boolean isToggleChecked) {
        this.isLoading = isLoading;
        this.isCaptionVisible = isCaptionVisible;
        this.captionResId = captionResId;
        this.isToggleVisible = isToggleVisible;
        this.description = description;
        this.isToggleChecked = isToggleChecked;
    }
}
