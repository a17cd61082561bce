/*
 * Collects the inputs for creating a list: two strings, an optional Integer and two optional
 * Boolean flags.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreateListRequest {
    private String name;
    private String type;
    /**
     * It is boxed, so null stands for not given and is distinct from 0.
     */
    private Integer subtype;
    /**
     * Boolean rather than boolean gives three states, TRUE, FALSE and null; unboxing a null value
     * in an if test throws a NullPointerException.
     */
    private Boolean isPrivate;
    private Boolean isSearchable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Boolean isSearchable) {
        this.isSearchable = isSearchable;
    }
}
