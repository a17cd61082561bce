package com.nordarex.tsdk

// Reader phase a transaction starts from.
enum class EntryPointStart {
    PREPROCESSING_START_A, PROTOCOL_ACTIVATION_START_B, COMBINATION_SELECTION_START_C, KERNEL_ACTIVATION_START_D;
}
