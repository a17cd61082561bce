/*
 * Defines the builder for a card-reading camera search; only the event listener can be set before
 * build.
 */
package com.amazon.vsearch.lens.api.camerasearch.creditcard

import com.amazon.vsearch.lens.api.camerasearch.CameraSearch
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener

interface CreditCardSearchBuilder {
    fun eventListener(listener: CameraSearchEventListener): CreditCardSearchBuilder

    fun build(): CameraSearch
}
