// Stand-ins for Glide's VideoDecoder media initializer and its ByteBuffer MediaDataSource, under the names
// app.startup.CompositeFactory uses; nothing in the app decodes video.
package app.media

import android.media.MediaDataSource
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.nio.ByteBuffer

interface VideoSourceSetter {
    fun initExtractor(extractor: MediaExtractor, source: Any?)

    fun initRetriever(retriever: MediaMetadataRetriever, source: Any?)
}

class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, out: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        buffer.position(position.toInt())
        val count = minOf(size, buffer.remaining())
        buffer.get(out, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
