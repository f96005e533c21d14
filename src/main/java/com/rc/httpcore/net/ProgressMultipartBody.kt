/*
 * Wraps a MultipartBody so that an upload reports its progress. Content type and length come from
 * the wrapped body, and writeTo sends its bytes through a counting sink that calls the listener
 * after each write. The Builder gathers parts into the wrapped body and keeps the listener.
 */
package com.rc.httpcore.net

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio

/**
 * A multipart body that reports how many bytes have been written to the connection.
 */
class ProgressMultipartBody private constructor(
    private val delegate: MultipartBody,
    private val listener: ProgressListener?
) : RequestBody() {

    interface ProgressListener {
        fun onProgress(currentBytes: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        // The length is read once and passed unchanged to every progress call. For example, a
        // 1000-byte body written in three chunks reports 1000 as the total each time.
        val contentLength = contentLength()
        val countingSink = object : ForwardingSink(sink) {
            var written = 0L
            override fun write(source: Buffer, byteCount: Long) {
                // Counting after super.write means only bytes the real sink accepted are reported.
                // A write that throws leaves the counter where it was.
                super.write(source, byteCount)
                written += byteCount
                listener?.onProgress(written, contentLength)
            }
        }
        val bufferedSink = Okio.buffer(countingSink)
        delegate.writeTo(bufferedSink)
        // Without this flush, the last buffered bytes would stay in the Okio buffer, neither sent
        // nor counted.
        bufferedSink.flush()
    }

    class Builder {
        private val builder = MultipartBody.Builder()
        private var listener: ProgressListener? = null

        fun setType(type: MediaType) = apply { builder.setType(type) }

        fun addPart(part: MultipartBody.Part) = apply { builder.addPart(part) }

        fun addProgressListener(listener: ProgressListener) = apply { this.listener = listener }

        fun build(): RequestBody = ProgressMultipartBody(builder.build(), listener)
    }
}
