package app.plugin.model

/**
 * A product picture as the plugin hands it to the host: a web address, a drawable of the host, or a
 * local file.
 */
sealed class ProductImage {
    data class Url(val value: String) : ProductImage()

    data class ProductImageOptions(val value: Int) : ProductImage()

    data class File(val value: java.io.File) : ProductImage()

    data class Resource(val value: Int) : ProductImage()
}
