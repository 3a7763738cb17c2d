package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A hint pack card of the Christmas hint store. Its children come from the layout: the pack's
 * name and its tv_action button, and on the unlimited pack the iv_sale badge and
 * tv_uh_original_price.
 */
class ChristmasPromotionStoreHintsPlanView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
