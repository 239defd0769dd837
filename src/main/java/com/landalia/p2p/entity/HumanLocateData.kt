/*
 * Carries a count byte and a list of rectangles, each rectangle being a position and a size. Both
 * classes compare by value and hash with the multiply-by-31 step. Equality of the outer object
 * uses List equality, which checks the rectangles in order through LocateInfo.equals.
 */
package com.landalia.p2p.entity

/**
 * Description 人型数据
 */
class HumanLocateData(val locateCount: Byte, val locateRectLists: MutableList<LocateInfo>) {
    class LocateInfo {
        val xPosition: Int
        val yPosition: Int
        val locateWidth: Int
        val locateHeight: Int

        constructor(xPosition: Int, yPosition: Int, locateWidth: Int, locateHeight: Int) {
            this.xPosition = xPosition
            this.yPosition = yPosition
            this.locateWidth = locateWidth
            this.locateHeight = locateHeight
        }

        override fun toString(): String {
            return "LocateInfo(xPosition=$xPosition, yPosition=$yPosition, locateWidth=$locateWidth, locateHeight=$locateHeight)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocateInfo) return false

            if (xPosition != other.xPosition) return false
            if (yPosition != other.yPosition) return false
            if (locateWidth != other.locateWidth) return false
            if (locateHeight != other.locateHeight) return false

            return true
        }

        override fun hashCode(): Int {
            // For (1, 2, 3, 4) the hash is ((1*31+2)*31+3)*31+4 = 31810, so swapping x and y gives
            // a different hash.
            var result = xPosition.hashCode()
            result = 31 * result + yPosition.hashCode()
            result = 31 * result + locateWidth.hashCode()
            result = 31 * result + locateHeight.hashCode()
            return result
        }


    }

    override fun toString(): String {
        return "HumanLocateData(locateCount=$locateCount, locateRectLists=$locateRectLists)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HumanLocateData) return false

        if (locateCount != other.locateCount) return false
        // The list is kept by reference, so adding to it or removing from it later changes both
        // equals and hashCode.
        if (locateRectLists != other.locateRectLists) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locateCount.hashCode()
        result = 31 * result + locateRectLists.hashCode()
        return result
    }
}
