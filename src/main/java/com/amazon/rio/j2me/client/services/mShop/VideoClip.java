/*
 * Describes one video clip: ids for the clip and its segment, a title, a slate image URL with its
 * width and height, and a list of VideoFile entries. The fields are only stored and returned by
 * plain accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class VideoClip {
    private String clipId;
    private String segmentId;
    private String title;
    private String slateImageUrl;
    /**
     * Boxed Integer, so width and height may be null when not set. Unboxing them into int
     * arithmetic would throw NullPointerException.
     */
    private Integer slateImageWidth;
    private Integer slateImageHeight;
    /**
     * Held by reference as given and possibly null; the getter hands back the same list.
     */
    private List<VideoFile> videoFiles;

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlateImageUrl() {
        return slateImageUrl;
    }

    public void setSlateImageUrl(String slateImageUrl) {
        this.slateImageUrl = slateImageUrl;
    }

    public Integer getSlateImageWidth() {
        return slateImageWidth;
    }

    public void setSlateImageWidth(Integer slateImageWidth) {
        this.slateImageWidth = slateImageWidth;
    }

    public Integer getSlateImageHeight() {
        return slateImageHeight;
    }

    public void setSlateImageHeight(Integer slateImageHeight) {
        this.slateImageHeight = slateImageHeight;
    }

    public List<VideoFile> getVideoFiles() {
        return videoFiles;
    }

    public void setVideoFiles(List<VideoFile> videoFiles) {
        this.videoFiles = videoFiles;
    }
}
