/*
 * Reads program switcher items synchronously from a DataManager, always using the single request
 * context supplied at construction, and returns null when no usable data exists.
 */
package com.amazon.mShop.programswitcher.data

import com.amazon.mShop.menu.rdc.data.DataManager
import com.amazon.mShop.menu.rdc.model.DataRequestContext
import com.amazon.mShop.util.DebugUtil

class ProgramSwitcherLocalDataController(
    private val dataManager: DataManager,
    private val currentDataRequestContext: DataRequestContext,
) {
    fun getProgramDataNow(): List<ProgramSwitcherRDCItem>? {
        val menuData = dataManager.getMenuData(currentDataRequestContext)
        // Only the "root" page is read; if the menu data lacks it, null is returned before
        // notifyPageDisplayed runs.
        val rootPage =
            menuData["root"]
                ?: return null // context switcher is a one pager right now so we will get everything from root page
        rootPage.notifyPageDisplayed()
        val programs = ProgramSwitcherHelper.readProgramItemsFromPage(rootPage)
        if (programs != null) {
            DebugUtil.Log.d(TAG, "getProgramDataNow: ${programs.size} programs")
        }
        return programs
    }

    companion object {
        private const val TAG: String = "ProgramSwitcherLocalDataController"
    }
}
