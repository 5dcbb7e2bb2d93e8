package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import rates.OptionListener

/**
 * Lists payment options (name and description); a tap hands the option and its position to the
 * screen that owns the list (owner), through select().
 */
class OptionAdapter(
    private var items: MutableList<PaymentOption>,
    private val context: Context,
    private val owner: Any
) : RecyclerView.Adapter<OptionAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.option_name)
        val description: TextView = view.findViewById(R.id.option_description)
    }

    fun setItems(items: List<PaymentOption>) {
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_payment_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.name.text = option.name
        holder.description.text = option.description
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition, option) }
    }

    /**
     * Hands the picked option to the owning screen. Each owning screen adds its branch here when it
     * joins the build:
     *   is PaymentsActivity -> owner.setPaymentResult(position, option)
     *   is ConfirmNewBuyZaeActivity -> owner.onPaymentOptionSelected(position, option)
     */
    fun select(position: Int, option: PaymentOption) {
        when (owner) {
            is OptionListener -> owner.onPaymentOptionSelected(position, option)
        }
    }
}
