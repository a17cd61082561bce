/*
 * Describes one group of refinement choices: an id, a display name, a list of RefinementValue
 * entries, a second list of RefinementValue ancestors, an anyName string and optional flags and
 * integer codes. All access is through plain getters and setters with no validation or copying, so
 * lists passed to setValues or setAncestors are shared with the caller.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class RefinementBin {
    private String binId;
    private String name;
    private List<RefinementValue> values;
    private String anyName;
    /**
     * hasMore, layout, selectMode and binType are boxed, so each is null until set, and callers
     * must check for null before unboxing.
     */
    private Boolean hasMore;
    private Integer layout;
    private Integer selectMode;
    private List<RefinementValue> ancestors;
    private Integer binType;

    public String getBinId() {
        return binId;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself; adding or removing entries through it changes this bin.
     */
    public List<RefinementValue> getValues() {
        return values;
    }

    public void setValues(List<RefinementValue> values) {
        this.values = values;
    }

    public String getAnyName() {
        return anyName;
    }

    public void setAnyName(String anyName) {
        this.anyName = anyName;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getLayout() {
        return layout;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public Integer getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(Integer selectMode) {
        this.selectMode = selectMode;
    }

    public List<RefinementValue> getAncestors() {
        return ancestors;
    }

    public void setAncestors(List<RefinementValue> ancestors) {
        this.ancestors = ancestors;
    }

    public Integer getBinType() {
        return binType;
    }

    public void setBinType(Integer binType) {
        this.binType = binType;
    }
}
