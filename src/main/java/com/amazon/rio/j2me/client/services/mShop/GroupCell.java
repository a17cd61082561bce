/*
 * Describes one group with an id, a display name, a link label and one sample CategoryCell.
 * GroupRequest carries a groupId string of the same name and type.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GroupCell {
    private String groupId;
    private String name;
    private String linkLabel;
    /**
     * A single CategoryCell reference, not a list; it stays null until setSampleCategory runs.
     */
    private CategoryCell sampleCategory;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public void setLinkLabel(String linkLabel) {
        this.linkLabel = linkLabel;
    }

    public CategoryCell getSampleCategory() {
        return sampleCategory;
    }

    public void setSampleCategory(CategoryCell sampleCategory) {
        this.sampleCategory = sampleCategory;
    }
}
