/*
 * Experience kinds an FTE is classified into; floor surfaces map to FURNITURE.
 */
package com.a9.fez.fte

enum class InferredExperience {
	WALL,
	FURNITURE,
	TV,
	TABLETOP
}
