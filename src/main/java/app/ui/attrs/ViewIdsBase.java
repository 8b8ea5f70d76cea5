package app.ui.attrs;

/**
 * 基类ID声明
 */
public final class ViewIdsBase {
}
