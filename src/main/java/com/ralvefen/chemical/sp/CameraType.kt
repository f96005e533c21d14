/*
 * Names the two camera roles, whose names prefix CameraSp keys.
 */
package com.ralvefen.chemical.sp

enum class CameraType {
    FACE,
    VIDEO
}
