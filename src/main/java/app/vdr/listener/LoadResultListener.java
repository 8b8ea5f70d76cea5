package app.vdr.listener;

/**
 * 加载结果
 */
public interface LoadResultListener {
    /**
     * 处理装载结果
     *
     * @param result - 结果
     */
    void handleLoadResult(boolean result);
}
