/*
 * Immutable pair of a product id and a product module, with data-class equality.
 */
package app.plugin.model

data class ProductInfoEntity(
    val productId: String,
    val productModule: String,
)
