package com.rc.httpcore

/**
 * Where requests go. ConfigCore.initConfig fills these at start-up.
 */
object HttpConfig {

    /**
     * Base URL of the lab backend, ending with "/". Every ApiService path is relative to it.
     */
    var API_BASE_URL = ""

    /**
     * Prefix of the file service path, ending with "/" ("{basePath}file/upload").
     */
    var BASE_PATH_BASE = ApiVersion.V1.basePathBase

    /**
     * Path segment of the face service ("{basePath}/faceApi/compare"), without "/".
     */
    var BASE_PATH_FACE = ApiVersion.V1.basePathFace

    /**
     * Backend API versions. code is the position in values(), which the settings screen uses as
     * the list index. A version picks the path prefixes of the file and face services.
     */
    enum class ApiVersion(
        val code: Int,
        val desc: String,
        internal val basePathBase: String,
        internal val basePathFace: String
    ) {
        V1(0, "V1.0", "base/", "face"),
        V2(1, "V2.0", "common/", "faceService");
    }
}
