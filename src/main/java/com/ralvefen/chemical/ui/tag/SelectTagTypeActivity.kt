/*
 * Lets the user choose which kind of tag to handle, and a timed base activity hosts the screen.
 * The chemical label button opens tag management directly. The air bottle button opens the shared
 * tag scan screen, passing ModuleEnum.TAG_MANAGEMENT under the "moduleEnum" extra. This activity
 * handles the title bar's home and back callbacks itself, and both simply close the screen.
 */
package com.ralvefen.chemical.ui.tag

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.databinding.ActivitySelectTagTypeBinding
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.widget.TitleBar

class SelectTagTypeActivity : BaseCountDownActivity<ActivitySelectTagTypeBinding>(), TitleBar.TitleListener {

    override fun createViewBinding(): ActivitySelectTagTypeBinding {
        return ActivitySelectTagTypeBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.chemicalLabel.setOnClickListener {
            startActivity(Intent(this@SelectTagTypeActivity, TagManagementActivity::class.java))
        }
        viewBinding.airBottleLabel.setOnClickListener {
            // TagScanActivity serves several modules, and this extra picks the tag management one.
            startActivity(Intent(this@SelectTagTypeActivity, TagScanActivity::class.java).putExtra("moduleEnum", ModuleEnum.TAG_MANAGEMENT))
        }
    }

    /**
     * Home does the same as back here: it only closes this screen.
     */
    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
