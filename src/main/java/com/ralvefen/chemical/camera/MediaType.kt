/*
 * Tells a listener whether the captured file is an image or a video.
 */
package com.ralvefen.chemical.camera

enum class MediaType {
    /**
     * 图片
     */
    PICTURE,

    /**
     * 视频
     */
    VIDEO
}
