/*
 * Chooses and builds the handler for one kernel. The kernel identifier and a drag listener are
 * read from deviceConfigurationProvider and logged together as event 10020. A when over
 * KernelIdentifier then records the kernel through setOnContextClickListener.Terminal and builds
 * the matching type from a subset of the fourteen parameters. Three branches also fetch an extra
 * object from dependencies by class, and two call activateSession(fyProvider) on the new object
 * before returning it.
 */
package com.nordarex.tsdk

object setAlpha {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun values(
        environmentProvider: setScrollBarDefaultDelayBeforeFade,
        dependencies: toString,
        cardholderNameProvider: getCardholderName,
        fyProvider: fy,
        idProvider: getId,
        tProvider: t,
        valueQualifier: getValueQualifier,
        touchFilter: setFilterTouchesWhenObscured,
        stateListAnimator: setStateListAnimator,
        terminalServicesRequest: TerminalServicesRequest,
        pollingConfigurationProvider: setContentCaptureSession,
        deviceConfigurationProvider: setTouchDelegate,
        xProvider: setX,
        ciProvider: ci,
    ): setTranslationX<setLayoutParams> {
        // Read once and reused for the log entry, the branch choice and the error text, so every
        // step sees the same value.
        val kernel = deviceConfigurationProvider.`Terminal$DefaultImpls`().activateSession()

        // Falls back to the delegate's listener when no matching entry is present
        val dragListener = deviceConfigurationProvider.values().values()
            ?.Terminal(setFadingEdgeLength.complete())
            ?.let { setOnDragListener(it.valueOf()) }
            ?: deviceConfigurationProvider.`Terminal$DefaultImpls`().values()

        // Logged before the when, so the event is written even for a kernel that falls to the else
        // branch and throws.
        SdkEventLog.values(
            10020,
            clone(
                arrayOf(
                    setAccessibilityTraversalAfter.`Terminal$DefaultImpls`(kernel.valueOf()),
                    setImportantForContentCapture.activateSession(dragListener.`Terminal$DefaultImpls`()),
                ),
            ),
        )

        // Values outside the seven handled cases reach else, which throws
        // setOnCreateContextMenuListener with code 3_002 and kernel.toString().
        return when (kernel) {
            KernelIdentifier.KERNEL_3 -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_3)
                // Constructor arguments are positional and their order differs between kernels:
                // here xProvider comes before stateListAnimator, while mv, fg and eo put
                // stateListAnimator first. The also call runs activateSession(fyProvider) and
                // still returns the same object.
                cg(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    xProvider,
                    stateListAnimator,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ).also { it.activateSession(fyProvider) }
            }

            KernelIdentifier.KERNEL_2 -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_2)
                // Only this branch uses cardholderNameProvider and ciProvider, so
                // ciProvider.valueOf(environmentProvider) is evaluated only for KERNEL_2. Unlike
                // every other branch, it passes pollingConfigurationProvider before
                // terminalServicesRequest. Its result is returned with no cast and no
                // activateSession call.
                av(
                    dragListener,
                    environmentProvider,
                    cardholderNameProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    xProvider,
                    pollingConfigurationProvider,
                    terminalServicesRequest,
                    ciProvider.valueOf(environmentProvider),
                )
            }

            KernelIdentifier.KERNEL_4 -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_4)
                // The lookup is keyed by cw::class, and the as cast throws at runtime if the
                // returned object is not a cw.
                val kernel4Dependency = dependencies.`Terminal$DefaultImpls`(cw::class) as cw
                // This cast cannot check its type argument at runtime, and the method's
                // UNCHECKED_CAST suppression covers it.
                cr(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    xProvider,
                    kernel4Dependency,
                    stateListAnimator,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ) as setTranslationX<setLayoutParams>
            }

            KernelIdentifier.KERNEL_6 -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_6)
                // Uses the same lookup and cast as KERNEL_4, keyed by dx::class, and the result is
                // activated with fyProvider like the KERNEL_3 result.
                val kernel6Dependency = dependencies.`Terminal$DefaultImpls`(dx::class) as dx
                dw(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    xProvider,
                    kernel6Dependency,
                    stateListAnimator,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ).also { it.activateSession(fyProvider) }
            }

            KernelIdentifier.KERNEL_13 -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_13)
                val kernel13Dependency =
                    dependencies.`Terminal$DefaultImpls`(`junkify$sdk_android_release`::class) as `junkify$sdk_android_release`
                mv(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    stateListAnimator,
                    xProvider,
                    kernel13Dependency,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ) as setTranslationX<setLayoutParams>
            }

            // INTERAC and EFTPOS take no extra dependency and pass identical argument lists,
            // differing only in the type built.
            KernelIdentifier.KERNEL_INTERAC -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_INTERAC)
                fg(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    stateListAnimator,
                    xProvider,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ) as setTranslationX<setLayoutParams>
            }

            KernelIdentifier.KERNEL_EFTPOS -> {
                setOnContextClickListener.Terminal(KernelIdentifier.KERNEL_EFTPOS)
                eo(
                    dragListener,
                    environmentProvider,
                    fyProvider,
                    idProvider,
                    tProvider,
                    valueQualifier,
                    touchFilter,
                    stateListAnimator,
                    xProvider,
                    terminalServicesRequest,
                    pollingConfigurationProvider,
                ) as setTranslationX<setLayoutParams>
            }

            else ->
                throw setOnCreateContextMenuListener(3_002, kernel.toString())
        }
    }
}
