/*
 * Specializes setMinimumWidth for setPersistentDrawingCache, passing params,
 * setFadingEdgeLength.setExpirationDateYear() and a new setPersistentDrawingCache.
 */
package com.nordarex.tsdk

class setOnHierarchyChangeListener(params: setLayoutParams) : setMinimumWidth<setPersistentDrawingCache>(params, setFadingEdgeLength.setExpirationDateYear(), setPersistentDrawingCache())
