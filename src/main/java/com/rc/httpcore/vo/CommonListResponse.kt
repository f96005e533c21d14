/*
 * Adds a nullable list of rows and an integer total, defaulting to zero, to CommonResponse.
 */
package com.rc.httpcore.vo

class CommonListResponse<T> : CommonResponse() {

    var rows: List<T>? = null

    var total = 0
}
