// Stand-in for the app's backend (generation, chat generation, avatars, feed, content CDN, html banners):
// a small HTTP server on this machine built on the JDK's com.sun.net.httpserver.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Generation requests become records that move IN_QUEUE -> IN_PROGRESS -> DONE on each status poll;
 * images are computed from the request (prompt hash as colours, input recoloured, mask filled).
 * Uploads are stored and served back; catalogue files come from [dataDir].
 */
class StubServer(private val dataDir: File = File(System.getProperty("aiart.server.data", "stubs/server/data"))) {

    private class Record(val kind: String, val seed: Long, result: () -> JsonElement) {
        val polls = AtomicInteger()
        val result by lazy(result)
    }

    private val http = HttpServer.create()
    private val records = ConcurrentHashMap<String, Record>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val likes = ConcurrentHashMap<String, AtomicInteger>()
    private val packs = ConcurrentHashMap<String, Record>()

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    /** The prompt of the last generation request (the baby maker's gender goes in it). */
    @Volatile var lastPrompt: String? = null
        private set

    /** How many image files (inputs and masks) the last generation request sent. */
    @Volatile var lastImageCount = 0
        private set

    /** The style of the last chat generation request. */
    @Volatile var lastStyle: String? = null
        private set

    /** The positive tag pack id of the last chat generation request. */
    @Volatile var lastTagPackId: String? = null
        private set

    fun likes(imageUrl: String): Int = likes[imageUrl]?.get() ?: 0

    fun start(port: Int = 0): StubServer {
        http.bind(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                exchange.send(500, json { put("detail", e.toString()) })
            } finally {
                exchange.close()
            }
        }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val method = ex.requestMethod
        when {
            method == "GET" && path.startsWith("/files/") -> ex.sendFile(files[path.removePrefix("/files/")])
            method == "PUT" && path.startsWith("/uploads/") -> {
                files["uploads/" + path.removePrefix("/uploads/")] = ex.requestBody.readBytes()
                ex.send(200, "")
            }
            method == "GET" && path.startsWith("/uploads/") -> ex.sendFile(files["uploads/" + path.removePrefix("/uploads/")])
            method == "GET" && (path.startsWith("/content/") || path.startsWith("/html_banners/")) -> catalogue(ex, path)
            ex.requestHeaders.getFirst("Authorization").isNullOrBlank() ->
                ex.send(401, json { put("detail", "Not authenticated") })
            else -> api(ex, method, path)
        }
    }

    private fun catalogue(ex: HttpExchange, path: String) {
        val relative = if (path.startsWith("/content/")) path.removePrefix("/content/") else path.removePrefix("/")
        val file = File(dataDir, if (relative == "meta") "meta.json" else relative)
        when {
            file.isFile && file.canonicalPath.startsWith(dataDir.canonicalPath) ->
                ex.send(200, file.readText().replace("{server}", url.removeSuffix("/")), contentType(file.name))
            relative.substringAfterLast('.') in setOf("png", "jpg", "jpeg", "webp") ->
                ex.sendFile(png(render(relative, 128, 128)))
            else -> ex.send(404, json { put("detail", "Not found") })
        }
    }

    private fun api(ex: HttpExchange, method: String, path: String) {
        val segments = path.trim('/').split('/')
        when {
            method == "GET" && path == "/ping" -> ex.send(200, "")
            method == "POST" && path.startsWith("/v2/models/ai_generated_art/") -> generation(ex, segments.last())
            method == "POST" && path.startsWith("/api/v1/") && segments.size == 3 && segments[2] in CHAT_KINDS -> {
                val parts = multipart(ex)
                lastTagPackId = parts.text("tag_pack_id_positive")
                lastStyle = parts.text("style")
                val seed = (parts.text("prompt") ?: "").hashCode().toLong() and 0xffffffL
                val id = UUID.randomUUID().toString()
                records[id] = Record(segments[2], seed) { chatResult(segments[2], id, parts) }
                ex.send(200, json { put("record_id", id); put("status", "IN_QUEUE"); put("seed", seed) })
            }
            method == "GET" && segments.size == 5 && segments[2] in CHAT_KINDS && segments[4] == "status" -> {
                val record = records[segments[3]]?.takeIf { it.kind == segments[2] }
                    ?: return ex.send(404, json { put("detail", "Unknown record") })
                val status = STATUSES[minOf(record.polls.incrementAndGet(), 2)]
                ex.send(200, buildJsonObject {
                    put("record_id", segments[3]); put("status", status); put("seed", record.seed)
                    if (status == "DONE") put("response", record.result)
                }.toString())
            }
            method == "POST" && path == "/api/v1/like" -> {
                val imageUrl = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString())
                    .jsonObject["image_url"]?.jsonPrimitive?.content ?: return ex.send(422, json { put("detail", "image_url") })
                likes.getOrPut(imageUrl) { AtomicInteger() }.incrementAndGet()
                ex.send(200, "{}")
            }
            method == "GET" && path == "/api/v1/inspired" -> ex.send(200, inspired(query(ex)))
            method == "POST" && path == "/api/v1/requests/urls" ->
                ex.send(200, buildJsonObject {
                    put("urls", buildJsonArray { repeat(UPLOAD_URLS) { add("${url}uploads/${UUID.randomUUID()}.jpg") } })
                }.toString())
            method == "POST" && path == "/api/v1/requests" -> {
                val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
                val packId = UUID.randomUUID().toString()
                packs[packId] = Record("pack", packId.hashCode().toLong()) { packResult(packId, body) }
                ex.send(200, json { put("request_id", UUID.randomUUID().toString()); put("pack_id", packId) })
            }
            method == "GET" && segments.size == 5 && segments[2] == "requests" && segments[4] == "status" -> {
                val pack = packs[segments[3]] ?: return ex.send(200, json { put("status", "NOT_FOUND"); put("response", JsonArray(emptyList())) })
                val status = STATUSES[minOf(pack.polls.incrementAndGet(), 2)]
                ex.send(200, buildJsonObject {
                    put("status", status)
                    put("response", if (status == "DONE") pack.result else JsonArray(emptyList()))
                }.toString())
            }
            else -> ex.send(404, json { put("detail", "Not found") })
        }
    }

    private fun generation(ex: HttpExchange, operation: String) {
        val parts = multipart(ex)
        lastPrompt = parts.text("prompt")
        lastImageCount = parts.values.count { it.first != null }
        // every "image_faces" part, blended (the baby maker sends one: both parents side by side)
        val faces = parts.filterKeys { it.substringBefore('#') == "image_faces" }.values.mapNotNull { decode(it.second) }
        val input = (parts["image_init"] ?: parts["image_cond"])?.second?.let(::decode) ?: faces.reduceOrNull(::blend)
        // a face photo that is all one colour holds no face: the API's "no face detected" error
        val face = parts["image_cond"]?.second?.let(::decode)
        if (operation == "infer" && (listOfNotNull(face) + faces).any(::isOneColour)) return ex.send(404, json { put("error_code", 771) })
        val images = when (operation) {
            "infer" -> List(parts.text("images_num")?.toIntOrNull() ?: 1) { index ->
                val seedText = "${parts.text("prompt")}|${parts.text("style")}|$index"
                input?.let { recolour(it, seedText) } ?: render(seedText, parts.text("aspect_ratio"))
            }
            "upscale" -> listOf(scale(input ?: return ex.send(422, json { put("detail", "image required") }), 2))
            "removal" -> listOf(fillMask(
                input ?: return ex.send(422, json { put("detail", "image required") }),
                parts["image_mask"]?.second?.let(::decode),
            ))
            else -> return ex.send(404, json { put("detail", "Not found") })
        }
        ex.send(200, buildJsonObject {
            put("files", buildJsonArray {
                images.forEach { image ->
                    add(buildJsonObject {
                        val name = store(image)
                        put("url", "${url}files/$name"); put("name", name); put("MIME", "image/png"); put("isBlur", false)
                    })
                }
            })
        }.toString())
    }

    private fun chatResult(kind: String, id: String, parts: Map<String, Pair<String?, ByteArray>>): JsonElement {
        val input = parts["image_init"]?.second?.let(::decode)
        if (kind == "image2text") {
            return buildJsonArray { add(buildJsonObject { put("prompt", caption(input)) }) }
        }
        return buildJsonArray {
            repeat(parts.text("images_num")?.toIntOrNull() ?: 1) { index ->
                val seedText = "${parts.text("prompt")}|${parts.text("style")}|$index"
                val image = if (kind == "image2image" && input != null) recolour(input, seedText)
                else render(seedText, parts.text("aspect_ratio"))
                val name = store(image)
                add(buildJsonObject {
                    put("name", name); put("url", "${url}files/$name"); put("isBlur", false); put("MIME", "image/png")
                })
            }
        }
    }

    private fun packResult(packId: String, body: JsonObject): JsonElement {
        val photos = body["urls"]?.jsonArray.orEmpty()
            .mapNotNull { files["uploads/" + it.jsonPrimitive.content.substringAfterLast("/uploads/")]?.let(::decode) }
        val className = body["class_name"]?.jsonPrimitive?.content.orEmpty()
        return buildJsonArray {
            body["styles"]?.jsonArray.orEmpty().forEachIndexed { index, style ->
                val seedText = "$packId|${style.jsonPrimitive.content}|$className"
                val image = photos.getOrNull(index % maxOf(photos.size, 1))?.let { recolour(it, seedText) } ?: render(seedText, null)
                val name = store(image)
                add(buildJsonObject { put("image_path", "${url}files/$name"); put("name", name); put("nsfw", false) })
            }
        }
    }

    private fun inspired(query: Map<String, String>): String {
        val items = File(dataDir, "inspire.json").takeIf { it.isFile }
            ?.let { Json.parseToJsonElement(it.readText()).jsonArray }.orEmpty()
        val toDate = query["to_date"]?.let { runCatching { DATE_FORMAT.get()!!.parse(it)!!.time }.getOrNull() } ?: Long.MAX_VALUE
        val all = items.mapIndexed { index, item -> item.jsonObject to FEED_START - index * HOUR }
            .filter { (_, timestamp) -> timestamp <= toDate }
        val limit = query["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = query["page"]?.toIntOrNull() ?: 1
        val pageItems = all.drop((page - 1).coerceAtLeast(0) * limit).take(limit)
        return buildJsonObject {
            put("total_elements", all.size)
            put("total_pages", (all.size + limit - 1) / limit)
            put("current_page", page)
            put("limit", limit)
            put("data", buildJsonArray {
                pageItems.forEach { (item, timestamp) ->
                    val prompt = item["prompt"]?.jsonPrimitive?.content.orEmpty()
                    val name = "inspire_${prompt.hashCode().toUInt()}.png"
                    files.getOrPut(name) { png(render(prompt, null)) }
                    add(buildJsonObject {
                        put("timestamp", timestamp)
                        put("style", item["style"]?.jsonPrimitive?.content.orEmpty())
                        put("prompt", prompt)
                        put("original_prompt", prompt)
                        put("negative_prompt", item["negative_prompt"] ?: JsonNull)
                        put("original_negative_prompt", item["negative_prompt"] ?: JsonNull)
                        put("preview", "${url}files/$name")
                    })
                }
            })
        }.toString()
    }

    private fun store(image: BufferedImage): String =
        "${UUID.randomUUID()}.png".also { files[it] = png(image) }

    private fun multipart(ex: HttpExchange): Map<String, Pair<String?, ByteArray>> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"')?.takeIf { it.isNotEmpty() } ?: return emptyMap()
        val body = ex.requestBody.readBytes()
        val delimiter = "--$boundary".toByteArray()
        val result = mutableMapOf<String, Pair<String?, ByteArray>>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val next = indexOf(body, delimiter, start + delimiter.size)
            if (next < 0) break
            val part = body.copyOfRange(start + delimiter.size + 2, next - 2)
            val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            if (headerEnd >= 0) {
                val headers = part.copyOfRange(0, headerEnd).decodeToString()
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                // a name sent again (several images under one name) is kept as "name#n"
                if (name != null) result[if (name in result) "$name#${result.size}" else name] = fileName to part.copyOfRange(headerEnd + 4, part.size)
            }
            start = next
        }
        return result
    }

    private fun Map<String, Pair<String?, ByteArray>>.text(name: String) = this[name]?.second?.decodeToString()

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun HttpExchange.send(code: Int, body: String, contentType: String = "application/json") =
        send(code, body.toByteArray(), contentType)

    private fun HttpExchange.send(code: Int, body: ByteArray, contentType: String) {
        responseHeaders.add("Content-Type", contentType)
        sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) responseBody.write(body)
    }

    private fun HttpExchange.sendFile(bytes: ByteArray?) =
        if (bytes == null) send(404, json { put("detail", "Not found") }) else send(200, bytes, "image/png")

    private fun json(block: JsonObjectBuilder.() -> Unit) = buildJsonObject(block).toString()

    private fun contentType(name: String) = when (name.substringAfterLast('.')) {
        "json" -> "application/json"
        "html" -> "text/html"
        else -> "application/octet-stream"
    }

    companion object {
        private val CHAT_KINDS = setOf("text2image", "image2image", "image2text")
        private val STATUSES = listOf("IN_QUEUE", "IN_PROGRESS", "DONE")
        private const val UPLOAD_URLS = 20
        private const val HOUR = 3_600_000L
        // whole seconds, as to_date carries no milliseconds
        private val FEED_START = System.currentTimeMillis() / 1000 * 1000
        private val DATE_FORMAT = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }

        private fun decode(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

        private fun png(image: BufferedImage): ByteArray =
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

        /** A gradient whose two colours come from the hash of [text]; the aspect ratio "w:h" sets the size. */
        fun render(text: String, aspectRatio: String?): BufferedImage {
            val (w, h) = aspectRatio?.split(':')?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.size == 2 && it.all { v -> v > 0 } }
                ?.let { (a, b) -> if (a >= b) 256 to 256 * b / a else 256 * a / b to 256 } ?: (256 to 256)
            return render(text, w, h)
        }

        private fun render(text: String, w: Int, h: Int): BufferedImage {
            val hash = text.hashCode()
            val from = hash and 0xffffff
            val to = Integer.rotateLeft(hash, 12) and 0xffffff
            return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply {
                for (y in 0 until h) for (x in 0 until w) setRGB(x, y, mix(from, to, (x + y).toFloat() / (w + h)))
            }
        }

        private fun isOneColour(image: BufferedImage): Boolean {
            val first = image.getRGB(0, 0)
            return (0 until image.height).all { y -> (0 until image.width).all { x -> image.getRGB(x, y) == first } }
        }

        /** [a] and [b] (scaled to [a]'s size) mixed half and half. */
        private fun blend(a: BufferedImage, b: BufferedImage): BufferedImage =
            BufferedImage(a.width, a.height, BufferedImage.TYPE_INT_RGB).apply {
                for (y in 0 until height) for (x in 0 until width)
                    setRGB(x, y, mix(a.getRGB(x, y) and 0xffffff, b.getRGB(x * b.width / width, y * b.height / height) and 0xffffff, 0.5f))
            }

        /** The input image tinted towards the colour of the hash of [text]. */
        fun recolour(input: BufferedImage, text: String): BufferedImage {
            val tint = text.hashCode() and 0xffffff
            return BufferedImage(input.width, input.height, BufferedImage.TYPE_INT_RGB).apply {
                for (y in 0 until height) for (x in 0 until width) setRGB(x, y, mix(input.getRGB(x, y) and 0xffffff, tint, 0.5f))
            }
        }

        /** Pixels where the mask is bright take the mean colour of the rest of the image. */
        fun fillMask(input: BufferedImage, mask: BufferedImage?): BufferedImage {
            fun masked(x: Int, y: Int) = mask != null &&
                brightness(mask.getRGB(x * mask.width / input.width, y * mask.height / input.height)) > 127
            val kept = (0 until input.height).flatMap { y -> (0 until input.width).filter { x -> !masked(x, y) }.map { x -> input.getRGB(x, y) } }
            val fill = mean(kept)
            return BufferedImage(input.width, input.height, BufferedImage.TYPE_INT_RGB).apply {
                for (y in 0 until height) for (x in 0 until width) setRGB(x, y, if (masked(x, y)) fill else input.getRGB(x, y))
            }
        }

        fun scale(input: BufferedImage, factor: Int) =
            BufferedImage(input.width * factor, input.height * factor, BufferedImage.TYPE_INT_RGB).apply {
                for (y in 0 until height) for (x in 0 until width) setRGB(x, y, input.getRGB(x / factor, y / factor))
            }

        /** "A <w>x<h> picture, mostly <colour>" from the image's size and mean colour. */
        fun caption(input: BufferedImage?): String {
            if (input == null) return "an empty picture"
            val pixels = (0 until input.height step 4).flatMap { y -> (0 until input.width step 4).map { x -> input.getRGB(x, y) } }
            val mean = mean(pixels)
            val (r, g, b) = Triple(mean shr 16 and 0xff, mean shr 8 and 0xff, mean and 0xff)
            val colour = when {
                maxOf(r, g, b) < 60 -> "dark"
                minOf(r, g, b) > 200 -> "white"
                r >= g && r >= b -> "red"
                g >= r && g >= b -> "green"
                else -> "blue"
            }
            return "a ${input.width}x${input.height} picture, mostly $colour"
        }

        private fun brightness(rgb: Int) = ((rgb shr 16 and 0xff) + (rgb shr 8 and 0xff) + (rgb and 0xff)) / 3

        private fun mean(pixels: List<Int>): Int {
            if (pixels.isEmpty()) return 0x808080
            val r = pixels.sumOf { it shr 16 and 0xff } / pixels.size
            val g = pixels.sumOf { it shr 8 and 0xff } / pixels.size
            val b = pixels.sumOf { it and 0xff } / pixels.size
            return (r shl 16) or (g shl 8) or b
        }

        private fun mix(a: Int, b: Int, t: Float): Int {
            fun channel(shift: Int) = (((a shr shift) and 0xff) * (1 - t) + ((b shr shift) and 0xff) * t).toInt() shl shift
            return channel(16) or channel(8) or channel(0)
        }

        /** Runs the server on the port given as the first argument (default 8080) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer().start(args.firstOrNull()?.toIntOrNull() ?: 8080)
            println("Stub server at ${server.url}")
        }
    }
}
