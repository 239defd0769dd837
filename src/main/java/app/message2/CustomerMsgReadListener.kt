package app.message2

interface CustomerMsgReadListener {
    fun onCustomerMsgRead(type: Int, id: String?)
}
