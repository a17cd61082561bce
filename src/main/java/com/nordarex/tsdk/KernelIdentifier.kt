package com.nordarex.tsdk

// Contactless kernel the selected application runs on (kernel identifier byte).
enum class KernelIdentifier(private val code: Byte) {
    KERNEL_2(0x02),
    KERNEL_3(0x03),
    KERNEL_4(0x04),
    KERNEL_6(0x06),
    KERNEL_13(0x0D),
    KERNEL_EFTPOS(0x2A),
    KERNEL_INTERAC(0x2B),
    OTHER(0x00);

    fun valueOf(): Byte = code
}
