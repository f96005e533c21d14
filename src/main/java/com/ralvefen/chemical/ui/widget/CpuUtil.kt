/*
 * Declares CpuUtil as an empty singleton object with no members.
 */
package com.ralvefen.chemical.ui.widget

object CpuUtil
