package com.cn.lanronix.ui.videoSelect.Utilities;

import java.io.File;

/**
 * The video picker's limits and how many videos are picked so far.
 */
public class MediaChooserConstants {
    /** how many videos may be picked */
    public static int MAX_MEDIA_LIMIT = 100;
    /** how many videos are picked */
    public static int SELECTED_MEDIA_COUNT = 0;
    /** the largest video that may be picked, in MB */
    public static int SELECTED_VIDEO_SIZE_IN_MB = 20;
    /** the largest picture that may be picked, in MB */
    public static int SELECTED_IMAGE_SIZE_IN_MB = 20;

    /**
     * 0 when the file is within its limit (the video or the picture limit), 1 when it is larger.
     */
    public static int ChekcMediaFileSize(File file, boolean isVideo) {
        long limit = (isVideo ? SELECTED_VIDEO_SIZE_IN_MB : SELECTED_IMAGE_SIZE_IN_MB) * 1024L * 1024L;
        return file.length() > limit ? 1 : 0;
    }
}
