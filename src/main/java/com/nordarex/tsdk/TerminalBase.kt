/*
 * Binds a terminal device and a transport to a Session, lets callers configure that transport and
 * forwards its payload. Every constructor runs the primary constructor first, whose init block
 * binds the device info and attaches the transport. The secondary constructors then seed the
 * transport with a payload, either from an existing session or from the provider's session for the
 * device. configure and update both reach the transport through config, which casts the session's
 * menu to T. update then calls pushData, which needs a provider and either sends the payload over
 * the provider's session for this device or submits a new session built from the local data.
 */
package com.nordarex.tsdk

/**
 * Base class for terminals that exchange a [T] transport through a [Session].
 */
abstract class TerminalBase<T : Transport> constructor(
    private val terminalDevice: TerminalDevice,
    menu: Transport
) : Session()
{
    companion object {
        // Flow-control counters.
        private var A = 1
        private var B = 0
    }

    /**
     * Only the provider constructor sets this; otherwise it stays null and pushData throws
     * TerminalException(2006).
     */
    private var provider: Provider? = null

    /**
     * A given session's payload is forwarded through the new transport before the redacted logger
     * is set up; with a null session only the logger step runs.
     */
    constructor(session: Session?, device: TerminalDevice, menu: Transport) : this(device, menu) {
        if(session != null) {
            menu.send(session.menu().payload(), 0)
        }

        setRedactedLogger()
    }

    /**
     * The provider's session for the device is forwarded only when its data is non-empty; a null
     * lookup or empty data leaves the transport untouched.
     */
    constructor(provider: Provider, device: TerminalDevice, menu: Transport) : this(device, menu) {
        this.provider = provider

        provider.get(device)
            ?.let {
                if(it.menu().data().size != 0) {
                    menu.send(it.menu().payload(), 0)
                }
            }
    }


    /**
     * This runs before either secondary constructor body, so the device info is bound and the
     * transport attached before any payload is sent.
     */
    init {
        bind(DeviceInfo(terminalDevice.info()))
        attach(menu)
    }


    /**
     * Returns the current [T] of the Session to be further configured.
     */
    fun config(): T {

        val i = (A or 35) shl 1
        val i2 = i - (A xor 35)
        B = i2 % 128
        if (i2 % 2 != 0) {
            menu()
            throw NullPointerException()
        }
        // The cast is unchecked, so if menu() holds another transport type, the failure appears
        // where the caller uses the result as T, not here.
        @Suppress("UNCHECKED_CAST")
        val subject = menu() as T
        val i3 = B xor 81
        val i4 = ((B and 81) or i3) shl 1
        val i5 = -i3
        val i6 = (i4 xor i5) + ((i4 and i5) shl 1)
        A = i6 % 128
        if (i6 % 2 == 0) {
            throw NullPointerException()
        }
        return subject
    }

    /**
     * Sends the local payload through the session the provider holds for this device,
     * or submits a new session to the provider when it holds none.
     */
    fun pushData() {
        val i = A xor 37
        val i2 = (A and 37) shl 1
        val i3 = (i and i2) + (i2 or i)
        B = i3 % 128
        val i4 = i3 % 2
        // A missing provider fails with code 2006 before any session lookup.
        val provider = this.provider ?: throw TerminalException(2006)
        val session = provider.get(terminalDevice)
        val i5 = (((A xor 109) or (A and 109)) shl 1) - (-((A.inv() and 109) or (A and 109.inv()))).inv() - 1
        B = i5 % 128
        val i6 = i5 % 2
        // With no session held for this device, a new session built from the device id and local
        // data is submitted to the provider; otherwise the local payload goes out over the held
        // session's transport.
        if (session == null) {
            menu().payload()
            // The provider is read again before submitting.
            this.provider
                ?.let { current ->
                    val i7 = B
                    val i8 = ((i7 and 81.inv()) or (i7.inv() and 81)) - (-(-((i7 and 81) shl 1))).inv() - 1
                    A = i8 % 128

                    // Whether the new session is created with signature = true depends on the
                    // parity of the counter value computed just above.
                    if (i8 % 2 == 0) {
                        current.submit(
                            Session.factory.create(
                                device().id(),
                                menu().data(),
                                signature = true
                            )
                        )
                    } else {
                        current.submit(
                            Session.factory.create(
                                device().id(),
                                menu().data()
                            )
                        )
                    }
                    val i9 = B + 63 - 1
                    val i10 = (i9 and 0.inv()) + (i9 or -1)
                    A = i10 % 128
                    val i11 = i10 % 2
                }
            val i7 = B + 45 - 1 - 1
            A = i7 % 128
            if (i7 % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        val i7 = B + 39
        A = i7 % 128
        val i8 = if (i7 % 2 == 0) 0 else 1
        // Both branches below send the same local payload through the provider session's
        // transport.
        val transport = session.menu()
        val payload = menu().payload()
        if (i8 != 0) {
            transport.send(payload, 0)
        } else {
            transport.send(payload, 0)
        }
    }

    /**
     * Lets the given lambda configure the current [T] of the Session.
     */
    fun configure(function: (T) -> Unit): TerminalBase<T> {

        val i = (A or 89) shl 1
        val i2 = i - (89 xor A)
        B = i2 % 128
        if (i2 % 2 == 0) {
            // The lambda receives the transport from config and changes it in place; configure
            // returns this for chaining.
            function(config())
        } else {
            function(config())
            val i4 = 84 / 0
        }
        val i3 = (A and 87) + (A or 87)
        B = i3 % 128
        if (i3 % 2 != 0) {
            throw NullPointerException()
        }
        return this
    }

    /**
     * Configures the current [T] through the given lambda, then pushes the data.
     */
    fun update(function: (T) -> Unit): TerminalBase<T> {
        val i = ((A xor 11) or (A and 11)) shl 1
        val i1 = -((A.inv() and 11) or (A and 11.inv()))
        val i2 = (i xor i1) + ((i1 and i) shl 1)
        B = i2 % 128
        // configure runs before pushData, so the payload that is sent or submitted already
        // reflects the lambda's changes.
        val configure: TerminalBase<T>
        if (i2 % 2 == 0) {
            configure = configure(function)
            pushData()
        } else {
            configure = configure(function)
            pushData()
            val i3 = 22 / 0
        }
        return configure
    }
}
