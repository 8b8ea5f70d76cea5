package app.vdr.listener;

import app.vdr.data.VdrData;

/**
 * Vdr相关数据回调
 */
public interface VdrDataListener {
    /**
     * Vdr相关数据回调
     *
     * @param params 加载Vdr相关数据
     */
    void onVdrDataReceived(VdrData params);
}
