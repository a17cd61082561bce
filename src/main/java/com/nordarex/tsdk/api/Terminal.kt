package com.nordarex.tsdk.api

/**
 * A created payment terminal; one exists per process.
 */
interface Terminal
