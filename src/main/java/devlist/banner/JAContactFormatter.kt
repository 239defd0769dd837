package devlist.banner

import com.landalia.database_shared.olddb.jacontact.JAContact

/**
 * JAContact 工具类
 *
 * 负责将 JAContact 对象格式化为描述字符串
 */
object JAContactFormatter {

    /**
     * 将 JAContact 转换为描述字符串，contact 为空时返回 null
     */
    fun formatContact(contact: JAContact?): String? {
        // A null contact gives null rather than an empty string.
        if (contact == null) return null
        // The output is three lines in fixed order, with each label joined directly to its value.
        return "nvrId:" + contact.jaid + "\npassword:" + contact.pwd + "\nuserName:" + contact.user
    }
}
