package com.rc.httpcore.client.factory

import com.rc.httpcore.client.ChemicalClient
import com.rc.httpcore.client.retrofit.ChemicalRetrofit

/**
 * Hands out the lab client. Retrofit (http strategy 1) is the only implementation.
 */
class ClientFactory {

    fun createLabClient(): ChemicalClient = ChemicalRetrofit()
}
