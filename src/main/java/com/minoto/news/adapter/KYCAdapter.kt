/*
 * Renders a form of ApplyCardKYCItem rows, choosing a layout and binder from each item's view
 * type: free-text entry, or read-only text rows that report taps to the onSelectClick listener.
 * Typed text flows back into item.itemValue through a per-view TextWatcher, so the item list holds
 * the form's state. Because rows are recycled, each binder resets text, listeners, filters, input
 * type and transformation before applying the current item's settings.
 */
package com.minoto.news.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minoto.news.R
import com.minoto.news.entity.ApplyCardKYCItem
import com.minoto.news.transform.AllCapTransformationMethod
import com.minoto.news.util.TextUtil
import java.util.Locale

class KYCAdapter : BaseMultiItemQuickAdapter<ApplyCardKYCItem, BaseViewHolder?> {
    /**
     * Receives taps from view types 1, 2 and 4; every click handler uses a safe call, so a null
     * listener makes taps do nothing.
     */
    private val nationalityCodeClick: onSelectClick?

    constructor(kycItems: List<ApplyCardKYCItem?>?, nationalityCodeClick: onSelectClick) : super(kycItems) {
        this.nationalityCodeClick = nationalityCodeClick
    }

    /**
     * Sets the title for every non-null item, then dispatches by view type; a null item, or a type
     * without a branch here, keeps whatever the layout already holds.
     */
    override fun convert(helper: BaseViewHolder, item: ApplyCardKYCItem?) {
        if (item != null) {
            helper.setText(R.id.tv_title, item.title)
        }
        // 0: input, 1: nationality code, 2: date, 4: list choice
        when (helper.itemViewType) {
            0 -> if (item != null) {
                bindInputData(helper, item)
            }
            4 -> if (item != null) {
                bindListChoose(helper, item)
            }
            1 -> if (item != null) {
                bindNationalityCodeData(helper, item)
            }
            2 -> if (item != null) {
                bindDateData(helper, item)
            }
        }
    }

    /**
     * Order matters: the old watcher is detached before setText, so loading this item's value does
     * not write into the item the recycled view showed last. The new watcher is attached only
     * afterwards and stored in the view's tag so the next bind can remove it.
     */
    private fun bindInputData(helper: BaseViewHolder, item: ApplyCardKYCItem) {
        val view = helper.getView<EditText>(R.id.ed_content)
        val oldWatcher = view.getTag(R.id.ed_content) as? TextWatcher
        if (oldWatcher != null) {
            view.removeTextChangedListener(oldWatcher)
        }
        if (!TextUtils.isEmpty(item.itemValue)) {
            view.setText(item.itemValue)
        } else {
            view.setText("")
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Every edit is written straight into the item; for the three uppercase-only types,
            // non-empty text is stored uppercased, so typing ab-c stores AB-C.
            override fun afterTextChanged(editable: Editable?) {
                item.itemValue = editable.toString()
                if (!TextUtil.isEmpty(item.inputType)) {
                    if (("JustUppercaseEnglishAndLine" == item.inputType
                                    || "JustUppercaseEnglish" == item.inputType
                                    || "JustUppercaseEnglishAndNumber" == item.inputType) && !TextUtils.isEmpty(editable)) {
                        item.itemValue = editable.toString().uppercase(Locale.ROOT)
                    }
                }
            }
        }
        view.addTextChangedListener(watcher)
        view.setTag(R.id.ed_content, watcher)
        // Clears filters left by a previous item; limitMax "20" gives a 20-character LengthFilter,
        // a non-numeric value is swallowed by the catch, and zero or less adds no filter.
        view.filters = arrayOf<InputFilter>()
        if (!TextUtil.isEmpty(item.limitMax)) {
            try {
                val MaxLenght = item.limitMax!!.toInt()
                setMaxLenght(MaxLenght, view)
            } catch (e: Exception) {
            }
        }
        view.hint = if (!TextUtil.isEmpty(item.placeholder)) item.placeholder else ""
        // The first bind records the layout's original inputType under the tv_title tag; every
        // bind restores it and clears the transformation, undoing what setInputType may have
        // applied for a previous item.
        if (view.getTag(R.id.tv_title) == null) {
            view.setTag(R.id.tv_title, view.inputType)
        }
        view.transformationMethod = null
        view.inputType = view.getTag(R.id.tv_title) as Int
        if (!TextUtil.isEmpty(item.inputType)) {
            setInputType(item.inputType, view)
        }
    }

    /**
     * An empty value shows as empty text so the hint appears; a tap anywhere on the row passes the
     * content view and the item to onNationalityCodeClick.
     */
    private fun bindNationalityCodeData(helper: BaseViewHolder, item: ApplyCardKYCItem) {
        val textView = helper.getView<TextView>(R.id.tv_content)
        if (!TextUtils.isEmpty(item.itemValue)) {
            textView.text = item.itemValue
        } else {
            textView.text = ""
        }
        helper.itemView.setOnClickListener { view: View? ->
            nationalityCodeClick?.onNationalityCodeClick(textView, item)
        }
        textView.hint = if (!TextUtil.isEmpty(item.placeholder)) item.placeholder else ""
    }

    /**
     * Only tv_content, not the whole row, responds to taps here, calling onDateClick.
     */
    private fun bindDateData(helper: BaseViewHolder, item: ApplyCardKYCItem) {
        val textView = helper.getView<TextView>(R.id.tv_content)
        if (!TextUtils.isEmpty(item.itemValue)) {
            textView.text = item.itemValue
        } else {
            textView.text = ""
        }
        helper.getView<View>(R.id.tv_content).setOnClickListener { view: View? ->
            nationalityCodeClick?.onDateClick(textView, item)
        }
        textView.hint = if (!TextUtil.isEmpty(item.placeholder)) item.placeholder else ""
    }

    /**
     * Shows the matching option's title rather than the stored value; the whole row calls
     * onListChooseClick.
     */
    private fun bindListChoose(helper: BaseViewHolder, item: ApplyCardKYCItem) {
        val textView = helper.getView<TextView>(R.id.tv_content)
        if (!TextUtils.isEmpty(item.itemValue)) {
            textView.text = findChooseList(item.itemValue, item)
        } else {
            textView.text = ""
        }
        helper.itemView.setOnClickListener { view: View? ->
            nationalityCodeClick?.onListChooseClick(textView, item)
        }
        textView.hint = if (!TextUtil.isEmpty(item.placeholder)) item.placeholder else ""
    }

    /**
     * Scans chooseList for the entry whose value equals itemValue and returns its title, or an
     * empty string when none matches; a null list, entry or title throws at the !!.
     */
    private fun findChooseList(itemValue: String, item: ApplyCardKYCItem): String {
        for (chooseListDTO in item.chooseList!!) {
            if (itemValue == chooseListDTO!!.value) {
                return chooseListDTO.title!!
            }
        }
        return ""
    }

    /**
     * Each recognised type installs a DigitsKeyListener that accepts only the listed characters
     * but reports TYPE_CLASS_TEXT, so a text keyboard appears while other characters are rejected;
     * AllCapTransformationMethod shows them uppercase. Any other value keeps the restored
     * defaults.
     */
    fun setInputType(inputType: String, edtContent: EditText) {
        when (inputType) {
            "JustUppercaseEnglishAndLine" -> {
                edtContent.transformationMethod = AllCapTransformationMethod()
                edtContent.keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int {
                        return InputType.TYPE_CLASS_TEXT
                    }

                    override fun getAcceptedChars(): CharArray {
                        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".toCharArray()
                    }
                }
            }
            "JustUppercaseEnglish" -> {
                edtContent.transformationMethod = AllCapTransformationMethod()
                edtContent.keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int {
                        return InputType.TYPE_CLASS_TEXT
                    }

                    override fun getAcceptedChars(): CharArray {
                        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
                    }
                }
            }
            "JustUppercaseEnglishAndNumber" -> {
                edtContent.transformationMethod = AllCapTransformationMethod()
                edtContent.keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int {
                        return InputType.TYPE_CLASS_TEXT
                    }

                    override fun getAcceptedChars(): CharArray {
                        return "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".toCharArray()
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Replaces all filters with one LengthFilter; a length of zero or less leaves the filters as
     * they were.
     */
    fun setMaxLenght(length: Int, edtContent: EditText) {
        if (length > 0) {
            edtContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        }
    }

    /**
     * Maps view types to layouts; types 1 and 4 share a layout, so both binders find the same
     * tv_content view.
     */
    init {
        addItemType(0, R.layout.item_input_view)
        addItemType(1, R.layout.item_list_select_view)
        addItemType(4, R.layout.item_list_select_view)
        addItemType(2, R.layout.item_data_select_view)
    }

    /**
     * Each callback receives the row's content TextView and the bound item.
     */
    interface onSelectClick {
        fun onListChooseClick(textView: TextView, item: ApplyCardKYCItem)
        fun onLocationClick(textView: TextView, item: ApplyCardKYCItem)
        fun onNationalityCodeClick(textView: TextView, item: ApplyCardKYCItem)
        fun onDateClick(textView: TextView, item: ApplyCardKYCItem)
    }
}
