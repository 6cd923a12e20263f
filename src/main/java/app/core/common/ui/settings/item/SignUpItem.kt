package app.core.common.ui.settings.item

import app.databinding.SignUpBinding
import app.edit.adapter.BindingViewHolder
import app.recycler.BaseItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R

/** The sign-up entry at the top of the settings list (signed-out users). */
class SignUpItem : BaseItem<SignUpBinding>() {

    override fun equals(other: Any?) = other is SignUpItem

    override fun hashCode() = javaClass.hashCode()

    override fun getLayoutRes() = R.layout.setting_sign_item

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: BindingViewHolder<SignUpBinding>,
                                position: Int, payloads: MutableList<Any>) {
    }
}
