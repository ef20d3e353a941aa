/*
 * Shows one store item. It reads the item map from the "vo_item" intent extra, then either closes
 * with a toast for item types 8 and 11 or puts a StoreItemDetailFragment for that item into its
 * layout.
 */
package com.tnkfactory.ad.cpp.scene.store

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import res.LayoutResources
import res.ViewResources
import k5.StoreItemDetailFragment

class StoreItemActivity : AppCompatActivity() {

    private val logTag: String = "###${this.javaClass.simpleName}###"

    private val voItem: HashMap<String, Any?> by lazy {
        // Read lazily on first use, so the intent is set by then; the cast throws if the extra is
        // missing or not a HashMap.
        intent.getSerializableExtra("vo_item") as HashMap<String, Any?>
    }

    private var trType = 0

    private fun init() {
        // The map must hold tr_type as an Int, or this cast throws.
        trType = voItem["tr_type"] as Int
        when (trType) {
            // these item types cannot be shown here
            8, 11 -> {
                Toast.makeText(
                    this,
                    "지원되지 않는 타입의 상품입니다.",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
            else -> {
                showItemDetailFragment(voItem)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutResources.com_tnk_cpp_store_item_layout)

        init()
    }

    fun showItemDetailFragment(prdItem: HashMap<String, Any?>) {
        // Create new fragment and transaction
        val ft = supportFragmentManager.beginTransaction()
        // replace drops any fragment already in the container, so a second call swaps in the new
        // item.
        ft.replace(ViewResources.store_item_layout, StoreItemDetailFragment.newInstance(prdItem), StoreItemDetailFragment.TAG_STORE_ITEM_DETAIL)
        ft.setTransition(FragmentTransaction.TRANSIT_NONE)
        ft.commit()
    }
}
