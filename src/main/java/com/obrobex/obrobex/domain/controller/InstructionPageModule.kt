/*
 * Records and checks whether the eraser, font, about-app and user-sticker instructions have been
 * shown. Every call goes straight to the injected PreferenceHelper, and each pair of save and is
 * methods calls a matching pair of helper methods.
 */
package com.obrobex.obrobex.domain.controller

import com.obrobex.ObroBexApplication
import com.obrobex.obrobex.util.PreferenceHelper

import javax.inject.Inject

class InstructionPageModule {

    /**
     * Runs the component's field injection at construction. Because preferenceHelper is lateinit
     * with no initializer, injecting before its declaration is not undone, and no method can reach
     * it unset.
     */
    init {
        ObroBexApplication.getComponent().inject(this)
    }

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    fun saveEraseInstruction() {
        preferenceHelper.saveEraserInstruction()
    }

    fun isEraseInstructionShown() :Boolean = preferenceHelper.isEraserInstructionShown()

    fun saveFontInstruction() {
        preferenceHelper.saveFontInstruction()
    }

    fun isFontInstructionShown() :Boolean = preferenceHelper.isFontInstructionShown()
    fun saveAboutAppInstruction() {
        preferenceHelper.saveAppInstruction()
    }

    fun isAboutAppInstructionShown() :Boolean = preferenceHelper.isAppInstructionShown()

    fun saveUserStickerInstruction() {
        preferenceHelper.saveUserStickerInstruction()
    }

    fun isUserStickerInstructionShown() :Boolean = preferenceHelper.isUserStickerInstructionShown()

}
