/*
 * Streams a byte source into a writer's channel through a pooled buffer, calling onProgress with
 * the running byte total after each chunk. It then closes the writer with the source's close
 * cause, so a source failure reaches the reader.
 */
package app.net.channel

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.close
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully

class ByteChannelObservableCopy(
    private val limit: Long?,
    private val source: ByteReadChannel,
    private val onProgress: suspend (current: Long, total: Long) -> Unit,
) {

	suspend fun copy(writer: WriterScope) {
		val buffer = ByteArrayPool.borrow()
		try {
			var totalBytesCopied = 0L
			// A null limit is reported to onProgress as a total of -1.
			val limitSize = limit ?: -1L

			while (!source.isClosedForRead) {
				// Wait for bytes: once the source closes, readAvailable would answer -1.
				if (!source.awaitContent()) break
				val bytesCopied = source.readAvailable(buffer, 0, buffer.size).also { size ->
					writer.channel.writeFully(buffer, 0, size)
				}

				// Running sum: chunks of 4096 then 100 bytes report 4096, then 4196.
				totalBytesCopied += bytesCopied

				onProgress(totalBytesCopied, limitSize)
			}

			val cause = source.closedCause
			writer.channel.close(cause)

			// Report once even when nothing was copied
			if (cause == null && totalBytesCopied == 0L) {
				onProgress(totalBytesCopied, limitSize)
			}
		} finally {
			// Returns the buffer to the pool even when a read, write or callback throws.
			ByteArrayPool.recycle(buffer)
		}
	}
}
