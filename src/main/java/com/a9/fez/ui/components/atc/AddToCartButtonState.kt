/*
 * Visual and interaction states of the circular add-to-cart button.
 */
package com.a9.fez.ui.components.atc

enum class AddToCartButtonState {
  NORMAL,
  LOADING,
  DISABLED,
  FOCUSED
}
