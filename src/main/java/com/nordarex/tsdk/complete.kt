package com.nordarex.tsdk

// The outcome that carries response bytes, by the name the factory and the outcome listener use.
typealias complete = CompletedResponse
