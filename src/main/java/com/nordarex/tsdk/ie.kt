/*
 * Checks a license passed as bytes: the text is split into a signed expiry section and a
 * signature, the signature is verified with SHA256withRSA against a lazily built RSA public key,
 * and the expiry date is compared with today. isValid gives true only when the signature verifies
 * and the date is not past, and false on any failure. Parsing the date also logs it through b_2.
 */
package com.nordarex.tsdk

import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ie(private val license: ByteArray) {
    /**
     * Parsed once on first access and reused by later isValid calls on the same instance.
     */
    private val publicKey: RSAPublicKey by lazy {
        parsePublicKey()
    }

    private fun terminalKey(): RSAPublicKey {
        val key = publicKey
        return key
    }

    @JvmName("values")
    fun isValid(): Boolean = try {
        verifyLicense(String(license), terminalKey())
    } catch (e: Exception) {
        false
    }

    /**
     * The embedded value is passed through jq.activateSession, and the result must be an
     * X.509-encoded RSA key. Otherwise generatePublic or the cast throws, which isValid turns into
     * false.
     */
    private fun parsePublicKey(): RSAPublicKey =
        KeyFactory.getInstance("RSA").generatePublic(
            X509EncodedKeySpec(
                jq.activateSession("30820122300d06092a864886f70d01010105000382010f003082010a0282010100db02a7da088a5fbeb8a446f905d2c43eae77c03cc0ce077ddd462aa0b2cb9ca4d53803e93f901731d8e02cc1d3a3fa1f0c86acd2107f34be3596cc77c9fb771efa208136716b09033ef9d21831561b1ca5dcb00fc0c0032f0861cbc9a34327aa26e3bca96f1377a7d1356755002dc65f53b0b8b1b52096c1e2b461b98816f899a556dc0c95459b958943e1de8dbb5ce9ad4ddeeaa0e0d62665ec0d4851df2d8f276b644f0a0545dcd3c9e56ff6c99785007aef33e229b9388622dde2106952fcd347628c443e7ec0590fb2a478595c7cb7330c1a6876e9f996a61f7fb69f79c1186324747bc8ce512860cb8bbc89f203cfc855828392abce859cb9811de4c6e10203010001")
            )
        ) as RSAPublicKey

    companion object {
        private fun verifyLicense(text: String, key: RSAPublicKey): Boolean {
            val (expiry, data, signature) = splitLicense(text)
            // The date is parsed before the signature is checked, so an unparsable date throws
            // even when the signature is good. Both checks must pass for true.
            val isExpired = isExpired(expiry)

            return Signature.getInstance("SHA256withRSA").run {
                initVerify(key)
                update(data)
                verify(signature)
            } && !isExpired
        }

        /**
         * ISO_DATE accepts "2030-01-31" and also an offset form such as "2030-01-31+01:00". The
         * check uses the system clock: that expiry is still valid on 2030-01-31, because isBefore
         * is false, and expired from 2030-02-01.
         */
        private fun isExpired(dateText: String): Boolean =
            LocalDate.parse(dateText, DateTimeFormatter.ISO_DATE).let { date ->
                b_2.valueOf(
                    gf.TERMINAL_SDK,
                    "License valid until: $date",
                    null,
                    4
                )
                b_2.Terminal(
                    100002,
                    gj.Terminal(date.toString()),
                    null,
                    4
                )
                date.isBefore(LocalDate.now())
            }

        // Splits the license text into the expiry date, the signed part and the decoded signature.
        private fun splitLicense(text: String): Triple<String, ByteArray, ByteArray> {
            // Removing CR makes CRLF and LF copies of a license sign the same bytes.
            val rawText = text.replace("\r", "")
            // For "expiry:2030-01-31\nsignature:XYZ", the signed data is "expiry:2030-01-31\n",
            // including the label and newline. The date is "2030-01-31", and the signature is
            // jq.activateSession("XYZ"). Without "signature:", both substring calls return the
            // whole text.
            val expiry = rawText.substringBefore("signature:")
            val valueSignature = rawText.substringAfter("signature:").let(jq::activateSession)
            val valueExpiry = expiry.substringAfter("expiry:").replace("\n", "")
            return Triple(valueExpiry, expiry.toByteArray(), valueSignature)
        }
    }
}
