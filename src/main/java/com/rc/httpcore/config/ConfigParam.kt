/*
 * Immutable start-up settings made through Builder. Each property is a val read from the builder
 * when build() runs, so later builder calls do not change a ConfigParam that was already built.
 */
package com.rc.httpcore.config

/**
 * Start-up configuration of the backend and the MQTT broker.
 */
class ConfigParam private constructor(builder: Builder) {

    val baseUrl: String? = builder.baseUrl
    val fileBrowserBaseUrl: String? = builder.fileBrowserBaseUrl
    val httpStrategy: Int = builder.httpStrategy
    val mqttServerUri: String? = builder.mqttServerUri
    val mqttUName: String? = builder.mqttUName
    val mqttUPwd: String? = builder.mqttUPwd

    class Builder {
        internal var baseUrl: String? = null
        internal var fileBrowserBaseUrl: String? = null
        /**
         * httpStrategy is 1 unless the builder is told otherwise. Every other field stays null
         * until its setter is called.
         */
        internal var httpStrategy = 1
        internal var mqttServerUri: String? = null
        internal var mqttUName: String? = null
        internal var mqttUPwd: String? = null

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        fun fileBrowserBaseUrl(fileBrowserBaseUrl: String) = apply { this.fileBrowserBaseUrl = fileBrowserBaseUrl }

        fun httpStrategy(httpStrategy: Int) = apply { this.httpStrategy = httpStrategy }

        fun mqttServerUri(mqttServerUri: String) = apply { this.mqttServerUri = mqttServerUri }

        fun mqttUName(mqttUName: String) = apply { this.mqttUName = mqttUName }

        fun mqttUPwd(mqttUPwd: String) = apply { this.mqttUPwd = mqttUPwd }

        /**
         * Each setter returns the same Builder through apply, so calls can be chained and end in
         * build().
         */
        fun build() = ConfigParam(this)
    }
}
