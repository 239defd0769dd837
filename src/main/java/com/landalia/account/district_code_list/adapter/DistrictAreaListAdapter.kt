/*
 * Shows district entries in a RecyclerView through an AsyncListDiffer and filters them by code
 * digits, Latin letters or Chinese text. setDistrictList keeps the full list in originalList,
 * which every filter pass searches, and also submits it for display. publishResults replaces only
 * the displayed list, so clearing the query brings the full list back. Row clicks go to the
 * listener set through setOnDistrictItemClickListener. Filtered results are ordered by where the
 * query first appears in each entry.
 */
package com.landalia.account.district_code_list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.ItemDistrictAreaListLayoutBinding
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean
import app.pinyin.PinyinUtils
import text.StringFormatter
import java.util.Locale

class DistrictAreaListAdapter :
    RecyclerView.Adapter<DistrictAreaListAdapter.DistrictViewHolder>(), Filterable {
    /**
     * Stays null until a listener is set; clicks before then do nothing because of the safe call
     * in bindData.
     */
    private var mListener: DistrictItemClickListener? = null

    /**
     * currentList is what getItemCount and onBindViewHolder read, so the row count and bound items
     * always come from the same snapshot.
     */
    private val differ = AsyncListDiffer(this, DistrictDiffCallback())
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun setDistrictList(list: List<DistrictCodeBean>) {
        // Assigned before submitting so later filter passes search the complete list, not whatever
        // subset is on screen.
        originalList = list
        differ.submitList(list)
    }

    fun setOnDistrictItemClickListener(listener: DistrictItemClickListener) {
        this.mListener = listener
    }

    /**
     * Filtering never modifies this list; if getFilter runs before setDistrictList, every query
     * yields an empty result.
     */
    private var originalList: List<DistrictCodeBean> = emptyList()

    interface DistrictItemClickListener {
        fun onItemClick(districtCodeBean: DistrictCodeBean)
    }

    override fun onBindViewHolder(holder: DistrictViewHolder, position: Int) {
        val districtCodeBean = differ.currentList[position]
        holder.bindData(districtCodeBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistrictViewHolder {
        val binding = DataBindingUtil.inflate<ItemDistrictAreaListLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_district_area_list_layout, parent, false
        )
        return DistrictViewHolder(binding)
    }

    inner class DistrictViewHolder(private var binding: ItemDistrictAreaListLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(districtCodeBean: DistrictCodeBean) {
            binding.tvDistrictArea.text = districtCodeBean.districtName
            // The code is shown with a leading plus, e.g. code "86" is displayed as "+86".
            binding.tvDistrictCode.text = "+" + districtCodeBean.districtCode
            binding.clDistrictItem.setOnClickListener {
                // mListener is read when the click happens, so a listener set after binding still
                // receives clicks.
                mListener?.onItemClick(districtCodeBean)
            }
        }
    }

    /**
     * Builds one letter per ideograph from the first character of its pinyin and copies every
     * other character unchanged. An ideograph with null or empty pinyin adds nothing, so the
     * result can be shorter than the input.
     */
    private fun getPinyinInitials(chineseStr: String): String {
        val pinyinInitials = StringBuilder()
        for (i in 0 until chineseStr.length) {
            val c = chineseStr[i]
            val charString = chineseStr.substring(i, i + 1)
            // CJK unified ideographs U+4E00..U+9FA5
            if (c.code in 19968..40869) {
                val pinyin = PinyinUtils.getPinyin(c)
                if (!pinyin.isNullOrEmpty()) {
                    pinyinInitials.append(pinyin[0])
                }
            } else {
                pinyinInitials.append(charString)
            }
        }
        return pinyinInitials.toString()
    }

    /**
     * Returns true when any single character is an ideograph, so a mixed name such as "A区" counts
     * as Chinese.
     */
    private fun isChineseCharacters(input: String): Boolean {
        for (i in input.indices) {
            val c = input[i]
            if (c.code in 19968..40869) {
                return true
            }
        }
        return false
    }

    private fun isEnglishString(input: String): Boolean {
        // An empty string, or any digit or accented letter, makes this false; spaces are allowed.
        // Such queries take the non-English branch, which matches Chinese names only.
        if (input.isNotEmpty()) {
            for (i in input.indices) {
                val c = input[i]
                if (c in 'A'..'Z' || c in 'a'..'z' || c == ' ') {
                    continue
                } else {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread and chooses one of three branches: empty query,
             * digits-only query, or text query.
             */
            public override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                val filteredList = if (query.isEmpty()) {
                    originalList
                } else if (StringFormatter.isNumeric(query)) {
                    // 对于纯数字，使用包含查找
                    originalList
                        .filter { it.districtCode.contains(charSequence, ignoreCase = true) }
                        .sortedWith(Comparator { first, second ->
                            val index1 = first.districtCode.lowercase().indexOf(query.lowercase())
                            val index2 = second.districtCode.lowercase().indexOf(query.lowercase())
                            index1.compareTo(index2)
                        })
                } else {
                    // 对于非数字查询，判断是否是英文
                    val isEnglishQuery = isEnglishString(query)
                    val lowerCasedQuery = query.lowercase(Locale.ROOT)  // 直接转换一次

                    originalList
                        .filter {
                            // A null name becomes empty, which never contains a non-empty query,
                            // so such entries are dropped.
                            val districtName = it.districtName ?: ""

                            // 根据查询类型选择匹配方式
                            if (isEnglishQuery) {
                                // 英文查找：转小写后用 contains
                                if (isChineseCharacters(districtName)) {
                                    // Latin queries are matched against pinyin initials for
                                    // Chinese names. Any Latin letters inside the name survive
                                    // unchanged, so they can match too.
                                    getPinyinInitials(districtName).lowercase(Locale.ROOT)
                                        .contains(lowerCasedQuery)
                                } else {
                                    districtName.lowercase(Locale.ROOT).contains(lowerCasedQuery)
                                }
                            } else {
                                // 中文查找：直接用 contains，忽略大小写
                                if (isChineseCharacters(districtName)) {
                                    districtName.contains(query, ignoreCase = true)
                                } else {
                                    // A non-numeric, non-Latin query, such as one with an accented
                                    // letter or a mix of digits and letters, never matches a name
                                    // without ideographs.
                                    false
                                }
                            }
                        }
                        .sortedWith(Comparator { first, second ->
                            val name1 = first.districtName ?: ""
                            val name2 = second.districtName ?: ""

                            // 比较函数
                            val index1: Int
                            val index2: Int

                            // The pinyin initials are recomputed on every comparison. Because
                            // filtering already guarantees a match, the indexes are never -1.
                            if (isEnglishQuery) {
                                val lowerQuery = query.lowercase(Locale.ROOT)
                                index1 = if (isChineseCharacters(name1)) {
                                    getPinyinInitials(name1).lowercase(Locale.ROOT)
                                        .indexOf(lowerQuery)
                                } else {
                                    name1.lowercase(Locale.ROOT).indexOf(lowerQuery)
                                }
                                index2 = if (isChineseCharacters(name2)) {
                                    getPinyinInitials(name2).lowercase(Locale.ROOT)
                                        .indexOf(lowerQuery)
                                } else {
                                    name2.lowercase(Locale.ROOT).indexOf(lowerQuery)
                                }
                            } else {
                                // In this branch only Chinese names remain, and the raw name is
                                // searched, so the index is a character position in the name
                                // itself.
                                index1 = name1.lowercase(Locale.ROOT).indexOf(query.lowercase(Locale.ROOT))
                                index2 = name2.lowercase(Locale.ROOT).indexOf(query.lowercase(Locale.ROOT))
                            }

                            // Entries whose match starts earlier come first.
                            index1.compareTo(index2)
                        })
                }

                return FilterResults().apply { values = filteredList }
            }

            public override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // values always holds the list built in performFiltering. Submitting it changes
                // what is shown, while originalList stays the same.
                differ.submitList(filterResults.values as List<DistrictCodeBean>)
            }
        }
    }
}
