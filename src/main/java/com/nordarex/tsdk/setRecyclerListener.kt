/*
 * Specializes setMinimumWidth for setOnItemLongClickListener, passing rrn on and creating a new
 * setOnItemLongClickListener for each instance.
 */
package com.nordarex.tsdk

class setRecyclerListener(rrn: getRrn) : setMinimumWidth<setOnItemLongClickListener>(rrn, setFadingEdgeLength.setImportantForContentCapture() ,setOnItemLongClickListener())
