/*
 * Holds three nullable strings that are fixed at construction through a chained Builder. The
 * builder's code, label and detail become appId, payAppId and appSecret, in that order.
 */
package app.model

class ModelInfo2 private constructor(builder: Builder) {
    val appId: String?
    val payAppId: String?
    val appSecret: String?

    init {
        appId = builder.code
        payAppId = builder.label
        appSecret = builder.detail
    }

    class Builder {
        var code: String? = null
            private set
        var label: String? = null
            private set
        var detail: String? = null
            private set

        fun setCode(code: String?): Builder {
            this.code = code
            return this
        }

        fun setLabel(label: String?): Builder {
            this.label = label
            return this
        }

        fun setDetail(detail: String?): Builder {
            this.detail = detail
            return this
        }

        /**
         * The values are copied into val fields here, so changing the builder afterwards does not
         * affect an instance already built.
         */
        fun build(): ModelInfo2 {
            return ModelInfo2(this)
        }
    }
}
