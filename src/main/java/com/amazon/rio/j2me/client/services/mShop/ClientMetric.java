/*
 * Describes one named metric entry whose three numeric fields and info string are all optional.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ClientMetric {
    private String name;
    /**
     * The time, count and size fields are boxed Integers, so each reads as null until set; a
     * caller that unboxes one into an int must check it first or get a NullPointerException.
     */
    private Integer time;
    private Integer count;
    private Integer size;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
