package com.zaldanix.gbu_timetables.notice

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: (Int) -> Unit
) : ResponseBody() {
    /**
     * Cached so every read goes through one counting wrapper; a new wrapper would restart the byte
     * count at zero.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            private var totalBytesRead = 0L

            // Reports the downloaded share of the body as a percentage on every read
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream returns -1, which must not lower the total.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                // Percentage of the declared length, e.g. 512 of 2048 bytes gives 25. At end of
                // stream the count is unchanged, so the last value repeats. An unknown (-1) or
                // zero length gives no percentage.
                if (responseBody.contentLength() > 0) {
                    progressListener((totalBytesRead * 100 / responseBody.contentLength()).toInt())
                }
                return bytesRead
            }
        }
    }
}
