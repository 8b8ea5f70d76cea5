/*
 * Builds and places a floating toolbar popup for a menu. showPopup collects the visible, enabled
 * items, flattening submenus, and when they or the width changed has SmartToolbarPopup lay them
 * out: a row of buttons is filled up to the toolbar width, and the rest go to a scrolling overflow
 * list whose sizes set the window size. show and updateCoordinates then choose a position and
 * opening direction around the content rect, and preparePopupContent adds the panels, places them
 * for the shared overflowOpen and openUpwards flags and sets the touch region. Layout must come
 * before showing, because positioning reads mainPanelSize and overflowPanelSize, which clearPanels
 * nulls.
 */
package com.e1c.mobile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.device.OutsideTouchListener;
import app.device.OverflowAdapter;
import app.device.OverflowItemClickListener;
import app.device.PopupAnimationListener;
import app.device.PopupToggleListener;

/**
 * Floating toolbar of a contextual action mode. The visible items of menu are laid out in a row
 * beside contentRect; the items that do not fit go to an overflow list that the overflow button
 * opens. ToolbarActionMode decides when the popup shows and hides.
 */
public final class SmartToolbar {
    /**
     * Measured width and height in pixels; a changed height is stored as a new instance rather
     * than by changing this one (see updateOverflowHeight).
     */
    public static final class PanelSize {
        public final int width;
        public final int height;

        public PanelSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public final Window window;
    public final SmartToolbarPopup popup;
    /** Screen rect of the selection, set by ToolbarActionMode.updatePosition. */
    public final Rect contentRect = new Rect();
    /**
     * contentRect as it was at the end of the previous showPopup; while it is unchanged, a popup
     * that is already showing is not moved.
     */
    public final Rect lastContentRect = new Rect();
    public Menu menu;
    public MenuItem.OnMenuItemClickListener menuItemListener;
    /**
     * The items the popup was last laid out with, compared item by item in isShowingItems to
     * decide whether a relayout is needed.
     */
    public List<MenuItem> shownItems = new ArrayList<>();
    /**
     * Starts true so that the first showPopup lays the items out; the layout listener sets it
     * again and showPopup clears it.
     */
    public boolean widthChanged = true;

    /**
     * Registered on the decor view while the popup shows; a changed window layout (e.g. a turned
     * screen) lays the items out again.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        // Reused for every callback, so comparing the bounds allocates nothing.
        private final Rect newRect = new Rect();
        private final Rect oldRect = new Rect();

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            newRect.set(left, top, right, bottom);
            oldRect.set(oldLeft, oldTop, oldRight, oldBottom);
            // Only a real change of the decor view's bounds while the popup shows leads to a
            // relayout; forcing widthChanged makes showPopup rebuild the panels for the new
            // toolbar width, even when the items are the same.
            if (popup.isShowing() && !newRect.equals(oldRect)) {
                widthChanged = true;
                showPopup();
            }
        }
    };

    /**
     * The popup object is built once here and reused; layoutItems rebuilds only its content.
     */
    public SmartToolbar(App app, Window window, UIView parent) {
        this.window = window;
        this.popup = new SmartToolbarPopup(app, parent);
    }

    /**
     * Shows the popup at contentRect, or moves it there. The items are laid out again only when
     * the menu's visible items or the window width changed.
     */
    public void showPopup() {
        List<MenuItem> items = getVisibleItems(menu);
        // A relayout dismisses first, so the isShowing check below is false and the popup is shown
        // anew with the new panels instead of merely being moved.
        if (!isShowingItems(items) || widthChanged) {
            popup.dismiss();
            popup.layoutItems(items, menuItemListener, popup.adjustedToolbarWidth());
            shownItems = items;
        }
        if (!popup.isShowing()) {
            popup.show(contentRect);
        } else if (!lastContentRect.equals(contentRect)) {
            popup.updateCoordinates(contentRect);
        }
        widthChanged = false;
        lastContentRect.set(contentRect);
    }

    /**
     * Lists of different lengths or orders count as different; icons are compared with
     * Objects.equals on the Drawable objects themselves, not on what they draw.
     */
    public boolean isShowingItems(List<MenuItem> items) {
        if (shownItems == null || items.size() != shownItems.size())
            return false;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            MenuItem shown = shownItems.get(i);
            if (item.getItemId() != shown.getItemId()
                    || !TextUtils.equals(item.getTitle(), shown.getTitle())
                    || !Objects.equals(item.getIcon(), shown.getIcon())
                    || item.getGroupId() != shown.getGroupId())
                return false;
        }
        return true;
    }

    /**
     * Visible and enabled items; the items of a submenu take the place of the submenu's item.
     */
    public static List<MenuItem> getVisibleItems(Menu menu) {
        // Recursion flattens submenus of any depth. A hidden or disabled submenu item drops its
        // whole submenu, and a null menu gives an empty list.
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.isEnabled()) {
                Menu subMenu = item.getSubMenu();
                if (subMenu != null)
                    items.addAll(getVisibleItems(subMenu));
                else
                    items.add(item);
            }
        }
        return items;
    }

    /**
     * An item with an icon and no title is shown as its icon alone.
     */
    public static boolean usesAlternateView(MenuItem item) {
        // For example, an item titled "" with an icon is icon-only, while an item with a title and
        // an icon shows only its title in the main panel.
        return TextUtils.isEmpty(item.getTitle()) && item.getIcon() != null;
    }

    /**
     * A main panel button: the item's icon for an icon-only item, else its title.
     */
    public static View createMenuItemButton(Context context, MenuItem item, int height) {
        // Both kinds get a minimum of height by height, so every button is at least one line
        // square; the content description is the title even for an icon-only button, where it is
        // null or empty.
        View button;
        if (usesAlternateView(item)) {
            ImageButton imageButton = new ImageButton(context, null, 0, android.R.style.Widget_Material_ActionButton);
            imageButton.setImageDrawable(item.getIcon());
            imageButton.setScaleType(ImageView.ScaleType.CENTER);
            button = imageButton;
        } else {
            Button textButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
            textButton.setAllCaps(false);
            textButton.setSingleLine(true);
            textButton.setEllipsize(TextUtils.TruncateAt.END);
            textButton.setTextColor(context.getResources().getColor(R.color.st_text, context.getTheme()));
            textButton.setText(item.getTitle());
            button = textButton;
        }
        button.setContentDescription(item.getTitle());
        button.setMinimumWidth(height);
        button.setMinimumHeight(height);
        return button;
    }

    /**
     * Owns the PopupWindow and its views: a container holding the main panel, the overflow list
     * and the overflow button. Layout, positioning and the animation listeners share the fields
     * below, and the panel sizes are null between clearPanels and the next layout.
     */
    public static final class SmartToolbarPopup {
        /**
         * Row counts used by calculateOverflowHeight to bound how many overflow rows are visible
         * at once.
         */
        public static final int MIN_OVERFLOW_SIZE = 2;
        public static final int MAX_OVERFLOW_SIZE = 4;

        public final Context context;
        /** The view the popup window is shown over. */
        public final View parent;
        public final PopupWindow popupWindow;
        /**
         * Pixel sizes from dimension resources. The window is larger than the container by the two
         * margins on each side, and lineHeight is the height of one row and of every button.
         */
        public final int marginHorizontal;
        public final int marginVertical;
        public final int lineHeight;
        public final int preferredWidth;

        public final ViewGroup contentContainer;
        public final ViewGroup mainPanel;
        public final OverflowPanel overflowPanel;
        public final ImageButton overflowButton;
        public final Drawable openOverflowIcon;
        public final Drawable closeOverflowIcon;
        public final ItemViewFactory itemViewFactory;

        /** Log-accelerate curve. */
        public final Interpolator resizeInterpolator;
        public final Interpolator slideInterpolator;
        public final Interpolator fadeInInterpolator;
        public final Interpolator fadeOutInterpolator;

        /**
         * Show fades the container in over 150 ms. Dismiss fades it out over 100 ms after a 150 ms
         * delay, while hide fades it at once; their listeners differ only in the second
         * constructor argument.
         */
        public final AnimatorSet showAnimation;
        public final AnimatorSet dismissAnimation;
        public final AnimatorSet hideAnimation;
        /**
         * Built empty here with one shared listener; isExpanded reads whether either of them is
         * running.
         */
        public final AnimationSet openOverflowAnimation;
        public final AnimationSet closeOverflowAnimation;

        /** Part of the screen the popup may use. */
        public final Rect viewPort = new Rect();
        /** Popup window position in the parent's window. */
        public final Point windowPosition = new Point();
        /**
         * Scratch array filled by getLocationOnScreen and getLocationInWindow while the window
         * position is computed.
         */
        public final int[] tmpCoords = new int[2];
        /** Part of the popup window that takes touches; touches elsewhere go to the activity. */
        public final Region visibleBounds = new Region();

        /** Set while the popup is dismissed or being dismissed. */
        public boolean dismissed = true;
        /** Set while the popup is hidden or being hidden. */
        public boolean hiding;

        /**
         * Measured once in the constructor; its width is reserved at the end of the main panel
         * when items overflow, and its height sits on top of the overflow list's rows.
         */
        public final PanelSize overflowButtonSize;
        /** Null when there is no overflow. */
        public PanelSize overflowPanelSize;
        /**
         * Set by layoutMainPanelItems; null after clearPanels until the next layout.
         */
        public PanelSize mainPanelSize;

        public MenuItem.OnMenuItemClickListener menuItemClickListener;
        /**
         * Each main panel button carries its MenuItem as its tag; a click passes that item to the
         * listener from the last layoutItems, and does nothing when no listener is set.
         */
        public final View.OnClickListener itemButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof MenuItem && menuItemClickListener != null)
                    menuItemClickListener.onMenuItemClick((MenuItem) v.getTag());
            }
        };

        /** Whether the overflow opens upwards (the popup grows upwards) or downwards. */
        public boolean openUpwards;
        /**
         * Whether the overflow list is the resting content instead of the main panel; clearPanels
         * resets it to closed.
         */
        public boolean overflowOpen;
        /** Distance in dp between the closed and the open size; scales the overflow animations. */
        public int transitionScale;

        public SmartToolbarPopup(Context context, View parent) {
            this.context = context;
            this.parent = parent;
            contentContainer = new RelativeLayout(context);
            contentContainer.setBackgroundResource(R.drawable.st_background);
            contentContainer.setElevation(context.getResources().getDimensionPixelSize(R.dimen.st_elevation));
            contentContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout holder = new LinearLayout(context);
            holder.addView(contentContainer);
            // The holder is the window's content view; restorePanels moves the container inside it
            // with setX and setY.
            popupWindow = new PopupWindow(holder);
            // With clipping off, the window may be placed partly beyond the screen edges.
            popupWindow.setClippingEnabled(false);
            popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_ABOVE_SUB_PANEL);
            // Style 0 turns off the window's own enter and exit animations; the container's alpha
            // animations are used instead.
            popupWindow.setAnimationStyle(0);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The interceptor holds the same Region instance, so applyFinalSize and dismiss change
            // the touch area without registering anything again.
            popupWindow.setTouchInterceptor(new OutsideTouchListener(visibleBounds));

            marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.st_horizontal_margin);
            marginVertical = context.getResources().getDimensionPixelSize(R.dimen.st_vertical_margin);
            lineHeight = context.getResources().getDimensionPixelSize(R.dimen.st_height);
            preferredWidth = context.getResources().getDimensionPixelSize(R.dimen.st_preferred_width);

            resizeInterpolator = new DecelerateInterpolator2();
            slideInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
            fadeInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
            fadeOutInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);

            // The icons are started on each toggle, so they must be animated vectors
            openOverflowIcon = context.getResources().getDrawable(R.drawable.st_open_overflow, context.getTheme());
            openOverflowIcon.setAutoMirrored(true);
            closeOverflowIcon = context.getResources().getDrawable(R.drawable.st_close_overflow, context.getTheme());
            closeOverflowIcon.setAutoMirrored(true);

            overflowButton = new ImageButton(context, null, 0, android.R.style.Widget_Material_ActionButton);
            overflowButton.setScaleType(ImageView.ScaleType.CENTER);
            // Starts with the close icon, the one restorePanels uses for the closed state.
            overflowButton.setImageDrawable(closeOverflowIcon);
            overflowButton.setMinimumWidth(lineHeight);
            overflowButton.setMinimumHeight(lineHeight);
            overflowButton.setOnClickListener(new PopupToggleListener(this, overflowButton));
            // Measured before any layout, so this is the button's natural size with its minimum of
            // lineHeight in both directions.
            overflowButtonSize = measure(overflowButton);
            mainPanel = new MainPanel(this, context);
            itemViewFactory = new ItemViewFactory(context, lineHeight,
                    context.getResources().getDimensionPixelSize(R.dimen.st_overflow_side_padding));
            overflowPanel = new OverflowPanel(this);
            overflowPanel.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With no divider, each row is exactly one line tall, which the row arithmetic in
            // calculateOverflowHeight relies on.
            overflowPanel.setDivider(null);
            overflowPanel.setDividerHeight(0);
            // The adapter starts empty; layoutOverflowPanelItems and clearPanels refill or empty
            // it through getAdapter, casting it to ArrayAdapter<MenuItem>.
            overflowPanel.setAdapter(new OverflowAdapter(this, context, 0));
            overflowPanel.setOnItemClickListener(new OverflowItemClickListener(this, overflowPanel));

            PopupAnimationListener overflowAnimationListener = new PopupAnimationListener(this);
            openOverflowAnimation = new AnimationSet(true);
            openOverflowAnimation.setAnimationListener(overflowAnimationListener);
            closeOverflowAnimation = new AnimationSet(true);
            closeOverflowAnimation.setAnimationListener(overflowAnimationListener);
            showAnimation = new AnimatorSet();
            showAnimation.playTogether(ObjectAnimator.ofFloat(contentContainer, View.ALPHA, 0, 1).setDuration(150));
            dismissAnimation = createExitAnimation(contentContainer, 150, new DismissAnimationListener(this, 0));
            hideAnimation = createExitAnimation(contentContainer, 0, new DismissAnimationListener(this, 1));
        }

        public static AnimatorSet createExitAnimation(View view, int startDelay, Animator.AnimatorListener listener) {
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0).setDuration(100));
            animation.setStartDelay(startDelay);
            animation.addListener(listener);
            return animation;
        }

        /**
         * Puts the first items that fit into the main panel and the rest into the overflow.
         */
        public void layoutItems(List<MenuItem> items, MenuItem.OnMenuItemClickListener listener, int toolbarWidth) {
            // The order matters: running overflow animations are stopped before the panels are
            // emptied, clearPanels nulls both sizes, the main panel is filled and measured, the
            // items left over make the overflow, and updatePopupSize then sizes the window from
            // whichever sizes are set.
            menuItemClickListener = listener;
            cancelOverflowAnimations();
            clearPanels();
            items = layoutMainPanelItems(items, toolbarWidth);
            // When every item fits the main panel, overflowPanelSize stays null and hasOverflow is
            // false.
            if (!items.isEmpty())
                layoutOverflowPanelItems(items);
            updatePopupSize();
        }

        /**
         * A popup that is being dismissed or hidden counts as not showing, so it is shown again
         * here, and its exit animations are cancelled before they finish.
         */
        public void show(Rect contentRectOnScreen) {
            if (isShowing())
                return;
            hiding = false;
            dismissed = false;
            dismissAnimation.cancel();
            hideAnimation.cancel();
            cancelOverflowAnimations();
            // Positioning must come before preparePopupContent, because it sets openUpwards and
            // may resize the window, and restorePanels reads both.
            refreshCoordinatesAndOverflowDirection(contentRectOnScreen);
            preparePopupContent();
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, windowPosition.x, windowPosition.y);
            showAnimation.start();
        }

        /**
         * Only the flags and the animations change here; the touch region is emptied right away,
         * so touches pass through the popup while it fades.
         */
        public void dismiss() {
            if (dismissed)
                return;
            hiding = false;
            dismissed = true;
            hideAnimation.cancel();
            dismissAnimation.start();
            visibleBounds.setEmpty();
        }

        public boolean isShowing() {
            return !dismissed && !hiding;
        }

        /**
         * Does nothing unless both the state flags and the window itself say it shows; the window
         * is moved and keeps its size.
         */
        public void updateCoordinates(Rect contentRectOnScreen) {
            if (!isShowing() || !popupWindow.isShowing())
                return;
            cancelOverflowAnimations();
            refreshCoordinatesAndOverflowDirection(contentRectOnScreen);
            preparePopupContent();
            popupWindow.update(windowPosition.x, windowPosition.y, popupWindow.getWidth(), popupWindow.getHeight());
        }

        /**
         * Places the popup above the content when there is room, else below it, and chooses the
         * direction the overflow opens in.
         */
        public void refreshCoordinatesAndOverflowDirection(Rect contentRectOnScreen) {
            refreshViewPort();
            // The popup is centred on the content but kept inside the view port on the right
            final int x = Math.min(contentRectOnScreen.centerX() - popupWindow.getWidth() / 2,
                    viewPort.right - popupWindow.getWidth());
            final int y;
            final int availableHeightAbove = contentRectOnScreen.top - viewPort.top;
            final int availableHeightBelow = viewPort.bottom - contentRectOnScreen.bottom;
            // One vertical margin above the toolbar line and one below it.
            final int margin = 2 * marginVertical;
            final int toolbarHeightWithMargin = lineHeight + margin;

            // Without overflow the popup goes above when a line plus both margins fits there (e.g.
            // 48 + 16 = 64 px), else below; when only the bare line fits below, it is pulled up by
            // one margin, and otherwise it goes above, clamped to the view port top.
            if (!hasOverflow()) {
                if (availableHeightAbove >= toolbarHeightWithMargin) {
                    y = contentRectOnScreen.top - toolbarHeightWithMargin;
                } else if (availableHeightBelow >= toolbarHeightWithMargin) {
                    y = contentRectOnScreen.bottom;
                } else if (availableHeightBelow >= lineHeight) {
                    y = contentRectOnScreen.bottom - marginVertical;
                } else {
                    y = Math.max(viewPort.top, contentRectOnScreen.top - toolbarHeightWithMargin);
                }
            } else {
                // The smallest useful open popup: two rows and the button, plus half a row when
                // more items exist, plus the margins.
                final int minOverflowHeightWithMargin = calculateOverflowHeight(MIN_OVERFLOW_SIZE) + margin;
                // These measure from the content's top down to the view port bottom, or from its
                // bottom up to the top, plus one toolbar line: the room there is when the open
                // list may cover the content itself.
                final int availableHeightThroughContentDown = viewPort.bottom - contentRectOnScreen.top
                        + toolbarHeightWithMargin;
                final int availableHeightThroughContentUp = contentRectOnScreen.bottom - viewPort.top
                        + toolbarHeightWithMargin;

                if (availableHeightAbove >= minOverflowHeightWithMargin) {
                    // Above the content, opening upwards
                    updateOverflowHeight(availableHeightAbove - margin);
                    y = contentRectOnScreen.top - popupWindow.getHeight();
                    openUpwards = true;
                } else if (availableHeightAbove >= toolbarHeightWithMargin
                        && availableHeightThroughContentDown >= minOverflowHeightWithMargin) {
                    // Above the content, opening downwards over it
                    updateOverflowHeight(availableHeightThroughContentDown - margin);
                    y = contentRectOnScreen.top - toolbarHeightWithMargin;
                    openUpwards = false;
                } else if (availableHeightBelow >= minOverflowHeightWithMargin) {
                    // Below the content, opening downwards
                    updateOverflowHeight(availableHeightBelow - margin);
                    y = contentRectOnScreen.bottom;
                    openUpwards = false;
                } else if (availableHeightBelow >= toolbarHeightWithMargin
                        && viewPort.height() >= minOverflowHeightWithMargin) {
                    // Below the content, opening upwards over it
                    updateOverflowHeight(availableHeightThroughContentUp - margin);
                    // The popup's bottom ends one toolbar line below the content's bottom, so the
                    // closed toolbar lies just below the content and the list opens upwards over
                    // it.
                    y = contentRectOnScreen.bottom + toolbarHeightWithMargin - popupWindow.getHeight();
                    openUpwards = true;
                } else {
                    // No room anywhere: top of the view port, opening downwards
                    updateOverflowHeight(viewPort.height() - margin);
                    y = viewPort.top;
                    openUpwards = false;
                }
            }

            // The popup window is placed in window coordinates; the root view gives the offset of
            // the window on the screen.
            parent.getRootView().getLocationOnScreen(tmpCoords);
            int rootLeftOnScreen = tmpCoords[0];
            int rootTopOnScreen = tmpCoords[1];
            parent.getRootView().getLocationInWindow(tmpCoords);
            // The window's origin on screen is the root's screen position minus its position in
            // the window. For example, a root at y 80 on screen and y 0 in the window puts the
            // window at 80, so screen y 300 becomes window y 220.
            int windowLeftOnScreen = rootLeftOnScreen - tmpCoords[0];
            int windowTopOnScreen = rootTopOnScreen - tmpCoords[1];
            // Negative window coordinates are clamped to 0.
            windowPosition.set(Math.max(0, x - windowLeftOnScreen), Math.max(0, y - windowTopOnScreen));
        }

        public void cancelOverflowAnimations() {
            contentContainer.clearAnimation();
            mainPanel.animate().cancel();
            overflowPanel.animate().cancel();
            ((AnimatedVectorDrawable) openOverflowIcon).stop();
            ((AnimatedVectorDrawable) closeOverflowIcon).stop();
        }

        /**
         * Puts the container, the panels and the overflow button where they rest for the current
         * overflowOpen and openUpwards.
         */
        public void restorePanels() {
            // Every show and move ends here, so half-finished animation states are overwritten by
            // the resting layout.
            overflowButton.setEnabled(true);
            overflowPanel.awakenScrollBars();

            // Open: the container takes the overflow panel's size and the main panel is hidden. In
            // LTR the container is right-aligned in the window, e.g. window 416, overflow 200,
            // margin 8 gives x 208, and the main panel's x of minus that puts it at the holder's
            // left edge.
            if (overflowOpen) {
                final PanelSize containerSize = overflowPanelSize;
                setSize(contentContainer, containerSize.width, containerSize.height);
                mainPanel.setAlpha(0);
                mainPanel.setVisibility(View.INVISIBLE);
                overflowPanel.setAlpha(1);
                overflowPanel.setVisibility(View.VISIBLE);
                overflowButton.setImageDrawable(openOverflowIcon);

                if (isRtl()) {
                    contentContainer.setX(marginHorizontal);
                    mainPanel.setX(0);
                    overflowButton.setX(containerSize.width - overflowButtonSize.width);
                    overflowPanel.setX(0);
                } else {
                    contentContainer.setX(popupWindow.getWidth() - containerSize.width - marginHorizontal);
                    mainPanel.setX(-contentContainer.getX());
                    overflowButton.setX(0);
                    overflowPanel.setX(0);
                }

                if (openUpwards) {
                    contentContainer.setY(marginVertical);
                    // This uses the container's current laid-out height, which can differ from the
                    // size just set until the next layout pass.
                    mainPanel.setY(containerSize.height - contentContainer.getHeight());
                    // Opening upwards, the button sits at the container's bottom and the list
                    // fills the space above it from y 0; opening downwards, the button is at the
                    // top and the list starts right below it.
                    overflowButton.setY(containerSize.height - overflowButtonSize.height);
                    overflowPanel.setY(0);
                } else {
                    contentContainer.setY(marginVertical);
                    mainPanel.setY(0);
                    overflowButton.setY(0);
                    overflowPanel.setY(overflowButtonSize.height);
                }
            } else {
                // Closed: the container takes the main panel's size and the list is hidden; in LTR
                // with overflow the container is right-aligned, with the button at its right end
                // and the hidden list aligned to its right edge.
                final PanelSize containerSize = mainPanelSize;
                setSize(contentContainer, containerSize.width, containerSize.height);
                mainPanel.setAlpha(1);
                mainPanel.setVisibility(View.VISIBLE);
                overflowPanel.setAlpha(0);
                overflowPanel.setVisibility(View.INVISIBLE);
                overflowButton.setImageDrawable(closeOverflowIcon);

                if (hasOverflow()) {
                    if (isRtl()) {
                        contentContainer.setX(marginHorizontal);
                        mainPanel.setX(0);
                        overflowButton.setX(0);
                        overflowPanel.setX(0);
                    } else {
                        contentContainer.setX(popupWindow.getWidth() - containerSize.width - marginHorizontal);
                        mainPanel.setX(0);
                        overflowButton.setX(containerSize.width - overflowButtonSize.width);
                        overflowPanel.setX(containerSize.width - overflowPanelSize.width);
                    }

                    if (openUpwards) {
                        // The closed container rests at the bottom of the space the open list
                        // takes, e.g. 8 + 216 − 48 = y 176.
                        contentContainer.setY(marginVertical + overflowPanelSize.height - containerSize.height);
                        mainPanel.setY(0);
                        overflowButton.setY(0);
                        overflowPanel.setY(containerSize.height - overflowPanelSize.height);
                    } else {
                        contentContainer.setY(marginVertical);
                        mainPanel.setY(0);
                        overflowButton.setY(0);
                        overflowPanel.setY(overflowButtonSize.height);
                    }
                } else {
                    // Without overflow only the container and the main panel are placed, each at
                    // the margins and at 0 respectively.
                    contentContainer.setX(marginHorizontal);
                    contentContainer.setY(marginVertical);
                    mainPanel.setX(0);
                    mainPanel.setY(0);
                }
            }
        }

        /**
         * Makes the container at its final size the part of the popup that takes touches.
         */
        public void applyFinalSize() {
            // Reads the target size and the container's current x and y, so it must come after
            // restorePanels, which sets them.
            final PanelSize size = overflowOpen ? overflowPanelSize : mainPanelSize;
            int left = (int) contentContainer.getX();
            int top = (int) contentContainer.getY();
            visibleBounds.set(left, top, left + size.width, top + size.height);
        }

        public void updateOverflowHeight(int suggestedHeight) {
            if (!hasOverflow())
                return;
            // The rows that fit below the button: e.g. a suggested 300 with a 48 px button and
            // line gives (300 − 48) / 48 = 5, which calculateOverflowHeight caps at 4.
            final int maxItemSize = (suggestedHeight - overflowButtonSize.height) / lineHeight;
            final int newHeight = calculateOverflowHeight(maxItemSize);
            // Only the height is replaced; the width measured by layoutOverflowPanelItems is kept.
            if (overflowPanelSize.height != newHeight)
                overflowPanelSize = new PanelSize(overflowPanelSize.width, newHeight);
            setSize(overflowPanel, overflowPanelSize.width, overflowPanelSize.height);
            if (overflowOpen) {
                setSize(contentContainer, overflowPanelSize.width, overflowPanelSize.height);
                if (openUpwards) {
                    final int deltaHeight = overflowPanelSize.height - newHeight;
                    contentContainer.setY(contentContainer.getY() + deltaHeight);
                    overflowButton.setY(overflowButton.getY() - deltaHeight);
                }
            } else {
                // While closed, the container keeps the main panel's size; only the hidden list
                // and the window change.
                setSize(contentContainer, mainPanelSize.width, mainPanelSize.height);
            }
            updatePopupSize();
        }

        /**
         * The window is as large as the larger panel in each direction plus margins on all sides,
         * so the container can switch between the panels inside a window of one size.
         */
        public void updatePopupSize() {
            int width = 0;
            int height = 0;
            if (mainPanelSize != null) {
                width = Math.max(width, mainPanelSize.width);
                height = Math.max(height, mainPanelSize.height);
            }
            if (overflowPanelSize != null) {
                width = Math.max(width, overflowPanelSize.width);
                height = Math.max(height, overflowPanelSize.height);
            }
            popupWindow.setWidth(width + marginHorizontal * 2);
            popupWindow.setHeight(height + marginVertical * 2);
            if (mainPanelSize != null && overflowPanelSize != null) {
                // The diagonal between the two sizes in dp, e.g. main 300×48 and overflow 200×216
                // give √(100² + 168²) ≈ 195 px, or 97 dp at density 2. Without overflow the
                // previous value is kept.
                int w = mainPanelSize.width - overflowPanelSize.width;
                int h = overflowPanelSize.height - mainPanelSize.height;
                transitionScale = (int) (Math.sqrt(w * w + h * h)
                        / context.getResources().getDisplayMetrics().density);
            }
        }

        public void refreshViewPort() {
            // The visible display frame is the part of the parent's window not covered by system
            // UI such as the status bar.
            parent.getWindowVisibleDisplayFrame(viewPort);
        }

        public int adjustedToolbarWidth() {
            refreshViewPort();
            // For example, a preferred width of 400, a view port 360 wide and a margin of 8 give
            // min(400, 344) = 344.
            return Math.min(preferredWidth, viewPort.width() - 2 * marginHorizontal);
        }

        public boolean isRtl() {
            // Both must hold: the application declares RTL support in its flags, and the current
            // layout direction is RTL.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0
                    && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }

        public boolean hasOverflow() {
            return overflowPanelSize != null;
        }

        /**
         * Returns the items that did not fit. Room for the overflow button is kept unless the
         * last item fits without it.
         */
        public List<MenuItem> layoutMainPanelItems(List<MenuItem> items, final int toolbarWidth) {
            int availableWidth = toolbarWidth;
            final LinkedList<MenuItem> remainingItems = new LinkedList<>(items);
            mainPanel.removeAllViews();
            mainPanel.setPaddingRelative(0, 0, 0, 0);

            boolean isFirstItem = true;
            while (!remainingItems.isEmpty()) {
                // An item is removed only once placed, so the first item that does not fit and
                // every item after it are returned, even if a later one is narrower.
                final MenuItem item = remainingItems.peek();
                final View button = createMenuItemButton(context, item, lineHeight);
                // The outer buttons get more padding to even out the spacing
                if (isFirstItem) {
                    // The start padding of the first button and the end padding of the last grow
                    // by half, e.g. 16 becomes 24; a single item gets both.
                    button.setPaddingRelative((int) (1.5 * button.getPaddingStart()), button.getPaddingTop(),
                            button.getPaddingEnd(), button.getPaddingBottom());
                }
                final boolean isLastItem = remainingItems.size() == 1;
                if (isLastItem) {
                    button.setPaddingRelative(button.getPaddingStart(), button.getPaddingTop(),
                            (int) (1.5 * button.getPaddingEnd()), button.getPaddingBottom());
                }
                button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Capped at the toolbar width. For example, with width 344, button 48 and buttons
                // 120, 100 and 90: 120 ≤ 296 fits, leaving 224; 100 ≤ 176 fits, leaving 124; the
                // last, 90, fails 90 ≤ 76 but fits without the button, since 90 ≤ 124.
                final int buttonWidth = Math.min(button.getMeasuredWidth(), toolbarWidth);
                final boolean canFitWithOverflow = buttonWidth <= availableWidth - overflowButtonSize.width;
                final boolean canFitNoOverflow = isLastItem && buttonWidth <= availableWidth;
                if (!canFitWithOverflow && !canFitNoOverflow)
                    break;
                button.setTag(item);
                button.setOnClickListener(itemButtonClickListener);
                mainPanel.addView(button);
                // The params are read after addView, which gives the button layout params; the
                // width is fixed to the measured, capped value.
                ViewGroup.LayoutParams params = button.getLayoutParams();
                params.width = buttonWidth;
                button.setLayoutParams(params);
                availableWidth -= buttonWidth;
                remainingItems.pop();
                isFirstItem = false;
            }
            // End padding reserves the overflow button's width inside the measured main panel
            // size; the button itself is a child of the container, not of the panel.
            if (!remainingItems.isEmpty())
                mainPanel.setPaddingRelative(0, 0, overflowButtonSize.width, 0);
            mainPanelSize = measure(mainPanel);
            return remainingItems;
        }

        @SuppressWarnings("unchecked")
        public void layoutOverflowPanelItems(List<MenuItem> items) {
            // The adapter is refilled in place, and setting it again makes the list reload its
            // rows.
            ArrayAdapter<MenuItem> adapter = (ArrayAdapter<MenuItem>) overflowPanel.getAdapter();
            adapter.clear();
            adapter.addAll(items);
            overflowPanel.setAdapter(adapter);
            // Uses openUpwards from the previous positioning; restorePanels sets the y again
            // later.
            overflowPanel.setY(openUpwards ? 0 : overflowButtonSize.height);
            // At least as wide as the button and tall enough for four rows; updateOverflowHeight
            // may shorten it once the position is known.
            int width = Math.max(getOverflowWidth(), overflowButtonSize.width);
            int height = calculateOverflowHeight(MAX_OVERFLOW_SIZE);
            overflowPanelSize = new PanelSize(width, height);
            setSize(overflowPanel, width, height);
        }

        /**
         * Adds the panels to the container in stacking order: overflow panel, main panel, overflow
         * button.
         */
        public void preparePopupContent() {
            // Rebuilt on each show and move, and followed by restorePanels and applyFinalSize, so
            // the touch region matches the resting layout.
            contentContainer.removeAllViews();
            if (hasOverflow())
                contentContainer.addView(overflowPanel);
            contentContainer.addView(mainPanel);
            if (hasOverflow())
                contentContainer.addView(overflowButton);
            restorePanels();
            applyFinalSize();
            // In RTL the positions are only right after the first layout: the content stays
            // transparent until they are set again.
            if (isRtl()) {
                contentContainer.setAlpha(0);
                contentContainer.post(new StateRunnable(6, this));
            }
        }

        @SuppressWarnings("unchecked")
        public void clearPanels() {
            // Nulling both sizes makes hasOverflow false until layoutItems measures again.
            overflowPanelSize = null;
            mainPanelSize = null;
            overflowOpen = false;
            mainPanel.removeAllViews();
            ArrayAdapter<MenuItem> adapter = (ArrayAdapter<MenuItem>) overflowPanel.getAdapter();
            adapter.clear();
            overflowPanel.setAdapter(adapter);
            contentContainer.removeAllViews();
        }

        /**
         * While the popup grows or shrinks upwards, keeps the panels at the container's bottom.
         */
        public static void repositionPanels(SmartToolbarPopup popup) {
            // Acts only when opening upwards, where everything is bottom-anchored; e.g. a
            // container 150 tall and a main panel 48 tall put the main panel at y 102.
            if (popup.openUpwards) {
                ViewGroup container = popup.contentContainer;
                popup.mainPanel.setY(container.getHeight() - popup.mainPanelSize.height);
                popup.overflowButton.setY(container.getHeight() - popup.overflowButton.getHeight());
                popup.overflowPanel.setY(container.getHeight() - popup.overflowPanelSize.height);
            }
        }

        public int getOverflowWidth() {
            int overflowWidth = 0;
            // The widest row of all overflow items, measured through fresh views from
            // ItemViewFactory; 0 when the list is empty.
            final int count = overflowPanel.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                MenuItem item = (MenuItem) overflowPanel.getAdapter().getItem(i);
                overflowWidth = Math.max(itemViewFactory.measureWidth(item), overflowWidth);
            }
            return overflowWidth;
        }

        /**
         * At most 4 items, at least 2 when the list must scroll; a list that scrolls shows half of
         * the next item.
         */
        public int calculateOverflowHeight(int maxItemSize) {
            int actualSize = Math.min(MAX_OVERFLOW_SIZE,
                    Math.min(Math.max(MIN_OVERFLOW_SIZE, maxItemSize), overflowPanel.getCount()));
            int extension = 0;
            if (actualSize < overflowPanel.getCount())
                extension = (int) (lineHeight * 0.5f);
            return actualSize * lineHeight + overflowButtonSize.height + extension;
        }

        /**
         * Shorter for a small change of size, longer for a large one; otherwise scaled like the
         * animator duration scale of the system.
         */
        public int adjustedDuration(int originalDuration) {
            // With transitionScale 97, 250 ms becomes 200; above 300 dp it becomes 300 ms. Only
            // the middle range applies the system duration scale.
            if (transitionScale < 150)
                return Math.max(originalDuration - 50, 0);
            if (transitionScale > 300)
                return originalDuration + 50;
            return (int) (originalDuration * ValueAnimator.getDurationScale());
        }

        /**
         * True while the overflow panel opens or closes.
         */
        public static boolean isExpanded(SmartToolbarPopup popup) {
            // An animation that has started and not yet ended counts; one never started, or
            // already finished, does not.
            final boolean opening = popup.openOverflowAnimation.hasStarted() && !popup.openOverflowAnimation.hasEnded();
            final boolean closing = popup.closeOverflowAnimation.hasStarted() && !popup.closeOverflowAnimation.hasEnded();
            return opening || closing;
        }

        public static PanelSize measure(View view) {
            // Measuring with unspecified specs gives the view's natural size with its minimums
            // applied.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return new PanelSize(view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        public static void setSize(View view, int width, int height) {
            // Sets both the minimum size and the layout-param size; a view that has no layout
            // params yet gets fresh ones.
            view.setMinimumWidth(width);
            view.setMinimumHeight(height);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params = (params == null) ? new ViewGroup.LayoutParams(0, 0) : params;
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        /**
         * Makes the rows of the overflow list: a title, or the icon of an icon-only item.
         */
        public static final class ItemViewFactory {
            public final Context context;
            public final int lineHeight;
            public final int sidePadding;

            public ItemViewFactory(Context context, int lineHeight, int sidePadding) {
                this.context = context;
                this.lineHeight = lineHeight;
                this.sidePadding = sidePadding;
            }

            /**
             * A recycled convertView is cast to TextView and keeps its earlier setup; only the
             * text, the description and the minimum width are set again.
             */
            public View createDefaultView(MenuItem item, int minimumWidth, View convertView) {
                TextView view;
                if (convertView != null) {
                    view = (TextView) convertView;
                } else {
                    view = new TextView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextColor(context.getResources().getColor(R.color.st_text, context.getTheme()));
                    view.setPadding(sidePadding, 0, sidePadding, 0);
                    view.setMinimumHeight(lineHeight);
                    // Both the View minimum and the TextView minimum height are set to one line.
                    view.setMinHeight(lineHeight);
                }
                view.setText(item.getTitle());
                view.setContentDescription(item.getTitle());
                view.setMinimumWidth(minimumWidth);
                return view;
            }

            /**
             * An icon row; unlike createDefaultView, it sets no content description.
             */
            public View createAlternateView(MenuItem item, int minimumWidth, View convertView) {
                ImageView view;
                if (convertView != null) {
                    view = (ImageView) convertView;
                } else {
                    view = new ImageView(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    view.setPadding(sidePadding, 0, sidePadding, 0);
                    view.setMinimumHeight(lineHeight);
                }
                view.setImageDrawable(item.getIcon());
                view.setMinimumWidth(minimumWidth);
                return view;
            }

            /**
             * A throwaway view with minimum width 0, so the result is the content's own width plus
             * side padding.
             */
            public int measureWidth(MenuItem item) {
                View view = SmartToolbar.usesAlternateView(item)
                        ? createAlternateView(item, 0, null) : createDefaultView(item, 0, null);
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                return view.getMeasuredWidth();
            }
        }

        /**
         * While the overflow opens or closes, this layout's width is forced to mainPanelSize.width and its
         * children receive no touches.
         */
        static class MainPanel extends LinearLayout {
            public final SmartToolbarPopup popup;

            public MainPanel(SmartToolbarPopup popup, Context context) {
                super(context);
                this.popup = popup;
            }

            @Override
            public final void onMeasure( int widthMeasureSpec , int heightMeasureSpec ) {
                // While an overflow animation runs, this reads mainPanelSize, which must not be
                // null then.
                super.onMeasure(SmartToolbarPopup.isExpanded(popup) ? View.MeasureSpec.makeMeasureSpec(popup.mainPanelSize.width, View.MeasureSpec.EXACTLY) : widthMeasureSpec,heightMeasureSpec);
            }

            @Override
            public final boolean onInterceptTouchEvent(MotionEvent ev) {
                // Intercepting every event while expanded routes all touches to this layout instead of its
                // children.
                if (SmartToolbarPopup.isExpanded(popup))
                    return true;
                return false;
            }
        }

        /**
         * List of overflow items. It ignores touches while the overflow opens or closes.
         */
        public static final class OverflowPanel extends ListView {
            public final SmartToolbarPopup popup;

            public OverflowPanel(SmartToolbarPopup popup) {
                // Built with the popup's context.
                super(popup.context);
                this.popup = popup;
            }

            @Override
            public final boolean awakenScrollBars() {
                // Made public so restorePanels, outside the View class's package, can call this
                // protected method to show the scroll bars.
                return super.awakenScrollBars();
            }

            @Override
            public final boolean dispatchTouchEvent(MotionEvent event) {
                boolean result;
                // While expanded, events are reported as handled without reaching the list.
                if (SmartToolbarPopup.isExpanded(popup)) {
                    result = true;
                } else {
                    result = super.dispatchTouchEvent(event);
                }
                return result;
            }

            @Override
            public final void onMeasure(final int widthSpec, int unspecifiedSpec) {

                // The parent's height spec is ignored. The height is always exactly the overflow
                // panel's height less the overflow button's.
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(popup.overflowPanelSize.height  - popup.overflowButtonSize.height,
                        MeasureSpec.EXACTLY));
            }

            @Override
            public final boolean hasWindowFocus() {
                if (super.hasWindowFocus())
                    return true;
                return false;
            }
        }
    }
}
