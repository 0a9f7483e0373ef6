package org.cyridex.aiart.api.request_body

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * Custom [RequestBody] for uploading a single file ([file]) part and reporting the upload progress.
 *
 * Progress is reported to [callback] with the file's absolute path and a percentage until it reaches 100.
 */
public class RequestBodyWithProgressByOnePart(
  private val file: File,
  private val contentType: MediaType,
  private val callback: (filePath: String, progress: Int) -> Unit,
) : RequestBody() {

  public override fun contentLength(): Long =
    file.length()

  public override fun contentType(): MediaType =
    contentType

  /**
   * Set once a callback has reported 100, so later reads stop reporting; it is never reset, so a
   * second writeTo call reports nothing.
   */
  private var isProgressDone: Boolean = false

  public override fun writeTo(sink: BufferedSink) {
    val finalSize = file.length()
    var sentSize = 0L
    val bufferSize = 2048 // set this parameter by yourself
    val buffer = ByteArray(bufferSize)

    file.inputStream().use { stream ->
      while (true) {
        val readBytes = stream.read(buffer)
        if (readBytes == -1) break

        sentSize += readBytes.toLong()
        sink.write(buffer, 0, readBytes)

        if (!isProgressDone) {
          // Multiply before dividing to keep integer precision, e.g. 1024 of 4096 bytes gives 25;
          // an empty file never gets here because the first read returns -1.
          val progress = (100 * sentSize / finalSize).toInt()
          callback(file.absolutePath, progress)
          // Flag is set only on exactly 100.
          isProgressDone = progress == 100
        }
      }
    }
  }

  public companion object {

    private const val DEFAULT_BUFFER_SIZE: Int = 2048

  }

}
