/*
 * Selects API hosts by environment: each Env maps to one of three Host sets, and currentHost
 * returns the set matching env. Host holds four endpoints with built-in PROD, BETA and TEST
 * defaults. withArea builds a regional copy by inserting an area tag into the base, plugin and h5
 * addresses, and leaves iot unchanged.
 */
package com.gw.gwiotapi.entities

data class HostConfig(
    val env: Env = Env.Prod,
    val prodHost: Host = Host.PROD,
    val betaHost: Host = Host.BETA,
    val testHost: Host = Host.TEST,
) {
    /**
     * Evaluated on every access rather than stored, so it always follows the env and host fields
     * of this instance.
     */
    val currentHost get() = when(env) {
        Env.Test -> testHost
        Env.Beta -> betaHost
        Env.Prod -> prodHost
    }

    data class Host(
        val iot: String,
        val base: String,
        val plugin: String,
        val h5: String,
    ) {
        companion object {
            val PROD = Host(
                iot = "|directory.devicehub.example",
                base = "https://openapi.vendorcloud.example",
                plugin = "https://openapi-plugin.vendorcloud.example",
                h5 = "https://trade.vendorcloud.example",
            )
            val BETA = Host(
                iot = "|directory.devicehub.example",
                base = "https://beta-openapi.vendorcloud.example",
                plugin = "https://beta-openapi.vendorcloud.example",
                h5 = "https://beta-openapi.vendorcloud.example",
            )
            val TEST = Host(
                iot = "|directory.devicehub.example",
                base = "https://openapi-test.partnercloud.example",
                plugin = "https://openapi-plugin-test.partnercloud.example",
                h5 = "https://trade-test.partnercloud.example",
            )
        }

        // Appends "-area" to the part before the last two dot-separated components.
        private fun insertArea(url: String, area: String): String {
            val components = url.split(".")
            return if (components.size >= 3) {
                val domain = components.subList(components.size - 2, components.size)
                val sub = components.subList(0, components.size - 2).joinToString(".")
                "${sub}-${area}.${domain.joinToString(".")}"
            } else {
                // With fewer than two dots there is no subdomain part, so the address is returned
                // without an area.
                url
            }
        }

        fun withArea(area: String): Host =
            this.copy(
                base = this.insertArea(this.base, area),
                plugin = this.insertArea(this.plugin, area),
                h5 = this.insertArea(this.h5, area),
            )
    }

    enum class Env {
        Test, Beta, Prod
    }
}
