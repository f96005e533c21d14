package com.rc.httpcore.config

import com.rc.httpcore.HttpConfig

/**
 * Installs the configuration that the HTTP layer works with.
 */
object ConfigCore {

    var config: ConfigParam? = null
        private set

    /**
     * A saved, non-empty baseUrl overrides the config's. apiVersion is an HttpConfig.ApiVersion
     * code; it picks the service path prefixes.
     */
    fun initConfig(config: ConfigParam, baseUrl: String?, apiVersion: Int) {
        this.config = config
        HttpConfig.API_BASE_URL = if (baseUrl.isNullOrEmpty()) config.baseUrl ?: "" else baseUrl
        HttpConfig.ApiVersion.values().firstOrNull { it.code == apiVersion }?.let {
            HttpConfig.BASE_PATH_BASE = it.basePathBase
            HttpConfig.BASE_PATH_FACE = it.basePathFace
        }
    }
}
