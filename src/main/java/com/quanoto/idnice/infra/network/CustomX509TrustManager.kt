/*
 * Checks a server certificate chain in two stages: if a key-exchange type is given, the platform's
 * default X509 manager validates the chain, and then the first certificate's issuer name must
 * contain one of two configured substrings. Client chains are only logged, and no issuers are
 * advertised.
 */
package com.quanoto.idnice.infra.network

import com.quanoto.idnice.infra.log.KLLog

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class CustomX509TrustManager : X509TrustManager {

    // 系统默认信任管理器，用于校验证书链本身
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        KLLog.d(TAG, "checkClientTrusted chain: $chain, authType: $authType")
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        KLLog.d(TAG, "checkServerTrusted chain: $chain, authType: $authType")
        if (chain == null) {
            throw CertificateException("Certificate chain is null")
        }
        // A null or empty authType skips this step, leaving only the issuer name test below.
        if (!authType.isNullOrEmpty()) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }
        val issuerDN = chain[0].issuerDN
        KLLog.d(TAG, "checkServerTrusted chain issuerDN.name: ${issuerDN.name}")
        // This is a case-sensitive substring match on the whole name, so an issuer name holding
        // expectedIssuerDN2 anywhere, such as in its O= part, passes.
        if (!(issuerDN.name.contains(expectedIssuerDN1) || issuerDN.name.contains(expectedIssuerDN2))) {
            throw CertificateException("Unexpected Certificate Authority: $issuerDN")
        } else {
            KLLog.d(TAG, "expected issuerDN.name: ${issuerDN.name}")
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayListOf<X509Certificate>().toTypedArray()
    }

    companion object {
        const val TAG = "CustomX509TrustManager"

        //可自行定义受信任列表 指定证书CN字段
        const val expectedIssuerDN1 = "GlobalSign"
        const val expectedIssuerDN2 = "DigiCert"
    }
}
