/*
 * Receives parsed TinTaiTro items, or null when loading or parsing fails.
 */
package com.fenrilor.docbao24h.data;

import com.fenrilor.docbao24h.model.TinTaiTro;

import java.util.List;

public interface OnTinTaiTroLoadedListener {
    void onTinTaiTroLoaded(List<TinTaiTro> tinTaiTros);
}
